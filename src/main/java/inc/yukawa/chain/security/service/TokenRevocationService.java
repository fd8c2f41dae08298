/*
 * Revocation store for any token type, with a bulk cutoff given as an Instant.
 */
package inc.yukawa.chain.security.service;

import java.time.Instant;

public interface TokenRevocationService<C> {

    void revoke( C token );

    boolean isRevoked( C token );

    void revokeAllBefore(Instant time);
}
