/*
 * Maps the /accounts endpoints onto the account aspect: a PUT with an account body edits it, and a
 * POST to /find with a filter streams the matching accounts. The filter chain in
 * SecurityFluxConfig already limits this path to admin roles, so the handlers make no role check
 * of their own.
 */
package inc.yukawa.chain.security.flux.rest;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.rest.ctrl.RestControllerBase;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.filter.AccountFilter;
import inc.yukawa.chain.security.service.AccountAspect;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Accounts, for administrators.
 */
@RestController
@RequestMapping("/accounts")
public class AccountFluxController extends RestControllerBase {

	private final AccountAspect accountAspect;

	public AccountFluxController(AccountAspect accountAspect) {
		this.accountAspect = accountAspect;
	}

	@PutMapping
	public Mono<EditResult> editAccount(@RequestBody Account account) {
		// The aspect's edit result is returned unchanged; the controller adds no validation.
		return accountAspect.editAccount(account);
	}

	@PostMapping("/find")
	public Flux<Account> findAccounts(@RequestBody AccountFilter filter) {
		// Accounts are sent to the client as the aspect emits them.
		return accountAspect.findAccounts(filter);
	}
}
