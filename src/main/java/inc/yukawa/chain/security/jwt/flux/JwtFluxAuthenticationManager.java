/*
 * Reactive authentication step that turns an incoming Authentication whose credentials hold a raw
 * JWT into an authenticated JsonWebAuthenticationToken. authenticate hands the credential text to
 * the TokenReader's asynchronous parser. It maps the parsed access token's subject, roles, raw
 * token and details onto the result, so parse failures reach the caller as error signals from the
 * reader. init checks after construction that a reader was supplied, and authenticate_OLD performs
 * the same mapping with the blocking parser.
 */
package inc.yukawa.chain.security.jwt.flux;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;
import inc.yukawa.chain.security.service.TokenReader;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

import reactor.core.publisher.Mono;

/**
 * WebFlux AuthenticationManager
 * implementira {@link ReactiveAuthenticationManager#authenticate(Authentication)}
 * metodu, koji uzima kredencijale iz zahteva i provereno string se pretvara u
 * {@link JsonWebAuthenticationToken}, ukoliko je autentifikacija uspesno verifikovana
 *
 */
public class JwtFluxAuthenticationManager implements ReactiveAuthenticationManager {
	private static final Logger log = LoggerFactory.getLogger(JwtFluxAuthenticationManager.class);
	private final TokenReader<Jws<Claims>> tokenReader;

	public JwtFluxAuthenticationManager(TokenReader<Jws<Claims>> tokenReader) {
		this.tokenReader = tokenReader;
	}

	@PostConstruct
	public void init() {
		log.debug("init: tokenReader {}", this.tokenReader);
		// When the container runs this after construction, a missing reader fails startup with a
		// NullPointerException whose message is JwtFluxAuthenticationManager.tokenReader.
		Objects.requireNonNull(this.tokenReader, getClass().getSimpleName()+".tokenReader");
	}

	@Override
	public Mono<Authentication> authenticate(Authentication authentication) {
		log.debug("authenticate: authentication = {}", authentication);
		// A null credentials value makes the toString call throw inside map, which Reactor turns
		// into an error signal rather than a thrown exception.
		return Mono.just(authentication)
			.map(e -> authentication.getCredentials().toString())
			.flatMap(tokenReader::parseTokenAsync)
			.map(access -> {
				log.debug("authenticate: access {}", access.getSubject());
				String username = access.getSubject();
				List<String> roles = access.getRoles();
				// A token without a scope claim yields no authorities instead of failing.
				List<GrantedAuthority> authorities = roles != null ?
					roles.stream()
						.map(SimpleGrantedAuthority::new)
						.collect(Collectors.toList()) :
					Collections.emptyList();
				// The four-argument constructor marks the result as authenticated.
				JsonWebAuthenticationToken auth = new JsonWebAuthenticationToken(username, access.getToken(), access.getDetails(), authorities);
				log.debug("authenticate: {}", auth);
				return auth;
			});
	}

	public Mono<Authentication> authenticate_OLD(Authentication authentication) {
		log.debug("authenticate: authentication = {}", authentication);

		String authToken = authentication.getCredentials().toString();
		try {
			// Parsing is synchronous here. Any exception, including one raised while building
			// authorities, is logged at debug level and becomes an empty Mono, so the caller sees
			// no authentication instead of an error.
			AccessToken<?> access = tokenReader.parseToken(authToken);
			log.debug("authenticate_OLD: access {}", access.getSubject());
			String username = access.getSubject();
			List<GrantedAuthority> authorities = access.getRoles()
				.stream()
				.map(SimpleGrantedAuthority::new)
				.collect(Collectors.toList());
			JsonWebAuthenticationToken auth = new JsonWebAuthenticationToken(username, authToken, access.getDetails(), authorities);
			log.debug("authenticate: {}", auth);
			return Mono.just(auth);
		} catch (Exception e) {
			log.debug(e.getClass().getSimpleName() + " authenticating " + authentication.getName() + " token : " + e.getMessage());
			return Mono.empty();
		}
	}

}
