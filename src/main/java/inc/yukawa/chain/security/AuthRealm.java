/*
 * Extends the base realm constants with the role name for authentication administrators.
 */
package inc.yukawa.chain.security;

import inc.yukawa.chain.base.core.BaseRealm;

public interface AuthRealm extends BaseRealm {

    String ROLE_AUTH_ADMIN = "ROLE_AUTH_ADMIN";
}
