/*
 * Customises the inherited rest2ts converter beans. Model conversion gains a listener that reads
 * Swagger annotations, and REST controller conversion gains a class-name mapping and a
 * Swagger-aware client listener. A package-to-module map is also published as a bean. Each
 * override takes the converter the parent builds, changes it, then returns it.
 */
package inc.yukawa.chain.base.generator.rest2ts.config;

import com.blueveery.springrest2ts.converters.JavaPackageToTsModuleConverter;
import com.blueveery.springrest2ts.converters.ModelClassesAbstractConverter;
import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.converters.TsModuleCreatorConverter;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.naming.SubstringClassNameMapper;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import inc.yukawa.chain.base.generator.rest2ts.swagger.AbstractRest2TsGenConfig;
import inc.yukawa.chain.base.generator.rest2ts.swagger.SwaggerClientConversionListener;
import inc.yukawa.chain.base.generator.rest2ts.swagger.SwaggerModelConversionListener;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Rest2TsGenConfig extends AbstractRest2TsGenConfig {

    @Override
    @Bean
    protected ModelClassesAbstractConverter modelClassesConverter() {
        ModelClassesAbstractConverter converter = super.modelClassesConverter();
        // Adding to the existing listener set keeps whatever listeners the parent already put
        // there, so the Swagger listener runs alongside them.
        converter.getConversionListener().getConversionListenerSet().add(new SwaggerModelConversionListener());
        return converter;
    }

    @Override
    @Bean
    protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
        RestClassConverter converter = super.restClassesConverter(implementationGenerator);
        // Replaces the substring "AspectRest" with "Service" in generated class names. For
        // example, UserAspectRest becomes UserService in the TypeScript client.
        converter.setClassNameMapper(new SubstringClassNameMapper("AspectRest", "Service"));
        converter.getConversionListener().getConversionListenerSet().add(new SwaggerClientConversionListener());
        return converter;
    }

    @Bean
    public Map<String, TSModule> packageMap() {
        HashMap<String, TSModule> packagesMap = new HashMap<>();
        // The inherited helper fills the map in place, given the current directory as path and
        // false as its flag. This map is the bean the "packageMap" qualifier refers to.
        baseCoreModule(Paths.get("."), false, packagesMap);
        return packagesMap;
    }

    @Override
    protected JavaPackageToTsModuleConverter javaPackageToTsModuleConverter(@Qualifier("packageMap") Map<String, TSModule> packageMap) {
        // Returns a new TsModuleCreatorConverter built with 1 in place of the parent's module
        // converter.
        return new TsModuleCreatorConverter(1);
    }
}
