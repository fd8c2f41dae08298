/*
 * Adds writes, full scans and Streams metadata to the three-table AccountLoadDao. Account changes
 * are sent through an injected MonoWriteDao keyed by username, while reads still come from the
 * parent class's global-table stores.
 */
package inc.yukawa.chain.security.kafka.dao;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.base.mono.repos.MonoRepository;
import inc.yukawa.chain.kafka.util.MetadataService;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.filter.AccountFilter;

import java.util.Properties;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Deprecated
public class AccountRepository extends AccountLoadDao implements MonoRepository<String, Account, AccountFilter> {

    private final MonoWriteDao<String, Account> writeDao;
    private MetadataService metadataService;


    public AccountRepository(Properties streamProps,
                             ObjectMapper mapper,
                             MonoWriteDao<String, Account> writeDao) {
        super(streamProps, mapper);
        this.writeDao = writeDao;
    }

    /**
     * MetadataService needs the streams instance, so it is created only after super.start(), and
     * meta fails until then.
     */
    @Override
    public void start() {
        super.start();
        this.metadataService = new MetadataService(streams);
    }

    @Override
    public Flux<Account> find(AccountFilter filter) {
        return Flux.create(fluxSink -> {
            waitForAccountsStore().all().forEachRemaining(kv -> fluxSink.next(kv.value));
            fluxSink.complete();
        });
    }

    /**
     * The record key is the username from the account's credentials, so the account must carry
     * credentials. The put result itself is discarded; its arrival alone produces the EditResult.
     */
    @Override
    public Mono<EditResult> edit(Account value) {
        String username = value.getCredentials().getUsername();
        return writeDao.put(username, value)
                .map(integer -> new EditResult("editAccount", Account.class, username));
    }

    /**
     * An EditResult tagged deleteAccount is produced once the write DAO's deleteKey emits a value.
     */
    @Override
    public Mono<EditResult> removeKey(String key) {
        return writeDao.deleteKey(key)
                .map(integer -> new EditResult("deleteAccount", Account.class, key));
    }

    public Flux<HostStoreInfo> meta() {
        return Flux.fromStream(metadataService.streamsMetadata().stream());
    }

}
