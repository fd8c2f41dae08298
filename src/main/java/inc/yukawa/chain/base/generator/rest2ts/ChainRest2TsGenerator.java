/*
 * Adapts the rest2ts library generator to the project's Generator interface. The scanned packages
 * and the output directory are fixed at construction, so a no-argument generate call runs the
 * whole conversion.
 */
package inc.yukawa.chain.base.generator.rest2ts;

import com.blueveery.springrest2ts.Rest2tsGenerator;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import inc.yukawa.chain.base.core.util.Generator;

import java.io.File;
import java.util.Set;

public class ChainRest2TsGenerator extends Rest2tsGenerator implements Generator<Set<TSModule>> {

    protected final Set<String> scanPackages;
    protected final File outputDir;

    public ChainRest2TsGenerator(Set<String> scanPackages, File outputDir) {
        this.scanPackages = scanPackages;
        this.outputDir = outputDir;
    }

    @Override
    public Set<TSModule> generate() throws Exception {
        // The File is turned into a Path for the library call, so a null outputDir throws
        // NullPointerException here.
        return super.generate(scanPackages, outputDir.toPath());
    }
}
