package inc.yukawa.chain.security.service;

import inc.yukawa.chain.security.domain.AccessToken;

import reactor.core.publisher.Mono;

/**
 * API for JWT token Reading
 */
public interface TokenReader< CLAIMS > {

    /**
     * Parse the claims from a token
     *
     * @param token encoded JWT
     *
     * @return - claims
     */
    @Deprecated
    CLAIMS parseClaims( String token );

    /**
     * Parse a token
     *
     * @param token encoded JWT
     *
     * @return - access-token
     */
    AccessToken<?> parseToken( String token );

    /**
     * Parse a token
     *
     * @param token encoded JWT
     *
     * @return - access-token
     */
    Mono<AccessToken<?>> parseTokenAsync(String token);

}
