/*
 * Runs three Kafka DAOs as beans of one Spring context against an embedded broker, and checks what
 * each one serves after records are written through separate producers. The broker arrives through
 * start, which sets the topic properties and registers the beans before a single refresh starts
 * them; stop closes the context after all tests. Each DAO gets its own application id from props,
 * and each write goes through a fresh template from writeDao. Reads go through await because the
 * stores fill asynchronously after a write.
 */
package inc.yukawa.chain.security.kafka.dao;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.kafka.dao.mono.KafkaAsyncWriteDao;
import inc.yukawa.chain.kafka.util.StreamUtil;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.kafka.common.serialization.Serializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.kafka.streams.StreamsConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.support.serializer.JsonSerializer;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * The DAOs as beans of a context that injects their settings and starts their streams, on an
 * embedded broker.
 */
@EmbeddedKafka(topics = {"accounts", "credentials", "roles", "revocations"}, partitions = 1)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class KafkaDaoTest {

    private final ObjectMapper mapper = new ObjectMapper();
    // One context is shared by all tests, which the per-class lifecycle allows. The account tests
    // keep apart by key, since the repository and the first DAO both use the accounts topic.
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    private EmbeddedKafkaBroker broker;
    private String host;

    @BeforeAll
    void start(EmbeddedKafkaBroker broker) {
        this.broker = broker;
        // Resolved once, so the bean settings and the meta assertion compare the same address.
        host = StreamUtil.initHostAddress("auto");
        // Put first so these topic names take precedence over any other property source, and added
        // before refresh so they are present when the beans are created.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "chain.security.account.topic", "accounts",
                "chain.security.credentials.topic", "credentials",
                "chain.security.roles.topic", "roles",
                "chain.security.revocation.topic", "revocations")));
        // Distinct application ids keep each DAO's Kafka Streams consumer group and local state
        // apart from the others.
        context.registerBean(AccountLoadDao2.class, () -> new AccountLoadDao2(props("dao-accounts2"), mapper));
        context.registerBean(AccountRepository.class, () -> new AccountRepository(props("dao-accounts"), mapper, writeDao("accounts", new JsonSerializer<>(mapper))));
        context.registerBean(RevocationLoadDao.class, () -> new RevocationLoadDao(props("dao-revocations")));
        // Creates the three beans and starts their streams, so every registration must come before
        // this call.
        context.refresh();
    }

    @AfterAll
    void stop() {
        context.close();
    }

    @Test
    void accountLoadDao2MergesPartialUpdatesAndDisablesATombstonedAccount() throws Exception {
        AccountLoadDao2 dao = context.getBean(AccountLoadDao2.class);
        KafkaAsyncWriteDao<String, Object> accounts = writeDao("accounts", new JsonSerializer<>(mapper));
        accounts.put("ann", new Account(new Credentials("ann", "pw"), Set.of("R1"), true)).block();
        Account rolesOnly = new Account();
        rolesOnly.setRoles(Set.of("R2"));
        // This record has only roles set, yet the loaded account is expected to keep the password
        // and enabled flag of the first record.
        accounts.put("ann", rolesOnly).block();

        // Filtering on R2 makes await retry until the second record has reached the store, not
        // just the first.
        Account merged = await(() -> dao.load("ann").filter(a -> a.getRoles().contains("R2")).blockOptional());
        assertThat(merged.getPassword()).isEqualTo("pw");
        assertThat(merged.isEnabled()).isTrue();

        // Sends a tombstone for the key; the DAO is expected to keep the last merged account but
        // mark it disabled.
        accounts.deleteKey("ann").block();
        Account deleted = await(() -> dao.load("ann").filter(a -> !a.isEnabled()).blockOptional());
        assertThat(deleted.getRoles()).containsExactly("R2");
        assertThat(deleted.getPassword()).isEqualTo("pw");
    }

    @Test
    void accountLoadDao2MetaNamesThisHostAndItsStore() throws Exception {
        AccountLoadDao2 dao = context.getBean(AccountLoadDao2.class);
        dao.load("anyone").block();

        // The filter retries while meta still reports no store names, as it can before the streams
        // instance has registered its store.
        HostStoreInfo info = await(() -> dao.meta().filter(i -> !i.getStoreNames().isEmpty()).next().blockOptional());
        assertThat(info.getHost()).isEqualTo(host);
        // 3080 is the port that props writes into the application server setting.
        assertThat(info.getPort()).isEqualTo(3080);
        assertThat(info.getStoreNames()).contains("accounts");
    }

    @Test
    void deprecatedAccountRepositoryEditsThroughItsWriteDaoAndJoinsCredentialsAndRoles() throws Exception {
        AccountRepository repository = context.getBean(AccountRepository.class);
        // edit is expected to return the stored account keyed by its username.
        assertThat(repository.edit(new Account("bob")).block().getKey()).isEqualTo("bob");
        writeDao("credentials", new JsonSerializer<>(mapper)).put("bob", new Credentials("bob", "pw")).block();
        writeDao("roles", new JsonSerializer<>(mapper)).put("bob", new HashSet<>(Set.of("R"))).block();

        // Both conditions are needed because credentials and roles arrive on different topics and
        // can join in either order.
        Account joined = await(() -> repository.load("bob").filter(a -> !a.getRoles().isEmpty() && a.getPassword() != null).blockOptional());
        assertThat(joined.getUsername()).isEqualTo("bob");
        assertThat(joined.getRoles()).containsExactly("R");
    }

    @Test
    void revocationLoadDaoServesTheRevocationTopic() throws Exception {
        RevocationLoadDao dao = context.getBean(RevocationLoadDao.class);
        writeDao("revocations", new StringSerializer()).put("jti-1", "jti-1").block();

        assertThat(await(() -> dao.load("jti-1").blockOptional())).isEqualTo("jti-1");
        // The await on jti-1 first proves the store is serving, so the empty result for the
        // never-written jti-2 is a real miss and not a store still starting up.
        assertThat(dao.load("jti-2").blockOptional()).isEmpty();
    }

    // The application server entry, host followed by :3080, is what the DAOs report through meta.
    private Properties props(String appId) {
        Properties props = new Properties();
        props.put(StreamsConfig.APPLICATION_ID_CONFIG, appId);
        props.put(StreamsConfig.BOOTSTRAP_SERVERS_CONFIG, broker.getBrokersAsString());
        props.put(StreamsConfig.APPLICATION_SERVER_CONFIG, host + ":3080");
        return props;
    }

    // put and deleteKey take no topic, so the template's default topic decides where each record
    // goes; keys are always strings.
    private <V> KafkaAsyncWriteDao<String, V> writeDao(String topic, Serializer<V> serializer) {
        KafkaTemplate<String, V> template = new KafkaTemplate<>(new DefaultKafkaProducerFactory<>(
                KafkaTestUtils.producerProps(broker), new StringSerializer(), serializer));
        template.setDefaultTopic(topic);
        return new KafkaAsyncWriteDao<>(template);
    }

    // Polls up to 100 times with 200 ms pauses, so a value that never appears fails after about 20
    // s; an empty Optional means not yet.
    private static <T> T await(Supplier<Optional<T>> probe) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Optional<T> value = probe.get();
            if (value.isPresent()) {
                return value.get();
            }
            Thread.sleep(200);
        }
        throw new AssertionError("not within 20 s");
    }
}
