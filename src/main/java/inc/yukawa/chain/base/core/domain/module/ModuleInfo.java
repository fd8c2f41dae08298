/*
 * Describes a module as a component record that owns a set of aspect records. It adds a "reg"
 * property that reads and writes the inherited short name. The aspects are written in XML as
 * "aspect" elements inside an "aspects" wrapper.
 */
package inc.yukawa.chain.base.core.domain.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "module")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "ModuleInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleInfo extends CompInfo implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * Starts as an empty HashSet so callers can add aspects at once; setAspects may replace it.
     */
    private Set<AspectInfo> aspects = new HashSet<>();

    public ModuleInfo() {

    }

    public ModuleInfo(String shortName, String apiUrl) {
        super(shortName, apiUrl);
    }

    /**
     * This is the only constructor here that also sets a version.
     */
    public ModuleInfo(String name, String shortName, String description, String apiUrl, String ver) {
        super(name, shortName, description, apiUrl, ver);
    }

    @XmlElementWrapper(name = "aspects")
    @XmlElement(name = "aspect")
    @JsonProperty("aspects")
    public Set<AspectInfo> getAspects() {
        return aspects;
    }

    public void setAspects(Set<AspectInfo> aspects) {
        this.aspects = aspects;
    }

    /**
     * Both getReg and setReg are public, so with PUBLIC_MEMBER access, and with Jackson's default
     * rules, "reg" is mapped as a property backed by the short name.
     */
    public String getReg() {
        return getShortName();
    }

    public void setReg(String reg) {
        setShortName(reg);
    }
}
