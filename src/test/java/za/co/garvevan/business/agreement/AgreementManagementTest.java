/*
 * Exercises the agreement management bean against the seeded data of branch 250, chiefly the
 * retired-active ZWANE_AGREEMENT and the terminated VENTER_AGREEMENT. The world's main agreement
 * is used for the licence and activity checks. Each test fetches the bean from SRSTestContainer
 * and asserts on lookups, properties, roles, segments, requests and histories. A few tests change
 * shared state: one inserts and then deletes a product FAIS category row, one marks ad hoc
 * interest date 10501 as executed, and one raises a broadcast whose count it compares before and
 * after.
 */
package za.co.garvevan.business.agreement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.broadcast.BroadcastWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.ProductAccreditationDTO;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.rating.entity.InterestOnDebitBalanceDatesEntity;

public class AgreementManagementTest {

	private static IAgreementManagement bean() throws Exception {
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class);
	}

	@Test
	public void findsAgreementsByNumberAndCode() throws Exception {
		IAgreementManagement bean = bean();
		assertEquals(ZWANE_AGREEMENT, bean.findAgreementNumber(AgreementSearchType.COMPASS_CODE, "2233").getAgreementNumber());
		assertEquals(ZWANE_AGREEMENT, bean.findAgreementWithConsultantCode(ZWANE_CONSULTANT_CODE).getAgreementNumber());
		assertEquals(Long.valueOf(ZWANE_CONSULTANT_CODE), bean.findAgreementWithSRSAgreementNr(ZWANE_AGREEMENT).getConsultantCode());
		assertEquals(AgreementKindType.BROKER, bean.getAgreementKindTypeForAgreementNo(ZWANE_AGREEMENT));
		// The text holds the letter O where a digit belongs, so the consultant code search rejects
		// it with ValidationException.
		assertThrows(ValidationException.class, () -> bean.findAgreementNumber(AgreementSearchType.CONSULTANT_CODE, "25O1"));
		// A Retired agreement with status reason Retired Active counts as in force, while the
		// Terminated VENTER_AGREEMENT does not.
		assertTrue(bean.isAgreementInForce(ZWANE_AGREEMENT, AgreementKindType.BROKER.getKind()), "retired active");
		assertFalse(bean.isAgreementInForce(VENTER_AGREEMENT, AgreementKindType.BROKER.getKind()), "terminated");
	}

	@Test
	public void loadsAnAgreementWithItsProperties() throws Exception {
		IAgreementManagement bean = bean();
		AgreementDTO agreement = bean.getAgreementWithObjectOID(ZWANE_AGREEMENT);
		assertEquals("Brokerage", agreement.getSalesCategory());
		assertEquals("Retired Active", agreement.getStatusReason());
		assertEquals("4711", agreement.getEmployeeNumber());
		assertEquals("A", agreement.getPreauthLimitCategory().getId());
		assertEquals("2501234560001", agreement.getCurrentAndFutureHomeRoles().get(0).getConsultantCode());
		assertEquals(111, bean.findAgreementsSimpleDetail(Arrays.asList(ZWANE_AGREEMENT)).get(0).getStatusCode());
		// Of the three candidates, only ZWANE_AGREEMENT has DoNotCalculateInterest set to true, so
		// the filter keeps just that one.
		assertEquals(Arrays.asList(ZWANE_AGREEMENT), bean.filterAgreementsWithPropertyKindAndValues(Arrays.asList(ZWANE_AGREEMENT, VENTER_AGREEMENT,
				AGREEMENT_OID), ConformanceType.BOOLEAN, PropertyKindType.DoNotCalculateInterest, new Boolean[] { true }));
		assertFalse(bean.findAgreementAccountByBooleanProperty(PropertyKindType.DoNotCalculateInterest, true).isEmpty());
	}

	@Test
	public void findsRolesAndRolePlayers() throws Exception {
		IAgreementManagement bean = bean();
		// ZWANE_AGREEMENT is homed at branch 250, named Durban North Branch, not at the main
		// world's Pretoria branch.
		assertEquals("Durban North Branch", bean.getBranchForAgreement(ZWANE_AGREEMENT).getName());
		assertEquals(ZWANE_OID, bean.getRolePlayerReferenceForAgreement(ZWANE_AGREEMENT, 2117).getObjectOid());
		assertTrue(bean.hasAgreementRole(ZWANE_AGREEMENT, RoleKindType.AGENCYPOOLACCOUNT.getKind()));
		// VENTER_AGREEMENT carries no agency pool account role, the same fact behind the null
		// agency pool detail checked further down.
		assertFalse(bean.hasAgreementRole(VENTER_AGREEMENT, RoleKindType.AGENCYPOOLACCOUNT.getKind()));
		assertEquals(Long.valueOf(ZWANE_AGREEMENT), bean.findBestAgreementForParty(ZWANE_OID).getAgreementNumber());
	}

	@Test
	public void listsRoleTypesAndChecksCommissionKinds() throws Exception {
		IAgreementManagement bean = bean();
		assertEquals(Arrays.asList("Servicing Consultant", "Cross Region Servicing"), descriptions(bean.getServicingTypeList()));
		assertEquals(Arrays.asList("Business Partner", "Shareholder"), descriptions(bean.getBusinessStakeHolderTypeList()));
		Collection<RoleKindType> allowed = bean.getAllowableRoleTypesForAgreement(5010, ProjectBaseType.AGREEMENT);
		// The message argument prints the whole allowed set, so a failure shows which role kinds
		// spec 5010 actually allows.
		assertTrue(allowed.contains(RoleKindType.BELONGSTO) && !allowed.contains(RoleKindType.HASHOME), allowed.toString());
		// ZWANE_AGREEMENT holds no component of commission kind 4, so validation fails with the
		// message key checked next.
		ValidationException none = assertThrows(ValidationException.class, () -> bean.validateCommKindsForAddAssociatedAgmt(ZWANE_AGREEMENT, 4));
		assertEquals("associatedagmt.validator.invalidcommkind", none.getMessage(), "the agreement holds no component of the kind");
	}

	@Test
	public void readsFaisLicenceAndProductAccreditation() throws Exception {
		IAgreementManagement bean = bean();
		assertEquals(ADVISER_FAIS_LICENCE, bean.getFAISLicenceDTOForAgreementNumber(AGREEMENT_OID).getLicenseNumber());
		assertEquals(Arrays.asList("Long-term Insurance subcategory A", "Shares", "Participatory Interests in Collective Investment Schemes"),
				descriptions(bean.getFaisLicenseSubTypeList()));
		assertFalse(bean.isTied(AgreementKindType.BROKER.getKind()));
		TimePeriod honesty = bean.getCurrentHonestyAndIntegrityTimePeriod();
		// Formats the period's start as MM-dd and its end as MM, so a period that starts on 1
		// March and ends in February prints as 03-01 02.
		assertEquals("03-01 02", new SimpleDateFormat("MM-dd").format(honesty.getStart()) + " " + new SimpleDateFormat("MM").format(honesty.getEnd()),
				"a year from the first of March");
		// Seeds one product FAIS category row so the accreditation list has an entry; the finally
		// block deletes it so that it does not remain for other tests.
		SRSTestContainer.value("INSERT INTO RATING.PRODUCT_FAIS_CATEGORY (PRODUCT_CODE, PRODUCT_DESCRIPTION, CATEGORY_CODE) VALUES ('SRS_LIFE', 'Life Cover', '1.1')");
		try {
			List<ProductAccreditationDTO> products = bean.getProductAccreditationList(ZWANE_OID, ZWANE_AGREEMENT, false, true);
			assertEquals("SRS_LIFE", products.get(0).getProductID());
			assertFalse(products.get(0).isAccredited(), "a retired agreement sells nothing");
		} finally {
			SRSTestContainer.value("DELETE FROM RATING.PRODUCT_FAIS_CATEGORY WHERE PRODUCT_CODE = 'SRS_LIFE'");
		}
	}

	@Test
	public void aqcsComeFromThePartyAndTheSegmentOfTheHomeBranch() throws Exception {
		SegmentDTO segment = bean().getApplicableSegmentTypeForAgreementNo(ZWANE_AGREEMENT, null);
		assertEquals("Gold", segment.getSegmentNameId().getSegmentName());
		// Each code is flattened to type, source and value: RISK CALCULATED A and INVESTMENT
		// MANUAL B are the party's codes, and ELM_RISK SEGMENT C comes from the segment.
		// containsAll ignores order and any extra codes.
		List<String> aqcs = bean().getAQCodesForAgreement(ZWANE_AGREEMENT).stream()
				.map(aqc -> aqc.getAqcType() + " " + aqc.getSourceType() + " " + aqc.getValue()).collect(Collectors.toList());
		assertTrue(aqcs.containsAll(Arrays.asList("RISK CALCULATED A", "INVESTMENT MANUAL B", "ELM_RISK SEGMENT C")), aqcs.toString());
		assertEquals("Broker Segment", bean().getDefaultSegmentTypeForAgreementKind(AgreementKindType.BROKER.getKind()).getSegmentNameId().getSegmentName());
	}

	@Test
	public void findsTheRequestsOfAnAgreement() throws Exception {
		IAgreementManagement bean = bean();
		assertEquals(10401, bean.findRequests(ZWANE_AGREEMENT, RequestKindType.MaintainIntermediaryAgreement, null, null, null, null, null, 0, 10)
				.get(0).getRequestId());
		// The same request 10401 is found through the enumeration-based query, filtered to the
		// maintain intermediary agreement kind and to the executed status.
		assertEquals(10401, bean.getRequestsForAgreementStatusAndKinds(new ApplicationContext(), ZWANE_AGREEMENT,
				new RequestKindEnumeration[] { RequestKindEnumeration.MAINTAININTERMEDIARYAGREEMENT },
				new RequestStatusEnumeration[] { RequestStatusEnumeration.EXECUTED }).get(0).getId());
		// Both executed requests, 10401 and 10402, fall within 2024, which gives a count of two.
		assertEquals(2, bean.findRequestsByAgmtNoAndExecutedDates(ZWANE_AGREEMENT, Date.valueOf("2024-01-01"), Date.valueOf("2024-12-31")).size());
	}

	@Test
	public void recordsActivities() throws Exception {
		assertTrue(bean().createActivity("Broadcast", "AGMT", USER_UACF_ID) > 0);
		// The description is built from the agreement number and, for a false flag, reads as a
		// failed broadcast.
		assertEquals("Broadcast of agreement 301 failed", bean().getActivityDescription(AGREEMENT_OID, false));
	}

	@Test
	public void readsTemplatePoolAndBankingHistory() throws Exception {
		IAgreementManagement bean = bean();
		assertEquals(Integer.valueOf(3220), bean.findTemplateHistoryForAgmtCode(ZWANE_AGREEMENT).get(0).getTemplateId());
		// The banking details history comes from request 10402, which the system user raised and
		// the branch manager authorised.
		assertEquals(Long.valueOf(USER_OID), bean.findBankingDetailsVerificationHistory(ZWANE_AGREEMENT).get(0).getRequestorOID());
		assertEquals(Long.valueOf(MANAGER_OID), bean.findBankingDetailsVerificationHistory(ZWANE_AGREEMENT).get(0).getAuthoriserOID());
		assertEquals("A", bean.getAgencyPoolAccountDetailDTOForAgreement(ZWANE_AGREEMENT, bean.getAgreementWithObjectOID(ZWANE_AGREEMENT)).getTenure());
		assertNull(bean.getAgencyPoolAccountDetailDTOForAgreement(VENTER_AGREEMENT, null), "no agency pool account");
		assertTrue(bean.findIncentivesForAgreement(ZWANE_AGREEMENT, 44).isEmpty());
	}

	@Test
	public void interestRunDateIsExecuted() throws Exception {
		IAgreementManagement bean = bean();
		InterestOnDebitBalanceDatesEntity date = bean.findAdhocExecutionDate().stream().filter(d -> d.getId() == 10501).findFirst().get();
		// Setting an executed date and saving it takes 10501 out of the ad hoc list, as the next
		// assertion checks; the change stays in the container's data afterwards.
		date.setExecutedDate(new java.util.Date());
		bean.updateInterestOnDebitBalances(date);
		assertTrue(bean.findAdhocExecutionDate().stream().noneMatch(d -> d.getId() == 10501));
		// A window from 2024-01-15 to 2024-03-15 spans January, February and March, so three
		// monthly calculation dates are expected.
		assertEquals(3, bean.findFastLaneCICalculationDateQuery(CIDateType.SRS_MONTHLY, Date.valueOf("2024-01-15"), Date.valueOf("2024-03-15")).size(),
				"the months of January to March");
	}

	@Test
	public void broadcastsThePartysBestAgreement() throws Exception {
		// Counting before and after makes the check independent of any broadcasts that other tests
		// already raised for the agreement.
		long before = RequestFlow.broadcasts(ZWANE_AGREEMENT);
		// values()[0] takes the enum's first declared action, whichever that is.
		bean().broadcastPartyAgreement(ZWANE_OID, USER_OID, AgreementManagement.Broadcast_Action.values()[0]);
		assertEquals(before + 1, RequestFlow.broadcasts(ZWANE_AGREEMENT));
	}

	/**
	 * Lists the descriptions in the order returned, so the assertions also check that order.
	 */
	private static List<String> descriptions(List<TypeVO> types) {
		return types.stream().map(TypeVO::getDescription).collect(Collectors.toList());
	}
}
