/*
 * Security event whose payload is an AccessToken. Each constructed event passes "security" as the
 * first argument to ChainEventBean, plus an event name and the token.
 */
package inc.yukawa.chain.security.event;

import inc.yukawa.chain.base.core.event.ChainEventBean;
import inc.yukawa.chain.security.domain.AccessToken;

/**
 * Events for authentication/authorization
 */
public class AccessEvent extends ChainEventBean<AccessToken> {

    //Name constants
    public static final String EVENT_LOGIN = "auth:login";
    public static final String EVENT_AUTHENTICATED = "auth:authenticated";
    public static final String EVENT_DENIED = "auth:denied";
    public static final String EVENT_LOGOUT = "auth:logout";

    public AccessEvent() {
    }

    public AccessEvent(String name, AccessToken payload) {
        // The name is not checked against the constants above, so any string is accepted.
        super("security", name, payload);
    }

}
