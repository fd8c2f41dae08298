/*
 * Holds the shared query settings for a table listing: paging, a keyword, a sort column with its
 * direction, and a timeout. Subclasses inherit these fields. They can add their own to the text
 * form by overriding toStringFields, which toString wraps. Equality and hashing cover exactly
 * these five fields.
 */
package inc.yukawa.chain.base.core.filter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.Valid;

@ApiModel
public abstract class TableFilter extends BaseFilter {

  private static final long serialVersionUID = -3720851944221274047L;

  @Valid
  private Pager pager;

  @ApiModelProperty(example = "*")
  private String keyword;

  @ApiModelProperty(example = "_id")
  private String orderBy;

  @ApiModelProperty(example = "DESC", allowableValues = "ASC,DESC")
  private OrderDir orderDir;

  @ApiModelProperty(example = "300000")
  private Long timeout;

  /**
   * Wraps toStringFields in the runtime simple class name; a subclass Foo with only keyword "x"
   * prints "Foo{, keyword=x}", because each field part begins with a comma.
   */
  @Override
  public String toString() {
    String s = getClass().getSimpleName() + "{" + toStringFields();
    s += '}';
    return s;
  }

  /**
   * Appends only non-null fields, in the fixed order timeout, keyword, pager, orderBy, orderDir;
   * returns an empty string when all are null.
   */
  protected String toStringFields() {
    String s = "";
    if (getTimeout() != null) {
      s += ", timeout=" + getTimeout();
    }
    if (getKeyword() != null) {
      s += ", keyword=" + getKeyword();
    }
    if (getPager() != null) {
      s += ", pager=" + getPager();
    }
    if (getOrderBy() != null) {
      s += ", orderBy=" + getOrderBy();
    }
    if (getOrderDir() != null) {
      s += ", orderDir=" + getOrderDir();
    }
    return s;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Uses instanceof, not a class comparison, so instances of two different subclasses with equal
    // fields compare equal.
    if (!(o instanceof TableFilter))
      return false;
    TableFilter that = (TableFilter) o;
    // orderDir is an enum, so == compares it correctly and also handles null.
    return Objects.equals(pager, that.pager) && Objects.equals(keyword, that.keyword)
        && Objects.equals(orderBy, that.orderBy) && orderDir == that.orderDir
        && Objects.equals(timeout, that.timeout);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, keeping the two consistent.
    return Objects.hash(pager, keyword, orderBy, orderDir, timeout);
  }


  public String getOrderBy() {
    return orderBy;
  }

  public void setOrderBy(String orderBy) {
    this.orderBy = orderBy;
  }

  public OrderDir getOrderDir() {
    return orderDir;
  }

  public void setOrderDir(OrderDir orderDir) {
    this.orderDir = orderDir;
  }

  public Pager getPager() {
    return pager;
  }

  public void setPager(Pager pager) {
    this.pager = pager;
  }

  public Long getTimeout() {
    return timeout;
  }

  public void setTimeout(Long timeout) {
    this.timeout = timeout;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }
}
