/*
 * Tests the contribution certificate controller. A business card is built for an agreement found
 * by SRS id. It carries the branch, an FA registration number made of the consultant code and a
 * fixed suffix, and the adviser's name parts, birth date, postal line, email destination and
 * identity number. An id that is not numeric is refused. The second test reads the adviser's party
 * by oid as a person with one contact preference.
 */
package za.co.garvevan.business.webservicecontrollers.tax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.webservice.ha.tax.contribution.ContributionCertificateBusinessCardJXBO;

public class ContributionCertificateWebServiceControllerTest {

	@Test
	public void theBusinessCardOfTheAdviserOfAnAgreement() throws Exception {
		IContributionCertificateWebServiceController controller = SRSTestContainer.bean("ContributionCertificateWebServiceController",
				IContributionCertificateWebServiceController.class);

		ContributionCertificateBusinessCardJXBO card = controller.getAdvisorDetails(ServiceSearchType.SRSID,
				String.valueOf(MessagingWorld.AGREEMENT_OID)).getBusinessCardObject();

		assertEquals("INDIVIDUAL", card.getNatureOfPersonDescription());
		assertEquals("Pretoria Central Branch", card.getAgreement().getBranchName());
		// an agent agreement is licensed under the Liberty FSP
		assertEquals(MessagingWorld.CONSULTANT_CODE + "/1000", card.getAgreement().getFARegistrationNumber());
		ContributionCertificateBusinessCardJXBO.Party party = card.getParty();
		// Joins title, initials, name and surname with single spaces so one assertion checks all
		// four parts.
		assertEquals("Ms T Thandi Mokoena", party.getPartyName().getPersonName().getTitle() + " " + party.getPartyName().getPersonName().getInitials()
				+ " " + party.getPartyName().getPersonName().getName() + " " + party.getPartyName().getPersonName().getSurname());
		assertEquals("1982-07-14", party.getDateOfBirth());
		assertEquals("PO Box 77", party.getAddressDetails().getPostalAddress().getLine1());
		assertEquals("example.com", party.getContactDetails().getEmailDestination());
		assertEquals(MessagingWorld.ADVISER_ID_NUMBER, party.getRegistrationDetails().getIdentity().getNumber());

		// "45O20" holds the letter O in place of a zero, so it is no number and validation refuses
		// it.
		assertThrows(ValidationException.class, () -> controller.getAdvisorDetails(ServiceSearchType.SRSID, "45O20"));
	}

	@Test
	public void thePartyOfAnOid() throws Exception {
		IContributionCertificateWebServiceController controller = SRSTestContainer.bean("ContributionCertificateWebServiceController",
				IContributionCertificateWebServiceController.class);

		// The adviser's party comes back as a PersonDTO, so the cast gives access to surname and
		// contact preferences.
		PersonDTO person = (PersonDTO) controller.getPartyDTOWithObjectOid(MessagingWorld.ADVISER_OID);

		assertEquals("Mokoena", person.getSurname());
		assertEquals(1, person.getContactPreferences().getContactPreferences().size());
	}
}
