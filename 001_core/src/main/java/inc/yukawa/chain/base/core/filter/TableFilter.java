package inc.yukawa.chain.base.core.filter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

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

    @Override
    public String toString() {
        // toStringFields starts each field with ", ", so output reads like "Filter{, timeout=5}".
        // Subclasses add fields by overriding toStringFields and keeping that prefix.
        String s = getClass().getSimpleName() + '{' + toStringFields();
        s += '}';
        return s;
    }

    protected String toStringFields() {
        // Only non-null fields are printed; with all fields null the result is "Name{}".
        String s = "";
        if (getTimeout() != null) s += ", timeout=" + getTimeout();
        if (getKeyword() != null) s += ", keyword=" + getKeyword();
        if (getPager() != null) s += ", pager=" + getPager();
        if (getOrderBy() != null) s += ", orderBy=" + getOrderBy();
        if (getOrderDir() != null) s += ", orderDir=" + getOrderDir();
        return s;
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
