/*
 * Starts a Spring Boot application without a web server, so the generation work runs through the
 * inherited CommandLineRunner hook, and logs before and after that run.
 */
package inc.yukawa.chain.security.generator.rest2ts;

import inc.yukawa.chain.base.generator.GeneratorCmdRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

@SpringBootApplication
public class ChainSecurityRest2TsGen extends GeneratorCmdRunner implements CommandLineRunner {

	private static final Logger log = LoggerFactory.getLogger(ChainSecurityRest2TsGen.class);

	public static void main(String[] args) {
		log.info("STARTING GENERATION");
		// With WebApplicationType.NONE no embedded server starts, and run returns only after the
		// command-line runners finish, so the final log line follows generation.
		new SpringApplicationBuilder(ChainSecurityRest2TsGen.class).web(WebApplicationType.NONE).run(args);
		log.info("GENERATION FINISHED");
	}

}
