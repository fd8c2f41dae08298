/*
 * Builds the Kafka-backed data access beans for token revocations and accounts. Revocation reads
 * come from a Streams-based loader set up with the revocation streams properties. Revocation and
 * account writes go through async write DAOs that wrap the KafkaTemplates defined in KafkaConfig.
 * The account repository then joins the account loader and the account writer into one bean.
 */
package inc.yukawa.chain.security.kafka.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.kafka.dao.mono.KafkaAsyncWriteDao;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.kafka.dao.AccountLoadDao2;
import inc.yukawa.chain.security.kafka.dao.AccountRepository2;
import inc.yukawa.chain.security.kafka.dao.RevocationLoadDao;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.kafka.core.KafkaTemplate;

@Configuration
public class DaoConfig {

    @Bean("security.RevocationLoadDao")
    public MonoLoadDao<String, String> revocationLoadDao(@Qualifier("security.RevocationStreamsProps") Properties props) {
        return new RevocationLoadDao(props);
    }

    @Bean
    public MonoWriteDao<String, String> revocationWriteDao(@Qualifier("security.RevokedTokensProducer") KafkaTemplate<String, String> template) {
        return new KafkaAsyncWriteDao<>(template);
    }

    /**
     * Marked primary so that injection by type picks this writer when more than one candidate
     * matches; the repository below still names it explicitly.
     */
    @Primary
    @Bean("security.AccountWriteDao")
    public MonoWriteDao<String, Account> accountWriteDao(@Qualifier("security.AccountTemplate") KafkaTemplate<String, Account> template) {
        return new KafkaAsyncWriteDao<>(template);
    }

    @Primary
    @Bean("security.AccountLoadDao")
    public AccountLoadDao2 accountLoadDao(@Qualifier("security.StreamsProps") Properties props,
                                          ObjectMapper mapper) {
        return new AccountLoadDao2(props, mapper);
    }

    /**
     * The same AccountLoadDao2 fills two constructor slots, since it implements both MonoLoadDao
     * and MonoReadDao for accounts.
     */
    @Bean("security.AccountRepository")
    public AccountRepository2 accountRepository(AccountLoadDao2 accountLoadDao,
                                               @Qualifier("security.AccountWriteDao") MonoWriteDao<String, Account> writeDao) {
        return new AccountRepository2(accountLoadDao, accountLoadDao, writeDao);
    }


}
