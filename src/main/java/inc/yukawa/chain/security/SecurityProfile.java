package inc.yukawa.chain.security;

import inc.yukawa.chain.base.core.BaseProfile;

/**
 * Profile names that switch whole groups of security beans on or off.
 */
public interface SecurityProfile extends BaseProfile {

    /**
     * Token service + auth logic aspects
     */
    String TOKEN_AUTH_ASPECT = "token-auth-aspect";
    /**
     * Oauth service + logic aspect
     */
    String O_AUTH_ASPECT = "oauth-auth-aspect";
    /**
     * Accounts + roles aspect
     */
    String ACCOUNTS_ASPECT = "accounts-aspect";
    /**
     * Revocations aspect
     */
    String REVOCATIONS_ASPECT = "revocations-aspect";
}
