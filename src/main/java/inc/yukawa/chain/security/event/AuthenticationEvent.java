/*
 * Deprecated event with a payload of any type. It shares AccessEvent's login and logout names and
 * its "security" first argument, but has no authenticated or denied names.
 */
package inc.yukawa.chain.security.event;

import inc.yukawa.chain.base.core.event.ChainEventBean;

@Deprecated
public class AuthenticationEvent<E> extends ChainEventBean<E> {

    //Name constants
    public static final String EVENT_LOGIN = "auth:login";
    public static final String EVENT_LOGOUT = "auth:logout";

    public AuthenticationEvent() {
    }

    public AuthenticationEvent(String name, E payload) {
        super("security", name, payload);
    }

}
