/*
 * Looks up the agreement that holds a given code through the AgreementCodesValidation bean. A code
 * with no holder raises an exception rather than returning null. The same value held under one
 * code type is not found under another, and an unused consultant code gives DataNotFoundException.
 */
package za.co.garvevan.business.agreement.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static za.co.garvevan.business.TestWorld.*;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.exceptions.application.ObjectNotFoundChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.AgreementCodeType;

public class AgreementCodesValidationTest {

	@Test
	public void findsTheAgreementThatHoldsACode() throws Exception {
		IAgreementCodesValidation bean = SRSTestContainer.bean("AgreementCodesValidation", IAgreementCodesValidation.class);
		// The call returns the object reference of the agreement holding code 2233 under the
		// COMPASS type, and its object id is compared.
		assertEquals(ZWANE_AGREEMENT, bean.isAgreementCodeExists(AgreementCodeType.COMPASS, "2233").getObjectOid());
		assertEquals(ZWANE_AGREEMENT, bean.findAgreementObjectReferenceForConsultantCodeProperty(ZWANE_CONSULTANT_CODE).getObjectOid());
		// The same value under another code type is not found, and the call throws
		// ObjectNotFoundChainedException.
		assertThrows(ObjectNotFoundChainedException.class, () -> bean.isAgreementCodeExists(AgreementCodeType.MEDSCHEME, "2233"));
		assertThrows(DataNotFoundException.class, () -> bean.findAgreementObjectReferenceForConsultantCodeProperty(9990000000001L));
	}
}
