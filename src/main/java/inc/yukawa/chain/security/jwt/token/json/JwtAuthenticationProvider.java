/*
 * Blocking authentication provider for JsonWebAuthenticationToken requests. It parses their
 * credentials as a JWT through the injected TokenReader and returns an authenticated
 * JsonWebAuthenticationToken with the token's subject, raw token, details, and scope roles as
 * authorities. Parse failures propagate as the reader's exceptions.
 */
package inc.yukawa.chain.security.jwt.token.json;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.service.TokenReader;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

public class JwtAuthenticationProvider implements AuthenticationProvider {
	private static final Logger log = LoggerFactory.getLogger(JwtAuthenticationProvider.class);
	private final TokenReader<Jws<Claims>> tokenReader;

	@Autowired
	public JwtAuthenticationProvider(TokenReader<Jws<Claims>> tokenReader) {
		this.tokenReader = tokenReader;
	}

	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		log.trace("authenticate: authenticating {}", authentication);
		Object credentials = authentication.getCredentials();
		// String.valueOf turns null credentials into the text "null", so a missing credential
		// reaches the parser as that text instead of failing here.
		AccessToken<?> access = tokenReader.parseToken(String.valueOf(credentials));

		// Each role name becomes one SimpleGrantedAuthority, as in the reactive manager.
		List<GrantedAuthority> authorities = access.getRoles()
			.stream()
			.map(SimpleGrantedAuthority::new)
			.collect(Collectors.toList());
		log.debug("authenticate: {}", access.getSubject());

		return new JsonWebAuthenticationToken(access.getSubject(), access.getToken(), access.getDetails(), authorities);
	}

	@Override
	public boolean supports(Class<?> authentication) {
		// Also true for subclasses of JsonWebAuthenticationToken.
		return (JsonWebAuthenticationToken.class.isAssignableFrom(authentication));
	}
}
