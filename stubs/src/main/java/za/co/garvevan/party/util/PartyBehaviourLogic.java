// Stand-in for the core system (outside this program): its party behaviour logic, which applies an executed party or hierarchy node request.
package za.co.garvevan.party.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainFAISLicenseDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.dto.hierarchy.MIReportingDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PartyRolesRequestConfiguration;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerBean;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.fais.FAISLicenseCategoryVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.persistence.srs.IGuiRequestEntityManager;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.party.PartyVOAccessor;

/**
 * Applies what an executed request of a party or hierarchy node kind maintains, from the screen's
 * object that the logic context hands over ("GuiRequestDTO"), to the party of its GUI request
 * ("GuiRequestId"): the party's details and names, its contact preferences (with the
 * communication preferences), medical aid, FAIS licence, spoken languages and party roles, and a
 * node's details, parent links, linked employees and MI details. Each change is stored as a new version; a
 * person, organisation or node that the screen adds is created. Other kinds are left as they are.
 */
public final class PartyBehaviourLogic {

	private PartyBehaviourLogic() {
	}

	/**
	 * Applies the executed request of the kind; the object of a create agreement screen hands on
	 * its party part. A request of another kind, or handed no object, changes nothing here.
	 */
	public static void execute(int requestKind, LogicContext context) throws LogicExecutionException {
		RequestKindType kind = RequestKindType.getRequestKindTypeForKind(requestKind);
		Serializable given = context == null ? null : context.getAttribute("GuiRequestDTO");
		Object dto = given instanceof CreateAgreementRequestConfigurationDTO ? ((CreateAgreementRequestConfigurationDTO) given).getMaintainPartyDTO()
				: given;
		PartyDTO partyDTO = dto instanceof MaintainPartyDTO ? ((MaintainPartyDTO) dto).getPartyDTO()
				: dto instanceof BusinessCardDetailsDTO ? ((BusinessCardDetailsDTO) dto).getParty() : dto instanceof PartyDTO ? (PartyDTO) dto : null;
		if (kind == null || dto == null) {
			return;
		}
		try {
			PartyVO party;
			switch (kind) {
			case MaintainPartyDetails:
			case MaintainPartyWithApproval:
			case MaintainHierarchyNodeDetails:
			case TerminateHierarchyNode:
			case ReactivateHierarchyNode:
				if (target(context) == null && (kind == RequestKindType.MaintainPartyDetails || kind == RequestKindType.MaintainHierarchyNodeDetails)) {
					party = create(partyDTO, context);
				} else {
					party = party(context);
					saveParty(converter().convertPartyVOFromDto(partyDTO, party).getVo());
				}
				if (partyDTO instanceof HierarchyNodeDTO) {
					saveLinks((HierarchyNodeDTO) partyDTO, party.getObjectOid());
				}
				break;
			case MaintainOrganisationKnownAsName:
				party = party(context);
				new PartyVOAccessor(null, party).setKnownAsName(((OrganisationDTO) partyDTO).getKnownAsName());
				saveParty(party);
				break;
			case MaintainHierarchyNodeMIDetails:
				party = party(context);
				MIReportingDTO mi = ((HierarchyNodeDTO) partyDTO).getMiReportingDTO();
				new PartyVOAccessor(null, party).setKnownAsName(mi.getReportFriendlyName());
				((OrganisationVO) party).setBranchCategory(mi.getBranchCategory() == null ? 0 : mi.getBranchCategory().getKeyInt());
				saveParty(party);
				break;
			case MaintainContactDetails:
			case MaintainHierarchyNodeContactDetails:
				saveContactPreferences(party(context), partyDTO.getNonSecureContactDetails(), false);
				if (partyDTO.getCommunicationPreferences() != null) {
					for (CommunicationPreferenceDTO preference : partyDTO.getCommunicationPreferences()) {
						((IPartyManagement) ServiceLocator.lookupService(IPartyManagement.class)).createCommunicationPreferences(partyDTO, preference);
					}
				}
				break;
			case MaintainSecureContactDetails:
				saveContactPreferences(party(context), partyDTO.getSecureContactDetails(), true);
				break;
			case MaintainBusinessCardDetails:
				party = party(context);
				saveContactPreferences(party, partyDTO.getNonSecureContactDetails(), false);
				((IPartyManagement) ServiceLocator.lookupService(IPartyManagement.class)).updateLanguagePreferencesForPartyOid(party.getObjectOid(),
						((BusinessCardDetailsDTO) dto).getSpokenLanguages());
				break;
			case MaintainMedicalAidDetails:
				party = party(context);
				MedicalAidVO aid = converter().convertMedicalAidDetailDTOToMedicalAidVO(
						dto instanceof MaintainPartyDTO ? ((MaintainPartyDTO) dto).getMedicalAidDetailDTO() : (MedicalAidDetailDTO) dto,
						(MedicalAidVO) FastLaneQuery.first(PartyStore.registrations(PartyStore.now(), party.getObjectOid(), SRSType.MEDICAL_AID, null)));
				if (aid != null) {
					aid.setTypeOid(SRSType.MEDICAL_AID);
					aid.setPartyAnchor(party.getObjectOid());
					PartyStore.saveVersion("PARTY_REGISTRATION", aid, null, 0);
					PartyStore.saveVersion("MEDICAL_AID_DETAIL", aid.getMedicalAidDetail(), "PARTY_REGISTRATION_ANCHOR", aid.getObjectOid());
				}
				break;
			case MaintainFAISLicense:
			case MaintainFAISLicenseStatus:
				saveLicence(party(context), dto, kind == RequestKindType.MaintainFAISLicense);
				break;
			case MaintainOtherSystemAccess:
			case MaintainLinkedAssistants:
			case MaintainPartnerships:
			case MaintainPartyRoleHierarchy:
				for (PartyRoleDTO role : ((PartyRolesRequestConfiguration) dto).getPartyRoles()) {
					saveRole(converter().convertPartyRoleDTOToPartyRoleVO(role, null));
				}
				break;
			default:
				break;
			}
		} catch (NamingException | DataNotFoundException | InvalidRolePlayerException | InvalidDataException | MissingDataException
				| InvalidPartyRegException e) {
			throw new LogicExecutionException("Could not apply request kind " + kind + ": " + e.getMessage(), 0, ExceptionUtils.ERROR, e);
		}
	}

	/**
	 * @return the party of the GUI request ("GuiRequestId"), as it holds now
	 */
	private static PartyVO party(LogicContext context) throws NamingException, DataNotFoundException, LogicExecutionException {
		PartyVO party = target(context);
		if (party == null) {
			throw new LogicExecutionException("GUI request " + context.getAttribute("GuiRequestId") + " names no party to maintain", 0,
					ExceptionUtils.ERROR);
		}
		return party;
	}

	/**
	 * @return the party of the GUI request ("GuiRequestId") as it holds now, or null when it names
	 *         none (a screen that adds a party)
	 */
	private static PartyVO target(LogicContext context) throws NamingException, DataNotFoundException {
		Serializable guiRequest = context.getAttribute("GuiRequestId");
		Long oid = guiRequest == null ? null
				: ((IGuiRequestEntityManager) ServiceLocator.lookupService(IGuiRequestEntityManager.class))
						.retrieveTargetPartyOidForGuiRequest((Long) guiRequest);
		return oid == null || oid <= 0 ? null : PartyStore.party(PartyStore.now(), oid);
	}

	/**
	 * Creates the party of the screen's object (a person, an organisation or a hierarchy node) and
	 * records it as the target party of the GUI request, so that its later requests maintain it.
	 */
	private static PartyVO create(PartyDTO partyDTO, LogicContext context) throws NamingException, LogicExecutionException {
		PartyVO party = converter().convertPartyVOFromDto(partyDTO, (PartyVOAccessor) null).getVo();
		party.setObjectOid(PartyStore.nextOid());
		for (PartyRegistrationVO registration : party.getPartyregistrations()) {
			registration.setPartyAnchor(party.getObjectOid());
		}
		saveParty(party);
		Serializable guiRequest = context.getAttribute("GuiRequestId");
		try {
			((IGuiRequestManagement) ServiceLocator.lookupService(IGuiRequestManagement.class)).updateTargetPartyOidForGuiRequest((Long) guiRequest,
					party.getObjectOid());
		} catch (DataNotFoundException | DataUpdateException e) {
			throw new LogicExecutionException("Could not record party " + party.getObjectOid() + " on GUI request " + guiRequest, 0,
					ExceptionUtils.ERROR, e);
		}
		return party;
	}

	private static IPartyConverter converter() throws NamingException {
		return (IPartyConverter) ServiceLocator.lookupService(IPartyConverter.class);
	}

	/**
	 * Stores the party version with its changed and new names and registrations.
	 */
	private static void saveParty(PartyVO party) {
		PartyStore.saveVersion("PARTY", party, null, 0);
		for (PartyNameVO name : party.getPartyNames()) {
			if (name.isDirty() || name.getObjectOid() <= 0) {
				PartyStore.saveVersion("PARTY_NAME", name, "PARTY_ANCHOR", party.getObjectOid());
			}
		}
		for (PartyRegistrationVO registration : party.getPartyregistrations()) {
			if (registration.isDirty() || registration.getObjectOid() <= 0) {
				PartyStore.saveVersion("PARTY_REGISTRATION", registration, null, 0);
			}
		}
	}

	/**
	 * Stores the FAIS licence that the agreement screen or an FSB delta gives as the party's licence
	 * for the agreement, with its categories when asked to (the licence request, not the one of its
	 * status).
	 */
	private static void saveLicence(PartyVO party, Object dto, boolean categories) throws NamingException {
		FAISLicenseDTO licence = dto instanceof MaintainFAISLicenseDTO ? ((MaintainFAISLicenseDTO) dto).getFaisLicenseDTO()
				: dto instanceof MaintainAgreementDTO ? ((MaintainAgreementDTO) dto).getAgreementDTO().getFaisLicense() : null;
		if (licence == null) {
			return;
		}
		if (licence.getFaisLicenseCategoryDTOs() == null) {
			licence.setFaisLicenseCategoryDTOs(new ArrayList<>());
		}
		long agreementNumber = dto instanceof MaintainFAISLicenseDTO ? ((MaintainFAISLicenseDTO) dto).getAgreementContextDTO().getId()
				: ((MaintainAgreementDTO) dto).getAgreementDTO().getId();
		AgentLicenceVO held = (AgentLicenceVO) FastLaneQuery.first(PartyStore.registrations(PartyStore.now(), party.getObjectOid(),
				SRSType.FAIS_LICENSE, agreementNumber));
		AgentLicenceVO stored = converter().faisLicenseDTOToAgentLicenseVO(held != null ? held : new AgentLicenceVO(), licence);
		stored.setTypeOid(SRSType.FAIS_LICENSE);
		stored.setPartyAnchor(party.getObjectOid());
		PartyStore.saveVersion("PARTY_REGISTRATION", stored, "AGREEMENT_NUMBER", agreementNumber);
		if (categories) {
			for (FAISLicenseCategoryVO category : stored.getFAISLicenseCategoryVOs()) {
				PartyStore.saveVersion("FAIS_LICENSE_CATEGORY", category, "PARTY_REGISTRATION_ANCHOR", stored.getObjectOid());
			}
		}
	}

	/**
	 * Stores the secure or the other contact preferences of the party as the screen gives them,
	 * with their contact points; the points it no longer gives end today.
	 */
	private static void saveContactPreferences(PartyVO party, List<ContactPreferenceDTO> given, boolean secure) throws NamingException {
		if (given == null) {
			return;
		}
		List<ContactPreferenceVO> current = new ArrayList<ContactPreferenceVO>();
		for (ContactPreferenceVO preference : party.getContactPreferences()) {
			if ((preference.getTypeOid() == UsageType.SECURE.getTypeID()) == secure) {
				current.add(preference);
			}
		}
		for (ContactPreferenceVO preference : converter().createContactPreferenceVOsFromDTOs(given, party.getObjectOid(), current)) {
			PartyStore.saveVersion("CONTACT_PREFERENCE", preference, null, 0);
			for (ContactPointVO point : preference.getContactPoints()) {
				PartyStore.saveVersion("CONTACT_POINT", point, "CONTACT_PREFERENCE_ANCHOR", preference.getObjectOid());
			}
		}
	}

	/**
	 * Stores the node's links to its parents and its linked employees that the screen gives, each
	 * with its type and party.
	 */
	private static void saveLinks(HierarchyNodeDTO node, long nodeOid) throws NamingException, InvalidRolePlayerException, InvalidDataException {
		if (node.getParents() != null) {
			for (HierarchyNodeLinkDTO parent : node.getParents()) {
				if (parent.getType() != null && parent.getPartyLink() != null) {
					saveRole(converter().createPartyRoleFromHierarchyNodeLinkDTO(parent, nodeOid));
				}
			}
		}
		if (node.getLinkedEmployees() != null) {
			for (HierarchyEmployeeLinkDTO employee : node.getLinkedEmployees()) {
				if (employee.getHierarchyType() != null && employee.getSelectedParty() != null) {
					saveRole(converter().createPartyRoleFromHierarchyEmployeeLinkDTO(employee, nodeOid));
				}
			}
		}
	}

	/**
	 * Stores the role as a new version of its party role, or as a new role when it has no oid.
	 */
	private static void saveRole(PartyRoleVO role) throws InvalidRolePlayerException, InvalidDataException {
		new RolePlayerManagerBean().updatePartyRole(new ApplicationContext(), role);
	}
}
