/*
 * Configures the springrest2ts Java-to-TypeScript conversion by extending a base configuration. It
 * adds Swagger listeners to the model and REST converters built by the parent, and renames
 * controller classes to service names. It also supplies the map that decides which TypeScript
 * module each Java class or package is emitted into.
 */
package inc.yukawa.chain.security.generator.rest2ts.config;

import com.blueveery.springrest2ts.converters.ModelClassesAbstractConverter;
import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.naming.SubstringClassNameMapper;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import inc.yukawa.chain.base.generator.rest2ts.swagger.AbstractRest2TsGenConfig;
import inc.yukawa.chain.base.generator.rest2ts.swagger.SwaggerClientConversionListener;
import inc.yukawa.chain.base.generator.rest2ts.swagger.SwaggerModelConversionListener;
import inc.yukawa.chain.security.domain.Account;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Rest2TsGenConfig extends AbstractRest2TsGenConfig {

    @Bean
    @Override
    protected ModelClassesAbstractConverter modelClassesConverter() {
        ModelClassesAbstractConverter converter = super.modelClassesConverter();
        // Adds to the listener set the parent converter already holds, so the parent's listeners
        // stay active alongside the Swagger one.
        converter.getConversionListener().getConversionListenerSet().add(new SwaggerModelConversionListener());
        return converter;
    }


    @Override
    @Bean
    protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
        RestClassConverter converter = super.restClassesConverter(implementationGenerator);
        // Replaces the substring in generated class names, so a controller such as
        // AccountFluxController becomes AccountService on the TypeScript side.
        converter.setClassNameMapper(new SubstringClassNameMapper("FluxController", "Service"));
        converter.getConversionListener().getConversionListenerSet().add(new SwaggerClientConversionListener());
        return converter;
    }

    @Bean
    public Map<String, TSModule> packageMap() {

        HashMap<String, TSModule> packagesMap = new HashMap<>();

        // Fills the shared map with the base core module under the @yukawa path before the
        // security modules are added.
        baseCoreModule(Paths.get("@yukawa"), true, packagesMap);

        // The Account domain class goes to the domain module.
        tsModule("chain-security-angular-domain", Paths.get("."), false, packagesMap,
                Account.class
        );

        // Every class in the flux REST package goes to the rest module.
        tsModule("chain-security-angular-rest", Paths.get("."), false, packagesMap,
                "inc.yukawa.chain.security.flux.rest"
        );

        return packagesMap;
    }

}
