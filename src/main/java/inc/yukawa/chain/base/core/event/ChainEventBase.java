/*
 * Stores an event's module, name and timestamp and builds toString from the ChainEvent getters,
 * while subclasses supply the payload. toStringFields reads values through the getters, not the
 * fields, so a subclass that overrides a getter or toStringFields changes the printed text.
 * Unknown JSON properties are ignored when read.
 */
package inc.yukawa.chain.base.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ChainEventBase")
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ChainEventBase<P> implements ChainEvent<P>, Serializable {

    private static final long serialVersionUID = 5636697246586151424L;

    private String module, name;
    private Date timeStamp;

    /**
     * Leaves module, name and timeStamp null, so they must be set through the setters.
     */
    public ChainEventBase() {
    }

    public ChainEventBase(String module, String name) {
        this.module = module;
        this.name = name;
    }

    /**
     * Like the two-argument form, but also sets timeStamp, which the two-argument form leaves
     * null.
     */
    public ChainEventBase(String module, String name, Date timeStamp) {
        this.module = module;
        this.name = name;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // toStringFields always starts with ", name=", so replaceFirst drops only that leading
        // separator. Example: ", name=x, module=m" gives "AccessEvent{name=x, module=m}".
        return getClass().getSimpleName() + "{" + toStringFields().replaceFirst(", ", "") + '}';
    }

    protected String toStringFields() {
        String s = ", name=" + getName();
        // Only name is printed unconditionally, even as name=null; each later value is appended
        // only when non-null.
        if(getModule() != null) s += ", module=" + getModule();
        if(getTx() != null) s += ", tx=" + getTx();
        if(getTimeStamp() != null) s += ", timeStamp=" + getTimeStamp();
        if(getPayload() != null) s += ", payload=" + getPayload();
        return s;
    }

    @Override
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Always null here, so toStringFields omits tx unless a subclass overrides this getter.
     */
    @Override
    public String getTx() {
        return null;
    }

}
