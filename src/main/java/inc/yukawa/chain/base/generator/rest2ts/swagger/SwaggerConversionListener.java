/*
 * Provides shared helpers for rest2ts conversion listeners that read Swagger and validation
 * annotations. They decide whether a model property is required, map Java types through the
 * library's TypeMapper, and pick a parameter's name from annotations. The jsDoc switch, read from
 * gen.model.jsdoc and defaulting to full, is tested through genJsDoc.
 */
package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.converters.ConversionListener;
import com.blueveery.springrest2ts.converters.Property;
import com.blueveery.springrest2ts.converters.TypeMapper;
import com.blueveery.springrest2ts.tsmodel.TSField;
import com.blueveery.springrest2ts.tsmodel.TSScopedElement;
import com.blueveery.springrest2ts.tsmodel.TSType;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiParam;

import java.lang.reflect.Parameter;
import java.lang.reflect.Type;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;

public abstract class SwaggerConversionListener implements ConversionListener {

    @Value("${gen.model.jsdoc:full}")
    protected String jsDoc;

    protected boolean isFieldRequired(Property property, TSField tsField){
        ApiModelProperty apiProp = property.getDeclaredAnnotation(ApiModelProperty.class);
        if (apiProp != null) {
            return apiProp.required();
        }
        if(property.getDeclaredAnnotation(NotNull.class) != null) {
            return true;
        }
        if(property.getDeclaredAnnotation(NotBlank.class) != null) {
            return true;
        }
        return false;
    }
    protected TSType mapType(Type cls){
        return TypeMapper.map(cls);
    }
    /**
     * The fallback is returned by the library when the Java type has no mapping. Callers pass
     * TypeMapper.tsAny here.
     */
    protected TSType mapType(Type cls, TSType fallback){
        return TypeMapper.map(cls, fallback);
    }

    protected boolean isExternal(TSScopedElement owner) {
        return owner.getModule().isExternal();
    }

    protected String findParaName(Parameter parameter) {
        ApiParam apiParam = parameter.getDeclaredAnnotation(ApiParam.class);
        if(apiParam != null && !"".equals(apiParam.name())) {
            return apiParam.name();
        }
        if(apiParam != null && !"".equals(apiParam.value())) {
            return apiParam.value();
        }
        PathVariable pathAno = parameter.getAnnotation(PathVariable.class);
        if(pathAno != null && !"".equals(pathAno.name())) {
            return pathAno.name();
        }
        if(pathAno != null && !"".equals(pathAno.value())) {
            return pathAno.value();
        }
        RequestParam paraAno = parameter.getAnnotation(RequestParam.class);
        if(paraAno != null && !"".equals(paraAno.name())) {
            return paraAno.name();
        }
        if(paraAno != null && !"".equals(paraAno.value())) {
            return paraAno.value();
        }
        return parameter.getName();
    }

    protected boolean genJsDoc(String jsDoc, Object context){
        // Only "false", in any letter case, disables output; null, empty or any other value
        // enables it. The context argument does not change the result.
        return !"false".equalsIgnoreCase(jsDoc);
    }

}
