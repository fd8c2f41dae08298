package inc.yukawa.chain.kafka.dao.mono;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Runs the topology of a subclass; as a bean it starts once its settings are injected and closes
 * with the context.
 */
public abstract class KafkaStreamsDao {

    private static final Logger log = LoggerFactory.getLogger(KafkaStreamsDao.class);

    protected final Properties streamProps;
    protected KafkaStreams streams;

    /**
     * Milliseconds to wait for a store to become queryable.
     */
    @Value("${chain.kafka.store.timeout:60000}")
    protected long timeout = 60000;

    protected KafkaStreamsDao(Properties streamProps) {
        this.streamProps = streamProps;
    }

    protected abstract StreamsBuilder buildStreams();

    @PostConstruct
    public void start() {
        streams = new KafkaStreams(buildStreams().build(), streamProps);
        log.info("start: {}", this);
        streams.start();
    }

    @PreDestroy
    public void stop() {
        if (streams != null) {
            streams.close();
        }
    }
}
