/*
 * Provides a generic pair of nullable from/to bounds with setters, value equality and a readable
 * text form. The membership test isInRange combines isBeforeStart and isAfterEnd. Both of those
 * throw in this base class, so the test only works in subclasses that override them, such as
 * DateRange.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.Objects;

@ApiModel
public class DataRange<V> implements Range<V>, Serializable {

    private static final long serialVersionUID = -2264502484393270341L;

    private V valueFrom;
    private V valueTo;

    public DataRange() {
    }

    public DataRange(V valueFrom) {
        this.valueFrom = valueFrom;
    }

    public DataRange(V valueFrom, V valueTo) {
        this.valueFrom = valueFrom;
        this.valueTo = valueTo;
    }

    @Override
    public V getFrom() {
        return valueFrom;
    }

    public void setFrom(V valueFrom) {
        this.valueFrom = valueFrom;
    }

    @Override
    public V getTo() {
        return valueTo;
    }

    public void setTo(V valueTo) {
        this.valueTo = valueTo;
    }

    /**
     * @return true if at least one of fields is not null
     */
    @JsonIgnore
    public boolean isSet() {
        // A range with both bounds null counts as unset; the method is hidden from JSON so it is
        // not written as a property.
        return valueTo != null || valueFrom != null;
    }

    /**
     * A value is in range when it is neither before the start nor after the end. With DateRange's
     * overrides, a date equal to either bound is inside.
     */
    public boolean isInRange(V check) {
        return !(isBeforeStart(check) || isAfterEnd(check));
    }

    public boolean isBeforeStart(V check) {
        // Subclasses that support comparison must override this method and isAfterEnd.
        throw new UnsupportedOperationException("DataRange.isBefore: not supported");
    }

    public boolean isAfterEnd(V check) {
        throw new UnsupportedOperationException("DataRange.isAfter: not supported");
    }

    @Override
    public String toString() {
        // Strips the leading ", " written by toStringFields, so IntRange(1, 5) prints
        // IntRange{from=1, to=5}.
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString()
                .replaceFirst(", ", "")
                + '}';
    }

    protected StringBuilder toStringFields(StringBuilder buffer) {
        return buffer
                .append(", from=").append(valueFrom)
                .append(", to=").append(valueTo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class is compared, so an IntRange and a plain DataRange with the same
        // bounds are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        DataRange<?> dataRange = (DataRange) o;
        return Objects.equals(valueFrom, dataRange.valueFrom) &&
                Objects.equals(valueTo, dataRange.valueTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(valueFrom, valueTo);
    }
}
