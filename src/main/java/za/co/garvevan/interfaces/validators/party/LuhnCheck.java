package za.co.garvevan.interfaces.validators.party;

/**
 * The modulus 10 (Luhn) check digit test used by identity and tax numbers.
 */
public final class LuhnCheck {

	private LuhnCheck() {
	}

	/**
	 * True when the last digit of the all-digit string is the Luhn check digit of the others.
	 */
	public static boolean isValid(String digits) {
		int sum = 0;
		boolean doubleIt = false;
		for (int i = digits.length() - 1; i >= 0; i--) {
			int digit = digits.charAt(i) - '0';
			if (doubleIt) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubleIt = !doubleIt;
		}
		return sum % 10 == 0;
	}
}
