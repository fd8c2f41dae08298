/*
 * Marks types with an enabled flag; because it is primitive, it cannot be null.
 */
package inc.yukawa.chain.base.core.domain.info;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface Enabled {

  boolean getEnabled();

  void setEnabled(boolean enabled);

}
