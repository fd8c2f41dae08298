package inc.yukawa.chain.base.rest.config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;

/**
 * create base swagger config with primary implemented functions.
 */
public abstract class SwaggerConfigBase {
    /**
     * Defaults to "auto", which the host and login URL builders treat as a signal to derive the
     * host instead of using it literally.
     */
    @Value("${external.host:${server.host:auto}}")
    protected String extHost;
    /**
     * server.port has no default, so one of the two port properties must be set; a port of 0 is
     * left out of built URLs.
     */
    @Value("${external.port:${server.port}}")
    protected int extPort;
    @Value("${external.path:${server.servlet.context-path}}")
    protected String extPath;
    @Value("${external.schemes:http,https}")
    protected String extSchemes;
    @Value("${app.prefix:chain-}")
    protected String appPrefix;
    @Value("${chain.security.login.form:auto}")
    protected String loginUrl;
    @Value("${chain.security.login.path:/security-service/oauth/token}")
    protected String loginPath;

    @Value("${release.build.version:-}")
    protected String version;
    @Value("${release.build.number:-}")
    protected String buildNumber;
    @Value("${release.build.date:-}")
    protected String buildDate;

    /**
     * create the OpenAPI host name.
     *
     * @return the host name string.
     */
    protected String swaggerHost() {
        try {
            String host;

            if ("auto".equals(extHost)) {
                host = null;
            } else {
                // A port of 0 adds no suffix; for example host "h" with port 8080 becomes
                // "h:8080".
                host = extHost + (extPort != 0 ? ":" + extPort : "");
            }
            // A root path of "/" adds nothing, so no trailing slash is appended.
            // With "auto" the host is derived by the reader, so it stays null and takes no path.
            if (host != null && extPath != null && !"/".equals(extPath)) {
                host = host + extPath;
            }
            return host;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * convert swagger schemes element combined by ',' to an array of string.
     *
     * @return a string array consisting of swagger schemes.
     */
    protected String[] swaggerSchemes() {
        // Spaces are not trimmed, so "http, https" yields " https" as the second scheme.
        return extSchemes.split(",");
    }

    /**
     * create the login form url.
     *
     * @return login url string
     */
    protected String swaggerLoginFormUrl() {
        // An explicit form URL is returned unchanged, without the login path appended.
        if (!"auto".equals(loginUrl)) {
            return loginUrl;
        }

        String url = extHost;
        try {
            if ("auto".equals(extHost)) {
                // With "auto", the local machine's IP address is used as the host.
                url = InetAddress.getLocalHost().getHostAddress();
            }
        } catch (UnknownHostException ex) {
            throw new RuntimeException(ex);
        }
        if (extPort != 0) {
            url += ":" + extPort;
        }
        // Only the first configured scheme is used, which is "http" by default.
        url = swaggerSchemes()[0] + "://" + url;

        return url + swaggerLoginFormPath();
    }

    /**
     * create the login form path.
     *
     * @return login path string
     */
    protected String swaggerLoginFormPath() {
        return loginPath;
    }

    protected Map<String, Object> getInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("extHost", extHost);
        info.put("extPort", extPort);
        info.put("extPath", extPath);
        info.put("extSchemes", extSchemes);
        return info;
    }
}
