package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.converters.NullableTypesStrategy;
import com.blueveery.springrest2ts.tsmodel.INullableElement;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Keeps every type as it is: whether a field may be left out is decided by the Swagger listeners
 * ({@link SwaggerConversionListener#isFieldRequired}), which mark it optional, so no type gets a
 * null union here.
 */
public class SwaggerNullableTypesStrategy implements NullableTypesStrategy {

    /**
     * Empty body: every element keeps the type the converter gave it, whatever its Java type or
     * annotations.
     */
    @Override
    public void setAsNullableType(Type elementType, Annotation[] declaredAnnotations, INullableElement tsElement) {
        // optionality comes from the Swagger annotations, not from the Java type
    }
}
