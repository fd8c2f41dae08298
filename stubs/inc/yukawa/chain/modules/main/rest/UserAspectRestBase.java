/*
 * Stand-in: the main module's UserAspectRestBase REST class belongs to another product; the main TypeScript
 * generator only names its class, so this plain one maps a path and no endpoint.
 */
package inc.yukawa.chain.modules.main.rest;

import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/user")
public abstract class UserAspectRestBase {
}
