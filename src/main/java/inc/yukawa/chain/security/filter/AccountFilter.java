package inc.yukawa.chain.security.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.filter.TableFilter;

import javax.xml.bind.annotation.XmlType;

/**
 * Filter for account queries; it adds no fields to the table filter.
 */
@XmlType(name = "AccountFilter")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountFilter extends TableFilter {

    /**
     * Fixed serial version for this subclass, which holds no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
