/*
 * Declares filter-driven reads returning a list, query result, single value, count, or
 * key-to-value map.
 */
package inc.yukawa.chain.base.dao;

import inc.yukawa.chain.base.core.domain.result.QueryResult;

import java.util.List;
import java.util.Map;

public interface ReadDao<K, V, F> {
    List<V> find(F filter);

    QueryResult<V> query(F filter);

    V read(F filter);

    Long count(F filter);

    Map<K, V> map(F filter);
}
