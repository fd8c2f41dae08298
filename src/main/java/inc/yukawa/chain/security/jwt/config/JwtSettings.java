package inc.yukawa.chain.security.jwt.config;

import io.jsonwebtoken.SignatureAlgorithm;

/**
 * Settings of the issued tokens, bound from the service's settings.
 */
public class JwtSettings {

    /**
     * Base64 text of the key that signs and verifies tokens.
     */
    private String signingKey;
    /**
     * In minutes. With the defaults an access token lives 15 minutes and a refresh token 60, four
     * times as long.
     */
    private int tokenExpirationMinutes = 15;
    /**
     * A negative value means refresh tokens never expire.
     */
    private int refreshTokenExpMinutes = 60;
    /**
     * Left out of the tokens when null.
     */
    private String tokenIssuer;
    private String refreshTokenRole = "ROLE_REFRESH_TOKEN";
    /**
     * The algorithm must fit the key. HS256 needs an HMAC key of at least 256 bits, which is 32
     * bytes once the Base64 text is decoded.
     */
    private SignatureAlgorithm signatureAlg = SignatureAlgorithm.HS256;

    public String getSigningKey() {
        return signingKey;
    }

    public void setSigningKey(String signingKey) {
        this.signingKey = signingKey;
    }

    public int getTokenExpirationMinutes() {
        return tokenExpirationMinutes;
    }

    public void setTokenExpirationMinutes(int tokenExpirationMinutes) {
        this.tokenExpirationMinutes = tokenExpirationMinutes;
    }

    public int getRefreshTokenExpMinutes() {
        return refreshTokenExpMinutes;
    }

    public void setRefreshTokenExpMinutes(int refreshTokenExpMinutes) {
        this.refreshTokenExpMinutes = refreshTokenExpMinutes;
    }

    public String getTokenIssuer() {
        return tokenIssuer;
    }

    public void setTokenIssuer(String tokenIssuer) {
        this.tokenIssuer = tokenIssuer;
    }

    public String getRefreshTokenRole() {
        return refreshTokenRole;
    }

    public void setRefreshTokenRole(String refreshTokenRole) {
        this.refreshTokenRole = refreshTokenRole;
    }

    public SignatureAlgorithm getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(SignatureAlgorithm signatureAlg) {
        this.signatureAlg = signatureAlg;
    }
}
