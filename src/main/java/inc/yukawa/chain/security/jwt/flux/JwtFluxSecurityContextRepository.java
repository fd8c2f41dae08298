/*
 * Supplies the reactive security context for each request from a JWT, sent either as a Bearer
 * token in the Authorization header or, failing that, in the AccessToken cookie. load extracts the
 * token, wraps it in an unauthenticated JsonWebAuthenticationToken and passes it to the injected
 * ReactiveAuthenticationManager, whose result becomes the SecurityContext. Nothing is stored
 * between requests: save always throws, so this repository only reads.
 */
package inc.yukawa.chain.security.jwt.flux;

import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpCookie;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.web.server.context.ServerSecurityContextRepository;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Reactive Web Security Context Repository
 * Validira Bearer token u request header-u, ili
 * AccessToken Cookie-ju
 *
 */
public class JwtFluxSecurityContextRepository implements ServerSecurityContextRepository {
	private static final Logger log = LoggerFactory.getLogger(JwtFluxSecurityContextRepository.class);
	private final ReactiveAuthenticationManager authenticationManager;
	private final String headerName = HttpHeaders.AUTHORIZATION;
	private final String cookieName = "AccessToken";

	public JwtFluxSecurityContextRepository(ReactiveAuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

    /**
     * Nije podrzano, uvek baca {@link UnsupportedOperationException}
     */
    @Override
	public Mono<Void> save(ServerWebExchange swe, SecurityContext context) {
		log.debug("save: {}", swe.getRequest().getPath());
		// Throws at call time rather than returning an error Mono.
		throw new UnsupportedOperationException("JwtFluxSecurityContextRepository.save not implemented");
	}

	@Override
	public Mono<SecurityContext> load(ServerWebExchange swe) {
		ServerHttpRequest request = swe.getRequest();
		log.debug("load: {} {}", request.getMethod(), request.getPath());
		String authToken = extractToken(request);
		// Without a token the result is an empty Mono, so the request carries no security context.
		if (authToken != null) {
			Authentication auth = new JsonWebAuthenticationToken(authToken);
			// An empty result from the manager also yields no context.
			return this.authenticationManager.authenticate(auth)
				.<SecurityContext>map(SecurityContextImpl::new)
				.onErrorMap(
					ex -> ex instanceof AuthenticationException,
					authEx -> new ResponseStatusException(HttpStatus.UNAUTHORIZED, authEx.getMessage(), authEx));
		}
		return Mono.empty();
	}

    /**
     * Vadi autentifikacioni token, ako postoji, iz Authorization zaglavlja ili kolacica
     */
	protected String extractToken(ServerHttpRequest request) {

		// The header wins over the cookie. A header that is present but not a Bearer value falls
		// through to the cookie check rather than ending the search.
		if (this.headerName != null && request.getHeaders().containsKey(this.headerName)) {
			log.trace("Extract Token: header = {}", this.headerName);
			String authHeader = request.getHeaders().getFirst(this.headerName);
			// The prefix match is case-sensitive and includes the space; substring(7) drops
			// exactly those seven characters, e.g. "Bearer abc.def.ghi" gives "abc.def.ghi".
			if (authHeader != null && authHeader.startsWith("Bearer ")) {
		    	return authHeader.substring(7);
			}
		}

		// Only the first cookie with this name is used, and its value is returned as-is, with no
		// prefix expected.
		if (this.cookieName != null && request.getCookies().containsKey(this.cookieName)) {
			HttpCookie cookie = request.getCookies().getFirst(this.cookieName);
			log.trace("Extract Token: cookie {}", this.cookieName);
			if (cookie != null) {
		    	return cookie.getValue();
		    }
		}

	    // Null tells load there is no token to authenticate.
	    return null;
	}


}
