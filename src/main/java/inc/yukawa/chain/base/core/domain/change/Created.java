/*
 * Marks types that carry a creation Change; it is a Swagger model.
 */
package inc.yukawa.chain.base.core.domain.change;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface Created {

  Change getCreated();

  void setCreated(Change created);
}
