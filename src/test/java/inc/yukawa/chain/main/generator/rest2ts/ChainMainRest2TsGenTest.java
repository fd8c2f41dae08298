package inc.yukawa.chain.main.generator.rest2ts;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * Runs the generator as its program would, writing into a temporary directory given through
 * gen.target.dir.
 */
class ChainMainRest2TsGenTest {

    @Test
    void writesMainModelsServicesAndTheUrlService(@TempDir Path dir) throws Exception {
        new SpringApplicationBuilder(ChainMainRest2TsGen.class).web(WebApplicationType.NONE)
                .run("--gen.target.dir=" + dir).close();

        assertThat(Files.readString(dir.resolve("chain-main-angular-domain.ts")))
                .contains("export interface Group", "export interface User");
        assertThat(Files.readString(dir.resolve("chain-main-angular-rest.ts")))
                .contains("export class OrgServiceBase", "export class UsersService", "configService: ConfigService");
        // The URL service goes into a util subdirectory and passes both constructor arguments on
        // to UrlConfigService.
        assertThat(Files.readString(dir.resolve("util/url.service.ts")))
                .contains("export class UrlService extends UrlConfigService", "super(cfg, configService);");
    }
}
