/*
 * Binds DataRange to BigDecimal bounds and adds an XML type name.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BigDecimalRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BigDecimalRange extends DataRange<BigDecimal> implements Serializable {
    public static final long serialVersionUID = -1689762764L;

    public BigDecimalRange() {
    }

    /**
     * Leaves the upper bound null, giving a range that is open at the top.
     */
    public BigDecimalRange(BigDecimal from) {
        this(from, null);
    }

    public BigDecimalRange(BigDecimal from, BigDecimal to) {
        super(from, to);
    }
}
