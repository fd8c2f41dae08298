package inc.yukawa.chain.security.jwt.token.json;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.token.JwsTokenRevoker;
import inc.yukawa.chain.security.service.RevocationAspect;

import io.jsonwebtoken.Claims;

import java.time.Instant;
import java.util.Date;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

/**
 * Hands every revocation call of the token factory to a {@link RevocationAspect}; raw claims are
 * wrapped as a token first.
 */
public class JsonWebTokenRevoker implements JwsTokenRevoker {

	private final RevocationAspect revocationAspect;

	public JsonWebTokenRevoker(RevocationAspect revocationAspect) {
		this.revocationAspect = revocationAspect;
	}

	@Override
	public void revoke(Claims tok) {
		// The wrapper has no raw token, so only values read from the claims, such as the id and
		// issue time, reach the aspect.
		revoke(new JsonWebAccessToken(null, tok));
	}

	@Override
	public boolean revoke(AccessToken<?> accessToken) {
		revocationAspect.revoke(accessToken);
		// Always reports true; a failing aspect surfaces as an exception rather than as false.
		return true;
	}

	@Override
	public boolean isRevoked(Claims tok) {
		return isRevoked(new JsonWebAccessToken(null, tok));
	}

	@Override
	public boolean isRevoked(AccessToken<?> accessToken) {
		return revocationAspect.isRevoked(accessToken);
	}

	@Override
	public Mono<Boolean> isRevokedAsync(Claims tok) {
		return isRevokedAsync(new JsonWebAccessToken(null, tok));
	}

	/**
	 * The aspect answers blocking, so the check runs on a thread that may block.
	 */
	@Override
	public Mono<Boolean> isRevokedAsync(AccessToken<?> accessToken) {
		return Mono.fromCallable(() -> isRevoked(accessToken)).subscribeOn(Schedulers.boundedElastic());
	}

	@Override
	public void revokeAllBefore(Instant cutOff) {
		// A null cutoff fails here with NullPointerException before the aspect is called.
		revocationAspect.revokeAllBefore(Date.from(cutOff));
	}

}
