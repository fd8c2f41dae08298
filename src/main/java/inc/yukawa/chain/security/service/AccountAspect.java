/*
 * Reactive account contract. editAccount yields a single EditResult for one account to save, and
 * findAccounts streams the Accounts selected by an AccountFilter.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.filter.AccountFilter;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface AccountAspect {
    @ChainRequest
    Mono<EditResult> editAccount(Account accountToSave);

    @ChainRequest
    Flux<Account> findAccounts(AccountFilter accountFilter);
}
