/*
 * A serializable holder for one optional Info, either given to the constructor or set later.
 * Subclasses use it for the info part of their string form.
 */
package inc.yukawa.chain.base.core.domain.info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InfoProvider")
public class InfoProvider implements Serializable {

	private static final long serialVersionUID = 2262107643656271874L;

	private Info info;

	public InfoProvider() {
	}

	public InfoProvider(Info info) {
		this.info = info;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Appends ", info=" and the info's text only when info is set. It returns the same buffer, so
	 * calls can be chained.
	 */
	protected StringBuilder toStringFields(final StringBuilder buffer) {

		if (getInfo() != null) {
			buffer.append(", info=").append(getInfo());
		}
		return buffer;
	}
}
