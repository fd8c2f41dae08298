/*
 * Account repository that joins separate load, read and write DAOs and, on edit, keys each account
 * by its credentials' username.
 */
package inc.yukawa.chain.security.kafka.dao;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.base.mono.repos.CompositeRepos;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.filter.AccountFilter;

import reactor.core.publisher.Mono;

public class AccountRepository2 extends CompositeRepos<String, Account, AccountFilter> {

    public AccountRepository2(MonoLoadDao<String, Account> loadDao, MonoReadDao<String, Account, AccountFilter> readDao, MonoWriteDao<String, Account> writeDao) {
        super(loadDao, readDao, writeDao);
    }

    @Override
    public Mono<EditResult> edit(Account value) {
        // The username becomes the key, so the account must have non-null credentials or a
        // NullPointerException is thrown before the edit starts.
        return super.edit(value.getCredentials().getUsername(), value);
    }

}
