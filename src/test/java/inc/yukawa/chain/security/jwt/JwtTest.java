package inc.yukawa.chain.security.jwt;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.security.AuthRealm;
import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.flux.JwtFluxSecurityContextRepository;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenRevoker;
import inc.yukawa.chain.security.jwt.token.json.JwtAuthenticationProvider;
import inc.yukawa.chain.security.service.RevocationService;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpCookie;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.mock.http.server.reactive.MockServerHttpRequest;
import org.springframework.mock.web.server.MockServerWebExchange;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.web.server.ResponseStatusException;

import reactor.core.publisher.Mono;

class JwtTest {

    private static final String KEY = Base64.getEncoder().encodeToString("a test key of thirty-two bytes!!".getBytes());

    private final Map<String, String> revocations = new HashMap<>();
    private final JwtSettings settings = settings();
    private final JsonWebTokenFactory factory = new JsonWebTokenFactory(settings, new JsonWebTokenRevoker(
            new RevocationService(new MapWriteDao(revocations), key -> Mono.justOrEmpty(revocations.get(key)))));
    private final Authentication user = new JsonWebAuthenticationToken("ann", null, null,
            AuthorityUtils.createAuthorityList(AuthRealm.ROLE_USER));

    @Test
    void readerMapsAnExpiredTokenToTokenExpiredAndATamperedOneToTokenInvalid() {
        String expired = Jwts.builder().setSubject("ann").setExpiration(new Date(System.currentTimeMillis() - 1000))
                .signWith(SignatureAlgorithm.HS256, KEY).compact();
        assertThatThrownBy(() -> factory.parseToken(expired))
                .isInstanceOf(CredentialsExpiredException.class).hasMessage("TOKEN_EXPIRED");

        String token = factory.createAccessToken(user).getToken();
        assertThatThrownBy(() -> factory.parseToken(token.substring(0, token.length() - 2)))
                .isInstanceOf(BadCredentialsException.class).hasMessage("TOKEN_INVALID");
    }

    @Test
    void validateRefreshRefusesATokenWithoutTheRefreshRoleAndARevokedOne() {
        assertThatThrownBy(() -> factory.validateRefresh(factory.createAccessToken(user).getToken()))
                .isInstanceOf(InsufficientAuthenticationException.class);

        String refresh = factory.createRefreshToken(user).getToken();
        assertThat(factory.validateRefresh(refresh).getSubject()).isEqualTo("ann");
        factory.revokeRefresh(refresh);
        assertThatThrownBy(() -> factory.validateRefresh(refresh)).isInstanceOf(AccountExpiredException.class);
    }

    @Test
    void aNegativeRefreshLifetimeGivesNoExpiry() {
        settings.setRefreshTokenExpMinutes(-1);
        assertThat(factory.createRefreshToken(user).getExpiration()).isNull();
    }

    @Test
    void providerAuthenticatesWithTheTokenRoles() {
        JwtAuthenticationProvider provider = new JwtAuthenticationProvider(factory);
        String token = factory.createAccessToken(user).getToken();

        Authentication auth = provider.authenticate(new JsonWebAuthenticationToken(token));

        assertThat(auth.isAuthenticated()).isTrue();
        assertThat(auth.getName()).isEqualTo("ann");
        assertThat(AuthorityUtils.authorityListToSet(auth.getAuthorities())).containsExactly(AuthRealm.ROLE_USER);
        assertThat(provider.supports(UsernamePasswordAuthenticationToken.class)).isFalse();
    }

    @Test
    void contextRepositoryPrefersABearerHeaderAndFallsBackToTheCookie() {
        // the manager names the token it was given
        JwtFluxSecurityContextRepository repository = new JwtFluxSecurityContextRepository(
                auth -> "bad".equals(auth.getCredentials()) ? Mono.error(new BadCredentialsException("bad"))
                        : Mono.just(new JsonWebAuthenticationToken((String) auth.getCredentials(), List.of())));
        HttpCookie cookie = new HttpCookie("AccessToken", "cookie");

        assertThat(principal(repository, MockServerHttpRequest.get("/").header(HttpHeaders.AUTHORIZATION, "Bearer header").cookie(cookie)))
                .isEqualTo("header");
        assertThat(principal(repository, MockServerHttpRequest.get("/").header(HttpHeaders.AUTHORIZATION, "Basic abc").cookie(cookie)))
                .isEqualTo("cookie");
        assertThat(principal(repository, MockServerHttpRequest.get("/"))).isNull();
        assertThatThrownBy(() -> principal(repository, MockServerHttpRequest.get("/").header(HttpHeaders.AUTHORIZATION, "Bearer bad")))
                .isInstanceOfSatisfying(ResponseStatusException.class, e -> assertThat(e.getStatus()).isEqualTo(HttpStatus.UNAUTHORIZED));
    }

    private static Object principal(JwtFluxSecurityContextRepository repository, MockServerHttpRequest.BaseBuilder<?> request) {
        return repository.load(MockServerWebExchange.from(request))
                .map(context -> context.getAuthentication().getPrincipal()).block();
    }

    private static JwtSettings settings() {
        JwtSettings settings = new JwtSettings();
        settings.setSigningKey(KEY);
        return settings;
    }

    static class MapWriteDao implements MonoWriteDao<String, String> {
        private final Map<String, String> store;

        MapWriteDao(Map<String, String> store) {
            this.store = store;
        }

        @Override
        public Mono<String> put(String key, String value) {
            store.put(key, value);
            return Mono.just(value);
        }
    }
}
