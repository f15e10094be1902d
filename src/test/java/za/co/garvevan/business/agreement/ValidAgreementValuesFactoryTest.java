/*
 * Checks the lists of valid values that the ValidAgreementValuesFactory bean offers for an
 * agreement's fields. Each list is compared with a fixed expected list, so both content and order
 * are checked. Some answers depend on the agreement passed in. Its specification id selects the
 * early-debit reasons. A loaded fixture agreement decides the pays-to choices. Its kind and its
 * current limit category decide the default preauth limit category. The names helper reduces
 * TypeDTO lists to their descriptions so they can be compared with plain strings.
 */
package za.co.garvevan.business.agreement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.EarlyDebitsReasonDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.spec.TypeDTO;

public class ValidAgreementValuesFactoryTest {

	private static IValidAgreementValuesFactory bean() throws Exception {
		// Looked up anew from SRSTestContainer on each call under the name
		// ValidAgreementValuesFactory.
		return SRSTestContainer.bean("ValidAgreementValuesFactory", IValidAgreementValuesFactory.class);
	}

	@Test
	public void offersTheValidValuesOfAnAgreementsFields() throws Exception {
		IValidAgreementValuesFactory bean = bean();
		// The fixture agreement is loaded by object id through the AgreementManagement bean
		// because the pays-to choices below are computed from it.
		AgreementDTO agreement = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementWithObjectOID(ZWANE_AGREEMENT);
		assertEquals(Arrays.asList("Retired Active", "S Referenced", "Failed Kroll Check", "Debarred"), bean.getValidStatusReason());
		assertEquals(Arrays.asList("Car Allowance", "Cellphone Allowance"), names(bean.getValidPayrollValues().getValidEarningTypes()));
		// The subtree under type id 3006 must hold exactly these two descriptions, in this order.
		assertEquals(Arrays.asList("Current Account", "Agency Pool Account"), names(bean.getTypeSubTree(3006)));
		// Only the pay-to type of each choice is compared, so other fields of the choices are free
		// to vary.
		assertEquals(Arrays.asList(PaysToDTO.PayToType.OWN_ACCOUNT, PaysToDTO.PayToType.ORGANISATION),
				bean.getValidPaysToChoices(agreement).stream().map(PaysToDTO::getPayto).collect(Collectors.toList()));
		// Status id 109 has the same three valid transitions that the specification bean reports.
		assertEquals(3, bean.getValidTransitionsForStatusId(109).size());
		assertTrue(bean.getValidCommKindList().stream().anyMatch(kind -> "First Year Commission".equals(kind.getName())));
		// A bare AgreementDTO has no specification id, and the bean answers with an empty list
		// rather than an exception.
		assertTrue(bean.getValidEarlyDebitsReason(new AgreementDTO()).isEmpty(), "an agreement without a specification has none");
	}

	@Test
	public void offersTheReferenceValuesOfEachList() throws Exception {
		IValidAgreementValuesFactory bean = bean();
		AgreementDTO agreement = new AgreementDTO();
		// Specification 5010 matters only for the early-debit reasons lookup below; the other
		// lists in this test take no agreement.
		agreement.setSpecificationId(5010);
		assertEquals(Arrays.asList("Retail", "Corporate"), bean.getValidSegment());
		assertEquals(Arrays.asList("Yes", "No"), bean.getValidDirectManpower());
		assertEquals(Arrays.asList("Full Support", "Partial Support"), bean.getValidSupportType());
		assertEquals(Arrays.asList("Liberty", "Stanlib"), bean.getValidPrimaryCompanyContractedTo());
		assertEquals(Arrays.asList("Junior", "Senior"), bean.getValidTitularLevel());
		assertEquals(Arrays.asList("Dedicated", "Shared"), bean.getValidDedicatedSBFCConsultantType());
		assertEquals(Arrays.asList("Gold", "Silver"), bean.getValidBrokerConsultantProductionClubStatus());
		assertEquals(Arrays.asList("Gold", "Silver"), bean.getValidProductionClubStatus());
		assertEquals(Arrays.asList("Category A", "Category B"), bean.getValidLBFRemunerationCategory());
		assertEquals(Arrays.asList("Full Time", "Part Time"), bean.getValidManpower());
		// The expected int literals are autoboxed to Integer. List equality compares elements with
		// equals, so the bean must return Integers; Longs would never be equal.
		assertEquals(Arrays.asList(1, 2, 3), bean.getValidLibertyTenure());
		assertEquals(Arrays.asList("01", "02"), bean.getValidValuesForGLCompanyCode());
		assertEquals(Arrays.asList("Retail", "Corporate"), bean.getValidValuesForBusinessUnit());
		assertEquals(Arrays.asList(1, 12), bean.getValidValuesForNumberOfMonths());
		assertEquals(Arrays.asList(1, 12), bean.getValidValuesForCommissionFrequency());
		assertEquals(Arrays.asList(1, 2), bean.getValidValuesForPCRCodes());
		// Percentages are compared by their BigDecimal value. BigDecimal equals also compares
		// scale, so a value of 1.00 would not match 1.
		assertEquals(Arrays.asList(new BigDecimal("1"), new BigDecimal("2")),
				bean.getValidOnePercentBondPercentages().stream().map(Percentage::getValue).collect(Collectors.toList()));
		// Advance Recovery sorts before Overpayment alphabetically, and this is the order the bean
		// must return.
		assertEquals(Arrays.asList("Advance Recovery", "Overpayment"), bean.getValidEarlyDebitsReason(agreement).stream()
				.map(EarlyDebitsReasonDTO::getValue).collect(Collectors.toList()), "in alphabetical order");
		assertEquals(Arrays.asList("Pay Pre Issue", "Do Not Pay Pre Issue"),
				bean.getValidPreIssueStatus().stream().map(PreIssueStatusDTO::getName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("Gold", "Silver"),
				bean.getValidValuesForManualProductionClubStatus().stream().map(IDValueDTO::getName).collect(Collectors.toList()));
		// The amounts are Longs, so the literals carry the L suffix. Int literals would be boxed
		// to Integer and the lists would never be equal.
		assertEquals(Arrays.asList(1000L, 2500L), bean.getValidGEPIncetiveAmounts());
	}

	@Test
	public void limitCategoryIsTheKindsDefaultUnlessOverridden() throws Exception {
		AgreementDTO agreement = new AgreementDTO();
		// Kind 10 under specification 5010 has default category B with a limit of 100000.
		agreement.setKind(10);
		agreement.setSpecificationId(5010);
		PreauthLimitCategoryDTO category = bean().getDefaultPreauthLimitCategory(agreement);
		assertEquals("B", category.getId());
		// compareTo is used because BigDecimal equals also requires the same scale, and 100000 and
		// 100000.00 compare as zero only this way.
		assertEquals(0, new BigDecimal("100000").compareTo(category.getPreauthLimit()));
		// Setting the overridden category does not stick. Asking for the default afterwards still
		// yields B.
		agreement.setPreauthLimitCategory(bean().getOverriddenPreauthLimitCategory());
		assertTrue(agreement.getPreauthLimitCategory().isOverridden());
		assertEquals("B", bean().getDefaultPreauthLimitCategory(agreement).getId(), "an overridden category is replaced by the default");
		// Kind 2 with the category cleared gives null, so callers must be ready for a missing
		// default.
		agreement.setKind(2);
		agreement.setPreauthLimitCategory(null);
		assertNull(bean().getDefaultPreauthLimitCategory(agreement), "agent agreements have no default");
	}

	private static List<String> names(List<TypeDTO> types) {
		// The output keeps the order of the input, so assertions on the result check order too.
		return types.stream().map(TypeDTO::getDescription).collect(Collectors.toList());
	}
}
