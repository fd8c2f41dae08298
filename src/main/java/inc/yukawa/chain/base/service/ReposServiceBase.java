/*
 * Base for services backed by a MonoRepository, holding the repository and an optional Validator
 * for subclasses to use.
 */
package inc.yukawa.chain.base.service;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.mono.repos.MonoRepository;

import javax.validation.Validator;

import reactor.core.publisher.Flux;

public abstract class ReposServiceBase<K, V, F> extends AspectServiceBase {

    protected final MonoRepository<K, V, F> repository;
    protected final Validator validator;

    protected ReposServiceBase(MonoRepository<K, V, F> repository) {
        // With this constructor the validator field stays null.
        this(repository, null);
    }

    protected ReposServiceBase(MonoRepository<K, V, F> repository, Validator validator) {
        this.repository = repository;
        this.validator = validator;
    }

    /**
     * Passes the repository's metadata stream through unchanged.
     */
    public Flux<HostStoreInfo> meta() {
        return repository.meta();
    }

}
