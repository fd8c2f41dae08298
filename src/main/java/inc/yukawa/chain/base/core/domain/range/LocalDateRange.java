/*
 * Binds DataRange to LocalDate bounds and adds an XML type name.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.time.LocalDate;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LocalDateRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalDateRange extends DataRange<LocalDate> implements Serializable {
    public static final long serialVersionUID = -1689762764L;

    public LocalDateRange() {
    }

    public LocalDateRange(LocalDate from) {
        // Leaves the end null, so the range is open-ended.
        this(from, null);
    }

    public LocalDateRange(LocalDate from, LocalDate to) {
        super(from, to);
    }

}
