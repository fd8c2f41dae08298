/*
 * Publishes string-keyed events through one template. With a topic the event goes to that topic,
 * otherwise to the template's default topic. The outcome is only logged, at debug level on success
 * and at warn level on failure.
 */
package inc.yukawa.chain.kafka.event;

import inc.yukawa.chain.base.core.event.ChainEvent;
import inc.yukawa.chain.base.core.event.EventProducer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * Sends events through a template; a failed send is logged, never reported to the caller.
 */
public class KafkaEventProducer<P> implements EventProducer<String, P> {

    private static final Logger log = LoggerFactory.getLogger(KafkaEventProducer.class);

    private final KafkaTemplate<String, ChainEvent<P>> template;

    public KafkaEventProducer(KafkaTemplate<String, ChainEvent<P>> template) {
        this.template = template;
    }

    /**
     * Returns without waiting on the send's future, and a null topic is how a caller chooses the
     * default topic the template was built with.
     */
    @Override
    public void fireAndForget(ChainEvent<P> event, String key, String topic) {
        (topic != null ? template.send(topic, key, event) : template.sendDefault(key, event))
                .addCallback(result -> log.debug("fired {} {}", key, event),
                        ex -> log.warn("fireAndForget {} {} failed: {}", key, event, ex.getMessage()));
    }
}
