/*
 * Abstract serializable base type for filters; it declares no fields or methods.
 */
package inc.yukawa.chain.base.core.filter;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

@ApiModel
public abstract class BaseFilter implements Serializable {
    private static final long serialVersionUID = -6165777213349914822L;

}
