/*
 * Access token value that pairs the compact JWT string with its parsed claims. Subject, expiry,
 * id, issue time, roles from the scope claim and details from the details claim are all read from
 * the claims on each call. Only the raw token takes part in JSON and XML binding.
 */
package inc.yukawa.chain.security.jwt.token.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.security.jwt.token.JwsAccessToken;

import io.jsonwebtoken.Claims;
import io.swagger.annotations.ApiModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "JsonWebAccessToken")
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel
public class JsonWebAccessToken implements JwsAccessToken {
    private String rawToken;

    /**
     * Excluded from JSON and XML binding, so the claim-based getters need an instance built with
     * the two-argument constructor.
     */
    @JsonIgnore
    @XmlTransient
    private Claims claims;

    public JsonWebAccessToken() {
        super();
    }

    public JsonWebAccessToken(String token, Claims claims) {
        this.rawToken = token;
        this.claims = claims;
    }

    @Override
    public String getToken() {
        return rawToken;
    }

    @Override
    public String getSubject() {
        return getClaims().getSubject();
    }

    @Override
    public Claims getClaims() {
        return claims;
    }

    @Override
    public String toString() {
        return "JsonWebAccessToken{" +
            rawToken +
            '}';
    }

    @Override
    public Date getExpiration() {
        return claims.getExpiration();
    }

    @Override
    public List<String> getRoles() {
        // The scope claim holds the role names; a token without it returns null rather than an
        // empty list.
        return get("scope", List.class);
    }

    @Override
    public Map<String, Object> getDetails() {
        return get("details", Map.class);
    }

    /**
     * Typed lookup through Claims.get(name, cls), which converts the stored value to the requested
     * type.
     */
    protected <D> D get(String name, Class<D> cls) {
        return claims.get(name, cls);
    }

    public String getId() {
        return claims.getId();
    }

    public Date getIssuedAt() {
        return claims.getIssuedAt();
    }

}
