/*
 * Serializable account record combining credentials, a role set, a status object and a free-form
 * details map. Most convenience constructors chain into the four-argument one, leaving details
 * null. The is* flag getters read through the status and treat a missing status or a null flag as
 * false. Each flag setter creates an empty AccountStatus on first use. Username and password are
 * read through the credentials and are excluded from JSON and XML as separate properties, because
 * they already travel inside credentials.
 */
package inc.yukawa.chain.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "account")
@XmlType(name = "Account")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Account implements Serializable {

    private static final long serialVersionUID = 20190724L;

    private Credentials credentials;
    private Set<String> roles;
    private AccountStatus status;
    private Map<String, Object> details;

    public Account() {

    }

    /**
     * Password, roles and status all stay null, so every is* check on this account returns false.
     */
    public Account(String username) {
        this(new Credentials(username,null), null);
    }

    public Account(String username, String password, Set<String> authorities) {
        this(new Credentials(username, password), authorities);
    }

    /**
     * The array is copied into a HashSet, so duplicate authorities collapse into one entry; a null
     * array throws NullPointerException in Arrays.asList.
     */
    public Account(String username, String password, String [] authorities) {
        this(username,password, new HashSet<>(Arrays.asList(authorities)));
    }

    /**
     * Status is left null, so isEnabled and the other flag getters read false until a status or
     * flag is set.
     */
    public Account(Credentials credentials, Set<String> roles) {
       this.credentials = credentials;
       this.roles = roles;
    }

    public Account(Credentials credentials,
                   Set<String> roles,
                   boolean accountNonExpired,
                   boolean accountNonLocked,
                   boolean credentialsNonExpired,
                   boolean enabled) {
        // AccountStatus takes enabled first, so the arguments are reordered here rather than
        // passed in this constructor's parameter order.
        this(credentials, roles, new AccountStatus(enabled, accountNonExpired, accountNonLocked, credentialsNonExpired));
    }

    public Account(Credentials credentials, Set<String> roles, boolean allStatesFlag) {
        // One flag fills all four states; for example, true yields a status whose hasAccess is
        // true.
        this(credentials, roles, new AccountStatus(allStatesFlag, allStatesFlag,
            allStatesFlag, allStatesFlag));
    }

    public Account(Credentials credentials, String[] roles, boolean allStatesFlag) {
        this(credentials, new HashSet<>(Arrays.asList(roles)),
            new AccountStatus(allStatesFlag, allStatesFlag,
            allStatesFlag, allStatesFlag));
    }

    public Account(Credentials credentials,
                   Set<String> roles,
                   AccountStatus status) {
       this(credentials, roles, status, null);
    }

    public Account(Credentials credentials,
                   Set<String> roles,
                   AccountStatus status,
                   Map<String, Object> details) {
       this.credentials = credentials;
       this.roles = roles;
       this.status = status;
       this.details = details;
    }

    @XmlTransient
    @JsonIgnore
    public String getUsername() {
        // Null-safe: an account without credentials reports a null username instead of throwing.
        return credentials != null ? credentials.getUsername() : null;
    }

    @XmlTransient
    @JsonIgnore
    public String getPassword() {
        return credentials != null ? credentials.getPassword() : null;
    }

    @XmlTransient
    @JsonIgnore
    public boolean isAccountNonExpired() {
        // The null check comes before unboxing, because unboxing a null Boolean would throw
        // NullPointerException.
        return status != null && status.getAccountNonExpired() != null && status.getAccountNonExpired();
    }

    public void setAccountNonExpired(boolean value) {
        if(status == null) {
            // The status is created lazily with all flags null, so the other three flags keep
            // reading false after this call.
            status = new AccountStatus();
        }
        status.setAccountNonExpired(value);
    }

    @XmlTransient
    @JsonIgnore
    public boolean isAccountNonLocked() {
        return status != null && status.getAccountNonLocked() != null && status.getAccountNonLocked();
    }

    public void setAccountNonLocked(boolean value) {
        if(status == null) {
            status = new AccountStatus();
        }
        status.setAccountNonLocked(value);
    }

    @XmlTransient
    @JsonIgnore
    public boolean isCredentialsNonExpired() {
        return status != null && status.getCredentialsNonExpired() != null && status.getCredentialsNonExpired();
    }

    public void setCredentialsNonExpired(boolean value) {
        if(status == null) {
            status = new AccountStatus();
        }
        status.setCredentialsNonExpired(value);
    }

    @XmlTransient
    @JsonIgnore
    public boolean isEnabled() {
        // No separate null check on the flag is needed, because AccountStatus.getEnabled already
        // maps null to false.
        return status != null && status.getEnabled();
    }

    public void setEnabled(boolean enabled) {
        if(status == null) {
            status = new AccountStatus();
        }
        status.setEnabled(enabled);
    }

    /**
     * In XML the roles appear as a roles wrapper element holding one role element per entry; in
     * JSON they appear as a plain "roles" array.
     */
    @XmlElementWrapper(name = "roles")
    @XmlElement(name = "role")
    @JsonProperty(value = "roles")
    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public AccountStatus getStatus() {
        return status;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    public Map<String, Object> getDetails() {
        return details;
    }

    public void setDetails(Map<String, Object> details) {
        this.details = details;
    }

    @Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Account{");
		sb.append("credentials=").append(credentials);
		sb.append(", roles=").append(roles);
		sb.append(", status=").append(status);
		sb.append(", details=").append(details);
		sb.append('}');
		return sb.toString();
	}
}
