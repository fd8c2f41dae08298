/*
 * Write contract for storing and deleting by key; both defaults throw until an implementer
 * overrides them.
 */
package inc.yukawa.chain.base.mono.dao;

import reactor.core.publisher.Mono;

public interface MonoWriteDao<K, V> {

    default Mono<V> put(K key, V value) {
        throw new UnsupportedOperationException("MonoWriteDao.put: @toDo");
    }

    default Mono<Integer> deleteKey(K id) {
        throw new UnsupportedOperationException("MonoWriteDao.deleteKey: @toDo");
    }
}
