package inc.yukawa.chain.base.rest.ctrl;

import java.util.Date;

/**
 * create simple controller for specification of api.
 */
public abstract class RestControllerBase {
    /**
     * simplest function for ping-pong.
     *
     * @param input input Date
     * @return the current date time
     */
    protected Date ping(Date input) {
        // The input is ignored; the reply is always the server's current time.
        return new Date();
    }
}
