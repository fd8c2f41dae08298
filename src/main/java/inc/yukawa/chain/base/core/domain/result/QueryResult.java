/*
 * Result of a query: the found items, a row count and a flag for whether more rows exist. rows is
 * not tied to items. Some constructors derive it from the list size, others take it from the
 * caller as a total or a maximum, and the setters change each one on its own. toStringFields
 * prints the item count instead of the items, then the base fields. Items are wrapped as item
 * elements in XML.
 */
package inc.yukawa.chain.base.core.domain.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
		name = "query-result",
		namespace = "http://www.partner.example/integration/core/domain/result")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "QueryResult")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"operation", "fqn", "stamp", "rows", "hasMore", "messages", "items"})
public class QueryResult<E> extends AbstractResult {

	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value = "Found rows", required = true)
	private List<E> items;
	@ApiModelProperty(value = "Number of rows found", required = true)
	private Integer rows;
	@ApiModelProperty(value = "More rows available")
	private Boolean hasMore;

	public QueryResult() {
	}

	public QueryResult(String operation, String fqn) {
		super(operation, fqn);
	}

	public QueryResult(String operation, Class cls) {
		super(operation, cls);
	}

	public QueryResult(String operation, Class<E> cls, List<E> items) {
		this(operation, cls.getName(), items);
	}

	public QueryResult(String operation, String fqn, List<E> items) {
		super(operation, fqn);
		this.items = items;
		// rows is taken from the list's size, so items must not be null here.
		this.rows = items.size();
	}

	/**
	 * Construct with Item-Size Null.
	 */
	public QueryResult(Integer maxRows) {
		// items stays null; only the count is recorded.
		this.rows = maxRows;
	}

	public QueryResult(String operation, Integer rows) {
		// The cast selects the String constructor over the Class one, which a bare null would make
		// ambiguous; fqn stays null.
		super(operation, (String)null);
		this.rows = rows;
	}

	public QueryResult(List<E> rows) {
		items = rows;
		// A null list leaves rows null, not 0.
		if (rows != null)
			this.rows = this.items.size();
	}

	public QueryResult(List<E> rows, int count, Boolean hasMore) {
		this.items = rows;
		this.rows = count;
		this.hasMore = hasMore;
	}

	public QueryResult(List<E> rows, int count) {
		// hasMore is true when the total exceeds the items returned: 10 items with count 25 gives
		// true, while 25 items with count 25 gives false.
		this(rows, count, count > rows.size());
	}

	@XmlElementWrapper(name = "items", nillable = true)
	@XmlElement(name = "item")
	@JsonProperty("items")
	public List<E> getItems() {
		return items;
	}

	public void setItems(List<E> items) {
		this.items = items;
	}

	@XmlAttribute
	public Integer getRows() {
		return rows;
	}

	public void setRows(Integer rows) {
		this.rows = rows;
	}

	@XmlAttribute(name = "more")
	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	protected StringBuilder toStringFields(StringBuilder sb) {
		sb.append("items=").append(items != null ? items.size() : "null");
		sb.append(", rows=").append(rows);
		sb.append(", more=").append(hasMore);
		return super.toStringFields(sb);
	}
}
