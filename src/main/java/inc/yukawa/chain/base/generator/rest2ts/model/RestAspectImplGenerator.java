/*
 * Generates Angular REST client code and adds a configService dependency next to the library's
 * own. The dependency becomes an extra constructor parameter, a class field and a type usage on
 * the class. When a URL-service path is given, a url.service module is created and urlService
 * joins the implementation field names.
 */
package inc.yukawa.chain.base.generator.rest2ts.model;

import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator;
import com.blueveery.springrest2ts.tsmodel.TSClass;
import com.blueveery.springrest2ts.tsmodel.TSComplexElement;
import com.blueveery.springrest2ts.tsmodel.TSField;
import com.blueveery.springrest2ts.tsmodel.TSMethod;
import com.blueveery.springrest2ts.tsmodel.TSModule;
import com.blueveery.springrest2ts.tsmodel.TSParameter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class RestAspectImplGenerator extends Angular4ImplementationGenerator {
    protected TSComplexElement configService;
    /**
     * Stays null when no path is given. getImplementationSpecificFieldNames checks it to choose
     * between two and three field names.
     */
    protected Object urlService=null;

    public RestAspectImplGenerator(TSComplexElement configService) {
        this(null, configService);
    }

    public RestAspectImplGenerator(Path urlServicePath, TSComplexElement configService) {
        super(urlServicePath);
        this.configService = configService;
        if(urlServicePath != null) {
            urlService = new TSModule("url.service", urlServicePath, false);
        }
    }

    @Override
    public List<TSParameter> getImplementationSpecificParameters(TSMethod method) {
        List<TSParameter> parameters = super.getImplementationSpecificParameters(method);
        if (method.isConstructor()) {
            // Only constructors gain the configService parameter; every other method keeps the
            // parent's list unchanged.
            parameters.add(new TSParameter("configService", configService, method, this));
        }
        return parameters;
    }

    @Override
    public void write(BufferedWriter origWriter, TSMethod method) throws IOException {
        super.write(origWriter, method);
    }

    @Override
    protected String[] getImplementationSpecificFieldNames() {
        if(urlService != null) {
            return new String[]{"httpService", "urlService", "configService"};
        }
        return new String[]{"httpService", "configService"};
    }

    @Override
    public void addImplementationSpecificFields(TSComplexElement tsComplexType) {
        super.addImplementationSpecificFields(tsComplexType);
        TSClass tsClass = (TSClass) tsComplexType;
        // The cast requires each complex type passed here to be a TSClass; any other type throws
        // ClassCastException.
        tsClass.addTsField(new TSField("configService", tsComplexType, this.configService));
    }

    @Override
    public void addComplexTypeUsage(TSClass tsClass) {
        super.addComplexTypeUsage(tsClass);
        // Registering the usage lets the generated class reference the configService type
        // alongside the usages the parent adds.
        tsClass.addScopedTypeUsage(configService);
    }

}
