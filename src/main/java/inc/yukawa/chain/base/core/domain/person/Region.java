/*
 * Adds a region identifier to the Info record and includes it in the text form.
 */
package inc.yukawa.chain.base.core.domain.person;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.domain.info.Info;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Region extends Info {

    private String regionId;

    /**
     * regionId is written before the inherited fields, and only when it is non-null.
     */
    @Override
    public StringBuilder toStringFields(StringBuilder buffer) {
        if (getRegionId() != null) {
            buffer.append(", regionId=").append(getRegionId());
        }
        super.toStringFields(buffer);
        return buffer;
    }

    @Override
    public String toString() {
        // Every field entry starts with ", ", so replaceFirst removes the first one. regionId "R1"
        // gives "Region{regionId=R1, ...}" instead of "Region{, regionId=R1...}".
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString()
                .replaceFirst(", ", "")
                + '}';
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

}
