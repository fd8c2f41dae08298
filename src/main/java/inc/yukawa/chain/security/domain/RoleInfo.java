/*
 * Role description that adds an optional scope to the inherited Info fields. The scope is appended
 * to the string form only when it is set.
 */
package inc.yukawa.chain.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.domain.info.Info;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Role Info
 */
@XmlRootElement(name = "role-info")
@XmlType(name = "RoleInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo extends Info {
	private static final long serialVersionUID = 6635066841141591941L;

    /**
     * Scope of the role.
     */
    @ApiModelProperty(example = "materials")
    private String scope;

    public RoleInfo() {

    }

    public RoleInfo(String name, String shortName, String description) {
        super(name, shortName, description);
    }

    /**
     * Sets only the scope; the superclass no-arg constructor runs implicitly for the inherited
     * fields.
     */
    public RoleInfo(String scope) {
        this.scope = scope;
    }

    public RoleInfo(String name, String shortName, String description, String scope) {
        super(name, shortName, description);
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
	public StringBuilder toStringFields(StringBuilder builder) {
		super.toStringFields(builder);
		// A null scope adds nothing; for example, scope "materials" appends ", scope='materials'".
		if (scope != null) {
			builder.append(", scope='").append(scope).append('\'');
		}
		return builder;
	}
}
