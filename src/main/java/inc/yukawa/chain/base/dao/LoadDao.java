/*
 * Declares one lookup returning the value stored under a key.
 */
package inc.yukawa.chain.base.dao;

public interface LoadDao<K, V> {
    V load(K id);
}
