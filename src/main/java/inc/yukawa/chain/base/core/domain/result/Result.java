/*
 * Read-only contract of a result: timestamp, error flag, operation and detail messages.
 */
package inc.yukawa.chain.base.core.domain.result;

import java.util.Date;
import java.util.List;

public interface Result<D extends Detail> {
    Date getStamp();
    boolean hasError();
    String getOperation();
    List<D> getMessages();
}
