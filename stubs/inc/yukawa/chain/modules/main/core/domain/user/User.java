/*
 * Stand-in: the main module's User model belongs to another product; the main TypeScript
 * generator only names its class, so this plain model has no fields.
 */
package inc.yukawa.chain.modules.main.core.domain.user;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "User")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
}
