/*
 * Adapts account lookup to Spring Security's reactive user-details contract by loading each
 * username through the injected DAO and wrapping the Account as AccountDetails.
 */
package inc.yukawa.chain.security.flux.security;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.jwt.encoder.AccountDetails;

import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;

import reactor.core.publisher.Mono;

public class ReactiveAccountUserService  implements ReactiveUserDetailsService {
    public ReactiveAccountUserService(MonoLoadDao<String, Account> loadDao) {
        this.loadDao = loadDao;
    }

    private final MonoLoadDao<String, Account> loadDao;

    @Override
    public Mono<UserDetails> findByUsername(String username) {
        // An empty DAO result skips the map and returns an empty Mono; DAO errors pass through
        // unchanged.
        return loadDao.load(username).map(AccountDetails::new);
    }
}
