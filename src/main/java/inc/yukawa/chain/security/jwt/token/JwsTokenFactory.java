/*
 * Combines token creation from TokenFactory with JWS token reading, and adds two asynchronous
 * refresh-token checks: one emitting the parsed signed claims, one emitting an AccessToken.
 */
package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.service.TokenFactory;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import reactor.core.publisher.Mono;

public interface JwsTokenFactory<AUTH, TOK> extends TokenFactory<AUTH, TOK, Jws<Claims>>, JwsTokenReader {

	 @Deprecated
	 Mono<Jws<Claims>> validateRefreshAsync(String token);

	 Mono<AccessToken> validateRefreshTokenAsync(String token);
}
