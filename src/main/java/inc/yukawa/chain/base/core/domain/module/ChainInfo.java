/*
 * Describes a chain as a component record that keeps the set of module records belonging to it.
 */
package inc.yukawa.chain.base.core.domain.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class ChainInfo extends CompInfo {

    private static final long serialVersionUID = -5444506498308999268L;

    /**
     * Starts as an empty HashSet, so getModules returns a usable set until setModules replaces it,
     * possibly with null.
     */
    private Set<ModuleInfo> modules = new HashSet<>();

    /**
     * Name and description stay null here.
     */
    public ChainInfo(String shortName, String apiUrl) {
        super(shortName, apiUrl);
    }

    public ChainInfo(String name, String shortName, String description, String apiUrl) {
        super(name, shortName, description, apiUrl);
    }

    public ChainInfo() {
        super();
    }

    @XmlElementWrapper(name = "modules")
    @XmlElement(name = "module")
    @JsonProperty("modules")
    public Set<ModuleInfo> getModules() {
        return modules;
    }

    public void setModules(Set<ModuleInfo> modules) {
        this.modules = modules;
    }
}
