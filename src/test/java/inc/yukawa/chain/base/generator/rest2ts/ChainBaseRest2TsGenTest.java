package inc.yukawa.chain.base.generator.rest2ts;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * Each generator runs in a JVM of its own, as its program does: rest2ts keeps converted types in a
 * static map (surefire does not reuse forks).
 */
class ChainBaseRest2TsGenTest {

    @Test
    void writesBaseModelsWithStringValuedEnumMembers(@TempDir Path dir) throws Exception {
        // NONE keeps the generator from starting a web server, and close ends the context once the
        // files are written.
        new SpringApplicationBuilder(ChainBaseRest2TsGen.class).web(WebApplicationType.NONE)
                .run("--gen.target.dir=" + dir).close();

        assertThat(Files.readString(dir.resolve("result.ts")))
                .contains("export interface EditResult", "export interface QueryResult");
        assertThat(Files.readString(dir.resolve("filter.ts")))
                .contains("export interface TableFilter", "ASC = \"ASC\"", "DESC = \"DESC\"");
    }
}
