package inc.yukawa.chain.security;

public interface AuthCode {

    String SECURITY_VERSION = "2.0.5";
    /**
     * Part of the token
     */
    String ROLES_KEY = "scope";
    /**
     * Claim name under which the token carries the account's details.
     */
    String DETAILS_KEY = "details";

    /*
    * Error codes
    */
    String ERROR_TOKEN_EXPIRED = "TOKEN_EXPIRED";
    String ERROR_TOKEN_INVALID = "TOKEN_INVALID";

    /*
    * Header and cookie names carrying the token.
    */
    String AUTHENTICATION_HEADER_NAME = "Authorization";
    String AUTHENTICATION_COOKIE_NAME = "AccessToken";

    /**
     * Key used to signal that every issued token is to be treated as revoked.
     */
    String REVOKE_ALL_TOKENS_KEY = "security-revoke-all-tokens";

    String MODULE_REG = "security";
}
