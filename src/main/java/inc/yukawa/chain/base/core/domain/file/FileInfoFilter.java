/*
 * Optional criteria for selecting files: ids, name, type, tag, access sets, change and creation
 * filters, and version, added on top of the inherited table filter. Every criterion is a nullable
 * reference, so null means the criterion is not set. JAXB and Jackson map the class through its
 * public getters and setters, and Jackson ignores unknown JSON properties.
 */
package inc.yukawa.chain.base.core.domain.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.domain.access.AccessRightsFilter;
import inc.yukawa.chain.base.core.domain.change.ChangeFilter;
import inc.yukawa.chain.base.core.domain.entity.EntityFilter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameters for filtering the files.
 * 
 */
@XmlRootElement(name = "file-info-filter")
@XmlType(name = "FileInfoFilter")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfoFilter extends EntityFilter implements Serializable {

  private static final long serialVersionUID = 1L;

  private String fileId;
  private String parentId;
  private String fileName;
  private FileType type;
  private String tag;
  private AccessRightsFilter accessFilter;
  private ChangeFilter change;
  private ChangeFilter created;
  private Integer version;

  public FileInfoFilter() {
    super();
  }

  /**
   * A shortcut for filtering by a single file id; every other criterion stays null.
   */
  public FileInfoFilter(String fileId) {
    super();
    this.fileId = fileId;
  }

  /**
   * Returns the field part used for the parent's toString text. Each criterion that is not null
   * adds a comma-prefixed pair, and the inherited fields come last. For example, fileId=f1 and
   * version=2 give ", fileId=f1, version=2" followed by super's text. tag does not appear in this
   * text.
   */
  @Override
  protected String toStringFields() {

    String s = "";

    if (fileId != null)
      s += ", fileId=" + fileId;
    if (parentId != null)
      s += ", parentId=" + parentId;
    if (fileName != null)
      s += ", fileName=" + fileName;
    if (type != null)
      s += ", type=" + type;

    if (accessFilter != null)
      s += ", accessFilter=" + accessFilter;

    if (change != null)
      s += ", change=" + change;

    if (created != null)
      s += ", created=" + created;

    if (version != null)
      s += ", version=" + version;

    // The text from super comes after this class's own fields.
    return s + super.toStringFields();
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public FileType getType() {
    return type;
  }

  public void setType(FileType type) {
    this.type = type;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getFileId() {
    return fileId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public AccessRightsFilter getAccessFilter() {
    return accessFilter;
  }

  public void setAccessFilter(AccessRightsFilter accessFilter) {
    this.accessFilter = accessFilter;
  }

  public ChangeFilter getChange() {
    return change;
  }

  public void setChange(ChangeFilter change) {
    this.change = change;
  }

  public ChangeFilter getCreated() {
    return created;
  }

  public void setCreated(ChangeFilter created) {
    this.created = created;
  }

  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }
}
