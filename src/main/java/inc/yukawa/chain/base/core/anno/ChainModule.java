package inc.yukawa.chain.base.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for declaring component as an module. Module name is stored according to the passed value.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChainModule {

	/**
	 * Name of the module
	 * 
	 * @return name of the module
	 */
	public String value();
}
