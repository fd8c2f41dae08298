package inc.yukawa.chain.base.core.domain.change;

import java.io.Serializable;

/**
 * Used only as a type so far; it holds no fields.
 */
public class ChangeFilter implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
