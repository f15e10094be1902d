/*
 * Drives the AgreementValidator bean against fixture agreements and parties. It covers role
 * validation for an agreement of kind 10, the manpower-reporting and debarment checks, uniqueness
 * of thirteen-digit codes and of employee numbers, and a party's map of primary agreements.
 * Failures surface as ValidationException, and the tests compare its message or its first error
 * message word for word, so changing the wording breaks them.
 */
package za.co.garvevan.business.agreement.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static za.co.garvevan.business.TestWorld.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.exceptions.data.ValidationException;

public class AgreementValidatorTest {

	private static IAgreementValidator bean() throws Exception {
		return SRSTestContainer.bean("AgreementValidator", IAgreementValidator.class);
	}

	/**
	 * Loads the agreement by object id through AgreementManagement on every call, so each test
	 * works on its own copy.
	 */
	private static AgreementDTO agreement(long agreementNumber) throws Exception {
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementWithObjectOID(agreementNumber);
	}

	@Test
	public void validatesAnAgreementsRolesAndDetails() throws Exception {
		IAgreementValidator bean = bean();
		AgreementDTO agreement = agreement(ZWANE_AGREEMENT);
		// A new list holding the agreement's current and future home roles passes validation; the
		// last argument is left null.
		bean.validateAgreementRoles(ZWANE_AGREEMENT, 10, agreement.getStartDate(), new ArrayList<AgreementRoleDTO>(agreement.getCurrentAndFutureHomeRoles()),
				null);
		// With an empty role list the agreement has no home role, and the first error message
		// names that rule.
		ValidationException noHome = assertThrows(ValidationException.class, () -> bean.validateAgreementRoles(ZWANE_AGREEMENT, 10,
				agreement.getStartDate(), Collections.<AgreementRoleDTO> emptyList(), null));
		assertEquals("An agreement must have one currently active HasHome relationship", noHome.getErrorMessages().get(0));
		bean.validateIncludeInManpowerReportingRulesMaintainAgmt(agreement);
		bean.validateAgreementsForDebarment(ZWANE_OID);
		assertThrows(ValidationException.class, () -> bean.validateAgreementsForDebarment(VENTER_OID), "his agreement is debarred");
	}

	@Test
	public void consultantCodesAndEmployeeNumbersAreUnique() throws Exception {
		IAgreementValidator bean = bean();
		// A code is accepted on the agreement that already holds it but rejected for any other
		// agreement. The message gives both the code and the agreement that holds it.
		bean.validateThirteenDigitCode(String.valueOf(ZWANE_CONSULTANT_CODE), ZWANE_AGREEMENT);
		ValidationException used = assertThrows(ValidationException.class,
				() -> bean.validateThirteenDigitCode(String.valueOf(ZWANE_CONSULTANT_CODE), AGREEMENT_OID));
		assertEquals("Thirteen digit Consultant code [2501234560001] has been used on agreement 10101", used.getMessage());
		// Nine digits is rejected as too short.
		assertThrows(ValidationException.class, () -> bean.validateThirteenDigitCode("250123456", ZWANE_AGREEMENT), "too short");
		AgreementDTO adviser = agreement(AGREEMENT_OID);
		// Employee number 4711 is already captured on another agreement, while 4712 is free and
		// passes.
		adviser.setEmployeeNumber(4711);
		ValidationException taken = assertThrows(ValidationException.class, () -> bean.validateEmployeeNumber(adviser));
		assertEquals("Employee Number was already captured for different agreement.", taken.getMessage());
		adviser.setEmployeeNumber(4712);
		bean.validateEmployeeNumber(adviser);
	}

	@Test
	public void primaryAgreementsOfAParty() throws Exception {
		Map<Long, Long> primary = bean().getPrimaryAgreementMap(ZWANE_OID);
		// The map is keyed by Long, so the key is written as 10L. An int key would be boxed to
		// Integer and find nothing.
		assertEquals(Long.valueOf(ZWANE_AGREEMENT), primary.get(10L));
	}
}
