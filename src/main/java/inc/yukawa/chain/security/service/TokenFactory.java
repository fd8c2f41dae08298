package inc.yukawa.chain.security.service;

import inc.yukawa.chain.security.domain.AccessToken;

import java.time.Instant;

/**
 * API for JWT token creation
 */
public interface TokenFactory<AUTH, TOK, CLAIMS> extends TokenReader<CLAIMS> {

    /**
     * Create a JWT from an authenticated principal
     *
     * @param user authenticated user
     */
    TOK createRefreshToken( AUTH user );

    /**
     * Create a JWT from an authenticated principal
     *
     * @param user authenticated user
     */
    TOK createAccessToken( AUTH user );

    /**
     * Unlike the other creators, this needs no authenticated user, only a target and optional
     * groups.
     */
    TOK createSystemToken( String target, String... targetGroups );

    /**
     * Validate a Refresh-Token
     *
     * @param refreshToken - encoded JWT
     *
     * @return - AccessToken
     */
    AccessToken<?> validateRefresh( String refreshToken );

    /**
     * Invalidate a refresh token
     *
     * @param refreshToken - encoded JWT
     *
     * @return - claims
     */
    CLAIMS revokeRefresh( String refreshToken );

    /**
     * Revoke all tokens before a specific time
     *
     * @param before point in time
     */
    void revokeAllBefore( Instant before );

}
