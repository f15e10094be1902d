// Stand-in for the core system (outside this program): its party behaviour logic, which applies an executed party or hierarchy node request.
package za.co.garvevan.party.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.naming.NamingException;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.agreement.process.ActualStore;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.guicontrollers.ratingtable.IMIRatingTableGUIController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.template.IFranshiseTemplateManagement;
import za.co.garvevan.business.userprofiles.IAgreementPrivilegeManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.LinkedAdviserDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingPanelDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingTypeDTO;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainFAISLicenseDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.dto.gui.templates.MaintainFranchiseTemplateDTO;
import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.dto.hierarchy.MIReportingDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PartyRolesRequestConfiguration;
import za.co.garvevan.dto.party.aqcdetail.AQCDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.party.taxdetails.LabourBrokersDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerBean;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.ExplicitAgreementVO;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.bbbee.BBBEEVO;
import za.co.garvevan.party.vo.fais.FAISLicenseCategoryVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.persistence.srs.IGuiRequestEntityManager;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.party.PartyVOAccessor;

/**
 * Applies what an executed request of a party or hierarchy node kind maintains, from the screen's
 * object that the logic context hands over ("GuiRequestDTO"), to the party of its GUI request
 * ("GuiRequestId"): the party's details and names, its contact preferences (with the
 * communication preferences), medical aid, tax details, FAIS licence, the business card's parts
 * and party roles, and a node's details, parent links, linked employees and MI details; the agreement screen's
 * manual AQCs and primary agreement, the business card's agreement privileges and the servicing panel's adviser
 * links. Each change is stored as a new version; a person, organisation or node that the screen adds is created.
 * An MI table row or a franchise template goes to the SRS bean that stores it. Other kinds are left as they are.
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
				party = target(context);
				if (party == null && (kind == RequestKindType.MaintainPartyDetails || kind == RequestKindType.MaintainHierarchyNodeDetails)) {
					party = create(partyDTO, context);
				} else {
					saveParty(converter().convertPartyVOFromDto(partyDTO, held(party, context)).getVo());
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
				saveCard(party, (BusinessCardDetailsDTO) dto);
				break;
			case MaintainPayrollTaxDetails:
				saveTaxDetails(party(context), (TaxDetailsDTO) dto);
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
				saveLicence(party(context), dto, kind == RequestKindType.MaintainFAISLicense, context);
				break;
			case MaintainOtherSystemAccess:
			case MaintainLinkedAssistants:
			case MaintainPartnerships:
			case MaintainPartyRoleHierarchy:
				for (PartyRoleDTO role : ((PartyRolesRequestConfiguration) dto).getPartyRoles()) {
					saveRole(converter().convertPartyRoleDTOToPartyRoleVO(role, null));
				}
				break;
			case MaintainAdvisorQualityCode:
				saveManualAQCs(party(context), ActualStore.screenAgreement(dto));
				break;
			case MaintainPrimaryAgreement:
				savePrimaryAgreement(party(context), ActualStore.screenAgreement(dto));
				break;
			case MaintainExplicitAgreementPrivileges:
				saveExplicitAgreements(party(context), ((BusinessCardDetailsDTO) dto).getAgreementPriviledges(), user(context));
				break;
			case MaintainSingleRegionServicingRelationships:
			case MaintainCrossRegionServicingRelationships:
				saveServicingLinks((ServicingPanelDTO) dto);
				break;
			case MaintainMITableData:
				((IMIRatingTableGUIController) ServiceLocator.lookupService(IMIRatingTableGUIController.class))
						.insertOrUpdateRatingRequest((IGuiRatingRow) dto, user(context).getUacfId());
				break;
			case MaintainFranchiseTemplateDetails:
				((IFranshiseTemplateManagement) ServiceLocator.lookupService(IFranshiseTemplateManagement.class))
						.persistFranchiseTemplateDTO((MaintainFranchiseTemplateDTO) dto);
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
		return held(target(context), context);
	}

	/**
	 * @return the party, when the GUI request names one; LogicExecutionException when it names none
	 */
	private static PartyVO held(PartyVO party, LogicContext context) throws LogicExecutionException {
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
	 * Stores the business card's other parts: the person's known-as name, the PA roles, whether the
	 * adviser is contactable (PartyManagement) and the service locations (a service location role
	 * in the context of each new postal code, area or region; the held ones the card no longer
	 * lists end today).
	 */
	private static void saveCard(PartyVO party, BusinessCardDetailsDTO card) throws NamingException, DataNotFoundException,
			InvalidRolePlayerException, InvalidDataException, MissingDataException {
		PartyVOAccessor accessor = new PartyVOAccessor(null, party);
		if (card.getParty() instanceof PersonDTO && !Objects.equals(accessor.getKnownAsName(), ((PersonDTO) card.getParty()).getKnowAsName())) {
			accessor.setKnownAsName(((PersonDTO) card.getParty()).getKnowAsName());
			saveParty(party);
		}
		for (PartyRoleDTO role : card.getPaRoles() == null ? new ArrayList<PartyRoleDTO>() : card.getPaRoles()) {
			saveRole(converter().convertPartyRoleDTOToPartyRoleVO(role, null));
		}
		((IPartyManagement) ServiceLocator.lookupService(IPartyManagement.class)).updateFindAnFAContactableForPartyOid(party.getObjectOid(),
				card.isContactableAdvisor());
		List<Long> listed = new ArrayList<Long>();
		for (PostalServiceLocationsDTO location : card.getSelectedPostalLocations() == null ? new ArrayList<PostalServiceLocationsDTO>()
				: card.getSelectedPostalLocations()) {
			if (location.getPartyRoleOid() != null) {
				listed.add(location.getPartyRoleOid());
				continue;
			}
			PartyRoleVO role = new PartyRoleVO();
			role.setTypeOid(PartyRoleType.SERVICE_LOCATION.getType());
			role.setRolePlayerAnchor(party.getObjectOid());
			role.setComponentId(ComponentEnum._PARTY);
			role.setContextType(location.getPostalCodeId() != null ? SRSType.SERVICELOCATION_POSTALCODE
					: location.getPostalAreaId() != null ? SRSType.SERVICELOCATION_AREA : SRSType.SERVICELOCATION_REGION);
			role.setContextId(location.getPostalCodeId() != null ? location.getPostalCodeId()
					: location.getPostalAreaId() != null ? location.getPostalAreaId() : location.getRegionId());
			new RolePlayerManagerBean().createPartyRole(new ApplicationContext(), role);
			listed.add(role.getObjectOid());
		}
		for (PartyRoleVO held : PartyStore.rolesPlayedBy(PartyStore.now(), party.getObjectOid(), Arrays.asList(PartyRoleType.SERVICE_LOCATION.getType()))) {
			if (!listed.contains(held.getObjectOid())) {
				new RolePlayerManagerBean().deletePartyRole(new ApplicationContext(), held.getObjectReference());
			}
		}
	}

	/**
	 * Stores the tax details of the party screen through the tax converters: the income tax number
	 * (a new version of the income tax registration held, when it changes) with the screen's tax
	 * directive and labour broker exemption certificates (each a new version of the held one of its
	 * number), the VAT registration and the BBBEE registration with its detail.
	 */
	private static void saveTaxDetails(PartyVO party, TaxDetailsDTO tax) throws NamingException {
		IPartyConverter converter = converter();
		long oid = party.getObjectOid();
		IncomeTaxRegistrationVO incomeTax = null;
		PartyRegistrationVO vat = null;
		for (PartyRegistrationVO held : PartyStore.registrations(PartyStore.now(), oid, 0, null)) {
			incomeTax = incomeTax == null && held instanceof IncomeTaxRegistrationVO ? (IncomeTaxRegistrationVO) held : incomeTax;
			vat = vat == null && held.getTypeOid() == 1041L ? held : vat;
		}
		java.sql.Date today = PartyStore.now().getEffectiveDay();
		if (tax.getIncomeTaxNo() != null && (incomeTax == null || !tax.getIncomeTaxNo().equals(incomeTax.getExternalReference()))) {
			IncomeTaxRegistrationVO given = converter.createIncomeTaxRegistrationVOFromTaxDetailsDTO(tax, oid, today);
			given.setObjectOid(incomeTax == null ? 0 : incomeTax.getObjectOid());
			given.setDirectives(incomeTax == null ? new ArrayList<DirectiveVO>() : incomeTax.getDirectives());
			PartyStore.saveVersion("PARTY_REGISTRATION", given, null, 0);
			incomeTax = given;
		}
		List<DirectiveVO> directives = new ArrayList<DirectiveVO>();
		directives.add(converter.createTaxDirectiveVOFromTaxDetailsDTO(tax));
		for (LabourBrokersDTO broker : tax.getLabourBrokersDTOList() == null ? new ArrayList<LabourBrokersDTO>() : tax.getLabourBrokersDTOList()) {
			directives.add(broker.getExemptionCertNo() == null ? null : converter.createTaxExemptCertificateVOFromLabourBrokersDTO(broker));
		}
		for (DirectiveVO directive : directives) {
			if (directive == null || incomeTax == null) {
				continue;
			}
			for (DirectiveVO held : incomeTax.getDirectives()) {
				if (held.getTypeOid() == directive.getTypeOid() && Objects.equals(held.getExternalReference(), directive.getExternalReference())) {
					directive.setObjectOid(held.getObjectOid());
				}
			}
			PartyStore.saveVersion("DIRECTIVE", directive, "PARTY_REGISTRATION_ANCHOR", incomeTax.getObjectOid());
		}
		PartyRegistrationVO givenVat = converter.createVATRegistrationVOFromTaxDetailsDTO(tax, oid, today);
		if (givenVat != null) {
			givenVat.setObjectOid(vat == null ? 0 : vat.getObjectOid());
			PartyStore.saveVersion("PARTY_REGISTRATION", givenVat, null, 0);
		}
		BBBEEVO bbbee = converter.convertBBBEEVOFromTaxDetailsDTO(tax, (BBBEEVO) FastLaneQuery.first(PartyStore.registrations(PartyStore.now(), oid,
				SRSType.BBBEE, null)));
		if (bbbee != null) {
			bbbee.setTypeOid(SRSType.BBBEE);
			bbbee.setPartyAnchor(oid);
			PartyStore.saveVersion("PARTY_REGISTRATION", bbbee, null, 0);
			PartyStore.saveVersion("BBBEE_DETAIL", bbbee.getBBBEEDetail(), "PARTY_REGISTRATION_ANCHOR", bbbee.getObjectOid());
		}
	}

	/**
	 * Stores the FAIS licence that the agreement screen or an FSB delta gives as the party's licence
	 * for the agreement (the GUI request's target agreement when the screen's has no number yet, as
	 * on the create screen), with its categories when asked to (the licence request, not the one of
	 * its status).
	 */
	private static void saveLicence(PartyVO party, Object dto, boolean categories, LogicContext context) throws NamingException, DataNotFoundException {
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
		if (agreementNumber <= 0) {
			agreementNumber = ((IGuiRequestEntityManager) ServiceLocator.lookupService(IGuiRequestEntityManager.class))
					.retrieveTargetAgreementNrForGuiRequest((Long) context.getAttribute("GuiRequestId"));
		}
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
	 * @return the user whose authorisation executes the request ("SessionUserProfile")
	 */
	private static ISessionUserProfile user(LogicContext context) {
		return (ISessionUserProfile) context.getAttribute("SessionUserProfile");
	}

	/**
	 * Stores the agreement screen's manual AQCs as the party's registrations of the manual type of
	 * their AQC type (value in the external reference): a held one that starts on the same day takes
	 * the screen's value and end, another is added; the held ones of the type that the screen does
	 * not list end where the first new one starts.
	 */
	private static void saveManualAQCs(PartyVO party, AgreementDTO agreement) {
		if (agreement == null || agreement.getAdvisorQualityCodeDTO() == null || agreement.getAdvisorQualityCodeDTO().getAqcDetailsWithTypeDTO() == null) {
			return;
		}
		for (AQCDetailsWithTypeDTO details : agreement.getAdvisorQualityCodeDTO().getAqcDetailsWithTypeDTO()) {
			if (details.getAqcType() == null || details.getManualAQCDTOs() == null) {
				continue;
			}
			long type = details.getAqcType().getManualType();
			List<PartyRegistrationVO> held = PartyStore.registrations(PartyStore.now(), party.getObjectOid(), type, null);
			Date firstNew = null;
			for (AQCDTO aqc : details.getManualAQCDTOs()) {
				Date start = FastLaneQuery.day(aqc.getStartDate() == null ? new Date() : aqc.getStartDate());
				PartyRegistrationVO registration = held.stream().filter(h -> start.equals(FastLaneQuery.day(h.getEffectiveFrom()))).findFirst().orElse(null);
				if (registration == null) {
					registration = new PartyRegistrationVO();
					registration.setTypeOid(type);
					registration.setPartyAnchor(party.getObjectOid());
					registration.setEffectiveFrom(start);
					firstNew = firstNew == null || start.before(firstNew) ? start : firstNew;
				}
				held.remove(registration);
				registration.setExternalReference(aqc.getAqcValueDTO() == null ? null : aqc.getAqcValueDTO().getText());
				registration.setEffectiveTo(aqc.getEndDate());
				PartyStore.saveVersion("PARTY_REGISTRATION", registration, null, 0);
			}
			for (PartyRegistrationVO ended : held) {
				if (firstNew != null) {
					ended.setEffectiveTo(firstNew);
					PartyStore.saveVersion("PARTY_REGISTRATION", ended, null, 0);
				}
			}
		}
	}

	/**
	 * Makes the screen's agreement the party's primary agreement of its kind's division (the party's
	 * Is Primary Agreement role, with the agreement as context and the division as subtype) from
	 * today, ending the division's other primary agreement; an agreement no longer primary ends its
	 * role today.
	 */
	private static void savePrimaryAgreement(PartyVO party, AgreementDTO agreement) throws MissingDataException {
		if (agreement == null) {
			return;
		}
		long division = AgreementKindType.getAgreementKindType(agreement.getKind()).getPrimaryAgreementDivisionType().getKind();
		boolean held = false;
		for (PartyRoleVO role : PartyStore.rolesPlayedBy(PartyStore.now(), party.getObjectOid(), Arrays.asList(SRSType.ISPRIMARYAGREEMENT))) {
			boolean same = role.getContextId() == agreement.getId();
			if (role.getSubType() == division && same != agreement.isPrimaryAgreement()) {
				new RolePlayerManagerBean().deletePartyRole(new ApplicationContext(), role.getObjectReference());
			}
			held |= same && role.getSubType() == division;
		}
		if (agreement.isPrimaryAgreement() && !held) {
			PartyRoleVO role = new PartyRoleVO();
			role.setTypeOid(SRSType.ISPRIMARYAGREEMENT);
			role.setRolePlayerAnchor(party.getObjectOid());
			role.setComponentId(ComponentEnum._AGREEMENT);
			role.setContextId(agreement.getId());
			role.setContextType(agreement.getTypeId());
			role.setSubType(division);
			role.setEffectiveFrom(FastLaneQuery.day(new Date()));
			PartyStore.saveRole(role);
		}
	}

	/**
	 * Stores the business card's agreement privileges where the privilege screens read them, through
	 * the explicit agreements that PartyConverter makes of them: a new one (not stored yet) is added
	 * to the profile of the party it gives access, a stored one takes the end and relationship the
	 * screen gives it.
	 */
	private static void saveExplicitAgreements(PartyVO party, List<AgreementPrivilegesDataDTO> given, ISessionUserProfile user) throws NamingException,
			DataNotFoundException {
		if (given == null) {
			return;
		}
		IAgreementPrivilegeManagement privileges = (IAgreementPrivilegeManagement) ServiceLocator.lookupService(IAgreementPrivilegeManagement.class);
		List<ExplicitAgreementDTO> stored = privileges.findExplicitAgreementsLinkedToAgreementNumbers(given);
		PartyVO updater = new PartyVO();
		updater.setExternalReference(user.getUacfId());
		for (boolean added : new boolean[] { true, false }) {
			for (ExplicitAgreementVO explicit : converter().createExplictiAgreementVOsFromDTOs(given, party.getObjectOid(), stored, added)) {
				ExplicitAgreementDTO privilege = added ? new ExplicitAgreementDTO()
						: stored.stream().filter(held -> held.getOid() == explicit.getObjectOid()).findFirst().get();
				if (added) {
					privilege.setPartyOid(explicit.getPartyRoleAnchor());
					privilege.setAgreementOID(explicit.getAgreementId());
					privilege.setEffectiveFrom(explicit.getEffectiveFrom());
				}
				privilege.setRelationshipId((int) explicit.getRelationship());
				privilege.setEffectiveTo(explicit.getEffectiveTo());
				privileges.updateExplicitAgreement(privilege, updater);
			}
		}
	}

	/**
	 * Links each adviser of the servicing panel screen to the panel, or ends its link when the screen
	 * ends links: the link is the Is Serviced By Panel role of the intermediary role of the adviser's
	 * agreement, in the panel's context, of the adviser's service type (else the panel's), from the
	 * adviser's start (today when none); an ended link ends on the adviser's end (today when none).
	 */
	private static void saveServicingLinks(ServicingPanelDTO panel) throws MissingDataException {
		PartyStore.Dates now = PartyStore.now();
		for (LinkedAdviserDTO adviser : panel.getLinkedAdvisersList()) {
			for (PartyRoleVO intermediary : PartyStore.rolesInContext(now, adviser.getAgreementNumber(), SRSType.INTERMEDIARY)) {
				List<PartyRoleVO> links = PartyStore.rolesPlayedBy(now, intermediary.getObjectOid(), Arrays.asList(SRSType.ISSERVICEDBYPANEL));
				links.removeIf(link -> link.getContextId() != panel.getPanelOID());
				if (Boolean.TRUE.equals(panel.isEndLinkAction())) {
					ApplicationContext end = new ApplicationContext();
					end.setEffectiveDate(adviser.getEndDate());
					for (PartyRoleVO link : links) {
						new RolePlayerManagerBean().deletePartyRole(end, link.getObjectReference());
					}
				} else if (links.isEmpty()) {
					ServicingTypeDTO type = adviser.getServiceType() != null ? adviser.getServiceType() : panel.getServiceType();
					PartyRoleVO link = new PartyRoleVO();
					link.setTypeOid(SRSType.ISSERVICEDBYPANEL);
					link.setRolePlayerAnchor(intermediary.getObjectOid());
					link.setRootPartyAnchor(intermediary.getRolePlayerAnchor());
					link.setComponentId(ComponentEnum._PARTY);
					link.setContextId(panel.getPanelOID());
					link.setContextType(PartyStore.lastPartyVersion(panel.getPanelOID()).getTypeOid());
					link.setSubType(type == null ? 0 : type.getId());
					link.setEffectiveFrom(FastLaneQuery.day(adviser.getStartDate() == null ? new Date() : adviser.getStartDate()));
					PartyStore.saveRole(link);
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
