package inc.yukawa.chain.base.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for implementation of service. Implementation provides functionality of the named service and is
 * accessible via client methods.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChainService {

	/**
	 * Name of the service
	 * 
	 * @return name of the service
	 */
	String value();
}
