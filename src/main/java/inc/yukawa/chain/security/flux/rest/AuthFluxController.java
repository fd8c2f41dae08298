/*
 * Exposes the token endpoints under /oauth and hands each one straight to the auth aspect. Login
 * and refresh answer with maps, revoking one token answers with an edit result, and revoking all
 * answers with an instant. Every call goes through blocking, so the aspect runs on the bounded
 * elastic scheduler. The two exception handlers turn authentication failures into 401 and refused
 * requests into 400, with the exception message as the body.
 */
package inc.yukawa.chain.security.flux.rest;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.rest.ctrl.RestControllerBase;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.service.AuthAspect;

import java.time.Instant;
import java.util.Map;
import java.util.function.Supplier;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

/**
 * Login, refresh and revocation of tokens.
 */
@RestController
@RequestMapping("/oauth")
public class AuthFluxController extends RestControllerBase {

	private final AuthAspect<Mono<Map<String, Object>>> authAspect;

	public AuthFluxController(AuthAspect<Mono<Map<String, Object>>> authAspect) {
		this.authAspect = authAspect;
	}

	@PostMapping("/token")
	public Mono<Map<String, Object>> login(@RequestBody Credentials credentials) {
		return blocking(() -> authAspect.login(credentials));
	}

	@PostMapping("/refresh")
	public Mono<Map<String, Object>> refresh(@RequestBody String refreshToken) {
		// The body is bound as a plain String, so the token is read as raw text.
		return blocking(() -> authAspect.refresh(refreshToken));
	}

	@PostMapping("/revoke")
	public Mono<EditResult> revokeToken(@RequestBody String token) {
		return blocking(() -> authAspect.revokeToken(token));
	}

	@PostMapping("/revokeAll")
	public Mono<Instant> revokeAllTokens(@RequestParam("before") Instant before) {
		// before comes from the query string and is converted to an Instant; the filter chain lets
		// only admin roles reach this path.
		return blocking(() -> authAspect.revokeAllTokens(before));
	}

	/**
	 * A wrong password, an unknown user, a refused or revoked token.
	 */
	@ExceptionHandler(AuthenticationException.class)
	public ResponseEntity<String> unauthorized(AuthenticationException e) {
		return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(e.getMessage());
	}

	/**
	 * A request the service refuses, such as a cut-off in the future.
	 */
	@ExceptionHandler(IllegalStateException.class)
	public ResponseEntity<String> badRequest(IllegalStateException e) {
		return ResponseEntity.badRequest().body(e.getMessage());
	}

	/**
	 * The aspect reads revocations and writes them blocking, so it is called on a thread that may
	 * block.
	 */
	private static <T> Mono<T> blocking(Supplier<Mono<T>> call) {
		// defer holds back the call to the aspect until subscription, so even the work done while
		// building its Mono runs on the elastic thread rather than the calling one.
		return Mono.defer(call).subscribeOn(Schedulers.boundedElastic());
	}
}
