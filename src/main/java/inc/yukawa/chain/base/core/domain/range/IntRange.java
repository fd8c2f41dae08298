/*
 * Binds DataRange to Integer bounds and adds an XML type name.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IntRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class IntRange extends DataRange<Integer> implements Serializable {
    public static final long serialVersionUID = -1689657336L;

    public IntRange() {
    }

    /**
     * Either bound may be null to leave that side open.
     */
    public IntRange(Integer from, Integer to) {
        super(from, to);
    }
}
