package za.co.garvevan.interfaces.converters.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Configures how a field is stored in a GUI request: its stored name and the request kinds
 * it belongs to.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GuiRequestProperty {

	/** The name stored for the field; empty means the Java field name. */
	String name() default "";

	/** The request kinds the field belongs to. */
	RequestKindType[] requestKinds() default {};

	/** True when a collection of the field may hold null values. */
	boolean isAllowNullArrayValues() default false;
}
