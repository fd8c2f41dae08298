/*
 * Starts a Spring Boot context without a web server. Its CommandLineRunner hook calls the
 * inherited run, so the "generator" bean writes its output between the start and finish log lines.
 */
package inc.yukawa.chain.base.generator.rest2ts;

import inc.yukawa.chain.base.generator.GeneratorCmdRunner;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

@SpringBootApplication
public class ChainBaseRest2TsGen extends GeneratorCmdRunner implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(ChainBaseRest2TsGen.class);

    public static void main(String[] args) {
        log.info("STARTING GENERATION \n\t {}", Arrays.asList(args));
        // With WebApplicationType.NONE no server keeps the context alive, so run returns once the
        // command-line runners finish and the finish message follows the generation.
        new SpringApplicationBuilder(ChainBaseRest2TsGen.class).web(WebApplicationType.NONE).run(args);
        log.info("GENERATION FINISHED");
    }
}
