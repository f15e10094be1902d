package za.co.garvevan.interfaces.validators.party;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Checks a national identity number (YYMMDD SSSS C A Z): thirteen digits, the date of birth in
 * the first six, the gender in the sequence number (0000-4999 female, 5000-9999 male) and the
 * Luhn check digit last.
 */
public class PartyIDNumberValidator {

	/**
	 * The problems found with the number; empty when it is valid.
	 */
	public List<String> validateValue(PartyIDNumberValidatorDTO dto) {
		List<String> errors = new ArrayList<String>();
		String value = dto.getIdNumber() == null ? "" : dto.getIdNumber().trim();
		if (!value.matches("\\d{13}")) {
			errors.add("ID number '" + value + "' must be 13 digits");
			return errors;
		}
		if (dto.getDateOfBirth() != null
				&& !new SimpleDateFormat("yyMMdd").format(dto.getDateOfBirth()).equals(value.substring(0, 6))) {
			errors.add("ID number '" + value + "' does not match the date of birth");
		}
		String gender = dto.getGenderName() == null ? "" : dto.getGenderName().trim().toUpperCase();
		boolean male = Integer.parseInt(value.substring(6, 10)) >= 5000;
		if ((gender.startsWith("M") && !male) || (gender.startsWith("F") && male)) {
			errors.add("ID number '" + value + "' does not match the gender " + dto.getGenderName());
		}
		if (!LuhnCheck.isValid(value)) {
			errors.add("ID number '" + value + "' fails the check digit test");
		}
		return errors;
	}

	/**
	 * The identity number with the person details it is checked against.
	 */
	public static class PartyIDNumberValidatorDTO {

		private final String idNumber;
		private final Date dateOfBirth;
		private final int genderKey;
		private final String genderName;

		public PartyIDNumberValidatorDTO(String idNumber, Date dateOfBirth, int genderKey, String genderName) {
			this.idNumber = idNumber;
			this.dateOfBirth = dateOfBirth;
			this.genderKey = genderKey;
			this.genderName = genderName;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public Date getDateOfBirth() {
			return dateOfBirth;
		}

		public int getGenderKey() {
			return genderKey;
		}

		public String getGenderName() {
			return genderName;
		}
	}
}
