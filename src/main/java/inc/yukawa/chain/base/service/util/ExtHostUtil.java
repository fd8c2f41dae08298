/*
 * Builds external addresses from the config values: scheme, then host with optional port, then
 * path, joined into a service URL.
 */
package inc.yukawa.chain.base.service.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ExtHostUtil {

    public static String getExtHost(String extHost, int extPort) {
        String host;
        try {
            // Only the exact string "auto" triggers a lookup; any other value, null included, is
            // used as given.
            if ("auto".equals(extHost)) {
                host = InetAddress.getLocalHost().getHostAddress();
            } else {
                host = extHost;
            }
        } catch (UnknownHostException e) { throw new RuntimeException(e); }
        // A port of 0 drops the suffix, so ("h", 0) gives "h" while ("h", 8080) gives "h:8080".
        return host + (extPort != 0 ? ":" + extPort : "");
    }

    public static String[] getExtSchemes(String extSchemes) {
        return extSchemes.split(",");
    }

    public static String getExtScheme(String extSchemes) {
        try {
            // "http,https" gives "http"; a null argument throws inside the try and falls back to
            // "http".
            return extSchemes.split(",")[0];
        } catch (Exception e) {
            return "http";
        }
    }

    public static String getExtServiceUrl(String extSchemes, String extHost, int extPort, String path) {
        return String.format("%s://%s%s",
                getExtScheme(extSchemes),
                getExtHost(extHost, extPort),
                path);
    }
}
