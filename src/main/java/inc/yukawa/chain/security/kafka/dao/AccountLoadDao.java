/*
 * Serves account lookups from three Kafka Streams global tables, one each for accounts,
 * credentials and roles, each materialized into a named in-memory store. buildStreams defines the
 * topology, and load queries the three stores and joins their values into one Account. Topic and
 * store names come from injected properties, and the store names default to accounts, credentials
 * and roles. The streams instance and the timeout used when waiting for stores come from
 * KafkaStreamsDao.
 */
package inc.yukawa.chain.security.kafka.dao;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.kafka.dao.mono.KafkaStreamsDao;
import inc.yukawa.chain.kafka.util.KafkaUtil;
import inc.yukawa.chain.kafka.util.StreamUtil;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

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
import org.springframework.kafka.support.serializer.JsonSerde;

import reactor.core.publisher.Mono;

@Deprecated
public class AccountLoadDao extends KafkaStreamsDao implements MonoLoadDao<String, Account> {

    private static final Logger log = LoggerFactory.getLogger(AccountLoadDao.class);
    private final ObjectMapper mapper;

    @Value("${chain.security.account.topic}")
    private String accountTopic;

    @Value("${chain.security.credentials.topic}")
    private String credentialsTopic;

    @Value("${chain.security.roles.topic}")
    private String rolesTopic;

    @Value("${chain.security.account.store:accounts}")
    private String accountsStoreName;

    @Value("${chain.security.credentials.store:credentials}")
    private String credentialsStoreName;

    @Value("${chain.security.roles.store:roles}")
    private String rolesStoreName;


    public AccountLoadDao(Properties streamProps, ObjectMapper mapper) {
        super(streamProps);
        this.mapper = mapper;
    }

    /**
     * Reports the three topic names only, not the store names.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AccountLoadDao{");
        sb.append("accountTopic='").append(accountTopic).append('\'');
        sb.append(", credentialsTopic='").append(credentialsTopic).append('\'');
        sb.append(", rolesTopic='").append(rolesTopic).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Global tables copy every partition of their topic to each instance, so any instance can
     * answer a load for any key without routing to another host.
     */
    protected StreamsBuilder buildStreams() {
        final StreamsBuilder builder = new StreamsBuilder();

        final Serde<String> keySerDes = Serdes.String();
        final Serde<Account> accountSer = KafkaUtil.getSerDes(Account.class, false, mapper);
        // Maps JSON type ids written under another package onto the local Credentials and Account
        // classes, so records that carry those type ids deserialize into this module's types. The
        // same map configures both value serdes, and false marks them as value serdes.
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("spring.json.type.mapping", "inc.accentro.integration.auth.core.domain.Credentials:inc.yukawa.chain.security.domain.Credentials," +
                "inc.accentro.integration.auth.core.domain.Account:inc.yukawa.chain.security.domain.Account");

        accountSer.configure(cfg, false);
        final Serde<Credentials> passSer = KafkaUtil.getSerDes(Credentials.class, false, mapper);
        passSer.configure(cfg, false);
        // Roles are kept per key as a JSON-encoded set of strings.
        final Serde<Set<String>> rolesSer = new JsonSerde(Set.class);

        final Materialized<String, Account, KeyValueStore<Bytes, byte[]>> accountStore =
                Materialized.<String, Account>as(Stores.inMemoryKeyValueStore(accountsStoreName))
                        .withKeySerde(keySerDes)
                        .withValueSerde(accountSer);

        final Materialized<String, Credentials, KeyValueStore<Bytes, byte[]>> credentialsStore =
                Materialized.<String, Credentials>as(Stores.inMemoryKeyValueStore(credentialsStoreName))
                        .withKeySerde(keySerDes)
                        .withValueSerde(passSer);

        final Materialized<String, Set<String>, KeyValueStore<Bytes, byte[]>> rolesStore =
                Materialized.<String, Set<String>>as(Stores.inMemoryKeyValueStore(rolesStoreName))
                        .withKeySerde(keySerDes)
                        .withValueSerde(rolesSer);

        // Each table reads its topic with the same String key serde its store uses, so the stored
        // keys match the plain keys passed to load.
        builder.globalTable(accountTopic, Consumed.with(keySerDes, accountSer), accountStore);
        builder.globalTable(credentialsTopic, Consumed.with(keySerDes, passSer), credentialsStore);
        builder.globalTable(rolesTopic, Consumed.with(keySerDes, rolesSer), rolesStore);

        return builder;
    }

    private Credentials readValue(String value) {
        try {
            return mapper.readValue(value, Credentials.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Emits nothing when no account exists for the key, since zipWith completes empty if either
     * side is empty. A missing credentials record becomes a new empty Credentials and missing
     * roles become an empty set, so neither empties the result. Both are set on the account before
     * it is emitted.
     */
    @Override
    public Mono<Account> load(String key) {
        return loadAccount(key).zipWith(
                loadCredentials(key).defaultIfEmpty(new Credentials()),
                (acc, cre) -> {
                    acc.setCredentials(cre);
                    return acc;
                }
        ).zipWith(
                loadRoles(key).defaultIfEmpty(Collections.emptySet()),
                (acc, roles) -> {
                    acc.setRoles(roles);
                    return acc;
                }
        );
    }


    /**
     * The store is looked up only when the Mono is subscribed, not when this method is called.
     * filter turns a missing key into an empty Mono, and the key is read twice, once to test it
     * and once to map it.
     */
    public Mono<Account> loadAccount(String key) {
        log.debug("Load: {} from {} of {}", key, accountsStoreName, accountTopic);
        return Mono.fromSupplier(this::waitForAccountsStore)
                .filter(s -> s.get(key) != null)
                .map(s -> s.get(key));
    }

    public Mono<Credentials> loadCredentials(String key) {
        log.debug("Load: {} from {} of {}", key, credentialsStoreName, credentialsTopic);
        return Mono.fromSupplier(this::waitForCredentialsStore)
                .filter(s -> s.get(key) != null)
                .map(s -> s.get(key));
    }

    public Mono<Set<String>> loadRoles(String key) {
        log.debug("Load: {} from {} of {}", key, rolesStoreName, rolesTopic);
        return Mono.fromSupplier(this::waitForRolesStore)
                .filter(s -> s.get(key) != null)
                .map(s -> s.get(key));
    }

    /**
     * Each waiter asks StreamUtil for its named store, using the streams instance and timeout from
     * KafkaStreamsDao; the three differ only in store name and value type.
     */
    protected ReadOnlyKeyValueStore<String, Account> waitForAccountsStore() {
        final QueryableStoreType<ReadOnlyKeyValueStore<String, Account>> st = QueryableStoreTypes.keyValueStore();
        return StreamUtil.waitUntilStoreIsQueryable(accountsStoreName, st, streams, timeout);
    }

    protected ReadOnlyKeyValueStore<String, Credentials> waitForCredentialsStore() {
        final QueryableStoreType<ReadOnlyKeyValueStore<String, Credentials>> st = QueryableStoreTypes.keyValueStore();
        return StreamUtil.waitUntilStoreIsQueryable(credentialsStoreName, st, streams, timeout);
    }

    protected ReadOnlyKeyValueStore<String, Set<String>> waitForRolesStore() {
        final QueryableStoreType<ReadOnlyKeyValueStore<String, Set<String>>> st = QueryableStoreTypes.keyValueStore();
        return StreamUtil.waitUntilStoreIsQueryable(rolesStoreName, st, streams, timeout);
    }


}
