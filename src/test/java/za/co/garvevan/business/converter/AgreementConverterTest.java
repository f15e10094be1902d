/*
 * Integration tests that run the agreement converter, taken from the test container, against
 * fixture agreements loaded through the agreement management bean. Each test reads an agreement
 * value object by its number and converts the whole agreement or one of its parts. It then checks
 * field values, property kinds and effective dates against the shared test data constants. The
 * helpers call the container again on every use, so no test keeps a converter or agreement in a
 * field.
 */
package za.co.garvevan.business.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.sql.Date;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class AgreementConverterTest {

	/**
	 * Looks the converter up by the bean name AgreementConverter and its interface on every call,
	 * so the tests hold no field for it.
	 */
	private static IAgreementConverter bean() throws Exception {
		return SRSTestContainer.bean("AgreementConverter", IAgreementConverter.class);
	}

	/**
	 * Loads an agreement value object by its object number through the agreement management bean;
	 * each call does a new lookup, so one test may convert and query the same agreement
	 * separately.
	 */
	private static AgreementVO agreement(long agreementNumber) throws Exception {
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementVOWithObjectOID(agreementNumber);
	}

	@Test
	public void convertsAnAgreementAndItsProperties() throws Exception {
		IAgreementConverter bean = bean();
		AgreementDTO agreement = bean.convertAgreementVOToAgreementDTO(agreement(ZWANE_AGREEMENT));
		assertEquals(ZWANE_AGREEMENT, agreement.getId());
		assertEquals("4711", agreement.getEmployeeNumber());
		assertTrue(agreement.isDoNotCalcInterest());
		// The property is read from the value object again, not from the converted DTO; the
		// unchecked cast expects the converter to return a temporal property for this kind.
		TemporalPropertyDTO<Long> code = (TemporalPropertyDTO<Long>) bean.getPropertyOfKind(agreement(ZWANE_AGREEMENT),
				PropertyKindType.ThirteenDigitConsCode, Long.class);
		assertEquals(Long.valueOf(ZWANE_CONSULTANT_CODE), code.getValue());
		// Dates are compared as epoch milliseconds, so the check holds whatever Date subtype the
		// DTO carries, as long as the instant is the same.
		assertEquals(Date.valueOf("2020-01-01").getTime(), code.getEffectiveFrom().getTime());
	}

	@Test
	public void aNewAgreementTakesTheDefaultsOfItsSpecification() throws Exception {
		AgreementDTO agreement = new AgreementDTO();
		// With null as the second argument, the test expects the DTO's values to come only from
		// the property specs of agreement specification 5010.
		bean().populateAgreementDTO(agreement, null,
				SRSTestContainer.bean("SpecManagement", ISpecManagment.class).getPropertySpecsForAgreementSpecification(5010));
		assertFalse(agreement.getCorpAddendumSigned().getValue());
		assertEquals("Advice", agreement.getFitPropsegmentProperty().getValue());
	}

	@Test
	public void preIssueStatusesConvertToTheirNames() throws Exception {
		IAgreementConverter bean = bean();
		// Codes 1 and 2 give named statuses, while 0 gives no DTO at all, so the third element is
		// the raw null result; calling getName on it would throw NullPointerException.
		assertEquals(Arrays.asList("Pay Pre Issue", "Do Not Pay Pre Issue", null), Arrays.asList(bean.getPreIssueStatusDTOForPreIssueInt(1).getName(),
				bean.getPreIssueStatusDTOForPreIssueInt(2).getName(), bean.getPreIssueStatusDTOForPreIssueInt(0)));
	}

	@Test
	public void paymentDetailsAndCommissionKinds() throws Exception {
		IAgreementConverter bean = bean();
		PaysToDTO paysTo = bean.getPaymentDetails(agreement(ZWANE_AGREEMENT));
		assertEquals(PaysToDTO.PayToType.OWN_ACCOUNT, paysTo.getPayto());
		assertEquals(Date.valueOf("2020-01-01").getTime(), paysTo.getEffectiveFrom().getTime());
		// The AGREEMENT_OID fixture has neither a current account nor a pays-to entry, so the
		// payment details come back as null, not as an empty DTO.
		assertEquals(null, bean.getPaymentDetails(agreement(AGREEMENT_OID)), "no current account nor pays to");
		// Commission kind 17, with the flag set to false, resolves to the first year commission
		// name.
		assertEquals("First Year Commission", bean.getCommKindDTOForCommKind(17, false).getName());
		assertTrue(bean.getAssociatedAgreementDetailsListFromAgreementVO(agreement(ZWANE_AGREEMENT)).isEmpty());
		assertFalse(bean.getPaymentSchedulerDTOFromAgreementVO(agreement(ZWANE_AGREEMENT)).isDoNotPay());
	}

	@Test
	public void propertyConverterReadsAndSetsAgreementAndRequestProperties() throws Exception {
		IAgreementPropertyConverter properties = SRSTestContainer.bean("AgreementPropertyConverter", IAgreementPropertyConverter.class);
		AgreementDTO agreement = bean().convertAgreementVOToAgreementDTO(agreement(ZWANE_AGREEMENT));
		assertEquals("Brokerage", properties.getPropertyOfKindFromAgreementDTO(PropertyKindType.SalesCategory, agreement).getValue());
		PropertyDTO<Integer> employee = new PropertyDTO<Integer>();
		employee.setPropertyKind(PropertyKindType.EmployeeNumber);
		employee.setValue(99);
		// An Integer value of 99 set on the employee number kind comes out as the string "99", so
		// the property converter turns the value into the DTO's String field.
		properties.processPropertyForAgreementDTO(agreement, employee);
		assertEquals("99", agreement.getEmployeeNumber());
		RequestDTO request = new RequestDTO();
		PropertyDTO<String> comment = new PropertyDTO<String>();
		comment.setPropertyKind(PropertyKindType.Comment);
		comment.setValue("Moved to Durban");
		// The request DTO starts empty; setting the comment and reading it back through the same
		// converter checks both directions for request properties.
		properties.processPropertyForRequestDTO(request, comment);
		assertEquals("Moved to Durban", properties.getPropertyOfKindFromRequestDTO(PropertyKindType.Comment, request).getValue());
	}
}
