/*
 * Joins the reactive load, read and write contracts into one type.
 */
package inc.yukawa.chain.base.mono.dao;

public interface MonoDao<K, V, F> extends MonoLoadDao<K, V>, MonoReadDao<K, V, F>, MonoWriteDao<K, V> {
}
