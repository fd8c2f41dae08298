/*
 * Read-only contract for an event's timestamp, name, module, tx value and typed payload.
 */
package inc.yukawa.chain.base.core.event;

import io.swagger.annotations.ApiModel;

import java.util.Date;

@ApiModel
public interface ChainEvent<P> {

    Date getTimeStamp();

    String getName();

    String getModule();

    String getTx();

    P getPayload();
}
