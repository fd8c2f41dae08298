package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.Rest2tsGenerator;
import com.blueveery.springrest2ts.converters.ConfigurableTsModulesConverter;
import com.blueveery.springrest2ts.converters.JacksonObjectMapper;
import com.blueveery.springrest2ts.converters.JavaEnumToTsEnumConverter;
import com.blueveery.springrest2ts.converters.JavaPackageToTsModuleConverter;
import com.blueveery.springrest2ts.converters.ModelClassesAbstractConverter;
import com.blueveery.springrest2ts.converters.ModelClassesToTsInterfacesConverter;
import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.converters.SpringRestToTsConverter;
import com.blueveery.springrest2ts.converters.TypeMapper;
import com.blueveery.springrest2ts.filters.HasAnnotationJavaTypeFilter;
import com.blueveery.springrest2ts.filters.JavaTypeFilter;
import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.tsmodel.TSArray;
import com.blueveery.springrest2ts.tsmodel.TSModule;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import inc.yukawa.chain.base.generator.rest2ts.ChainRest2TsGenerator;
import inc.yukawa.chain.base.generator.rest2ts.model.EnumConverter;

import io.swagger.annotations.ApiModel;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.RestController;

/**
 * Shared wiring for the rest2ts generator: filters, converters, type mappings and module layout.
 * Subclasses define the "packageMap" bean.
 */
public abstract class AbstractRest2TsGenConfig extends AbstractRest2TsLibConfig {
    private static final Logger log = LoggerFactory.getLogger(AbstractRest2TsGenConfig.class);

    /**
     * Required property; startup fails if gen.target.dir is not set.
     */
    @Value("${gen.target.dir}")
    protected File outputDir;
    @Value("${gen.pkg.base-domain:chain-base-angular-domain}")
    protected String baseDomainName;

    @Bean("generator")
    public ChainRest2TsGenerator rest2TsGenerator(
            @Qualifier("scanPackages") Set<String> scanPackages,
            @Qualifier("modelClassesCondition") JavaTypeFilter modelClassesCondition,
            @Qualifier("restClassesCondition") JavaTypeFilter restClassesCondition,
            ModelClassesAbstractConverter modelClassesConverter,
            RestClassConverter restToTsConverter,
            JavaPackageToTsModuleConverter javaPackageToTsModuleConverter
    ) {
        // Custom types go in before the converters are set, so every converter sees the same
        // mapping.
        ChainRest2TsGenerator tsGenerator = new ChainRest2TsGenerator(scanPackages, outputDir);
        customTypes(tsGenerator);
        tsGenerator.setEnumConverter(enumConverter());
        tsGenerator.setModelClassesCondition(modelClassesCondition);
        tsGenerator.setModelClassesConverter(modelClassesConverter);
        tsGenerator.setRestClassesCondition(restClassesCondition);
        tsGenerator.setRestClassesConverter(restToTsConverter);
        tsGenerator.setJavaPackageToTsModuleConverter(javaPackageToTsModuleConverter);
        return tsGenerator;
    }

    @Bean
    public Set<String> scanPackages(@Qualifier("packageMap") Map<String, TSModule> packageMap) {
        // Copies the keys, so later changes to packageMap do not alter the scan set.
        return new HashSet<>(packageMap.keySet());
    }

    @Bean
    protected JavaTypeFilter restClassesCondition(){
        // Only classes annotated with RestController become client services.
        HasAnnotationJavaTypeFilter annoFilter = annoFilter(RestController.class);
        return annoFilter;
    }

    @Bean
    protected JavaTypeFilter modelClassesCondition(){
        // A class is a model if it carries any one of these annotations.
        return orFilter(
                annoFilter(XmlType.class),
                annoFilter(XmlRootElement.class),
                annoFilter(ApiModel.class)
                );
    }

    protected void customTypes(Rest2tsGenerator tsGenerator) {
        // Mapping must follow the JSON form the server's serializer emits; BigDecimal as string
        // keeps precision that a JS number would lose.
        tsGenerator.getCustomTypeMapping().put(Instant.class, TypeMapper.tsString);
        tsGenerator.getCustomTypeMapping().put(UUID.class, TypeMapper.tsString);
        tsGenerator.getCustomTypeMapping().put(BigInteger.class, TypeMapper.tsNumber);
        tsGenerator.getCustomTypeMapping().put(BigDecimal.class, TypeMapper.tsString);
        // LocalDateTime maps to a single number and LocalDate to a number array, e.g. [2020, 1,
        // 31].
        tsGenerator.getCustomTypeMapping().put(LocalDateTime.class, TypeMapper.tsNumber);
        tsGenerator.getCustomTypeMapping().put(LocalDate.class, new TSArray(TypeMapper.tsNumber));
    }


    @Bean
    protected ImplementationGenerator implementationGenerator() {
        return new Angular4ImplementationGenerator();
    }

    @Bean
    protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
        // Anonymous subclass with an empty body, used as-is.
        SpringRestToTsConverter restToTsConverter = new SpringRestToTsConverter(implementationGenerator){};
        return restToTsConverter;
    }

    @Bean
    protected ModelClassesAbstractConverter modelClassesConverter() {
        JacksonObjectMapper jacksonObjectMapper = jacksonObjectMapper();
        ModelClassesToTsInterfacesConverter modelClassesConverter = new ModelClassesToTsInterfacesConverter(jacksonObjectMapper);
        return modelClassesConverter;
    }

    protected JavaEnumToTsEnumConverter enumConverter() {
        return new EnumConverter();
    }

    protected JacksonObjectMapper jacksonObjectMapper() {
        JacksonObjectMapper jacksonObjectMapper = new JacksonObjectMapper();
        // Exposes fields of any visibility, so private fields without getters also appear in the
        // TypeScript interfaces.
        jacksonObjectMapper.setFieldsVisibility(JsonAutoDetect.Visibility.ANY);
        return jacksonObjectMapper;
    }

    @Bean
    protected JavaPackageToTsModuleConverter javaPackageToTsModuleConverter(@Qualifier("packageMap") Map<String, TSModule> packageMap) {
        return new ConfigurableTsModulesConverter(packageMap);
    }



    /**
     * Registers every base core package under one module named by baseDomainName; a package
     * already in the map is overwritten.
     */
    protected TSModule baseCoreModule(final Path path, final boolean external, HashMap<String, TSModule> packagesMap) {
        TSModule module = tsModule(baseDomainName, path, external, packagesMap,
                "inc.yukawa.chain.base.core.aspect",
                "inc.yukawa.chain.base.core.domain.access",
                "inc.yukawa.chain.base.core.domain.change",
                "inc.yukawa.chain.base.core.domain.entity",
                "inc.yukawa.chain.base.core.domain.file",
                "inc.yukawa.chain.base.core.domain.info",
                "inc.yukawa.chain.base.core.domain.module",
                "inc.yukawa.chain.base.core.domain.person",
                "inc.yukawa.chain.base.core.domain.range",
                "inc.yukawa.chain.base.core.domain.result",
                "inc.yukawa.chain.base.core.event",
                "inc.yukawa.chain.base.core.filter",
                "inc.yukawa.chain.base.core.util"
        );
        log.info("baseCoreModule: {}/{} {}", module.getModuleRelativePath(), module.getName(), module.isExternal());
        return module;
    }

}
