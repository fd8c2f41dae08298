/*
 * Stand-in: the main module's Setting model belongs to another product; the main TypeScript
 * generator only names its class, so this plain model has no fields.
 */
package inc.yukawa.chain.modules.main.core.domain.setting;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Setting")
public class Setting implements Serializable {

    private static final long serialVersionUID = 1L;
}
