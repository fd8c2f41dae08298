/*
 * Holds one aspect of a module as a flat component record: the inherited name, short name,
 * description and API URL, plus a set of request strings, with no links to other objects. The
 * constructors differ mainly in argument order and always leave the version null. Equality adds
 * the API URL to the superclass check. The request set is exposed to XML and JSON under the same
 * "requests" name.
 */
package inc.yukawa.chain.base.core.domain.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import inc.yukawa.chain.base.core.domain.info.Info;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Special class, to store module info without links
 * 
 */

@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "AspectInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AspectInfo extends CompInfo implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * Request strings for this aspect; this stays null unless a constructor or setRequests
     * supplies a set.
     */
    private Set<String> requests;

    /**
     * No param constructor
     */
    public AspectInfo() {

    }

    /**
     * The reg value goes into the short-name slot of the new Info, and the description is left
     * null.
     */
    public AspectInfo(String reg, String apiUrl, String name) {
        super(new Info(name, reg, null), apiUrl, null);
    }

    @Deprecated
    public AspectInfo(String reg, String apiUrl, Info info, Set<String> requests) {
        super(info, apiUrl, null);
        this.requests = requests;
    }

    public AspectInfo(String apiUrl, Info info, Set<String> requests) {
        super(info, apiUrl, null);
        this.requests = requests;
    }

    /**
     * Takes the same values as the constructor above, with the Info first.
     */
    public AspectInfo(Info info, String apiUrl, Set<String> requests) {
        super(info, apiUrl, null);
        this.requests = requests;
    }

    public AspectInfo(String name, String shortName, String description, String apiUrl, Set<String> requests) {
        super(new Info(name, shortName, description), apiUrl, null);
        this.requests = requests;
    }

    /**
     * Two aspects are equal only if the superclass check passes and their API URLs match, where
     * two null URLs count as matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectInfo)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        AspectInfo that = (AspectInfo) o;

        return Objects.equals(getApiUrl(), that.getApiUrl());
    }

    /**
     * The hash uses only the short name, so aspects that share a short name but differ in URL land
     * in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getShortName());
    }

    /**
     * In XML, each request is written as a "request" element inside a "requests" wrapper.
     */
    @XmlElementWrapper(name = "requests")
    @XmlElement(name = "request")
    @JsonProperty("requests")
    public Set<String> getRequests() {
        return requests;
    }

    public void setRequests(Set<String> requests) {
        this.requests = requests;
    }

}
