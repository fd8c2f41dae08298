/*
 * Declares storing a value under a key and deleting by key.
 */
package inc.yukawa.chain.base.dao;

public interface WriteDao<K, V> {
    V put(K id, V entity);

    int deleteKey(K id);
}
