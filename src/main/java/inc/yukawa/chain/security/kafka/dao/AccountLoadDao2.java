/*
 * Keeps a merged view of each account by reducing the account topic into a local in-memory
 * key-value store, and answers single loads and full scans from that store. buildStreams defines
 * the topology, and start completes the setup by creating the metadata service. Unlike a global
 * table, a reduced stream stores only the partitions assigned to this instance. meta reports which
 * hosts hold which stores, so callers can find the instance that owns a key.
 */
package inc.yukawa.chain.security.kafka.dao;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.kafka.dao.mono.KafkaStreamsDao;
import inc.yukawa.chain.kafka.util.KafkaUtil;
import inc.yukawa.chain.kafka.util.MetadataService;
import inc.yukawa.chain.kafka.util.StreamUtil;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.AccountStatus;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.filter.AccountFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.common.serialization.Serde;
import org.apache.kafka.common.serialization.Serdes;
import org.apache.kafka.common.utils.Bytes;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.kstream.Consumed;
import org.apache.kafka.streams.kstream.Materialized;
import org.apache.kafka.streams.state.KeyValueStore;
import org.apache.kafka.streams.state.QueryableStoreType;
import org.apache.kafka.streams.state.QueryableStoreTypes;
import org.apache.kafka.streams.state.ReadOnlyKeyValueStore;
import org.apache.kafka.streams.state.Stores;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class AccountLoadDao2 extends KafkaStreamsDao implements MonoLoadDao<String, Account>, MonoReadDao<String, Account, AccountFilter> {

    private static final Logger log = LoggerFactory.getLogger(AccountLoadDao2.class);
    private final ObjectMapper mapper;

    @Value("${chain.security.account.topic}")
    private String accountTopic;

    @Value("${chain.security.account.store:accounts}")
    private String accountsStoreName;

    private MetadataService metadataService;


    public AccountLoadDao2(Properties streamProps, ObjectMapper mapper) {
        super(streamProps);
        this.mapper = mapper;
    }

    /**
     * The metadata service is created only after super.start(), which supplies the streams
     * instance it reads.
     */
    @Override
    public void start() {
        super.start();
        this.metadataService = new MetadataService(streams);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AccountLoadDao{");
        sb.append("accountTopic='").append(accountTopic).append('\'');
        sb.append('}');
        return sb.toString();
    }

    protected StreamsBuilder buildStreams() {
        final StreamsBuilder builder = new StreamsBuilder();

        final Serde<String> keySerDes = Serdes.String();
        final Serde<Account> accountSer = KafkaUtil.getSerDes(Account.class, false, mapper);

        Map<String, Object> cfg = new HashMap<>();
        cfg.put("spring.json.type.mapping", "inc.accentro.integration.auth.core.domain.Credentials:inc.yukawa.chain.security.domain.Credentials," +
                "inc.accentro.integration.auth.core.domain.Account:inc.yukawa.chain.security.domain.Account");
        accountSer.configure(cfg, false);

        final Materialized<String, Account, KeyValueStore<Bytes, byte[]>> accountStore =
                Materialized.<String, Account>as(Stores.inMemoryKeyValueStore(accountsStoreName))
                        .withKeySerde(keySerDes)
                        .withValueSerde(accountSer);

        //aggregate accounts data
        builder.stream(accountTopic, Consumed.with(Serdes.String(), accountSer))
                .mapValues((readOnlyKey, value) -> {
                    if (value != null) {
                        return value;
                    }
                    return new Account(
                            new Credentials(readOnlyKey, null),
                            null,
                            new AccountStatus(false, true, true, true));
                })
                .groupByKey()
                .reduce((ov, nv) -> {
                    if (ov == null) {
                        return nv;
                    }
                    if (nv.getCredentials() != null && nv.getCredentials().getPassword() != null) {
                        ov.setCredentials(nv.getCredentials());
                    }
                    if (nv.getRoles() != null) {
                        ov.setRoles(nv.getRoles());
                    }
                    if (nv.getStatus() != null) {
                        ov.setStatus(nv.getStatus());
                    }
                    if (nv.getDetails() != null) {
                        ov.setDetails(nv.getDetails());
                    }
                    // Returns the changed old value, which is then written back to the store under
                    // the same key.
                    return ov;
                }, accountStore);

        return builder;
    }


    /**
     * Reads only this instance's store, so a key held in another instance's partitions comes back
     * empty here. The lookup runs on subscription, and a missing key gives an empty Mono.
     */
    @Override
    public Mono<Account> load(String key) {
        log.debug("Load: {} from {} of {}", key, accountsStoreName, accountTopic);
        return Mono.fromSupplier(this::waitForAccountsStore)
                .filter(s -> s.get(key) != null)
                .map(s -> s.get(key));
    }

    @Override
    public Flux<Account> find(AccountFilter filter) {
        return Flux.create(fluxSink -> {
            waitForAccountsStore().all().forEachRemaining(kv -> fluxSink.next(kv.value));
            fluxSink.complete();
        });
    }

    protected ReadOnlyKeyValueStore<String, Account> waitForAccountsStore() {
        final QueryableStoreType<ReadOnlyKeyValueStore<String, Account>> st = QueryableStoreTypes.keyValueStore();
        return StreamUtil.waitUntilStoreIsQueryable(accountsStoreName, st, streams, timeout);
    }

    /**
     * Lists the Streams metadata as HostStoreInfo entries; metadataService stays null until start
     * has run.
     */
    public Flux<HostStoreInfo> meta() {
        return Flux.fromStream(metadataService.streamsMetadata().stream());
    }

}
