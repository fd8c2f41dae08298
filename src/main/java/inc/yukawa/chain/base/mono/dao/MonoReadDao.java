/*
 * Derives every filter-based read from map: find and findKeys flatten its values or keys, and
 * query, read and count are built on find.
 */
package inc.yukawa.chain.base.mono.dao;

import inc.yukawa.chain.base.core.domain.result.QueryResult;

import java.util.Map;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface MonoReadDao<K, V, F> extends MonoLoadDao<K, V> {

    default Flux<V> find(F filter) {
        return map(filter).flatMapMany(m -> Flux.fromIterable(m.values()));
    }

    default Flux<K> findKeys(F filter) {
        return map(filter).flatMapMany(m -> Flux.fromIterable(m.keySet()));
    }

    default Mono<QueryResult<V>> query(F filter) {
        return find(filter).collectList().map(QueryResult::new);
    }

    default Mono<V> read(F filter) {
        // singleOrEmpty signals an error when more than one value matches and completes empty when
        // none does.
        return find(filter).singleOrEmpty();
    }

    default Mono<Long> count(F filter) {
        return find(filter).count();
    }

    default Mono<Map<K, V>> map(F filter) {
        throw new UnsupportedOperationException("MonoReadDao.map: @toDo");
    }

}
