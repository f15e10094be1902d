/*
 * Supplies the lists and defaults a user may pick from when creating or changing an agreement,
 * each built fresh on every call from the injected managers. Most String, Integer and Percentage
 * lists go through getAllowedValuesForProperty, which asks the spec manager for one property
 * kind's allowed values and turns its checked exceptions into CommunicationException.
 * Description-backed lists map each Description row's reference and text into a DTO. Methods that
 * take the agreement being edited put the agreement's own DTO in place of a matching fresh
 * candidate, so its dates and flags carry over. Manual AQC values are found per segment, then
 * intersected with the segments of the party's other live agreements.
 */
package za.co.garvevan.business.agreement;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidFAISLicenseValuesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidPayrollValuesDTO;
import za.co.garvevan.dto.agreement.properties.BBFGroupDTO;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.EarlyDebitsReasonDTO;
import za.co.garvevan.dto.agreement.properties.LongTermInsuranceCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LongTermInsuranceCategoryDBEnumDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCValueDTO;
import za.co.garvevan.dto.party.aqcdetail.ValidAQCValuesDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.distribution.DistributionTemplateKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;
import za.co.garvevan.persistence.rating.ICICalculationDateEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IDifferentialFactorEntityManager;
import za.co.garvevan.persistence.rating.IPreauthLimitCategoryEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.ISalesCategoriesMapEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;
import za.co.garvevan.persistence.rating.entity.PreauthLimitCategory;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;
import za.co.garvevan.srs.type.SRSType;

/**
 * This factory provides valid values for various domains that can be selected
 * when creating by manipulating an agreement.
 */
@Stateless
public class ValidAgreementValuesFactory implements IValidAgreementValuesFactory {

	/**
	 * Set on first use by getLogger, so other code should call getLogger rather than read this
	 * field, which may still be null.
	 */
	private Logger logger;
	
	@EJB
	ISpecManagment specManagement;
	
	@EJB
	IDescriptionEntityManager descriptionManager;
	
	@EJB
	IPreauthLimitCategoryEntityManager preauthLimitManager;
	
	@EJB
	TypeManagerInterfaceBPOHome typeManagerHome;
	
	@EJB
	IDifferentialFactorEntityManager differentialFactorEntityManager;
	
	@EJB
	IAgreementManagement agreementManagement;
	
	@EJB
	IRatingEntityManager ratingEntityManager;
	
	@EJB
	private ICICalculationDateEntityManager calculationDateEntityManager;
	
	@EJB
	protected ISalesCategoriesMapEntityManager salesCategoriesMapEntityManager;


	/**
	 * @see ValidAgreementValuesFactory#getValidPayrollValues()
	 */
	@Override
	public ValidPayrollValuesDTO getValidPayrollValues(){
		// Bundles three independently built lists; a CommunicationException from the type manager
		// or the spec lookup propagates and no partial DTO is returned.
		ValidPayrollValuesDTO ret = new ValidPayrollValuesDTO();
		
		ret.setValidDeductionTypes(getValidFixedDeductionTypes());
		ret.setValidEarningTypes(getValidFixedEarningTypes());
		ret.setValidBondPercentages(getValidOnePercentBondPercentages());
		
		return ret;
	}

	/**
	 * @see ValidAgreementValuesFactory#getValidFixedDeductionTypes()
	 */
	@Override
	public List<TypeDTO> getValidFixedDeductionTypes(){
		// Deduction types are every type below the fixed-deduction SRS type, as resolved by
		// getTypeSubTree.
		return getTypeSubTree(SRSType.FIXEDDEDUCTION);
	}

	/**
	 * @see ValidAgreementValuesFactory#getValidFixedEarningTypes()
	 */
	@Override
	public List<TypeDTO> getValidFixedEarningTypes(){
		return getTypeSubTree(SRSType.FIXEDEARNING);
	}

	/**
	 * @see ValidAgreementValuesFactory#getValidOnePercentBondPercentages()
	 */
	@Override
	public List<Percentage> getValidOnePercentBondPercentages(){
		List<Percentage> ret = new ArrayList<Percentage>();

		// Copying into a new ArrayList gives callers a modifiable list even when the helper
		// returns the immutable empty list; the same pattern is used by every property-backed
		// method below.
		ret.addAll(getAllowedValuesForProperty(PropertyKindType.BondPercentage, Percentage.class));

		return ret;
	}

	/**
	 * @see ValidAgreementValuesFactory#getTypeSubTree(long)
	 */
	@Override
	public List<TypeDTO> getTypeSubTree(long srsType) throws CommunicationException{
		List<TypeDTO> ret = new ArrayList<TypeDTO>();

		try {
			// A type manager is created from its home on each call, so creation failures surface
			// here as CreateException.
			TypeManagerInterfaceBPO typeManager = typeManagerHome.create();
			List<Long> subTypes = typeManager.getAllSubTypeOids(srsType);

			// One remote getType call is made per sub-type oid, so cost grows with the size of the
			// subtree; the result keeps the order of getAllSubTypeOids.
			for(Long subType:subTypes){
				TypeVO typeVO = typeManager.getType(subType.longValue());
				ret.add(new TypeDTO(typeVO));
			}

			return ret;
		} catch (EjbFinderSystemException e) {
			throw new CommunicationException("EjbFinderSystemException trying to get type sub tree",e);
		} catch (ServiceNotFoundException e) {
			throw new CommunicationException("ServiceNotFoundException trying to get type sub tree",e);
		} catch (RemoteException e) {
			throw new CommunicationException("RemoteException trying to get type sub tree",e);
		} catch (CreateException e) {
			throw new CommunicationException("CreateException trying to get type sub tree",e);
		}
	}
	
	@Override
	public List<CommissionKindsDTO> getValidCommKindList() {
        List<CommissionKindsDTO> ret = new ArrayList<CommissionKindsDTO>();

        // Product-kind descriptions become commission kinds, with the description's reference as
        // the code and its text as the label; a null lookup gives an empty list.
        List<Description> descriptionList = descriptionManager.findValuesByName(DescriptionKindType.PRODUCT_KIND.getName());
        if (descriptionList != null) {
                    for (Description description : descriptionList) {
                    	CommissionKindsDTO value = new CommissionKindsDTO(description.getReference(), description.getDescription());
                        ret.add(value);
                    }
       }
        return ret;
	}

	@Override
	public List<CommissionKindsDTO> getValidCommKindListForAssAgmt() {
        List<CommissionKindsDTO> ret = new ArrayList<CommissionKindsDTO>();

        // Same mapping as getValidCommKindList but reads the commission-kind descriptions instead
        // of the product-kind ones.
        List<Description> descriptionList = descriptionManager.findValuesByName(DescriptionKindType.COMMISSION_KIND.getName());
        if (descriptionList != null) {
                    for (Description description : descriptionList) {
                    	CommissionKindsDTO value = new CommissionKindsDTO(description.getReference(), description.getDescription());
                        ret.add(value);
                    }
       }
        return ret;
	}
	@Override
	public List<CommissionKindsDTO> getValidFranchiseDistributionKind() {
        List<CommissionKindsDTO> ret = new ArrayList<CommissionKindsDTO>();

        // Same mapping again, over the franchise distribution kind descriptions.
        List<Description> descriptionList = descriptionManager.findValuesByName(DescriptionKindType.FRANCHISE_DISTRIBUTION_KIND.getName());
        if (descriptionList != null) {
                    for (Description description : descriptionList) {
                    	CommissionKindsDTO value = new CommissionKindsDTO(description.getReference(), description.getDescription());
                        ret.add(value);
                    }
       }
        return ret;
	}

	@Override
	public List<PreIssueStatusDTO> getValidPreIssueStatus() {
        List<PreIssueStatusDTO> ret = new ArrayList<PreIssueStatusDTO>();

        // Pre-issue statuses reuse the reference-and-text mapping with a different DTO type.
        List<Description> descriptionList = descriptionManager.findValuesByName(DescriptionKindType.PRE_ISSUE_STATUS.getName());
        if (descriptionList != null) {
                    for (Description description : descriptionList) {
                    	PreIssueStatusDTO value = new PreIssueStatusDTO(description.getReference(), description.getDescription());
                        ret.add(value);
                    }
       }
        return ret;
	}

	@Override
	public List<EarlyDebitsReasonDTO> getValidEarlyDebitsReason(AgreementDTO agreement) {
		List<EarlyDebitsReasonDTO> ret = new ArrayList<EarlyDebitsReasonDTO>();
		// A specification id of 0 means the agreement has no specification yet, so no reasons are
		// offered and an empty list comes back; a null agreement is treated the same way.
		if (agreement != null && agreement.getSpecificationId() != 0) {
			List<String> allowedValues = getAllowedValuesForProperty(PropertyKindType.EarlyDebitReason, String.class);
			// Sorts the allowed values in natural String order, so the choices appear
			// alphabetically.
			Collections.sort(allowedValues);
			for(String value:allowedValues){
				// When the agreement's current reason has the same value, its own DTO is added
				// instead of a new one, keeping whatever else it carries; for allowed values A and
				// B with current value B the list is a new A, then the agreement's B.
				if (agreement != null && agreement.getEarlyDebitsReason() != null && agreement.getEarlyDebitsReason().getValue() != null 
						&& agreement.getEarlyDebitsReason().getValue().equals(value)) {
					ret.add(agreement.getEarlyDebitsReason());
				} else {
					ret.add(new EarlyDebitsReasonDTO(value));					
				}
			}
			return ret;
		} else { 
			return ret;
		}
	}


	
	@Override
	public List<String> getValidSegment() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.Segment, String.class));

		return ret;
	}


	@Override
	public List<String> getValidDirectManpower() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.DirectManPower, String.class));

		return ret;
	}


	@Override
	public List<String> getValidSupportType() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.SupportType, String.class));

		return ret;
	}

	@Override
	public List<String> getValidPrimaryCompanyContractedTo() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.PrimaryCompanyContractedTo, String.class));

		return ret;
	}

	@Override
	public List<String> getValidTitularLevel() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.TitularLevel, String.class));

		return ret;
	}

	@Override
	public List<String> getValidDedicatedSBFCConsultantType() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.DedicatedSBFCConsultantType, String.class));

		return ret;
	}
	
	@Override
	public List<String> getValidBrokerConsultantProductionClubStatus() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.BrokerConsultantProductionClubStatus, String.class));

		return ret;
	}

	@Override
	public List<String> getValidProductionClubStatus() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.ProductionClubStatus, String.class));

		return ret;
	}
	
	@Override
	public List<String> getValidStatusReason() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.StatusReason, String.class));

		return ret;
	}

	@Override
	public List<String> getValidSalesCategory() {
		List<String> ret = new ArrayList<String>();
		return ret;
	}


	@Override
	public List<String> getValidLBFRemunerationCategory() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.LbfRemunerationCategory, String.class));

		return ret;
	}
	 
	@Override
	public List<String> getValidManpower() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.ManPower, String.class));

		return ret;
	}

	@Override
	public List<Integer> getValidLibertyTenure() {
		List<Integer> ret = new ArrayList<Integer>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.LibertyTenure, Integer.class));

		return ret;
	}

	/**
	 * @see ValidAgreementValuesFactory#getValidGEPIncetiveAmounts()
	 */
	@Override
	public List<Long> getValidGEPIncetiveAmounts(){
		// Returned exactly as the rating manager gives it, without a copy or a null check.
		return ratingEntityManager.getAllowedGEPIncentiveAmounts();
	}

	/**
	 * Generic lookup shared by the property-backed methods; targetClass tells the spec manager
	 * which type to give the values. A null result becomes Collections.emptyList, which cannot be
	 * added to, so callers that change the list must copy it first. Each failure is logged at
	 * fatal level with the property kind and then rethrown as CommunicationException.
	 */
	protected <T> List<T> getAllowedValuesForProperty(PropertyKindType propertyKind, Class<T> targetClass) throws CommunicationException {
		try {
			List<T> allowedValues  = specManagement.getAllowedValuesForPropertyOfKind(propertyKind, targetClass);
			if (allowedValues != null) {
				return allowedValues;
			} else {
				return Collections.emptyList();
			}
		} catch (SpecNotFoundException e) {
			getLogger().fatal("SpecNotFoundException getting valid values for :" + propertyKind, e);
			throw new CommunicationException("SpecNotFoundException getting valid values for :" + propertyKind ,e);
		} catch (ConformanceTypeException e) {
			getLogger().fatal("ConformanceTypeException getting valid values for :" + propertyKind, e);
			throw new CommunicationException("ConformanceTypeException getting valid values for :" + propertyKind ,e);
		} catch (CreateException e) {
			getLogger().fatal("CreateException getting valid values for :" + propertyKind, e);
			throw new CommunicationException("CreateException getting valid values for :" + propertyKind ,e);
		}
	}
	
	@Override 
	public List<BBFGroupDTO> getValidBBFGroups(){
        List<BBFGroupDTO> ret = new ArrayList<BBFGroupDTO>();

        // BBF groups use the same reference-and-text mapping as the commission kind lists.
        List<Description> descriptionList = descriptionManager.findValuesByName(DescriptionKindType.BBF_GROUP.getName());
        if (descriptionList != null) {
                    for (Description description : descriptionList) {
                    	BBFGroupDTO value = new BBFGroupDTO(description.getReference(), description.getDescription());
                        ret.add(value);
                    }
       }
        return ret;
	}

	@Override
	public List<CostCenterDBEnumDTO> getValidCostCenter(){
		List<CostCenterDBEnumDTO> ret = null;
		// Cost centres come straight from the database enum helper, with no copy or null check.
		ret = DatabaseEnumHelper.getDatabaseDTO(CostCenterDBEnumDTO.class);
	    return ret;	 
	}

	@Override
	public PreauthLimitCategoryDTO getOverriddenPreauthLimitCategory(){
		PreauthLimitCategoryDTO ret = null;
		// The overridden category is always the one stored under the fixed id "X"; if none exists
		// the method returns null.
		PreauthLimitCategory category = preauthLimitManager.getPreauthLimitCategoryByID("X");
		if (category != null) {
			ret = new PreauthLimitCategoryDTO(category.getCategory(),category.getPropertyKindId(),category.getPreauthLimit());
		}
		return ret;
	}
	
	@Override 
	public PreauthLimitCategoryDTO getDefaultPreauthLimitCategory(AgreementDTO agreement) {
		PreauthLimitCategoryDTO ret = null;
		// Without a specification no default can be chosen, so null is returned, as it is for a
		// null agreement.
		if (agreement != null && agreement.getSpecificationId() != 0) {
			// A category already on the agreement that is not overridden is returned as a
			// serialized deep copy, so callers can edit it without changing the agreement; when it
			// is missing or overridden, the default is derived from the agreement's context.
			if (agreement.getPreauthLimitCategory() != null && !agreement.getPreauthLimitCategory().isOverridden()) {
				ret = (PreauthLimitCategoryDTO) SerializationUtils.clone(agreement.getPreauthLimitCategory());
			} else {
				PreauthLimitCategory category = preauthLimitManager.getDefaultPreauthLimitCategoryByContext(agreement);
				if (category != null) {
					ret = new PreauthLimitCategoryDTO(category.getCategory(),category.getPropertyKindId(),category.getPreauthLimit());
				}
			}
			return ret;
		} else {
			return ret;
		}
	}

	@Override
	public List<DistributionTemplateDTO> getValidDistributionTemplates(AgreementDTO agreement) {
		
		// An agreement kind of 0 means the kind is not set, so no templates apply.
		if (agreement != null && agreement.getKind() != 0) {
			DistributionTemplateKindType distributionTemplateKind = DistributionTemplateKindType.getKindForAgreementKind(agreement.getKind());
			// Agreement kinds with no mapped distribution template kind get an empty list rather
			// than an error.
			if (distributionTemplateKind == null || distributionTemplateKind.getTemplateKind() == null) {
				return Collections.emptyList();
			} else {
				List<DistributionTemplateDTO> ret = new ArrayList<DistributionTemplateDTO>();
				// Candidate templates are the descriptions of the mapped template kind, each keyed
				// by its unique id.
				List<Description> descriptions = descriptionManager.findValuesByDescriptionKind(distributionTemplateKind.getTemplateKind().getKind());
				if (descriptions != null) {
					DistributionTemplateDTO currentAgreementTemplate = agreement.getDistributionDetails();
					for (Description description:descriptions) {
						DistributionTemplateDTO template = new DistributionTemplateDTO(Integer.valueOf(description.getUniqId()), description.getDescription());
						// Matching uses DistributionTemplateDTO.equals; the template already on
						// the agreement keeps its effective-from date and is marked so that date
						// cannot be changed.
						if (currentAgreementTemplate != null && currentAgreementTemplate.equals(template)) {
							template.setEffectiveFrom(currentAgreementTemplate.getEffectiveFrom());
							template.setDateChangeAllowed(false);
						}
						ret.add(template);
					}
				} else {
					// A null description lookup returns null rather than an empty list, so callers
					// must handle both.
					return null;
				}

				return ret;
			}
		} else {
			return Collections.emptyList();			
		}
	}

	/**
	 * @see IValidAgreementValuesFactory#getValidPaysToChoices(AgreementDTO)
	 */
	@Override 
	public List<PaysToDTO> getValidPaysToChoices(AgreementDTO agreement){
		List<PaysToDTO> ret = new ArrayList<PaysToDTO>();
		
		// Both choices are always offered, own account first and then organisation, each dated
		// now.
		PaysToDTO payOwn = new PaysToDTO();
		payOwn.setEffectiveFrom(new Date());
		payOwn.setPayto(PaysToDTO.PayToType.OWN_ACCOUNT);
		ret.add(payOwn);

		PaysToDTO payOrg = new PaysToDTO();
		payOrg.setEffectiveFrom(new Date());
		payOrg.setPayto(PaysToDTO.PayToType.ORGANISATION);
		ret.add(payOrg);

		// set replaces the current element in place, so the agreement's existing payment details
		// take the slot of the fresh choice with the same pay-to type while the order stays the
		// same.
		ListIterator iter = ret.listIterator();
		
		while(iter.hasNext()){
			PaysToDTO next = (PaysToDTO) iter.next();
			if (agreement.getPaymentDetails() != null && agreement.getPaymentDetails().getPayto().equals(next.getPayto())) {
				iter.set(agreement.getPaymentDetails());
			}
		}
		return ret;
	}
	
	@Override
	public ValidFAISLicenseValuesDTO getValidFAISLicenseValues() {
		// The FAIS licence values currently consist only of the long-term insurance categories.
		ValidFAISLicenseValuesDTO ret = new ValidFAISLicenseValuesDTO(getValidLongTermInsuranceCategories());
		return ret;
	}
	
	/**
	 * @see IValidAgreementValuesFactory#getValidLongTermInsuranceCategories()
	 */
	@Override 
	public List<LongTermInsuranceCategoryDTO> getValidLongTermInsuranceCategories(){
		List<LongTermInsuranceCategoryDTO> ret = new ArrayList<LongTermInsuranceCategoryDTO>();
		
		// Each category row from the database enum helper is wrapped in a
		// LongTermInsuranceCategoryDTO; a null result leaves the list empty.
		List<LongTermInsuranceCategoryDBEnumDTO> validEnums = DatabaseEnumHelper.getDatabaseDTO(LongTermInsuranceCategoryDBEnumDTO.class, true, true, true);
		
		if (validEnums != null) {
			for(LongTermInsuranceCategoryDBEnumDTO enumDTO:validEnums){
				ret.add(new LongTermInsuranceCategoryDTO(enumDTO));
			}			
		}
		return ret;
	}

	/**
	 * @see IValidAgreementValuesFactory#getValidTransitionsForStatusId(long)
	 */
	@Override
	public List<ActualLifeCycleStatusDTO> getValidTransitionsForStatusId(long specId) throws CommunicationException {
		List<ActualLifeCycleStatusDTO> validTransitions = new ArrayList<ActualLifeCycleStatusDTO>();
		try {
			// The spec manager is asked with the given id; its transitions are copied into a new
			// list, and a null answer gives an empty list.
			List<ActualLifeCycleStatusDTO> validTransitionsForId = specManagement.getValidTransitionsForId(specId);
			if (validTransitionsForId != null) {
				validTransitions.addAll(validTransitionsForId);
			}
			return validTransitions;
		} catch (SpecNotFoundException e) {
			// Both failures are logged at fatal level and rethrown as CommunicationException with
			// the cause kept.
			getLogger().fatal("SpecNotFoundException when trying to get valid transitions for agreement status", e);
			throw new CommunicationException("SpecNotFoundException when trying to get valid transitions for agreement status", e);
		} catch (CreateException e) {
			getLogger().fatal("CreateException when trying to get valid transitions for agreement status", e);
			throw new CommunicationException("CreateException when trying to get valid transitions for agreement status", e);
		}
		
	}

	
	
	@Override
	public List<String> getValidValuesForFitAndProperSegment() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.FitPropSegment, String.class));

		return ret;
	}

	/**
	 * Creates the logger on first use, named after the runtime class, so a subclass logs under its
	 * own name.
	 */
	private Logger getLogger(){
		if (logger == null) {
			logger = Logger.getLogger(this.getClass());
		}
		return logger;
	}
	@Override
	public ValidAQCValuesDTO getValidValuesForManualAQCs(AgreementDTO agreement, AQCApplicableType aqcAppType) {
		List<AQCValueDTO> ret = new ArrayList<AQCValueDTO>();
		// Manual AQC values need both a specification and an agreement kind; otherwise both
		// returned lists are empty.
		if (agreement != null && agreement.getSpecificationId() != 0 && (agreement.getKind() != 0) )  {
			// An id of 0 with a set kind marks an agreement that has not been saved yet, which
			// decides how the segment is found below.
			boolean isAddNewAgmtFlag = (agreement.getId() == 0) && (agreement.getKind() != 0);
			ResultAgreementDTO currentAgreementDto = null;
			SegmentNameDTO segmentNameDTO = null;
			// A segment already on the agreement's AQC DTO wins; only when it is absent is the
			// segment looked up, by kind for a new agreement and by agreement id for an existing
			// one. DataNotFoundException leaves it null.
			if (agreement.getAdvisorQualityCodeDTO()!=null){
				segmentNameDTO = agreement.getAdvisorQualityCodeDTO().getSegment();
			}
			if (segmentNameDTO == null){
				try {
					SegmentDTO segmentDTO = isAddNewAgmtFlag ? agreementManagement.getDefaultSegmentTypeForAgreementKind(agreement.getKind()) :
						agreementManagement.getApplicableSegmentTypeForAgreementNo(agreement.getId(), agreement.getAdvisorQualityCodeDTO());
					segmentNameDTO = (segmentDTO != null)? segmentDTO.getSegmentNameId() : null;
				}catch (DataNotFoundException e){
					// do nothing
				}
			}
			// Without a segment no AQC codes can be found, so both lists are returned empty.
			if (segmentNameDTO == null) {
				return new ValidAQCValuesDTO(ret, new ArrayList<AQCValueDTO>());
			}
			List<DifferentialFactorEntity> list = null;
			List<AQCValueDTO> allAgreementsCodeList=null;
			// Short-term codes come from the commission rate data by segment name, and each DTO
			// goes into both lists. The all-agreements list keeps the raw order and any
			// duplicates, since only ret is deduplicated below. If the lookup finds nothing, both
			// lists are returned as they stand.
			if (aqcAppType == AQCApplicableType.SHORT_TERM) {
				try{
					allAgreementsCodeList=new ArrayList<AQCValueDTO>();
					List<String>  aqcList= ratingEntityManager.getAQCFromCommissionForPolicyInfoRate(segmentNameDTO.getSegmentName());
					for (String aqcVal : aqcList) {
						aqcVal = (aqcVal != null) ? aqcVal.trim():  aqcVal;
						AQCValueDTO aqcValueDTO = new AQCValueDTO(aqcVal);
						ret.add(aqcValueDTO);
						allAgreementsCodeList.add(aqcValueDTO);
					}
				}catch(DataNotFoundException data){
					// do nothing
					return new ValidAQCValuesDTO(ret, new ArrayList<AQCValueDTO>());
	
				}
			} else {
				// Every other applicable type reads differential factors for the segment id and
				// type; a null result leaves ret empty.
				list = differentialFactorEntityManager
						.findDiffFactorForSegmentAndAqcAppType(
								segmentNameDTO.getId(), aqcAppType);
				if (list != null) {
					for (DifferentialFactorEntity differentialFactorEntity : list) {
						String aqcVal = differentialFactorEntity.getAqcValue();
						// Codes are trimmed so values that differ only by padding collapse in the
						// set below; a null code is passed on unchanged.
						aqcVal = (aqcVal != null) ? aqcVal.trim() : aqcVal;
						AQCValueDTO aqcValueDTO = new AQCValueDTO(aqcVal);
						ret.add(aqcValueDTO);
					}
				}
			}	

			// The TreeSet removes values that compare equal under AQCValueDTO's ordering and keeps
			// them ascending; for instance, trimmed codes A, B, B become A, B.
			Collections.sort(ret);

			// this is to get rid of duplicates.
			Set<AQCValueDTO> set = new TreeSet<AQCValueDTO>();
			for (AQCValueDTO valueDTO : ret) {
				set.add(valueDTO);				
			}

			Iterator<AQCValueDTO> iter = set.iterator();
			// ret is cleared and refilled from the set, so the same list object now holds the
			// sorted, distinct values.
			ret.clear();

			String val = "";
			while (iter != null && iter.hasNext()){
				ret.add(iter.next());
			}
			// Builds a space-separated list of codes used only for the info log below.
			StringBuilder selectedAgreementValue = new StringBuilder();
			for (AQCValueDTO v: ret) {
				selectedAgreementValue.append(v.getText()).append(" ");
			}
			
			
			StringBuilder allAgreementValue = new StringBuilder();
			// For non-short-term types the all-agreements list is the intersection with the
			// party's other agreements, seeded with the deduplicated selection.
			if (aqcAppType != AQCApplicableType.SHORT_TERM) {
				allAgreementsCodeList= getValidValuesForManualAQCsForAllOtherAgreements(agreement, aqcAppType, segmentNameDTO, ret);
			}
			for (AQCValueDTO v: allAgreementsCodeList) {
				allAgreementValue.append(v.getText()).append(" ");
			}
			
			
			
			// Logged at info level on every call, showing both code lists for the agreement.
			getLogger().info("AQC values for agreement "+agreement.getId()+
					"\n  --for selected agreement - AQC values \""+selectedAgreementValue.toString()+"\"" +
					"\n  --for all agreements - AQC values \""+allAgreementValue.toString()+"\"");
			// The selected agreement's codes come first and the codes valid across all agreements
			// second.
			return new ValidAQCValuesDTO(ret, allAgreementsCodeList);
		} else {
			return new ValidAQCValuesDTO(ret, new ArrayList<AQCValueDTO>());

		}
		
	}

	
 	/**
 	 * This is method to find all valid AQC , except currently selected agreement.
	 */
	public List<AQCValueDTO> getValidValuesForManualAQCsForAllOtherAgreements(
			AgreementDTO agreement, AQCApplicableType aqcAppType,
			SegmentNameDTO selectedSegmentNameDTO, List<AQCValueDTO> selectedValuesDTO) {
		// Debug calls are guarded so the message strings are built only when debug is on.
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("GetValidValuesFor All Agreements");		
		}
		
		List<AQCValueDTO> ret = new ArrayList<AQCValueDTO>();
		boolean isAddNewAgmtFlag = (agreement.getId() == 0) && (agreement.getKind() != 0);
		ResultAgreementDTO currentAgreementDto = null;
		
		// A new agreement without a party has no other agreements to compare against, so the
		// result is a copy of the selected values.
		if (agreement.getPartyOid() == null && isAddNewAgmtFlag) {
			getLogger().warn("No partyOid defined for agreement DTO " + agreement.getId());
			ret.addAll(selectedValuesDTO);
			return ret;			
		}
		
		// get all agreements of the party
		long startTime = System.currentTimeMillis(); 
		List<ResultAgreementDTO> agreementList = new ArrayList<ResultAgreementDTO>();
		try {
			// The party's agreements are split: the one whose number equals this agreement's id is
			// treated as current, terminated or declined ones (by case-insensitive description
			// match) are skipped, and the rest are compared. DataNotFoundException leaves the list
			// empty.
			List<ResultAgreementDTO> tmpList = agreementManagement.findAgreementWithParty(agreement.getPartyOid());
			for (ResultAgreementDTO dto:tmpList) {
				if (dto.getAgreementNumber().equals(agreement.getId())) {
					currentAgreementDto = dto;
				}  else if ((dto.getAgreementStatus().equalsIgnoreCase(AgreementStatusType.TERMINATED.getDescription()))
						|| (dto.getAgreementStatus().equalsIgnoreCase(AgreementStatusType.DECLINED.getDescription()))) {
					// this is for rejected and terminated
				} else {
					agreementList.add(dto);
				}
			}	
		} catch (DataNotFoundException e) {
			// this should not happen
		}

		if (getLogger().isDebugEnabled()) {
			getLogger().debug("  -- get agreements took :" + (System.currentTimeMillis() - startTime) + " found " + agreementList.size());
		}
		
		startTime = System.currentTimeMillis();
		// With no other live agreements the intersection would be just the selection, so it is
		// copied and returned.
		if (agreementList.size() == 0) {
			// there is nothing to do, just return the selection list
			ret.addAll(selectedValuesDTO);
			return ret;
		} 
		// loop for all agreements and find all the segments and AQC values
		
		Map<Integer,Set<String>> segmentMap=new HashMap <Integer, Set<String>>();
		// The selected segment is seeded first with the selected codes, keyed by segment id.
		Set <String> codeSet = new TreeSet<String>();
		for (AQCValueDTO value:selectedValuesDTO) {
			codeSet.add(value.getText());
		}
		
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("  -- Current Segment found =" + selectedSegmentNameDTO.getId() + " , " + codeSet);
		}
		segmentMap.put(selectedSegmentNameDTO.getId(), codeSet);
		
		for (ResultAgreementDTO agreementDto: agreementList) {
			SegmentNameDTO segmentNameDTO = null;
			if (getLogger().isDebugEnabled()) {
				getLogger().debug("  -- Processing agreement :" + agreementDto.getOid());
			}
			if (segmentNameDTO == null) {
				try {
					// Each other agreement's segment is looked up by its oid with no AQC DTO;
					// agreements with no segment are skipped.
					SegmentDTO segmentDTO = agreementManagement.getApplicableSegmentTypeForAgreementNo(agreementDto.getOid(), null);
					segmentNameDTO = (segmentDTO != null)? segmentDTO.getSegmentNameId() : null;
				}catch (DataNotFoundException e){
					// do nothing
				}
			}
			
			if (segmentNameDTO == null) {
				continue;
			}
			// A segment already in the map, including the selected one, is skipped, so each
			// segment's factors are read once and agreements sharing a segment add nothing new.
			if (segmentMap.get(segmentNameDTO.getId()) != null) {
				if (getLogger().isDebugEnabled()) {
					getLogger().debug("    -- Segment already in list :" + segmentNameDTO.getId() );
				}
				continue;
			}
			
			// Codes for this segment come from the same differential factor lookup used for the
			// selected agreement, trimmed into a sorted set.
			List<DifferentialFactorEntity> list = differentialFactorEntityManager
					.findDiffFactorForSegmentAndAqcAppType(
							segmentNameDTO.getId(), aqcAppType); 

			codeSet = new TreeSet<String>();
			if (list != null) {
				for (DifferentialFactorEntity differentialFactorEntity : list) {
					String aqcVal = differentialFactorEntity.getAqcValue();
					aqcVal = (aqcVal != null) ? aqcVal.trim() : aqcVal;
					codeSet.add(aqcVal);
				}
			}			
			if (getLogger().isDebugEnabled()) {
				getLogger().debug("    -- adding codes for segment :" + segmentNameDTO.getId() + " - " + codeSet);
			}
			segmentMap.put(segmentNameDTO.getId(),codeSet);		
		}
		
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("  -- found different segments :" + segmentMap.size());
		}
		// for all segments now find the AQC code that is common to all of them.
		codeSet = new TreeSet<String>();
		// The first segment's codes seed the result and each further segment narrows it with
		// retainAll, so only codes valid for every segment remain; segments holding A, B, C, then
		// B, C, then C, D leave only C. HashMap iteration order does not change the result.
		boolean seeded = false;
		for (Integer i:segmentMap.keySet()) {
			Set <String> tmpSet = segmentMap.get(i);
			if (!seeded) {
				codeSet.addAll(tmpSet);
				seeded = true;
			} else  {
				codeSet.retainAll(tmpSet);
			}
		}
	
		// now put all the codes into respons
		for (String s:codeSet) {
			// Fresh DTOs are built from the code texts, so the result does not share objects with
			// the selected list.
			ret.add(new AQCValueDTO(s));
		}
		
		return ret;
	}

	
	@Override
	public List<IDValueDTO> getAllProductionClubStatuses() {
		// Returned as the rating manager gives it, without copying.
		return ratingEntityManager.getAllProductionClubStatus();
	}


	@Override 
	public List<IDValueDTO> getValidValuesForManualProductionClubStatus(){
		// Every production club status is currently valid for manual selection; the same list
		// object is returned.
		List<IDValueDTO> allValues = getAllProductionClubStatuses();
		
		 return allValues;
	}
	
	@Override 
	public List<String> getValidValuesForGLCompanyCode() {
		List<String> ret = new ArrayList<String>();

		// GL company codes, business units, month counts, commission frequencies and PCR codes all
		// follow the copy-of-allowed-values pattern.
		ret.addAll(getAllowedValuesForProperty(PropertyKindType.GLCompanyCode, String.class));

		return ret;
	}


	@Override 
	public List<String> getValidValuesForBusinessUnit() {
		List<String> ret = new ArrayList<String>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.BusinessUnit, String.class));

		return ret;
	}

	@Override 
	public List<Integer> getValidValuesForNumberOfMonths() {
		List<Integer> ret = new ArrayList<Integer>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.NumberOfMonths, Integer.class));

		return ret;
	}

	@Override 
	public List<Integer> getValidValuesForCommissionFrequency() {
		List<Integer> ret = new ArrayList<Integer>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.CommissionFrequency, Integer.class));

		return ret;
	}

	@Override 
	public List<Integer> getValidValuesForPCRCodes() {
		List<Integer> ret = new ArrayList<Integer>();

		ret.addAll(getAllowedValuesForProperty(PropertyKindType.PCRCode, Integer.class));

		return ret;
	}

	@Override
	public List<Date> getValidHasMedicalDates(AgreementDTO agreement) {
		agreement.getHasMedicalAidCredits();
		// The debug flag is read once so the loop below does not query the logger repeatedly.
		boolean isDebug = getLogger().isDebugEnabled();
		if (isDebug) {
			getLogger()
					.debug("in getValidHasMEdicalDates for agreement "
							+ (agreement != null ? agreement.getId() + "" : "null"));
		}

		DateUtil dateUtil = DateUtil.getInstance();
		// The lower bound is the start of the tax year period that the rating manager gives for
		// today.
		Date taxStart =ratingEntityManager.getTaxYearDates(new Date(), 2).getStartDate();

		if (isDebug) {
			getLogger().debug("\t-- tax start " + taxStart + "  ,agreement start= " + agreement.getStartDate());
		}

		// Dates are compared by their date part only; a missing start date, or one before the
		// tax-year start, is replaced by the tax-year start.
		Date startDate = agreement != null ? agreement.getStartDate() : null;
		if (startDate == null || dateUtil.compareDatePart(startDate, taxStart) < 0) {
			startDate = taxStart;
		}
		
		// Monthly SRS CI calculation dates are fetched from the chosen start until now.
		List<CalculationDateFLO> ciDates = calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY, startDate, new Date());

		if (isDebug) {
			getLogger().debug("\t--  getting Fast Lane CI dates for " + startDate + "  until " + new Date() + "  found=" + ciDates.size());
		}
		List<Date> responseList = new ArrayList<Date>();
		for (CalculationDateFLO e : ciDates) {
			// A period whose first day falls before the start date is reported as the start date
			// itself; with a start on the 15th of a month and periods beginning on the 1st of that
			// month and the next, the result is the 15th, then the following 1st.
			if (dateUtil.compareDatePart(startDate, e.getFirstDayOf()) > 0) {
				responseList.add(startDate);  // if the agreemnt start is later than the start of the taxyear, then take that.
			} else {
				responseList.add(e.getFirstDayOf());
			}
			
			if (isDebug) {
				getLogger().debug("    ---- added date =" + responseList.get( responseList.size()-1));
			}
			
		}
		if (isDebug) {
			getLogger().debug("\t-- response size=" + ciDates.size());
		}

		return responseList;
	}
	
}
