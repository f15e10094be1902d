/*
 * Exercises the business card screen controller against the test container's data: loading an
 * adviser's card and its Find an FA model, the screen's lookup lists, validation of communication
 * preferences, and raising card changes as requests. Tests that raise changes load the same card
 * twice, edit one copy and pass both, so the controller can compare them. The raise runs under a
 * user's identity through callAs. ScreenWorld or the GUI request service then authorises or
 * declines the request, and a fresh load of the card shows which change was kept.
 */
package za.co.garvevan.business.guicontrollers.businesscard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalProvinceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalRegionDBEnumDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.type.BusinessProcessType;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.businesscard.IFindAnFAModel;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalAreaFLO;

public class BusinessCardGuiControllerTest {

	/**
	 * Controller bean looked up by name in the test container; every test calls it through this
	 * interface.
	 */
	private final IBusinessCardGuiController card;

	public BusinessCardGuiControllerTest() throws Exception {
		card = SRSTestContainer.bean("BusinessCardGuiController", IBusinessCardGuiController.class);
	}

	/** The Find an FA part of the screen, as the model's setters fill it. */
	static class FindAnFAModel implements IFindAnFAModel {
		/**
		 * These fields keep what initialiseFindAnFAModel passes to the setters, so the test can
		 * assert on them; the province and spoken-language setters drop their lists because no
		 * test reads them.
		 */
		boolean showPanel;
		boolean optinEnabled;
		String warning;
		List<PostalRegionDBEnumDTO> regions;

		public void setAllProvinces(List<PostalProvinceDBEnumDTO> allProvinces) {
		}

		public void setAllRegions(List<PostalRegionDBEnumDTO> allRegions) {
			regions = allRegions;
		}

		public void setAllSpokenLanguages(List<LanguagePreferenceDBEnumDTO> allSpokenLanguages) {
		}

		public void setFindAnFAOptinEnabled(boolean findAnFAOptinEnabled) {
			optinEnabled = findAnFAOptinEnabled;
		}

		public void setFindAnFAWarningMessage(String findAnFAWarningMessage) {
			warning = findAnFAWarningMessage;
		}

		public void setShowFindAnFAPanel(boolean showFindAnFAPanel) {
			showPanel = showFindAnFAPanel;
		}
	}

	@Test
	public void theAdvisersCardIsLoadedAndOpensFindAnFA() throws Exception {
		// Loads the card for the adviser and agreement held in ScreenWorld; the assertions below
		// depend on that test data.
		BusinessCardDetailsDTO details = card.getBusinessCardDetailsDTO(ScreenWorld.ADVISER_OID, ScreenWorld.AGREEMENT_OID);
		assertEquals("Botha", ((PersonDTO) details.getParty()).getSurname());
		assertTrue(details.isFindAnFaQualification() && details.isContactableAdvisor());
		assertEquals("Afrikaans", details.getSpokenLanguages().get(0).getName());
		assertEquals(2, details.getSelectedPostalLocations().size());
		assertEquals(ScreenWorld.MANAGER_OID, details.getPaRoles().get(0).getRolePlayerReference().getOid());
		assertEquals(Long.valueOf(ScreenWorld.CONSULTANT_AGREEMENT_OID), details.getPartnerRoles().get(0).getRolePlayerID());
		// The stand-alone role getters must return the same lists the card holds. PA roles are
		// looked up by the adviser's party oid, partner roles by the agreement oid.
		assertEquals(details.getPaRoles(), card.getPARolesForParty(ScreenWorld.ADVISER_OID));
		assertEquals(details.getPartnerRoles(), card.getPartnerRolesForParty(ScreenWorld.AGREEMENT_OID));
		// On the unchanged card both validations must return without throwing.
		card.validateOptinRequirements(details);
		card.validateBusinessCardDetails(details);

		FindAnFAModel model = new FindAnFAModel();
		// Filling the model must show the panel, enable the opt-in and leave the warning null for
		// this qualifying, contactable adviser.
		card.initialiseFindAnFAModel(model, ScreenWorld.ADVISER_OID, ScreenWorld.AGREEMENT_OID, details);
		assertTrue(model.showPanel && model.optinEnabled);
		assertNull(model.warning);
		assertEquals(4, model.regions.size());

		// An empty spoken-language list is exactly one validation error.
		details.setSpokenLanguages(new ArrayList<LanguagePreferenceDBEnumDTO>());
		assertEquals(1, assertThrows(ValidationException.class, () -> card.validateBusinessCardDetails(details)).getErrorMessages().size());
		// Clearing the party's contact preferences must give three opt-in errors. The spoken
		// languages emptied above stay empty on this same object.
		details.getParty().getContactPreferences().getContactPreferences().clear();
		assertEquals(3, assertThrows(ValidationException.class, () -> card.validateOptinRequirements(details)).getErrorMessages().size());
	}

	@Test
	public void theLookupsOfTheCardScreen() throws Exception {
		// The test data holds two spoken languages.
		assertEquals(2, card.getAllSpokenLanguagesList().size());
		// The province is read from the database enum by key 9 and passed on to find its regions.
		PostalProvinceDBEnumDTO westernCape = (PostalProvinceDBEnumDTO) DatabaseEnumHelper.getDatabaseEnumUsingKey(PostalProvinceDBEnumDTO.class, 9);
		List<PostalRegionDBEnumDTO> regions = card.getAllPostalRegionsForProvince(westernCape);
		assertEquals("Cape Town", regions.get(0).getName());
		// Areas come back with "Bellville" first and "Cape Town Central" second; the postal-code
		// lookup below uses the second.
		List<PostalAreaFLO> areas = card.getAllPostalAreasForRegion(regions.get(0));
		assertEquals(Arrays.asList("Bellville", "Cape Town Central"), Arrays.asList(areas.get(0).getName(), areas.get(1).getName()));
		assertEquals("8000", card.getAllPostalPostalCodesForArea(areas.get(1)).get(0).getPostalCode());
		assertEquals("Business Partner", card.getExplicitPartyRelationsType().get(0).getDescription());

		assertEquals(ScreenWorld.ADVISER_OID, card.findPartyWithAgreementNumber(ScreenWorld.AGREEMENT_OID).getPartyOid());
		assertEquals("Johan Botha", card.findParty(ScreenWorld.ADVISER_OID).getName());
		assertEquals(ScreenWorld.AGREEMENT_OID, card.findAgreementWithConsCode(String.valueOf(ScreenWorld.CONSULTANT_CODE)).getAgreementNumber());
		// An empty consultant code gives null rather than an exception.
		assertNull(card.findAgreementWithConsCode(""));
		assertEquals(ScreenWorld.AGREEMENT_OID, card.findBestAgreementForParty(ScreenWorld.ADVISER_OID).getAgreementNumber());
	}

	@Test
	public void aBusinessProcessMayHaveOneCommunicationPreference() throws Exception {
		CommunicationPreferenceDTO underwriting = new CommunicationPreferenceDTO();
		underwriting.setBusinessProcessType(BusinessProcessType.UNDERWRITING);
		CommunicationPreferenceDTO disbursement = new CommunicationPreferenceDTO();
		disbursement.setBusinessProcessType(BusinessProcessType.DISBURSEMENT);
		// Two preferences with different business process types pass.
		card.validateCommunicationPreferences(Arrays.asList(underwriting, disbursement));
		// Repeating the underwriting type gives one error, even though the list now has three
		// entries.
		assertEquals(1, assertThrows(ValidationException.class,
				() -> card.validateCommunicationPreferences(Arrays.asList(underwriting, disbursement, underwriting))).getErrorMessages().size());
	}

	@Test
	public void aChangedCardIsRaisedAsARequestForTheAdviser() throws Exception {
		// Profile of the test user who raises the request.
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		BusinessCardDetailsDTO before = card.getBusinessCardDetailsDTO(ScreenWorld.ADVISER_OID, ScreenWorld.AGREEMENT_OID);
		// Loaded a second time so that edits to changed do not alter before, which the controller
		// compares it against.
		BusinessCardDetailsDTO changed = card.getBusinessCardDetailsDTO(ScreenWorld.ADVISER_OID, ScreenWorld.AGREEMENT_OID);
		// Selecting every spoken language makes this card differ from before.
		changed.setSpokenLanguages(new ArrayList<LanguagePreferenceDBEnumDTO>(card.getAllSpokenLanguagesList()));
		RequestKindType[] kinds = { RequestKindType.MaintainBusinessCardDetails };
		// callAs runs the raise as the test user; the lambda returns null only because the call
		// expects a value.
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			card.raiseBusinessCardRequest(changed, before, user, ScreenWorld.AGREEMENT_OID, ScreenWorld.ADVISER_OID);
			return null;
		});
		// Exactly one card request must exist for the adviser, so no other request of this kind
		// may be present when this runs.
		assertEquals(1, RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(ScreenWorld.ADVISER_OID, kinds).size());
		// Raising a card identical to before is rejected.
		assertThrows(ValidationException.class, () -> card.raiseBusinessCardRequest(before, before, user, ScreenWorld.AGREEMENT_OID, ScreenWorld.ADVISER_OID));
	}

	/**
	 * The card's agreement privileges are raised on their own: the system user's access to the
	 * adviser's agreement, once authorised, is among the accesses the adviser allowed; Thabo
	 * Mokoena's, declined, is not.
	 */
	@Test
	public void theCardsAgreementPrivilegesAreStoredWhenAuthorised() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		BusinessCardDetailsDTO before = card.getBusinessCardDetailsDTO(ScreenWorld.ADVISER_OID, ScreenWorld.AGREEMENT_OID);
		RequestKindType[] privileges = { RequestKindType.MaintainExplicitAgreementPrivileges };
		// One request is raised per viewer, each asking for the same explicit agreement,
		// relationship id 1 and creating party.
		for (long viewer : new long[] { TestWorld.USER_OID, 20001 }) {
			AgreementPrivilegesDataDTO privilege = new AgreementPrivilegesDataDTO();
			privilege.setExplicitAgreementID(ScreenWorld.AGREEMENT_OID);
			privilege.setMainRolePlayerID(viewer);
			privilege.setRelationshipId(1);
			privilege.setCreatedByPartyID(ScreenWorld.ADVISER_OID);
			BusinessCardDetailsDTO changed = card.getBusinessCardDetailsDTO(ScreenWorld.ADVISER_OID, ScreenWorld.AGREEMENT_OID);
			// A fresh list holding only this privilege replaces the card's privileges before the
			// raise.
			changed.setAgreementPriviledges(new ArrayList<AgreementPrivilegesDataDTO>(Arrays.asList(privilege)));
			SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
				// This overload also takes the request kinds, here only
				// MaintainExplicitAgreementPrivileges.
				card.raiseBusinessCardRequest(changed, before, user, ScreenWorld.AGREEMENT_OID, ScreenWorld.ADVISER_OID, privileges);
				return null;
			});
		}
		// decline and authorise each act on the request of this kind that waitingRequest returns,
		// and each returns the new status description.
		assertEquals(RequestStatusType.DECLINED.getPsdDescription(), ScreenWorld.decline(ScreenWorld.waitingRequest(privileges[0])));
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(ScreenWorld.waitingRequest(privileges[0])));
		// Gathers the party oids the adviser has allowed access.
		List<Long> viewers = new ArrayList<Long>();
		SRSTestContainer.bean("AgreementPrivilegesController", IAgreementPrivilegesController.class)
				.getAgreementsThatTheUserAllowedAccess(ScreenWorld.ADVISER_OID).forEach(allowed -> viewers.add(allowed.getPartyOid()));
		// Only the test user's oid may appear, so the declined request must have stored nothing.
		assertEquals(Arrays.asList(TestWorld.USER_OID), viewers);
		// An unchanged card with privilege kinds is rejected as well.
		assertThrows(ValidationException.class, () -> card.raiseBusinessCardRequest(before, before, user, ScreenWorld.AGREEMENT_OID, ScreenWorld.ADVISER_OID, privileges));
	}

	/**
	 * The card of the intermediary Ayanda Nkosi (section "party screen and business card" of the test data), raised with
	 * a known-as name, a PA, an opt-in as a contactable advisor, a service area and a partner
	 * agreement and authorised, then raised with another name and without the opt-in and declined:
	 * the card then shows what was authorised.
	 */
	@Test
	public void aCardsPartsAreMaintainedOnAuthorisation() throws Exception {
		// Party and agreement of a second adviser in the test data, kept apart from the
		// ScreenWorld adviser.
		long adviser = 42501;
		long agreement = 42511;
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		BusinessCardDetailsDTO before = card.getBusinessCardDetailsDTO(adviser, agreement);
		BusinessCardDetailsDTO changed = card.getBusinessCardDetailsDTO(adviser, agreement);
		((PersonDTO) changed.getParty()).setKnowAsName("Yanda");
		// PA role linking the adviser to the ScreenWorld manager, who is referred to as a person
		// in the party component.
		PartyRoleDTO assistant = new PartyRoleDTO();
		assistant.setPartyRoleType(PartyRoleType.ISASSISTEDBY);
		assistant.setType(PartyRoleType.ISASSISTEDBY.getType());
		assistant.setMainRolePlayerID(adviser);
		assistant.setRolePlayerReference(new SearchResultBaseDataDTO());
		assistant.getRolePlayerReference().setComponentOid(ComponentEnum._PARTY);
		assistant.getRolePlayerReference().setTypeOid(SRSType.PERSON);
		assistant.getRolePlayerReference().setOid(ScreenWorld.MANAGER_OID);
		assistant.setEffectiveFrom(new Date());
		changed.getPaRoles().add(assistant);
		changed.setContactableAdvisor(true);
		// Service location with region id 4 and area id 1; the description checked at the end
		// comes from the test data.
		PostalServiceLocationsDTO area = new PostalServiceLocationsDTO();
		area.setRegionId(4L);
		area.setPostalAreaId(1L);
		changed.getSelectedPostalLocations().add(area);
		// Partner role of the in-association-with kind that points at the consultant's agreement.
		AgreementRoleDTO partner = new AgreementRoleDTO();
		partner.setKind((long) RoleKindType.INASSOCIATIONWITH.getKind());
		partner.setRolePlayerID(ScreenWorld.CONSULTANT_AGREEMENT_OID);
		changed.getPartnerRoles().add(partner);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			card.raiseBusinessCardRequest(changed, before, user, agreement, adviser);
			return null;
		});
		RequestKindType[] kinds = { RequestKindType.MaintainBusinessCardDetails };
		// The highest request id for the adviser is taken to be the request just raised, and it is
		// authorised.
		ScreenWorld.authorise(Collections.max(RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(adviser, kinds)));

		// Both copies are reloaded after authorisation, so the declined change is compared against
		// the authorised state.
		BusinessCardDetailsDTO authorised = card.getBusinessCardDetailsDTO(adviser, agreement);
		BusinessCardDetailsDTO declined = card.getBusinessCardDetailsDTO(adviser, agreement);
		((PersonDTO) declined.getParty()).setKnowAsName("Ayo");
		declined.setContactableAdvisor(false);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			card.raiseBusinessCardRequest(declined, authorised, user, agreement, adviser);
			// Raised and then declined as the manager inside the same callAs, again choosing the
			// highest request id.
			long request = Collections.max(RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(adviser, kinds));
			RequestFlow.guiRequests().declineRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), request);
			return null;
		});

		// After the decline the card still shows every authorised part: the first known-as name,
		// the PA, the opt-in, the area and the partner.
		BusinessCardDetailsDTO shown = card.getBusinessCardDetailsDTO(adviser, agreement);
		assertEquals("Yanda", ((PersonDTO) shown.getParty()).getKnowAsName());
		assertEquals(ScreenWorld.MANAGER_OID, shown.getPaRoles().get(0).getRolePlayerReference().getOid());
		assertTrue(shown.isContactableAdvisor());
		assertEquals("Cape Town Central", shown.getSelectedPostalLocations().get(0).getPostalAreaDescription());
		assertEquals(Long.valueOf(ScreenWorld.CONSULTANT_AGREEMENT_OID), shown.getPartnerRoles().get(0).getRolePlayerID());
	}
}
