/*
 * Turns the outcome of a reactive operation into an EditResult, with the operation name and key,
 * for service subclasses to return.
 */
package inc.yukawa.chain.base.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.ResultDetail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

import reactor.core.publisher.Mono;

public abstract class AspectServiceBase {

    private static final Logger log = LoggerFactory.getLogger(AspectServiceBase.class);

    // Data access errors become an error EditResult; any other error is logged and propagated.
    protected <T> Mono<EditResult> asEdit(String op, Mono<T> response, String key) {
        // A success records the runtime class of the emitted value; an empty response maps to
        // nothing and stays empty.
        return response.map(r -> new EditResult(op, r.getClass(), key))
                .onErrorResume(e -> e instanceof DataAccessException, e -> {
                    log.info("{} failed for '{}', reason: {}: '{}'", op, key, e.getClass().getSimpleName(), e.getMessage());
                    return Mono.just(new EditResult(op, e.getClass(), key, ResultDetail.error(e)));
                })
                .doOnError(e -> log.error(op + " failed: " + e.getMessage(), e));
    }
}
