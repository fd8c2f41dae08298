package inc.yukawa.chain.security.service;

/**
 * Takes the raw header value and returns only the token part.
 */
public interface TokenExtractor {
    /**
     * Extract the JWT from an
     * HTTP-Authorization-header
     *
     * @param header header
     */
    String extract( String header );
}
