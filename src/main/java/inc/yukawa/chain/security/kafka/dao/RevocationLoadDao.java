/*
 * Builds a Kafka Streams topology that mirrors the revocations topic, with String keys and values,
 * into a local in-memory key-value store for loading.
 */
package inc.yukawa.chain.security.kafka.dao;

import inc.yukawa.chain.kafka.dao.mono.KafkaStoreLoadDao;

import java.util.Properties;

import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.common.utils.Bytes;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.kstream.Consumed;
import org.apache.kafka.streams.kstream.Materialized;
import org.apache.kafka.streams.state.KeyValueStore;
import org.apache.kafka.streams.state.Stores;
import org.springframework.beans.factory.annotation.Value;

public class RevocationLoadDao extends KafkaStoreLoadDao<String, String> {

    /**
     * Spring fills this after construction, so buildStreams must only run once injection is done,
     * or the topic name is null.
     */
    @Value("${chain.security.revocation.topic}")
    private String revocationsTopic;

    public RevocationLoadDao(Properties streamProps) {
        super("revocations", streamProps);
    }

    @Override
    protected StreamsBuilder buildStreams() {
        final StreamsBuilder builder = new StreamsBuilder();

        // The store is in memory, so its contents come back only by rereading the topic after a
        // restart.
        final Materialized<String, String, KeyValueStore<Bytes, byte[]>> m = Materialized.
                <String, String>
                        as(Stores.inMemoryKeyValueStore(storeName))
                .withKeySerde(Serdes.String())
                .withValueSerde(Serdes.String());

        builder.globalTable(revocationsTopic, Consumed.with(Serdes.String(), Serdes.String()), m);
        return builder;
    }
}
