/*
 * Looks up an intermediary through the service controller by UACF id. The response must carry the
 * party, its person details and its one agreement with consultant code and FSP number. The audit
 * entity passed in must be stamped with the party oid found. An unknown UACF id and an unknown
 * party oid each throw DataNotFoundException.
 */
package za.co.garvevan.business.webservice.intermediary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.WebServiceMessagesEntity;
import za.co.garvevan.xml.intermediary.AgreementsJXBO;
import za.co.garvevan.xml.intermediary.IntermediaryServiceResponseJXBO;
import za.co.garvevan.xml.intermediary.RequestJXBO;
import za.co.garvevan.xml.intermediary.SearchTypeJXBO;

public class IntermediaryServiceControllerTest {

	@Test
	public void anAdviserFoundByUACFIdIsGivenWithHisAgreements() throws Exception {
		IIntermediaryServiceController controller = SRSTestContainer.bean("IntermediaryServiceController", IIntermediaryServiceController.class);
		// Starts empty; the controller fills in the party oid of the party it finds, checked at
		// the end.
		WebServiceMessagesEntity audit = new WebServiceMessagesEntity();

		IntermediaryServiceResponseJXBO response = controller.findIntermediaryDetails(request(TestWorld.ADVISER_UACF_ID), audit);

		assertEquals(TestWorld.ADVISER_OID, response.getParty().getPartyOid());
		assertEquals(TestWorld.ADVISER_LAST_NAME, response.getParty().getPerson().getLastName());
		assertEquals("Married", response.getParty().getPerson().getMaritalStatus());
		assertEquals(1, response.getAgreements().getAgreement().size());
		AgreementsJXBO.Agreement agreement = response.getAgreements().getAgreement().get(0);
		assertEquals(TestWorld.AGREEMENT_OID, agreement.getAgreementNr());
		// The agreement holds the consultant code as a string and the FSP number as a long, hence
		// the conversions of the TestWorld values.
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), agreement.getConsultantCode());
		assertEquals(Long.parseLong(TestWorld.ADVISER_FAIS_LICENCE), agreement.getFspNumber());
		assertEquals(Long.valueOf(TestWorld.ADVISER_OID), audit.getPartyOid());

		assertThrows(DataNotFoundException.class, () -> controller.findIntermediaryDetails(request("NOBODY"), audit));
		RequestJXBO noParty = request("999999");
		// The request built for a UACF id search is switched to search by party oid, so 999999 is
		// looked up as an oid.
		noParty.setType(SearchTypeJXBO.PARTYOID);
		assertThrows(DataNotFoundException.class, () -> controller.findIntermediaryDetails(noParty, audit));
	}

	/**
	 * Builds a search by UACF id; callers may change the type afterwards.
	 */
	private static RequestJXBO request(String uacfId) {
		RequestJXBO request = new RequestJXBO();
		request.setType(SearchTypeJXBO.UACFID);
		request.setId(uacfId);
		return request;
	}
}
