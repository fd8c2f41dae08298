/*
 * Spring Security Authentication carrying a JWT. The one-argument constructor makes an
 * unauthenticated request token holding just the raw JWT, and the four-argument constructor makes
 * an authenticated result with username, raw token, details and authorities. The raw token doubles
 * as the credentials, so eraseCredentials clears it.
 */
package inc.yukawa.chain.security.jwt.token.json;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

public class JsonWebAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 20190724L;

	private Object rawToken;
	private String principal; // stores username

	/**
	 * Unauthenticated token carrying the raw JWT that still has to be verified
	 *
	 * @param rawToken represents raw JWT
	 */
	public JsonWebAuthenticationToken(String rawToken){
		super(null);
		// Must run before rawToken is assigned, because eraseCredentials sets rawToken to null;
		// swapping the two lines would lose the token.
		eraseCredentials();
		this.rawToken = rawToken;
		setAuthenticated(false);
	}

	public JsonWebAuthenticationToken(String principal, Collection<? extends GrantedAuthority> authorities){
		// Builds an authenticated token with no raw token and no details.
		this(principal, null, null, authorities);
	}

	public JsonWebAuthenticationToken(String principal, Object rawToken, Object details, Collection<? extends GrantedAuthority> authorities){
		super(authorities);
		setDetails(details);
		this.principal = principal;
		this.rawToken = rawToken;
		setAuthenticated(true);
	}

	@Override
	public Object getCredentials() {
		return rawToken;
	}

	@Override
	public Object getPrincipal() {
		return principal;
	}

	@Override
	public void eraseCredentials() {
		super.eraseCredentials();
		this.rawToken = null;
	}
}
