/*
 * Issues and validates signed JWTs, and inherits parsing and signature checks from
 * JsonWebTokenReader using the same signing key that JwtSettings supplies for signing. Access,
 * refresh and system tokens are built alike: subject, issue time, an optional issuer and a scope
 * claim of role names, signed with the configured algorithm and key and returned as a
 * JsonWebAccessToken. Refresh validation requires the configured refresh role in the scope and,
 * when a revocation handler exists, a token that is not revoked. Revocation calls do nothing
 * without a handler.
 */
package inc.yukawa.chain.security.jwt.token.json;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.token.JwsAccessToken;
import inc.yukawa.chain.security.jwt.token.JwsTokenFactory;
import inc.yukawa.chain.security.jwt.token.JwsTokenRevoker;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

@Component("security.JwtTokenFactory")
public class JsonWebTokenFactory extends JsonWebTokenReader implements JwsTokenFactory<Authentication, JwsAccessToken> {
	private static final Logger log = LoggerFactory.getLogger(JsonWebTokenFactory.class);
	private final JwtSettings settings;
	private final JwsTokenRevoker revocationHandler;

	public JsonWebTokenFactory(JwtSettings settings,
		@Autowired(required = false) JwsTokenRevoker revocationHandler) {
		super(settings.getSigningKey());
		this.settings = settings;
		this.revocationHandler = revocationHandler;
	}

	@Override
	public JsonWebAccessToken createRefreshToken(Authentication auth) {

		LocalDateTime currentTime = LocalDateTime.now();

		Claims claims = Jwts.claims()
			.setSubject(auth.getName())
			.setIssuedAt(Date.from(currentTime.atZone(ZoneId.systemDefault()).toInstant()))
			.setId(UUID.randomUUID().toString());

		// a negative refresh token lifetime means the token never expires
		if(settings.getRefreshTokenExpMinutes() >= 0) {
			// Example: a lifetime of 0 sets the expiration equal to the issue time, so the token
			// expires as soon as it is issued.
			claims.setExpiration(Date
			    .from(currentTime.plusMinutes(settings.getRefreshTokenExpMinutes())
                    .atZone(ZoneId.systemDefault()).toInstant()));
		}

		if (settings.getTokenIssuer() != null) {
			claims.setIssuer(settings.getTokenIssuer());
		}
		// Refresh tokens carry only the refresh role, never the caller's authorities, and that
		// role is what the refresh validators look for.
		claims.put("scope", Collections.singletonList(settings.getRefreshTokenRole()));

		if (auth.getDetails() != null) {
			claims.put("details", auth.getDetails());
		}

		JwtBuilder builder = Jwts.builder()
			.setClaims(claims)
			.signWith(settings.getSignatureAlg(), settings.getSigningKey());

		String token = builder.compact();

		return new JsonWebAccessToken(token, claims);
	}

	@Override
	public Mono<AccessToken> validateRefreshTokenAsync(String token) {
		// Mono.just evaluates parseToken while the Mono is being built, so an invalid or expired
		// token throws from this call instead of arriving as an error signal.
		return Mono.just(parseToken(token))
			.cast(AccessToken.class)
			.filter(accessToken -> accessToken.getRoles().contains(settings.getRefreshTokenRole()))
			.switchIfEmpty(Mono.error(
				new InsufficientAuthenticationException(settings.getRefreshTokenRole())))
			.filterWhen(tok -> {
				log.debug("validateRefreshTokenAsync: subject = "+ tok.getSubject());
				return revocationHandler != null
					? revocationHandler.isRevokedAsync(tok).map(r -> !r)
					: Mono.just(true);
			})
			.switchIfEmpty(Mono.error(
				new AccountExpiredException("Refresh token revoked")))
			.doOnSuccessOrError((tok, throwable) -> {
				log.info("validateRefreshTokenAsync: tok : "+(tok != null ? tok.getSubject() : null) + " /  " +throwable);
			});
	}

	@Override
	public Mono<Jws<Claims>> validateRefreshAsync(String token) {
		// Parse failures and a missing refresh role throw synchronously; only the revocation check
		// is deferred into the returned Mono.
		Jws<Claims> claims = super.parseClaims(token);

		List<String> scopes = claims.getBody().get("scope", List.class);
		if (scopes == null || !scopes.contains(settings.getRefreshTokenRole())) {
			throw new InsufficientAuthenticationException(settings.getRefreshTokenRole());
		}
		if (revocationHandler != null) {
			return revocationHandler.isRevokedAsync(claims.getBody())
				.map(revoked -> {
					if (revoked) {
						throw new AccountExpiredException("Refresh token revoked");
					}
					return claims;

				});
		} else {
			return Mono.just(claims);
		}
	}

	public AccessToken<?> validateRefresh(String token) {
		// Blocking counterpart of validateRefreshTokenAsync, with the same checks and exceptions.
		AccessToken<?> claims = super.parseToken(token);
		List<String> scopes = claims.getRoles();
		if (scopes == null || !scopes.contains(settings.getRefreshTokenRole())) {
			throw new InsufficientAuthenticationException(settings.getRefreshTokenRole());
		}
		if (revocationHandler != null && revocationHandler.isRevoked(claims)) {
			throw new AccountExpiredException("Refresh token revoked");
		}
		return claims;
	}

	@Override
	public Jws<Claims> revokeRefresh(String token) {
		// Parsing first means an invalid or expired token throws before anything is revoked. The
		// parsed claims are returned whether or not a handler exists.
		Jws<Claims> claims = super.parseClaims(token);

		if (revocationHandler != null) {
			revocationHandler.revoke(claims.getBody());
		}

		return claims;
	}

	public void revokeAllBefore(Instant cutOff) {
		if (revocationHandler != null) {
			revocationHandler.revokeAllBefore(cutOff);
		}
	}

	@Override
	public JsonWebAccessToken createAccessToken(Authentication auth) {
		// Unlike refresh and system tokens, an access token always gets an expiration, e.g. 30
		// configured minutes gives exp = iat + 30 minutes. Its scope lists the caller's granted
		// authorities.
		LocalDateTime currentTime = LocalDateTime.now();

		Claims claims = Jwts.claims()
			.setSubject(auth.getName())
			.setIssuedAt(Date.from(currentTime.atZone(ZoneId.systemDefault()).toInstant()))
			.setExpiration(Date.from(currentTime.plusMinutes(settings.getTokenExpirationMinutes()).atZone(ZoneId.systemDefault()).toInstant()));

		if (settings.getTokenIssuer() != null) {
			claims.setIssuer(settings.getTokenIssuer());
		}
		claims.put("scope", convertAuthorities(auth));
		if (auth.getDetails() != null) {
			claims.put("details", auth.getDetails());
		}

		JwtBuilder builder = Jwts.builder()
			.setClaims(claims)
			.signWith(settings.getSignatureAlg(), settings.getSigningKey());

		String token = builder.compact();

		return new JsonWebAccessToken(token, claims);
	}

	@Override
	public JsonWebAccessToken createSystemToken(String username, String... roles) {
		LocalDateTime currentTime = LocalDateTime.now();

		Claims claims = Jwts.claims()
			.setSubject(username)
			.setIssuedAt(Date.from(currentTime.atZone(ZoneId.systemDefault()).toInstant()));
		if (settings.getTokenIssuer() != null) {
			claims.setIssuer(settings.getTokenIssuer());
		}
		claims.put("scope", Arrays.asList(roles));

		JwtBuilder builder = Jwts.builder()
			.setClaims(claims)
			.signWith(settings.getSignatureAlg(), settings.getSigningKey());

		String token = builder.compact();

		return new JsonWebAccessToken(token, claims);
	}

	protected List<String> convertAuthorities(Authentication authentication) {
		// Keeps each authority's string form in the authentication's iteration order; the readers
		// turn these strings back into authorities.
		return authentication.getAuthorities()
			.stream()
			.map(GrantedAuthority::getAuthority)
			.collect(Collectors.toList());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName()+"{" +
			"settings=" + settings +
			", revocationHandler=" + revocationHandler +
			"} " + super.toString();
	}
}
