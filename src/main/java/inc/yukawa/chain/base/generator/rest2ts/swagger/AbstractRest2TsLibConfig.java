/*
 * Provides helpers for generator configuration: shorthand builders for type filters and for
 * TypeScript modules. A module can be registered in a map under each Java package whose types it
 * should receive. Subclasses call these while assembling their modules and filters.
 */
package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.filters.HasAnnotationJavaTypeFilter;
import com.blueveery.springrest2ts.filters.JavaTypeFilter;
import com.blueveery.springrest2ts.filters.OrFilterOperator;
import com.blueveery.springrest2ts.implgens.EmptyImplementationGenerator;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import java.lang.annotation.Annotation;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

public abstract class AbstractRest2TsLibConfig {

    /**
     * A single instance shared by every configuration, for modules that need no implementation
     * bodies.
     */
    protected static final EmptyImplementationGenerator EMPTY_IMPL = new EmptyImplementationGenerator();

    protected OrFilterOperator orFilter(JavaTypeFilter... filters) {
        return new OrFilterOperator(Arrays.asList(filters));
    }
    protected HasAnnotationJavaTypeFilter annoFilter(Class<?> anno) {
        // The unchecked cast accepts any Class, so callers must pass an annotation type.
        return new HasAnnotationJavaTypeFilter((Class<? extends Annotation>) anno);
    }

    protected TSModule tsModule(final String name, final Path path, final boolean external, final Map<String, TSModule> packagesMap, final String... packages) {
        TSModule domModule = new TSModule(name, path, external);
        // Registration is skipped when either the map or the package array is null, and null
        // entries are skipped one by one. A package already present in the map is overwritten by
        // this module.
        if(packagesMap != null && packages != null) {
            for (String pkg : packages) {
                if (pkg != null) {
                    packagesMap.put(pkg, domModule);
                }
            }
        }
        return domModule;
    }

    protected TSModule tsModule(final String name, final Path path, final boolean external) {
        return new TSModule(name, path, external);
    }
    protected TSModule tsModule(final String name, final Path path, final boolean external, final Map<String, TSModule> packagesMap, final Class<?>... packages) {
        // Each class is reduced to its package name, so passing two classes from package x.dom
        // registers one entry, "x.dom", for the new module.
        return tsModule(name, path, external, packagesMap, Arrays.stream(packages)
                .map(aClass -> aClass.getPackage().getName())
                .toArray(String[]::new));
    }
}
