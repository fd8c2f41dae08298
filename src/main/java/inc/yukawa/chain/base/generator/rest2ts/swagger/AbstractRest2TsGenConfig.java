/*
 * Spring configuration that builds and wires a springrest2ts TypeScript generator. The
 * "packageMap" bean drives two things: its keys become the set of packages to scan, and the whole
 * map feeds the converter that places each Java package in a TypeScript module. REST classes are
 * chosen by @RestController and handed to an Angular implementation generator. Model classes are
 * chosen by JAXB or Swagger annotations and turned into TypeScript interfaces through a Jackson
 * mapper that reads fields of any visibility. Subclasses can override customTypes, enumConverter
 * or jacksonObjectMapper to change how types are mapped.
 */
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
import com.blueveery.springrest2ts.filters.JavaTypeFilter;
import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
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
import java.time.LocalTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
public abstract class AbstractRest2TsGenConfig extends AbstractRest2TsLibConfig {

  /**
   * Has no default, so the placeholder must be set for the context to start.
   */
  @Value("${gen.target.dir}")
  protected File outputDir;

  /**
   * Name given to the shared base-core module built by baseCoreModule.
   */
  @Value("${gen.pkg.base-domain:chain-base-angular-domain}")
  protected String baseDomainName;

  @Bean(value = "generator")
  public ChainRest2TsGenerator rest2TsGenerator(
      @Qualifier("scanPackages") Set<String> scanPackages,
      @Qualifier("modelClassesCondition") JavaTypeFilter modelClassesCondition,
      @Qualifier("restClassesCondition") JavaTypeFilter restClassesCondition,
      ModelClassesAbstractConverter modelClassesConverter, RestClassConverter restToTsConverter,
      JavaPackageToTsModuleConverter javaPackageToTsModuleConverter) {

    // Custom type mappings are registered before the converters are attached, and subclasses that
    // override customTypes change this same map.
    ChainRest2TsGenerator tsGenerator = new ChainRest2TsGenerator(scanPackages, outputDir);
    customTypes(tsGenerator);

    tsGenerator.setEnumConverter(enumConverter());
    // Uses the Swagger-based nullable strategy to decide which generated types are nullable.
    tsGenerator.setNullableTypesStrategy(new SwaggerNullableTypesStrategy());
    tsGenerator.setModelClassesCondition(modelClassesCondition);
    tsGenerator.setModelClassesConverter(modelClassesConverter);

    tsGenerator.setRestClassesCondition(restClassesCondition);
    tsGenerator.setRestClassesConverter(restToTsConverter);
    tsGenerator.setJavaPackageToTsModuleConverter(javaPackageToTsModuleConverter);
    return tsGenerator;
  }

  @Bean
  public Set<String> scanPackages(@Qualifier("packageMap") Map<String, TSModule> packageMap) {
    // Copies the keys into a new set, so the scan set does not share the map's live key view. For
    // example, a map keyed "a.b" and "a.c" gives the scan set {a.b, a.c}.
    return new HashSet<>(packageMap.keySet());
  }

  @Bean
  protected JavaTypeFilter restClassesCondition() {
    return annoFilter(RestController.class);
  }

  @Bean
  protected JavaTypeFilter modelClassesCondition() {
    // A class counts as a model if it carries any one of the three annotations.
    return orFilter(annoFilter(XmlType.class), annoFilter(XmlRootElement.class),
        annoFilter(ApiModel.class));
  }

  /**
   * Maps Java types that have no direct TypeScript equivalent: the time types and UUID become
   * string, and BigInteger and BigDecimal become number.
   */
  protected void customTypes(Rest2tsGenerator tsGenerator) {
    tsGenerator.getCustomTypeMapping().put(Instant.class, TypeMapper.tsString);
    tsGenerator.getCustomTypeMapping().put(UUID.class, TypeMapper.tsString);
    tsGenerator.getCustomTypeMapping().put(BigInteger.class, TypeMapper.tsNumber);
    tsGenerator.getCustomTypeMapping().put(BigDecimal.class, TypeMapper.tsNumber);
    tsGenerator.getCustomTypeMapping().put(LocalTime.class, TypeMapper.tsString);
    tsGenerator.getCustomTypeMapping().put(LocalDateTime.class, TypeMapper.tsString);
    tsGenerator.getCustomTypeMapping().put(LocalDate.class, TypeMapper.tsString);
  }

  @Bean
  protected ImplementationGenerator implementationGenerator() {
    return new Angular4ImplementationGenerator();
  }

  @Bean
  protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
    // The injected implementation generator produces the bodies of the generated REST client
    // classes.
    return new SpringRestToTsConverter(implementationGenerator) {
    };
  }

  @Bean
  protected ModelClassesAbstractConverter modelClassesConverter() {
    // The mapper built below decides which properties each model interface gets.
    return new ModelClassesToTsInterfacesConverter(jacksonObjectMapper());
  }

  protected JavaEnumToTsEnumConverter enumConverter() {
    return new EnumConverter();
  }

  protected JacksonObjectMapper jacksonObjectMapper() {
    JacksonObjectMapper jacksonObjectMapper = new JacksonObjectMapper();
    // ANY visibility makes Jackson detect fields whatever their access modifier, so private fields
    // without getters still become interface properties.
    jacksonObjectMapper.setFieldsVisibility(JsonAutoDetect.Visibility.ANY);
    return jacksonObjectMapper;
  }

  @Bean
  protected JavaPackageToTsModuleConverter javaPackageToTsModuleConverter(
      @Qualifier("packageMap") Map<String, TSModule> packageMap) {
    // Places each Java package in the TypeScript module that packageMap assigns to it.
    return new ConfigurableTsModulesConverter(packageMap);
  }

  protected TSModule baseCoreModule(Path path, boolean external, HashMap<String, TSModule> packagesMap) {
    // Groups all these base-core packages into one module named by baseDomainName at the given
    // path.
    TSModule module = tsModule(baseDomainName, path, external, packagesMap, "inc.yukawa.chain.base.core.aspect", "inc.yukawa.chain.base.core.domain.access",
        "inc.yukawa.chain.base.core.domain.change", "inc.yukawa.chain.base.core.domain.entity",
        "inc.yukawa.chain.base.core.domain.file", "inc.yukawa.chain.base.core.domain.info",
        "inc.yukawa.chain.base.core.domain.module", "inc.yukawa.chain.base.core.domain.person",
        "inc.yukawa.chain.base.core.domain.range", "inc.yukawa.chain.base.core.domain.result",
        "inc.yukawa.chain.base.core.event", "inc.yukawa.chain.base.core.filter", "inc.yukawa.chain.base.core.util"
    );
    // Logs the resolved path, name and external flag, so the module mapping can be checked at
    // generation time.
    log.info("baseCoreModule: {}/{} {}", module.getModuleRelativePath(), module.getName(), module.isExternal());
    return module;
  }

}
