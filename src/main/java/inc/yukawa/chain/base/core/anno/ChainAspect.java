package inc.yukawa.chain.base.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for declaring component as aspect. Aspect name is stored according to the passed value.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChainAspect {

	/**
	 * Name of the aspect
	 * 
	 * @return name of the aspect
	 */
	String value();
}
