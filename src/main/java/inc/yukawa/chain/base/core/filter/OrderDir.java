/*
 * Sort direction for a table filter: ascending or descending.
 */
package inc.yukawa.chain.base.core.filter;

public enum OrderDir {
  ASC, DESC
}
