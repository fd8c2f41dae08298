package inc.yukawa.chain.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Username and password of an account; the password is the raw text at login and the encoded
 * form once stored.
 */
@XmlType(name = "Credentials")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Credentials implements Serializable {

    /**
     * Fixed serial version. Changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 20190724L;

    private String username;
    private String password;

    /**
     * No-argument constructor required for JSON and XML binding, which fill the fields through the
     * setters afterwards.
     */
    public Credentials() {

    }

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * The password is left out, so logging an account never shows it.
     */
    @Override
    public String toString() {
        return "Credentials{username=" + username + '}';
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
