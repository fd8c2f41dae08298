/*
 * Holds the fields shared by every operation result: the operation name, the fully qualified name
 * of the item it concerns, a timestamp taken at construction, an optional duration and a detail
 * message list that is created on first use. Messages arrive through addMessage, addMessages,
 * merge or addViolations. The find methods scan that list by type, by minimum level or for the
 * highest level, and hasError and the level name are built on them. Subclasses extend toString by
 * writing their own fields in toStringFields before calling this version.
 */
package inc.yukawa.chain.base.core.domain.result;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class for all results.
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "AbstractResult")
@XmlSeeAlso({QueryResult.class, EditResult.class})
public abstract class AbstractResult implements Serializable, Result<ResultDetail> {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "Fully qualified name of item", required = true, example = "java.util.Date")
	protected String fqn;
	@ApiModelProperty(required = true, example = "ping")
	private String operation;
	// Stays null until the first message is added, so getMessages returns null, not an empty list,
	// for a result without messages; the readers below check for null first.
	private List<ResultDetail> messages;
	// Taken when the object is constructed and kept until setStamp replaces it.
	private Date stamp = new Date();
	@ApiModelProperty(value = "How long the request took in ms")
	private Long took;

	public AbstractResult() {
	}

	/** Convenienz-Konstruktor. */
	protected AbstractResult(String operation, String fqn) {
		this.fqn = fqn;
		this.operation = operation;
	}

	// Uses the class's binary name as fqn, e.g. java.util.Date for Date.class.
	protected AbstractResult(String operation, Class cls) {
		this(operation, cls.getName());
	}

	public void addMessage(ResultDetail detail) {
		if (messages == null)
			messages = new ArrayList<>();
		messages.add(detail);
	}

	// Returns false and leaves the list untouched, possibly still null, when details is null or
	// empty; otherwise returns what List.addAll returns.
	public boolean addMessages(Collection<ResultDetail> details) {
		if (details != null && !details.isEmpty()) {
			if (messages == null)
				messages = new ArrayList<>();
			return messages.addAll(details);
		}
		return false;
	}

	// Only fills gaps: operation and fqn are copied from other only where this result has none,
	// while other's messages are always appended. Returns true if anything here changed, false for
	// a null other.
	public boolean merge(AbstractResult other) {
		boolean changed = false;
		if (other == null)
			return changed;
		if (this.operation == null && other.operation != null) {
			this.operation = other.operation;
			changed = true;
		}
		if (this.fqn == null && other.fqn != null) {
			this.fqn = other.fqn;
			changed = true;
		}
		// addMessages sits before the || so it runs even when changed is already true; with the
		// operands swapped, short-circuiting would skip the messages.
		changed = this.addMessages(other.getMessages()) || changed;
		return changed;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + toStringFields(new StringBuilder()) + '}';
	}

	// Each field is written with a leading comma so that subclasses can append their own fields
	// first and then call this, giving e.g. EditResult{key=7, fqn=...}.
	protected StringBuilder toStringFields(StringBuilder sb) {
		sb.append(", fqn=").append(getFqn());
		if (operation != null)
			sb.append(", op=").append(operation);
		sb.append(", stamp=").append(stamp);
		if (messages != null)
			sb.append(", messages=").append(messages);
		return sb;
	}

	@Override
	@XmlElementWrapper(name = "messages", nillable = true)
	@XmlElement(name = "message")
	@JsonProperty("messages")
	public List<ResultDetail> getMessages() {
		return messages;
	}

	public void setMessages(List<ResultDetail> messages) {
		this.messages = messages;
	}

	// The stored type of each message is used as a regular expression that the whole argument must
	// match; the first matching message in list order is returned, or null.
	public ResultDetail findMessage(String type) {
		if (messages != null) {
			for (ResultDetail message : messages)
				if (type.matches(message.getType()))
					return message;
		}
		return null;
	}

	// LVL_ERROR is an int, so this resolves to findMessage(int) and returns the first message of
	// level 3 or above, not a type match.
	public ResultDetail findError() {
		return findMessage(ResultDetail.LVL_ERROR);
	}

	// Returns -1 when there are no messages, which is below every defined level.
	public int findMaxLevel() {
		ResultDetail max = findMaxDetail();
		return max != null ? max.getLevel() : -1;
	}

	public String findMaxText(String defaultText) {
		ResultDetail max = findMaxDetail();
		return max != null ? max.getText() : defaultText;
	}


	// Uses >= so the later of equal levels wins: for levels 3, 1, 3 the third message is returned.
	// Returns null without messages.
	public ResultDetail findMaxDetail() {
		ResultDetail max = null;
		if (messages != null && !messages.isEmpty()) {
			max = messages.get(0);
			for (ResultDetail msg : messages) {
				if (msg.getLevel() >= max.getLevel())
					max = msg;
			}
		}
		return max;
	}


	public String getLevelName(String defaultValue) {
		ResultDetail max = findMaxDetail();
		return max != null ? max.getLevelName() : defaultValue;
	}

	@JsonIgnore
	@XmlTransient
	public String getLevelName() {
		// Excluded from JSON and XML; a result without messages reports info.
		return getLevelName("info");
	}


	// Returns the first message in list order whose level is at least minLevel, which is not
	// necessarily the highest.
	public ResultDetail findMessage(int minLevel) {
		if (messages != null) {
			for (ResultDetail message : messages) {
				if (message.getLevel() >= minLevel)
					return message;
			}
		}
		return null;
	}

	/**
	 * Add bean violations.
	 *
	 * @param violations the set of violations.
	 * @param <B> the bean itself. Used to retrieve the class of the bean.
	 * @return {@code true} if there were no violations.
	 */
	public <B> boolean addViolations(Set<ConstraintViolation<B>> violations) {
		return addViolations(violations, ResultDetail.LVL_ERROR);
	}

	/**
	 * Add bean violations.
	 *
	 * @param violations the set of violations.
	 * @param level the error-level.
	 * @param <B> the bean itself. Used to retrieve the class of the bean.
	 * @return {@code true} if there were no violations.
	 */
	public <B> boolean addViolations(Set<ConstraintViolation<B>> violations, int level) {
		// An empty set means validation passed, so nothing is added and true is returned.
		if (violations.isEmpty())
			return true;
		for (ConstraintViolation<?> vio : violations) {
			// fqn is set from the first violation that has a root bean class, and only if no fqn
			// was set; later violations leave it unchanged.
			if (vio.getRootBeanClass() != null && getFqn() == null)
				setFqn(vio.getRootBeanClass().getName());
			// Each violation becomes one INVALID detail carrying the constraint message as text
			// and the property path, turned into a string, as type.
			addMessage(new ResultDetail(vio.getMessage(), ResultDetail.CODE_INVALID, vio.getPropertyPath() + "", level));
		}
		return false;
	}

	/**
	 * Whether any message has at least error level.
	 */
	@Override
	public boolean hasError() {
		// True when some message has level LVL_ERROR or above, which includes LVL_FATAL and
		// LVL_MAX.
		return findError() != null;
	}


	@Override
	@XmlAttribute(name = "op")
	@JsonProperty("op")
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	@XmlAttribute
	public String getFqn() {
		return fqn;
	}


	@JsonProperty("fqn")
	public void setFqn(String fqn) {
		this.fqn = fqn;
	}

	@JsonIgnore
	public void setFqn(Class cls) {
		this.fqn = cls.getName();
	}

	@Override
	@XmlAttribute
	public Date getStamp() {
		return stamp;
	}

	public void setStamp(Date stamp) {
		this.stamp = stamp;
	}

	public Long getTook() {
		return took;
	}

	public void setTook(Long took) {
		this.took = took;
	}
}
