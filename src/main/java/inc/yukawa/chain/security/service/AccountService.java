/*
 * Stores and lists accounts through a repository, encoding a plain password held in an account's
 * credentials before the edit is handed to the repository, while lookups pass the filter straight
 * through.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.mono.repos.MonoRepository;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.filter.AccountFilter;

import org.springframework.security.crypto.password.PasswordEncoder;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Account service handles encoding and crud operations for accounts.
 */
public class AccountService implements AccountAspect {

	private final MonoRepository<String, Account, AccountFilter> repository;
	private final PasswordEncoder passwordEncoder;

	public AccountService(MonoRepository<String, Account, AccountFilter> repository,
						  PasswordEncoder passwordEncoder) {
		this.repository = repository;
		this.passwordEncoder = passwordEncoder;
	}

	@Override
	public Mono<EditResult> editAccount(Account account) {
		// The password is replaced in place on the caller's account object; an account with no
		// credentials or no password goes to the repository unchanged.
		if (account.getCredentials() != null && account.getCredentials().getPassword() != null)
			account.getCredentials().setPassword(passwordEncoder.encode(account.getCredentials().getPassword()));

		return repository.edit(account);
	}

	@Override
	public Flux<Account> findAccounts(AccountFilter filter) {
		return repository.find(filter);
	}

}
