/*
 * Holds three optional strings and treats them as its whole value: equals and hashCode compare all
 * three, nulls included, and toString prints only the ones that are set. toString is built on
 * toStringFields, which is public and not final, so an override that appends more fields has them
 * printed inside the same braces.
 */
package inc.yukawa.chain.base.core.domain.info;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

/**
 * Name, short name and description of a chain component.
 */
@XmlType(name = "Info")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String shortName;
	private String description;

	public Info() {
	}

	public Info(String name, String shortName, String description) {
		this.name = name;
		this.shortName = shortName;
		this.description = description;
	}

	/**
	 * Copies through the getters, so passing null throws NullPointerException; the three strings
	 * are shared by reference.
	 */
	public Info(Info info) {
		this(info.getName(), info.getShortName(), info.getDescription());
	}

	/**
	 * Appends each field that is not null, each starting with ", ".
	 */
	public StringBuilder toStringFields(StringBuilder builder) {
		if (name != null) {
			builder.append(", name='").append(name).append('\'');
		}
		if (shortName != null) {
			builder.append(", shortName='").append(shortName).append('\'');
		}
		if (description != null) {
			builder.append(", description='").append(description).append('\'');
		}
		return builder;
	}

	@Override
	public String toString() {
		// Only the first ", " is removed, which is the separator before the first set field. With
		// name "a", description "b" and no short name this gives Info{name='a', description='b'},
		// and with all three null it gives Info{}.
		return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString()
				.replaceFirst(", ", "")
				+ '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An instance of a subclass passes this check, so it is compared on these three fields
		// unless it overrides equals.
		if (!(o instanceof Info)) {
			return false;
		}
		Info that = (Info) o;
		return Objects.equals(name, that.name) && Objects.equals(shortName, that.shortName)
				&& Objects.equals(description, that.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, shortName, description);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
