package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.domain.AccessToken;

import io.jsonwebtoken.Claims;

/**
 * Access token whose claims are JJWT claims.
 */
public interface JwsAccessToken extends AccessToken<Claims> {
}
