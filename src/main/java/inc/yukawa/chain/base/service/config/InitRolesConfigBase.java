/*
 * Declares an abstract base class with no members of its own.
 */
package inc.yukawa.chain.base.service.config;

public abstract class InitRolesConfigBase {

}
