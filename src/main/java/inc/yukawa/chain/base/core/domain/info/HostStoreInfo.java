package inc.yukawa.chain.base.core.domain.info;

import java.io.Serializable;
import java.util.Set;

/**
 * One streams instance: the host and port it serves on and the names of the stores it holds.
 */
public class HostStoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String host;
	private int port;
	private Set<String> storeNames;

	/**
	 * Lets binding frameworks create the bean empty and fill it through the setters.
	 */
	public HostStoreInfo() {
	}

	/**
	 * The set is stored as passed, not copied, and may be null.
	 */
	public HostStoreInfo(String host, int port, Set<String> storeNames) {
		this.host = host;
		this.port = port;
		this.storeNames = storeNames;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Set<String> getStoreNames() {
		return storeNames;
	}

	public void setStoreNames(Set<String> storeNames) {
		this.storeNames = storeNames;
	}
}
