/*
 * Serves as a base for command-line runners that call the bean qualified as "generator" once per
 * run and log what it returns. The field must be injected before run is called.
 */
package inc.yukawa.chain.base.generator;

import inc.yukawa.chain.base.core.util.Generator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class GeneratorCmdRunner {
    private static final Logger log = LoggerFactory.getLogger(GeneratorCmdRunner.class);

    @Autowired
    @Qualifier("generator")
    protected Generator<?> generator;

    public void run(String... args) throws Exception {
        Object generate = generator.generate();
        log.info("generated {}", generate);
    }
}
