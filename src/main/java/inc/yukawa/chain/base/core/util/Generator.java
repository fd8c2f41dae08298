package inc.yukawa.chain.base.core.util;

/**
 * Produces one result per call.
 */
public interface Generator<T> {

	/**
	 * May throw any checked exception, so callers have to handle Exception.
	 */
	T generate() throws Exception;
}
