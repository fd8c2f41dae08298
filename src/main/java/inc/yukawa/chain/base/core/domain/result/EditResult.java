/*
 * Result of an insert, update or delete. It adds to the base result the key of the affected entity
 * or the number of updated rows, kept as a string, and the id of the acting user. Constructors
 * pass operation and fqn up to AbstractResult and can preset the key and the messages.
 * toStringFields writes the key first and then the base fields. Jackson ignores unknown properties
 * when reading it.
 */
package inc.yukawa.chain.base.core.domain.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ergebnis einer Insert-Update-Delete-Operation.
 *
 * @see AbstractResult
 */
@XmlRootElement(
		name = "edit-result",
		namespace = "http://www.partner.example/integration/core/domain/result")
@XmlAccessorType
@XmlType(name = "EditResult")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"operation", "fqn", "stamp", "key", "userId", "messages"})
public class EditResult extends AbstractResult {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "Primary key of the (new) entity or number of updated rows", example = "4711")
	private String key;

	@ApiModelProperty(example = "admin@example.de")
	private String userId;

	public EditResult() {
	}

	public EditResult(String operation, String fqn) {
		super(operation, fqn);
	}

	public EditResult(String operation, Class cls) {
		super(operation, cls);
	}

	public EditResult(String operation, Class cls, String key) {
		this(operation, cls.getName(), key);
	}

	public EditResult(String operation, String fqn, String key) {
		super(operation, fqn);
		this.key = key;
	}

	// The given list becomes the message list itself, so later addMessage calls append to the
	// caller's list; a null list leaves messages null.
	public EditResult(String operation, Class cls, String key, List<ResultDetail> details) {
		super(operation, cls);
		this.key = key;
		setMessages(details);
	}

	// Starts the message list with this single detail.
	public EditResult(String operation, Class cls, String key, ResultDetail detail) {
		super(operation, cls);
		this.key = key;
		addMessage(detail);
	}

	@Override
	protected StringBuilder toStringFields(StringBuilder sb) {
		// No leading comma here because this is the first field written.
		sb.append("key=").append(key);
		return super.toStringFields(sb);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
