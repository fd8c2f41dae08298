/*
 * Stand-in: the main module's Group model belongs to another product; the main TypeScript
 * generator only names its class, so this plain model has no fields.
 */
package inc.yukawa.chain.modules.main.core.domain.group;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Group")
public class Group implements Serializable {

    private static final long serialVersionUID = 1L;
}
