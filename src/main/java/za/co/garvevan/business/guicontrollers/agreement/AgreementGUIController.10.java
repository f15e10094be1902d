package za.co.garvevan.business.guicontrollers.agreement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IConsCodeManagement;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.ConsCodeGenerationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.SalesCategoryDTO;
import za.co.garvevan.dto.agreement.maintainagreement.fais.FAISLicensePanelGridDTO;
import za.co.garvevan.dto.agreement.properties.BankingDetailsHistoryDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.FAISSupervisionTypeDBEnumDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ConsCodeType;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.PropertyFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.fastlane.NewToIndustryValuesFLO;

@Stateless

public class AgreementGUIController implements IAgreementGUIController {

	private static Logger logger = Logger.getLogger(AgreementGUIController.class.getName());

	@EJB
	IAgreementManagement agreementManagement;

	@EJB
	IPartyEntityManager entityManager;

	@EJB
	IAgreementValidator agreementValidator;

	@EJB
	IAgreementEntityManager agreementEntityManager;

	@EJB
	IRatingEntityManager ratingEntityManager;

	private RequestKindType requestKind;

	@EJB
	private IConsCodeManagement consCodeManagement;

	@Override
	public void setSupervision(FAISLicensePanelGridDTO data) {

		long accumulatedExperience = 0;
		if (data != null && data.getFaisLicenseCategoryDTO() != null) {
			accumulatedExperience = data.getCurrentExperience()
					+ data.getFaisLicenseCategoryDTO().getPriorExperinceTotalMonths();
		}

		// If accumulated experience is at least 72 months,
		// no supervision needed
		if (accumulatedExperience >= 72L)
			return;

		FAISCategorySupervisionDTO categorySupervisionDTO = null;
		FAISSupervisionTypeDBEnumDTO directSupervisionEnumDTO = getFAISSupervisionType(1); // direct
		FAISSupervisionTypeDBEnumDTO ongoingSupervisionEnumDTO = getFAISSupervisionType(2); // ongoing
		Date categoryStartDate = data.getFaisLicenseCategoryDTO().getCategory_StartDate();
		Collection<FAISCategorySupervisionDTO> faisCategorySupervisionDTOList = data.getFaisLicenseCategoryDTO()
				.getFaisCategorySupervisionDTO();
		// Months still needed to reach 72. It is always positive here because the early return has
		// already handled 72 or more.
		long adjusted = 72L - accumulatedExperience;
		if (accumulatedExperience < 72L) {
			logger.info("Accumulated Experience less than 72 :"
					+ accumulatedExperience);
			Date directSupervisionEndDate = null;
			// Direct supervision runs for at most 4 months from the category start date. Any
			// shortfall smaller than that gets exactly the shortfall. For example, 70 months
			// accumulated leaves 2, so direct supervision ends 2 months after the start.
			if (adjusted >= 4L) {
				directSupervisionEndDate = getSupervisionEndDate(categoryStartDate,
						4);
			} else if (adjusted < 4L && adjusted > 0) {
				directSupervisionEndDate = getSupervisionEndDate(categoryStartDate, (int) adjusted);
			}
			// With no existing entries, a single direct entry is created. If the start date or the
			// direct type is missing, that entry comes back as null and is still added.
			if (faisCategorySupervisionDTOList == null || faisCategorySupervisionDTOList.isEmpty()) {
				faisCategorySupervisionDTOList = new ArrayList<FAISCategorySupervisionDTO>();
				categorySupervisionDTO = createFaisCategorySupervisionDTO(categoryStartDate, directSupervisionEndDate,
						directSupervisionEnumDTO, data.getFaisLicenseCategoryDTO().getOid());
				faisCategorySupervisionDTOList.add(categorySupervisionDTO);
				data.getFaisLicenseCategoryDTO().setFaisCategorySupervisionDTO(faisCategorySupervisionDTOList);
			} else {
				// When entries already exist, only those of the direct type are rewritten to the
				// new period. No direct entry is added on this path.
				for (FAISCategorySupervisionDTO supervisionDTO : faisCategorySupervisionDTOList) {
					if (supervisionDTO != null && directSupervisionEnumDTO != null
							&& directSupervisionEnumDTO.equals(supervisionDTO.getSupervisionTypeDBEnumDTO())) {
						if (supervisionDTO.getCreationTime() == null)
							supervisionDTO.setCreationTime(new Date());
						supervisionDTO.setCreatedBy("");
						supervisionDTO.setEffectiveFrom(categoryStartDate);
						supervisionDTO.setEffectiveTo(directSupervisionEndDate);
						supervisionDTO.setSupervisionTypeDBEnumDTO(directSupervisionEnumDTO);
					}

				}
			}// end of else
			// Ongoing supervision applies only when more than 4 months remain. A shortfall of
			// exactly 4 is covered by direct supervision alone.
			if (adjusted > 4L) {
				/*
				 * Need to calculate how much experience has been acumulated in the above
				 * directSupervisionEndDate
				 */
				int ongoingAdjusted = (int) (adjusted
						- getMonths(directSupervisionEndDate, categoryStartDate));
				Date ongoingSuperversionEndDate = getSupervisionEndDate(directSupervisionEndDate,
						ongoingAdjusted);
				boolean ongoingFound = false;
				if (faisCategorySupervisionDTOList != null && !faisCategorySupervisionDTOList.isEmpty()) {
					for (FAISCategorySupervisionDTO supervisionDTO : faisCategorySupervisionDTOList) {
						if (ongoingSupervisionEnumDTO != null && supervisionDTO != null
								&& ongoingSupervisionEnumDTO.equals(supervisionDTO.getSupervisionTypeDBEnumDTO())) {
							ongoingFound = true;
							if (supervisionDTO.getCreationTime() == null)
								supervisionDTO.setCreationTime(new Date());
							supervisionDTO.setCreatedBy("");
							supervisionDTO.setEffectiveFrom(directSupervisionEndDate);
							supervisionDTO.setEffectiveTo(ongoingSuperversionEndDate);
							supervisionDTO.setSupervisionTypeDBEnumDTO(ongoingSupervisionEnumDTO);
							// Only the first ongoing entry found is updated.
							break;
						}
					}
				}// end of if

				// The ongoing entry is appended to the same list the direct entry lives in, and
				// that list is set back on the category.
				if (!ongoingFound) {
					categorySupervisionDTO = createFaisCategorySupervisionDTO(directSupervisionEndDate,
							ongoingSuperversionEndDate, ongoingSupervisionEnumDTO,
							data.getFaisLicenseCategoryDTO().getOid());
					faisCategorySupervisionDTOList.add(categorySupervisionDTO);
					data.getFaisLicenseCategoryDTO().setFaisCategorySupervisionDTO(faisCategorySupervisionDTOList);
				}
			}// end of if greater than 4 months

		}

	}

	/**
	 * Returns null when the start date or supervision type is missing. A null end date is stored
	 * as given.
	 */
	private FAISCategorySupervisionDTO createFaisCategorySupervisionDTO(Date startDate, Date endDate,
			FAISSupervisionTypeDBEnumDTO supervisionEnumDTO, long faisCategoryid) {
		FAISCategorySupervisionDTO categorySupervisionDTO = null;
		if (startDate != null && supervisionEnumDTO != null) {
			categorySupervisionDTO = new FAISCategorySupervisionDTO();
			categorySupervisionDTO.setCreationTime(new Date());
			categorySupervisionDTO.setCreatedBy("");
			categorySupervisionDTO.setEffectiveFrom(startDate);
			categorySupervisionDTO.setEffectiveTo(endDate);
			categorySupervisionDTO.setFaisCategoryid(faisCategoryid);
			categorySupervisionDTO.setSupervisionTypeDBEnumDTO(supervisionEnumDTO);
		}
		return categorySupervisionDTO;
	}

	/**
	 * Find the FAISSupervisionTypeDBEnumDTO based on the supplied int key.
	 * <p/>
	 * 1 = direct<br/>
	 * 2 = ongoing
	 *
	 * @param key The integer key
	 * @return The DBEnum corresponding to the key
	 */
	@SuppressWarnings("unchecked")
	private FAISSupervisionTypeDBEnumDTO getFAISSupervisionType(int key) {
		List<FAISSupervisionTypeDBEnumDTO> supervisorType = DatabaseEnumHelper
				.getDatabaseDTO(FAISSupervisionTypeDBEnumDTO.class);
		for (FAISSupervisionTypeDBEnumDTO faisSupervisionTypeDBEnumDTO : supervisorType) {
			if (faisSupervisionTypeDBEnumDTO.getKeyInt() == key)
				return faisSupervisionTypeDBEnumDTO;
		}
		// Null when no database enum carries the key. Callers then skip matching against that
		// type.
		return null;
	}

	/**
	 * Get the end date for the supervision period, being the start date plus the given number of months.
	 */
	private Date getSupervisionEndDate(Date category_StartDate, int numberOfMonths) {
		Date supervisionEndDate = null;
		if (category_StartDate != null) {
			Calendar startDate = Calendar.getInstance();
			startDate.setTime(category_StartDate);
			startDate.add(Calendar.MONTH, numberOfMonths);
			supervisionEndDate = startDate.getTime();
		}
		return supervisionEndDate;
	}

	/**
	 * Whole calendar months from date2 to date1, counting month and year fields only. November to
	 * the following February gives (1 - 10) + 12 = 3. Returns 0 if either date is null, and a
	 * negative value if date1 is earlier.
	 */
	private long getMonths(Date date1, Date date2) {
		long months = 0;

		if (date1 != null && date2 != null) {
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();

			cal1.setTime(date1);
			cal2.setTime(date2);

			months = cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);
			months += (cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR)) * 12;
		}

		return months;
	}

	@Override
	public void validateProvidentBeneficiaries(ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO)
			throws ValidationException {
		agreementValidator.validateProvidentBeneficiaries(providentFundBeneficiariesDTO);
	}

	@Override
	public List<BankingDetailsHistoryDTO> getBankingVerificationHistoryForAgreementNo(long agreementnumber) {


		Collection<PropertyKindType> bankVerificationProperties = Collections.emptyList();
		List<BankingDetailsHistoryDTO> resulltDTO = null;
		if (requestKind == RequestKindType.MaintainPaymentDetails) {
			bankVerificationProperties = Arrays.asList(PropertyKindType.IsAccountActive,
					PropertyKindType.IsAccountVerified, PropertyKindType.IsIdentityNumber,
					PropertyKindType.IsAccountAcceptDebits, PropertyKindType.IsAccountAcceptCredits,
					PropertyKindType.IsAccountThreeMonths, PropertyKindType.IsLastName,
					PropertyKindType.AccountDetailsChangeReason);
			resulltDTO = agreementEntityManager.findBankingDetailsVerificationHistory(agreementnumber,
					BankingDetailsHistoryDTO.class);
		} else {
			resulltDTO = agreementEntityManager.findBankingDetailsVerificationHistory(agreementnumber,
					BankingDetailsHistoryDTO.class);
		}

		// Each history row triggers its own party lookup for the requestor and authoriser oids. A
		// party matching both oids fills both UACF ids.
		List<BankingDetailsHistoryDTO> returnList = resulltDTO.stream().map(dto -> {
			List<Long> oids = Arrays.asList(dto.getRequestorOID(), dto.getAuthoriserOID());
			List<PartyUacfIdFLO> uafcidList = entityManager.findUacfIdForPartyOidList(oids);
			uafcidList.forEach(id -> {
				if (dto.getRequestorOID() == id.getPartyOid().longValue()) {
					dto.setRequestorUACFID(id.getUacfId());
				}
				if (dto.getAuthoriserOID() == id.getPartyOid().longValue()) {
					dto.setAuthoriserUACFID(id.getUacfId());
				}
			});
			return dto;
		}).collect(Collectors.toList());
		return returnList;
	}

	@Override
	public ConsCodeGenerationDTO getMidSixFromAnchor(AgreementDTO agreementDTO, AgreementRoleDTO agreementRoleDTO)
			 throws ValidationException {
		// A stored 6-character mid six on the belongsTo agreement is used as is. Anything else
		// falls back to deriving it from that agreement's consultant code.
		IPropertyFLO<String> flo = (IPropertyFLO<String>) agreementManagement.getAgreementPropertyFLOOfKind(agreementRoleDTO
				.getRolePlayerReference().getOid(), PropertyKindType.OrganisationMidsix);
		if (flo == null || flo.getValue() == null || flo.getValue().length() != 6) {
			ResultAgreementDTO result = (ResultAgreementDTO) agreementRoleDTO.getRolePlayerReference();
			// The agreement is fetched only when the role player reference is null. A lookup
			// failure surfaces as a ValidationException.
			if (result == null) {
				try {
					result = agreementManagement.findAgreementWithSRSAgreementNr(agreementRoleDTO
							.getRolePlayerReference().getOid());
				} catch (CommunicationException | DataNotFoundException e) {
					logger.warn("Unable to find belongsTo agreement " + agreementRoleDTO.getRolePlayerReference().getOid()
							+ " while trying to add a new broker agreement.");
					throw new ValidationException("Unable to find agreement details for "
							+ agreementRoleDTO.getRolePlayerReference().getOid());
				}
			}
			if (!AgreementKindType.isAutoGenConsCodeEnabled(result.getAgreementDivision().getKind())) {
				throw new ValidationException("BelongsTo agreement must be in the broker channel - "
						+ agreementRoleDTO.getRolePlayerReference().getOid());
			}

			// If the belongs to has a conscode process on, then we must have enough info to build the mid six.
			if (result.getConsultantCodeFormatted().length() != 13) {
				throw new ValidationException("Unable to retrieve mid six from belongsTo '"
						+ result.getConsultantCodeFormatted() + "'");
			}
			String consCode = result.getConsultantCodeFormatted();
			String midSix = consCode.substring(3, 9);
			// The derived value is wrapped in a new PropertyFLO only so that the return below
			// reads it the same way as a stored property. Nothing here saves it.
			flo = (IPropertyFLO) new PropertyFLO();
			flo.setValue(midSix);
		}
		return new ConsCodeGenerationDTO(ConsCodeType.getMidSixTypeForAgreementKind(AgreementKindType
				.getAgreementKindType(agreementDTO.getKind())), flo.getValue(), null);
	}

	@Override
	public ConsCodeGenerationDTO getMidSix(AgreementDTO agreement, PartyType partyType) throws DataNotFoundException {
		return consCodeManagement.getMidSix(agreement, partyType);
	}

	@Override
	public ConsCodeGenerationDTO getLastFour(AgreementDTO agreement, PartyType partyType,
			ConsCodeGenerationDTO midSixAnchor) throws DataNotFoundException {
		return consCodeManagement.getLastFour(agreement, partyType, midSixAnchor);
	}

	@Override
	public void releaseLastFour(AgreementDTO agreementDTO) throws DataNotFoundException {
		consCodeManagement.releaseLastFour(agreementDTO);
	}

	@Override
	public void releaseMiddleSix(AgreementDTO agreementDTO) throws DataNotFoundException{
		consCodeManagement.releaseMiddleSix(agreementDTO);
	}

	@Override
	public void validateForMiddleSix(AgreementDTO agreementDto, ArrayList<AgreementRoleDTO> allCurrentRoles) throws ValidationException {
		// With no roles there is nothing to compare, so validation passes.
		if(CollectionUtils.isEmpty(allCurrentRoles))
			return;
		ArrayList<String> errors = new ArrayList<String>();
		RoleKindType roleKindType = getApplicableRoleKindTypeForAgmtKind(agreementDto
				.getKind());
		String hasHomeMidSix = null;
		String roleMidSix = null;
		// If several home roles or matching roles exist, the last one in the list sets the value
		// that gets compared.
		for (AgreementRoleDTO agmRole : allCurrentRoles) {
			if ((Object) agmRole instanceof AgreementHomeRoleDTO) {
				AgreementHomeRoleDTO agreementHomeRoleDTO = (AgreementHomeRoleDTO) (Object) agmRole;
				hasHomeMidSix = agreementHomeRoleDTO.getMiddleSix();
			} else if (roleKindType.getKind() == agmRole.getKind().longValue()) {
				String consCode = ((ResultAgreementDTO) agmRole.getRolePlayerReference())
						.getConsultantCodeFormatted();
				roleMidSix = consCode.substring(3, 9);
			}
		}
		// A mismatch is reported only when both middle six values are present. The comparison
		// ignores case.
		if (StringUtils.isNotBlank(hasHomeMidSix) && StringUtils.isNotBlank(roleMidSix)
				&& !hasHomeMidSix.equalsIgnoreCase(roleMidSix)) {
			errors.add("The 'Middle Six' code for 'HasHome' do not match the '" + roleKindType.getDescription() + "' role !");
			errors.add("Remove the home role and add it again");
			throw new ValidationException(errors);
		}
	}

	@Override
	public RoleKindType getApplicableRoleKindTypeForAgmtKind(int kind) {
		AgreementKindType agmtType = AgreementKindType.getAgreementKindType(kind);
		// Unlisted agreement kinds fall back to BELONGSTO, the same as brokers.
		switch (agmtType) {
		case BROKER:
		case STOP_ORDER_BROKER:
			return RoleKindType.BELONGSTO;
		case FRANCHISE:
		case FRANCHISE_MANAGER:
			return RoleKindType.ISMANAGEDBY;
		case AGENT:
			return RoleKindType.REPORTSTO;
		default:
			return RoleKindType.BELONGSTO;
		}
	}

	@Override
	public boolean isPartyOrganisation(MaintainAgreementDTO maintainAgreement) throws DataNotFoundException {
		SalesCategoryDTO screenMappings = maintainAgreement.getScreenMappings();
		// A party type on the screen mappings takes precedence over a party lookup. Values other
		// than organisation or person fall through to the lookup.
		if (Objects.nonNull(screenMappings) && !StringUtils.isBlank(screenMappings.getPartyType())) {
			if (screenMappings.getPartyType().equalsIgnoreCase(PartyType.ORGANISATION.getDesc())) {
				return true;
			} else if (screenMappings.getPartyType().equalsIgnoreCase(PartyType.PERSON.getDesc())) {
				return false;
			}
		}

		Long partyOid = maintainAgreement.getAgreementDTO().getPartyOid();
		try {
			ResultPartyDTO dto = findPartyWithObjectOid(partyOid);
			// A missing party is logged and rethrown rather than treated as a person.
			return dto.getTypeOid() == PartyType.ORGANISATION.getType();
		} catch (DataNotFoundException e) {
			logger.warn("Unable to find partyOid " + partyOid, e);
			throw e;
		}

	}

	@Override
	public BigDecimal getNewToIndustrySubsidyAmount(String subsidyName) {
		NewToIndustryValuesFLO newToIndustryFLO = ratingEntityManager.getAmountAndMonthsForSubsidyName(subsidyName);
		// Null when no subsidy of that name is found.
		if (newToIndustryFLO != null) {
			return newToIndustryFLO.getAmount();
		}
		return null;
	}

	@Override
	public List<BigDecimal> getAllOverrideRates() {
		return ratingEntityManager.getAllOverrideRates();
	}

	@Override
	public Integer getNewToIndustrySubsidyMonth(String subsidyName) {
		NewToIndustryValuesFLO newToIndustryFLO = ratingEntityManager.getAmountAndMonthsForSubsidyName(subsidyName);
		// Null when no subsidy of that name is found.
		if (newToIndustryFLO != null) {
			return newToIndustryFLO.getMonths();
		}
		return null;
	}

	@Override
	public List<String> getNewToIndustrySubsidyType() {
		List<String> tempSubsidies = null;
		tempSubsidies = ratingEntityManager.getSubsidyValues();
		// Returns a new list holding the subsidy names in the order the rating manager returned
		// them.
		List<String> subsidies = new ArrayList<String>();
		NewToIndustryValuesFLO newToIndustryFLO = null;
		for (String subsidy : tempSubsidies) {
			newToIndustryFLO = new NewToIndustryValuesFLO();
			newToIndustryFLO.setSubsidyName(subsidy);
			subsidies.add(subsidy);
		}
		return subsidies;
	}

	@Override
	public void validateNewToIndustry(AgreementDTO agreementDTO) throws ValidationException {
		String subsidyName = agreementDTO.getSubsidyNewIndustryType();
		// Validation runs only when a subsidy type has been chosen.
		if (subsidyName != null) {
			int subsidyMonths = getNewToIndustrySubsidyMonth(subsidyName);
			agreementValidator.validateNewToIndustry(agreementDTO, subsidyMonths);
		}
	}
}
