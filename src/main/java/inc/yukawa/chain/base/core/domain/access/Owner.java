package inc.yukawa.chain.base.core.domain.access;

import java.io.Serializable;

/**
 * Used only as a type so far; it holds no fields.
 */
public class Owner implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
