/*
 * Exercises the ConsCodeManagement bean on broker agreements: it issues and reserves a middle six,
 * seeds a last four and then issues last fours in sequence, and hands a released middle six out
 * again. Committed parts move the sequence on. Each test fetches the bean anew and builds fresh
 * agreements whose only set field is their kind. Failures are checked both wrapped in an
 * EJBException and as a DataNotFoundException thrown directly.
 */
package za.co.garvevan.business.agreement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.ConsCodeGenerationDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ConsCodeType;
import za.co.garvevan.interfaces.party.PartyType;

public class ConsCodeManagementTest {

	private static IConsCodeManagement bean() throws Exception {
		// Looked up anew on each call from SRSTestContainer under the name ConsCodeManagement and
		// typed as IConsCodeManagement.
		return SRSTestContainer.bean("ConsCodeManagement", IConsCodeManagement.class);
	}

	private static AgreementDTO brokerAgreement() {
		AgreementDTO agreement = new AgreementDTO();
		agreement.setKind(AgreementKindType.BROKER.getKind());
		return agreement;
	}

	@Test
	public void issuesAMiddleSixAndItsLastFours() throws Exception {
		IConsCodeManagement bean = bean();
		AgreementDTO agreement = brokerAgreement();
		ConsCodeGenerationDTO midSix = bean.getMidSix(agreement, PartyType.ORGANISATION);
		assertEquals(ConsCodeType.BROKER_MID_SIX, midSix.getCodeType());
		// The issued middle six must be exactly six digits, and the same call must mark the
		// agreement it was given as reserved. The code itself is the failure message.
		assertTrue(midSix.getCode().matches("\\d{6}") && agreement.isMiddleSixReserved(), midSix.getCode());
		// Seeding the last four with 0000 makes the next issued last four 0001, one above the
		// saved value.
		bean.saveLastFourForNewMidSix(midSix, new ConsCodeGenerationDTO(ConsCodeType.BROKER_LAST_FOUR, "0000", null));
		assertEquals("0001", bean.getLastFour(agreement, PartyType.ORGANISATION, midSix).getCode());
		agreement.setMiddleSix(midSix.getCode());
		agreement.setLastFour("0001");
		// Committing the middle six together with last four 0001 moves the sequence on, so the
		// next request for the same middle six returns 0002.
		bean.commitMiddleSix(agreement);
		bean.commitLastFour(agreement);
		assertEquals("0002", bean.getLastFour(agreement, PartyType.ORGANISATION, midSix).getCode());
	}

	@Test
	public void aReleasedPartIsIssuedAgain() throws Exception {
		IConsCodeManagement bean = bean();
		AgreementDTO agreement = brokerAgreement();
		ConsCodeGenerationDTO midSix = bean.getMidSix(agreement, PartyType.ORGANISATION);
		agreement.setMiddleSix(midSix.getCode());
		bean.releaseMiddleSix(agreement);
		// After the release, the same six digits go to a brand-new broker agreement.
		assertEquals(midSix.getCode(), bean.getMidSix(brokerAgreement(), PartyType.ORGANISATION).getCode());
		bean.commitMiddleSix(agreement);
		// A person party is refused. The IllegalArgumentException reaches the caller wrapped in an
		// EJBException, so the test inspects its cause.
		EJBException person = assertThrows(EJBException.class, () -> bean.getMidSix(agreement, PartyType.PERSON));
		assertTrue(person.getCause() instanceof IllegalArgumentException, "only organisations get a new middle six");
		// Kind 9999 has no data behind it, so releasing its last four raises DataNotFoundException
		// instead of passing quietly.
		agreement.setKind(9999);
		assertThrows(DataNotFoundException.class, () -> bean.releaseLastFour(agreement));
	}
}
