/*
 * Holds a page size and a first-result offset as nullable Integers, set through the constructors
 * or setters. No bounds are checked, and unknown JSON properties are ignored when read.
 */
package inc.yukawa.chain.base.core.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Pager")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pager implements Serializable {

    private static final long serialVersionUID = 20190429L;

    @ApiModelProperty(example = "50")
    private Integer pageSize;

    @ApiModelProperty(example = "0")
    private Integer firstResult; //offset

    /**
     * Leaves both values null, so toString gives Pager{pageSize=null, firstResult=null}.
     */
    public Pager() {
    }

    /**
     * Sets only pageSize; firstResult stays null. For example, new Pager(50) prints
     * Pager{pageSize=50, firstResult=null}.
     */
    public Pager(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Pager(Integer pageSize, Integer firstResult) {
        this.pageSize = pageSize;
        this.firstResult = firstResult;
    }

    @Override
    public String toString() {
        return "Pager{" +
                "pageSize=" + pageSize +
                ", firstResult=" + firstResult +
                '}';
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(Integer firstResult) {
        this.firstResult = firstResult;
    }
}
