/*
 * Verifies and parses compact signed JWTs with a fixed signing key and translates library failures
 * into Spring Security exceptions. Expired tokens become CredentialsExpiredException with the
 * message TOKEN_EXPIRED. Unsupported, malformed or badly signed tokens, and illegal arguments,
 * become BadCredentialsException with TOKEN_INVALID. parseToken wraps the verified claims and the
 * raw input in a JsonWebAccessToken, and parseTokenAsync defers that same work until subscription.
 */
package inc.yukawa.chain.security.jwt.token.json;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.token.JwsTokenReader;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.CredentialsExpiredException;

import reactor.core.publisher.Mono;

public class JsonWebTokenReader implements JwsTokenReader {

	private final String signingKey;

	public JsonWebTokenReader(String signingKey) {
		this.signingKey = signingKey;
	}

	@Override
	public Jws<Claims> parseClaims(String token) {
		try {
			// The library checks the signature and the expiry claim here; ExpiredJwtException
			// comes from that expiry check.
			return Jwts.parser().setSigningKey(signingKey).parseClaimsJws(token);
		} catch (UnsupportedJwtException | MalformedJwtException | IllegalArgumentException | SignatureException ex) {
			throw new BadCredentialsException("TOKEN_INVALID", ex);
		} catch (ExpiredJwtException expiredEx) {
			throw new CredentialsExpiredException("TOKEN_EXPIRED", expiredEx);
		}
	}

	@Override
	public Mono<AccessToken<?>> parseTokenAsync(String input) {
		// fromSupplier runs the parse only on subscription, so parse exceptions arrive as error
		// signals rather than being thrown.
		return Mono.fromSupplier(() -> parseToken(input));
	}

	@Override
	public AccessToken<?> parseToken(String input) {
		try {
			return new JsonWebAccessToken(input, parseClaims(input).getBody());
		} catch (UnsupportedJwtException | MalformedJwtException | IllegalArgumentException | SignatureException ex) {
			throw new BadCredentialsException("TOKEN_INVALID", ex);
		} catch (ExpiredJwtException expiredEx) {
			throw new CredentialsExpiredException("TOKEN_EXPIRED", expiredEx);
		}
	}
}
