/*
 * Marks types with a version number; as an Integer it can be null.
 */
package inc.yukawa.chain.base.core.domain.info;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface Versioned {

  Integer getVersion();

  void setVersion(Integer version);

}
