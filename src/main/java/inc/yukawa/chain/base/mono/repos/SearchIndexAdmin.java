/*
 * Reactive administration contract for a search index, exposing its name and field mapping, plus a
 * callback-style mapping load.
 */
package inc.yukawa.chain.base.mono.repos;

import java.util.Map;
import java.util.function.Consumer;

import reactor.core.publisher.Mono;

public interface SearchIndexAdmin {

    Mono<String> getIndexName();

    Mono<Map<String, ?>> loadMapping();

    @Deprecated
    void loadMapping(final Consumer<Map<String, ?>> onSuccess, final Consumer<Throwable> onError);

}
