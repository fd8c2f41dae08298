/*
 * Configures the springrest2ts conversion for the main chain module. It supplies the
 * implementation generator, the REST and model converters with their Swagger listeners, the filter
 * that picks which Java classes become TypeScript services, and the map from Java classes and
 * packages to TypeScript modules. The clientModule and configService fields are shared state: the
 * same ConfigService interface is handed to the implementation generator and used as a constructor
 * parameter of the generated UrlService. packageMap also builds that UrlService through
 * utilModule.
 */
package inc.yukawa.chain.main.generator.rest2ts.config;

import com.blueveery.springrest2ts.converters.ModelClassesAbstractConverter;
import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.converters.TypeMapper;
import com.blueveery.springrest2ts.filters.JavaTypeFilter;
import com.blueveery.springrest2ts.filters.JavaTypeSetFilter;
import com.blueveery.springrest2ts.implgens.EmptyImplementationGenerator;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.naming.SubstringClassNameMapper;
import com.blueveery.springrest2ts.tsmodel.TSClass;
import com.blueveery.springrest2ts.tsmodel.TSInterface;
import com.blueveery.springrest2ts.tsmodel.TSMethod;
import com.blueveery.springrest2ts.tsmodel.TSModule;
import com.blueveery.springrest2ts.tsmodel.TSParameter;
import com.blueveery.springrest2ts.tsmodel.generics.TSClassReference;

import inc.yukawa.chain.base.generator.rest2ts.model.RestAspectImplGenerator;
import inc.yukawa.chain.base.generator.rest2ts.swagger.AbstractRest2TsGenConfig;
import inc.yukawa.chain.base.generator.rest2ts.swagger.SwaggerClientConversionListener;
import inc.yukawa.chain.base.generator.rest2ts.swagger.SwaggerModelConversionListener;
import inc.yukawa.chain.modules.main.core.domain.group.Group;
import inc.yukawa.chain.modules.main.core.domain.org.Org;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.tag.Tag;
import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.rest.OrgAspectRestBase;
import inc.yukawa.chain.modules.main.rest.UserAspectRestBase;
import inc.yukawa.chain.modules.main.rest.UsersAspectRest;
import inc.yukawa.chain.security.domain.Account;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.bind.annotation.RestController;

@Configuration
public class Rest2TsGenConfig extends AbstractRest2TsGenConfig {
	final TSModule clientModule = new TSModule("chain-base-angular-client", Paths.get("@yukawa"), true);
	/**
	 * ConfigService is only declared here, inside clientModule, so generated code can reference it
	 * by type.
	 */
	final TSInterface configService = new TSInterface("ConfigService", clientModule);

	@Bean
	protected ImplementationGenerator implementationGenerator() {
		// Bodies of generated service methods come from this generator, which is given the shared
		// ConfigService interface.
		return new RestAspectImplGenerator(configService);
	}

	@Bean
	@Override
	protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
		RestClassConverter converter = super.restClassesConverter(implementationGenerator);

		// Generated service names replace the "AspectRest" substring with "Service", so
		// UsersAspectRest becomes UsersService.
		converter.setClassNameMapper(new SubstringClassNameMapper("AspectRest", "Service"));
		// Adds to the listener set already built by the superclass, so the base listeners stay
		// active.
		converter.getConversionListener().getConversionListenerSet().add(new SwaggerClientConversionListener());

		return converter;
	}

	@Bean
	@Override
	protected ModelClassesAbstractConverter modelClassesConverter() {
		ModelClassesAbstractConverter converter = super.modelClassesConverter();
		// Like the REST converter, keeps the inherited model listeners and adds the Swagger one.
		converter.getConversionListener().getConversionListenerSet().add(new SwaggerModelConversionListener());
		return converter;
	}

	@Bean
	protected JavaTypeFilter restClassesCondition() {
		// A class is converted if it carries @RestController or is one of the three listed
		// classes, whether or not those three carry the annotation.
		return orFilter(
				annoFilter(RestController.class),
				new JavaTypeSetFilter(new HashSet<Class>(Arrays.asList(
						OrgAspectRestBase.class,
						UsersAspectRest.class,
						UserAspectRestBase.class))));
	}

	@Bean
	public Map<String, TSModule> packageMap() {
		HashMap<String, TSModule> packagesMap = new HashMap<>();
		// The base core module and the security module are registered into the same map before the
		// local modules.
		baseCoreModule(Paths.get("@yukawa"), true, packagesMap);
		tsModule("chain-security-angular-core", Paths.get("@yukawa"), true, packagesMap, Account.class);

		// Domain types are mapped class by class, whereas the rest module below is mapped by
		// package name.
		tsModule("chain-main-angular-domain", Paths.get("."), false, packagesMap,
				Group.class, Setting.class, Tag.class, User.class, Org.class);
		tsModule("chain-main-angular-rest", Paths.get("."), false, packagesMap,
				"inc.yukawa.chain.modules.main.rest");

		// Registers the util package and builds its UrlService, which extends the client's
		// UrlConfigService.
		utilModule("inc.yukawa.chain.modules.main.rest.util", packagesMap);
		return packagesMap;
	}

	protected TSModule utilModule(String pkg, Map<String, TSModule> packagesMap) {
		TSModule utilModule = tsModule("url.service", Paths.get("util"), false, packagesMap, pkg);
		// Exists only as a parent type to extend and import, so it gets the empty implementation.
		TSClass clientUrlService = new TSClass("UrlConfigService", clientModule, EMPTY_IMPL);

		TSClass urlService = new TSClass("UrlService", utilModule, new EmptyImplementationGenerator());
		urlService.setExtendsClass(new TSClassReference(clientUrlService, Collections.emptyList()));
		// constructor that passes its arguments on to UrlConfigService
		TSMethod tsMethod = new TSMethod("", urlService, TypeMapper.tsVoid, new EmptyImplementationGenerator() {
			@Override
			public void write(BufferedWriter writer, TSMethod method) throws IOException {
				// The written body ignores the method argument and hardcodes the names cfg and
				// configService, so it must match the parameters added below.
				writer.write("super(cfg, configService);");
			}
		}, false, true);
		// Adding cfg before configService fixes the constructor signature to the same order as the
		// super call.
		tsMethod.getParameterList().add(new TSParameter("cfg", TypeMapper.tsString, tsMethod, EMPTY_IMPL, "baseUrl"));
		tsMethod.getParameterList().add(new TSParameter("configService", configService, tsMethod, EMPTY_IMPL));
		urlService.addTsMethod(tsMethod);

		utilModule.addScopedElement(urlService);
		// Records ConfigService and UrlConfigService as used types, so the generated util file
		// imports them from the client module.
		utilModule.scopedTypeUsage(configService);
		utilModule.scopedTypeUsage(clientUrlService);
		return utilModule;
	}

}
