/*
 * Asks the agreement details controller for a user's agreement by UACF id. The answer must hold
 * the SRS agreement id, the user's UACF id at the other service, the linked business and unit
 * trust codes, and the thirteen-digit consultant code as a string. A malformed consultant code
 * search is refused.
 */
package za.co.garvevan.business.webservicecontrollers.stanlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.stanlib.webservice.agreementdetails.StanlibAgreementDetails;

public class StanlibAgreementDetailsWebserviceControllerBeanTest {

	@Test
	public void theStanlibCodesOfTheAgreementOfAUser() throws Exception {
		StanlibAgreementDetailsWebserviceController controller = SRSTestContainer.bean("StanlibAgreementDetailsWebserviceControllerBean",
				StanlibAgreementDetailsWebserviceController.class);

		StanlibAgreementDetails details = controller.getAgreementDetails(ServiceSearchType.UACFID, MessagingWorld.ADVISER_UACF_ID);

		assertEquals(MessagingWorld.AGREEMENT_OID, details.getSRSAgreementID());
		assertEquals(MessagingWorld.ADVISER_STANLIB_UACF_ID, details.getStanlibUacfid());
		assertEquals(MessagingWorld.STANLIB_LINKED_BUSINESS_CODE, details.getStanlibLinkedBusinessCode());
		assertEquals(MessagingWorld.STANLIB_UNIT_TRUST_CODE, details.getStanlibTrustCode());
		// The consultant code constant is numeric; the service returns it as a string.
		assertEquals(String.valueOf(MessagingWorld.CONSULTANT_CODE), details.getThirteenDigitConsultantCode());

		// "12-34" has a dash and only four digits, so it is refused as a thirteen-digit consultant
		// code before any lookup.
		assertThrows(ValidationException.class, () -> controller.getAgreementDetails(ServiceSearchType.THIRTEENDIGITCONSULTANTCODE, "12-34"));
	}
}
