/*
 * Holds one agreement's properties, roles, codes, payroll and pool details in typed fields, with
 * annotations that tie fields to request kinds and property kinds. getAllProperties gathers by
 * reflection every field of a PropertyDTO type and then appends the property map's values.
 * getAgreementDTOForRequestComparison deep-copies the agreement and resets to a new agreement's
 * values each declared field that isChangedBy rejects for the request kind, either through the
 * field's GUI request kinds or through the kind's property mapping. equals and hashCode cover the
 * parent's state and every instance field declared here.
 */
package za.co.garvevan.dto.agreement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.apache.commons.lang.SerializationUtils;
import za.co.garvevan.business.agreement.RequestToAgreementPropertyMapping;
import za.co.garvevan.common.exceptions.businessexceptions.InvalidConformanceTypeException;
import za.co.garvevan.dto.agreement.maintainagreement.FixedDeductionsLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.FixedEarningsLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.PoolAccountLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
import za.co.garvevan.dto.agreement.properties.BBFGroupDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.EarlyDebitsReasonDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * An intermediary agreement with its properties, roles and sections, as the screens, builders and
 * converters pass it. Deep copied with SerializationUtils, so its whole graph is Serializable.
 */
@Request
@GuiRequest(RequestKindType.CreateAgreement)
public class AgreementDTO extends OnlyActualDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * A comparison copy keeps a field when its GuiRequestProperty lists the request kind, so a
	 * MaintainAdvisorQualityCode or MaintainMaxUpfrontCommPercent comparison keeps the quality
	 * code, while any other kind clears it unless its mapping reaches the field another way.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAdvisorQualityCode, RequestKindType.MaintainMaxUpfrontCommPercent })
	private AdvisorQualityCodeDTO advisorQualityCodeDTO;
	/**
	 * Tagged with the four pool account request kinds, so the whole pool holder, unannotated rates
	 * included, is kept for any of them; the RequestProperty annotations inside that holder are
	 * not read here, because the comparison looks only at AgreementDTO's own fields.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.AdhocAgencyPoolDraw, RequestKindType.CloseAgencyPool, RequestKindType.SetOverrideIntoPoolRate,
		RequestKindType.StopAgencyPoolTransfer })
	private AgencyPoolAccountDetailDTO agencyPoolAccountDetailDTO;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAssociatedAgreements })
	private List<AssociatedAgreementDetailsDTO> associatedAgreementDetailsList;
	/**
	 * Has no annotation, so a comparison copy keeps this load list only if its value is itself a
	 * PropertyDTO of a mapped kind, and otherwise it comes back null as on a new agreement.
	 */
	private List<AssociatedAgreementsLoadDTO> associatedAgreementsLoadList;
	@GuiRequestProperty(requestKinds = { RequestKindType.CreateAgreement, RequestKindType.MaintainAgreementCodes })
	private AgreementCodesDTO associatedCodes;
	@GuiRequestProperty(requestKinds = { RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement })
	private BBFGroupDTO brokerBranchFranchiseGroup;
	/**
	 * A RequestProperty field is kept in a comparison copy whenever the request kind's mapping
	 * contains the annotated property kind, whatever the field's value, null included.
	 */
	@RequestProperty(PropertyKindType.BrokerConsultantProductionClubStatus)
	private String brokerConsultantProductionClubStatus;
	/**
	 * Three production club values sit side by side: this calculated IDValueDTO with no
	 * annotation, the String productionClubStatus tied to a property kind, and the manual temporal
	 * value; equals compares all three independently.
	 */
	private IDValueDTO calculatedProductionClubStatus;
	@RequestProperty(PropertyKindType.ThirteenDigitConsCode)
	private String consultantCode;
	/**
	 * TemporalPropertyDTO is a PropertyDTO, since getAllProperties adds the map's values to a list
	 * of PropertyDTO, so a temporal field can be kept either through its GUI request kinds or
	 * through the property kind its value carries; a null value carries no kind, so only the GUI
	 * route applies to it.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> corpAddendumSigned;
	/**
	 * A plain String with no annotation, so every comparison copy carries null here.
	 */
	private String costCenter;
	/**
	 * Only the current and future roles carry GUI request kinds; pastAgreementRoles and
	 * pastSupervisorRoles have none, so no GUI request kind keeps them in a comparison copy.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainAgreementHierarchy, RequestKindType.MaintainAgreementServicingRelationships })
	private List<AgreementRoleDTO> currentAndFutureAgreementRoles;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainIncentiveDetails })
	private List<IncentiveDetailDTO> currentAndFutureIncentives;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainAgreementHierarchy, RequestKindType.MaintainAgreementSupervisors })
	private List<AgreementRoleDTO> currentAndFutureSupervisorRoles;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement,
		RequestKindType.TerminateIntermediaryAgreement })
	private ActualLifeCycleStatusDTO currentStatus;
	@RequestProperty(PropertyKindType.DedicatedSBFCConsultantType)
	private String dedicatedSBFCConsultantType;
	/**
	 * Initialised here, so a new agreement starts with an empty set rather than null, and a
	 * comparison copy that resets the field gets the blank agreement's empty set.
	 */
	private Set<RequestKindType> deferredLoadingCompleted = new HashSet<RequestKindType>();
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainDistributionDetails })
	private DistributionTemplateDTO distributionDetails;
	/**
	 * The indicator is tied to a property kind, while the reason below is tagged with GUI request
	 * kinds, so a CreateAgreement comparison always keeps the reason but keeps the indicator only
	 * if CreateAgreement's mapping holds EarlyDebitsIndicator.
	 */
	@RequestProperty(PropertyKindType.EarlyDebitsIndicator)
	private Boolean earlyDebitsIndicator;
	@GuiRequestProperty(requestKinds = { RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement })
	private EarlyDebitsReasonDTO earlyDebitsReason;
	@RequestProperty(PropertyKindType.Entity)
	private String entity;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFAISLicense, RequestKindType.MaintainFAISLicenseStatus })
	private FAISLicenseDTO faisLicense;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverAdviceCheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverCPDCheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverFAISAdviserCheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverFAISFSPCheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverIntermediaryServiceCheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverProductAccreditationCheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> fitPropWaiverRECheck;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<String> fitPropsegmentProperty;
	/**
	 * Each edited payroll list is tagged with its maintenance kind, while its load holder beside
	 * it (fixedDeductionsLoad, fixedEarningsLoad) has no tag, so the matching comparison keeps the
	 * list and clears the load holder unless that holder is itself a mapped property; the pool
	 * account and its load holder follow the same pattern.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFixedDeductionDetails })
	private List<FixedDeductionDTO> fixedDeductions;
	private FixedDeductionsLoadDTO fixedDeductionsLoad;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFixedEarningDetails })
	private List<FixedEarningDTO> fixedEarnings;
	private FixedEarningsLoadDTO fixedEarningsLoad;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPoolAccount })
	private FranchisePoolAccountDTO franchisePoolAccount;
	private PoolAccountLoadDTO franchisePoolAccountLoad;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> hasMedicalAidCredits;
	/**
	 * Only MaintainCorpCommIndicator keeps this flag, unlike the many temporal flags tagged with
	 * the create, maintain and terminate agreement kinds.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainCorpCommIndicator })
	private TemporalPropertyDTO<Boolean> holdCorpCommission;
	@RequestProperty(PropertyKindType.IncludeInManpowerReporting)
	private Boolean includeInManpowerReporting;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> krollCheckProperty;
	@RequestProperty(PropertyKindType.LbfRemunerationCategory)
	private String lBFRemunerationCategory;
	/**
	 * lastFour and middleSix are Strings without annotations, and a String is never a PropertyDTO,
	 * so every comparison copy sets them back to null, just as it sets their reserved flags back
	 * to false.
	 */
	private String lastFour;
	@RequestProperty(PropertyKindType.LibertyTenure)
	private Integer libertyTenure;
	@RequestProperty(PropertyKindType.ManPower)
	private String manpower;
	/**
	 * Typed Integer, unlike the Boolean temporal flags around it; its own property kind can still
	 * keep it in a comparison copy through the mapping.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Integer> manualProductionClubStatus;
	private String middleSix;
	/**
	 * equals compares BigDecimal values with BigDecimal.equals, which also compares scale, so
	 * amounts of 100 and 100.00 make two agreements unequal.
	 */
	@RequestProperty(PropertyKindType.MonthlyGuaranteedAmount)
	private BigDecimal monthlyGuaranteedAmount;
	@RequestProperty(PropertyKindType.MyBankingNumber)
	private String myBankingNumber;
	@RequestProperty(PropertyKindType.Network)
	private String network;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<String> organisationMidsix;
	/**
	 * A Long with no annotation is never a PropertyDTO, so every comparison copy sets the party id
	 * back to null.
	 */
	private Long partyOid;
	private List<AgreementRoleDTO> pastAgreementRoles;
	private List<AgreementRoleDTO> pastSupervisorRoles;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaysTo })
	private PaysToDTO paymentDetails;
	/**
	 * Like the payroll pairs, the scheduler is tagged with both scheduler request kinds, while
	 * paymentSchedulerLoadDTO below carries no tag.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaymentSchedulerDetails, RequestKindType.MaintainPaymentSchedulerDetailsWithApproval })
	private PaymentSchedulerDTO paymentSchedulerDTO;
	private PaymentSchedulerLoadDTO paymentSchedulerLoadDTO;
	/**
	 * Unlike personalServicesTrust, this temporal property has no GUI request kinds, so a
	 * comparison copy keeps it only when a value is present and that value's own property kind is
	 * in the mapping.
	 */
	private TemporalPropertyDTO<Boolean> personalServicesCompany;
	@GuiRequestProperty(requestKinds = { RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement })
	private PreauthLimitCategoryDTO preauthLimitCategory;
	@RequestProperty(PropertyKindType.PrimaryCompanyContractedTo)
	private String primaryCompanyContractedTo;
	@RequestProperty(PropertyKindType.ProductionClubStatus)
	private String productionClubStatus;
	/** Properties a bulk load adds beside those the fields hold. */
	private Map<PropertyKindType, TemporalPropertyDTO> propertyMap = new HashMap<PropertyKindType, TemporalPropertyDTO>();
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainProvidentFundOptions })
	private ProvidentFundDetailDTO providentFundDetail;
	@RequestProperty(PropertyKindType.SalesCategory)
	private String salesCategory;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> scriptedAdvisorCheck;
	@RequestProperty(PropertyKindType.Segment)
	private String segment;
	private boolean soleProprietor;
	/**
	 * startDate and endDate are plain dates with no annotation and are reset to null in every
	 * comparison copy, whereas the subsidy dates below are tied to property kinds and are kept
	 * when the mapping holds those kinds.
	 */
	private Date startDate;
	@RequestProperty(PropertyKindType.StatusReason)
	private String statusReason;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> stopStatementDistribution;
	@RequestProperty(PropertyKindType.SubsidyNewIndustryAmount)
	private BigDecimal subsidyNewIndustryAmount;
	@RequestProperty(PropertyKindType.SubsidyNewIndustryEndDate)
	private Date subsidyNewIndustryEndDate;
	@RequestProperty(PropertyKindType.SubsidyNewIndustryStartDate)
	private Date subsidyNewIndustryStartDate;
	@RequestProperty(PropertyKindType.SubsidyNewIndustryType)
	private String subsidyNewIndustryType;
	@RequestProperty(PropertyKindType.SupportType)
	private String supportType;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> suretyDetails;
	@RequestProperty(PropertyKindType.TitularLevel)
	private String titularLevel;
	@RequestProperty(PropertyKindType.DoNotCalculateInterest)
	private Boolean doNotCalcInterest;
	/**
	 * Unlike currentAndFutureIncentives, this list has no request kind, so a
	 * MaintainIncentiveDetails comparison keeps the current and future incentives but resets this
	 * list to null.
	 */
	private List<IncentiveDetailDTO> availableIncentives;
	/**
	 * A boxed flag with no annotation: it is null until set and is reset to null in every
	 * comparison copy, since a Boolean is never a PropertyDTO.
	 */
	private Boolean belongsToCorpAddendumSigned;
	private Date endDate;
	/**
	 * An unannotated String, so comparison copies always carry null here, whatever the request
	 * kind.
	 */
	private String externalReference;
	private boolean lastFourReserved;
	private boolean middleSixReserved;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateAgreement, RequestKindType.MaintainIntermediaryAgreement, RequestKindType.TerminateIntermediaryAgreement })
	private TemporalPropertyDTO<Boolean> personalServicesTrust;
	/**
	 * primaryAgreement and primaryAgreementForced are plain booleans without annotations, so every
	 * comparison copy has them false; only primaryAgreementDTO is kept, and only by a
	 * MaintainPrimaryAgreement comparison.
	 */
	private boolean primaryAgreement;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPrimaryAgreement })
	private PrimaryAgreementDTO primaryAgreementDTO;
	private boolean primaryAgreementForced;
	/**
	 * Beneficiaries, options (providentFundDetail) and historical values are three separate
	 * fields: the first two each have their own request kind, and the historical list has none.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainProvidentFundBeneficiaries })
	private ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO;
	/**
	 * Holds properties in a list, which getAllProperties does not include, because the field's
	 * type is List rather than a PropertyDTO type.
	 */
	private List<PropertyDTO> providentFundHistoricalValues;
	/**
	 * Primitive long, reset to 0 in every comparison copy.
	 */
	private long typeId;

	public AdvisorQualityCodeDTO getAdvisorQualityCodeDTO() {
		return advisorQualityCodeDTO;
	}

	public void setAdvisorQualityCodeDTO(AdvisorQualityCodeDTO advisorQualityCodeDTO) {
		this.advisorQualityCodeDTO = advisorQualityCodeDTO;
	}

	public AgencyPoolAccountDetailDTO getAgencyPoolAccountDetailDTO() {
		return agencyPoolAccountDetailDTO;
	}

	public void setAgencyPoolAccountDetailDTO(AgencyPoolAccountDetailDTO agencyPoolAccountDetailDTO) {
		this.agencyPoolAccountDetailDTO = agencyPoolAccountDetailDTO;
	}

	public List<AssociatedAgreementDetailsDTO> getAssociatedAgreementDetailsList() {
		return associatedAgreementDetailsList;
	}

	public void setAssociatedAgreementDetailsList(List<AssociatedAgreementDetailsDTO> associatedAgreementDetailsList) {
		this.associatedAgreementDetailsList = associatedAgreementDetailsList;
	}

	public List<AssociatedAgreementsLoadDTO> getAssociatedAgreementsLoadList() {
		return associatedAgreementsLoadList;
	}

	public void setAssociatedAgreementsLoadList(List<AssociatedAgreementsLoadDTO> associatedAgreementsLoadList) {
		this.associatedAgreementsLoadList = associatedAgreementsLoadList;
	}

	public AgreementCodesDTO getAssociatedCodes() {
		return associatedCodes;
	}

	public void setAssociatedCodes(AgreementCodesDTO associatedCodes) {
		this.associatedCodes = associatedCodes;
	}

	public BBFGroupDTO getBrokerBranchFranchiseGroup() {
		return brokerBranchFranchiseGroup;
	}

	public void setBrokerBranchFranchiseGroup(BBFGroupDTO brokerBranchFranchiseGroup) {
		this.brokerBranchFranchiseGroup = brokerBranchFranchiseGroup;
	}

	public String getBrokerConsultantProductionClubStatus() {
		return brokerConsultantProductionClubStatus;
	}

	public void setBrokerConsultantProductionClubStatus(String brokerConsultantProductionClubStatus) {
		this.brokerConsultantProductionClubStatus = brokerConsultantProductionClubStatus;
	}

	public IDValueDTO getCalculatedProductionClubStatus() {
		return calculatedProductionClubStatus;
	}

	public void setCalculatedProductionClubStatus(IDValueDTO calculatedProductionClubStatus) {
		this.calculatedProductionClubStatus = calculatedProductionClubStatus;
	}

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public TemporalPropertyDTO<Boolean> getCorpAddendumSigned() {
		return corpAddendumSigned;
	}

	public void setCorpAddendumSigned(TemporalPropertyDTO<Boolean> corpAddendumSigned) {
		this.corpAddendumSigned = corpAddendumSigned;
	}

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public List<AgreementRoleDTO> getCurrentAndFutureAgreementRoles() {
		return currentAndFutureAgreementRoles;
	}

	public void setCurrentAndFutureAgreementRoles(List<AgreementRoleDTO> currentAndFutureAgreementRoles) {
		this.currentAndFutureAgreementRoles = currentAndFutureAgreementRoles;
	}

	public List<IncentiveDetailDTO> getCurrentAndFutureIncentives() {
		return currentAndFutureIncentives;
	}

	public void setCurrentAndFutureIncentives(List<IncentiveDetailDTO> currentAndFutureIncentives) {
		this.currentAndFutureIncentives = currentAndFutureIncentives;
	}

	public List<AgreementRoleDTO> getCurrentAndFutureSupervisorRoles() {
		return currentAndFutureSupervisorRoles;
	}

	public void setCurrentAndFutureSupervisorRoles(List<AgreementRoleDTO> currentAndFutureSupervisorRoles) {
		this.currentAndFutureSupervisorRoles = currentAndFutureSupervisorRoles;
	}

	public ActualLifeCycleStatusDTO getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ActualLifeCycleStatusDTO currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getDedicatedSBFCConsultantType() {
		return dedicatedSBFCConsultantType;
	}

	public void setDedicatedSBFCConsultantType(String dedicatedSBFCConsultantType) {
		this.dedicatedSBFCConsultantType = dedicatedSBFCConsultantType;
	}

	/**
	 * Returns the live set, so adding a request kind to it changes this agreement and its
	 * equality.
	 */
	public Set<RequestKindType> getDeferredLoadingCompleted() {
		return deferredLoadingCompleted;
	}

	/**
	 * Stores the given set as it is, null included; equals and the comparison copy see whichever
	 * set is held.
	 */
	public void setDeferredLoadingCompleted(Set<RequestKindType> deferredLoadingCompleted) {
		this.deferredLoadingCompleted = deferredLoadingCompleted;
	}

	public DistributionTemplateDTO getDistributionDetails() {
		return distributionDetails;
	}

	public void setDistributionDetails(DistributionTemplateDTO distributionDetails) {
		this.distributionDetails = distributionDetails;
	}

	public Boolean getEarlyDebitsIndicator() {
		return earlyDebitsIndicator;
	}

	public void setEarlyDebitsIndicator(Boolean earlyDebitsIndicator) {
		this.earlyDebitsIndicator = earlyDebitsIndicator;
	}

	public EarlyDebitsReasonDTO getEarlyDebitsReason() {
		return earlyDebitsReason;
	}

	public void setEarlyDebitsReason(EarlyDebitsReasonDTO earlyDebitsReason) {
		this.earlyDebitsReason = earlyDebitsReason;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public FAISLicenseDTO getFaisLicense() {
		return faisLicense;
	}

	public void setFaisLicense(FAISLicenseDTO faisLicense) {
		this.faisLicense = faisLicense;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverAdviceCheck() {
		return fitPropWaiverAdviceCheck;
	}

	public void setFitPropWaiverAdviceCheck(TemporalPropertyDTO<Boolean> fitPropWaiverAdviceCheck) {
		this.fitPropWaiverAdviceCheck = fitPropWaiverAdviceCheck;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverCPDCheck() {
		return fitPropWaiverCPDCheck;
	}

	public void setFitPropWaiverCPDCheck(TemporalPropertyDTO<Boolean> fitPropWaiverCPDCheck) {
		this.fitPropWaiverCPDCheck = fitPropWaiverCPDCheck;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverFAISAdviserCheck() {
		return fitPropWaiverFAISAdviserCheck;
	}

	public void setFitPropWaiverFAISAdviserCheck(TemporalPropertyDTO<Boolean> fitPropWaiverFAISAdviserCheck) {
		this.fitPropWaiverFAISAdviserCheck = fitPropWaiverFAISAdviserCheck;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverFAISFSPCheck() {
		return fitPropWaiverFAISFSPCheck;
	}

	public void setFitPropWaiverFAISFSPCheck(TemporalPropertyDTO<Boolean> fitPropWaiverFAISFSPCheck) {
		this.fitPropWaiverFAISFSPCheck = fitPropWaiverFAISFSPCheck;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverIntermediaryServiceCheck() {
		return fitPropWaiverIntermediaryServiceCheck;
	}

	public void setFitPropWaiverIntermediaryServiceCheck(TemporalPropertyDTO<Boolean> fitPropWaiverIntermediaryServiceCheck) {
		this.fitPropWaiverIntermediaryServiceCheck = fitPropWaiverIntermediaryServiceCheck;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverProductAccreditationCheck() {
		return fitPropWaiverProductAccreditationCheck;
	}

	public void setFitPropWaiverProductAccreditationCheck(TemporalPropertyDTO<Boolean> fitPropWaiverProductAccreditationCheck) {
		this.fitPropWaiverProductAccreditationCheck = fitPropWaiverProductAccreditationCheck;
	}

	public TemporalPropertyDTO<Boolean> getFitPropWaiverRECheck() {
		return fitPropWaiverRECheck;
	}

	public void setFitPropWaiverRECheck(TemporalPropertyDTO<Boolean> fitPropWaiverRECheck) {
		this.fitPropWaiverRECheck = fitPropWaiverRECheck;
	}

	public TemporalPropertyDTO<String> getFitPropsegmentProperty() {
		return fitPropsegmentProperty;
	}

	public void setFitPropsegmentProperty(TemporalPropertyDTO<String> fitPropsegmentProperty) {
		this.fitPropsegmentProperty = fitPropsegmentProperty;
	}

	public List<FixedDeductionDTO> getFixedDeductions() {
		return fixedDeductions;
	}

	public void setFixedDeductions(List<FixedDeductionDTO> fixedDeductions) {
		this.fixedDeductions = fixedDeductions;
	}

	public FixedDeductionsLoadDTO getFixedDeductionsLoad() {
		return fixedDeductionsLoad;
	}

	public void setFixedDeductionsLoad(FixedDeductionsLoadDTO fixedDeductionsLoad) {
		this.fixedDeductionsLoad = fixedDeductionsLoad;
	}

	public List<FixedEarningDTO> getFixedEarnings() {
		return fixedEarnings;
	}

	public void setFixedEarnings(List<FixedEarningDTO> fixedEarnings) {
		this.fixedEarnings = fixedEarnings;
	}

	public FixedEarningsLoadDTO getFixedEarningsLoad() {
		return fixedEarningsLoad;
	}

	public void setFixedEarningsLoad(FixedEarningsLoadDTO fixedEarningsLoad) {
		this.fixedEarningsLoad = fixedEarningsLoad;
	}

	public FranchisePoolAccountDTO getFranchisePoolAccount() {
		return franchisePoolAccount;
	}

	public void setFranchisePoolAccount(FranchisePoolAccountDTO franchisePoolAccount) {
		this.franchisePoolAccount = franchisePoolAccount;
	}

	public PoolAccountLoadDTO getFranchisePoolAccountLoad() {
		return franchisePoolAccountLoad;
	}

	public void setFranchisePoolAccountLoad(PoolAccountLoadDTO franchisePoolAccountLoad) {
		this.franchisePoolAccountLoad = franchisePoolAccountLoad;
	}

	public TemporalPropertyDTO<Boolean> getHasMedicalAidCredits() {
		return hasMedicalAidCredits;
	}

	public void setHasMedicalAidCredits(TemporalPropertyDTO<Boolean> hasMedicalAidCredits) {
		this.hasMedicalAidCredits = hasMedicalAidCredits;
	}

	public TemporalPropertyDTO<Boolean> getHoldCorpCommission() {
		return holdCorpCommission;
	}

	public void setHoldCorpCommission(TemporalPropertyDTO<Boolean> holdCorpCommission) {
		this.holdCorpCommission = holdCorpCommission;
	}

	public Boolean getIncludeInManpowerReporting() {
		return includeInManpowerReporting;
	}

	public void setIncludeInManpowerReporting(Boolean includeInManpowerReporting) {
		this.includeInManpowerReporting = includeInManpowerReporting;
	}

	public TemporalPropertyDTO<Boolean> getKrollCheckProperty() {
		return krollCheckProperty;
	}

	public void setKrollCheckProperty(TemporalPropertyDTO<Boolean> krollCheckProperty) {
		this.krollCheckProperty = krollCheckProperty;
	}

	public String getLBFRemunerationCategory() {
		return lBFRemunerationCategory;
	}

	public void setLBFRemunerationCategory(String lBFRemunerationCategory) {
		this.lBFRemunerationCategory = lBFRemunerationCategory;
	}

	public String getLastFour() {
		return lastFour;
	}

	public void setLastFour(String lastFour) {
		this.lastFour = lastFour;
	}

	public Integer getLibertyTenure() {
		return libertyTenure;
	}

	public void setLibertyTenure(Integer libertyTenure) {
		this.libertyTenure = libertyTenure;
	}

	public String getManpower() {
		return manpower;
	}

	public void setManpower(String manpower) {
		this.manpower = manpower;
	}

	public TemporalPropertyDTO<Integer> getManualProductionClubStatus() {
		return manualProductionClubStatus;
	}

	public void setManualProductionClubStatus(TemporalPropertyDTO<Integer> manualProductionClubStatus) {
		this.manualProductionClubStatus = manualProductionClubStatus;
	}

	public String getMiddleSix() {
		return middleSix;
	}

	public void setMiddleSix(String middleSix) {
		this.middleSix = middleSix;
	}

	public BigDecimal getMonthlyGuaranteedAmount() {
		return monthlyGuaranteedAmount;
	}

	public void setMonthlyGuaranteedAmount(BigDecimal monthlyGuaranteedAmount) {
		this.monthlyGuaranteedAmount = monthlyGuaranteedAmount;
	}

	public String getMyBankingNumber() {
		return myBankingNumber;
	}

	public void setMyBankingNumber(String myBankingNumber) {
		this.myBankingNumber = myBankingNumber;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public TemporalPropertyDTO<String> getOrganisationMidsix() {
		return organisationMidsix;
	}

	public void setOrganisationMidsix(TemporalPropertyDTO<String> organisationMidsix) {
		this.organisationMidsix = organisationMidsix;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public List<AgreementRoleDTO> getPastAgreementRoles() {
		return pastAgreementRoles;
	}

	public void setPastAgreementRoles(List<AgreementRoleDTO> pastAgreementRoles) {
		this.pastAgreementRoles = pastAgreementRoles;
	}

	public List<AgreementRoleDTO> getPastSupervisorRoles() {
		return pastSupervisorRoles;
	}

	public void setPastSupervisorRoles(List<AgreementRoleDTO> pastSupervisorRoles) {
		this.pastSupervisorRoles = pastSupervisorRoles;
	}

	public PaysToDTO getPaymentDetails() {
		return paymentDetails;
	}

	public void setPaymentDetails(PaysToDTO paymentDetails) {
		this.paymentDetails = paymentDetails;
	}

	public PaymentSchedulerDTO getPaymentSchedulerDTO() {
		return paymentSchedulerDTO;
	}

	public void setPaymentSchedulerDTO(PaymentSchedulerDTO paymentSchedulerDTO) {
		this.paymentSchedulerDTO = paymentSchedulerDTO;
	}

	public PaymentSchedulerLoadDTO getPaymentSchedulerLoadDTO() {
		return paymentSchedulerLoadDTO;
	}

	public void setPaymentSchedulerLoadDTO(PaymentSchedulerLoadDTO paymentSchedulerLoadDTO) {
		this.paymentSchedulerLoadDTO = paymentSchedulerLoadDTO;
	}

	public TemporalPropertyDTO<Boolean> getPersonalServicesCompany() {
		return personalServicesCompany;
	}

	public void setPersonalServicesCompany(TemporalPropertyDTO<Boolean> personalServicesCompany) {
		this.personalServicesCompany = personalServicesCompany;
	}

	public PreauthLimitCategoryDTO getPreauthLimitCategory() {
		return preauthLimitCategory;
	}

	public void setPreauthLimitCategory(PreauthLimitCategoryDTO preauthLimitCategory) {
		this.preauthLimitCategory = preauthLimitCategory;
	}

	public String getPrimaryCompanyContractedTo() {
		return primaryCompanyContractedTo;
	}

	public void setPrimaryCompanyContractedTo(String primaryCompanyContractedTo) {
		this.primaryCompanyContractedTo = primaryCompanyContractedTo;
	}

	public String getProductionClubStatus() {
		return productionClubStatus;
	}

	public void setProductionClubStatus(String productionClubStatus) {
		this.productionClubStatus = productionClubStatus;
	}

	/**
	 * Returns the live map, so an entry put into it becomes a property that getAllProperties
	 * lists.
	 */
	public Map<PropertyKindType, TemporalPropertyDTO> getPropertyMap() {
		return propertyMap;
	}

	/**
	 * Accepts null, in which case getAllProperties lists only the properties held in fields.
	 */
	public void setPropertyMap(Map<PropertyKindType, TemporalPropertyDTO> propertyMap) {
		this.propertyMap = propertyMap;
	}

	public ProvidentFundDetailDTO getProvidentFundDetail() {
		return providentFundDetail;
	}

	public void setProvidentFundDetail(ProvidentFundDetailDTO providentFundDetail) {
		this.providentFundDetail = providentFundDetail;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	public TemporalPropertyDTO<Boolean> getScriptedAdvisorCheck() {
		return scriptedAdvisorCheck;
	}

	public void setScriptedAdvisorCheck(TemporalPropertyDTO<Boolean> scriptedAdvisorCheck) {
		this.scriptedAdvisorCheck = scriptedAdvisorCheck;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public boolean getSoleProprietor() {
		return soleProprietor;
	}

	public void setSoleProprietor(boolean soleProprietor) {
		this.soleProprietor = soleProprietor;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public TemporalPropertyDTO<Boolean> getStopStatementDistribution() {
		return stopStatementDistribution;
	}

	public void setStopStatementDistribution(TemporalPropertyDTO<Boolean> stopStatementDistribution) {
		this.stopStatementDistribution = stopStatementDistribution;
	}

	public BigDecimal getSubsidyNewIndustryAmount() {
		return subsidyNewIndustryAmount;
	}

	public void setSubsidyNewIndustryAmount(BigDecimal subsidyNewIndustryAmount) {
		this.subsidyNewIndustryAmount = subsidyNewIndustryAmount;
	}

	public Date getSubsidyNewIndustryEndDate() {
		return subsidyNewIndustryEndDate;
	}

	public void setSubsidyNewIndustryEndDate(Date subsidyNewIndustryEndDate) {
		this.subsidyNewIndustryEndDate = subsidyNewIndustryEndDate;
	}

	public Date getSubsidyNewIndustryStartDate() {
		return subsidyNewIndustryStartDate;
	}

	public void setSubsidyNewIndustryStartDate(Date subsidyNewIndustryStartDate) {
		this.subsidyNewIndustryStartDate = subsidyNewIndustryStartDate;
	}

	public String getSubsidyNewIndustryType() {
		return subsidyNewIndustryType;
	}

	public void setSubsidyNewIndustryType(String subsidyNewIndustryType) {
		this.subsidyNewIndustryType = subsidyNewIndustryType;
	}

	public String getSupportType() {
		return supportType;
	}

	public void setSupportType(String supportType) {
		this.supportType = supportType;
	}

	public TemporalPropertyDTO<Boolean> getSuretyDetails() {
		return suretyDetails;
	}

	public void setSuretyDetails(TemporalPropertyDTO<Boolean> suretyDetails) {
		this.suretyDetails = suretyDetails;
	}

	public String getTitularLevel() {
		return titularLevel;
	}

	public void setTitularLevel(String titularLevel) {
		this.titularLevel = titularLevel;
	}

	/**
	 * Returns the boxed flag, which is null until set, so despite the is prefix it cannot be
	 * unboxed without a null check.
	 */
	public Boolean isDoNotCalcInterest() {
		return doNotCalcInterest;
	}

	public void setDoNotCalcInterest(Boolean doNotCalcInterest) {
		this.doNotCalcInterest = doNotCalcInterest;
	}

	public List<IncentiveDetailDTO> getAvailableIncentives() {
		return availableIncentives;
	}

	public void setAvailableIncentives(List<IncentiveDetailDTO> availableIncentives) {
		this.availableIncentives = availableIncentives;
	}

	public Boolean getBelongsToCorpAddendumSigned() {
		return belongsToCorpAddendumSigned;
	}

	public void setBelongsToCorpAddendumSigned(Boolean belongsToCorpAddendumSigned) {
		this.belongsToCorpAddendumSigned = belongsToCorpAddendumSigned;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public boolean isLastFourReserved() {
		return lastFourReserved;
	}

	public void setLastFourReserved(boolean lastFourReserved) {
		this.lastFourReserved = lastFourReserved;
	}

	public boolean isMiddleSixReserved() {
		return middleSixReserved;
	}

	public void setMiddleSixReserved(boolean middleSixReserved) {
		this.middleSixReserved = middleSixReserved;
	}

	public TemporalPropertyDTO<Boolean> getPersonalServicesTrust() {
		return personalServicesTrust;
	}

	public void setPersonalServicesTrust(TemporalPropertyDTO<Boolean> personalServicesTrust) {
		this.personalServicesTrust = personalServicesTrust;
	}

	public boolean isPrimaryAgreement() {
		return primaryAgreement;
	}

	public void setPrimaryAgreement(boolean primaryAgreement) {
		this.primaryAgreement = primaryAgreement;
	}

	public PrimaryAgreementDTO getPrimaryAgreementDTO() {
		return primaryAgreementDTO;
	}

	public void setPrimaryAgreementDTO(PrimaryAgreementDTO primaryAgreementDTO) {
		this.primaryAgreementDTO = primaryAgreementDTO;
	}

	public boolean isPrimaryAgreementForced() {
		return primaryAgreementForced;
	}

	public void setPrimaryAgreementForced(boolean primaryAgreementForced) {
		this.primaryAgreementForced = primaryAgreementForced;
	}

	public ProvidentFundBeneficiariesDTO getProvidentFundBeneficiariesDTO() {
		return providentFundBeneficiariesDTO;
	}

	public void setProvidentFundBeneficiariesDTO(ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO) {
		this.providentFundBeneficiariesDTO = providentFundBeneficiariesDTO;
	}

	public List<PropertyDTO> getProvidentFundHistoricalValues() {
		return providentFundHistoricalValues;
	}

	public void setProvidentFundHistoricalValues(List<PropertyDTO> providentFundHistoricalValues) {
		this.providentFundHistoricalValues = providentFundHistoricalValues;
	}

	public long getTypeId() {
		return typeId;
	}

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	/**
	 * Declared among the methods but still an ordinary instance field, so getAllProperties, the
	 * comparison copy and equals all see it; as a String it is kept in a comparison copy only when
	 * the mapping holds the EmployeeNumber kind.
	 */
	@RequestProperty(PropertyKindType.EmployeeNumber)
	private String employeeNumber;

	/**
	 * The employee number as text, empty when there is none.
	 */
	public String getEmployeeNumber() {
		// Null becomes an empty string, so callers cannot tell an unset number from an empty one,
		// while equals still compares the raw field, where null and an empty string differ.
		return employeeNumber == null ? "" : employeeNumber;
	}

	/**
	 * The employee number property holds a number; the agreement keeps it as text.
	 */
	public void setEmployeeNumber(Integer employeeNumber) {
		// For example, 1234 is stored as "1234" and null stays null; no setter takes a String.
		this.employeeNumber = employeeNumber == null ? null : String.valueOf(employeeNumber);
	}

	/**
	 * The current and future home roles are tagged with BranchTransfer and MaintainAgreementHome,
	 * while pastHomeRoles below has no tag and is reset in every comparison copy whose value is
	 * not a mapped property.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.BranchTransfer, RequestKindType.MaintainAgreementHome })
	private List<AgreementHomeRoleDTO> currentAndFutureHomeRoles;
	private List<AgreementHomeRoleDTO> pastHomeRoles;

	public List<AgreementHomeRoleDTO> getCurrentAndFutureHomeRoles() {
		return currentAndFutureHomeRoles;
	}

	/**
	 * Some callers pass a list typed as plain roles: an empty one, or a copy of home roles. Its
	 * elements are home roles, so the list is kept as given and read back as home roles.
	 */
	@SuppressWarnings("unchecked")
	public void setCurrentAndFutureHomeRoles(List<? extends AgreementRoleDTO> currentAndFutureHomeRoles) {
		// The cast is unchecked and the elements are not examined here, so a plain
		// AgreementRoleDTO in the list surfaces as a ClassCastException only where a caller takes
		// an element out as an AgreementHomeRoleDTO.
		this.currentAndFutureHomeRoles = (List<AgreementHomeRoleDTO>) currentAndFutureHomeRoles;
	}

	public List<AgreementHomeRoleDTO> getPastHomeRoles() {
		return pastHomeRoles;
	}

	@SuppressWarnings("unchecked")
	public void setPastHomeRoles(List<? extends AgreementRoleDTO> pastHomeRoles) {
		// As with the current list, the elements are not checked when the list is stored.
		this.pastHomeRoles = (List<AgreementHomeRoleDTO>) pastHomeRoles;
	}

	/**
	 * Every property the agreement holds, in the order its fields are declared, then those of the
	 * property map; fields that hold no property are left out.
	 */
	public List<PropertyDTO> getAllProperties() {
		List<PropertyDTO> ret = new ArrayList<PropertyDTO>();
		// getDeclaredFields returns only the fields declared in AgreementDTO, so properties held
		// in OnlyActualDTO's fields never appear; private fields can be read because the
		// reflective caller is AgreementDTO itself.
		for (Field field : AgreementDTO.class.getDeclaredFields()) {
			// The test is on each field's declared type: TemporalPropertyDTO fields pass, while
			// serialVersionUID, the property map and lists such as providentFundHistoricalValues
			// fail, which is why the map is added separately below.
			if (!PropertyDTO.class.isAssignableFrom(field.getType())) {
				continue;
			}
			try {
				Object value = field.get(this);
				// Unset properties are skipped rather than added as null, so the fields contribute
				// no nulls, whereas the map's values are added as they are.
				if (value != null) {
					ret.add((PropertyDTO) value);
				}
			} catch (IllegalAccessException e) {
				// The checked exception is wrapped in an unchecked one that names the field, so
				// callers need no throws clause.
				throw new IllegalStateException("Cannot read property field " + field.getName(), e);
			}
		}
		// A null map, which setPropertyMap allows, adds nothing, and one property object held both
		// in a field and in the map appears twice.
		if (propertyMap != null) {
			ret.addAll(propertyMap.values());
		}
		// A new list is built on each call, so removing from it changes neither the fields nor the
		// map.
		return ret;
	}

	/**
	 * A copy of the agreement reduced to what a request of the given kind changes, for comparing it
	 * with another one before raising the request: the fields that name the kind among their GUI
	 * request kinds and the fields whose properties the kind's mapping
	 * (RequestToAgreementPropertyMapping) holds; every other field (the loading state too) is as a
	 * new agreement has it.
	 */
	public AgreementDTO getAgreementDTOForRequestComparison(RequestKindType requestKind) throws InvalidConformanceTypeException {
		// SerializationUtils.clone serializes and deserializes the whole graph, so the copy shares
		// no mutable object with this agreement and resetting its fields leaves this agreement
		// untouched; a non-serializable object anywhere in the graph makes it fail with a
		// SerializationException.
		AgreementDTO clone = (AgreementDTO) SerializationUtils.clone(this);
		// The new agreement supplies the reset values: null for reference fields, false or 0 for
		// primitives, and fresh empty collections for deferredLoadingCompleted and propertyMap.
		AgreementDTO blank = new AgreementDTO();
		// The mapping is looked up by the kind's underlying request kind; a null requestKind fails
		// here with a NullPointerException, and a null mapping leaves only the GUI-tagged fields
		// for the kind.
		RequestToAgreementPropertyMapping mapping = RequestToAgreementPropertyMapping.getMappingForRequestKind(requestKind.getRequestKind());
		try {
			// Only the fields declared in AgreementDTO are visited, so fields inherited from
			// OnlyActualDTO keep their cloned values in the reduced copy.
			for (Field field : AgreementDTO.class.getDeclaredFields()) {
				// Static fields are skipped because serialVersionUID is static final, and setting
				// it would throw IllegalAccessException; for example, a MaintainAgreementCodes
				// request keeps associatedCodes through its GUI kinds but resets lastFour to null.
				if (!Modifier.isStatic(field.getModifiers()) && !isChangedBy(field, clone, requestKind, mapping)) {
					// The blank's value is assigned by reference, which shares nothing lasting
					// because the blank is dropped after the loop.
					field.set(clone, field.get(blank));
				}
			}
		} catch (IllegalAccessException e) {
			// A refused read or write aborts the whole reduction instead of returning a partly
			// reset copy.
			throw new IllegalStateException("Cannot reduce the agreement for a request of kind " + requestKind, e);
		}
		return clone;
	}

	/**
	 * Decides in two steps whether a field survives the reduction: first by the field's GUI
	 * request kinds, then by the property kinds tied to it, either through its RequestProperty
	 * annotation or through the kind its PropertyDTO value carries; for example, entity is kept
	 * when the mapping contains the Entity kind, and corpAddendumSigned is kept for
	 * CreateAgreement through its GUI kinds, or for another kind when its value's own kind is
	 * mapped.
	 */
	private static boolean isChangedBy(Field field, AgreementDTO agreement, RequestKindType requestKind, RequestToAgreementPropertyMapping mapping)
			throws IllegalAccessException {
		GuiRequestProperty guiProperty = field.getAnnotation(GuiRequestProperty.class);
		// GUI request kinds are compared directly as RequestKindType values with no mapping
		// lookup, so this route works even when the mapping is null.
		if (guiProperty != null && Arrays.asList(guiProperty.requestKinds()).contains(requestKind)) {
			return true;
		}
		// Built fresh for each field from two sources, the annotation's kinds and the value's
		// kind.
		List<PropertyKindType> kinds = new ArrayList<PropertyKindType>();
		RequestProperty property = field.getAnnotation(RequestProperty.class);
		if (property != null) {
			// The annotation's kinds are taken even when the field is null, so a mapped
			// RequestProperty field keeps its null value in the copy.
			kinds.addAll(Arrays.asList(property.value()));
		}
		Object value = field.get(agreement);
		// The value's own kind counts too, which lets an unannotated temporal property such as
		// personalServicesCompany be kept; a null value, or a value with no kind, adds nothing.
		if (value instanceof PropertyDTO && ((PropertyDTO) value).getPropertyKind() != null) {
			kinds.add(((PropertyDTO) value).getPropertyKind());
		}
		for (PropertyKindType kind : kinds) {
			// Kinds are matched through their underlying property kind, and with a null mapping no
			// kind matches, so the field is reset.
			if (mapping != null && mapping.containsPropertyKind(kind.getPropertyKind())) {
				return true;
			}
		}
		// Fields reached by neither route, such as lastFour, partyOid or startDate, end here and
		// are reset.
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The classes must match exactly, so an AgreementDTO never equals an instance of a
		// subclass, in either direction.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The OnlyActualDTO part must match before any field declared here is compared.
		if (!super.equals(obj)) {
			return false;
		}
		AgreementDTO other = (AgreementDTO) obj;
		// Compares every field declared here with Objects.equals, boxing the primitives; lists and
		// sets compare by content, so agreements whose roles are listed in a different order are
		// unequal, and so are agreements that differ only in deferredLoadingCompleted.
		return Objects.equals(advisorQualityCodeDTO, other.advisorQualityCodeDTO) && Objects.equals(agencyPoolAccountDetailDTO, other.agencyPoolAccountDetailDTO) && Objects.equals(associatedAgreementDetailsList, other.associatedAgreementDetailsList) && Objects.equals(associatedAgreementsLoadList, other.associatedAgreementsLoadList) && Objects.equals(associatedCodes, other.associatedCodes) && Objects.equals(brokerBranchFranchiseGroup, other.brokerBranchFranchiseGroup) && Objects.equals(brokerConsultantProductionClubStatus, other.brokerConsultantProductionClubStatus) && Objects.equals(calculatedProductionClubStatus, other.calculatedProductionClubStatus) && Objects.equals(consultantCode, other.consultantCode) && Objects.equals(corpAddendumSigned, other.corpAddendumSigned) && Objects.equals(costCenter, other.costCenter) && Objects.equals(currentAndFutureAgreementRoles, other.currentAndFutureAgreementRoles) && Objects.equals(currentAndFutureIncentives, other.currentAndFutureIncentives) && Objects.equals(currentAndFutureSupervisorRoles, other.currentAndFutureSupervisorRoles) && Objects.equals(currentStatus, other.currentStatus) && Objects.equals(dedicatedSBFCConsultantType, other.dedicatedSBFCConsultantType) && Objects.equals(deferredLoadingCompleted, other.deferredLoadingCompleted) && Objects.equals(distributionDetails, other.distributionDetails) && Objects.equals(earlyDebitsIndicator, other.earlyDebitsIndicator) && Objects.equals(earlyDebitsReason, other.earlyDebitsReason) && Objects.equals(entity, other.entity) && Objects.equals(faisLicense, other.faisLicense) && Objects.equals(fitPropWaiverAdviceCheck, other.fitPropWaiverAdviceCheck) && Objects.equals(fitPropWaiverCPDCheck, other.fitPropWaiverCPDCheck) && Objects.equals(fitPropWaiverFAISAdviserCheck, other.fitPropWaiverFAISAdviserCheck) && Objects.equals(fitPropWaiverFAISFSPCheck, other.fitPropWaiverFAISFSPCheck) && Objects.equals(fitPropWaiverIntermediaryServiceCheck, other.fitPropWaiverIntermediaryServiceCheck) && Objects.equals(fitPropWaiverProductAccreditationCheck, other.fitPropWaiverProductAccreditationCheck) && Objects.equals(fitPropWaiverRECheck, other.fitPropWaiverRECheck) && Objects.equals(fitPropsegmentProperty, other.fitPropsegmentProperty) && Objects.equals(fixedDeductions, other.fixedDeductions) && Objects.equals(fixedDeductionsLoad, other.fixedDeductionsLoad) && Objects.equals(fixedEarnings, other.fixedEarnings) && Objects.equals(fixedEarningsLoad, other.fixedEarningsLoad) && Objects.equals(franchisePoolAccount, other.franchisePoolAccount) && Objects.equals(franchisePoolAccountLoad, other.franchisePoolAccountLoad) && Objects.equals(hasMedicalAidCredits, other.hasMedicalAidCredits) && Objects.equals(holdCorpCommission, other.holdCorpCommission) && Objects.equals(includeInManpowerReporting, other.includeInManpowerReporting) && Objects.equals(krollCheckProperty, other.krollCheckProperty) && Objects.equals(lBFRemunerationCategory, other.lBFRemunerationCategory) && Objects.equals(lastFour, other.lastFour) && Objects.equals(libertyTenure, other.libertyTenure) && Objects.equals(manpower, other.manpower) && Objects.equals(manualProductionClubStatus, other.manualProductionClubStatus) && Objects.equals(middleSix, other.middleSix) && Objects.equals(monthlyGuaranteedAmount, other.monthlyGuaranteedAmount) && Objects.equals(myBankingNumber, other.myBankingNumber) && Objects.equals(network, other.network) && Objects.equals(organisationMidsix, other.organisationMidsix) && Objects.equals(partyOid, other.partyOid) && Objects.equals(pastAgreementRoles, other.pastAgreementRoles) && Objects.equals(pastSupervisorRoles, other.pastSupervisorRoles) && Objects.equals(paymentDetails, other.paymentDetails) && Objects.equals(paymentSchedulerDTO, other.paymentSchedulerDTO) && Objects.equals(paymentSchedulerLoadDTO, other.paymentSchedulerLoadDTO) && Objects.equals(personalServicesCompany, other.personalServicesCompany) && Objects.equals(preauthLimitCategory, other.preauthLimitCategory) && Objects.equals(primaryCompanyContractedTo, other.primaryCompanyContractedTo) && Objects.equals(productionClubStatus, other.productionClubStatus) && Objects.equals(propertyMap, other.propertyMap) && Objects.equals(providentFundDetail, other.providentFundDetail) && Objects.equals(salesCategory, other.salesCategory) && Objects.equals(scriptedAdvisorCheck, other.scriptedAdvisorCheck) && Objects.equals(segment, other.segment) && Objects.equals(soleProprietor, other.soleProprietor) && Objects.equals(startDate, other.startDate) && Objects.equals(statusReason, other.statusReason) && Objects.equals(stopStatementDistribution, other.stopStatementDistribution) && Objects.equals(subsidyNewIndustryAmount, other.subsidyNewIndustryAmount) && Objects.equals(subsidyNewIndustryEndDate, other.subsidyNewIndustryEndDate) && Objects.equals(subsidyNewIndustryStartDate, other.subsidyNewIndustryStartDate) && Objects.equals(subsidyNewIndustryType, other.subsidyNewIndustryType) && Objects.equals(supportType, other.supportType) && Objects.equals(suretyDetails, other.suretyDetails) && Objects.equals(titularLevel, other.titularLevel) && Objects.equals(doNotCalcInterest, other.doNotCalcInterest) && Objects.equals(availableIncentives, other.availableIncentives) && Objects.equals(belongsToCorpAddendumSigned, other.belongsToCorpAddendumSigned) && Objects.equals(endDate, other.endDate) && Objects.equals(externalReference, other.externalReference) && Objects.equals(lastFourReserved, other.lastFourReserved) && Objects.equals(middleSixReserved, other.middleSixReserved) && Objects.equals(personalServicesTrust, other.personalServicesTrust) && Objects.equals(primaryAgreement, other.primaryAgreement) && Objects.equals(primaryAgreementDTO, other.primaryAgreementDTO) && Objects.equals(primaryAgreementForced, other.primaryAgreementForced) && Objects.equals(providentFundBeneficiariesDTO, other.providentFundBeneficiariesDTO) && Objects.equals(providentFundHistoricalValues, other.providentFundHistoricalValues) && Objects.equals(typeId, other.typeId) && Objects.equals(currentAndFutureHomeRoles, other.currentAndFutureHomeRoles) && Objects.equals(pastHomeRoles, other.pastHomeRoles) && Objects.equals(employeeNumber, other.employeeNumber);
	}

	@Override
	public int hashCode() {
		// Hashes the parent's hash and the same fields as equals, so equal agreements hash alike;
		// because many of those fields are mutable collections, the hash changes whenever they do.
		return Objects.hash(super.hashCode(), advisorQualityCodeDTO, agencyPoolAccountDetailDTO, associatedAgreementDetailsList, associatedAgreementsLoadList, associatedCodes, brokerBranchFranchiseGroup, brokerConsultantProductionClubStatus, calculatedProductionClubStatus, consultantCode, corpAddendumSigned, costCenter, currentAndFutureAgreementRoles, currentAndFutureIncentives, currentAndFutureSupervisorRoles, currentStatus, dedicatedSBFCConsultantType, deferredLoadingCompleted, distributionDetails, earlyDebitsIndicator, earlyDebitsReason, entity, faisLicense, fitPropWaiverAdviceCheck, fitPropWaiverCPDCheck, fitPropWaiverFAISAdviserCheck, fitPropWaiverFAISFSPCheck, fitPropWaiverIntermediaryServiceCheck, fitPropWaiverProductAccreditationCheck, fitPropWaiverRECheck, fitPropsegmentProperty, fixedDeductions, fixedDeductionsLoad, fixedEarnings, fixedEarningsLoad, franchisePoolAccount, franchisePoolAccountLoad, hasMedicalAidCredits, holdCorpCommission, includeInManpowerReporting, krollCheckProperty, lBFRemunerationCategory, lastFour, libertyTenure, manpower, manualProductionClubStatus, middleSix, monthlyGuaranteedAmount, myBankingNumber, network, organisationMidsix, partyOid, pastAgreementRoles, pastSupervisorRoles, paymentDetails, paymentSchedulerDTO, paymentSchedulerLoadDTO, personalServicesCompany, preauthLimitCategory, primaryCompanyContractedTo, productionClubStatus, propertyMap, providentFundDetail, salesCategory, scriptedAdvisorCheck, segment, soleProprietor, startDate, statusReason, stopStatementDistribution, subsidyNewIndustryAmount, subsidyNewIndustryEndDate, subsidyNewIndustryStartDate, subsidyNewIndustryType, supportType, suretyDetails, titularLevel, doNotCalcInterest, availableIncentives, belongsToCorpAddendumSigned, endDate, externalReference, lastFourReserved, middleSixReserved, personalServicesTrust, primaryAgreement, primaryAgreementDTO, primaryAgreementForced, providentFundBeneficiariesDTO, providentFundHistoricalValues, typeId, currentAndFutureHomeRoles, pastHomeRoles, employeeNumber);
	}
}
