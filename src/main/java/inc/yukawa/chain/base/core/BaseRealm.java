/*
 * Role name constants, each spelled with the ROLE_ prefix in its value.
 */
package inc.yukawa.chain.base.core;

public interface BaseRealm {

	public static final String ROLE_ADMIN  ="ROLE_ADMIN";
	public static final String ROLE_USER   ="ROLE_USER";
	public static final String ROLE_INFO   ="ROLE_INFO";
	public static final String ROLE_MODULE ="ROLE_MODULE";
}
