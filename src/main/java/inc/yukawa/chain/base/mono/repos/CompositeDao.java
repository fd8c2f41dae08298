/*
 * Assembles one DAO from separate load, read and write parts and forwards each call unchanged to
 * the part that owns it, so reads and writes can be served by different stores.
 */
package inc.yukawa.chain.base.mono.repos;

import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.mono.dao.MonoDao;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;

import java.util.Map;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class CompositeDao<K, V, F> implements MonoDao<K, V, F> {

    /**
     * The two-argument constructor fills this with the read DAO, which works because MonoReadDao
     * extends MonoLoadDao.
     */
    protected final MonoLoadDao<K, V> loadDao;
    protected final MonoReadDao<K, V, F> readDao;
    protected final MonoWriteDao<K, V> writeDao;

    public CompositeDao(MonoLoadDao<K, V> loadDao, MonoReadDao<K, V, F> readDao, MonoWriteDao<K, V> writeDao) {
        this.loadDao = loadDao;
        this.readDao = readDao;
        this.writeDao = writeDao;
    }

    public CompositeDao(MonoReadDao<K, V, F> readDao, MonoWriteDao<K, V> writeDao) {
        this(readDao, readDao, writeDao);
    }

    // LoadDao, ReadDao
    @Override
    public Mono<V> load(K id) {
        return loadDao.load(id);
    }

    // ReadDao
    @Override
    public Flux<V> find(F filter) {
        // Forwarding find matters: without it the default find would run through this object's map
        // and skip any find override on the read part.
        return readDao.find(filter);
    }

    @Override
    public Mono<QueryResult<V>> query(F filter) {
        return readDao.query(filter);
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
        // findKeys is not forwarded, so it goes through this map to readDao.map and bypasses any
        // findKeys override on the read part.
        return readDao.map(filter);
    }

    // WriteDao
    @Override
    public Mono<V> put(K key, V value) {
        return writeDao.put(key, value);
    }

    @Override
    public Mono<Integer> deleteKey(K id) {
        return writeDao.deleteKey(id);
    }
}
