/*
 * Status record with four nullable Boolean flags: enabled, account not expired, account not locked
 * and credentials not expired. A null flag counts as false wherever the class reads it. hasAccess
 * grants access only when all four flags are true.
 */
package inc.yukawa.chain.security.domain;

import inc.yukawa.chain.base.core.domain.info.Enabled;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Account status information.
 *
 */
@XmlType(name = "AccountStatus")
public class AccountStatus implements Serializable, Enabled {

    private static final long serialVersionUID = 20190724L;

    private Boolean enabled;
    private Boolean accountNonExpired;
    private Boolean accountNonLocked;
    private Boolean credentialsNonExpired;

    public AccountStatus() {

    }

    /**
     * Copies one value into all four flags; passing null leaves every flag null, so hasAccess
     * returns false.
     */
    public AccountStatus(Boolean enabled) {
       this(enabled, enabled, enabled, enabled);
    }

    public AccountStatus(Boolean enabled, Boolean accountNonExpired, Boolean accountNonLocked,
                         Boolean credentialsNonExpired) {
       this.enabled = enabled;
       this.accountNonExpired = accountNonExpired;
       this.accountNonLocked = accountNonLocked;
       this.credentialsNonExpired = credentialsNonExpired;
    }

    /**
     * Each nullable flag is null-checked before unboxing. For example, enabled, nonExpired and
     * credentialsNonExpired set to true with nonLocked null yields false.
     */
    public boolean hasAccess() {
        return getEnabled() &&
            getAccountNonExpired() != null && getAccountNonExpired() &&
            getAccountNonLocked() != null && getAccountNonLocked() &&
            getCredentialsNonExpired() != null && getCredentialsNonExpired();
    }

    @Override
	public String toString() {
		return getClass().getSimpleName() +
	            "{enabled=" + enabled +
	            ", nonExpired=" + accountNonExpired +
	            ", nonLocked=" + accountNonLocked +
	            ", nonExpired=" + credentialsNonExpired +
	            '}';
	}

    @Override
	public boolean getEnabled() {
        // Returns a primitive boolean, which maps a null flag to false without throwing.
        return enabled !=null && enabled;
    }

    /**
     * Takes a primitive, so this setter can never put enabled back to null.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getAccountNonExpired() {
        return accountNonExpired;
    }

    public void setAccountNonExpired(Boolean accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public Boolean getAccountNonLocked() {
        return accountNonLocked;
    }

    public void setAccountNonLocked(Boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    public Boolean getCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    public void setCredentialsNonExpired(Boolean credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }
}
