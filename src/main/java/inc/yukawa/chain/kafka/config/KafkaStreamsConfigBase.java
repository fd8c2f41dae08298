package inc.yukawa.chain.kafka.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.Serializer;
import org.apache.kafka.streams.StreamsConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * Shared producer and streams settings; every client connects to the same bootstrap servers.
 */
public abstract class KafkaStreamsConfigBase {

    @Value("${spring.kafka.bootstrap-servers}")
    protected String bootstrapServers;

    /**
     * Application id of the streams topologies; it also names their consumer group.
     */
    @Value("${spring.kafka.streams.application-id}")
    protected String appId;

    /**
     * A mapper with default settings. It is registered as a bean when the subclass is a
     * configuration class.
     */
    @Bean
    public ObjectMapper objectMapper() {
        return new ObjectMapper();
    }

    /**
     * Only the bootstrap servers are set. Serializers come from kafkaTemplate's arguments, and
     * every other producer setting keeps the client default.
     */
    protected Map<String, Object> producerConfig() {
        Map<String, Object> props = new HashMap<>();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        return props;
    }

    /**
     * A template whose sends without a topic go to the given default topic.
     */
    protected <K, V> KafkaTemplate<K, V> kafkaTemplate(Serializer<K> keySerializer, Serializer<V> valueSerializer, String defaultTopic) {
        // Each call creates a new producer factory, so each template gets its own producer.
        KafkaTemplate<K, V> template = new KafkaTemplate<>(
                new DefaultKafkaProducerFactory<>(producerConfig(), keySerializer, valueSerializer));
        template.setDefaultTopic(defaultTopic);
        return template;
    }

    /**
     * Returns a fresh Properties object on each call, so callers can add settings without
     * affecting one another. Kafka Streams requires both of these keys.
     */
    protected Properties baseStreamsProps() {
        Properties props = new Properties();
        props.put(StreamsConfig.APPLICATION_ID_CONFIG, appId);
        props.put(StreamsConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        return props;
    }
}
