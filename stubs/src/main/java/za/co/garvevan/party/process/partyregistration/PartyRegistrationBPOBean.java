// Stand-in for the core system (outside this program): its party registration process object, behind PartyRegistrationBPOLocalHome.
package za.co.garvevan.party.process.partyregistration;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.LocalHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.interfaces.validators.party.LuhnCheck;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;
import za.co.garvevan.srs.type.SRSType;

/**
 * Reads a party's registrations from the PARTY tables (PartyStore) and checks registration
 * numbers: a South African identity number (YYMMDD birth date, a sequence from 5000 for men, a
 * Luhn check digit) against the birth date and gender, and an income tax or VAT number (ten
 * digits with a Luhn check digit).
 */
@Stateless
@LocalHome(PartyRegistrationBPOLocalHome.class)
public class PartyRegistrationBPOBean {

	/** The keys of the genders (PARTY.ENUM_GENDER) that an identity number tells apart. */
	public static final short MALE = 1;
	public static final short FEMALE = 2;

	/** Its component interface is given in META-INF/ejb-jar.xml. */
	@EJB
	private PartyRegistrationEJBLocalHome registrationHome;

	/**
	 * @return the party's registrations of the type held for the agreement, at the context's dates
	 */
	public ArrayList<PartyRegistrationVO> getPartyRegistrationForAgreementNumber(ApplicationContext context, long partyOid, long agreementNumber,
			long registrationType) {
		return new ArrayList<PartyRegistrationVO>(PartyStore.registrations(PartyStore.at(context), partyOid, registrationType, agreementNumber));
	}

	public boolean validatePartyRegistration(ApplicationContext context, PartyRegistrationVO registration, Date birthDate, GenderVO gender)
			throws InvalidDataException, MissingDataException {
		return isValid(registration, birthDate, gender);
	}

	/**
	 * @return the stored registrations (PartyRegistrationEJBLocal) of the type that the party
	 *         holds at the context's dates
	 */
	@SuppressWarnings("rawtypes")
	public Collection getPartyRegistration(ApplicationContext context, long partyOid, long registrationType) {
		try {
			return registrationHome.findByPartyAndType(partyOid, registrationType, context.getKnowledgeDate(),
					new java.sql.Date(context.getEffectiveDate().getTime()), context.getPeriodOfInterest());
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Checks the number of an identity card (against the birth date and a male or female gender)
	 * or of an income tax or VAT registration; a number of another type only has to be there.
	 * 
	 * @return whether the number is right
	 * @throws MissingDataException
	 *             when the number, or the birth date or gender of an identity card, is not given
	 * @throws InvalidDataException
	 *             when a number that is checked holds more than digits
	 */
	public static boolean isValid(PartyRegistrationVO registration, Date birthDate, GenderVO gender) throws InvalidDataException, MissingDataException {
		String number = registration.getExternalReference() == null ? "" : registration.getExternalReference().trim();
		if (number.isEmpty()) {
			throw new MissingDataException("The registration of type " + registration.getTypeOid() + " has no number");
		}
		boolean identity = registration.getTypeOid() == SRSType.IDENTITYCARD;
		if (!identity && !(registration instanceof IncomeTaxRegistrationVO) && !(registration instanceof VATRegistrationVO)) {
			return true;
		}
		if (!number.matches("[0-9]+")) {
			throw new InvalidDataException("The registration number " + number + " may hold digits only");
		}
		if (!identity) {
			return number.length() == 10 && LuhnCheck.isValid(number);
		}
		if (birthDate == null || gender == null) {
			throw new MissingDataException("An identity number is checked against a birth date and a gender");
		}
		LocalDate born = new java.sql.Date(birthDate.getTime()).toLocalDate();
		boolean bornOn = number.startsWith(String.format("%02d%02d%02d", born.getYear() % 100, born.getMonthValue(), born.getDayOfMonth()));
		boolean male = number.length() == 13 && number.charAt(6) >= '5';
		boolean genderMatches = gender.getValue() == MALE ? male : gender.getValue() != FEMALE || !male;
		return number.length() == 13 && LuhnCheck.isValid(number) && bornOn && genderMatches;
	}
}
