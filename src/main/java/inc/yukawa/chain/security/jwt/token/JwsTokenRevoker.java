/*
 * Revocation contract for signed tokens. Each Claims-based method is deprecated next to an
 * AccessToken-based counterpart, asynchronous checks return Mono<Boolean>, and revokeAllBefore
 * revokes in bulk up to a cut-off instant.
 */
package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.service.TokenRevocationService;

import io.jsonwebtoken.Claims;

import java.time.Instant;

import reactor.core.publisher.Mono;

public interface JwsTokenRevoker extends TokenRevocationService<Claims> {
    @Deprecated
    @Override
    void revoke(Claims tok);

    boolean revoke(AccessToken<?> accessToken);

    @Deprecated
    @Override
    boolean isRevoked(Claims tok);

    boolean isRevoked(AccessToken<?> accessToken);

    @Deprecated
    Mono<Boolean> isRevokedAsync(Claims tok);

    Mono<Boolean> isRevokedAsync(AccessToken<?> accessToken);

    void revokeAllBefore(Instant cutOff);
}
