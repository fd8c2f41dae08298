package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.service.TokenReader;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

/**
 * Token reader that parses signed JWTs into JJWT claims.
 */
public interface JwsTokenReader extends TokenReader<Jws<Claims>> {
}
