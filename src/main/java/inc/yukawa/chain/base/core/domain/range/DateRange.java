/*
 * Binds DataRange to java.util.Date and implements the bound comparisons, so isInRange works with
 * inclusive bounds and null bounds treated as open.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DateRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DateRange extends DataRange<java.util.Date> implements Serializable {
    public static final long serialVersionUID = -1689762764L;

    public DateRange() {
    }

    public DateRange(Date from) {
        this(from, null);
    }

    public DateRange(Date from, Date to) {
        super(from, to);
    }

    @Override
    public boolean isBeforeStart(Date check) {
        // A null check value or an open start is never before the start.
        if (check == null || getFrom() == null) {
            return false;
        }
        // from 10:00 and check 09:00 gives compareTo > 0, so the check is before the start; an
        // equal check gives 0 and is not.
        return getFrom().compareTo(check) > 0;
    }

    @Override
    public boolean isAfterEnd(Date check) {
        // A null check value or an open end is never after the end.
        if (check == null || getTo() == null) {
            return false;
        }
        return getTo().compareTo(check) < 0;
    }
}
