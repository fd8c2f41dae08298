/*
 * Provides the base record shared by chain, module and aspect infos: the Info identity fields plus
 * an API URL and an optional version. Several constructors fill different subsets of these fields.
 * toString prints the short name under the label "reg".
 */
package inc.yukawa.chain.base.core.domain.module;

import inc.yukawa.chain.base.core.domain.info.Info;

public abstract class CompInfo extends Info {

    private static final long serialVersionUID = -358071773172116262L;

    private String apiUrl;

    /**
     * Stays null when one of the constructors without a version argument is used.
     */
    private String version;

    /**
     * Compat
     *
     * @param shortName
     * @param apiUrl
     */
    public CompInfo(String shortName, String apiUrl) {
        // Only the short name is set; name and description are null.
        super(null, shortName, null);
        this.apiUrl = apiUrl;
    }

    /**
     * Compat
     *
     * @param name
     * @param shortName
     * @param description
     * @param apiUrl
     */
    public CompInfo(String name, String shortName, String description, String apiUrl) {
        super(name, shortName, description);
        this.apiUrl = apiUrl;
    }

    public CompInfo(String name, String shortName, String description, String apiUrl, String version) {
        super(name, shortName, description);
        this.apiUrl = apiUrl;
        this.version = version;
    }

    public CompInfo() {
    }

    /**
     * Builds on an existing Info instead of taking separate name, short name and description
     * strings.
     */
    public CompInfo(Info info, String apiUrl, String version) {
        super(info);
        this.apiUrl = apiUrl;
        this.version = version;
    }

    /**
     * The short name is labelled "reg", and name and version appear only when they are non-null,
     * so shortName "m1" with apiUrl "/api" gives ChainMod{reg='m1', apiUrl='/api'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ChainMod{");
        sb.append("reg='").append(getShortName()).append('\'');
        sb.append(", apiUrl='").append(apiUrl).append('\'');
        if (getName() != null) {
            sb.append(", name=").append(getName());
        }
        if (getVersion() != null) {
            sb.append(", version=").append(getVersion());
        }
        sb.append('}');
        return sb.toString();
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
