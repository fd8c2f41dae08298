package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.security.domain.Credentials;

import java.time.Instant;

import reactor.core.publisher.Mono;

/**
 * TOK is left open, so login and refresh return the token type directly rather than a Mono.
 */
public interface AuthAspect<TOK> {

    /**
     * login a user
     * @param credentials - {@link Credentials}
     * @return access token
     */
    @ChainRequest
    TOK login( Credentials credentials );

    /**
     * refresh the access token using a refresh token
     * @param refreshToken - refresh token
     * @return access token
     */
    @ChainRequest
    TOK refresh( String refreshToken );


    /**
     * Revoke all tokens before this time.
     *
     * @param before Revoke all tokens before this time.
     */
    @ChainRequest
    Mono<Instant> revokeAllTokens( Instant before );

    /**
     * Revoke a specific token
     */
    @ChainRequest
    Mono<EditResult> revokeToken( String token );
}
