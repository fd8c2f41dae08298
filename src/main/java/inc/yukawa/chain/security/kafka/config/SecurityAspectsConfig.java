/*
 * Registers the revocation aspect only when the all-aspects or revocations-aspect profile is
 * active. It is backed by the String-to-String load and write DAOs, which by generic type match
 * the revocation DAOs declared in DaoConfig.
 */
package inc.yukawa.chain.security.kafka.config;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.security.service.RevocationAspect;
import inc.yukawa.chain.security.service.RevocationService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
public class SecurityAspectsConfig {

    @Bean("security.RevocationAspect")
    @Profile({"all-aspects", "revocations-aspect"})
    public RevocationAspect revocationAspect(MonoLoadDao<String, String> loadDao,
                                             MonoWriteDao<String, String> writeDao) {
        // The service takes the writer first and the loader second.
        return new RevocationService(writeDao, loadDao);
    }
}
