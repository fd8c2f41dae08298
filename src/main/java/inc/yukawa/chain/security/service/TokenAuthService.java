/*
 * Issues bearer token maps for logins and refreshes and forwards revocation calls to a token
 * factory. login loads the account by username, checks its status flags and password, builds an
 * authentication from the account's roles and details, and asks the factory for an access and a
 * refresh token; refresh validates a refresh token and issues only a new access token. Both
 * results are shaped by buildTokenMap. Access events are published only when an event producer has
 * been injected, since that field is optional.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.event.EventProducer;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.event.AccessEvent;
import inc.yukawa.chain.security.jwt.token.JwsAccessToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.password.PasswordEncoder;

import reactor.core.publisher.Mono;

public class TokenAuthService implements AuthAspect<Mono<Map<String, Object>>> {
    private static final Logger log = LoggerFactory.getLogger(TokenAuthService.class);

    private final ReactiveUserDetailsService userDetailsService;
    private final TokenFactory<Authentication, JwsAccessToken, Jws<Claims>> tokenFactory;
    private final PasswordEncoder passwordEncoder;
    /**
     * Left null when no producer bean exists, which fireEvent checks before publishing.
     */
    @Autowired(required = false)
    private EventProducer<String, AccessToken> eventProducer;
    @Autowired
    private MonoLoadDao<String, Account> loadDao;
    @Autowired
    private ReactiveAuthenticationManager authManager;

    @Autowired
    public TokenAuthService(ReactiveUserDetailsService userDetailsService,
                            TokenFactory<Authentication, JwsAccessToken, Jws<Claims>> tokenFactory,
                            PasswordEncoder passwordEncoder) {
        this.userDetailsService = userDetailsService;
        this.tokenFactory = tokenFactory;
        this.passwordEncoder = passwordEncoder;
    }

    @Override
    public Mono<Map<String, Object>> login(Credentials credentials) {
        log.debug("====================");
        final String username = credentials.getUsername();

        // Fired before the lookup, so an attempt is reported even for unknown users or wrong
        // passwords.
        fireEvent("auth:login", username, null);
        // An unknown username fails with the same BadCredentialsException as a wrong password,
        // carrying the username as its message.
        return loadDao.load(username)
                .switchIfEmpty(Mono.error(new BadCredentialsException(username)))
                .map(user -> {
                    log.debug("login: {} {}", username, user);
                    // The status flags are checked before the password and && stops at the first
                    // false, so disabled, expired or locked accounts never reach the encoder.
                    if(hasAccess(credentials, user)) {
                        List<GrantedAuthority> authorities = user.getRoles()
                                .stream()
                                .map(SimpleGrantedAuthority::new)
                                .collect(Collectors.toList());

                        // No credentials are put into the authentication handed to the factory.
                        JsonWebAuthenticationToken token =
                                new JsonWebAuthenticationToken(user.getUsername(),
                                        null, user.getDetails(), authorities);
                        AccessToken<?> accessToken = tokenFactory.createAccessToken(token);
                        AccessToken<?> refreshToken = tokenFactory.createRefreshToken(token);

                        fireEvent("auth:authenticated", username, accessToken);
                        return buildTokenMap(accessToken, refreshToken, user);
                    }
                    log.debug("login: {} failed - invalid password or status", username);
                    fireEvent("auth:denied", username, null);
                    // Throwing inside map turns the Mono into an error signal rather than escaping
                    // to the caller of login.
                    throw new BadCredentialsException(username);
                });
    }

    /**
     * Does nothing without a producer; for the login and denied events the token inside the event
     * is null.
     */
    protected void fireEvent(String event, String username, AccessToken<?> accessToken) {
        if(eventProducer != null)
            eventProducer.fireAndForget(new AccessEvent(event, accessToken), username, null);
    }

    /**
     * The Account and UserDetails overloads apply the same five checks; login uses the Account
     * one.
     */
    protected boolean hasAccess(Credentials credentials, Account user) {
        return user.isEnabled()
                && user.isAccountNonExpired()
                && user.isAccountNonLocked()
                && user.isCredentialsNonExpired()
                && passwordEncoder.matches(credentials.getPassword(), user.getPassword());
    }

    protected boolean hasAccess(Credentials credentials, UserDetails user) {
        return user.isEnabled()
                && user.isAccountNonExpired()
                && user.isAccountNonLocked()
                && user.isCredentialsNonExpired()
                && passwordEncoder.matches(credentials.getPassword(), user.getPassword());
    }

    private Map<String, Object> buildTokenMap(AccessToken<?> accessToken,
                                              AccessToken<?> refreshToken,
                                              Account user) {
        Map<String, Object> tokenMap = new HashMap<>();
        tokenMap.put("scope", accessToken.getRoles());
        // Remaining lifetime in milliseconds at build time, for example an expiry 60000 ms ahead
        // gives 60000; it is negative if the token has already expired.
        tokenMap.put("expires_in", accessToken.getExpiration().getTime() - System.currentTimeMillis());
        tokenMap.put("access_expires", accessToken.getExpiration());
        tokenMap.put("access_token", accessToken.getToken());
        tokenMap.put("username", user.getUsername());
        tokenMap.put("details", user.getDetails());
        tokenMap.put("token_type", "Bearer");

        // refresh passes null here, so its map has no refresh_token or refresh_expires entries.
        if (refreshToken != null) {
            tokenMap.put("refresh_token", refreshToken.getToken());
            tokenMap.put("refresh_expires", refreshToken.getExpiration());
        }

        return tokenMap;
    }


    public Mono<Instant> revokeAllTokens(Instant instant) {
        log.debug("revokeAllTokens: instant = {}", instant);
        // The factory call runs as soon as this method is called, not on subscription;
        // Mono.justOrEmpty turns a null instant into an empty result.
        tokenFactory.revokeAllBefore(instant);
        return Mono.justOrEmpty(instant);
    }

    public Mono<EditResult> revokeToken(String tokenText) {
        // Revocation happens eagerly here, and the result carries the id taken from the claims the
        // factory returns.
        Jws<Claims> jws = tokenFactory.revokeRefresh(tokenText);
        return Mono.just(new EditResult("revokeToken", JwsAccessToken.class, jws.getBody().getId()));
    }


    @Override
    public Mono<Map<String, Object>> refresh(String tokenText)  {
        try {
            // Validation runs before any Mono is built, so its AuthenticationException is caught
            // below and returned as an error Mono instead of being thrown.
            AccessToken<?> claims = tokenFactory.validateRefresh(tokenText);
            final String username = claims.getSubject();
            log.debug("refreshToken for {}", username);

            // An unknown username yields an empty Mono here rather than an error, unlike login.
            return loadDao.load(username)
                    .map(account -> {
                        log.debug("refreshToken: {} {}", username, account);
                        // The account must still pass the status checks of login.
                        if (account.getStatus() == null || !account.getStatus().hasAccess()) {
                            throw new BadCredentialsException(username);
                        }
                        List<GrantedAuthority> authorities = account.getRoles()
                                .stream()
                                .map(SimpleGrantedAuthority::new)
                                .collect(Collectors.toList());

                        JsonWebAuthenticationToken auth =
                                new JsonWebAuthenticationToken(account.getUsername(),
                                        null, account.getDetails(), authorities);
                        // Only a new access token is issued; the presented refresh token is left
                        // as it was.
                        JwsAccessToken accessToken = tokenFactory.createAccessToken(auth);
                        return buildTokenMap(accessToken, null, account);
                    });
        }
        catch (AuthenticationException e) {
            log.info(e.getClass().getSimpleName() + " : " + e);
            return Mono.error(e);

        }

    }
}
