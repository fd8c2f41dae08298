/*
 * Gives read access to a range's lower and upper bounds.
 */
package inc.yukawa.chain.base.core.domain.range;

import io.swagger.annotations.ApiModel;

/**
 * Simple range interface
 *
 */
@ApiModel
public interface Range<V> {

    V getFrom();

    V getTo();

}
