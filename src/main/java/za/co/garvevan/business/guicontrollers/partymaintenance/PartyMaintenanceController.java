/*
 * Serves the party maintenance screens. Reads pass straight through to party management or to the
 * rating, calculation date and description entity managers. The saves of party, tax and medical
 * aid details validate first, and every store method raises a request only when the screen
 * submitted and the data differs from its before image. Each request goes through one private
 * raise helper, with its agreement taken from agreementOf, from the party's best agreement for
 * provident fund beneficiaries, or from the caller for hierarchy requests. A failing request marks
 * the container transaction for rollback and reaches the screen as a ValidationException.
 */
package za.co.garvevan.business.guicontrollers.partymaintenance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.broadcast.IPartyIntegrationController;
import za.co.garvevan.business.converter.PartyConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.validator.IPartyValidator;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PartyRolesRequestConfiguration;
import za.co.garvevan.dto.party.bankingdetail.BankVerificationRulesDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsSearchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingVerificationResponseDTO;
import za.co.garvevan.dto.party.bankingdetail.MaintainBankingDetailResultDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.BankingDetailType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.rating.ICICalculationDateEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;

/**
 * Party maintenance for the screens: reads parties and their details through party management,
 * validates them with the party validator and raises the maintain-party GUI requests.
 */
@Stateless
public class PartyMaintenanceController implements IPartyMaintenanceController {

	private static final long serialVersionUID = 1L;

	/**
	 * Used only to log synchronous party broadcasts.
	 */
	private static final Logger logger = Logger.getLogger(PartyMaintenanceController.class);

	/** The kind of the Liberty tax year in the rating tax years. */
	private static final int LIBERTY_TAX_YEAR = 2;

	/**
	 * The party fields that hold contact preferences: the preferences, and the same preferences
	 * sorted into secure and other ones. They are compared list by list (a changed preference would
	 * only be seen once, under the first field that holds it).
	 */
	private static final Set<String> CONTACT_PREFERENCE_FIELDS = new LinkedHashSet<String>(Arrays.asList("contactPreferences",
			"nonSecureContactDetails", "secureContactDetails"));

	/**
	 * Whether a party differs from its before image, and the request kinds to raise for it.
	 */
	public static class PartyRequestDetails {

		/**
		 * True when any difference from the before image was found, even one whose request kind
		 * the caller did not offer.
		 */
		private boolean objectModified;

		/**
		 * The offered kinds that the changes need, in the offered order; this can be empty while
		 * objectModified is true.
		 */
		private RequestKindType[] requestKindsToRaise;

		public boolean isObjectModified() {
			return objectModified;
		}

		public void setObjectModified(boolean objectModified) {
			this.objectModified = objectModified;
		}

		public RequestKindType[] getRequestKindsToRaise() {
			return requestKindsToRaise;
		}

		public void setRequestKindsToRaise(RequestKindType[] requestKindsToRaise) {
			this.requestKindsToRaise = requestKindsToRaise;
		}
	}

	@EJB
	IPartyManagement partyManagement;

	@EJB
	IPartyValidator partyValidator;

	@EJB
	IAgreementManagement agreementManagement;

	@EJB
	IGuiRequestManagement guiRequestManagement;

	@EJB
	IPartyIntegrationController partyIntegrationController;

	@EJB
	IRatingEntityManager ratingEntityManager;

	@EJB
	ICICalculationDateEntityManager calculationDateEntityManager;

	@EJB
	IDescriptionEntityManager descriptionEntityManager;

	/**
	 * Used only to mark the current transaction for rollback when raising a GUI request fails.
	 */
	@Resource
	EJBContext ejbContext;

	@Override
	public long storeParty(PartyDTO partyDTO, Long oldPartyOid, ISessionUserProfile user, PartyDTO originalPartyDTO,
			RequestKindType[] requestKind, boolean isSubmitted, AgreementKindType agreementKind) throws ValidationException {
		// The party is validated and its changes worked out before the submitted flag is looked
		// at, so an unsubmitted save still fails on invalid data.
		PartyRequestDetails details = getPartyRequestDetailsForRequest(partyDTO, user, originalPartyDTO, requestKind, isSubmitted, agreementKind);
		// A new party has no old oid, so the DTO's oid is used: oldPartyOid null and a DTO oid of
		// 501 give 501.
		long partyOid = oldPartyOid != null ? oldPartyOid : partyDTO.getOid();
		if (!isSubmitted) {
			return partyOid;
		}
		// A change whose kind was not offered leaves zero kinds to raise, so it is refused with
		// the same message as no change at all; for example, a party whose only change is its
		// known-as name, saved with only MaintainPartyDetails offered, is refused here.
		if (!details.isObjectModified() || details.getRequestKindsToRaise().length == 0) {
			throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
		}
		// The request is raised on oldPartyOid, and agreementOf returns null for a null oid, so a
		// new party's request goes with neither party oid nor agreement.
		RaiseGuiRequestResultDTO result = raise(user, oldPartyOid, agreementOf(oldPartyOid), GuiRequestKindType.MaintainParty,
				details.getRequestKindsToRaise(), partyDTO, originalPartyDTO);
		// The party oid reported by the request wins over the one worked out above whenever the
		// request gives one.
		return result.getTargetPartyOid() != null ? result.getTargetPartyOid() : partyOid;
	}

	@Override
	public long storeTaxDetails(TaxDetailsDTO taxDetailsDTO, Long oldPartyOid, ISessionUserProfile user, TaxDetailsDTO originalTaxDetailsDTO,
			RequestKindType[] requestKind, boolean isSubmitted) throws ValidationException {
		long partyOid = oldPartyOid != null ? oldPartyOid : taxDetailsDTO.getPartyOID();
		// Validation uses today's date for the directives and runs whether or not the screen
		// submitted.
		validateAllTaxDetails(taxDetailsDTO, partyOid, new Date());
		if (isSubmitted) {
			// Throws ValidationException when the tax details equal their before image, so no
			// request is raised for an unchanged save.
			checkChanged(taxDetailsDTO, originalTaxDetailsDTO);
			raise(user, partyOid, agreementOf(partyOid), GuiRequestKindType.MaintainParty, requestKind, taxDetailsDTO, originalTaxDetailsDTO);
		}
		return partyOid;
	}

	@Override
	public PartyDTO getPartyDTO(long partyOID) throws DataNotFoundException {
		return partyManagement.getPartyDTOWithObjectOid(partyOID);
	}

	/**
	 * The current tax details, or with the directive history as well when not only the current
	 * ones are asked for.
	 */
	@Override
	public TaxDetailsDTO getTaxDetailsDTO(long partyOID, long agreementOID, boolean isCurrent) throws DataNotFoundException {
		// isCurrent is inverted: true asks for the current details only, so the history flag
		// passed on is false.
		return partyManagement.getTaxDetailsDTOWithObjectOid(partyOID, agreementOID, !isCurrent);
	}

	/**
	 * The party's banking details, or, for an agreement, those of the party's pays-to role on it.
	 */
	@Override
	public MaintainBankingDetailResultDTO getBankingDetailsDTO(long partyOID, Long agreementOID, BankingDetailType bankingDetailTypeKind)
			throws DataNotFoundException {
		BankingDetailsSearchDTO search = new BankingDetailsSearchDTO();
		search.setPartyOid(partyOID);
		// A null kind means the party's own banking details.
		search.setBankingDetailType(bankingDetailTypeKind != null ? bankingDetailTypeKind : BankingDetailType.PARTY);
		if (search.getBankingDetailType() == BankingDetailType.AGREEMENT) {
			// Only agreement banking details are looked up by role, so only they can fail for want
			// of a pays-to role.
			search.setAgreementRoleOid(findPaysToRoleOid(partyOID, agreementOID));
		}
		MaintainBankingDetailResultDTO result = new MaintainBankingDetailResultDTO();
		result.setBankingDetails(partyManagement.getBankingDetailsDTOWithObjectOid(search));
		return result;
	}

	private long findPaysToRoleOid(long partyOID, Long agreementOID) throws DataNotFoundException {
		for (AgreementRoleDTO role : partyManagement.getPaysToAgreementRolesForPartyOid(partyOID)) {
			// The first pays-to role on the agreement that has a role id wins. Long.equals
			// compares values, so agreementOID 7 matches a role with agreement number 7 even when
			// the two Long objects differ, while a null agreementOID matches no role and ends in
			// the exception below.
			if (role.getAgreementNumber() != null && role.getAgreementNumber().equals(agreementOID) && role.getRoleID() != null) {
				return role.getRoleID();
			}
		}
		throw new DataNotFoundException("Party " + partyOID + " has no pays-to role on agreement " + agreementOID);
	}

	/**
	 * Validates the party against its before image and works out the request kinds, of those
	 * given, that its changes need: contact details, secure contact details, the known-as name of an
	 * organisation, and for any other change the party details (with approval for a user who may
	 * not raise party details directly). The contact details of a new party, and of one whose
	 * contact details request is raised, are validated.
	 */
	@Override
	public PartyRequestDetails getPartyRequestDetailsForRequest(PartyDTO party, ISessionUserProfile requestingUserProfile, PartyDTO originalParty,
			RequestKindType[] requestKind, boolean isSubmitted, AgreementKindType agreementKind) throws ValidationException {
		// The party counts as new exactly when there is no before image, and the agreement flag is
		// set whenever an agreement kind is given.
		partyValidator.validate(party, originalParty, originalParty == null, agreementKind != null, agreementKind);

		// a new party is compared with an empty one of its class, so that each part it has counts
		Object beforeImage = originalParty;
		// Needs a no-argument constructor that reflection can call on the party's runtime class;
		// without one the save fails with an IllegalStateException instead of a validation
		// message.
		if (beforeImage == null) {
			try {
				beforeImage = party.getClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Can not create an empty " + party.getClass().getName(), e);
			}
		}
		Set<RequestKindType> changed = new LinkedHashSet<RequestKindType>();
		PartyDTO before = (PartyDTO) beforeImage;
		// The two contact detail groups are compared on their own first, so a change in either one
		// maps to its own request kind.
		if (!ComparatorUtil.compareObjects(party.getNonSecureContactDetails(), before.getNonSecureContactDetails(), true).isEmpty()) {
			changed.add(RequestKindType.MaintainContactDetails);
		}
		if (!ComparatorUtil.compareObjects(party.getSecureContactDetails(), before.getSecureContactDetails(), true).isEmpty()) {
			changed.add(RequestKindType.MaintainSecureContactDetails);
		}
		for (ComparatorUtil.ObjectComparisonDifferences difference : ComparatorUtil
				.<ComparatorUtil.ObjectComparisonDifferences> compareObjects(party, beforeImage, true)) {
			// For a trace of the form x.addresses[2].city, the split gives x, addresses[2] and
			// city, and the second part with its index stripped, addresses, names the changed
			// top-level field.
			String[] path = difference.getTraceString().split("\\.");
			// A trace with no dot gives an empty field name, which falls through to the party
			// details kinds below.
			String field = path.length > 1 ? path[1].replaceAll("\\[.*", "") : "";
			// Changes to the creator and to the contact preference fields raise nothing here; the
			// secure and non-secure contact details were already handled above.
			if (field.equals("createdByPartyID") || CONTACT_PREFERENCE_FIELDS.contains(field)) {
				continue;
			}
			if (field.equals("communicationPreferences")) {
				changed.add(RequestKindType.MaintainContactDetails);
			} else if (field.equals("knownAsName")) {
				changed.add(RequestKindType.MaintainOrganisationKnownAsName);
			} else {
				// A user allowed to raise MaintainPartyDetails gets it directly; any other user's
				// change goes through MaintainPartyWithApproval.
				changed.add(requestingUserProfile.isAllowRaise(RequestKindType.MaintainPartyDetails) ? RequestKindType.MaintainPartyDetails
						: RequestKindType.MaintainPartyWithApproval);
			}
		}

		List<RequestKindType> toRaise = new ArrayList<RequestKindType>();
		// Keeps only the offered kinds that some change needs, in the offered order; an offered
		// kind listed twice is kept twice.
		for (RequestKindType kind : requestKind) {
			if (changed.contains(kind)) {
				toRaise.add(kind);
			}
		}
		// Only an existing party whose contact details request will be raised gets this fuller
		// contact check, which reads its contact preferences.
		if (originalParty != null && toRaise.contains(RequestKindType.MaintainContactDetails)) {
			partyValidator.validateContactPreferenceDetailsAndAllContactDetails(party.getOid(), party.getContactPreferences().getContactPreferences(),
					agreementKind != null);
		}
		PartyRequestDetails details = new PartyRequestDetails();
		// Any change counts here, even one whose kind was filtered out above.
		details.setObjectModified(!changed.isEmpty());
		details.setRequestKindsToRaise(toRaise.toArray(new RequestKindType[0]));
		return details;
	}

	@Override
	public BankingDetailsDTO validateFinancialAccountDetails(BankingDetailsDTO bankingDetails, PartyDTO partyDTO) throws ValidationException,
			DataNotFoundException {
		return partyManagement.validateFinancialAccountDetails(bankingDetails, partyDTO);
	}

	@Override
	public TaxDetailsDTO validateAllTaxDetails(TaxDetailsDTO partyTaxDetails, long partyOID, Date effectiveDate) throws ValidationException {
		// The validators run in this order, and the first one that throws stops the rest; the DTO
		// comes back unchanged.
		partyValidator.validateTaxDetail(partyTaxDetails, partyOID);
		partyValidator.validateVatDetail(partyTaxDetails.getVatDTOList());
		partyValidator.validateDirectivesDetail(partyOID, effectiveDate, partyTaxDetails.getDirectivesDTOList());
		partyValidator.validateLabourBrokerDetail(partyTaxDetails.getLabourBrokersDTOList());
		partyValidator.validateTrustCompDetail(partyTaxDetails.getTrustCompDTOList());
		partyValidator.validateBBBEEDetail(partyTaxDetails.getBBBEEDTOList());
		return partyTaxDetails;
	}

	@Override
	public List<PartyRoleDTO> getPartyRolesForPartyOIDForTheHierarchyPanel(long partyOID, List<PartyRoleType> partyRoleTypes) {
		return partyManagement.getPartyRolesForPartyOID(partyOID, true, partyRoleTypes);
	}

	@Override
	public void raisePartyhierarchyRequest(List<PartyRoleDTO> newPartyRoles, List<PartyRoleDTO> existingPartyRoles,
			ISessionUserProfile requestingUserProfile, Long panelOID, Long agreementOID, RequestKindType[] requestKind) throws ValidationException {
		// Only the new roles are validated; the existing roles go in unchecked as the before
		// image.
		validatePartyRoles(newPartyRoles);
		// The agreement is taken as given rather than worked out from the party, and no check for
		// a change is made before raising.
		raise(requestingUserProfile, panelOID, agreementOID, GuiRequestKindType.MaintainPartyHierarchy, requestKind,
				new PartyRolesRequestConfiguration(newPartyRoles), new PartyRolesRequestConfiguration(existingPartyRoles));
	}

	@Override
	public void validatePartyRoles(List<PartyRoleDTO> partyRoles) throws ValidationException {
		partyValidator.validatePartyRoles(partyRoles);
	}

	@Override
	public boolean isPartyAnIntermediary(long partyOID) {
		return partyManagement.isPartyAnIntermediary(partyOID);
	}

	@Override
	public void broadcastPartySynchronous(Long partyOID, Long agreementOID, long requestOID) throws ValidationException,
			PartyDetailsBroadcastException {
		// Both oids are checked before logging or broadcasting, so a missing one fails as a
		// validation message that names the request.
		if (partyOID == null || agreementOID == null) {
			throw new ValidationException("A party and an agreement are needed to broadcast the party of request " + requestOID);
		}
		logger.info("Broadcasting party " + partyOID + " of agreement " + agreementOID + " for request " + requestOID);
		partyIntegrationController.broadcastPartySynchronous(partyOID, agreementOID);
	}

	@Override
	public List<PartyAQCHistoryFLO> getAQCHistoryForPartyAndAQCType(long partyOID, long aqcType) {
		// The short form asks for all history, not only the current entries.
		return getAQCHistoryForPartyAndAQCType(partyOID, aqcType, false);
	}

	@Override
	public List<PartyAQCHistoryFLO> getAQCHistoryForPartyAndAQCType(long partyOID, long aqcType, boolean current) {
		return partyManagement.getAQCHistoryForPartyAndAQCType(partyOID, aqcType, current);
	}

	@Override
	public List<AgreementRoleDTO> getPaysToAgreementRolesForPartyOid(long partyOID) {
		return partyManagement.getPaysToAgreementRolesForPartyOid(partyOID);
	}

	@Override
	public MedicalAidDetailDTO getMedicalAidDetailDTO(long partyOID) {
		return partyManagement.getMedicalAidDetailsForParty(partyOID);
	}

	@Override
	public void storeMedicalAidDetails(MedicalAidDetailDTO medicalAidDetails, Long partyOID, ISessionUserProfile userProfile,
			MedicalAidDetailDTO originalMedicalAidDetails, RequestKindType[] requestKinds, boolean isSubmitted) throws ValidationException {
		// Medical aid details are validated even when the screen did not submit.
		validateMedicalAidDetail(medicalAidDetails);
		if (isSubmitted) {
			checkChanged(medicalAidDetails, originalMedicalAidDetails);
			// Like tax details, medical aid details are raised under the MaintainParty GUI kind,
			// with the agreement from agreementOf.
			raise(userProfile, partyOID, agreementOf(partyOID), GuiRequestKindType.MaintainParty, requestKinds, medicalAidDetails,
					originalMedicalAidDetails);
		}
	}

	@Override
	public List<IDValueDTO> getAllMedicalAids() {
		return ratingEntityManager.getAllMedicalAids();
	}

	@Override
	public void validateMedicalAidDetail(MedicalAidDetailDTO medicalAidDetails) throws ValidationException {
		partyValidator.validateMedicalAidDetail(medicalAidDetails);
	}

	/**
	 * The first days of the Liberty months from the start of the current Liberty tax year up to
	 * today, in order.
	 */
	@Override
	public List<Date> getLibertyMonthStartDatesfromTaxYearStart() {
		// One reading of the clock serves both as the date for the tax year and as the end of the
		// period, so the two agree even across midnight.
		Date today = new Date();
		Date taxYearStart = ratingEntityManager.getTaxYearDates(today, LIBERTY_TAX_YEAR).getStartDate();
		List<Date> monthStarts = new ArrayList<Date>();
		for (CalculationDateFLO month : calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY,
				taxYearStart, today)) {
			// Each first day is copied into a new java.util.Date of the same instant, whatever
			// Date subclass the row holds.
			monthStarts.add(new Date(month.getFirstDayOf().getTime()));
		}
		// Sorting puts the dates in order whatever order the rows come back in.
		Collections.sort(monthStarts);
		return monthStarts;
	}

	@Override
	public List<DescriptionDTO> findValuesByDescriptionKind(int value) {
		return new PartyConverter().converDescriptionToDescriptionDTO(descriptionEntityManager.findValuesByDescriptionKind(value));
	}

	/**
	 * The hierarchy and the roles go in one party hierarchy GUI request, each image holding the
	 * nodes and the roles together.
	 */
	@Override
	public void raisePartyhierarchyAndRoleRequest(ArrayList<PartyRoleDTO> newPartyHierarchy, List<PartyRoleDTO> originalPartyHierarchy,
			ISessionUserProfile requestingUserProfile, Long partyPanelOID, long agreementOID, RequestKindType[] requestKinds,
			ArrayList<PartyRoleDTO> newRoles, List<PartyRoleDTO> existingRoles) throws ValidationException {
		// The caller's lists are copied, hierarchy first and roles after, so they are not changed.
		List<PartyRoleDTO> current = new ArrayList<PartyRoleDTO>(newPartyHierarchy);
		current.addAll(newRoles);
		List<PartyRoleDTO> before = new ArrayList<PartyRoleDTO>(originalPartyHierarchy);
		before.addAll(existingRoles);
		// Only the combined new list is validated.
		validatePartyRoles(current);
		raise(requestingUserProfile, partyPanelOID, agreementOID, GuiRequestKindType.MaintainPartyHierarchy, requestKinds,
				new PartyRolesRequestConfiguration(current), new PartyRolesRequestConfiguration(before));
	}

	/**
	 * The beneficiaries are those of the provident fund of the party's agreement (its best one, a
	 * declined one left out), so their request is raised for that agreement.
	 */
	@Override
	public void storeProvidentFundBeneficiaries(List<ProvidentFundBeneficiaryDetailsDTO> newBeneficiaries,
			List<ProvidentFundBeneficiaryDetailsDTO> originalBeneficiaries, Long partyOID, ISessionUserProfile userProfile,
			RequestKindType[] requestKinds, boolean isSubmitted) throws ValidationException {
		// Nothing is validated or raised unless the screen submitted.
		if (isSubmitted) {
			checkChanged(newBeneficiaries, originalBeneficiaries);
			ProvidentFundBeneficiariesDTO current = new ProvidentFundBeneficiariesDTO();
			current.setProvidentFundBeneficiaryDetailsList(newBeneficiaries);
			ProvidentFundBeneficiariesDTO before = new ProvidentFundBeneficiariesDTO();
			before.setProvidentFundBeneficiaryDetailsList(originalBeneficiaries);
			Long agreementNr;
			try {
				// The best agreement is looked up for every party here, intermediary or not,
				// unlike agreementOf.
				agreementNr = agreementManagement.findBestAgreementForParty(partyOID, true, false);
			} catch (DataNotFoundException e) {
				throw new ValidationException("Provident fund beneficiaries are kept for an agreement, and party " + partyOID + " has none");
			}
			raise(userProfile, partyOID, agreementNr, GuiRequestKindType.MaintainParty, requestKinds, current, before);
		}
	}

	@Override
	public List<BankVerificationRulesDTO> verifyAVSResponse(BankingVerificationResponseDTO bankingVerificationResponseDTO) {
		return partyManagement.validateBankingDetailsResponse(bankingVerificationResponseDTO);
	}

	/**
	 * The agreement a party request is raised for: an intermediary's requests need one, and get his
	 * best agreement (a declined one left out); other parties' requests are raised without one.
	 */
	private Long agreementOf(Long partyOid) throws ValidationException {
		// A null oid, or a party that is not an intermediary, gives null, and the request is then
		// raised with no agreement.
		if (partyOid == null || !partyManagement.isPartyAnIntermediary(partyOid)) {
			return null;
		}
		try {
			return agreementManagement.findBestAgreementForParty(partyOid, true, false);
		} catch (DataNotFoundException e) {
			throw new ValidationException("Intermediary " + partyOid + " has no agreement to raise the request for");
		}
	}

	private static void checkChanged(Object data, Object beforeImage) throws ValidationException {
		// Shared by the tax, medical aid and beneficiary saves; storeParty instead relies on the
		// differences found in getPartyRequestDetailsForRequest.
		if (ComparatorUtil.compareObjects(data, beforeImage, true).isEmpty()) {
			throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
		}
	}

	/**
	 * Raises the GUI request; a request failure rolls the transaction back and reaches the screen as
	 * a validation message.
	 */
	private RaiseGuiRequestResultDTO raise(ISessionUserProfile user, Long partyOid, Long agreementNr, GuiRequestKindType guiRequestKind,
			RequestKindType[] requestKinds, Object data, Object beforeImage) throws ValidationException {
		try {
			// Each call builds a new ApplicationContext, and in this call the agreement comes
			// before the party.
			return guiRequestManagement.raiseGuiRequest(new ApplicationContext(), user, agreementNr, partyOid, guiRequestKind, requestKinds,
					data, beforeImage);
		} catch (RequestConfigurationException | RequestException e) {
			// Marking rollback makes the container undo the transaction's writes when it ends,
			// even though the failure reaches the screen as an ordinary validation message.
			ejbContext.setRollbackOnly();
			// The request failure's message becomes the single entry of the validation message
			// list.
			throw new ValidationException(Arrays.asList(e.getMessage()));
		}
	}
}
