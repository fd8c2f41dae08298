/*
 * Narrows the generic load contract so each key yields one Mono.
 */
package inc.yukawa.chain.base.mono.dao;

import inc.yukawa.chain.base.dao.LoadDao;

import reactor.core.publisher.Mono;

public interface MonoLoadDao<K, V> extends LoadDao<K, Mono<V>> {
    @Override
    Mono<V> load(K key);
}
