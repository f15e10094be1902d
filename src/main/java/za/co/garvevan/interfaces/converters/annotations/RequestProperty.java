package za.co.garvevan.interfaces.converters.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import za.co.garvevan.interfaces.agreements.requests.OnlyActualFieldType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Links a field to the request properties of the given kinds, or to a field of the request
 * itself (fieldValue).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestProperty {

	/** The property kinds the field's value is stored under. */
	PropertyKindType[] value() default {};

	/** The request field the value is stored in; NONE when it is a property. */
	OnlyActualFieldType fieldValue() default OnlyActualFieldType.NONE;

	/** When true, a null value leaves the property as it is. */
	boolean ignoreNull() default false;
}
