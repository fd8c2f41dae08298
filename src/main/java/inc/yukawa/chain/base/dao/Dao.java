/*
 * Combines key loading, filtered reading and keyed writing into one contract.
 */
package inc.yukawa.chain.base.dao;

public interface Dao<K, V, F> extends LoadDao<K, V>, ReadDao<K, V, F>, WriteDao<K, V> {
}
