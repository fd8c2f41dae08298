/*
 * Marks entities that expose a ChainKey; it is a Swagger model.
 */
package inc.yukawa.chain.base.core.domain.entity;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface ChainEntity {

  ChainKey getKey();
}
