package inc.yukawa.chain.kafka.config;

import java.util.Collections;

import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.common.config.TopicConfig;

/**
 * Topic declarations; the admin client creates each declared topic at start when it is missing.
 */
public abstract class KafkaAdminConfigBase {

    /**
     * Hook for subclasses to adjust a plain topic; here the topic is returned unchanged.
     */
    protected NewTopic initTopic(NewTopic topic) {
        return topic;
    }

    /**
     * A compacted topic keeps at least the latest record of each key.
     */
    protected NewTopic initCompactTopic(NewTopic topic) {
        // configs replaces any config map already set on the topic, so other topic settings have
        // to be added after this call, not before.
        return topic.configs(Collections.singletonMap(TopicConfig.CLEANUP_POLICY_CONFIG, TopicConfig.CLEANUP_POLICY_COMPACT));
    }
}
