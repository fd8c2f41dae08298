/**
 * Binds the package's JAXB types to one XML namespace, written with the prefix res.
 */
@XmlSchema(namespace = "http://www.vendor.example/chain/core/domain/result", xmlns = @XmlNs(prefix = "res", namespaceURI = "http://www.vendor.example/chain/core/domain/result"))
package inc.yukawa.chain.base.core.domain.result;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
