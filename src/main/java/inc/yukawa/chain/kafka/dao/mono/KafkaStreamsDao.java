package inc.yukawa.chain.kafka.dao.mono;

import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.SmartLifecycle;

/**
 * Runs the topology of a subclass. As a bean it starts once the context is ready, so after its
 * settings are injected and its topics declared, and it stops with the context.
 */
public abstract class KafkaStreamsDao implements SmartLifecycle {

    private static final Logger log = LoggerFactory.getLogger(KafkaStreamsDao.class);

    protected final Properties streamProps;
    /**
     * Null until start(), which isRunning checks for.
     */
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

    @Override
    public void start() {
        // The topology is built at start, so buildStreams can rely on injected fields.
        streams = new KafkaStreams(buildStreams().build(), streamProps);
        log.info("start: {}", this);
        streams.start();
    }

    @Override
    public void stop() {
        // close without a timeout blocks until the stream threads have stopped.
        streams.close();
    }

    @Override
    public boolean isRunning() {
        // Rebalancing also counts as running, so a rebalance does not make the bean look stopped.
        return streams != null && streams.state().isRunningOrRebalancing();
    }
}
