package inc.yukawa.chain.kafka.dao.mono;

import inc.yukawa.chain.base.mono.dao.MonoWriteDao;

import org.springframework.kafka.core.KafkaTemplate;

import reactor.core.publisher.Mono;

/**
 * Writes to the default topic of its template; a delete is a tombstone, a null value for the key.
 */
public class KafkaAsyncWriteDao<K, V> implements MonoWriteDao<K, V> {

    private final KafkaTemplate<K, V> template;

    public KafkaAsyncWriteDao(KafkaTemplate<K, V> template) {
        this.template = template;
    }

    /**
     * Completes with the value once the broker has acknowledged it.
     */
    @Override
    public Mono<V> put(K key, V value) {
        // Deferred: the record is sent on each subscription, not when put is called, so every
        // resubscribe sends again.
        return Mono.fromFuture(() -> template.sendDefault(key, value).completable()).map(result -> value);
    }

    /**
     * Completes with 1, the count of tombstones sent.
     */
    @Override
    public Mono<Integer> deleteKey(K key) {
        // The 1 does not mean a record existed, because a tombstone is sent either way.
        // CompositeRepos.removeKey therefore never reports NOT_FOUND for this dao.
        return Mono.fromFuture(() -> template.sendDefault(key, null).completable()).map(result -> 1);
    }
}
