package za.co.garvevan.interfaces.converters.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Marks a class that the GUI request converters flatten and rebuild, with the request kinds
 * it takes part in. A wrapper object only holds other such objects.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GuiRequest {

	/** The request kinds this class takes part in. */
	RequestKindType[] value() default {};

	/** True when the class only wraps other GUI request objects. */
	boolean isWrapperObject() default false;
}
