package inc.yukawa.chain.base.core.domain.range;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import inc.yukawa.chain.base.core.domain.module.ModuleFilter;
import inc.yukawa.chain.base.core.filter.OrderDir;
import inc.yukawa.chain.base.core.filter.Pager;
import inc.yukawa.chain.base.core.filter.TableFilter;
import inc.yukawa.chain.security.filter.AccountFilter;

import java.util.Date;

import org.junit.jupiter.api.Test;

class RangeAndFilterTest {

    @Test
    void dateRangeBoundsAreInclusiveAndAMissingBoundIsOpen() {
        Date from = new Date(1000);
        Date to = new Date(2000);
        DateRange range = new DateRange(from, to);

        assertThat(range.isInRange(from)).isTrue();
        assertThat(range.isInRange(to)).isTrue();
        assertThat(range.isInRange(new Date(999))).isFalse();
        assertThat(range.isInRange(new Date(2001))).isFalse();
        // A null date counts as in range.
        assertThat(range.isInRange(null)).isTrue();
        // A range built with only a start has an open end, so even the largest Date passes.
        assertThat(new DateRange(from).isInRange(new Date(Long.MAX_VALUE))).isTrue();
    }

    @Test
    void dataRangeWithoutBoundsChecksRefusesRangeTests() {
        // IntRange has no bounds check of its own, so it throws instead of answering.
        assertThatThrownBy(() -> new IntRange(1, 2).isInRange(1)).isInstanceOf(UnsupportedOperationException.class);
        assertThat(new DataRange<>().isSet()).isFalse();
        // One bound is enough for isSet, and either side may be null.
        assertThat(new DataRange<>(null, 1).isSet()).isTrue();
        // Equality depends on the class: a plain DataRange differs from a DateRange with the same
        // bound.
        assertThat(new DataRange<>(new Date(1), null)).isNotEqualTo(new DateRange(new Date(1)));
    }

    @Test
    void tableFiltersAreEqualOnTheirOwnFieldsAcrossSubclasses() {
        Pager pager = new Pager(10);
        TableFilter accounts = filter(new AccountFilter(), pager);
        TableFilter modules = filter(new ModuleFilter(), pager);

        // Subclasses compare equal and hash alike when their shared TableFilter fields match, so
        // they can collide as map keys.
        assertThat(accounts).isEqualTo(modules).hasSameHashCodeAs(modules);
        modules.setOrderDir(OrderDir.ASC);
        assertThat(accounts).isNotEqualTo(modules);
    }

    private static TableFilter filter(TableFilter filter, Pager pager) {
        filter.setKeyword("k");
        filter.setPager(pager);
        filter.setOrderDir(OrderDir.DESC);
        return filter;
    }
}
