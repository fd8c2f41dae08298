/*
 * Enriches the generated TypeScript client from Swagger annotations and reactive return types. A
 * created scoped type may receive generator and Java-type comments, and parameters are renamed by
 * the shared name lookup. Each method gets its operation notes as a comment. Its return type is
 * taken first from @ApiOperation, then from a Mono or Flux type argument. applyType both sets a
 * method's type and records it on the owner.
 */
package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.converters.TypeMapper;
import com.blueveery.springrest2ts.tsmodel.ICommentedElement;
import com.blueveery.springrest2ts.tsmodel.TSArray;
import com.blueveery.springrest2ts.tsmodel.TSCommentSection;
import com.blueveery.springrest2ts.tsmodel.TSMap;
import com.blueveery.springrest2ts.tsmodel.TSMethod;
import com.blueveery.springrest2ts.tsmodel.TSParameter;
import com.blueveery.springrest2ts.tsmodel.TSScopedElement;
import com.blueveery.springrest2ts.tsmodel.TSType;

import io.swagger.annotations.ApiOperation;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class SwaggerClientConversionListener extends SwaggerConversionListener {
    private static final Logger log = LoggerFactory.getLogger(SwaggerClientConversionListener.class);

    /**
     * Declares its own jsDoc, hiding the parent field, so this listener reads gen.rest.jsdoc
     * rather than gen.model.jsdoc. Any value but "false" enables comments, including null when the
     * field is not injected.
     */
    @Value("${gen.rest.jsdoc:full}")
    protected String jsDoc;

    @Override
    public void tsScopedTypeCreated(Class javaType, TSScopedElement tsScopedElement) {
        // When enabled, the type's comment gains an "@generator rest2ts" section and the Java
        // class name, followed by a br tag.
        if(genJsDoc(jsDoc, javaType)) {
            tsScopedElement.getTsComment().getTsCommentSection("@generator").getCommentText().append("@generator rest2ts");
            tsScopedElement.getTsComment().getTsCommentSection("javaType").getCommentText()
                    .append("javaType: ").append(javaType.getName()).append(" <br/>");
        }
    }

    public void tsParameterCreated(Parameter parameter, TSParameter tsParameter) {
        // Replaces the library's default name with the Swagger, path-variable or request-param
        // name when one is set, otherwise the reflected name.
        tsParameter.setName(findParaName(parameter));
    }

    @Override
    public void tsMethodCreated(Method method, TSMethod tsMethod) {
        // Notes are applied before the type checks, and they are added even when the annotation
        // declares no response.
        ApiOperation apiOp = method.getAnnotation(ApiOperation.class);
        applyOperationAnnotation(tsMethod, apiOp);
        TSType tsType = null;
        if(apiOp != null) {
            // The container string is compared case-insensitively, so "set" and "List" both give
            // an array of the mapped response class. A response type with no mapping falls back to
            // any.
            if ("Set".equalsIgnoreCase(apiOp.responseContainer()) || "List".equalsIgnoreCase(apiOp.responseContainer())) {
                tsType = applyType(tsMethod, new TSArray(mapType(apiOp.response(), TypeMapper.tsAny)));
            } else if("Map".equalsIgnoreCase(apiOp.responseContainer())) {
                tsType = applyType(tsMethod, new TSMap(mapType(apiOp.response(), TypeMapper.tsAny)));
            } else if(apiOp.response() != Void.class) {
                tsType = applyType(tsMethod, apiOp.response());
            }
        }

        // When the annotation set no type, the Java return type decides: Mono<User> becomes User
        // and Flux<User> becomes User[]. Any other return type is left as it is.
        if(tsType == null) {
            Type returnType = method.getGenericReturnType();
            if(returnType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) returnType;
                if(parameterizedType.getRawType() == Mono.class) {
                    // Mono and Flux each take exactly one type argument, so index 0 is always
                    // present.
                    tsType = mapType(parameterizedType.getActualTypeArguments()[0], TypeMapper.tsAny);
                    tsType = applyType(tsMethod, tsType);
                } else if(parameterizedType.getRawType() == Flux.class) {
                    tsType = new TSArray(mapType(parameterizedType.getActualTypeArguments()[0], TypeMapper.tsAny));
                    tsType = applyType(tsMethod, tsType);
                }
            }
        }
    }

    protected TSType applyType(TSMethod tsMethod, Class<?> cls){
        TSType tsType = mapType(cls);
        return applyType(tsMethod, tsType);
    }
    protected TSType applyType(TSMethod tsMethod, TSType tsType){
        tsMethod.setType(tsType);
        // Recording the usage on the owning class keeps the class's type references in step with
        // the new return type.
        tsMethod.getOwner().addScopedTypeUsage(tsType);
        return tsType;
    }

    private void applyOperationAnnotation(ICommentedElement commentedElement, ApiOperation operationAnnotation) {
        // Notes go into a section named "swagger", followed by a newline. This happens only when
        // jsDoc is enabled, the annotation is present and its notes are non-empty.
        if(genJsDoc(jsDoc, commentedElement) && operationAnnotation != null && !"".equals(operationAnnotation.notes())){
            TSCommentSection tsCommentSection = commentedElement.getTsComment().getTsCommentSection("swagger");
            tsCommentSection.getCommentText().append(operationAnnotation.notes());
            tsCommentSection.getCommentText().append("\n");
        }
    }
}
