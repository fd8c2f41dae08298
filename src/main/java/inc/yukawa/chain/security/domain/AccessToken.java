package inc.yukawa.chain.security.domain;

import io.swagger.annotations.ApiModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interface containing user / account authentication information.
 *
 * The claims are implementation specific, but typically contain:
 * <ul>
 * <li>sub</li>
 * <li>scope</li>
 * <li>details</li>
 * <li>iat</li>
 * <li>exp</li>
 * </ul>
 *
 */
@ApiModel
public interface AccessToken<C> {
    /**
     * Token identifier, which may be absent for tokens that carry none.
     */
    String getId();

    String getToken();

    String getSubject();

    Date getExpiration();

    Date getIssuedAt();

    /**
     * Roles read from the token's scope claim.
     */
    List<String> getRoles();

    Map<String, Object> getDetails();

    /**
     * Raw claim object of the concrete token implementation.
     */
    C getClaims();
}
