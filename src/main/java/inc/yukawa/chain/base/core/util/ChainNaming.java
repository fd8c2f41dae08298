/*
 * An empty interface that declares no constants or methods.
 */
package inc.yukawa.chain.base.core.util;

public interface ChainNaming {
}
