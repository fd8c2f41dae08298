/*
 * Concrete event that adds a stored payload to ChainEventBase, so toString shows the payload when
 * it is set; it maps to the XML root element chain-event.
 */
package inc.yukawa.chain.base.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "chain-event")
@XmlType(name = "ChainEventBean")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChainEventBean<P> extends ChainEventBase<P> {

    private static final long serialVersionUID = -4009812417530933032L;

    /**
     * When null, toStringFields leaves out the payload entry.
     */
    private P payload;

    public ChainEventBean() {
    }

    public ChainEventBean(String module, String name, P payload) {
        super(module, name);
        this.payload = payload;
    }

    @Override
    public P getPayload() {
        return payload;
    }

    public void setPayload(P payload) {
        this.payload = payload;
    }
}
