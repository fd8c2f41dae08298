package inc.yukawa.chain.kafka.dao.mono;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.kafka.util.StreamUtil;

import java.util.Properties;

import org.apache.kafka.streams.state.QueryableStoreTypes;
import org.apache.kafka.streams.state.ReadOnlyKeyValueStore;

import reactor.core.publisher.Mono;

/**
 * Loads values from the key-value store that the subclass's topology builds under storeName.
 */
public abstract class KafkaStoreLoadDao<K, V> extends KafkaStreamsDao implements MonoLoadDao<K, V> {

    protected final String storeName;

    protected KafkaStoreLoadDao(String storeName, Properties streamProps) {
        super(streamProps);
        this.storeName = storeName;
    }

    /**
     * A missing key gives an empty Mono.
     */
    @Override
    public Mono<V> load(K key) {
        // Runs on subscription and may block for up to timeout milliseconds while the store
        // becomes queryable.
        return Mono.fromSupplier(() -> waitForStore().get(key));
    }

    protected ReadOnlyKeyValueStore<K, V> waitForStore() {
        // Needs the streams instance that start() creates.
        return StreamUtil.waitUntilStoreIsQueryable(storeName, QueryableStoreTypes.keyValueStore(), streams, timeout);
    }
}
