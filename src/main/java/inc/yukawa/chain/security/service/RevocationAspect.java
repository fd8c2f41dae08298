/*
 * Synchronous revocation contract over AccessToken. revoke and isRevoked act on single tokens, and
 * revokeAllBefore acts on tokens before a Date.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.security.domain.AccessToken;

import java.util.Date;

public interface RevocationAspect {

    @ChainRequest
    void revoke( AccessToken<?> token );

    @ChainRequest
    boolean isRevoked( AccessToken<?> token );

    @ChainRequest
    void revokeAllBefore( Date date );
}
