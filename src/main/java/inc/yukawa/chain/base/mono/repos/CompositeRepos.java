/*
 * Implements the repository on top of separate load, read and write DAOs: reads and writes are
 * forwarded, and the edit and remove operations turn the write DAO's results into EditResult
 * records. removeAll asks the read DAO for matching keys and deletes each through removeKey, so
 * the read and write parts must agree on keys. The single-argument edit and meta throw here.
 */
package inc.yukawa.chain.base.mono.repos;

import com.fasterxml.jackson.core.type.TypeReference;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.core.domain.result.ResultDetail;
import inc.yukawa.chain.base.mono.dao.MonoDao;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;

import java.util.Map;
import java.util.Objects;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public abstract class CompositeRepos<K, V, F> implements MonoRepository<K, V, F> {

    protected final MonoLoadDao<K, V> loadDao;
    protected final MonoReadDao<K, V, F> readDao;
    protected final MonoWriteDao<K, V> writeDao;
    private final TypeReference<V> type = new TypeReference<V>() {
    };

    public CompositeRepos(MonoDao<K, V, F> dao) {
        // One DAO serves all three roles.
        this(dao, dao, dao);
    }

    public CompositeRepos(MonoLoadDao<K, V> loadDao, MonoReadDao<K, V, F> readDao, MonoWriteDao<K, V> writeDao) {
        this.loadDao = loadDao;
        this.readDao = readDao;
        this.writeDao = writeDao;
    }

    public CompositeRepos(MonoReadDao<K, V, F> readDao, MonoWriteDao<K, V> writeDao) {
        this(readDao, readDao, writeDao);
    }

    @Override
    public Mono<V> load(K id) {
        // The null check throws at call time, before any Mono is built, so callers get an
        // exception rather than an error signal.
        Objects.requireNonNull(id, "key");
        return loadDao.load(id);
    }

    @Override
    public Mono<V> read(F filter) {
        return readDao.read(filter);
    }

    @Override
    public Mono<Long> count(F filter) {
        return readDao.count(filter);
    }

    @Override
    public Mono<Map<K, V>> map(F filter) {
        return readDao.map(filter);
    }

    @Override
    public Flux<V> find(F filter) {
        // Only find and query reject a null filter; read, count and map pass it on to the read DAO
        // unchanged.
        Objects.requireNonNull(filter, "filter");
        return readDao.find(filter);
    }

    @Override
    public Mono<QueryResult<V>> query(F filter) {
        Objects.requireNonNull(filter, "filter");
        return readDao.query(filter);
    }

    @Override
    public Mono<V> put(K key, V value) {
        return writeDao.put(key, value);
    }

    @Override
    public Mono<Integer> deleteKey(K id) {
        return writeDao.deleteKey(id);
    }

    @Override
    public Mono<EditResult> edit(V value) {
        throw new UnsupportedOperationException("CompositeRepos.edit not implemented");
    }

    @Override
    public Mono<EditResult> edit(K key, V value) {
        // A null value means delete, so edit(k, null) gives the same result as removeKey(k),
        // including its null-key check.
        if (value == null) {
            return removeKey(key);
        }
        // The value emitted by put is discarded; the result records only the operation name, the
        // key's runtime class and its string form, and an empty put leaves the result empty.
        return writeDao.put(key,value)
                .map(integer-> new EditResult("edit", key.getClass(), String.valueOf(key)));
    }

    @Override
    public Mono<EditResult> removeAll(F filter) {
        // read dao supplies the keys, each one is removed and the results merged
        // Removals run concurrently through flatMap, so results are merged in completion order,
        // not key order.
        return readDao.findKeys(filter)
                .flatMap(k->removeKey(k))
                .collectList()
                .map(delResults -> {
                    // A new result per subscription, so a resubscribe does not merge into an
                    // earlier one.
                    EditResult result = new EditResult("removeAll", getValueFqn(), filter.toString());
                    // With no matching keys the list is empty and the result carries only the
                    // operation name, value type name and filter text.
                    delResults.forEach(result::merge);
                    return result;
                }) ;
    }

    @Override
    public Mono<EditResult> removeKey(K key) {
        Objects.requireNonNull(key, "key");
        // A count of zero becomes a NOT_FOUND warning and any other count a DELETE info, both
        // tagged with the key text and this concrete class's simple name; deleting an absent key 7
        // gives warn("7", "NOT_FOUND", ...).
        return writeDao.deleteKey(key)
                .map(count-> new EditResult("deleteKey", key.getClass(), String.valueOf(key),
                        count==0
                                ?ResultDetail.warn(key+"", "NOT_FOUND", this.getClass().getSimpleName())
                                :ResultDetail.info(key+"", "DELETE", this.getClass().getSimpleName())));
    }

    /**
     * Supplies the scope label of the removeAll result.
     */
    protected String getValueFqn() {
        return type.getType().getTypeName();
    }

    @Override
    public Flux<HostStoreInfo> meta() {
        throw new UnsupportedOperationException("CompositeRepos.meta not implemented");
    }
}
