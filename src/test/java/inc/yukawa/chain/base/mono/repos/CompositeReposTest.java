package inc.yukawa.chain.base.mono.repos;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.ResultDetail;
import inc.yukawa.chain.base.mono.dao.MonoDao;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import reactor.core.publisher.Mono;

class CompositeReposTest {

    private final MapDao dao = new MapDao();
    /**
     * repos reads and writes only through dao, so the tests check dao.store directly.
     */
    private final CompositeRepos<String, String, String> repos = new CompositeRepos<String, String, String>(dao) {
    };

    @Test
    void editWithANullValueRemovesTheKey() {
        dao.store.put("a", "1");

        // A null value means delete, so the edit becomes deleteKey and reports a DELETE message.
        EditResult result = repos.edit("a", null).block();

        assertThat(dao.store).doesNotContainKey("a");
        assertThat(result.getOperation()).isEqualTo("deleteKey");
        assertThat(result.getMessages()).singleElement().extracting(ResultDetail::getCode).isEqualTo("DELETE");
    }

    @Test
    void removeKeyWarnsNotFoundForAMissingKey() {
        // Removing an absent key is not an error; it yields a NOT_FOUND warning.
        ResultDetail detail = repos.removeKey("missing").block().getMessages().get(0);

        assertThat(detail.getCode()).isEqualTo("NOT_FOUND");
        assertThat(detail.getLevel()).isEqualTo(ResultDetail.LVL_WARNING);
    }

    @Test
    void removeAllMergesOneResultPerKey() {
        dao.store.putAll(Map.of("a1", "1", "a2", "2", "b", "3"));

        // "a" is a key prefix: a1 and a2 are removed and b stays, with one message per deleted key
        // whose text is that key.
        EditResult result = repos.removeAll("a").block();

        assertThat(result.getOperation()).isEqualTo("removeAll");
        assertThat(result.getMessages()).extracting(ResultDetail::getText).containsExactlyInAnyOrder("a1", "a2");
        assertThat(dao.store).containsOnlyKeys("b");
    }

    @Test
    void readDefaultsAnswerThroughMap() {
        dao.store.putAll(Map.of("a1", "1", "a2", "2", "b", "3"));

        // The default finders are built on map, so they follow the TreeMap key order, with a1
        // before a2.
        assertThat(dao.find("a").collectList().block()).containsExactly("1", "2");
        assertThat(dao.findKeys("a").collectList().block()).containsExactly("a1", "a2");
        assertThat(dao.count("a").block()).isEqualTo(2);
        assertThat(dao.query("a").block().getRows()).isEqualTo(2);
        assertThat(dao.read("b").block()).isEqualTo("3");
        assertThat(dao.read("c").blockOptional()).isEmpty();
        // read expects at most one match: two matching keys throw IndexOutOfBoundsException, and
        // none gives empty.
        assertThatThrownBy(() -> dao.read("a").block()).isInstanceOf(IndexOutOfBoundsException.class);
    }

    /**
     * Values by key; the filter is a key prefix.
     */
    static class MapDao implements MonoDao<String, String, String> {
        final Map<String, String> store = new HashMap<>();

        @Override
        public Mono<String> load(String key) {
            return Mono.justOrEmpty(store.get(key));
        }

        @Override
        public Mono<Map<String, String>> map(String prefix) {
            // The copy sorts the keys and lets the filter run without touching store.
            Map<String, String> found = new TreeMap<>(store);
            found.keySet().removeIf(k -> !k.startsWith(prefix));
            return Mono.just(found);
        }

        @Override
        public Mono<String> put(String key, String value) {
            store.put(key, value);
            return Mono.just(value);
        }

        @Override
        public Mono<Integer> deleteKey(String key) {
            // 1 when a value was removed, 0 when the key was absent.
            return Mono.just(store.remove(key) != null ? 1 : 0);
        }
    }
}
