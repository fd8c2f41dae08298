/*
 * Runs a Spring Boot application with no web server, so the inherited generator command-line
 * runner produces the TypeScript output during startup, then ends the process.
 */
package inc.yukawa.chain.main.generator.rest2ts;

import inc.yukawa.chain.base.generator.GeneratorCmdRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * TypeScript Models generation
 */
@SpringBootApplication
public class ChainMainRest2TsGen extends GeneratorCmdRunner implements CommandLineRunner {
	private static final Logger log = LoggerFactory.getLogger(ChainMainRest2TsGen.class);

	public static void main(String[] args) {
		log.info("STARTING GENERATION");
		// With WebApplicationType.NONE no embedded server starts, so run returns once all
		// command-line runners have finished.
		new SpringApplicationBuilder(ChainMainRest2TsGen.class).web(WebApplicationType.NONE).run(args);
		log.info("GENERATION FINISHED");
		// Exits explicitly so that any lingering non-daemon threads cannot keep the generator
		// process alive after generation.
		System.exit(0);
	}
}
