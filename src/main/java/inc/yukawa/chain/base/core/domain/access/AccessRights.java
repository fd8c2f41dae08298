/*
 * A serializable bean that holds four sets of names: users and groups with read access and with
 * write access. It is mapped both to XML through JAXB and to JSON through Jackson, and Jackson
 * skips unknown properties when reading. Each setter stores the caller's set itself without
 * copying it, so later changes to that set show through here. toString prints only the sets that
 * are not null.
 */
package inc.yukawa.chain.base.core.domain.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "access-rights")
@XmlType(name = "AccessRights")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessRights implements Serializable {

  private static final long serialVersionUID = 1L;

  private Set<String> readUsers;
  private Set<String> writeUsers;
  private Set<String> readGroups;
  private Set<String> writeGroups;

  /**
   * JAXB reads the annotations on this getter and pairs it with the setter below. The XML form is
   * a read-users wrapper holding one read-user element per name. The other three sets follow the
   * same pattern.
   */
  @XmlElement(name = "read-user")
  @XmlElementWrapper(name = "read-users")
  public Set<String> getReadUsers() {
    return readUsers;
  }

  public void setReadUsers(Set<String> readUsers) {
    this.readUsers = readUsers;
  }

  @XmlElement(name = "write-user")
  @XmlElementWrapper(name = "write-users")
  public Set<String> getWriteUsers() {
    return writeUsers;
  }

  public void setWriteUsers(Set<String> writeUsers) {
    this.writeUsers = writeUsers;
  }

  @XmlElement(name = "read-group")
  @XmlElementWrapper(name = "read-groups")
  public Set<String> getReadGroups() {
    return readGroups;
  }

  public void setReadGroups(Set<String> readGroups) {
    this.readGroups = readGroups;
  }

  @XmlElement(name = "write-group")
  @XmlElementWrapper(name = "write-groups")
  public Set<String> getWriteGroups() {
    return writeGroups;
  }

  public void setWriteGroups(Set<String> writeGroups) {
    this.writeGroups = writeGroups;
  }

  @Override
  public String toString() {
    // Each null set is skipped. For example, readUsers=[a] and writeGroups=[g] with the other two
    // null give AccessRights{readUsers=[a], writeGroups=[g]}.
    final StringBuilder sb = new StringBuilder("AccessRights{");
    if (readUsers != null)
      sb.append("readUsers=").append(readUsers);
    if (writeUsers != null)
      sb.append(", writeUsers=").append(writeUsers);
    if (readGroups != null)
      sb.append(", readGroups=").append(readGroups);
    if (writeGroups != null)
      sb.append(", writeGroups=").append(writeGroups);
    sb.append('}');
    return sb.toString();
  }
}
