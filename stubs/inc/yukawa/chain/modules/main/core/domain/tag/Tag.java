/*
 * Stand-in: the main module's Tag model belongs to another product; the main TypeScript
 * generator only names its class, so this plain model has no fields.
 */
package inc.yukawa.chain.modules.main.core.domain.tag;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Tag")
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;
}
