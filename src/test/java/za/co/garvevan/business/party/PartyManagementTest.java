/*
 * Exercises the party management bean against the TestWorld data set, with each test looking the
 * bean up afresh. It covers finding parties by identity number or agreement and hierarchy nodes by
 * name, type and channel. It fills navigation-panel rows through a caller-supplied class, walks
 * from nodes to parents, managers and agreements, and reads type catalogues, roles and adviser
 * quality codes. It also removes Wealth Connection access for ended links, handles banking details
 * through the payment-details queue, and stores language and communication preferences and cost
 * centres. Writes go to the shared test database, so a repeated run sees rows added by earlier
 * tests.
 */
package za.co.garvevan.business.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.party.bankingdetails.BankingDetailsIntegrationHelper;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.party.bankingdetail.BankBranchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankVerificationRulesDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsSearchDTO;
import za.co.garvevan.dto.party.bankingdetail.type.AVSStatusType;
import za.co.garvevan.dto.party.bankingdetail.type.AccountType;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.type.BusinessProcessType;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithContextFLO;
import za.co.garvevan.interfaces.party.BankingDetailType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.srs.type.SRSType;

public class PartyManagementTest {

	private static IPartyManagement parties() throws Exception {
		return SRSTestContainer.bean("PartyManagement", IPartyManagement.class);
	}

	@Test
	public void findsAPartyByIdentityNumberAndTheIntermediaryOfAnAgreement() throws Exception {
		// The result DTO is named in full because its simple name is not imported.
		List<za.co.garvevan.dto.contracting.ResultPartyDTO> found = parties().findPartyWithIdentityNumber(CONSULTANT_ID_NUMBER);

		assertEquals(1, found.size());
		assertEquals(CONSULTANT_OID, found.get(0).getPartyOid());
		assertEquals("Thabo Mokoena", found.get(0).getName());
		assertEquals("Branch Manager", found.get(0).getJobTitle());
		assertEquals(CONSULTANT_UACF_ID, found.get(0).getUacfID());
		// The agreement number leads to the party that is the intermediary on it.
		assertEquals(ADVISER_OID, parties().findPartyIntermediaryWithAgreementNr(AGREEMENT_OID).getPartyOid());
	}

	@Test
	public void findsHierarchyNodesByNameBelowAChannelAndTheirDivision() throws Exception {
		// The lower-case pattern with a trailing star must match "Pretoria East Sub Region", so
		// the search ignores case and treats the star as a wildcard.
		List<za.co.garvevan.dto.contracting.ResultPartyDTO> nodes = parties().findHierarchyNodesByNameTypeAndChannel("pretoria east*", SRSType.SUBREGION, DIVISION_OID);

		assertEquals(1, nodes.size());
		assertEquals(SUB_REGION_OID, nodes.get(0).getPartyOid());
		// The division is found by climbing from the sub-region.
		assertEquals(DIVISION_NAME, parties().getDivisionForHierarchyNode(SUB_REGION_OID, SRSType.SUBREGION).getName());
	}

	/** The row of the navigation tree's information panel, as the screen that asks for it gives it. */
	public static class PanelRow implements za.co.garvevan.interfaces.persistence.party.flow.INavigateTreeInformationPanelFlo {
		/**
		 * The fields have no getters; the test reads them directly, and the bean fills them only
		 * through the setters below.
		 */
		private long oid;
		private String name;

		public void setOid(long oid) {
			this.oid = oid;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Test
	public void fillsTheNavigationPanelWithTheNodesOfATypeAndTheChildrenOfANode() throws Exception {
		// The bean is given the row class and returns instances of it, as the casts in the lambdas
		// require.
		List<?> branches = parties().findAllPartyTypes(SRSType.BRANCH, PanelRow.class);
		assertTrue(branches.stream().anyMatch(row -> ((PanelRow) row).oid == BRANCH_OID && BRANCH_NAME.equals(((PanelRow) row).name)));

		List<?> children = parties().findAllNodeChildren(BRANCH_OID, PanelRow.class);
		// The branch has exactly one child, the unit.
		assertEquals(1, children.size());
		assertEquals(UNIT_OID, ((PanelRow) children.get(0)).oid);
	}

	@Test
	public void navigatesFromANodeToItsParentManagerAndTheAgreementsHomedBelowIt() throws Exception {
		assertEquals(REGION_OID, parties().findParentOfHierarchyNode(SUB_REGION_OID, SRSType.SUBREGION).getPartyOid());
		assertEquals(CONSULTANT_OID, parties().findHierarchyNodeManager(SUB_REGION_OID, SRSType.SUBREGION).getPartyOid());

		// the adviser's agreement is homed at the branch below the region
		SimpleAgreementDetailDTO agreement = null;
		// The loop keeps the last agreement whose number matches; agreement stays null if none
		// does, and the next line then fails.
		for (SimpleAgreementDetailDTO found : parties().findAllAgreementsLinkedToHierarchyNodeMore(REGION_OID, null, null)) {
			agreement = found.getAgreementNumber() == AGREEMENT_OID ? found : agreement;
		}
		assertEquals(CONSULTANT_CODE, agreement.getConsCode());
		assertEquals("Active", agreement.getStatus());
		assertEquals(ADVISER_OID, agreement.getPartyOID());
	}

	@Test
	public void listsHierarchyTypesAndFaisSubCategoriesFromTheTypeCatalogue() throws Exception {
		// The order runs from division down to unit, so the list must come back in hierarchy
		// order.
		assertEquals(Arrays.asList("Division", "Region", "SubRegion", "Branch", "Unit"), names(parties().getHierarchyTypeList()));
		// The order "1.1", "1.8", "1.14" is not string order, where "1.14" would sort before
		// "1.8", so the list follows the catalogue's own order.
		assertEquals(Arrays.asList("1.1", "1.8", "1.14"), names(parties().getTypeListForCategories(SRSType.FAISLICENSESUBCATERORIES)));
		assertEquals("1.8", parties().getSubTypeForCategories(2082).getName());
		// A branch may sit under a region or a sub-region, listed in that order.
		assertEquals(Arrays.asList(SRSType.REGION, SRSType.SUBREGION), parties().getAllowableHierarchyParentTypesForChildTypes(SRSType.BRANCH));
	}

	@Test
	public void givesTheRolesOfAPartyOnceEach() throws Exception {
		// the adviser plays both Intermediary (1608) and 1654 on his one agreement
		assertEquals(Arrays.asList(AGREEMENT_OID), parties().findAllAgreementsLinkedToParty(ADVISER_OID));

		// The loop gathers the link type of each active role in which the consultant is the
		// context.
		List<Long> linkTypes = new ArrayList<Long>();
		for (PartyManagement.RoleReference reference : parties().getActivePartyRolesWherePartyIsContext(new ObjectReference(1, SRSType.PERSON, CONSULTANT_OID))) {
			linkTypes.add(reference.getRoleLinkType());
		}
		// Two link types in this order: the consultant runs the sub-region and holds one other
		// role.
		assertEquals(Arrays.asList(SRSType.ISRUNBY, 1653L), linkTypes);
		PartyRoleWithContextFLO run = parties().findPartiesByTypeAndContextId(SRSType.ISRUNBY, CONSULTANT_OID).get(0);
		// The row shows the sub-region as role player and the consultant as context, each with its
		// type.
		assertEquals(Arrays.asList(SRSType.ISRUNBY, SUB_REGION_OID, SRSType.SUBREGION, CONSULTANT_OID, SRSType.PERSON),
				Arrays.asList(run.getType(), run.getRolePlayerOid(), run.getRolePlayerType(), run.getContextId(), run.getContextType()));
	}

	@Test
	public void removesWealthConnectionAccessWhenTheLastLinkHasEnded() throws Exception {
		PartyRoleVO endedLink = new PartyRoleVO();
		endedLink.getObjectReference().setTypeOid(SRSType.ISRUNBY);
		endedLink.setRolePlayerAnchor(SUB_REGION_OID);
		endedLink.setContextId(WC_USER_OID);
		endedLink.setEffectiveFrom(java.sql.Date.valueOf(START_DATE));
		// 86,400,000 ms is one day, so the link ended yesterday and is no longer in force.
		endedLink.setEffectiveTo(new Date(System.currentTimeMillis() - 86400000L));

		// The call runs as the user's UACF id and returns true once the Wealth Connection role of
		// the link's context party has been removed.
		assertTrue(SRSTestContainer.callAs(USER_UACF_ID, () -> parties().checkAndAdjustWCaccessForPartyRole(endedLink, new ApplicationContext(), USER_OID)));
		assertTrue(parties().getPartyRolesForPartyOID(WC_USER_OID, true, Arrays.asList(PartyRoleType.WEALTHCONNECTIONUSER)).isEmpty());

		// no role changes nothing; a role of another kind is refused
		assertFalse(parties().checkAndAdjustWCaccessForPartyRole(null, new ApplicationContext(), USER_OID));
		endedLink.getObjectReference().setTypeOid(SRSType.EMPLOYEE);
		// The bean's IllegalArgumentException reaches the caller wrapped in an EJBException, so
		// the test checks the cause.
		EJBException refused = assertThrows(EJBException.class, () -> parties().checkAndAdjustWCaccessForPartyRole(endedLink, new ApplicationContext(), USER_OID));
		assertTrue(refused.getCause() instanceof IllegalArgumentException, String.valueOf(refused.getCause()));
	}

	@Test
	public void givesTheEffectiveAdvisorQualityCodes() throws Exception {
		List<String> effective = new ArrayList<String>();
		// The quality codes are read through a person reference to the adviser.
		for (EffectiveAQCDTO aqc : parties().getAdvisorQualityCodesForPartyObjRef(new ObjectReference(1, SRSType.PERSON, ADVISER_OID)).getEffectiveAQCValues()) {
			effective.add(aqc.getAqcType() + " " + aqc.getSourceType() + " " + aqc.getValue());
		}
		// Each entry is written as type, source and value; risk comes before investment.
		assertEquals(Arrays.asList("RISK CALCULATED " + ADVISER_RISK_AQC, "INVESTMENT MANUAL " + ADVISER_INVEST_AQC), effective);
	}

	/**
	 * The banking details go out on the payment-details queue and the bank's stand-in answers them:
	 * an account is added, the consultant's is viewed, and accounts are verified against a party.
	 */
	@Test
	public void addsViewsAndVerifiesBankingDetailsAtTheBank() throws Exception {
		BankingDetailsDTO account = new BankingDetailsDTO();
		account.setActionType(ActionType.ADD);
		// Only the branch code is given; the bank answers with the branch name, checked below as
		// HATFIELD.
		account.setBranch(new BankBranchDTO(251445L, null));
		account.setAccountNumber(62055501234L);
		account.setAccountType(AccountType.SAVINGS);
		account.setAccountHolderSurname("Ndlovu");
		// the first banking call of the helper, by the party's oid
		BankingDetailsDTO added = BankingDetailsIntegrationHelper.getInstance().getBankingDetailsFromMQSI(account, ADVISER_OID);
		// A bratlink number is assigned by the bank when the account is added.
		assertNotNull(added.getBratLinkNo());
		assertEquals(Long.valueOf(62055501234L), added.getAccountNumber());
		assertEquals("HATFIELD", added.getBranch().getName());

		BankingDetailsSearchDTO search = new BankingDetailsSearchDTO();
		// The PARTY type makes the search go by the party oid set next.
		search.setBankingDetailType(BankingDetailType.PARTY);
		search.setPartyOid(CONSULTANT_OID);
		BankingDetailsDTO details = parties().getBankingDetailsDTOWithObjectOid(search);
		assertEquals(Long.valueOf(CONSULTANT_BANK_REFERENCE), details.getBratLinkNo());
		assertEquals("MOKOENA", details.getAccountHolderSurname());
		assertEquals(Long.valueOf(62012345678L), details.getAccountNumber());
		// The bank name comes back with the consultant's stored account.
		assertEquals("FIRST NATIONAL BANK", details.getBankName().getName());

		// the adviser holds the added account and not the consultant's; the bank knows no bratlink 1
		BankingDetailsDTO own = verify(added.getBratLinkNo(), ADVISER_OID);
		// The adviser's own account and the consultant's account differ only in the second rule
		// returned.
		assertEquals(Arrays.asList(2601L, 2603L), ruleIds(own));
		assertEquals(AVSStatusType.YES, own.getBankingVerificationResponseDTO().getIsLastName());
		BankingDetailsDTO other = verify(CONSULTANT_BANK_REFERENCE, ADVISER_OID);
		assertEquals(Arrays.asList(2601L, 2604L), ruleIds(other));
		// The last-name check answers NO because the consultant's account holder is MOKOENA, not
		// the Ndlovu sent by verify.
		assertEquals(AVSStatusType.NO, other.getBankingVerificationResponseDTO().getIsLastName());
		BankingDetailsDTO unknown = verify(1L, ADVISER_OID);
		assertEquals(Arrays.asList(2602L), ruleIds(unknown));
		// For an unknown bratlink, only one rule comes back and no account number is filled in.
		assertNull(unknown.getAccountNumber());
	}

	@Test
	public void keepsLanguagesCommunicationPreferencesAndFindAnFaSettings() throws Exception {
		// Keys 1 and 2 of the language enum are stored and must be read back in the same order.
		LanguagePreferenceDBEnumDTO english = DatabaseEnumHelper.getDatabaseEnumUsingKey(LanguagePreferenceDBEnumDTO.class, 1);
		LanguagePreferenceDBEnumDTO afrikaans = DatabaseEnumHelper.getDatabaseEnumUsingKey(LanguagePreferenceDBEnumDTO.class, 2);
		parties().updateLanguagePreferencesForPartyOid(CONSULTANT_OID, Arrays.asList(english, afrikaans));
		assertEquals(Arrays.asList(english, afrikaans), parties().getLanguagePreferencesForPartyOid(CONSULTANT_OID));

		CommunicationPreferenceDTO byEmail = new CommunicationPreferenceDTO();
		byEmail.setBusinessProcessType(BusinessProcessType.UNDERWRITING);
		byEmail.setOptedInEmail(true);
		// callAs takes a value-returning block, so this one returns null after creating the
		// preference as the given user.
		SRSTestContainer.callAs(USER_UACF_ID, () -> {
			parties().createCommunicationPreferences(parties().getPartyDTOWithObjectOid(CONSULTANT_OID), byEmail);
			return null;
		});
		// The party is read again so the preference just created is included.
		List<CommunicationPreferenceDTO> preferences = parties().getPartyDTOWithObjectOid(CONSULTANT_OID).getCommunicationPreferences();
		assertEquals(1, preferences.size());
		assertEquals(BusinessProcessType.UNDERWRITING, preferences.get(0).getBusinessProcessType());
		assertTrue(preferences.get(0).getOptedInEmail());
		// by e-mail and SMS: one preference of each
		CommunicationPreferenceDTO both = new CommunicationPreferenceDTO();
		both.setBusinessProcessType(BusinessProcessType.DISBURSEMENT);
		both.setOptedInEmail(true);
		both.setOptedInSMS(true);
		SRSTestContainer.callAs(USER_UACF_ID, () -> {
			parties().createCommunicationPreferences(parties().getPartyDTOWithObjectOid(ADVISER_OID), both);
			return null;
		});
		// Email and SMS opted in together produce two preferences.
		assertEquals(2, parties().getPartyDTOWithObjectOid(ADVISER_OID).getCommunicationPreferences().size());

		// active broker agreements are published when the adviser is qualified
		assertTrue(parties().isFindAnFASearchable(10, null, "Active", true));
		// Only the last flag differs from the call above, and it alone turns the answer to false.
		assertFalse(parties().isFindAnFASearchable(10, null, "Active", false));
	}

	@Test
	public void storesANewCostCentreOnceUnderItsUpperCaseName() throws Exception {
		CostCenterDBEnumDTO costCentre = new CostCenterDBEnumDTO();
		costCentre.setName("cc4712");
		// The name is stored in upper case: "cc4712" becomes "CC4712".
		CostCenterDBEnumDTO stored = parties().storeNewCostCentre(costCentre);
		assertEquals("CC4712", stored.getName());
		assertNotNull(stored.getKey());

		costCentre.setName("CC4712");
		// Storing the same upper-case name again returns the existing key instead of adding a
		// second cost centre.
		assertEquals(stored.getKey(), parties().storeNewCostCentre(costCentre).getKey());
	}

	/** Verifies the account of the bratlink number, held by Ndlovu, against the party. */
	private static BankingDetailsDTO verify(long bratlink, long partyOid) throws Exception {
		BankingDetailsDTO details = new BankingDetailsDTO();
		details.setBratLinkNo(bratlink);
		// With the surname fixed as Ndlovu, the last-name check answers YES for the account added
		// as Ndlovu and NO for the consultant's.
		details.setAccountHolderSurname("Ndlovu");
		// The party is loaded fresh so verification runs against its current stored details.
		return parties().validateFinancialAccountDetails(details, parties().getPartyDTOWithObjectOid(partyOid));
	}

	/**
	 * Turns the verification response into the ids of the rules it triggers, in the order the bean
	 * returns them.
	 */
	private static List<Long> ruleIds(BankingDetailsDTO verified) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		for (BankVerificationRulesDTO rule : parties().validateBankingDetailsResponse(verified.getBankingVerificationResponseDTO())) {
			ids.add(rule.getId());
		}
		return ids;
	}

	/**
	 * Reduces ID/value pairs to their names, keeping the order, so whole lists can be compared.
	 */
	private static List<String> names(List<IDValueDTO> values) {
		List<String> names = new ArrayList<String>();
		for (IDValueDTO value : values) {
			names.add(value.getName());
		}
		return names;
	}
}
