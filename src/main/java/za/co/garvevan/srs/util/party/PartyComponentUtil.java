package za.co.garvevan.srs.util.party;

import java.util.Date;

import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.party.vo.NationalRegistrationVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.srs.type.SRSType;

/**
 * Builds value objects of the party component.
 */
public class PartyComponentUtil {

	private PartyComponentUtil() {
	}

	/**
	 * Creates a new, not yet stored registration. Identity cards, passports and national
	 * registrations, and any registration with a country, become a NationalRegistrationVO.
	 * 
	 * @param externalReference
	 *            the registration number
	 * @param registrationType
	 *            the type of the registration (SRSType)
	 * @param registrationAuthority
	 *            the oid of the party that issued the registration
	 * @param effectiveFrom
	 *            the day it takes effect; may be null
	 * @param countryCode
	 *            the issuing country; may be null
	 */
	public static PartyRegistrationVO createRegistrationVO(String externalReference, long registrationType, long registrationAuthority,
			Date effectiveFrom, CountryCodeVO countryCode) {
		PartyRegistrationVO registration;
		if (countryCode != null || isNationalRegistrationType(registrationType)) {
			NationalRegistrationVO national = new NationalRegistrationVO();
			national.setCountryCodeVO(countryCode);
			registration = national;
		} else {
			registration = new PartyRegistrationVO();
		}
		registration.setObjectReference(new ObjectReference(ComponentEnum._PARTY, registrationType, -1));
		registration.setExternalReference(externalReference);
		registration.setRegAuthorityAnchor(registrationAuthority);
		registration.setEffectiveFrom(effectiveFrom);
		registration.setDirty(true);
		return registration;
	}

	/**
	 * @return whether registrations of the type identify a person: identity card, passport or
	 *         national registration
	 */
	static boolean isNationalRegistrationType(long registrationType) {
		return registrationType == SRSType.IDENTITYCARD || registrationType == SRSType.PASSPORT
				|| registrationType == SRSType.NATIONALREGISTRATION;
	}
}
