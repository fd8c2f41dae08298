/*
 * Sets up Kafka producers and Kafka Streams properties for the security module on top of
 * KafkaStreamsConfigBase. A customised ObjectMapper feeds the JSON serializers of the generic
 * producer factory and of the account and access-event templates, while revoked tokens are sent as
 * plain strings. Two sets of Streams properties are derived here: one that advertises this
 * instance's host and port, and a copy with its own application id for the revocation topology.
 */
package inc.yukawa.chain.security.kafka.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import inc.yukawa.chain.base.core.event.ChainEvent;
import inc.yukawa.chain.base.core.event.EventProducer;
import inc.yukawa.chain.kafka.config.KafkaStreamsConfigBase;
import inc.yukawa.chain.kafka.event.KafkaEventProducer;
import inc.yukawa.chain.kafka.util.StreamUtil;
import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Account;

import java.util.Properties;

import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.streams.StreamsConfig;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;
import org.springframework.kafka.support.serializer.JsonSerializer;

@Configuration
public class KafkaConfig extends KafkaStreamsConfigBase {

    /**
     * The field initializer only holds until Spring injects the property; the placeholder has no
     * default, so server.port must be set.
     */
    @Value("${server.port}")
    private int port = 3080;


    @Value("${server.host:auto}")
    private String host = "auto";

    /**
     * Extends the base mapper so that null fields are left out of the JSON and java.time values
     * can be written and read.
     */
    @Override
    public ObjectMapper objectMapper() {
        ObjectMapper mapper = super.objectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.registerModule(new JavaTimeModule());
        return mapper;
    }

    @Bean
    public ProducerFactory<String, Object> producerFactory() {
        return new DefaultKafkaProducerFactory(
                producerConfig(),
                Serdes.String().serializer(),
                new JsonSerializer(objectMapper()));
    }

    @Bean("security.AccessEventTemplate")
    @Profile("beta")
    protected KafkaTemplate<String, ChainEvent<AccessToken>> accessEventTemplate(@Qualifier("security.AccessEventTopic") NewTopic topic,
                                                                                 ObjectMapper mapper) {
        return kafkaTemplate(Serdes.String().serializer(), new JsonSerializer(mapper), topic.name());
    }

    @Bean("security.AccessEventProducer")
    @Profile("beta")
    public EventProducer<String, AccessToken> accessEventProducer(@Qualifier("security.AccessEventTemplate") KafkaTemplate<String, ChainEvent<AccessToken>> template) {
        return new KafkaEventProducer<>(template);
    }

    @Bean("security.AccountTemplate")
    public KafkaTemplate<String, Account> accountTemplate(@Qualifier("security.AccountTopic") NewTopic topic,
                                                          ObjectMapper mapper) {
        return kafkaTemplate(Serdes.String().serializer(), new JsonSerializer(mapper), topic.name());
    }

    /**
     * Uses its own factory with String serializers for both key and value, so revocations travel
     * as plain text rather than JSON. The true flag turns on auto-flush, so each send is flushed
     * at once, and sendDefault calls go to the revocation topic.
     */
    @Bean("security.RevokedTokensProducer")
    public KafkaTemplate<String, String> revokedTokensProducer(@Qualifier("auth.RevocationTopic") NewTopic topic) {
        DefaultKafkaProducerFactory<String, String> factory =
                new DefaultKafkaProducerFactory(producerConfig(),
                        Serdes.String().serializer(),
                        Serdes.String().serializer());
        KafkaTemplate<String, String> template = new KafkaTemplate(factory, true);
        template.setDefaultTopic(topic.name());
        return template;
    }

    @Bean("security.StreamsProps")
    public Properties streamsProps() {
        Properties props = baseStreamsProps();
        // Sets application.server so that Kafka Streams metadata can tell other instances where
        // this one serves its stores; a host name app1 and port 3080 give app1:3080.
        props.put(StreamsConfig.APPLICATION_SERVER_CONFIG, StreamUtil.initHostAddress(host) + ":" + port);
        return props;
    }

    @Bean("security.RevocationStreamsProps")
    public Properties revocationStreamsProps() {
        // Copies into a fresh Properties because, in a Configuration class, the streamsProps()
        // call returns the shared singleton, which must stay unchanged. The suffix gives a
        // separate application id, so appId sec becomes sec-Revocation and the revocation topology
        // keeps its own consumer group and state.
        Properties props = new Properties();
        props.putAll(streamsProps());
        props.put(StreamsConfig.APPLICATION_ID_CONFIG, appId + "-Revocation");
        return props;
    }

}
