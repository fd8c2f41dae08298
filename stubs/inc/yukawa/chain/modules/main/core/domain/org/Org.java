/*
 * Stand-in: the main module's Org model belongs to another product; the main TypeScript
 * generator only names its class, so this plain model has no fields.
 */
package inc.yukawa.chain.modules.main.core.domain.org;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Org")
public class Org implements Serializable {

    private static final long serialVersionUID = 1L;
}
