/*
 * Declares the security topics as NewTopic beans, each sized by shared partition and replication
 * properties that default to 2 and 1. The account and revocation topics go through
 * initCompactTopic and the access-event topic goes through initTopic. KafkaConfig uses the bean
 * names as qualifiers to pick each topic's name.
 */
package inc.yukawa.chain.security.kafka.config;

import inc.yukawa.chain.kafka.config.KafkaAdminConfigBase;

import org.apache.kafka.clients.admin.NewTopic;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
public class KafkaAdminConfig extends KafkaAdminConfigBase {

    @Bean("security.AccountTopic")
    public NewTopic accountTopic(@Value("${chain.security.account.topic}") String topicName,
                                 @Value("${chain.security.topic.partitions:2}") int partitions,
                                 @Value("${chain.security.topic.replication:1}") short replication) {
        return initCompactTopic(new NewTopic(topicName, partitions, replication));
    }

    /**
     * Created only under the beta profile. Its name defaults to the app.prefix value followed by
     * security-access-event, so a prefix of dev- gives dev-security-access-event.
     */
    @Bean("security.AccessEventTopic")
    @Profile("beta")
    public NewTopic accessEventTopic(@Value("${chain.security.access.event.topic:${app.prefix}security-access-event}") String topicName,
                                     @Value("${chain.security.topic.partitions:2}") int partitions,
                                     @Value("${chain.security.topic.replication:1}") short replication) {
        return initTopic(new NewTopic(topicName, partitions, replication));
    }

    @Bean("auth.RevocationTopic")
    public NewTopic revocationTopic(@Value("${chain.security.revocation.topic}") String topicName,
                                    @Value("${chain.security.topic.partitions:2}") int partitions,
                                    @Value("${chain.security.topic.replication:1}") short replication) {
        return initCompactTopic(new NewTopic(topicName, partitions, replication));
    }


}
