/*
 * Injects the externally visible host, port, path and schemes for subclasses, each falling back to
 * the server settings.
 */
package inc.yukawa.chain.base.service.config;

import org.springframework.beans.factory.annotation.Value;

public abstract class ModAspectConfigBase {

    /**
     * With neither property set the value is "auto", which ExtHostUtil.getExtHost replaces with
     * the local address.
     */
    @Value("${external.host:${server.host:auto}}")
    protected String extHost;

    @Value("${external.port:${server.port}}")
    protected int extPort;

    @Value("${external.path:${server.servlet.context-path}}")
    protected String extPath;

    @Value("${external.schemes:http,https}")
    protected String extSchemes;

}
