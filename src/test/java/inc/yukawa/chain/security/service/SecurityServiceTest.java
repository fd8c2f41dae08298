/*
 * Checks the login, refresh, user-lookup and revocation services against in-memory maps in place
 * of Kafka stores. Accounts live in a HashMap read through a lambda load DAO, so a store call
 * takes effect on the very next lookup. The store helper writes each account with the password pw
 * encoded and the user role. The revocation test pairs a map-backed write DAO with a load DAO over
 * the same map, and issuedAt builds tokens that carry only an id and an issue time.
 */
package inc.yukawa.chain.security.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.security.AuthRealm;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.AccountStatus;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.flux.security.ReactiveAccountUserService;
import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.encoder.AccountDetails;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAccessToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;

import io.jsonwebtoken.Jwts;

import java.time.Instant;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.util.ReflectionTestUtils;

import reactor.core.publisher.Mono;

class SecurityServiceTest {

    /**
     * The delegating encoder salts each hash and prefixes its algorithm id, so stored hashes
     * differ per call and only matches can verify pw.
     */
    private final PasswordEncoder encoder = PasswordEncoderFactories.createDelegatingPasswordEncoder();
    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * justOrEmpty turns a missing name into an empty Mono, which the unknown-user assertion relies
     * on.
     */
    private final MonoLoadDao<String, Account> accountDao = name -> Mono.justOrEmpty(accounts.get(name));

    @Test
    void loginAndRefreshRefuseDisabledExpiredLockedAccountsAndWrongPasswords() {
        JwtSettings settings = new JwtSettings();
        // The key is 32 bytes and is Base64-encoded before it reaches the settings.
        settings.setSigningKey(Base64.getEncoder().encodeToString("a test key of thirty-two bytes!!".getBytes()));
        TokenAuthService service = new TokenAuthService(null, new JsonWebTokenFactory(settings, null), encoder);
        // The constructor receives null for its first argument, and the map-backed loader is set
        // on the loadDao field directly.
        ReflectionTestUtils.setField(service, "loadDao", accountDao);
        store("ok", new AccountStatus(true));
        // Each of the four-flag statuses turns one flag off, so each refusal below traces to a
        // single flag.
        store("disabled", new AccountStatus(false, true, true, true));
        store("expired", new AccountStatus(true, false, true, true));
        store("locked", new AccountStatus(true, true, false, true));
        store("stale", new AccountStatus(true, true, true, false));

        Map<String, Object> tokens = service.login(new Credentials("ok", "pw")).block();
        assertThat(tokens).containsKeys("access_token", "refresh_token");
        assertThat(service.refresh((String) tokens.get("refresh_token")).block()).containsKey("access_token");
        for (String name : new String[]{"disabled", "expired", "locked", "stale"}) {
            assertThatThrownBy(() -> service.login(new Credentials(name, "pw")).block())
                    .as(name).isInstanceOf(BadCredentialsException.class);
        }
        assertThatThrownBy(() -> service.login(new Credentials("ok", "wrong")).block())
                .isInstanceOf(BadCredentialsException.class);
        // Disabling the account after the tokens were issued shows that refresh re-reads the
        // account rather than relying on the token alone.
        store("ok", new AccountStatus(false, true, true, true));
        assertThatThrownBy(() -> service.refresh((String) tokens.get("refresh_token")).block())
                .isInstanceOf(BadCredentialsException.class);
    }

    @Test
    void userServiceAnswersDetailsOfAStoredAccountOnly() {
        store("ok", new AccountStatus(true));
        ReactiveAccountUserService service = new ReactiveAccountUserService(accountDao);

        assertThat(service.findByUsername("ok").block()).isInstanceOfSatisfying(AccountDetails.class, details -> {
            assertThat(details.getUsername()).isEqualTo("ok");
            assertThat(details.getAuthorities()).extracting(Object::toString).containsExactly(AuthRealm.ROLE_USER);
        });
        assertThat(service.findByUsername("unknown").blockOptional()).isEmpty();
    }

    @Test
    void revocationServiceRevokesTokensIssuedBeforeThePastCutOffOnly() {
        Map<String, String> store = new HashMap<>();
        // An array, because the anonymous class can only capture effectively final locals;
        // flipping its element turns later puts into errors.
        boolean[] brokerDown = {false};
        RevocationService service = new RevocationService(new MonoWriteDao<String, String>() {
            @Override
            public Mono<String> put(String key, String value) {
                if (brokerDown[0]) {
                    return Mono.error(new IllegalStateException("broker down"));
                }
                store.put(key, value);
                return Mono.just(value);
            }
        }, key -> Mono.justOrEmpty(store.get(key)));
        Instant cutOff = Instant.now().minusSeconds(60);

        // A cut-off in the future is refused with IllegalStateException.
        assertThatThrownBy(() -> service.revokeAllBefore(Date.from(Instant.now().plusSeconds(60))))
                .isInstanceOf(IllegalStateException.class);
        service.revokeAllBefore(Date.from(cutOff));
        // With a cut-off 60 s ago, a token issued one second before it is revoked and one issued
        // one second after it is not.
        assertThat(service.isRevoked(issuedAt(cutOff.minusSeconds(1)))).isTrue();
        assertThat(service.isRevoked(issuedAt(cutOff.plusSeconds(1)))).isFalse();
        brokerDown[0] = true;
        // revoke throws the write DAO's error directly, with no block call, once the flag is set.
        assertThatThrownBy(() -> service.revoke(issuedAt(cutOff.plusSeconds(2)))).hasMessage("broker down");
    }

    private void store(String name, AccountStatus status) {
        accounts.put(name, new Account(new Credentials(name, encoder.encode("pw")), Set.of(AuthRealm.ROLE_USER), status));
    }

    private static JsonWebAccessToken issuedAt(Instant issuedAt) {
        // The id embeds the issue time, so tokens built for different instants get distinct ids.
        return new JsonWebAccessToken(null, Jwts.claims().setId("id-" + issuedAt).setIssuedAt(Date.from(issuedAt)));
    }
}
