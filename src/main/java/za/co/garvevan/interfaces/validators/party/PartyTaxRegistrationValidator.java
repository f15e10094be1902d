package za.co.garvevan.interfaces.validators.party;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks an income tax number: ten digits whose last digit is the modulus 10 (Luhn) check digit
 * of the first nine.
 */
public class PartyTaxRegistrationValidator {

	/**
	 * The problems found with the number; empty when it is valid.
	 */
	public List<String> validateValue(String taxNumber) {
		List<String> errors = new ArrayList<String>();
		String value = taxNumber == null ? "" : taxNumber.trim();
		if (!value.matches("\\d{10}")) {
			errors.add("Income tax number '" + value + "' must be 10 digits");
		} else if (!LuhnCheck.isValid(value)) {
			errors.add("Income tax number '" + value + "' fails the check digit test");
		}
		return errors;
	}
}
