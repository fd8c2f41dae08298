/*
 * Holds the same four user and group sets as AccessRights, used here as filter criteria. It has no
 * XML element annotations, so JAXB falls back to its default names for each property. The
 * four-argument constructor fills every set at once, while the no-argument constructor leaves them
 * all null for setters or deserializers.
 */
package inc.yukawa.chain.base.core.domain.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "access-rights-filter")
@XmlType(name = "AccessRightsFilter")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessRightsFilter implements Serializable {

  private static final long serialVersionUID = 1L;

  private Set<String> readUsers;
  private Set<String> writeUsers;
  private Set<String> readGroups;
  private Set<String> writeGroups;

  public AccessRightsFilter() {
    super();
  }

  public AccessRightsFilter(Set<String> readUsers, Set<String> writeUsers, Set<String> readGroups,
      Set<String> writeGroups) {
    super();

    // The references are stored as given, without copies.
    this.readUsers = readUsers;
    this.writeUsers = writeUsers;
    this.readGroups = readGroups;
    this.writeGroups = writeGroups;
  }

  public Set<String> getReadUsers() {
    return readUsers;
  }

  public void setReadUsers(Set<String> readUsers) {
    this.readUsers = readUsers;
  }

  public Set<String> getWriteUsers() {
    return writeUsers;
  }

  public void setWriteUsers(Set<String> writeUsers) {
    this.writeUsers = writeUsers;
  }

  public Set<String> getReadGroups() {
    return readGroups;
  }

  public void setReadGroups(Set<String> readGroups) {
    this.readGroups = readGroups;
  }

  public Set<String> getWriteGroups() {
    return writeGroups;
  }

  public void setWriteGroups(Set<String> writeGroups) {
    this.writeGroups = writeGroups;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("AccessRightsFilter{");
    // Unlike AccessRights, every field is printed even when null. For example, an empty filter
    // gives AccessRightsFilter{readUsers=null, writeUsers=null, readGroups=null,
    // writeGroups=null}.
    sb.append("readUsers=").append(readUsers);
    sb.append(", writeUsers=").append(writeUsers);
    sb.append(", readGroups=").append(readGroups);
    sb.append(", writeGroups=").append(writeGroups);
    sb.append('}');
    return sb.toString();
  }
}
