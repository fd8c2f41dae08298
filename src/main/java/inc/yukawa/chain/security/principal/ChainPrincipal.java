package inc.yukawa.chain.security.principal;

/**
 * An interface over the user-principal that can be used therefore by partial supply
 */
public interface ChainPrincipal {

    /**
     * @return user-id of principal
     */
    String getUserId();

    /**
     * Check if this principal is in a role
     * @param role - role
     */
    boolean inRole( String role );

    /**
     * Check if this principal is in a group
     * @param group - group
     */
    boolean inGroup( String group );

    /**
     * Check if this principal can access a locale/context
     * @param locale - locale
     */
    boolean inLocale( String locale );
}
