package za.co.garvevan.dto.party.bankingdetail.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a bank verification rule check type that applies to an AVS status field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Repeatable(AVSRules.class)
public @interface AVSRule {

	/**
	 * The check type of the stored rules that apply to the field.
	 */
	String value();
}
