package inc.yukawa.chain.security.generator.rest2ts;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;

class ChainSecurityRest2TsGenTest {

    @Test
    void writesSecurityModelsAndAServicePerFluxController(@TempDir Path dir) throws Exception {
        new SpringApplicationBuilder(ChainSecurityRest2TsGen.class).web(WebApplicationType.NONE)
                .run("--gen.target.dir=" + dir).close();

        assertThat(Files.readString(dir.resolve("chain-security-angular-domain.ts")))
                .contains("export interface Account", "export interface Credentials");
        assertThat(Files.readString(dir.resolve("chain-security-angular-rest.ts")))
                .contains("export class AuthService", "export class AccountService",
                        "'/oauth/token'", "'/accounts/find'");
    }
}
