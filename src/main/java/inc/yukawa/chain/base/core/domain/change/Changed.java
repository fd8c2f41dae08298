/*
 * Marks types that carry a Change record; it is a Swagger model.
 */
package inc.yukawa.chain.base.core.domain.change;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface Changed {

  Change getChange();

  void setChange(Change change);
}
