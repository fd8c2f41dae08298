/*
 * Adapts a domain Account to Spring Security's UserDetails by holding the account and answering
 * every UserDetails query from it. The username and password come from the account's Credentials,
 * the four status flags are passed straight through, and each role string becomes a
 * SimpleGrantedAuthority.
 */
package inc.yukawa.chain.security.jwt.encoder;

import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * UserDetails Spring Security objekat.
 *
 */
public class AccountDetails implements UserDetails{
	private static final long serialVersionUID = -6387517563475758329L;

	/**
	 * The only state. The constructor stores the given reference without a null check, so a null
	 * account fails with a NullPointerException on the first getter call.
	 */
	private final Account account;

	public AccountDetails(Account account) {
		this.account = account;
	}

	public Set<String> getRoles() {
		return this.account.getRoles();
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		return this.account.getRoles().stream()
			.map(SimpleGrantedAuthority::new)
			.collect(Collectors.toList());
	}

	public Account getAccount() {
		return account;
	}

	@Override
	public String getPassword() {
		return getCredentials().getPassword();
	}

	/**
	 * Shared by getPassword and getUsername; both throw a NullPointerException if the account has
	 * no credentials.
	 */
	private Credentials getCredentials() {
		return this.account.getCredentials();
	}

	@Override
	public String getUsername() {
		return getCredentials().getUsername();
	}

	@Override
	public boolean isAccountNonExpired() {
		return this.account.isAccountNonExpired();
	}

	@Override
	public boolean isAccountNonLocked() {
		return this.account.isAccountNonLocked();
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return this.account.isCredentialsNonExpired();
	}

	@Override
	public boolean isEnabled() {
		return this.account.isEnabled();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" +
			"account=" + account +
			'}';
	}
}
