/*
 * Extends the reactive DAO contract with edit and remove operations that report an EditResult,
 * plus meta for store host information. Each default here throws UnsupportedOperationException
 * naming the implementing class, so an implementer overrides only what it supports, while meta has
 * no default.
 */
package inc.yukawa.chain.base.mono.repos;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Repository
 *
 * @param <K> The type of key
 * @param <V> the type of value
 * @param <F> the type of Filter
 */
public interface MonoRepository<K, V, F> extends MonoLoadDao<K, V>, MonoReadDao<K, V, F>, MonoWriteDao<K, V> {

    /**
     * Replacing the MonoReadDao defaults means find and query here no longer fall back to map;
     * they throw unless overridden.
     */
    @Override
    default Mono<V> load(K id) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".load not implemented");
    }

    @Override
    default Flux<V> find(F filter) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".find not implemented");
    }

    @Override
    default Mono<QueryResult<V>> query(F filter) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".query not implemented");
    }

    default Mono<EditResult> edit(V value) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".edit not implemented");
    }

    /**
     * CompositeRepos treats a null value here as a removal of the key.
     */
    default Mono<EditResult> edit(K key, V value) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".edit not implemented");
    }

    default Mono<EditResult> removeAll(F filter) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".removeAll not implemented");
    }

    default Mono<EditResult> removeKey(K id) {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()+".deleteKey not implemented");
    }

    /**
     * Abstract, so every concrete repository must provide it.
     */
    Flux<HostStoreInfo> meta();
}
