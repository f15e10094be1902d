package za.co.garvevan.business.guicontrollers.agreement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IConsCodeManagement;
import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.agreement.RequestToAgreementPropertyMapping;
import za.co.garvevan.business.agreement.builder.AgreementDTOBuildProfile;
import za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.business.common.IBusinessUtilitiesBean;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.business.converter.IAgreementPropertyConverter;
import za.co.garvevan.business.guicontrollers.IContextManagement;
import za.co.garvevan.business.guicontrollers.partymaintenance.IPartyMaintenanceController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.business.template.IFranshiseTemplateManagement;
import za.co.garvevan.business.userprofiles.IProfileManagement;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.SalesCategoryDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.properties.DistributionDetailDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.IBankCodesEntityManager;
import za.co.garvevan.persistence.rating.ICICalculationDateEntityManager;
import za.co.garvevan.persistence.rating.ICostCenterEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IDistributionDetailsEntityManager;
import za.co.garvevan.persistence.rating.IPreauthLimitCategoryEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.ISalesCategoriesMapEntityManager;
import za.co.garvevan.persistence.rating.entity.SalesCategoriesMapEntity;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;

@Stateless
public class AgreementGUIController implements IAgreementGUIController {

	private static Logger logger = Logger.getLogger(AgreementGUIController.class
			.getName());
	/*
	 * EJBs
	 */
	@EJB
	IAgreementManagement agreementManagement;

	@EJB
	IAgreementConverter agreementConverter;

	@EJB
	IAgreementPropertyConverter agreementPropertyConverter;

	@EJB
	IPartyManagement partyManagement;

	@EJB
	IPartyEntityManager entityManager;

	@EJB
	ISpecManagment specManagement;

	@EJB
	IDescriptionEntityManager descriptionManager;

	@EJB
	ICostCenterEntityManager costCenterManager;

	@EJB
	IDistributionDetailsEntityManager distributionDetailsManager;

	@EJB
	IGuiRequestManagement guiRequestManager;

	@EJB
	IValidAgreementValuesFactory validAgreementValuesFactory;

	@EJB
	IPreauthLimitCategoryEntityManager preauthLimitManager;

	@EJB
	IAgreementValidator agreementValidator;

	@EJB
	IPartyEntityManager partyEntityManager;

	@EJB
	IBankCodesEntityManager bankCodesEntityManager;

	@EJB
	IPartyMaintenanceController partyMaintenanceController;

	@EJB
	IContextManagement contextManagement;

	@EJB
	IAgreementIntegrationController agreementIntegrationController;

	@EJB
	private SecurityContextBPOHome securityContextBPOHome;

	@EJB
	IAgreementDTOBuilder agreementDTOBuilder;

	@EJB
	IAgreementEntityManager agreementEntityManager;

	@EJB
	private IProfileManagement profileManagement;

	@EJB
	protected IContextProxy contextProxy;

	@EJB
	IFranshiseTemplateManagement franchiseTemplateManagement;

	@EJB
	IRatingEntityManager ratingEntityManager;

	@EJB
	IBusinessUtilitiesBean businessUtilitiesBean;

	@EJB
	IRequestEnquiryManagement requestEnquiryManagement;
	
	@EJB
	AgreementManagerBPOHome agreementManagerBPOHome;
	
	@EJB
	private ICICalculationDateEntityManager calculationDateEntityManager;
	
	@EJB
	protected ISalesCategoriesMapEntityManager salesCategoriesMapEntityManager;
	
	@EJB
	protected ISecurityManagement securityManagement;

	
	@Resource(name = "AgreementDatasource")
	DataSource agreementDataSource;

	Map<Long, Long> primaryAgreementMap;
	long currentPrimaryAgmtNumber;

	private RequestKindType requestKind;

	List<String> infoMessageList = new ArrayList<String>();

	/**
	 * Agreement kinds that are allowed to have medical details.
	 */
	final static Set<AgreementKindType> ALLOW_MEDICAL_AGREEMENT_KINDS = new HashSet<AgreementKindType>(
			Arrays.asList(AgreementKindType.AGENT, AgreementKindType.FRANCHISE,
					AgreementKindType.FRANCHISE_MANAGER));

	@EJB
	private IConsCodeManagement consCodeManagement;

	/**
	 * Orders entries with non-null kinds first, by the natural order of their distribution kind.
	 * Null entries, and then entries whose kind is null, go to the end. Two nulls, or two null
	 * kinds, compare as equal.
	 */
	private Comparator<DistributionDetailDTO> distributionDetailComparator = new Comparator<DistributionDetailDTO>() {
		@Override
		public int compare(DistributionDetailDTO o1, DistributionDetailDTO o2) {

			if (o1 == null && o2 == null) {
				return 0;
			}
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}

			if (o1.getDistributionKind() == null
					&& o2.getDistributionKind() == null) {
				return 0;
			}

			if (o1.getDistributionKind() == null) {
				return 1;
			}

			if (o2.getDistributionKind() == null) {
				return -1;
			}

			return o1.getDistributionKind().compareTo(o2.getDistributionKind());

		}
	};

	@Override
	public List<SalesCategoryDTO> getDivisions() {

		List<String> tempDivisions = null;
		tempDivisions = salesCategoriesMapEntityManager.getDivisions();

		List<SalesCategoryDTO> divisions = new ArrayList<SalesCategoryDTO>();
		SalesCategoryDTO dto = null;
		for (String division : tempDivisions) {
			dto = new SalesCategoryDTO();
			dto.setDivision(division);
			divisions.add(dto);

		}
		return divisions;
	}

	@Override
	public List<SalesCategoryDTO> getSalesCategories(String srsDivision) {

		List<SalesCategoriesMapEntity> tempSalesCategories = null;
		tempSalesCategories = salesCategoriesMapEntityManager
				.getSalesCategories(srsDivision);

		List<SalesCategoryDTO> salesCategories = new ArrayList<SalesCategoryDTO>();
		SalesCategoryDTO dto = new SalesCategoryDTO();

		for (SalesCategoriesMapEntity category : tempSalesCategories) {
			dto = new SalesCategoryDTO();
			dto.setSalesCategory(category.getSalesCategory());
			dto.setAgreementKind(category.getAgreementKind());
			dto.setAgreementKindId(category.getAgreementKindId());
			salesCategories.add(dto);
		}
		return salesCategories;
	}

	/**
	 * Finds the agreement kind and kind id for the selected sales category. The match is
	 * case-insensitive and fails with a NullPointerException if selectedSalesCategory is null.
	 * Only the first kind/id pair stored for a category is returned.
	 */
	@Override
	public List<SalesCategoryDTO> getKindTypeDescription(
			List<SalesCategoryDTO> salesCategories, String selectedSalesCategory) {

		String value = "";
		MultiValueMap map = new MultiValueMap();
		SalesCategoryDTO dto = new SalesCategoryDTO();

		List<SalesCategoryDTO> agreementTypeList = new ArrayList<SalesCategoryDTO>();

		// Each sales category key collects its kind and then its kind id in one value list. This
		// order is what lets index 0 be read as the kind and index 1 as the id further down.
		for (SalesCategoryDTO listItr : salesCategories) {
			map.put(listItr.getSalesCategory(), listItr.getAgreementKind());
			map.put(listItr.getSalesCategory(), listItr.getAgreementKindId());
		}

		Set<String> keys = map.keySet();
		// Keys that differ only in case each match the selection, so each can add its own DTO to
		// the result.
		for (String key : keys) {
			if (selectedSalesCategory.equalsIgnoreCase(key)) {
				// The value list's toString gives text like "[KIND_A, 7]". Removing the brackets
				// and splitting on "," gives "KIND_A" and " 7".
				value = map.get(key).toString();

				value = value.replace("[", "");
				value = value.replace("]", "");

				// A category listed more than once yields "[KIND_A, 7, KIND_B, 9]". Only indexes 0
				// and 1 are read, so later pairs are dropped. A kind containing a comma or bracket
				// would shift the split.
				String[] tempValues = value.split(",");

				String agreementKind = tempValues[0];
				// The id is trimmed because the list text puts a space after each comma. parseInt
				// throws NumberFormatException if the id part is not numeric.
				String agreementKindId = tempValues[1].trim();

				dto = new SalesCategoryDTO();
				dto.setAgreementKind(agreementKind);

				dto.setAgreementKindId(Integer.parseInt(agreementKindId));

				agreementTypeList.add(dto);
			}
		}
		return agreementTypeList;
	}

	/**
	 * Builds the screen-section flags for one sales category and agreement kind. Each row
	 * overwrites the DTO, so the last row returned wins. With no rows, an empty DTO is returned
	 * rather than null.
	 */
	@Override
	public SalesCategoryDTO getSalesCategoryScreensMapping(String salesCategory, int agreementKindId, String partyType) {

		List<SalesCategoriesMapEntity> tempSalesCategoryScreensMapping = null;
		tempSalesCategoryScreensMapping = salesCategoriesMapEntityManager
				.getSalesCategoryScreensMapping(salesCategory, agreementKindId);

		SalesCategoryDTO screenMappingDTO = new SalesCategoryDTO();

		for (SalesCategoriesMapEntity category : tempSalesCategoryScreensMapping) {
			screenMappingDTO = new SalesCategoryDTO();
			screenMappingDTO.setSalesCategory(category.getSalesCategory());
			screenMappingDTO.setAgreementKindId(category.getAgreementKindId());
			screenMappingDTO.setAgreementKind(category.getAgreementKind());
			screenMappingDTO.setDivisionExtReference(category.getDivisionExtReference());
			screenMappingDTO.setPartyType(category.getPartyType());
			screenMappingDTO.setPartyTypeDetails(category.getPartyTypeDetails());
			screenMappingDTO.setAddressDetails(category.getAddressDetails());
			screenMappingDTO.setAgreementDetails(category
					.getAgreementDetails());
			screenMappingDTO.setDistributionAndPaysTo(category
					.getDistributionAndPaysTo());
			screenMappingDTO.setAgreementHierarchy(category
					.getAgreementHierarchy());
			screenMappingDTO.setMedicalAidDetails(category
					.getMedicalAidDetails());
			screenMappingDTO.setAssociatedCodes(category.getAssociatedCodes());
			screenMappingDTO.setProvidentFund(category.getProvidentFund());
			screenMappingDTO
					.setPaymentScheduler(category.getPaymentScheduler());
			screenMappingDTO.setAssociatedAgreements(category
					.getAssociatedAgreements());
			screenMappingDTO.setFAISDetails(category.getFAISDetails());
			screenMappingDTO.setAQCDetails(category.getAQCDetails());
			screenMappingDTO
					.setIncentiveDetails(category.getIncentiveDetails());
			screenMappingDTO.setFranchiseIntoPool(category.getFranchiseIntoPool());
			screenMappingDTO.setFICADetails(category.getFICADetails());
            
		}

		return screenMappingDTO;
	}

	/**
	 * When creating, every sales category is offered. When maintaining, the list is narrowed to
	 * the division and kind.
	 */
	@Override
	public List<String> getValidSalesCategories(int kind, String division, boolean modifyEditState) {

		List<String> ret = null;
		
		if (!modifyEditState) {
			// Load the list with all the sales categories
			ret = salesCategoriesMapEntityManager.getAllSalesCategories();
		} else {
			// Load just the ones for when you are maintaining an agreement
			ret = salesCategoriesMapEntityManager.getFilteredSalesCategories(division, kind);
			
			// An empty division and kind match falls back to filtering on kind alone. The fallback
			// can also be empty.
			if (ret.size() == 0) {
				// We haven't found sales categories for a given division - load the ones for the kind only
				ret = salesCategoriesMapEntityManager.getFilteredSalesCategoriesOnKind(kind);
			}
		}

		return ret;
	}

	@Override
	public ValidAgreementValuesDTO getValidAgreementValues(
			AgreementDTO agreement) {
		// Starts from a fresh values DTO and loads every group.
		return getValidAgreementValues(agreement, null,
				AgreementDTOBuildProfile.ALL);
	}

	/**
	 * Fills the valid-value lists for the given profile. A null profile means CORE. A null
	 * agreement returns the DTO with nothing loaded. Most lists are fetched only while still null,
	 * so a DTO passed back in keeps what it already holds.
	 */
	@Override
	public ValidAgreementValuesDTO getValidAgreementValues(
			AgreementDTO agreement, ValidAgreementValuesDTO validValues,
			AgreementDTOBuildProfile loadProfile) {
		ValidAgreementValuesDTO ret = (validValues == null ? new ValidAgreementValuesDTO()
				: validValues);
		if (loadProfile == null) {
			loadProfile = AgreementDTOBuildProfile.CORE;
		}

		if (agreement == null) {
			return ret;
		}

		// ALL includes both the CORE group and the MAINTAIN_AGREEMENT group; other profiles load
		// neither group here.
		if (loadProfile.equals(AgreementDTOBuildProfile.ALL)
				|| loadProfile.equals(AgreementDTOBuildProfile.CORE)) {

			if (ret.getValidPreIssueStatus() == null) {
				ret.setValidPreIssueStatus(validAgreementValuesFactory
						.getValidPreIssueStatus());
			}

			if (ret.getValidCommissionKinds() == null) {
				ret.setValidCommissionKinds(validAgreementValuesFactory
						.getValidCommKindList());
			}

			if (ret.getValidCommKindsForAssociatedAgmt() == null) {
				ret.setValidCommKindsForAssociatedAgmt(validAgreementValuesFactory
						.getValidCommKindListForAssAgmt());
			}
		}

		if (loadProfile.equals(AgreementDTOBuildProfile.ALL)
				|| loadProfile.equals(AgreementDTOBuildProfile.MAINTAIN_AGREEMENT)) {
			// The status transitions are rebuilt on every call, unlike the lists below. They
			// depend on the agreement's current status.
			List<ActualLifeCycleStatusDTO> validTransitions = getValidAgreementStatusList(agreement);

			ret.setValidTransitionsForStatus(validTransitions);
			if (ret.getValidStatusReason() == null) {
				ret.setValidStatusReason(validAgreementValuesFactory
						.getValidStatusReason());
			}

			if (ret.getValidLBFRemunerationCategory() == null) {
				ret.setValidLBFRemunerationCategory(validAgreementValuesFactory
						.getValidLBFRemunerationCategory());
			}

			if (ret.getValidProductionClubStatus() == null) {
				ret.setValidProductionClubStatus(validAgreementValuesFactory
						.getValidProductionClubStatus());
			}

			if (ret.getValidBrokerConsultantProductionClubStatus() == null) {
				ret.setValidBrokerConsultantProductionClubStatus(validAgreementValuesFactory
						.getValidBrokerConsultantProductionClubStatus());
			}

			if (ret.getValidManpower() == null) {
				ret.setValidManpower(validAgreementValuesFactory
						.getValidManpower());
			}

			if (ret.getValidDirectManpower() == null) {
				ret.setValidDirectManpower(validAgreementValuesFactory
						.getValidDirectManpower());
			}

			if (ret.getValidEarlyDebitsReason() == null) {
				ret.setValidEarlyDebitsReason(validAgreementValuesFactory
						.getValidEarlyDebitsReason(agreement));
			}

			if (ret.getValidDedicatedSBFCConsultantType() == null) {
				ret.setValidDedicatedSBFCConsultantType(validAgreementValuesFactory
						.getValidDedicatedSBFCConsultantType());
			}

			if (ret.getValidTitularLevel() == null) {
				ret.setValidTitularLevel(validAgreementValuesFactory
						.getValidTitularLevel());
			}

			if (ret.getValidPrimaryCompanyContractedTo() == null) {
				ret.setValidPrimaryCompanyContractedTo(validAgreementValuesFactory
						.getValidPrimaryCompanyContractedTo());
			}

			if (ret.getValidSupportType() == null) {
				ret.setValidSupportType(validAgreementValuesFactory
						.getValidSupportType());
			}

			if (ret.getValidSegment() == null) {
				ret.setValidSegment(validAgreementValuesFactory
						.getValidSegment());
			}

			if (ret.getValidBBFGroups() == null) {
				ret.setValidBBFGroups(validAgreementValuesFactory.getValidBBFGroups());
			}

			// The default preauth limit category depends on the agreement, so it is always reset
			// here rather than kept from an earlier call.
			ret.setDefaultPreauthLimitCategory(getDefaultPreauthLimitCategory(agreement));

			if (ret.getOverriddenPreauthLimitCategory() == null) {
				ret.setOverriddenPreauthLimitCategory(validAgreementValuesFactory
						.getOverriddenPreauthLimitCategory());
			}

			if (ret.getValidValuesForFitpropSegment() == null) {
                ret.setValidValuesForFitpropSegment(validAgreementValuesFactory
                        .getValidValuesForFitAndProperSegment());
            }

			if (ret.getValidValuesForManualProductionClubStatus() == null) {
                ret.setValidValuesForManualProductionClubStatus(validAgreementValuesFactory
                        .getValidValuesForManualProductionClubStatus());
            }
			
			if (ret.getAllProductionClubStatuses() == null) {
                ret.setAllProductionClubStatuses(validAgreementValuesFactory
                        .getAllProductionClubStatuses());
            }
            
			if (ret.getValidHasMedicalDates() == null) {
				ret.setValidHasMedicalDates(validAgreementValuesFactory
						.getValidHasMedicalDates(agreement));
			}
		}

		return ret;
	}

	@Override
	public PreauthLimitCategoryDTO getDefaultPreauthLimitCategory(
			AgreementDTO agreement) {
		return validAgreementValuesFactory.getDefaultPreauthLimitCategory(agreement);
	}

	/**
	 * Returns the statuses the agreement may move to, plus its current status so that status stays
	 * selectable. The set drops duplicates, so the order of the result is not defined. With no
	 * current status, or no transitions from the factory, the list is empty.
	 */
	private List<ActualLifeCycleStatusDTO> getValidAgreementStatusList(
			AgreementDTO agreement) {
		List<ActualLifeCycleStatusDTO> validTransitions = new ArrayList<ActualLifeCycleStatusDTO>();
		if (agreement.getCurrentStatus() != null) {
			Set<ActualLifeCycleStatusDTO> statusTransitionsSet = new HashSet<ActualLifeCycleStatusDTO>();
			List<ActualLifeCycleStatusDTO> validTransitionsForStatus = validAgreementValuesFactory
					.getValidTransitionsForStatusId(agreement.getCurrentStatus().getSpecId());
			if (validTransitionsForStatus != null) {
				statusTransitionsSet.addAll(validTransitionsForStatus);
				statusTransitionsSet.add(agreement.getCurrentStatus());

			}
			validTransitions.addAll(statusTransitionsSet);

		}
		return validTransitions;
	}

	@Override
	public AgreementDTO getAgreementDTOForObjectOID(long id)
			throws CommunicationException, DataNotFoundException {
		return agreementManagement.getAgreementWithObjectOID(id);
	}

	@Override
	public AgreementDTO loadDeferredDataForRequest(AgreementDTO agreementDTO,
			AgreementDTO beforeImage,
			ValidAgreementValuesDTO validAgreementValues,
			RequestKindType... requestKindTypes) throws CommunicationException,
			DataNotFoundException {

		// Request kinds already marked as loaded are skipped, so repeated calls do not rebuild the
		// same sections.
		for (RequestKindType requestKind : requestKindTypes) {
			if (!agreementDTO.getDeferredLoadingCompleted().contains(
					requestKind)) {
				AgreementDTOBuildProfile profile = AgreementDTOBuildProfile
						.getLoadProfileForRequestKind(requestKind);
				agreementDTOBuilder.buildAgreementDTO(agreementDTO, beforeImage,
						validAgreementValues, profile);
			}
		}

		return agreementDTO;
	}

	@Override
	public AgreementDTO loadValidValuesForRequest(AgreementDTO agreementDTO,
			ValidAgreementValuesDTO validAgreementValues,
			RequestKindType... requestKindTypes) throws CommunicationException,
			DataNotFoundException {

		// Unlike the deferred variant, every request kind is rebuilt each time, whether or not it
		// was loaded before.
		for (RequestKindType requestKind : requestKindTypes) {
			AgreementDTOBuildProfile profile = AgreementDTOBuildProfile
					.getLoadProfileForRequestKind(requestKind);
			agreementDTOBuilder.buildValidAgreementValuesOnly(agreementDTO,
					validAgreementValues, profile, true);

		}
		return agreementDTO;
	}

	@Override
	public AgreementDTO loadDeferredValidValuesForRequest(
			AgreementDTO agreementDTO,
			ValidAgreementValuesDTO validAgreementValues,
			RequestKindType... requestKindTypes) throws CommunicationException,
			DataNotFoundException {

		// Only request kinds whose deferred data is not yet complete get their valid values built.
		for (RequestKindType requestKind : requestKindTypes) {
			if (!agreementDTO.getDeferredLoadingCompleted().contains(
					requestKind)) {
				AgreementDTOBuildProfile profile = AgreementDTOBuildProfile
						.getLoadProfileForRequestKind(requestKind);
				agreementDTOBuilder.buildValidAgreementValuesOnly(agreementDTO,
						validAgreementValues, profile);

			}
		}
		return agreementDTO;
	}

	/**
	 * Marks the request kind as loaded and converts only the properties whose kind is mapped to
	 * that request kind.
	 */
	private void processDeferredProperties(AgreementDTO agreementDTO,
			RequestKindType kindType) {

		// The kind is marked complete before the mapping lookup. A kind with no property mapping
		// therefore still counts as loaded and will be skipped by the deferred loaders.
		agreementDTO.getDeferredLoadingCompleted().add(kindType);
		// now process the properties in the AgreementDTO that are mapped to this request kind
		RequestToAgreementPropertyMapping propertyKindMapping = RequestToAgreementPropertyMapping
				.getMappingForRequestKind(kindType.getRequestKind());

		if (propertyKindMapping == null) {
			return;
		}

		List<PropertyKindType> propertyKindList = Arrays
				.asList(propertyKindMapping.getPropertyKindTypes());
		for (PropertyDTO property : agreementDTO.getAllProperties()) {
			if (propertyKindList.contains(property.getPropertyKind())) {
				agreementPropertyConverter.processPropertyForAgreementDTO(
						agreementDTO, property);
			}
		}

	}

}
