package za.co.garvevan.dto.party.bankingdetail.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holds the AVSRule annotations of a field that carries more than one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AVSRules {

	AVSRule[] value();
}
