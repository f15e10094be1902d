package za.co.garvevan.interfaces.validators.party;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a company registration number: year of registration, six-digit number and two-digit
 * entity type, as YYYY/NNNNNN/NN.
 */
public class PartyCompanyRegistrationValidator {

	private static final Pattern FORMAT = Pattern.compile("(\\d{4})/\\d{6}/\\d{2}");

	/**
	 * The problems found with the number; empty when it is valid.
	 */
	public List<String> validateValue(String registrationNumber) {
		List<String> errors = new ArrayList<String>();
		String value = registrationNumber == null ? "" : registrationNumber.trim();
		Matcher matcher = FORMAT.matcher(value);
		if (!matcher.matches()) {
			errors.add("Company registration number '" + value + "' must have the format YYYY/NNNNNN/NN");
			return errors;
		}
		int year = Integer.parseInt(matcher.group(1));
		if (year < 1800 || year > Calendar.getInstance().get(Calendar.YEAR)) {
			errors.add("Company registration number '" + value + "' has an invalid registration year " + year);
		}
		return errors;
	}
}
