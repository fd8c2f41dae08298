package inc.yukawa.chain.security.principal;

/**
 * Marker interface for the security-implementation
 */
public interface ChainSecurity {

    /**
     * This constant is the lookup name for the security implementation.
     */
    String KEY = "chainSecurity";

    /**
     * Check a method-call for permission
     *
     * @param callName  - name of call (Interface:function)
     * @param paras     - parameters
     * @param principal - current user
     */
    default void checkCall( String callName, Object[] paras, ChainPrincipal principal ) {
        // Implementations must override this, or every permission check fails with this exception.
        throw new UnsupportedOperationException( "ChainSecurity.checkCal" );
    }

}
