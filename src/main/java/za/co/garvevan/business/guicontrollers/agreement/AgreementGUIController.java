/*
 * Works out which change requests an agreement-screen save needs and raises them through the GUI
 * request manager, and also serves those screens with lookups, checks and grid rows. The create,
 * maintain and terminate paths each collect request kinds from private is...Allowed predicates.
 * Each predicate compares one part of the edited MaintainAgreementDTO with the previous one, or
 * with an empty dummy, and the set then goes to raiseGuiRequest. Primary-agreement helpers combine
 * the validator's per-party division map with status rows of the party's other agreements, and
 * keep the chosen number in a field. Info messages build up in a list field until the screen reads
 * or clears them.
 */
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
import java.util.Collections;
import java.util.Iterator;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.business.guicontrollers.partymaintenance.PartyMaintenanceController;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.properties.CostCenterDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PartyAccountDetailsDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.UserActionType;
import za.co.garvevan.interfaces.agreements.distribution.DistributionTemplateKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.persistence.rating.entity.CostCenter;
import za.co.garvevan.persistence.rating.entity.DistributionDetails;
import za.co.garvevan.persistence.rating.entity.PreauthLimitCategory;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionValidationException;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.TerminateAgreementRequestConfiguration;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.interfaces.agreements.PrimaryAgreementDivisionType;
import java.util.Collection;
import org.apache.commons.lang.SerializationUtils;
import za.co.garvevan.common.exceptions.businessexceptions.InvalidConformanceTypeException;
import za.co.garvevan.dto.party.aqcdetail.AQCDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusAndStatusReasonFLO;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import javax.ejb.CreateException;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementPartnerRolesGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRoleGridDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateHistoryDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyNameAgreementFLO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.persistence.rating.entity.BankCode;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.DateUtil;
import za.co.garvevan.xml.queries.Query;
import za.co.garvevan.xml.queries.QueryHelper;
import java.math.BigDecimal;
import java.util.GregorianCalendar;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundRequestDetailDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailWithMyBankNumFLO;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.interfaces.agreements.AgreementStatusReasonType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import java.util.Calendar;
import za.co.garvevan.common.enums.PoolDrawOptionsEnum;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.ConsCodeGenerationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.fais.FAISLicensePanelGridDTO;
import za.co.garvevan.dto.agreement.properties.BankingDetailsHistoryDTO;
import za.co.garvevan.dto.databaseenum.FAISSupervisionTypeDBEnumDTO;
import za.co.garvevan.interfaces.agreements.ConsCodeType;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.persistence.agreement.entity.fastlane.PropertyFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.NewToIndustryValuesFLO;

/**
 * Stateless EJB that works out which request kinds a GUI edit needs, from a current and a previous
 * agreement. It then raises those requests through the GUI request manager.
 *
 * Stateless bean between the GUI and the agreement and party management beans. Most methods
 * delegate directly; a few build grid rows or choose values from several lookups.
 *
 * Stateless bean that the agreement screens call. Most methods pass straight through to the
 * injected managers and validators, so their rules and exceptions are those of the delegate.
 *
 * Stateless bean that answers agreement-screen questions. These cover agency pool state, pool draw
 * history, SRS monthly dates and payment scheduler history, and it passes validation and
 * permission checks on to their managers.
 */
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

	/**
	 * Same interface as partyEntityManager below. This one finds a party's linked agreements,
	 * party names for agreements, panel details for a consultant and UACF ids for party oids.
	 */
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

	/**
	 * Every raise method ends in raiseGuiRequest on this bean, passing the chosen request kinds
	 * together with the current and previous configuration DTOs.
	 */
	@EJB
	IGuiRequestManagement guiRequestManager;

	/**
	 * Source of every lookup list that getValidAgreementValues fills. It also supplies status
	 * transitions and the default preauth limit category.
	 */
	@EJB
	IValidAgreementValuesFactory validAgreementValuesFactory;

	@EJB
	IPreauthLimitCategoryEntityManager preauthLimitManager;

	/**
	 * Most validate methods pass straight to this validator. It is also the source of a party's
	 * division-to-primary-agreement map through getPrimaryAgreementMap(long).
	 */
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

	/**
	 * Used only by broadcastAgreement, which creates a bean from this home to read the logged-in
	 * user's security profile.
	 */
	@EJB
	private SecurityContextBPOHome securityContextBPOHome;

	/**
	 * Fills an AgreementDTO and its valid values for the build profile that belongs to a request
	 * kind; used by the three load...ForRequest methods.
	 */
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
	
	/**
	 * findLatestRequestOfKindForAgreement creates a bean from this home to fetch the full
	 * RequestVO for a request id found by the enquiry search.
	 */
	@EJB
	AgreementManagerBPOHome agreementManagerBPOHome;
	
	/**
	 * Reads SRS monthly calculation periods for getLibertyMonthDatesForCurrentYear and
	 * getNextLibertyMonthDates.
	 */
	@EJB
	private ICICalculationDateEntityManager calculationDateEntityManager;
	
	@EJB
	protected ISalesCategoriesMapEntityManager salesCategoriesMapEntityManager;
	
	@EJB
	protected ISecurityManagement securityManagement;

	
	/**
	 * Raw JDBC source for findStatusReasonForAgreementObjectId; each call opens its own connection
	 * and closes it in a finally block.
	 */
	@Resource(name = "AgreementDatasource")
	DataSource agreementDataSource;

	/**
	 * Read through getPrimaryAgreementMap() as a null test before a party's map is loaded. In
	 * these maps the keys are primary-agreement division kinds widened to long, and the values are
	 * agreement numbers.
	 */
	Map<Long, Long> primaryAgreementMap;
	/**
	 * Written by getPrimaryAgreementValForAgreement and getPrimaryAgmntValForAddAgreement and read
	 * back through getCurrPrimaryAgreementNumber; zero means no division primary was recorded by
	 * the last call.
	 */
	long currentPrimaryAgmtNumber;

	/**
	 * Compared against MaintainPaymentDetails in getBankingVerificationHistoryForAgreementNo to
	 * pick which property kinds that method lists.
	 */
	private RequestKindType requestKind;

	/**
	 * Filled by checkForInfoMessages while a maintain save is raised, then read by the screen
	 * through getInfoMessageList. Messages build up across saves until clearInfoMessageList
	 * empties the list or setInfoMessageList replaces it.
	 */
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
	 * Orders distribution details by distribution kind, ascending. Null details sort after all
	 * others, and after them come details with a null kind. Example: kinds [5, null, 2] sort to
	 * [2, 5, null].
	 */
	private Comparator<DistributionDetailDTO> distributionDetailComparator = new Comparator<DistributionDetailDTO>() {
		@Override
		public int compare(DistributionDetailDTO o1, DistributionDetailDTO o2) {

			// Two null details rank equal, so their relative order is left to the sort, which is
			// stable for Collections.sort.
			if (o1 == null && o2 == null) {
				return 0;
			}
			// A null first argument ranks after the second, which pushes null entries to the end
			// of the list.
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}

			// The same nulls-last rule is applied to the kind, so a detail without a kind follows
			// every detail that has one.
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

			// Both kinds are non-null here, so their natural ordering decides.
			return o1.getDistributionKind().compareTo(o2.getDistributionKind());

		}
	};

	/**
	 * Wraps each division string from the sales-category map in a SalesCategoryDTO with only the
	 * division set, keeping the order the entity manager returned.
	 */
	@Override
	public List<SalesCategoryDTO> getDivisions() {

		List<String> tempDivisions = null;
		tempDivisions = salesCategoriesMapEntityManager.getDivisions();

		List<SalesCategoryDTO> divisions = new ArrayList<SalesCategoryDTO>();
		SalesCategoryDTO dto = null;
		// One DTO per division string; a null list from the entity manager would throw here.
		for (String division : tempDivisions) {
			dto = new SalesCategoryDTO();
			dto.setDivision(division);
			divisions.add(dto);

		}
		return divisions;
	}

	/**
	 * Converts each sales-category row of the division into a DTO carrying the category name,
	 * agreement kind and kind id, in row order.
	 */
	@Override
	public List<SalesCategoryDTO> getSalesCategories(String srsDivision) {

		List<SalesCategoriesMapEntity> tempSalesCategories = null;
		tempSalesCategories = salesCategoriesMapEntityManager
				.getSalesCategories(srsDivision);

		List<SalesCategoryDTO> salesCategories = new ArrayList<SalesCategoryDTO>();
		SalesCategoryDTO dto = new SalesCategoryDTO();

		// A fresh DTO is built per row, so the list never shares instances between categories.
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
	 * Finds the agreement kind and kind id for the selected sales category. The parallel
	 * name/kind/id lists are read by building a multi-valued map and parsing its string form.
	 */
	@Override
	public List<SalesCategoryDTO> getKindTypeDescription(
			List<SalesCategoryDTO> salesCategories, String selectedSalesCategory) {

		String value = "";
		MultiValueMap map = new MultiValueMap();
		SalesCategoryDTO dto = new SalesCategoryDTO();

		List<SalesCategoryDTO> agreementTypeList = new ArrayList<SalesCategoryDTO>();

		// MultiValueMap keeps every value put under a key, so each sales category collects its
		// kind name and then its kind id in that order.
		for (SalesCategoryDTO listItr : salesCategories) {
			map.put(listItr.getSalesCategory(), listItr.getAgreementKind());
			map.put(listItr.getSalesCategory(), listItr.getAgreementKindId());
		}

		Set<String> keys = map.keySet();
		for (String key : keys) {
			// The match ignores case, and selectedSalesCategory must be non-null because
			// equalsIgnoreCase is called on it.
			if (selectedSalesCategory.equalsIgnoreCase(key)) {
				// The collection prints as its values in brackets. For one row with kind "Agent"
				// and id 3 this gives "[Agent, 3]".
				value = map.get(key).toString();

				value = value.replace("[", "");
				value = value.replace("]", "");

				// After the brackets are stripped, "Agent, 3" splits into "Agent" and " 3". The
				// kind keeps any text before the first comma, and the id is trimmed and parsed as
				// an int.
				String[] tempValues = value.split(",");

				// Only the first kind/id pair is read. If a category appeared in several input
				// rows, the later pairs in the same collection are ignored.
				String agreementKind = tempValues[0];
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
	 * Returns the screen-section settings that the sales-category map holds for one category and
	 * agreement kind id, as a SalesCategoryDTO.
	 */
	@Override
	public SalesCategoryDTO getSalesCategoryScreensMapping(String salesCategory, int agreementKindId, String partyType) {

		List<SalesCategoriesMapEntity> tempSalesCategoryScreensMapping = null;
		tempSalesCategoryScreensMapping = salesCategoriesMapEntityManager
				.getSalesCategoryScreensMapping(salesCategory, agreementKindId);

		SalesCategoryDTO screenMappingDTO = new SalesCategoryDTO();

		// Each row overwrites the DTO, so with several rows the last one wins; with no rows the
		// caller gets an empty DTO whose fields are all unset.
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
	 * In add mode every sales category is offered. In edit mode the list is narrowed to the
	 * division and kind, and falls back to the kind alone when the division yields nothing.
	 * Example: a division with no rows for kind 7 returns the categories listed for kind 7.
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
			
			if (ret.size() == 0) {
				// We haven't found sales categories for a given division - load the ones for the kind only
				ret = salesCategoriesMapEntityManager.getFilteredSalesCategoriesOnKind(kind);
			}
		}

		return ret;
	}

	/**
	 * Convenience overload that loads every list group into a new ValidValuesDTO by using the ALL
	 * profile.
	 */
	@Override
	public ValidAgreementValuesDTO getValidAgreementValues(
			AgreementDTO agreement) {
		return getValidAgreementValues(agreement, null,
				AgreementDTOBuildProfile.ALL);
	}

	/**
	 * Fills only the lists that are still null in validValues, so a DTO passed back in keeps its
	 * earlier lists and skips the lookups. ALL loads both groups below, CORE only the first,
	 * MAINTAIN_AGREEMENT only the second.
	 */
	@Override
	public ValidAgreementValuesDTO getValidAgreementValues(
			AgreementDTO agreement, ValidAgreementValuesDTO validValues,
			AgreementDTOBuildProfile loadProfile) {
		ValidAgreementValuesDTO ret = (validValues == null ? new ValidAgreementValuesDTO()
				: validValues);
		// A null profile means CORE, so callers that pass no profile get only the commission and
		// pre-issue lists.
		if (loadProfile == null) {
			loadProfile = AgreementDTOBuildProfile.CORE;
		}

		// With no agreement nothing is loaded, not even the lists that do not depend on it; the
		// possibly new DTO is returned as is.
		if (agreement == null) {
			return ret;
		}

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
			// Unlike the lists below, the status transitions are worked out again on every call,
			// because they depend on the agreement's current status.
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

			// Early-debit reasons depend on the agreement but, like the other lists, are loaded
			// only while still null, so a reused DTO keeps the list from its first load.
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

			// The default preauth category is replaced on every call because it is derived from
			// the agreement passed in.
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
            
			// Medical-date values are built from the agreement and cached the same way as the list
			// above.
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
	 * Builds the statuses the screen may select: the factory's transitions for the current status,
	 * plus the current status itself so it stays selectable.
	 */
	private List<ActualLifeCycleStatusDTO> getValidAgreementStatusList(
			AgreementDTO agreement) {
		List<ActualLifeCycleStatusDTO> validTransitions = new ArrayList<ActualLifeCycleStatusDTO>();
		// An agreement with no current status gets an empty list.
		if (agreement.getCurrentStatus() != null) {
			// The HashSet drops a current status that the factory also listed, so the returned
			// order follows hashing, not the factory.
			Set<ActualLifeCycleStatusDTO> statusTransitionsSet = new HashSet<ActualLifeCycleStatusDTO>();
			List<ActualLifeCycleStatusDTO> validTransitionsForStatus = validAgreementValuesFactory
					.getValidTransitionsForStatusId(agreement.getCurrentStatus().getSpecId());
			// If the factory has no transitions, even the current status is left out and the list
			// stays empty.
			if (validTransitionsForStatus != null) {
				statusTransitionsSet.addAll(validTransitionsForStatus);
				statusTransitionsSet.add(agreement.getCurrentStatus());

			}
			validTransitions.addAll(statusTransitionsSet);

		}
		return validTransitions;
	}

	/**
	 * Thin pass-through; the agreement manager's DataNotFoundException reaches the caller
	 * unchanged.
	 */
	@Override
	public AgreementDTO getAgreementDTOForObjectOID(long id)
			throws CommunicationException, DataNotFoundException {
		return agreementManagement.getAgreementWithObjectOID(id);
	}

	/**
	 * For each request kind whose data has not been loaded yet, asks the builder to fill the
	 * agreement for that kind's profile. This method does not itself add the kind to the completed
	 * set.
	 */
	@Override
	public AgreementDTO loadDeferredDataForRequest(AgreementDTO agreementDTO,
			AgreementDTO beforeImage,
			ValidAgreementValuesDTO validAgreementValues,
			RequestKindType... requestKindTypes) throws CommunicationException,
			DataNotFoundException {

		for (RequestKindType requestKind : requestKindTypes) {
			// The completed set stops a second build for a kind, so the caller may pass kinds that
			// were already loaded.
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

	/**
	 * Builds only the valid values for each requested kind. It skips the completed-set check of
	 * the deferred variant and uses the four-argument builder call with true.
	 */
	@Override
	public AgreementDTO loadValidValuesForRequest(AgreementDTO agreementDTO,
			ValidAgreementValuesDTO validAgreementValues,
			RequestKindType... requestKindTypes) throws CommunicationException,
			DataNotFoundException {

		for (RequestKindType requestKind : requestKindTypes) {
			AgreementDTOBuildProfile profile = AgreementDTOBuildProfile
					.getLoadProfileForRequestKind(requestKind);
			agreementDTOBuilder.buildValidAgreementValuesOnly(agreementDTO,
					validAgreementValues, profile, true);

		}
		return agreementDTO;
	}

	/**
	 * Same as loadValidValuesForRequest, but kinds already in the agreement's completed set are
	 * skipped and the three-argument builder call is used.
	 */
	@Override
	public AgreementDTO loadDeferredValidValuesForRequest(
			AgreementDTO agreementDTO,
			ValidAgreementValuesDTO validAgreementValues,
			RequestKindType... requestKindTypes) throws CommunicationException,
			DataNotFoundException {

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

	private void processDeferredProperties(AgreementDTO agreementDTO,
			RequestKindType kindType) {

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

    /**
     * @return The <code>CostCenterDTO</code>s matching the partial value, empty if none could be found
     */
    @Override
    public List<CostCenterDTO> getCostCenterWithPartialValue(String costCenter) {
        // An empty list rather than null is returned when nothing matches.
        List<CostCenterDTO> ret = new ArrayList<CostCenterDTO>();
        List<CostCenter> costCenterList = this.costCenterManager.getCostCentersForPartialValue(costCenter);
        // The entity manager may return null for no match; that is treated the same as an empty
        // list.
        if (costCenterList != null) {
            for (CostCenter cost : costCenterList) {
                ret.add(convertCostCenterToCostCenterDTO(cost));
            }
        }

        return ret;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getCostCenterForValue(java.lang.String)
     */
    @Override
    public CostCenterDTO getCostCenterForValue(String costCenter) {
        // Null when the exact cost centre value is unknown.
        CostCenterDTO ret = null;
        CostCenter cost = this.costCenterManager.getCostCenterForValue(costCenter);
        if (cost != null) {
            ret = convertCostCenterToCostCenterDTO(cost);
        }

        return ret;
    }

    /**
     * The cost centre number is narrowed to int for the DTO, so it must fit in int range.
     */
    protected CostCenterDTO convertCostCenterToCostCenterDTO(CostCenter cost) {
        if (cost == null) {
            return null;
        }
        return new CostCenterDTO((int) cost.getNumber(), cost.getCostCenter(), cost.getDescription());
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController
     *      #getPropertySpecsForAgreementSpecification(long)
     */
    @Override
    public List<PropertySpecDTO> getPropertySpecsForAgreementSpecification(long specificationID) throws CommunicationException {

        return this.specManagement.getPropertySpecsForAgreementSpecification(specificationID);
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getPreauthLimitCategoryByID(java.lang.String)
     */
    @Override
    public PreauthLimitCategoryDTO getPreauthLimitCategoryByID(String id) {
        // A null id or an unknown id both give null rather than an exception.
        PreauthLimitCategoryDTO ret = null;
        if (id == null) {
            return ret;
        }
        PreauthLimitCategory category = this.preauthLimitManager.getPreauthLimitCategoryByID(id);
        if (category == null) {
            return ret;
        }
        // The DTO copies category name, property kind id and preauth limit from the entity.
        ret = new PreauthLimitCategoryDTO(category.getCategory(), category.getPropertyKindId(), category.getPreauthLimit());

        return ret;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getPartyAccountDetails(long)
     */
    @Override
    public PartyAccountDetailsDTO getPartyAccountDetails(long agreementNumber) throws CommunicationException {

        // The agreement number is set before the lookups, so a DTO is returned even when neither
        // lookup finds anything and both return null.
        PartyAccountDetailsDTO ret = new PartyAccountDetailsDTO();
        ret.setAgreementNumber(agreementNumber);
        // Both lookups share one try block. If the second throws DataNotFoundException, the name
        // already set is discarded and the method returns null.
        try {
            // Get the party name from SRS
            ResultPartyDTO resultParty = this.partyManagement.findPartyIntermediaryWithAgreementNr(agreementNumber);
            if (resultParty != null) {
                ret.setName(resultParty.getName());
            }
            // Get the consultant code
            ResultAgreementDTO resultAgreement = this.agreementManagement.findAgreementWithSRSAgreementNr(agreementNumber);
            if (resultAgreement != null) {
                ret.setConsultantCode(resultAgreement.getConsultantCode());
                ret.setStatus(resultAgreement.getAgreementStatus());
            }

            return ret;
        } catch (CommunicationException e) {
            // Communication failures go back to the caller, unlike not-found, which is logged and
            // returned as null.
            throw e;
        } catch (DataNotFoundException e) {
            logger.fatal("Could not find the party for the specified agreement number: " + agreementNumber);

            return null;
        }

    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.
     *      IAgreementGUIController#getDistributionDetails(int,
     *      za.co.garvevan.dto.agreement.properties .DistributionTemplateDTO)
     */
    @Override
    public List<DistributionDetailDTO> getDistributionDetails(int agreementKind, DistributionTemplateDTO distributionTemplate ) {
        List<DistributionDetails> ret = null;
        // Details are only looked up for a saved template, that is, one with a non-null id.
        if ((distributionTemplate != null) && (distributionTemplate.getId() != null)) {
            // The agreement kind chooses which template kind and description kind are used; kinds
            // without a template kind get an empty list.
            DistributionTemplateKindType templateKind = DistributionTemplateKindType.getKindForAgreementKind(agreementKind);
            if (templateKind == null) {
                return Collections.emptyList();
            }

            // The template id is narrowed to int for the lookup.
            return getDistributionDetails(distributionTemplate.getId().intValue(), templateKind.getTemplateKind().getKind(), templateKind
                .getDescriptionKind().getKind());
        }

        return Collections.emptyList();
    }

    /**
     * Internal method. Retrieves the <code>DistributionDetail</code>s for the specified template id and kind
     *
     * @return List of <code>DistributionDetailDTO</code>s
     */
    private List<DistributionDetailDTO> getDistributionDetails(int templateId, int templateDescriptionKind,
        int distribKindDescriptionKind) {

        // Turns each DistributionDetails row into a DTO of distribution-kind description, factor
        // and payment schedule, then sorts by kind with nulls last.
        List<DistributionDetailDTO> ret = new ArrayList<DistributionDetailDTO>();

        List<DistributionDetails> list = this.distributionDetailsManager.getDistributionDetailsForTemplateID(templateId,
            templateDescriptionKind, distribKindDescriptionKind);
        if (list != null) {
            for (DistributionDetails detail : list) {
                ret.add(new DistributionDetailDTO(detail.getDistribKindDescription(), detail.getFactor(), detail.getPaymentSchedule()));
            }
        }

        Collections.sort(ret, this.distributionDetailComparator);
        return ret;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement
     *      .IAgreementGUIController# getRequestsPendingAuthorisation(za.co.garvevan.dto.agreement.AgreementDTO
     */
    @Override
    public List<RequestDTO> getRequestsPendingAuthorisation(AgreementDTO agreementDTO) {
        // An unsaved agreement (id 0) cannot have requests, so the request store is not queried.
        if (agreementDTO == null || agreementDTO.getId() == 0) {
            return Collections.emptyList();
        }
        // Only requests waiting for authorisation are wanted, and only those of the two maintain
        // kinds below.
        RequestStatusEnumeration[] statuses = new RequestStatusEnumeration[]{
            RequestStatusEnumeration.REQUIRESAUTHORISATION
        };
        RequestKindEnumeration[] kinds = new RequestKindEnumeration[]{
            RequestKindEnumeration.MAINTAININTERMEDIARYAGREEMENT, RequestKindEnumeration.MAINTAINDISTRIBUTIONDETAILS
        };
        try {
            List<RequestDTO> requests = agreementManagement.getRequestsForAgreementStatusAndKinds(new ApplicationContext(),
                agreementDTO.getId(), kinds, statuses);
            // A null list from the manager is returned as an empty list.
            if (requests != null) {
                return requests;
            }
            return Collections.emptyList();
        }

        catch (DataNotFoundException e) {
            // Not-found from the manager is raised as a CommunicationException, so the caller sees
            // a failure rather than an empty list.
            throw new CommunicationException("Could not find requests for the specified agreement [" + agreementDTO.getId() + "]", e);
        }
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.
     *      IAgreementGUIController
     *      #createNewAgreementDTO(za.co.garvevan.interfaces.agreements.AgreementKindType)
     */
    @Override
    public AgreementDTO createNewAgreementDTO(AgreementKindType kind) {
        // Builds a fresh AgreementDTO for the add-agreement screen. Sub-DTOs are created up front
        // so the screen can bind to them, then status, preauth category and spec-driven properties
        // are filled.
        if (kind == null) {
            throw new IllegalArgumentException("AgreementKindType must be specified");
        }
        AgreementDTO agreementDTO = new AgreementDTO();
        agreementDTO.setAssociatedCodes(new AgreementCodesDTO());
		// Only AGENT agreements start with a provident fund detail, which later makes
		// isMaintainProvidentFundDetailAllowed report a change on the create path.
		if(kind==AgreementKindType.AGENT){
			agreementDTO.setProvidentFundDetail(new ProvidentFundDetailDTO());
		}
        agreementDTO.setFaisLicense(new FAISLicenseDTO());
        agreementDTO.setFranchisePoolAccount(new FranchisePoolAccountDTO());
        agreementDTO.setPaymentSchedulerDTO(new PaymentSchedulerDTO());
        // The scheduler is marked as new and as an ADD action, since no scheduler exists yet for
        // an unsaved agreement.
        agreementDTO.getPaymentSchedulerDTO().setExistingScheduler(false);
        agreementDTO.getPaymentSchedulerDTO().setActionTypeForCalScheduler(UserActionType.ADD);
        agreementDTO.setSpecificationId(kind.getSpecificationId());
        agreementDTO.setKind(kind.getKind());
        agreementDTO.setAdvisorQualityCodeDTO(new AdvisorQualityCodeDTO());

        // Both flags start as FALSE rather than null so comparisons and the screen see a definite
        // value.
        agreementDTO.setIncludeInManpowerReporting(Boolean.FALSE);
        agreementDTO.setPrimaryAgreement(Boolean.FALSE);
        agreementDTO.setPrimaryAgreementDTO(new PrimaryAgreementDTO());
        agreementDTO.setAgencyPoolAccountDetailDTO(new AgencyPoolAccountDetailDTO());
        ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO = new ProvidentFundBeneficiariesDTO();
        // The beneficiaries list starts empty so later comparisons and screens can iterate it
        // without a null check.
        providentFundBeneficiariesDTO.setProvidentFundBeneficiaryDetailsList(new ArrayList<>());
        agreementDTO.setProvidentFundBeneficiariesDTO(providentFundBeneficiariesDTO);

        // Now lookup the actual lifecycle (actually just lookup InProgress, because when we create an agreement this
        // will be the state
        List<ActualLifeCycleStatusDTO> actualLifeCycleStatusList = specManagement
            .getActualLifeCycleStatusesForAgreementSpecification(agreementDTO.getSpecificationId());
        if (actualLifeCycleStatusList != null) {
            for (ActualLifeCycleStatusDTO actualLifeCycleStatus : actualLifeCycleStatusList) {
                // The status is matched by the exact, case-sensitive name; if no status of that
                // name exists, the current status stays unset.
                if (actualLifeCycleStatus.getName().equals("InProgress")) {
                    agreementDTO.setCurrentStatus(actualLifeCycleStatus);
                    break;
                }
            }

        }

        // The category is cleared, then filled with the default that the factory works out from
        // this DTO as built so far.
        agreementDTO.setPreauthLimitCategory(null);
        PreauthLimitCategoryDTO defaultCategory = getDefaultPreauthLimitCategory(agreementDTO);
        agreementDTO.setPreauthLimitCategory(defaultCategory);

        // The property specs of the agreement's specification decide which properties the
        // converter creates on the new DTO.
        List<PropertySpecDTO> specs = getPropertySpecsForAgreementSpecification(agreementDTO.getSpecificationId());

        try {
            // Populates properties from the specs with no source agreement, then runs the property
            // conversion on the populated DTO; the order matters because the second call reads
            // what the first created.
            agreementConverter.populateAgreementDTO(agreementDTO, null, specs);
            agreementConverter.processPropertyConversionForPopulatedAgreement(agreementDTO);

        } catch (CommunicationException e) {
            // Checked failures from the converter are rethrown as an unchecked SystemException
            // with the original as cause.
            SystemException sys = new SystemException();
            sys.initCause(e);
            throw sys;

        } catch (ConformanceTypeException e) {
            SystemException sys = new SystemException();
            sys.initCause(e);
            throw sys;
        }
        return agreementDTO;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getPartyDTO(long)
     */
    @Override
    public PartyDTO getPartyDTO(long partyOID) throws DataNotFoundException {
        // Thin pass-through by object oid; not-found reaches the caller.
        return this.partyManagement.getPartyDTOWithObjectOid(partyOID);
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement#
     *      raiseCreateAgreementRequest
     *      (za.co.garvevan.dto.userprofiles.ISessionUserProfile
     *      ,za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO
     *      ,za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO)
     */
    @Override
    public RaiseGuiRequestResultDTO raiseCreateAgreementRequest(ISessionUserProfile sessionUserProfile,
        MaintainAgreementDTO maintainAgreementDTO, MaintainPartyDTO maintainPartyDTO)
        throws ValidationException, RequestException {

        // Collects every request kind the create may raise; the set removes duplicates when
        // several checks add the same kind.
        Set<RequestKindType> allowableRequestKinds = new HashSet<RequestKindType>();

        // Party Details
        if (maintainPartyDTO == null || maintainPartyDTO.getPartyDTO() == null) {
            // A create always needs party data, so a missing party DTO stops the request before
            // anything is raised.
            throw new ValidationException("One can not create an agreement without a party");
        }

        // The party maintenance controller compares the party with its before image and reports
        // which of the six candidate party request kinds apply, given the agreement kind.
        PartyMaintenanceController.PartyRequestDetails requestDetails = this.partyMaintenanceController.getPartyRequestDetailsForRequest(maintainPartyDTO
            .getPartyDTO(), sessionUserProfile, maintainPartyDTO.getPartyDTObeforeImage(), new RequestKindType[]{
            RequestKindType.MaintainPartyDetails, RequestKindType.MaintainOrganisationKnownAsName,
            RequestKindType.MaintainPartyWithApproval, RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails, RequestKindType.MaintainPaymentDetails
        }, true, maintainAgreementDTO.getAgreementKindType());
        // Party request kinds are added only when the controller found the party changed.
        if (requestDetails.isObjectModified()) {
            allowableRequestKinds.addAll(Arrays.asList(requestDetails.getRequestKindsToRaise()));
        }
        // Medical Aid Details
        if(isMaintainMedicalAidRequestAllowedForAddAgreement(maintainPartyDTO.getMedicalAidDetailDTO(), maintainPartyDTO.getMedicalAidDetailDTOBeforeImage())){
            allowableRequestKinds.add(RequestKindType.MaintainMedicalAidDetails);
        }

        // These four kinds are raised on every create, whatever the user filled in.
        allowableRequestKinds.add(RequestKindType.CreateAgreement);
        allowableRequestKinds.add(RequestKindType.MaintainAgreementCodes);
        allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);
        // Only allow create FAIS when completing fields
        if (isMaintainFAISDetailsRequestAllowedForAddAgreement(maintainAgreementDTO.getAgreementDTO())) {
            allowableRequestKinds.add(RequestKindType.MaintainFAISLicense);
        }
        allowableRequestKinds.add(RequestKindType.ActivateAgreement);


        // Build a dummy object and send to compare functions in order to get
        // the complete set of allowable request kinds
        // This dummy object contains empty lists rather than null.
        MaintainAgreementDTO dummy = new MaintainAgreementDTO();

        // The dummy has empty role, home-role and associated-agreement lists, so the comparisons
        // below see every current entry as new. Its other parts stay null; for example a current
        // provident fund detail against the dummy's null detail counts as a change.
        AgreementDTO agmtDummy = new AgreementDTO();
        agmtDummy.setCurrentAndFutureAgreementRoles(new ArrayList<>(0));
        agmtDummy.setCurrentAndFutureHomeRoles(new ArrayList<>(0));
        agmtDummy.setAssociatedAgreementDetailsList(new ArrayList<>());
        dummy.setAgreementDTO(agmtDummy);
        // Agreement Details
        if (isAgreementHomeRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementHome);
        }

        // Pension Details
        if (isMaintainProvidentFundDetailAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainProvidentFundOptions);
        }

        // Branch Details
        if (isBranchTransferRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.BranchTransfer);
        }
        // Association Hierarchy
        if (isAgreementHierarchyRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementHierarchy);
        }
        // Supervised By Details
        if (isAgreementServicingRelationshipsRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementServicingRelationships);
        }
        // Associated Agreements
        if (isMaintainAssociatedAgreementRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAssociatedAgreements);
        }

        // Advisor Quality Code
        if (maintainAgreementDTO.getScreenMappings().getAQCDetails() != 0 && isMaintainAdvisorQualityCodeRequestAllowedForAddAgreement(maintainAgreementDTO)) {
            allowableRequestKinds.add(RequestKindType.MaintainAdvisorQualityCode);
        }

        // Maintain Agreement Supervisors
        if (maintainAgreementDTO.getScreenMappings().getFAISDetails() != 0
            && isMaintainAgreementSupervisors(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementSupervisors);
        }

        // With a null previous agreement, every property that the specification defines and the
        // agreement holds is recorded as modified.
        setModifiedProperties(maintainAgreementDTO, null);

        maintainAgreementDTO.setLoggedInPartyId(sessionUserProfile.getPartyOid());

        // The configuration carries both the agreement and the party DTOs to the request manager.
        CreateAgreementRequestConfigurationDTO createAgreementDTO = new CreateAgreementRequestConfigurationDTO(maintainAgreementDTO,maintainPartyDTO);

        try {
            // A party oid of 0 marks a party not yet saved, which picks the plain CreateAgreement
            // flow and passes no party oid; otherwise the party is maintained in the same request.
            boolean firstAgreement = maintainPartyDTO.getPartyDTO().getOid() == 0L;
            ApplicationContext applicationContext = new ApplicationContext();
            // The request context user id is the logged-in party oid as text.
            applicationContext.setUserid("" + sessionUserProfile.getPartyOid());
            GuiRequestKindType guiRequestKindType = firstAgreement ? GuiRequestKindType.CreateAgreement : GuiRequestKindType.CreateAgreementWithMaintainParty;
            RaiseGuiRequestResultDTO request = this.guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile,
                null, maintainPartyDTO.getPartyDTO() != null && maintainPartyDTO.getPartyDTO().getOid() > 0 ? Long.valueOf(maintainPartyDTO.getPartyDTO().getOid()) : null,
                guiRequestKindType, allowableRequestKinds.toArray(new RequestKindType[0]), createAgreementDTO, null);
            return request;
        } catch (RequestConfigurationException e) {
            // A bad request configuration is rethrown as a CommunicationException carrying the
            // same message.
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    /**
     * The controller assumes that the sessionUserProfile is of the logged in user.
     * 
     * @throws DataNotFoundException
     * @throws ValidationException
     * @throws RequestException
     */
    @Override
    public RaiseGuiRequestResultDTO raiseMaintainAgreementRequest(ISessionUserProfile sessionUserProfile, Long partyOid,
            MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO, RequestKindType requests[])
            throws ValidationException, DataNotFoundException, RequestException {
        syncDeferredLoading(maintainAgreementDTO, previousMaintainAgreementDTO);

        /*
         * Need to assess whether the primary agreement was changed to the correct id
         */
        maintainAgreementDTO = assessMaintainPrimaryAgreement(maintainAgreementDTO);

        // The full set of kinds whose data changed between the two agreements; it is empty when
        // there is no previous agreement.
        Set<RequestKindType> allowableRequestKinds = getAllowableRequestsForMaintainAgreement(maintainAgreementDTO,
                previousMaintainAgreementDTO);

        // A caller's list narrows the set to the intersection. Example: computed {MaintainPaysTo,
        // MaintainAgreementCodes} with requests [MaintainPaysTo] leaves {MaintainPaysTo}.
        if (requests != null) {
            allowableRequestKinds.retainAll(Arrays.asList(requests));
        }

        // An empty set means nothing changed, or nothing the caller asked for, and the user is
        // told to cancel instead of saving.
        if (allowableRequestKinds == null || allowableRequestKinds.size() == 0) {
            throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
        }
        try {
            ApplicationContext applicationContext = new ApplicationContext();
            applicationContext.setUserid("" + sessionUserProfile.getPartyOid());

            maintainAgreementDTO.setLoggedInPartyId(sessionUserProfile.getPartyOid());
            // Setup fills the modified-property list that the single-property check below reads,
            // so it must run before that check.
            setupMaintainAgreementDTO(maintainAgreementDTO, previousMaintainAgreementDTO);

            // May add a FAIS-category warning to the info message list; the save goes ahead either
            // way.
            checkForInfoMessages(maintainAgreementDTO, previousMaintainAgreementDTO);

            boolean executeRequest = false;

            List modifiedProperies = maintainAgreementDTO.getModifiedProperties();

            // Only a save that changed exactly one property is examined for the check-done
            // shortcut.
            if (modifiedProperies != null && modifiedProperies.size() == 1) {
                PropertyDTO propertyDTO = (PropertyDTO) maintainAgreementDTO.getModifiedProperties().get(0);

                // The flag is set only when that property is of the check-done kind named here and
                // the intermediary-agreement request is the only kind to raise.
                if (propertyDTO.getPropertyKind().getDescription().equals(PropertyKindEnumeration.KROLLCHECKDONE.getDescription())
                        && allowableRequestKinds.size() == 1
                        && allowableRequestKinds.iterator().next().equals(RequestKindType.MaintainIntermediaryAgreement)) {
                    maintainAgreementDTO.setOnlyKrollCheckChanged(true);
                }
            }

            // Both current and previous agreements are wrapped in configuration DTOs, so the
            // request manager can work with the two images.
            RaiseGuiRequestResultDTO request = guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile,
                    maintainAgreementDTO.getAgreementDTO().getId(), partyOid, GuiRequestKindType.MaintainAgreement,
                    allowableRequestKinds.toArray(new RequestKindType[] {}), new MaintainAgreementRequestConfigurationDTO(
                            maintainAgreementDTO), new MaintainAgreementRequestConfigurationDTO(previousMaintainAgreementDTO));

            return request;
        } catch (RequestConfigurationException e) {
            throw new CommunicationException(e.getMessage(), e);
        } catch (RequestException e) {
            // A validation failure raised inside request logic becomes a ValidationException with
            // its message, so the screen shows it as a user error; other request failures
            // propagate unchanged.
            if (e.getCause() instanceof LogicExecutionValidationException) {
                throw new ValidationException(((LogicExecutionException) e.getCause()).getMessage());
            }
            throw e;
        }
    }

    /**
     * Deferred loading hook; currently does nothing.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     * @throws CommunicationException
     * @throws DataNotFoundException
     */
    private void syncDeferredLoading(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) throws CommunicationException, DataNotFoundException {
    }

    /**
     * This method will set up any unique properties that needs to be added to the configuration before it is persisted.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    private void setupMaintainAgreementDTO(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // Agreement codes are prepared for the property store against the previous codes, or
        // against null when there are none.
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null
                && maintainAgreementDTO.getAgreementDTO().getAssociatedCodes() != null) {
            AgreementCodesDTO current = maintainAgreementDTO.getAgreementDTO().getAssociatedCodes();
            AgreementCodesDTO previous = previousMaintainAgreementDTO != null
                    && previousMaintainAgreementDTO.getAgreementDTO() != null
                    && previousMaintainAgreementDTO.getAgreementDTO().getAssociatedCodes() != null ? previousMaintainAgreementDTO
                    .getAgreementDTO().getAssociatedCodes() : null;
                    current.updateValuesForPropertyStore(previous);
        }

        // Modified properties, deductions and earnings are worked out here so the request
        // configuration carries them.
        setModifiedProperties(maintainAgreementDTO, previousMaintainAgreementDTO);
        setModifiedFixedDeductions(maintainAgreementDTO, previousMaintainAgreementDTO);
        setModifiedFixedEarnings(maintainAgreementDTO, previousMaintainAgreementDTO);

        // The previous pay-to type is kept on the DTO when the previous agreement had payment
        // details.
        if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null
                && previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails() != null) {
            maintainAgreementDTO.setPreviousPayToType(previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails()
                    .getPayto());
        }
    }

    /**
     * This method will set up modified fixed deductions
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    protected void setModifiedFixedDeductions(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // Marks each current fixed deduction that has no equal entry in the previous list as
        // modified; unchanged entries keep their flag.
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null
                || maintainAgreementDTO.getAgreementDTO().getFixedDeductions() == null) {
            return;
        }

        List<FixedDeductionDTO> modifiedFixedDeductions = new ArrayList<FixedDeductionDTO>();

        if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null
                && previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions() != null) {

            // removeAll uses equals, so an entry that matches any previous entry is dropped.
            // Example: current [A, B2] against previous [A, B] leaves B2, which is then flagged.
            modifiedFixedDeductions.addAll(maintainAgreementDTO.getAgreementDTO().getFixedDeductions());
            modifiedFixedDeductions.removeAll((previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions()));

            for (FixedDeductionDTO modified : modifiedFixedDeductions) {
                modified.setModified(true);
            }
        } else {
            modifiedFixedDeductions.addAll(maintainAgreementDTO.getAgreementDTO().getFixedDeductions());
        }
    }

    /**
     * This method will set up modified fixed earnings
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    protected void setModifiedFixedEarnings(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // Same rule as for fixed deductions, applied to fixed earnings.
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null
                || maintainAgreementDTO.getAgreementDTO().getFixedEarnings() == null) {
            return;
        }

        List<FixedEarningDTO> modifiedFixedEarnings = new ArrayList<FixedEarningDTO>();

        if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null
                && previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings() != null) {

            // Entries equal to some previous earning are removed, and the remaining changed or new
            // ones are flagged as modified.
            modifiedFixedEarnings.addAll(maintainAgreementDTO.getAgreementDTO().getFixedEarnings());
            modifiedFixedEarnings.removeAll((previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings()));

            for (FixedEarningDTO modified : modifiedFixedEarnings) {
                modified.setModified(true);
            }
        } else {
            modifiedFixedEarnings.addAll(maintainAgreementDTO.getAgreementDTO().getFixedEarnings());
        }
    }

    /**
     * Raises the terminate agreement request.
     * 
     * @throws RequestException
     */
    @Override
    public RaiseGuiRequestResultDTO raiseTerminateAgreementRequest(ISessionUserProfile sessionUserProfile, Long partyOid,
            MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) throws RequestException {
        // The set always holds TerminateIntermediaryAgreement for a non-null DTO, so unlike the
        // maintain path there is no empty-set check.
        Set<RequestKindType> allowableRequestKinds = getAllowableRequestsForTerminateAgreement(maintainAgreementDTO,
                previousMaintainAgreementDTO);
        try {
            ApplicationContext applicationContext = new ApplicationContext();
            applicationContext.setUserid("" + sessionUserProfile.getPartyOid());
            // Same setup as a maintain save: codes, modified lists and previous pay-to type are
            // prepared before raising.
            setupMaintainAgreementDTO(maintainAgreementDTO, previousMaintainAgreementDTO);
            // The terminate flow uses its own configuration type for both the current and previous
            // agreements.
            RaiseGuiRequestResultDTO request = guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile,
                    maintainAgreementDTO.getAgreementDTO().getId(), partyOid, GuiRequestKindType.TerminateAgreement,
                    allowableRequestKinds.toArray(new RequestKindType[] {}), new TerminateAgreementRequestConfiguration(
                            maintainAgreementDTO), new TerminateAgreementRequestConfiguration(previousMaintainAgreementDTO));

            return request;
        } catch (RequestConfigurationException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    /**
     * This method will get the modified properties and store it in the DTO for later reuse.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    private void setModifiedProperties(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // The list is null when there is no agreement DTO, and null is then stored as the modified
        // properties.
        List<PropertyDTO> list = getModifiedProperties(maintainAgreementDTO, previousMaintainAgreementDTO);
        maintainAgreementDTO.setModifiedProperties(list);
    }

    /**
     * Returns the properties that differ from the previous agreement, or null when there is no current agreement.
     */
    private List<PropertyDTO> getModifiedProperties(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        logger.debug("maintainagreement1=" + maintainAgreementDTO);
        logger.debug("previousMaintainAgreementDTO1=" + previousMaintainAgreementDTO);

        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null) {
            return null;
        }

        List<PropertyDTO> ret = new ArrayList<PropertyDTO>();

        // Walks the property kinds of the agreement's specification, so a property outside the
        // spec is never reported.
        List<PropertySpecDTO> propertySpecs = getPropertySpecsForAgreementSpecification(maintainAgreementDTO.getAgreementDTO()
                .getSpecificationId());

        for (PropertySpecDTO propertySpec : propertySpecs) {
            PropertyDTO currentProperty = agreementPropertyConverter.getPropertyOfKindFromAgreementDTO(
                    propertySpec.getPropertyKind(), maintainAgreementDTO.getAgreementDTO());

            // Kinds with no property on the current agreement are skipped, so a removed property
            // is not reported.
            if (currentProperty == null) {
                continue;
            }

            PropertyDTO previousProperty = null;

            // Without a previous agreement the previous property stays null, and every current
            // property is reported.
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null) {
                previousProperty = agreementPropertyConverter.getPropertyOfKindFromAgreementDTO(
                        propertySpec.getPropertyKind(), previousMaintainAgreementDTO.getAgreementDTO());
            }
            if (currentProperty instanceof TemporalPropertyDTO) {
                if (!((TemporalPropertyDTO) currentProperty).equals(previousProperty)) {
                    ret.add(currentProperty);
                }
                continue;
            }
            // A property goes in the list when its equals reports a difference from the previous
            // property of the same kind, including when the previous one is missing.
            if (!currentProperty.equals(previousProperty)) {
                ret.add(currentProperty);
            }
        }

        return ret;
    }

    /**
     * This will return set of request that might possibly executed.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     * @return the allowable request kinds, empty when there is nothing to compare
     */
    private Set<RequestKindType> getAllowableRequestsForMaintainAgreement(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // Each check looks at one part of the agreement and adds its kind on its own; the set
        // removes duplicates such as MaintainAgreementHierarchy, which two checks can add.
        Set<RequestKindType> ret = new HashSet<RequestKindType>();

        if (maintainAgreementDTO == null) {
            return ret;
        }

        // Without a previous agreement nothing is compared and the set stays empty, which makes
        // raiseMaintainAgreementRequest refuse the save.
        if (previousMaintainAgreementDTO != null) {

            if (isMaintainIntermediaryAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainIntermediaryAgreement);
            }

            if (isMaintainPaysToRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPaysTo);
            }

            if (isMaintainDistributionDetailsRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainDistributionDetails);
            }

            if (isPoolAccountRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPoolAccount);
            }

            if (isMaintainAgreementCodesRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementCodes);
            }
            if (isMaintainAssociatedAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAssociatedAgreements);
            }
            // A scheduler change uses the approval variant only when the do-not-pay indicator was
            // switched off; any other scheduler change uses the plain kind.
            if (isMaintainPaymentSchedulerAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                if (isPaymentSchedulerRequestWithApprovalTobeRaised(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                    ret.add(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval);
                } else {
                    ret.add(RequestKindType.MaintainPaymentSchedulerDetails);
                }
            }

            if (isMaintainFAISRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFAISLicense);
            }

            if (isMaintainFAISStatusRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFAISLicenseStatus);
            }

            if (isMaintainFixedDeductionsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedDeductionDetails);
            }

            if (isMaintainFixedEarningsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedEarningDetails);
            }

            // Home and branch transfer exclude each other, because the home check returns false
            // whenever a branch transfer applies.
            if (isAgreementHomeRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementHome);
            }

            if (isBranchTransferRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.BranchTransfer);
            }

            if (isAgreementServicingRelationshipsRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementServicingRelationships);
            }

            if (isAgreementHierarchyRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementHierarchy);
            }

            if (isMaintainAdvisorQualityCodeRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAdvisorQualityCode);
            }

            if (isMaintainMaxUpfronCommPercentRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainMaxUpfrontCommPercent);
            }

            if (isMaintainAgreementSupervisors(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementSupervisors);
            }

            // A change to supervisor roles other than serviced-by and supervised-by is raised as a
            // hierarchy request.
            if (isMaintainBusinessStakeholder(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementHierarchy);
            }

            if (isMaintainIncetivesAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainIncentiveDetails);
            }

            if (isMaintainProvidentFundDetailAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainProvidentFundOptions);
            }

            if (isMaintainCorpCommissionAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainCorpCommIndicator);
            }

            if (isMaintainPrimaryAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPrimaryAgreement);
            }

            if (isCreateServicingPanelRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.CreateServicingPanel);
            }

            if (isSetOverrideIntoPoolRateRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.SetOverrideIntoPoolRate);
            }

            if (isAdhocAgencyPoolDrawRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.AdhocAgencyPoolDraw);
            }

            if (isStopAgencyPoolTransferRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.StopAgencyPoolTransfer);
            }

            if (isCloseAgencyPoolRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.CloseAgencyPool);
            }

            if (isMaintainProvidentBeneficiariesRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainProvidentFundBeneficiaries);
            }

        }
        return ret;
    }

    /**
     * Checks whether the supervisor roles other than serviced-by and supervised-by have changed.
     */
    private boolean isMaintainBusinessStakeholder(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {

        // Copies the current supervisor roles and drops serviced-by and supervised-by ones,
        // leaving the rest, including business stakeholders, for comparison. The current list must
        // be non-null.
        List<AgreementRoleDTO> otherRoles = new ArrayList<AgreementRoleDTO>(maintainAgreementDTO.getAgreementDTO()
                .getCurrentAndFutureSupervisorRoles());
        for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
            if (role.getKind().longValue() == RoleKindType.ISSERVICEDBY.getKind()
                    || role.getKind().longValue() == RoleKindType.SUPERVISEDBY.getKind()) {
                otherRoles.remove(role);
            }
        }
        List<AgreementRoleDTO> otherRolesOld = new ArrayList<AgreementRoleDTO>();
        // A null previous list compares as empty, so every remaining current role counts as a
        // difference.
        if (previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles() != null) {
            otherRolesOld = new ArrayList<AgreementRoleDTO>(previousMaintainAgreementDTO.getAgreementDTO()
                    .getCurrentAndFutureSupervisorRoles());
            for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
                if (role.getKind().longValue() == RoleKindType.ISSERVICEDBY.getKind()
                        || role.getKind().longValue() == RoleKindType.SUPERVISEDBY.getKind()) {
                    otherRolesOld.remove(role);
                }
            }
        }

        // Any field difference reported by the comparison utility, with its flag set to true,
        // counts as a change.
        return ComparatorUtil.compareObjects(otherRoles, otherRolesOld, true).size() != 0;
    }

    //This method will return set of Request types that are allowed when terminating the given MaintainAgreement
    private Set<RequestKindType> getAllowableRequestsForTerminateAgreement(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        Set<RequestKindType> ret = new HashSet<RequestKindType>();
        if (maintainAgreementDTO == null) {
            return ret;
        }
        //Terminate intermediary is always allowed
        ret.add(RequestKindType.TerminateIntermediaryAgreement);
        // Only these five kinds of change ride along with a termination; other edits are not
        // raised here.
        if (previousMaintainAgreementDTO != null) {
            if (isMaintainDistributionDetailsRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainDistributionDetails);
            }
            if (isPoolAccountRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPoolAccount);
            }
            if (isMaintainFixedDeductionsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedDeductionDetails);
            }
            if (isMaintainFixedEarningsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedEarningDetails);
            }
            // On termination a scheduler change always needs approval, unlike the maintain path,
            // which checks the do-not-pay indicator first.
            if (isMaintainPaymentSchedulerAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval);
            }
        }
        return ret;
    }

    /**
     * True when the current deductions differ from the previous ones by the collection's equals,
     * or when there were none before; false when there are no current deductions.
     */
    private boolean isMaintainFixedDeductionsAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFixedDeductions() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions() != null) {
                return (!maintainAgreementDTO.getAgreementDTO().getFixedDeductions().equals(previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions()));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as fixed deductions, applied to fixed earnings.
     */
    private boolean isMaintainFixedEarningsAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFixedEarnings() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings() != null) {
                return (!maintainAgreementDTO.getAgreementDTO().getFixedEarnings().equals(previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings()));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the approval variant of the scheduler request. Both schedulers must be present, and
     * it returns true only when do-not-pay changed to false.
     */
    private boolean isPaymentSchedulerRequestWithApprovalTobeRaised(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        boolean doNotPayIndicatorChanged = false;
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
                //The 2 Payment scheduler DTO are compared here, if the value of do not pay indicator has changed, a request of Kindtypde MaintainPaymentSchedulerDetailsWithApproval is to be raised
                PaymentSchedulerDTO currentDto = maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                PaymentSchedulerDTO previousDto = previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                // Example: previous true and current false gives true, so approval is needed;
                // previous false and current true gives false, so the plain scheduler request is
                // raised.
                if (currentDto.isDoNotPay() != previousDto.isDoNotPay()) {
                    //The value has changed
                    doNotPayIndicatorChanged = true;
                }
                return doNotPayIndicatorChanged && !currentDto.isDoNotPay(); //If the do not pay indicator value is changed then return true only if the indicator value is false
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Home roles must differ, and the difference must not be a branch transfer; otherwise the
     * branch transfer kind covers it.
     */
    private boolean isAgreementHomeRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles(), previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles());
        if (diffs.size() == 0) {
            return false;
        }
        return !isBranchTransferRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO);
    }

    /**
     * Decides whether a home-role change is a branch transfer: a first set of home roles, a new
     * role with a different consultant code, or a changed consultant code.
     */
    private boolean isBranchTransferRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles(), previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles());
        boolean newRoleAdded = false;
        // Roles with an id of zero or less have not been saved yet, which marks an added home
        // role.
        for (AgreementHomeRoleDTO homeRole : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles()) {
            if (homeRole.getRoleID() <= 0) {
                newRoleAdded = true;
            }
        }
        if (diffs.size() == 0) {
            //No changes registered , do not do anything
            return false;
        } else {
            //See if the entire home role list is newly created
            if ((maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().size() > 0 &&
                    (previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles() == null || previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().size() == 0))) {
                //Entire home role list is newly created
                return true;
            } else {
                // Example: codes ["A", "B"] with a new role gives true; ["A", "a"] gives false
                // because the comparison ignores case, so the change is handled as home
                // maintenance.
                if (newRoleAdded && maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().size() > 1) {
                    //A home role was added: allowed only when the roles do not all share the first role's consultant code
                    String currentCode = maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().get(0).getConsultantCode();
                    for (AgreementHomeRoleDTO homeRole : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles()) {
                        if (!homeRole.getConsultantCode().equalsIgnoreCase(currentCode)) {
                            return true;
                        }
                    }
                    return false;

                } else {
                    // Without a new role, only a difference in the consultantCode field counts;
                    // other field changes are left to the home request.
                    for (ComparatorUtil.ObjectComparisonDifferences diff : diffs) {
                        if (diff.getFieldName().equalsIgnoreCase("consultantCode")) {
                            return true;
                        }
                    }
                    return false;
                }
            }

        }
    }

    /**
     * Compares only the serviced-by roles among the agreement roles; both role lists must be
     * non-null.
     */
    private boolean isAgreementServicingRelationshipsRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {

        List<AgreementRoleDTO> servicingRoles = new ArrayList<AgreementRoleDTO>();
        for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            // The boxed kind is unboxed for the comparison with the long kind.
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                servicingRoles.add(role);
            }
        }

        List<AgreementRoleDTO> servicingRolesOld = new ArrayList<AgreementRoleDTO>();
        for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                servicingRolesOld.add(role);
            }
        }

        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(servicingRoles, servicingRolesOld, true);
        if (diffs.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Compares every agreement role except serviced-by ones, which
     * isAgreementServicingRelationshipsRequestAllowed handles.
     */
    private boolean isAgreementHierarchyRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        List<AgreementRoleDTO> otherRoles = new ArrayList<AgreementRoleDTO>(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles());
        for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                otherRoles.remove(role);
            }
        }

        List<AgreementRoleDTO> otherRolesOld = new ArrayList<AgreementRoleDTO>(previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles());
        for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                otherRolesOld.remove(role);
            }
        }

        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(otherRoles, otherRolesOld, true);
        if (diffs.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * The fund details are compared field by field; a current detail with no previous one is
     * always a change, and no current detail never is.
     */
    private boolean isMaintainProvidentFundDetailAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getProvidentFundDetail() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getProvidentFundDetail() != null) {
                List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                        ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getProvidentFundDetail(), previousMaintainAgreementDTO.getAgreementDTO().getProvidentFundDetail(), true);
                return diffs.size() != 0;
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * Compares the hold-corporate-commission value, treating a null value as FALSE. Example:
     * current null against previous FALSE is no change.
     */
    private boolean isMaintainCorpCommissionAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getHoldCorpCommission() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getHoldCorpCommission() != null) {
                Boolean currHoldCorpCommValue = maintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue() == null ? Boolean.FALSE : (Boolean) maintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue();
                Boolean prevHoldCorpCommValue = previousMaintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue() == null ? Boolean.FALSE : (Boolean) previousMaintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue();
                return !currHoldCorpCommValue.equals(prevHoldCorpCommValue);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Any field difference in current and future incentives counts; a current list with no
     * previous list is always a change.
     */
    private boolean isMaintainIncetivesAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives() != null) {
                List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                        ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives(), previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives(), true);
                return diffs.size() != 0;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits FAIS edits from status edits. Two or more differences are a licence change. A single
     * difference counts only when the status is unchanged, so a pure status edit falls to the
     * status request instead.
     */
    private boolean isMaintainFAISRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
                List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                        ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getFaisLicense(), previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense(), true);

                if (diffs.size() > 1) {
                    return true;
                } else if (diffs.size() == 1 && maintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus() == previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainFAISStatusRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        // Status changes only apply to saved agreements (id above zero).
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null || maintainAgreementDTO.getAgreementDTO().getId() <= 0)
            return false;

        // The previous licence must exist and be saved; previousMaintainAgreementDTO and its
        // agreement must be non-null here because they are read before any null test.
        if (previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense() == null ||
                previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense().getOid() <= 0) {
            return false;
        }
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
                // The statuses are compared with ==, and a difference raises the status request.
                return !(maintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus() ==
                        previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus());
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Any difference by the scheduler's equals counts; a current scheduler with no previous one is
     * always a change.
     */
    private boolean isMaintainPaymentSchedulerAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
                //The 2 Payment scheduler DTO are compared here, any difference allows the request
                PaymentSchedulerDTO currentDto = maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                PaymentSchedulerDTO previousDto = previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                return !currentDto.equals(previousDto);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The two associated-agreement lists are compared with List.equals, which also takes order
     * into account.
     */
    private boolean isMaintainAssociatedAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList() != null) {
                //The 2 Associated Agreement List are compared here, if they are different then allow
                List<AssociatedAgreementDetailsDTO> currentDtos = maintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList();
                List<AssociatedAgreementDetailsDTO> previousDtos = previousMaintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList();
                return !currentDtos.equals(previousDtos);
            } else {
                //In case the previous list was null while the new list isn't , then this request is allowed
                return true;
            }
        }
        return false;
    }

    /**
     * Payment details are compared with PaysToDTO equals; current details with none before always
     * count as a change.
     */
    private boolean isMaintainPaysToRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {

        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getPaymentDetails() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails() != null) {
                PaysToDTO currentClone = maintainAgreementDTO.getAgreementDTO().getPaymentDetails();
                PaysToDTO previousClone = previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails();
                return !currentClone.equals(previousClone);
            } else {
                //It can only happen when the previous paydto values were null while the current has non null values
                return true;
            }
        }
        return false;
    }

    /**
     * Raises a primary-agreement request when at least one side is true and the two differ. The
     * previous value comes from the party's primary map and is never null. Example: current true,
     * previous false gives true; both false gives false.
     */
    private boolean isMaintainPrimaryAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        Boolean currentValue = maintainAgreementDTO.getAgreementDTO().isPrimaryAgreement();
        Boolean previousValue = getPreviousPrimaryAgreementVal(maintainAgreementDTO.getAgreementDTO());

        if ((currentValue != null && !currentValue.equals(Boolean.FALSE)) || (previousValue != null && !previousValue.equals(Boolean.FALSE))) {
            if (!Objects.equals(currentValue, previousValue))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Marks the agreement as primary when its division has no primary, or the division's primary
     * is not in force, and then attaches the party's broker primary summary.
     */
    private MaintainAgreementDTO assessMaintainPrimaryAgreement(MaintainAgreementDTO maintainAgreementDTO) throws ValidationException {
        // Without a party oid or a positive kind nothing is assessed and the DTO is returned
        // unchanged.
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null || maintainAgreementDTO.getAgreementDTO().getPartyOid() == null || maintainAgreementDTO.getAgreementDTO().getKind() <= 0)
            return maintainAgreementDTO;

        Map<Long, Long> primaryAgreementMap = null;
        // The local map is loaded from the validator only when the field getter reports no map;
        // otherwise the local stays null.
        if (getPrimaryAgreementMap() == null) {
            primaryAgreementMap = getPrimaryAgreementMap(maintainAgreementDTO.getAgreementDTO().getPartyOid());
            setPrimaryAgreementMap(primaryAgreementMap);
        }


        int agreementKind = maintainAgreementDTO.getAgreementDTO().getKind();
        PrimaryAgreementDivisionType divisionType = AgreementKindType.getAgreementKindType(agreementKind).getPrimaryAgreementDivisionType();
        // The in-force check decides only when the local map has a non-null entry for the
        // division; in every other case the agreement is marked primary.
        if (primaryAgreementMap != null && primaryAgreementMap.containsKey((long) divisionType.getKind()) && primaryAgreementMap.get((long) divisionType.getKind()) != null) {

            Long primaryAgmtNumber = primaryAgreementMap.get((long) divisionType.getKind());

            //The division's primary agreement is not in force, so this agreement becomes primary
            if (!isAgreementInForce(primaryAgmtNumber, agreementKind)) {
                maintainAgreementDTO.getAgreementDTO().setPrimaryAgreement(true);
            }
        } else {
            maintainAgreementDTO.getAgreementDTO().setPrimaryAgreement(true);
        }

        // The broker primary summary is recomputed from the party's agreements and replaces any
        // earlier one.
        PrimaryAgreementDTO primaryAgmDTO = determineContextPartiesPrimaryAgmtSOLOHCatchUP(maintainAgreementDTO.getAgreementDTO().getPartyOid());
        maintainAgreementDTO.getAgreementDTO().setPrimaryAgreementDTO(primaryAgmDTO);
        return maintainAgreementDTO;
    }

	/**
	 * True when the agreement's number is among the primary agreement numbers in the party's
	 * division map.
	 */
	private boolean getPreviousPrimaryAgreementVal(AgreementDTO agreementDTO) {
		Long currentAgmtNumber = null;
		Map<Long, Long> primaryAgmtMap = null;
		// Unsaved agreements or ones without a party are never primary.
		if (agreementDTO != null && agreementDTO.getId() > 0 && agreementDTO.getPartyOid() > 0) {
			try {
				currentAgmtNumber = Long.valueOf(agreementDTO.getId());
				Map<Long, Long> primaryAgreementMap = null;
				if (getPrimaryAgreementMap() == null) {
					primaryAgreementMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
					setPrimaryAgreementMap(primaryAgreementMap);
				}
				// The map is read from the validator here on every call, whatever the field getter
				// returned above.
				primaryAgmtMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
			} catch (ValidationException e) {
				// A validator failure becomes a SystemException, so callers of the primary checks
				// need not handle ValidationException.
				SystemException sys = new SystemException(
						"Exception occurred when trying to obtain Primary Agreement details.", 0, 0);
				sys.initCause(e);
				throw sys;
			}
			if (primaryAgmtMap != null && primaryAgmtMap.size() > 0) {
				// retrieve the Map values
				Collection<Long> primaryAgmtNumbers = primaryAgmtMap.values();
				if (primaryAgmtNumbers.contains(currentAgmtNumber)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public AgreementDTO getPrimaryAgreementValForAgreement(AgreementDTO agreementDTO) {
		// The kind is read before the null test below, so agreementDTO must be non-null.
		int currentKind = agreementDTO.getKind();
		// Cleared first, so a stale number from an earlier call never survives this one.
		setCurrPrimaryAgreementNumber(0);
		if (agreementDTO != null && agreementDTO.getId() > 0 && agreementDTO.getPartyOid() > 0
				&& agreementDTO.getKind() > 0) {
			Long currentAgmtNumber = Long.valueOf(agreementDTO.getId());
			Map<Long, Long> primaryAgreementMap = null;
			try {
				PrimaryAgreementDivisionType currDivisionType = AgreementKindType.getAgreementKindType(currentKind)
						.getPrimaryAgreementDivisionType();
				// The local map is filled only when the field getter reports no map, so the
				// division checks below run only in that case.
				if (getPrimaryAgreementMap() == null) {
					primaryAgreementMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
					setPrimaryAgreementMap(primaryAgreementMap);
				}
				if (primaryAgreementMap != null && primaryAgreementMap.size() > 0) {
					// An agreement already recorded as its division's primary is primary and not
					// forced.
					if (primaryAgreementMap.values().contains(currentAgmtNumber)) {
						agreementDTO.setPrimaryAgreement(true);
						agreementDTO.setPrimaryAgreementForced(false);
						return agreementDTO;
					} else {
						// Otherwise the division's recorded primary number is kept for
						// getCurrPrimaryAgreementNumber.
						if (primaryAgreementMap.keySet().contains(Long.valueOf(currDivisionType.getKind()))) {
							setCurrPrimaryAgreementNumber(
									primaryAgreementMap.get(Long.valueOf(currDivisionType.getKind())));
						}
					}
				}
			} catch (ValidationException e1) {
				SystemException sys = new SystemException(
						"Exception occurred when trying to obtain Primary Agreement details.", 0, 0);
				sys.initCause(e1);
				throw sys;
			}
			// Collects the party's other agreements in the same division, excluding this one, with
			// their single status row each.
			List<Long> partyAgreementNumbers = entityManager.findAllAgreementsLinkedToParty(agreementDTO.getPartyOid());
			List<AgreementStatusAndStatusReasonFLO> partyAgreementFlos = getAgreementsInPartyAndKind(
					partyAgreementNumbers, currentAgmtNumber, currentKind);
			if (null != partyAgreementFlos && partyAgreementFlos.size() > 0) {
				boolean isCurrentAgreementInForce = isAgreementInForce(currentAgmtNumber, currentKind);
				boolean isOtherAgmtInForce = isAgreementInForce(partyAgreementFlos);
				// Current in force and no other in force: primary, forced.
				if (isCurrentAgreementInForce && !isOtherAgmtInForce) {
					agreementDTO.setPrimaryAgreement(true);
					agreementDTO.setPrimaryAgreementForced(true);
					return agreementDTO;
				} else if (isCurrentAgreementInForce && isOtherAgmtInForce) {
					agreementDTO.setPrimaryAgreement(false);
					agreementDTO.setPrimaryAgreementForced(false);
					return agreementDTO;
				} else if (!isCurrentAgreementInForce && isOtherAgmtInForce) {
					agreementDTO.setPrimaryAgreement(false);
					agreementDTO.setPrimaryAgreementForced(true);
					return agreementDTO;
				} else if (!isCurrentAgreementInForce && !isOtherAgmtInForce) {
					agreementDTO = isPrimaryAgreement(agreementDTO, currentAgmtNumber, partyAgreementNumbers);
					return agreementDTO;
				} else {
					PrimaryAgreementDTO primaryAgmDTO = determineContextPartiesPrimaryAgmtSOLOHCatchUP(agreementDTO.getPartyOid());
					agreementDTO.setPrimaryAgreementDTO(primaryAgmDTO);
					return agreementDTO;
				}

			} else {
				// No other agreement in the division makes this one primary, forced.
				agreementDTO.setPrimaryAgreement(true);
				agreementDTO.setPrimaryAgreementForced(true);
				return agreementDTO;
			}
		}
		// Unsaved agreements, or ones without party or kind, are marked neither primary nor
		// forced.
		agreementDTO.setPrimaryAgreement(false);
		agreementDTO.setPrimaryAgreementForced(false);
		return agreementDTO;
	}

	/**
	 * Decides whether a new agreement of this kind should be primary: it is unless another
	 * agreement in its division is in force. It also records the division's current primary
	 * number, or 0.
	 */
	@Override
	public boolean getPrimaryAgmntValForAddAgreement(Map<Long, Long> primaryAgreementMap, int agreementKind,
			long partyOid) {
		boolean isCurrentAgreementInForce = false;
		Long primaryAgmtNumber = null;
		PrimaryAgreementDivisionType divisionType = AgreementKindType.getAgreementKindType(agreementKind)
				.getPrimaryAgreementDivisionType();
		// No recorded primary for the division: the party's agreements in that division decide.
		if (primaryAgreementMap == null || !primaryAgreementMap.containsKey(Long.valueOf(divisionType.getKind()))
				|| primaryAgreementMap.get(Long.valueOf(divisionType.getKind())) == null) {
			List<Long> partyAgreementNumbers = entityManager.findAllAgreementsLinkedToParty(partyOid);
			// Passing 0 as the current number means no agreement is excluded, since a new
			// agreement has no number yet.
			List<AgreementStatusAndStatusReasonFLO> partyAgreementFlos = getAgreementsInPartyAndKind(
					partyAgreementNumbers, 0, agreementKind);
			if (null != partyAgreementFlos && partyAgreementFlos.size() > 0) {
				boolean isOtherAgmtInForce = isAgreementInForce(partyAgreementFlos);

				// Agreements exist but none is in force, so the new one becomes primary.
				if (!isOtherAgmtInForce) {
					setCurrPrimaryAgreementNumber(0);
					return true;
				} else if (isOtherAgmtInForce) {
					setCurrPrimaryAgreementNumber(0);
					return false;
				} else {
					return false;
				}

			} else {
				// The party has no agreement in this division, so the new one is primary.
				setCurrPrimaryAgreementNumber(0);
				return true;
			}
		} else {
			// A recorded primary that is still in force keeps the role and the new agreement is
			// not primary; a lapsed one gives the role to the new agreement. Either way its number
			// is recorded.
			primaryAgmtNumber = primaryAgreementMap.get(Long.valueOf(divisionType.getKind()));
			isCurrentAgreementInForce = isAgreementInForce(primaryAgmtNumber, agreementKind);
			if (isCurrentAgreementInForce) {
				setCurrPrimaryAgreementNumber(primaryAgmtNumber);
				return false;
			} else {
				setCurrPrimaryAgreementNumber(primaryAgmtNumber);
				return true;
			}
		}
	}

	/**
	 * True only when this saved agreement's number is one of the values in the party's
	 * division-to-primary map.
	 */
	@Override
	public boolean isCurrentAgreementPrimary(AgreementDTO agreementDTO) {
		Long currentAgmtNumber = null;
		Map<Long, Long> primaryAgreementMap = null;
		if (agreementDTO != null && agreementDTO.getId() > 0 && agreementDTO.getPartyOid() > 0) {
			try {
				currentAgmtNumber = Long.valueOf(agreementDTO.getId());
				// The map is loaded only when the field getter reports none; otherwise the local
				// stays null and the method returns false.
				if (getPrimaryAgreementMap() == null) {
					primaryAgreementMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
					setPrimaryAgreementMap(primaryAgreementMap);
				}
			} catch (ValidationException e) {
				SystemException sys = new SystemException(
						"Exception occurred when trying to obtain Primary Agreement details.", 0, 0);
				sys.initCause(e);
				throw sys;
			}
			if (primaryAgreementMap != null && primaryAgreementMap.size() > 0) {
				// retrieve the Map values
				Collection<Long> primaryAgmtNumbers = primaryAgreementMap.values();
				if (primaryAgmtNumbers.contains(currentAgmtNumber)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * True when the current agreement codes differ from the previous ones, or when there were no
	 * previous codes; false without current codes.
	 */
	private boolean isMaintainAgreementCodesRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                          MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getAssociatedCodes() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null && previousMaintainAgreementDTO.getAgreementDTO().getAssociatedCodes() != null) {
			AgreementCodesDTO current = maintainAgreementDTO.getAgreementDTO().getAssociatedCodes();
			AgreementCodesDTO previous = previousMaintainAgreementDTO.getAgreementDTO().getAssociatedCodes();
			return !(current.equals(previous));
		}
		return true;
	}

	/**
	 * Compares deep copies made through serialisation, so the distribution template and everything
	 * it holds must be Serializable or the clone throws.
	 */
	private boolean isMaintainDistributionDetailsRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                               MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getDistributionDetails() == null) {
			return false;
		}
		// Without previous distribution details any current details count as a change.
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null && previousMaintainAgreementDTO.getAgreementDTO().getDistributionDetails() != null) {
			DistributionTemplateDTO currentClone = (DistributionTemplateDTO) SerializationUtils
					.clone(maintainAgreementDTO.getAgreementDTO().getDistributionDetails());
			DistributionTemplateDTO previousClone = (DistributionTemplateDTO) SerializationUtils
					.clone(previousMaintainAgreementDTO.getAgreementDTO().getDistributionDetails());
			return !(currentClone.equals(previousClone));
		}
		return true;
	}

	/**
	 * Same deep-copy comparison as the distribution details, applied to the advisor quality code
	 * DTO.
	 */
	private boolean isMaintainAdvisorQualityCodeRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                              MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO() == null) {
			return false;
		}

		if (previousMaintainAgreementDTO != null &&
                previousMaintainAgreementDTO.getAgreementDTO() != null &&
                previousMaintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO() != null) {

			AdvisorQualityCodeDTO currentClone = (AdvisorQualityCodeDTO) SerializationUtils
					.clone(maintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO());

			AdvisorQualityCodeDTO previousClone = (AdvisorQualityCodeDTO) SerializationUtils
					.clone(previousMaintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO());

			return !(currentClone.equals(previousClone));
		}

		return true;
	}

	private boolean isMaintainMaxUpfronCommPercentRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                                MaintainAgreementDTO previousMaintainAgreementDTO) {
		return false;
	}

	/**
	 * Medical aid on a new agreement: no current details means no request; no before image and the
	 * party has medical aid means a request; otherwise any field difference counts.
	 */
	private boolean isMaintainMedicalAidRequestAllowedForAddAgreement(MedicalAidDetailDTO medicalCurrent,
                                                                     MedicalAidDetailDTO medicalBefore) {
		if (medicalCurrent == null)
			return false;
		if (medicalBefore == null && medicalCurrent != null && medicalCurrent.isHasMedicalAid())
			return true;

		return ComparatorUtil.compareObjects(medicalCurrent, medicalBefore, true).size() != 0;
	}

	/**
	 * The FAIS licence request is allowed unless the agreement's sales category is in the list of
	 * categories without FAIS details.
	 */
	private boolean isMaintainFAISDetailsRequestAllowedForAddAgreement(AgreementDTO agmtDTO) {
		String contextSalesCat = agmtDTO.getSalesCategory();
		List<String> excludeSalesCat = getSalesCategoryWithoutFAIS();
		if (excludeSalesCat.contains(contextSalesCat))
			return false;
		return true;
	}

	/**
	 * Pass-through to the sales-category map; also used by checkForInfoMessages and the
	 * add-agreement FAIS check.
	 */
	@Override
	public List<String> getSalesCategoryWithoutFAIS() {
		return salesCategoriesMapEntityManager.getSalesCategoryWithoutFAIS();
	}
	
	/**
	 * Pass-through returning the sales-category rows flagged for servicing panels.
	 */
	public List<SalesCategoriesMapEntity> getSalesCategoryForServicingPanel() {
		return salesCategoriesMapEntityManager.getSalesCategoryForServicingPanel();
	}
	
	/**
	 * On the create path the AQC request is raised as soon as one manual AQC entry in any
	 * details-with-type group is maintainable. The group list itself must be non-null.
	 */
	private boolean isMaintainAdvisorQualityCodeRequestAllowedForAddAgreement(
			MaintainAgreementDTO maintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO() == null) {
			return false;
		}

		AdvisorQualityCodeDTO advisorQualityCodeDTO = maintainAgreementDTO.getAgreementDTO()
				.getAdvisorQualityCodeDTO();

		// true as soon as any manual AQC entry is maintainable
		boolean isAqcModified = false;

		// Groups that are null or have no manual AQC list are skipped.
		for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {

			List<AQCDTO> manualAQCDtos = detailsWithTypeDTO != null ? detailsWithTypeDTO.getManualAQCDTOs() : null;

			if (manualAQCDtos == null)
				continue;

			for (AQCDTO aqcdto : manualAQCDtos) {

				// The first maintainable entry ends both loops; the inner break is followed by the
				// outer break below.
				if (aqcdto.isMaintainable()) {
					isAqcModified = true;
					break;
				}
			}

			if (isAqcModified) {
				break;
			}
		}

		return isAqcModified;
	}

	/**
	 * Compares supervisor roles other than serviced-by and business-stakeholder, so supervised-by
	 * changes are caught here and stakeholder changes by isMaintainBusinessStakeholder.
	 */
	private boolean isMaintainAgreementSupervisors(MaintainAgreementDTO maintainAgreementDTO,
                                                  MaintainAgreementDTO previousMaintainAgreementDTO) {
		List<AgreementRoleDTO> otherRoles = new ArrayList<AgreementRoleDTO>(
				maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles());

		for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
			if ((role.getKind() == RoleKindType.ISSERVICEDBY.getKind())
					|| (role.getKind() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind())) {
				otherRoles.remove(role);
			}
		}

		List<AgreementRoleDTO> otherRolesOld = new ArrayList<AgreementRoleDTO>();
		// The dummy on the create path sets no supervisor list, so the old list stays empty and
		// every current supervisor role of the kept kinds counts as new.
		if (previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles() != null) {
			otherRolesOld = new ArrayList<AgreementRoleDTO>(previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles());

			for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
				if ((role.getKind() == RoleKindType.ISSERVICEDBY.getKind())
						|| (role.getKind() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind())) {
					otherRolesOld.remove(role);
				}
			}
		}
		return ComparatorUtil.compareObjects(otherRoles, otherRolesOld, true).size() != 0;
	}

	/**
	 * Pool account requests only apply to FRANCHISE agreements with a pool account; the account is
	 * compared with equals, and no previous account counts as a change.
	 */
	private boolean isPoolAccountRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                               MaintainAgreementDTO previousMaintainAgreementDTO) {

		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getKind() != AgreementKindType.FRANCHISE.getKind()) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null && previousMaintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount() != null) {
			FranchisePoolAccountDTO current = maintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount();
			FranchisePoolAccountDTO previous = previousMaintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount();
			return !(current.equals(previous));
		}
		return true;
	}

	/**
	 * Compares the reduced copies that each AgreementDTO produces for the intermediary-agreement
	 * request, so only the fields that request covers decide.
	 */
	private boolean isMaintainIntermediaryAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                                 MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null) {
			try {
				AgreementDTO currentClone = maintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.MaintainIntermediaryAgreement);
				AgreementDTO previousClone = previousMaintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.MaintainIntermediaryAgreement);
				return !(currentClone.equals(previousClone));
			} catch (InvalidConformanceTypeException e) {
				SystemException sys = new SystemException(
						"Cannot do AgreementDTO comparison when checking for MaintainIntermediaryAgreement ", 0, 0);
				sys.initCause(e);
				throw sys;
			}
		}
		// With no previous agreement the request is always allowed.
		return true;

	}
	/**
	 * Same comparison as the intermediary check, using the copies built for the servicing-panel
	 * request kind.
	 */
	private boolean isCreateServicingPanelRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null) {
			try {
				AgreementDTO currentClone = maintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.CreateServicingPanel);
				AgreementDTO previousClone = previousMaintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.CreateServicingPanel);
				getSalesCategoryForServicingPanel();
				return !(currentClone.equals(previousClone));
			} catch (InvalidConformanceTypeException e) {
				SystemException sys = new SystemException(
						"Cannot do AgreementDTO comparison when checking for MaintainIntermediaryAgreement ", 0, 0);
				sys.initCause(e);
				throw sys;
			}
		}
		return true;
	}

	/**
	 * Existence is judged by whether the lookup returns without not-found; a communication failure
	 * is logged and also reported as not existing.
	 */
	@Override
	public boolean doesAgreementExist(long agreementNo) {
		try {
			this.agreementManagement.findAgreementWithSRSAgreementNr(agreementNo);
			return true;
		} catch (CommunicationException e) {
			logger.fatal("CommunicationException while searching for Agreements");
			return false;
		} catch (DataNotFoundException e) {
			return false;
		}
	}


    /**
     * Not-found from the manager is turned into a ValidationException carrying its message, so the
     * screen shows it as a validation error.
     */
    @Override
	public void validateCommKindsForAddAssociatedAgmt(long centralAgreementOID, int associatedAgmtRoleKind) throws ValidationException {
    	try {
    		agreementManagement.validateCommKindsForAddAssociatedAgmt(centralAgreementOID, associatedAgmtRoleKind);	
    	} catch (DataNotFoundException e) {
    		throw new ValidationException(e.getMessage());
    	} catch (ValidationException e) {
    		throw e;
    	}
	}

	/**
	 * Collects agreement oids of every agreement owned by parties with the given identity or
	 * registration number whose status reason mentions fraud.
	 */
	@Override
    public List<Long> getSRSAgreementNumbersWithStatusReasonFraudForIdentificationNumber( long typeOid, String identificationNumber ) {

        List<Long> ret = new ArrayList< Long >();
        try {
            List<ResultPartyDTO> parties = null;

            // Persons are found by identity number and organisations by registration number; any
            // other type oid leaves parties null and returns an empty list.
            if( typeOid == SRSType.PERSON )
                parties = partyManagement.findPartyWithIdentityNumber( identificationNumber );
            else if( typeOid == SRSType.ORGANISATION )
                parties = partyManagement.findPartyWithOrganisationRegistrationNumber( identificationNumber, null );

            if( parties != null ) {
                for( ResultPartyDTO party : parties ) {
                    try {
                        List<ResultAgreementDTO> agreements = agreementManagement.findAgreementWithParty( party.getOid() );
                        if( agreements != null ) {
                            for( ResultAgreementDTO agreement : agreements ) {
                                try {
                                    String statusReason = findStatusReasonForAgreementObjectId( agreement.getOid() );
                                    // The match ignores case by lowering the reason. Example:
                                    // "Suspected Fraud" contains "fraud" and is added.
                                    if( statusReason != null && statusReason.toLowerCase().contains( "fraud")) {
                                        ret.add( agreement.getOid() );
                                    }
                                } catch( DataNotFoundException e ) {
                                    // A missing status reason skips just that agreement; not-found
                                    // for a party's agreements or for the party search yields a
                                    // partial or empty list.
                                    logger.warn("No status reason property found for agreement with id : " + agreement.getOid());
                                }
                            }
                        }
                    } catch (DataNotFoundException e) {
                    }
                }
            }
        } catch( DataNotFoundException e ) {
        }

        return ret;
    }

    private String findStatusReasonForAgreementObjectId(Long agreementId) throws DataNotFoundException {

        // The SQL comes from the business-layer query catalogue under the Agreement group and
        // takes the agreement id as its only parameter.
        Query query = QueryHelper.getBusinessLayerQuery("Agreement", "SRS_getStatusReasonForAgreementObjectId");
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = null;
        try {
            connection = agreementDataSource.getConnection();
            preparedStatement = connection.prepareStatement( query.getQuery());

            preparedStatement.setObject( 1, agreementId  );

            resultSet = preparedStatement.executeQuery();

            // Only the first row's StatusReason column is read; no row is reported as
            // DataNotFoundException.
            if( resultSet.next()) {
                return resultSet.getString( "StatusReason");
            } else {
            	throw new DataNotFoundException("Status Reason not found for agreement id: " + agreementId);
            }
        } catch ( SQLException e ) {
            e.printStackTrace();
            // SQL failures reach the caller as the unchecked CommunicationException.
            throw new CommunicationException(e);
        } finally {
            // Resources are closed in reverse order of opening, and a close failure is only
            // logged.
            try {
                if( resultSet != null ) resultSet.close();
                if( preparedStatement != null ) preparedStatement.close();
                if( connection != null ) connection.close();
            } catch( Exception e ) {
                logger.warn( "Unable to clean up connection", e );
            }
        }
    }


    @Override
    //Fill in temporary data to be used to show a row in the agreement grid
    public void setUpAgreementGridRoleData(AgreementRoleGridDTO gridRow) {

        // If AgreementParty is not set, then set it from the role player.
    	if ((gridRow.getAgreementParty() == null) || 
    		(gridRow.getAgreementParty().getOid() <= 0)) {
            try {
                // For a reports-to role whose player reference is already a party result, that
                // party is used directly; otherwise the player's oid is looked up as an agreement
                // number.
                if(gridRow.getRole().getRolePlayerReference() instanceof ResultPartyDTO && gridRow.getRole().getKind().longValue() == SRSType.REPORTSTO) {
                	gridRow.setAgreementParty((ResultPartyDTO)gridRow.getRole().getRolePlayerReference());
                } else {
                	gridRow.setAgreementParty(partyManagement.findPartyIntermediaryWithAgreementNr(gridRow.getRole().getRolePlayerReference().getOid()));
                }
            } catch (DataNotFoundException e1) {
                // A party that cannot be found is shown as "Unknown" rather than leaving the row
                // empty.
                ResultPartyDTO party = new ResultPartyDTO();
                party.setName("Unknown");
                gridRow.setAgreementParty(party);
                logger.error( "Agreement " + gridRow.getRole().getRolePlayerReference().getOid() + " party data could not be found");
            }
    	}

        // Set up Agreement Home Data
        try {
            // The home shown is the party behind the first HASHOME role of the role player's
            // agreement; when none is found the home stays unset.
            Collection<AgreementRoleDTO> hasHomeRole = agreementManagement.getAgreementRoleDTOForAgreement(gridRow.getRole().getRolePlayerReference().getOid(), RoleKindType.HASHOME);

            if (hasHomeRole.size() > 0) {
                AgreementRoleDTO homeRole = hasHomeRole.iterator().next();
                if(homeRole.getRolePlayerReference() != null) {
                    ResultPartyDTO home = partyManagement.findPartyWithObjectOid(homeRole.getRolePlayerReference().getOid());
                gridRow.setAgreementHome(home);
                }
            }
        } catch (DataNotFoundException e) {
        }
    }

    //Method Used for the Partner Roles and displaying in the Agreement Roles Grid
	@Override
	public void setUpAgreementPartnerRolesGridData(AgreementPartnerRolesGridDTO gridRow) {

		// Defaults used when the party name cannot be found.
		String name = "Unknown";
		List<Long> rolePlayerIdList = new ArrayList<Long>();
		List<AgreementRoleDTO> agreementDetailList = null;
		long agreementNum = 0;

        // Set up the partner name, kind, agreement number, dates and type from the role.
    	if (gridRow.getRole() != null) {
		 
        try{	        		        			
    	   
		   PartyNameAgreementFLO agreementFLO = null;
    		
    		// Association roles can point either way, so the agreement on the other side is looked
    		// up first as role player and then as owner.
    		if (gridRow.getRole().getKind().intValue() == RoleKindEnumeration._INASSOCIATIONWITH) {
				
				rolePlayerIdList = new ArrayList<Long>();
				rolePlayerIdList.add(gridRow.getAgreementNr());
				
				// Roles where the grid agreement is the role player: the other side is the owning
				// agreement of the first such role.
				agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(rolePlayerIdList, RoleKindType.INASSOCIATIONWITH, AgreementRoleDTO.class);
									
				if (agreementDetailList != null && !agreementDetailList.isEmpty()) { 
			        agreementNum = agreementDetailList.get(0).getAgreementNumber();
					agreementFLO = (PartyNameAgreementFLO)entityManager.findPartyNamesForAgreements(agreementDetailList.get(0).getAgreementNumber(), PartyNameAgreementFLO.class);	
				} 
				else {
					
					agreementNum = gridRow.getAgreementNr();
					rolePlayerIdList = new ArrayList<Long>();
					rolePlayerIdList.add(gridRow.getAgreementNr());
					
					// Otherwise the grid agreement owns the roles and the other side is the player
					// of its first association role; an empty result throws and the catch shows
					// "Unknown".
					agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForAgreements(rolePlayerIdList, RoleKindType.INASSOCIATIONWITH,AgreementRoleDTO.class, true);
					agreementNum = agreementDetailList.get(0).getRolePlayerReference().getOid();
					agreementFLO = (PartyNameAgreementFLO)entityManager.findPartyNamesForAgreements(agreementNum, PartyNameAgreementFLO.class);						
				}				
			} 
    		else {
			 // For other role kinds the partner is the role's own agreement.
			 agreementNum = gridRow.getRole().getAgreementNumber();
			 agreementFLO = (PartyNameAgreementFLO)entityManager.findPartyNamesForAgreements(agreementNum, PartyNameAgreementFLO.class);
			}
    		// The test is true exactly when a name row was found; otherwise the default "Unknown"
    		// is kept.
    		name = (agreementFLO != null != false)? agreementFLO.getName() : name;
    		gridRow.setName(name);
			gridRow.setKind(gridRow.getRole().getKind());
			// Stores the resolved agreement number on the row.
			gridRow.setAgreementRoleKind(agreementNum);	
			gridRow.setEffectiveFrom(gridRow.getRole().getEffectiveFrom());
			gridRow.setEffectiveTo(gridRow.getRole().getEffectiveTo());
			gridRow.setType(gridRow.getRole().getType());
        } catch (Exception e1) {
            PartyNameAgreementFLO agreementFLO = new PartyNameAgreementFLO();
    		gridRow.setName(name);
            logger.error( "Agreement " + gridRow.getRole().getRolePlayerReference().getOid() + " party data could not be found");
        }
	  }    	
  }

	@Override
	public List<TypeVO> getServicingTypeList() throws DataNotFoundException {	
		return agreementManagement.getServicingTypeList();
	}

	@Override
	public List<TypeVO> getBusinessStakeHolderTypeList() throws DataNotFoundException {
		return agreementManagement.getBusinessStakeHolderTypeList();
	}

	@Override
	public Collection<RoleKindType> getAllowableRoleTypesForAgreement(	long agreementSpecificationId, ProjectBaseType projectType) throws ProductNotFoundException {
		return agreementManagement.getAllowableRoleTypesForAgreement(agreementSpecificationId, projectType);	
	}

	@Override
	public ResultPartyDTO findParentOfHierarchyNode(long hierarchyNodeOid, long partyTypeOID) throws DataNotFoundException {
		return partyManagement.findParentOfHierarchyNode(hierarchyNodeOid, partyTypeOID);
	}

	@Override
	public ResultPartyDTO findHierarchyNodeManager(long hierarchyNodeOid, long partyTypeOID) throws DataNotFoundException {
		return partyManagement.findHierarchyNodeManager(hierarchyNodeOid, partyTypeOID);
	}

	@Override
	public void validateAgreementRoles(long agreementNumber, long agreementKind, Date startDate, 
			Collection<AgreementRoleDTO> newRoles, Collection<AgreementRoleDTO> existingRoles) throws ValidationException {
		agreementValidator.validateAgreementRoles(agreementNumber, agreementKind,
				startDate, newRoles, existingRoles);
	}
	@Override
	public void validateSalesCategory(String salesCategory) throws ValidationException {
		agreementValidator.validateSalesCategory(salesCategory);
	}

	@Override
	public void validateThirteenDigitCode(AgreementHomeRoleDTO agentDTO) throws ValidationException {
		// Only the consultant code, or null for a null DTO, is passed with 0 as the second
		// argument.
		agreementValidator.validateThirteenDigitCode(agentDTO != null ? agentDTO.getConsultantCode() : null, 0);		
	}

	@Override
	public void validatePaysToDTO(Long currentAgreementOid, PaysToDTO paysToDTO) throws ValidationException {
		agreementValidator.validatePaysToDTO(currentAgreementOid, paysToDTO);
	}

	@Override
	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long srsAgreementNr) throws DataNotFoundException ,CommunicationException {		
		return  agreementManagement.findAgreementWithSRSAgreementNr(srsAgreementNr);
	}

	@Override
	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(String externalReference,  ContractingSearchOptionsDTO searchOptions) throws DataNotFoundException  {
		return partyManagement.findHierarchyNodeWithExternalReference(externalReference, searchOptions);
	}
	
	@Override
	public IPartyNameAgreementFLO findPartyNameForAgreement(long agreementNumber) throws DataNotFoundException {
		return partyManagement.findPartyNameForAgreement(agreementNumber);
	}
	
    @Override
    public List<DistributionTemplateHistoryDTO> getTemplateHistoryForAgreementNo(AgreementDTO agreementDTO) {
        // Builds the distribution template history with template descriptions, newest effective-to
        // first.
        List<DistributionTemplateHistoryDTO> retList = new ArrayList<DistributionTemplateHistoryDTO>();
        List<DistributionTemplateHistoryDTO> templateHistory;
        try {
            templateHistory = agreementManagement.findTemplateHistoryForAgmtCode(agreementDTO.getId());

            // A null history from the manager gives an empty list.
            if (templateHistory == null) {
                return Collections.emptyList();
            }
            for (DistributionTemplateHistoryDTO historyDTO : templateHistory) {
                // One entry without a template id makes the whole result empty, and the case is
                // logged.
                if (historyDTO.getTemplateId() == null)
                {
                    logger.fatal("TemplateID is null while fetching History");
                    return Collections.emptyList();
                }
                Description description;
                // The description is looked up by the template id; an unknown id leaves the
                // description unset.
                description = descriptionManager.findValueByUniqueID(historyDTO.getTemplateId());
                if (description != null) {
                    historyDTO.setTemplateDesc(description.getDescription());
                }
                retList.add(historyDTO);
            }
            // The effective-to comparator is reversed, so later end dates come first.
            Collections.sort(retList, Collections.reverseOrder(new EffectiveToDateComparator()));
            return retList;
        } catch (CommunicationException e) {
            e.printStackTrace();
        } catch (DataNotFoundException e) {
        }
        return Collections.emptyList();
    }

    /**
     * Compares by effective-to date through DateUtil; getTemplateHistoryForAgreementNo reverses
     * it.
     */
    private class EffectiveToDateComparator implements Comparator<DistributionTemplateHistoryDTO> {
        @Override
        public int compare(DistributionTemplateHistoryDTO o1, DistributionTemplateHistoryDTO o2)
        {
            return DateUtil.compareDates(o1.getEffectiveTo(), o2.getEffectiveTo());
        }
    }

	@Override
	public List<Long> getBankAgreementNumbers() {
		
		// One agreement id per bank code row, in row order; duplicates are kept.
		List<BankCode> list = bankCodesEntityManager.findAllBankCodes();
		List<Long> ret = new ArrayList<Long>();
		for( BankCode bankCode : list ) {
			ret.add( bankCode.getAgreementId());
		}
		return ret;
	}
	
	/**
	 * Both the agreement and its intermediary party are found by the same number, and either
	 * not-found aborts the call.
	 */
	@Override
	public ContextDTO getAgreementContext(long agmtId) throws DataNotFoundException, CommunicationException {
		
		ResultAgreementDTO agreement = agreementManagement.findAgreementWithSRSAgreementNr(agmtId); 
		ResultPartyDTO party = partyManagement.findPartyIntermediaryWithAgreementNr(agmtId);
		
		return contextManagement.getContext(party, agreement);
		
	}

	@Override
	public void broadcastAgreement(long agreementOid) throws DataNotFoundException, za.co.garvevan.security.exceptions.SecurityException {	
		
		// A terminated agreement, matched by status name ignoring case, is broadcast as TERMINATE;
		// any other status, or no VO, as UPDATE.
		AgreementVO agreementVO = agreementManagement.getAgreementVOWithObjectOID(agreementOid);
		
		//Broadcast action type
		AgreementManagement.Broadcast_Action actionType = (agreementVO != null && agreementVO.getCurrentStatus() != null 
				&& agreementVO.getCurrentStatus().equalsIgnoreCase("Terminated")) 
				? AgreementManagement.Broadcast_Action.TERMINATE : AgreementManagement.Broadcast_Action.UPDATE;
				
		//Get user security profile
		UserSecurityProfile userSecurityProfile;
		try {
			// The security bean is created from its home for each broadcast; remote and create
			// failures become CommunicationException.
			userSecurityProfile = securityContextBPOHome.create().getUserSecurityProfile();
		} catch (RemoteException e) {
			throw new CommunicationException("Could not get security context bean",e);		
		} catch (CreateException e) {
			throw new CommunicationException("Could not create security context bean", e);
		}	
		
		// The broadcast runs synchronously, tagged with the logged-in user's party oid.
		agreementIntegrationController.broadcastAgreementSynchronous(agreementVO, userSecurityProfile.getPartyOid(), actionType);
	}

	@Override
	public PaymentSchedulerDTO getPaymentSchedulerDTOForPaysTO(long agreementOid) throws DataNotFoundException, ConformanceTypeException {
		// Loads the agreement value object and lets the converter build the scheduler DTO from it.
		AgreementVO agreementVO = agreementManagement.getAgreementVOWithObjectOID(agreementOid);
		return  agreementConverter.getPaymentSchedulerDTOFromAgreementVO(agreementVO);
		
	}

	@Override
	public AdvisorQualityCodeDTO getAdvisorQualityCodeDetailsForParty(PartyDTO partyDTO) throws DataNotFoundException, ConformanceTypeException {
		
		// A null party has no AQC details.
		if(partyDTO == null) return null;
		
		// The party reference is built from the party's type oid and object oid for the AQC
		// lookup.
		ObjectReference partyRef = new ObjectReference(1L, partyDTO.getTypeOID(), partyDTO.getOid());
		return partyManagement.getAdvisorQualityCodesForPartyObjRef(partyRef);		
	}

	/**
	 * Picks the segment for a new agreement: from a belongs-to role, else from the single home
	 * branch, else the agreement kind's default.
	 */
	@Override
	public SegmentDTO getApplicableSegmentTypeForAddAgreement(List<AgreementHomeRoleDTO> agreementHomeDTOList, List<AgreementRoleDTO> agreementRoleDTOList, int agmtKind) {
		
		SegmentDTO segmentDTO = null;
		boolean defaultSegmentReq = false;
		boolean isBelongsToExist = false;
		long belongsToRolePlayerId = 0;
		
		//if Agreement home is entered for Agreement
		//In case of agreement home consisting of  multiple home roles, we always need to default segmentType.
		if(!(agreementHomeDTOList == null || agreementHomeDTOList.size() == 0)) {									
			
			// More than one home role always takes the default segment.
			if(agreementHomeDTOList.size() > 1) {
				return agreementManagement.getDefaultSegmentTypeForAgreementKind(agmtKind);
			} else {
				AgreementHomeRoleDTO agreementHomeRoleDTO = agreementHomeDTOList.get(0);
					
				// The labelled break leaves the search at the first BELONGSTO role found.
				outer: if(!(agreementRoleDTOList == null || agreementRoleDTOList.size() <= 0)) {
					
					for(AgreementRoleDTO agmtRoleDTO : agreementRoleDTOList) {
						
						if(agmtRoleDTO.getKind().longValue() == RoleKindEnumeration.BELONGSTO.getValue()) {
							//BELONGSTO ROLE FOUND
							belongsToRolePlayerId = agmtRoleDTO.getRolePlayerID();
							isBelongsToExist = true;
							break outer;
						}									
					}
				}
				
				// A belongs-to segment that is found wins; not-found or null falls through to the
				// branch check.
				if(isBelongsToExist) {	
					
					try {
						segmentDTO = agreementManagement.getSegmentDTOForBelongsToRolePlayerId(belongsToRolePlayerId);
						if(segmentDTO != null) {
							return segmentDTO;
						}
					} catch (DataNotFoundException dnfe) {
						///Do nothing .. we cross check the second criteria
					}
				}
				
				try {	
					// The branch segment comes from the home role's role player; null, not-found
					// or inconsistent data all switch to the default.
					segmentDTO = agreementManagement.getSegmentTypeForBranch(agreementHomeRoleDTO.getRolePlayerID());
					if(segmentDTO == null) {
						defaultSegmentReq = true;
					}
				} catch (DataNotFoundException dnfe) {
					defaultSegmentReq = true;
				} catch (InconsistentDataException ide) {
					defaultSegmentReq = true;
				}	
		
				return (defaultSegmentReq) ? agreementManagement.getDefaultSegmentTypeForAgreementKind(agmtKind) : segmentDTO;
			}
		} else {
			//Agreement home is not entered hence get the default segment type for agreementkind
			return agreementManagement.getDefaultSegmentTypeForAgreementKind(agmtKind);
		}		
	}

	@Override
	public List<EffectiveAQCDTO> getEffectiveAQCValuesForAddAgreement(AdvisorQualityCodeDTO advisorQualityCodeDTO, SegmentDTO segmentDTO) {
		return agreementManagement.getEffectiveAQCValuesForAQCDTOAndSegment(advisorQualityCodeDTO, segmentDTO);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPartyBankingDetails(long partyOid) {
        try {
            partyManagement.getBankingDetailsBratlinkWithObjectOid(partyOid);
            return true;
        } catch (DataNotFoundException e) {
            return false;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateSupervision(List<FAISCategorySupervisionDTO> supervisionDTOs, Date categoryStartDate, String categoryID, Date agreementStartDate)
            throws ValidationException {
        agreementValidator.validateSupervision(supervisionDTOs, categoryStartDate, categoryID, agreementStartDate);
    }

    /** {@inheritDoc} */
    @Override
    public long getBelongsToAgreement(long agreementNumber) throws DataNotFoundException {

        // Returns the oid of the agreement that the BELONGSTO role points at.
        ObjectReference ref = agreementManagement.getRolePlayerReferenceForAgreement(agreementNumber, RoleKindType.BELONGSTO.getKind());

        return ref.getObjectOid();
    }

    /** {@inheritDoc} */
    @Override
    public IAgreementDetailFLO getAgreementsSimpleDetail(long agreementNumber) throws CommunicationException, DataNotFoundException {
        ArrayList<Long> agreementNumbers = new ArrayList<Long>();
        agreementNumbers.add(Long.valueOf(agreementNumber));

        // Only one agreement number is queried, so the first entry is the result; no entry raises
        // not-found.
        List<IAgreementDetailFLO> flos = agreementManagement.findAgreementsSimpleDetail(agreementNumbers);
        if(flos==null || flos.size()==0){
            throw new DataNotFoundException("Could not find agreement with agreement number "+agreementNumber);    
        }
        return flos.get(0);
    }

    /** {@inheritDoc} */
    @Override
    public List<TypeVO> getAllAllowedFaisLicenseCategoriesUsingFSPLicenceDetail(FAISLicenseDTO fspLicence) {
        // A failed category lookup leaves the list null, so the mapping below yields null entries.
        List<TypeVO> allCategories = null;
        try {
            allCategories = getFaisLicenseSubTypeList();
        } catch (DataNotFoundException e) {

        }
        // With a licence, each of its categories is mapped to the matching TypeVO by oid;
        // unmatched oids put null in the list.
        if (fspLicence != null && fspLicence.getFaisLicenseCategoryDTOs() != null) {
            List<TypeVO> fspCategories = new ArrayList<TypeVO>();

            for (FAISLicenseCategoryDTO categoryDTO : fspLicence.getFaisLicenseCategoryDTOs()) {
                fspCategories.add(getSupervisorType(categoryDTO.getTypeOid(), allCategories));
            }

            return fspCategories;
        } else if (fspLicence == null) {
            return allCategories;
        } else {
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void validateFAISLicenceDetails(FAISLicenseDTO faisDetails, Long belongsToAgmtNo, boolean isTied) throws ValidationException {
        agreementValidator.validateFAISLicenceDetails(faisDetails, belongsToAgmtNo, isTied);
    }

    /** {@inheritDoc} */
    @Override
    public FAISLicenseDTO getFSPLicenceDetails(int agreementKind, Long repBelongsTO) throws DataNotFoundException {
        return agreementManagement.getFSPFAISLicence(agreementKind, repBelongsTO);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTied(int agreementKind) throws DataNotFoundException {
        return agreementManagement.isTied(agreementKind);
    }

    /** {@inheritDoc} */
    @Override
    public List<IDValueDTO> getSubTypeList(long type) throws DataNotFoundException {
        List<IDValueDTO> typeListForCategories = partyManagement.getTypeListForCategories(type);
        return typeListForCategories;

    }

    /** {@inheritDoc} */
    @Override
    public List<TypeVO> getFaisLicenseSubTypeList() throws DataNotFoundException {
        return agreementManagement.getFaisLicenseSubTypeList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUpOtherPartyGridRoleData(AgreementRoleGridDTO gridRow) {
        try {
            ResultPartyDTO agreementParty = partyManagement.findPartyWithObjectOid(gridRow.getRole().getRolePlayerReference().getOid());
            gridRow.setAgreementParty(agreementParty);
        } catch (DataNotFoundException e) {
            /*
             * Should never happen if there is a roleplayer reference on this
             * role
             */
        }
    }

    /** {@inheritDoc} */
    @Override
    public ITypeFLO getType(long typeOid) throws DataNotFoundException {
        return agreementManagement.getType(typeOid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TypeVO getSupervisorType(long typeID, List<TypeVO> faisLicenseSubTypeList) {

        if (faisLicenseSubTypeList != null) {
            for (TypeVO type : faisLicenseSubTypeList) {
                if (type.getOid() == typeID) {
                    return type;
                }
            }
        }
        return null;

    }

    /** {@inheritDoc} */
    @Override
    public void validateAllAgreementForDebarment(long partyOid) throws ValidationException, CommunicationException, DataNotFoundException {
        agreementValidator.validateAgreementsForDebarment(partyOid);
    }

    /** {@inheritDoc} */
    @Override
    public List<PartyProfileFLO> findUserWithUACFID(String uacfid) {
        return profileManagement.findUserFastLaneWithUacfStartingWith(uacfid);
    }

    /** {@inheritDoc} */
    @Override
    public void validateWaiverDates(AgreementDTO agreementDTO) throws ValidationException {
        agreementValidator.validateWaiverDates(agreementDTO);
    }

    /** {@inheritDoc} */
    @Override
    public ResultPartyDTO findPartyWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException {
        return partyManagement.findPartyWithObjectOid(objectOid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateAgreementRolesOfKind(long agreementNumber, long agreementKind, Date agreementStartDate,
            Collection<AgreementRoleDTO> currentAndFutureRoles, Collection<AgreementRoleDTO> pastRoles, Long agreementRoleKind) throws ValidationException {
        agreementValidator.validateAgreementRolesOfKind(agreementNumber, agreementKind, agreementStartDate, currentAndFutureRoles, pastRoles,
                agreementRoleKind);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException {
        return agreementManagement.getCurrentHonestyAndIntegrityTimePeriod();
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public List<IAgreementDetailWithMyBankNumFLO> findMyBankingNumbersForAgreements(List<Long> agreementNumbers) {
        return agreementEntityManager.findMyBankingNumbersForAgreements(agreementNumbers);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IAgreementDetailWithMyBankNumFLO> findAgreementsForMyBankingNumbers(List<Long> myBankingNos) {
        return agreementEntityManager.findAgreementsForMyBankingNumbers(myBankingNos);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateIncentiveDetails(List<IncentiveDetailDTO> incentives, Date agreementStartDate, String currentAgreementStatus)
            throws ValidationException {
        agreementValidator.validateIncentiveDetails(incentives, agreementStartDate, currentAgreementStatus);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateIncentiveDetail(IncentiveDetailDTO incentive, Date agreementStartDate, String currentAgreementStatus) throws ValidationException {
        agreementValidator.validateIncentiveDetail(incentive, agreementStartDate, currentAgreementStatus);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComponentContext getSRSContext() {
        return contextProxy.getSRSContext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DistributionKindGroupRatesDTO> findDistributionKindGroupDTOTemplateID(int templateID) {
        return franchiseTemplateManagement.getDistributionKindGroupRatesByTemplateId(templateID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Description getTemplateDescriptionByTemplateID(int templateID) {

        return descriptionManager.findValueByUniqueID(templateID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Description> getValidDistributionKindGroupRatesByDKGKind(int dkgKind) {
        return  franchiseTemplateManagement.getValidDistributionKindGroupRatesByDKGKind(dkgKind);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Description>  getScheduleDescriptions(){
        return  franchiseTemplateManagement.getDescriptionByKind(DescriptionKindType.DISTRIBUTION_SCHEDULE_KIND.getKind());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateMedicalAidCreditIndicator(AgreementDTO agreementDTO) throws ValidationException {
        agreementValidator.validateMedicalAidCreditIndicator(agreementDTO);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IDValueDTO> getAllProductionClubStatusValues() {
        return ratingEntityManager.getAllProductionClubStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateManualProductionClubStatusProperty(AgreementDTO agreementDTO) throws ValidationException {
        agreementValidator.validateManualProductionClubStatusProperty(agreementDTO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getLibertyYearEndDate(Date currentDate) throws DataNotFoundException {
        // Finds the month that contains the current date, then asks for the end of month 12 of the
        // year in which that month starts.
        MonthEndDates monthEndDates = businessUtilitiesBean.getLibertyMonthEndDates(currentDate);
        GregorianCalendar cal = new GregorianCalendar();
        // The year is taken from the month start, not from the current date, so dates near a year
        // boundary follow the calendar's months.
        cal.setTime(monthEndDates.getMonthStart());
        // Month end type 2, month 12 of the year the current month starts in
        MonthEndDates yearEndDates = businessUtilitiesBean.getLibertyMonthEndDates(2, cal.get(GregorianCalendar.YEAR), 12);
        return yearEndDates.getMonthEnd();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateProvidentFundDetails(ProvidentFundDetailDTO providentFundDetail, long agreementNo, String currentProvidentFundNumber)
            throws ValidationException {
        agreementValidator.validateProvidentFundDetails(providentFundDetail, agreementNo, currentProvidentFundNumber);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isShowMedicalAidWarningOnAdd(AgreementDTO agreementDTO, MedicalAidDetailDTO medicalAidDetailDTO) {

        // Only agent, franchise and franchise-manager agreements can warn.
        if (!ALLOW_MEDICAL_AGREEMENT_KINDS.contains(AgreementKindType.getAgreementKindType(agreementDTO.getKind()))) {
            return false;
        }

        // Warns when the party has medical aid while the agreement's medical-aid-credit property
        // exists but is unset or false; a missing property object gives no warning.
        return medicalAidDetailDTO != null && medicalAidDetailDTO.isHasMedicalAid() && agreementDTO.getHasMedicalAidCredits() != null
                && (agreementDTO.getHasMedicalAidCredits().getValue() == null || !((Boolean) agreementDTO.getHasMedicalAidCredits().getValue()));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMedicalLinkChanged(AgreementDTO currentAgreement, AgreementDTO previousAgreement) {

        // The kind is read before the null test, so currentAgreement must be non-null.
        if (!ALLOW_MEDICAL_AGREEMENT_KINDS.contains(AgreementKindType.getAgreementKindType(currentAgreement.getKind()))) {
            return false;
        }

        // Only saved agreements are compared.
        if (currentAgreement != null && currentAgreement.getId() > 0) {
            // A property that is null or has a null value counts as inactive on either side.
            boolean currentActive = (currentAgreement.getHasMedicalAidCredits() != null && currentAgreement.getHasMedicalAidCredits().getValue() != null)
                    && ((Boolean) currentAgreement.getHasMedicalAidCredits().getValue());
            boolean previousActive = (previousAgreement != null && previousAgreement.getHasMedicalAidCredits() != null && previousAgreement
                    .getHasMedicalAidCredits().getValue() != null)
                    && ((Boolean) previousAgreement.getHasMedicalAidCredits().getValue());

            // Example: current true, previous missing gives true; both false gives false.
            return currentActive != previousActive;

        } else {
            return false;
        }

    }

    private RequestVO findLatestRequestOfKindForAgreement(long agreementNumber, RequestKindType requestKind) throws RequestException,
            QueryTimeoutException {
        // Searches executed requests of one kind for one agreement.
        RequestEnquirySearchDTO searchDetails = new RequestEnquirySearchDTO();
        List<Long> agreementIDs = new ArrayList<Long>(1);
        agreementIDs.add(agreementNumber);
        searchDetails.setAgreementIdList(agreementIDs);
        List<RequestKindType> requestKinds = new ArrayList<RequestKindType>(1);
        requestKinds.add(requestKind);
        searchDetails.setRequestKindList(requestKinds);
        searchDetails.setRequestStatus(RequestStatusType.EXECUTED);
        RequestEnquiryResultDTO resultDto = requestEnquiryManagement.findRequests(searchDetails);
        IRequestEnquiryRow latest = null;
        if (resultDto != null && resultDto.getResultList() != null) {
            for (IRequestEnquiryRow row : resultDto.getResultList()) {
                // Keeps the row with the latest executed date, and on equal dates the higher
                // request id.
                if (latest == null || row.getExecutedDate().after(latest.getExecutedDate())
                        || (row.getExecutedDate().compareTo(latest.getExecutedDate()) == 0 && row.getRequestId() > latest.getRequestId())) {
                    latest = row;
                }
            }
        }
        if (latest != null) {
            AgreementManagerBPO bpo;
            try {
                // The full request is fetched through the agreement manager bean, and create,
                // remote and not-found failures all become CommunicationException.
                bpo = agreementManagerBPOHome.create();
            } catch (RemoteException e) {
                throw new CommunicationException(e);
            } catch (CreateException e) {
                throw new CommunicationException(e);
            }

            try {
                return bpo.getRequest(new ApplicationContext(), new AgreementObjectReference(-1l, -1l, latest.getRequestId()));
            } catch (OnlyActualNotFoundException e) {
                throw new CommunicationException("Request id " + latest.getRequestId() + " found for agreement " + agreementNumber
                        + " but this RequestVO could not be found", e);
            } catch (RemoteException e) {
                throw new CommunicationException(e);
            }
        }
        // No executed request of the kind gives null.
        return null;
    }

    @Override
    public ProvidentFundRequestDetailDTO getLatestProvidentFundRequestDetail(long agreementNumber) {
        try {
            // The latest executed provident fund calculation supplies all the values; with none
            // the result is null.
            RequestVO request = findLatestRequestOfKindForAgreement(agreementNumber, RequestKindType.CalculateProvidentFundValues);
            if (request == null) {
                return null;
            } else {
                ProvidentFundRequestDetailDTO ret = new ProvidentFundRequestDetailDTO();
                ret.setRequestedDate(request.getRequestedDate());
                // Currency properties are unwrapped to their amount, and a missing one stays null.
                CurrencyAmount pensionableearnings = ((CurrencyAmount) getPropertyFromRequest(request,
                        PropertyKindEnumeration._ANNUALPENSIONABLEEARNINGSSNAPSHOT));
                ret.setAnnualPensionableEarnings(pensionableearnings != null ? pensionableearnings.getValue() : null);
                ret.setAqcGroup(((String) getPropertyFromRequest(request, PropertyKindEnumeration._RISKAQCGROUP)));
                ret.setAqcScore(((String) getPropertyFromRequest(request, PropertyKindEnumeration._RISKAQCVALUE)));
                ret.setCalcEnd(((Date) getPropertyFromRequest(request, PropertyKindEnumeration._CALCULATIONPERIODENDDATE)));
                ret.setCalcStart(((Date) getPropertyFromRequest(request, PropertyKindEnumeration._CALCULATIONPERIODSTARTDATE)));
                BigDecimal contribRate = ((BigDecimal) getPropertyFromRequest(request, PropertyKindEnumeration._PROVIDENTFUNDCONTRIBUTIONRATE));
                // A missing contribution rate is shown as zero percent rather than null.
                ret.setCalculationRate(new Percentage(contribRate != null ? contribRate : BigDecimal.ZERO));
                ret.setContributionAmount(((BigDecimal) getPropertyFromRequest(request, PropertyKindEnumeration._PROVIDENTFUNDCONTRIBUTIONAMOUNT)));
                CurrencyAmount monthlyPensionableEarnings = ((CurrencyAmount) getPropertyFromRequest(request,
                        PropertyKindEnumeration._MONTHLYPENSIONABLEEARNINGS));
                ret.setMonthlyPensionableEarnings(monthlyPensionableEarnings != null ? monthlyPensionableEarnings.getValue() : null);
                ret.setOnePercentBondMemberEarnings(((BigDecimal) getPropertyFromRequest(request, PropertyKindEnumeration._ONEPERCENTBONDMEMBEREARNINGAMOUNT)));
                ret.setProductionClubStatus(((String) getPropertyFromRequest(request, PropertyKindEnumeration._PRODUCTIONCLUBSTATUSSNAPSHOT)));

                // The benefit lists run in parallel, so position n of each belongs to the nth
                // benefit name.
                List<String> kindList = ((List<String>) getPropertyFromRequest(request, PropertyKindEnumeration._BENEFITTYPENAMES));
                List<BigDecimal> benefitRates = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITRATE));
                List<BigDecimal> benefitAmounts = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITAMOUNT));
                List<BigDecimal> benefitPremiums = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITPREMIUM));
                List<BigDecimal> baseAmounts = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITBASE));
                int counter = 0;
                // Example: names [A, B] with two rates, amounts, bases and premiums give two
                // benefit details. A shorter list, a null list or a wrong value type throws, and
                // the catch returns null.
                for (String kind : kindList) {
                    ret.addBenefitDetail(kind, benefitAmounts.get(counter), benefitRates.get(counter), baseAmounts.get(counter), benefitPremiums.get(counter));
                    counter++;
                }
                return ret;
            }
        } catch (Exception e) {
            /*
             * Indicates failure to find the agreement or some other problem
             * retrieving the request from request control
             */
            logger.warn(e.getMessage(), e);
            return null;
        }
    } // temp var to hold any info msgs to the agmt maint screen
	
	/**
	 * Missing request, negative kind or absent property all give null instead of an exception.
	 */
	private Object getPropertyFromRequest(RequestVO request, int propertyKind) {		
		if ( ( request != null) && ( propertyKind >= 0 ) )
			try {
				PropertyVO p = request.getPropertyOfKind(propertyKind);
				return p.getValue();
			} catch (KindNotFoundException e) {
				// propertyKind does not exist...
			}
		return null;
	}

	@Override
	public void validateAgreementCodes(AgreementCodesDTO agreementCodes, long agreementNumber, long agreementPartyID) throws ValidationException {
		agreementValidator.validateAgreementCodes(agreementCodes, agreementNumber, agreementPartyID);  
	}

	@Override
	public void validateSoleProprietorRules(AgreementDTO agreementDTO) throws ValidationException {
		// Only broker and stop-order broker agreements marked as sole proprietors are validated.
		if (( agreementDTO.getKind() != AgreementKindType.BROKER.getKind() ) && ( agreementDTO.getKind() != AgreementKindType.STOP_ORDER_BROKER.getKind() ) )
			return;
		if (agreementDTO.getSoleProprietor() == false)
			return;
		agreementValidator.validateSoleProprietorRules(agreementDTO);
	}

	@Override
	public void validateScriptedAdvisor(AgreementDTO agreementDTO) throws ValidationException {
		// The scripted-advisor check runs only for the one agreement kind tested here.
		if (agreementDTO.getKind() != AgreementKindType.LIBERTY_ATWORK_COMMISSIONONLY.getKind())
			return;
		agreementValidator.validateScriptedAdvisor(agreementDTO);
	}

	@Override
	public void validateIncludeInManpowerReportingRulesAddAgmt(AgreementDTO agreementDTO, PartyDTO partyDTO) throws ValidationException {
		agreementValidator.validateIncludeInManpowerReportingRulesAddAgmt(agreementDTO, partyDTO);
	}

	@Override
	public void validateIncludeInManpowerReportingRulesMaintainAgmt(AgreementDTO agreementDTO) throws ValidationException {
		agreementValidator.validateIncludeInManpowerReportingRulesMaintainAgmt(agreementDTO);
	}

	@Override
	public void validateEmployeeNumber(AgreementDTO agreementDTO) throws ValidationException {
		try {
			// Not-found from the validator is printed and ignored, so the check then passes.
			agreementValidator.validateEmployeeNumber(agreementDTO);
		} catch (DataNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void validateLBFHomeRole(AgreementDTO agreementDTO) throws ValidationException {
		agreementValidator.validateLBFHomeRole(agreementDTO);
	}

	@Override
	public void validateLBFRemuration(AgreementDTO agreementDTO) throws ValidationException {
		agreementValidator.validateLBFRemuration(agreementDTO);
	}

	/**
	 * In force means the agreement's single status row lies in the same primary division as the
	 * given kind, and shows an active status, or a retired one whose reason is retired-active.
	 */
	@Override
	public boolean isAgreementInForce(long agreementNumber, int kind) {
		// Get latest sts and reason + prospectIndicator from history
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
		.findAgreementStatusAndReason(agreementNumber, PropertyKindType.StatusReason.getPropertyKind());	
		// If found, set the sts values
		if ((agreementStatusAndStatusReasonFLO != null) && (agreementStatusAndStatusReasonFLO.size() == 1) && (agreementStatusAndStatusReasonFLO.get(0) != null)) { 
			// No row or several rows count as not in force.
			AgreementStatusAndStatusReasonFLO flo = agreementStatusAndStatusReasonFLO.get(0);	
			// Is Active if STS is Active, Broker Active or (retired and status reason active) 
			
			
			if ((AgreementKindType.getAgreementKindType(flo.getKind()).getPrimaryAgreementDivisionType().equals(AgreementKindType.getAgreementKindType(kind).getPrimaryAgreementDivisionType())) &&
			    ((flo.getStatusID().longValue() == AgreementStatusType.ACTIVE.getSpecId()) || 
			     (flo.getStatusID().longValue() == AgreementStatusType.BROKER_ACTIVE.getSpecId()) || 		    
			     ((flo.getStatusID().longValue() == AgreementStatusType.RETIRED.getSpecId() ||
			     (flo.getStatusID().longValue() == AgreementStatusType.BROKER_RETIRED.getSpecId())) && 
			    (flo.getStatusReason() != null) && 
			    (flo.getStatusReason().equals(AgreementStatusReasonType.RETIRED_ACTIVE.getDescription()))))) 		    
			    return true;
			else
				return false;
		} // If agmt not found, something is wrong - it should not happen. TODO: Should we throw exception here?	
		else {
			// Agreemnemt not found.
			return false;
		}
	}
	
	/**
	 * Is the agreement in Force? - return boolean
	 * @param flos
	 * @return
	 */
	
	public boolean isAgreementInForce(List<AgreementStatusAndStatusReasonFLO> flos) {	
		// Applies the same status rule to each row with no division check; one qualifying row is
		// enough, and an empty or null list is false.
		if ((flos != null) && (flos.size() >= 1)) { // There should only be one...
			for(AgreementStatusAndStatusReasonFLO flo : flos) {
				if ((flo.getStatusID().longValue() == AgreementStatusType.ACTIVE.getSpecId()) || 
					(flo.getStatusID().longValue() == AgreementStatusType.BROKER_ACTIVE.getSpecId()) || 
					((flo.getStatusID().longValue() == AgreementStatusType.RETIRED.getSpecId() || (flo.getStatusID().longValue() == AgreementStatusType.BROKER_RETIRED.getSpecId()))&& 
					(flo.getStatusReason() != null) && (flo.getStatusReason().equals(AgreementStatusReasonType.RETIRED_ACTIVE.getDescription()))))
					return true;
			}
			return false;
		} // If agmt not found, something is wrong  - it should not happen. TODO: Should we throw exception here?	
		else
			return false;
	}
	
	/**
	 * Determine the Primary Agreement
	 * @param agreementDTO - the current Agreement
	 * @param currentAgmtNumber - the current agreement number
	 * @param agmtNumbers - the other agreement numbers linked to the party
	 * @return the current agreement with its primary agreement flags set
	 */

	private AgreementDTO isPrimaryAgreement(AgreementDTO agreementDTO, long currentAgmtNumber, List<Long> agmtNumbers) {
		Date currentAgmtEndDate = null, otherAgmtEndDate = null;
		boolean setCurrAgmtAsPrim = true;
		
		// Find end date of current agreement
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
		.findAgreementEndDate(agmtNumbers);		
		// The current agreement's end date is taken from the first matching row.
		for (AgreementStatusAndStatusReasonFLO flo : agreementStatusAndStatusReasonFLO) // Loop agmts and find end date for current agmt
			if ((flo  != null) && (flo.getAgreementNumber() != null) && (currentAgmtEndDate == null) && (flo.getAgreementNumber().equals(currentAgmtNumber)))					
				currentAgmtEndDate = flo.getEndDate();
			
		// Check if other agreemnets have later end dates...
		if (agreementStatusAndStatusReasonFLO != null) {
			for (AgreementStatusAndStatusReasonFLO flo : agreementStatusAndStatusReasonFLO) {
				if ((flo  != null) && (flo.getAgreementNumber() != null) && (!flo.getAgreementNumber().equals(currentAgmtNumber))) {
					otherAgmtEndDate = flo.getEndDate();
					// Rows where either date is null never demote the current agreement; an end
					// date after the current one does.
					if ((currentAgmtEndDate != null) && (otherAgmtEndDate != null) && (otherAgmtEndDate.after(currentAgmtEndDate))) {
						setCurrAgmtAsPrim = false;
					}
				}
			}
		}
		
		// The broker primary summary is attached in both outcomes.
		PrimaryAgreementDTO primaryAgmDTO = determineContextPartiesPrimaryAgmtSOLOHCatchUP(agreementDTO.getPartyOid());
		agreementDTO.setPrimaryAgreementDTO(primaryAgmDTO);
		// If no agmt was found with end date after current agmt, the current agmt is primary.
		if (setCurrAgmtAsPrim == true) {
			agreementDTO.setPrimaryAgreement(true);
			agreementDTO.setPrimaryAgreementForced(true);
			return agreementDTO;
		}
		else {
			// If an agmt was found with end date after current agmt, the current agmt is not primary.
			agreementDTO.setPrimaryAgreement(false);
			agreementDTO.setPrimaryAgreementForced(true);
			return agreementDTO;
		}
	}
	
	public AgreementStatusAndStatusReasonFLO getAgreementStatusDetails(long agreementNumber) throws ValidationException{
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
		.findAgreementStatusAndReason(agreementNumber, PropertyKindType.StatusReason.getPropertyKind());
		// Exactly one status row is returned; none or several give null.
		if ((agreementStatusAndStatusReasonFLO != null) && (agreementStatusAndStatusReasonFLO.size() == 1) && (agreementStatusAndStatusReasonFLO.get(0) != null)) { 
			return agreementStatusAndStatusReasonFLO.get(0);
		} else {
			// Agreemnemt not found. TODO: Should we throw exception here?
			return null;
		}
	}
	
	/**
	 * Get all other agreements linked to the party in the primary division
	 * @param agreementNumbers - other agreement numbers linked to party
	 * @param currentAgmtNo - current agreement number
	 * @param currentKind - current agreement kind
	 * @return list of agreeemnts 
	 */
	
	private List<AgreementStatusAndStatusReasonFLO> getAgreementsInPartyAndKind(List<Long> agreementNumbers, long currentAgmtNo, int currentKind) {
		// Keeps the party's other agreements whose single status row falls in the same primary
		// division as the given kind.
		List<AgreementStatusAndStatusReasonFLO> finalFlo = new ArrayList<AgreementStatusAndStatusReasonFLO>();
//		loop othe agmts and look for match in primary agreement - don't need to loop current
		for (Long agmtNumber : agreementNumbers) { 
			// The current agreement is skipped; the add path passes 0, so nothing is skipped
			// there.
			if (agmtNumber != null && agmtNumber.equals(currentAgmtNo)) // don't use current agreement
				continue;
			
			List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
			.findAgreementStatusAndReason(agmtNumber, PropertyKindType.StatusReason.getPropertyKind());
		
		
			// If found, set the sts values
			if ((agreementStatusAndStatusReasonFLO != null) && (agreementStatusAndStatusReasonFLO.size() == 1) && (agreementStatusAndStatusReasonFLO.get(0) != null)) { 
				// Agreements without exactly one status row are left out.
				AgreementStatusAndStatusReasonFLO flo = agreementStatusAndStatusReasonFLO.get(0);
				if ((AgreementKindType.getAgreementKindType(flo.getKind()).getPrimaryAgreementDivisionType().equals(AgreementKindType.getAgreementKindType(currentKind).getPrimaryAgreementDivisionType())))
					finalFlo.add(flo);
			} // If agmt not found, something is wrong. TODO: Should we throw exception here?		
		}
		return finalFlo;
	}

	public Map<Long, Long> getPrimaryAgreementMap() throws ValidationException{
		return primaryAgreementMap;
	}

	@Override
	public long getCurrPrimaryAgreementNumber() {
		// The number recorded by the last primary-agreement check that set it.
		return currentPrimaryAgmtNumber;
	}
	
	public void setCurrPrimaryAgreementNumber(long primaryAgmtNumber) {
		currentPrimaryAgmtNumber = primaryAgmtNumber;
	}

	public void setPrimaryAgreementMap(Map<Long, Long> primaryAgmtNumberMap) throws ValidationException {
	}
	
	@Override
	public Map<Long, Long> getPrimaryAgreementMap(long partyOid) throws ValidationException {
		// The map comes from the validator: division kind to primary agreement number.
		return agreementValidator.getPrimaryAgreementMap(partyOid);
	}

	@Override
	public boolean isContextAgreementInProgressOrDeclined(AgreementDTO initialContext) {
		// Matches the status names ignoring case; a missing status or name is false.
		if ((initialContext != null) && (initialContext.getCurrentStatus() != null) && (initialContext.getCurrentStatus().getName() != null) &&
			(initialContext.getCurrentStatus().getName().equalsIgnoreCase("InProgress") || (initialContext.getCurrentStatus().getName().equalsIgnoreCase("Declined"))))
			return true;
		else
			return false;
	}
	
	/**
	 * Warns that FAIS categories need attention when the sales category moves from one without
	 * FAIS details to one with them.
	 */
	private void checkForInfoMessages(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
		if ((previousMaintainAgreementDTO != null) && (previousMaintainAgreementDTO.getAgreementDTO() != null)) {
			if ((maintainAgreementDTO != null) && (maintainAgreementDTO.getAgreementDTO() != null) && (maintainAgreementDTO.getAgreementDTO().getSalesCategory() != null)) {
				String previousSalesCat = previousMaintainAgreementDTO.getAgreementDTO().getSalesCategory();
				String newSalesCat = maintainAgreementDTO.getAgreementDTO().getSalesCategory();
				// No message when the old category is unknown or unchanged, when the old one had
				// FAIS details, or when the new one also lacks them. Example: old X without FAIS,
				// new Y with FAIS adds the message.
				if ((previousSalesCat != null) && ( 	// It was empty - we don't know if it was changed, so the info msg is shown
						(previousSalesCat.equals(newSalesCat)) || // Not changed 
						(!getSalesCategoryWithoutFAIS().contains(previousSalesCat)) || // Previous sales category did not have blank (disabled) FAIS cats 
						(getSalesCategoryWithoutFAIS().contains(newSalesCat)))) // New sales category also has blank (disabled) FAIS cats 
					return; // no need for info msg
				else 
					addToInfoMessageList("Please ensure this agreement’s FAIS categories are set correctly or the adviser will not be able to capture new business.");
			}
		}
	}

	@Override
	public List<String> getInfoMessageList() {
		return infoMessageList;
	}

	public void setInfoMessageList(List<String> messageList) {
		infoMessageList = messageList;
	}
	
	public void addToInfoMessageList(String message) {
		infoMessageList.add(message);
	}
	
	@Override
	public void clearInfoMessageList() {
		// A null or empty list is left as is.
		if (infoMessageList != null && infoMessageList.size() > 0)
			infoMessageList.clear();
	}

	@Override
	public List<TemporalPropertyFLO> getHistoricLinkedMedicalDetails(long agreementNr) {
		// Lists the medical-aid tax credit property history for the agreement between the current
		// date and a fixed date parsed through DateUtil.
		return agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.HasMedicalAidTaxCredits, agreementNr, new Date(), DateUtil
				.getDate("2010-01-01"));
	}
	
	public boolean isBrokerDivision(int kind) {
	// True when the kind's primary-agreement division is the broker division.
	if (AgreementKindType.getAgreementKindType(kind).getPrimaryAgreementDivisionType().getKind() == PrimaryAgreementDivisionType.BROKER.getKind())
		return true;
	return false;
	}

	/**
	 * Get all agreements linked to the party
	 * @param partyId - the party id
	 * @return list of agreeemnts 
	 */
	public List<AgreementStatusAndStatusReasonFLO> findOtherAgreements(long partyId) {
		// All agreements linked to the party, including the current one, each with its single
		// status row; agreements without exactly one row are left out.
		List<Long> partyAgreementNumbers = entityManager.findAllAgreementsLinkedToParty(partyId);
        List<AgreementStatusAndStatusReasonFLO> finalFlo = new ArrayList<AgreementStatusAndStatusReasonFLO>();
        for (Long agmtNumber : partyAgreementNumbers) {
        	List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
        	.findAgreementStatusAndReason(agmtNumber, PropertyKindType.StatusReason.getPropertyKind());
			// If found, set the sts values
			if ((agreementStatusAndStatusReasonFLO != null) && (agreementStatusAndStatusReasonFLO.size() == 1) && (agreementStatusAndStatusReasonFLO.get(0) != null)) { 
				AgreementStatusAndStatusReasonFLO flo = agreementStatusAndStatusReasonFLO.get(0);
				finalFlo.add(flo);
			} // If agmt not found, something is wrong. TODO: Should we throw exception here?			
        } return finalFlo;
    }

	/**
	 * Determine the Primary Agreement for the given party
	 * 
	 * @param partyId
	 * @return
	 */

	@Override
	public PrimaryAgreementDTO determineContextPartiesPrimaryAgmtSOLOHCatchUP(long partyId) {
//		 check if we have brokers
//			get all agms from party
        boolean isInforce = false;
        // Looks for the party's primary broker agreement: first a BROKER agreement, then a
        // STOP_ORDER_BROKER one, and returns the first that is in force.
        PrimaryAgreementDTO agreementHolderObject = new PrimaryAgreementDTO();
		List<AgreementStatusAndStatusReasonFLO> findOtherAgreements = findOtherAgreements(partyId);
		// Only the first BROKER agreement in list order is examined; the break stops the loop
		// after it.
		for (AgreementStatusAndStatusReasonFLO agreementStatusAndStatusReasonFLO : findOtherAgreements) {
			if (AgreementKindType.getAgreementKindType(agreementStatusAndStatusReasonFLO.getKind()) != AgreementKindType.BROKER)
				continue;
			if(isBrokerDivision(agreementStatusAndStatusReasonFLO.getKind())) {
				isInforce = isAgreementInForce(
						agreementStatusAndStatusReasonFLO
								.getAgreementNumber(),
						agreementStatusAndStatusReasonFLO.getKind());
				agreementHolderObject
						.setAgreementID(agreementStatusAndStatusReasonFLO
								.getAgreementNumber());
				agreementHolderObject
						.setPrimaryAgreement(isInforce);
				agreementHolderObject
						.setKind(agreementStatusAndStatusReasonFLO
								.getKind());
				break;
			}
		}
		// An in-force broker agreement wins; otherwise the stop-order broker search overwrites the
		// result.
		if(isInforce)
			return agreementHolderObject;
		for (AgreementStatusAndStatusReasonFLO agreementStatusAndStatusReasonFLO : findOtherAgreements) {
			if (AgreementKindType.getAgreementKindType(agreementStatusAndStatusReasonFLO.getKind()) != AgreementKindType.STOP_ORDER_BROKER)
				continue;
			if(isBrokerDivision(agreementStatusAndStatusReasonFLO.getKind())) {
				isInforce = isAgreementInForce(
						agreementStatusAndStatusReasonFLO
								.getAgreementNumber(),
						agreementStatusAndStatusReasonFLO.getKind());
				agreementHolderObject
						.setAgreementID(agreementStatusAndStatusReasonFLO
								.getAgreementNumber());
				agreementHolderObject
						.setPrimaryAgreement(isInforce);
				agreementHolderObject
						.setKind(agreementStatusAndStatusReasonFLO
								.getKind());
				break;
			}
		}
		// With no broker agreement of either kind the DTO comes back empty; with a lapsed one it
		// names it with primary false.
		return agreementHolderObject;
	}


	
	@Override
	public void validateOldSalesCategoryForServPanel(String newSalesCat, String prevSalesCat, long partyOid) throws ValidationException {
		// Runs only when the category really changes between two non-null values.
		if((prevSalesCat != null && newSalesCat!= null && !prevSalesCat.equals(newSalesCat))) {
			//Servicing Panel on current party
			List<String> bcSalesCategories = ratingEntityManager.getBCSalesCatAllowed();
			// Leaving a BC category is refused while the party has any active servicing panel.
			if(bcSalesCategories.contains(prevSalesCat)) {  //Old Sales cat = BC
				//Check Panel exist
				List<PanelDetailFLO> panelInfos = entityManager.getPanelDetailsFromConsultant(partyOid);
				if(panelInfos != null && panelInfos.size() > 0) { // Panel exist
					for(PanelDetailFLO panelInfo : panelInfos) { 
						if(panelInfo != null && panelInfo.getStatusCode() == PartyStatusType.ACTIVE.getStatusCode())
								throw new ValidationException("This agreement has a Servicing Panel. Sales Category cannot be modified.");
					}
				}
			}
		}
	}
	
	@Override
	public void validateNewSalesCategoryForServPanel(String newSalesCat, String prevSalesCat, long partyOid) throws ValidationException {
		// Checks both a change and a first assignment of a sales category.
		if((prevSalesCat != null && newSalesCat!= null && !prevSalesCat.equals(newSalesCat)) || (prevSalesCat == null && newSalesCat != null)) {
			List<String> bcSalesCategories = ratingEntityManager.getBCSalesCatAllowed();
			// Moving to a BC category is always refused; moving to any other is refused while an
			// active panel exists.
			if(bcSalesCategories.contains(newSalesCat)) //New Sales cat = BC
				throw new ValidationException("The chosen Sales category requires Servcing Panel creation. Sales Category cannot be modified to " +newSalesCat +".");
			//No Panel should exist
			else if(!bcSalesCategories.contains(newSalesCat)){
				List<PanelDetailFLO> panelInfos = entityManager.getPanelDetailsFromConsultant(partyOid);
				if(panelInfos != null && panelInfos.size() > 0) { // Panel exist
					for(PanelDetailFLO panelInfo : panelInfos) { 
						if(panelInfo != null && panelInfo.getStatusCode() == PartyStatusType.ACTIVE.getStatusCode())
								throw new ValidationException("This agreement has a Servicing Panel. Sales Category cannot be modified.");
					}
				}
			}
		}
	}


	@Override
	public void validateSalesCategoryForServByPanel(String newSalesCat, String prevSalesCat, long partyOid) throws ValidationException {
		// Checks changes and first assignments against the list of adviser-linking categories.
		if((prevSalesCat != null && newSalesCat!= null && !prevSalesCat.equals(newSalesCat)) || (prevSalesCat == null && newSalesCat != null)) {
			List<String> adviserSalesCategories = ratingEntityManager.getAdviserLinkingSalesCatAllowed();
			// Refused when the change crosses into or out of that list, or a first category is
			// outside it, and the adviser has panel links of any status.
			if(((adviserSalesCategories.contains(prevSalesCat)) && !(adviserSalesCategories.contains(newSalesCat))) ||
				((!adviserSalesCategories.contains(prevSalesCat)) && (adviserSalesCategories.contains(newSalesCat))) ||
				((prevSalesCat == null) && !(adviserSalesCategories.contains(newSalesCat)))){
				//Check Panel exist?
				List<PanelDetailFLO> panels = getAdviserPanels(partyOid);
				if(panels != null && panels.size() > 0) //Pnael exist
					throw new ValidationException("The agreement is linked to a Servicing Panel. Sales Category cannot be modified.");
			}
		}		
	}
	
	private List<PanelDetailFLO> getAdviserPanels(long advPartyOID){
		// Panels are found through the is-serviced-by-panel and servicing-consultant role types
		// linking the adviser to consultants.
		List<PanelDetailFLO> panels = partyEntityManager.getConsultantDetailsFromAdviserParty(
				advPartyOID, SRSType.ISSERVICEDBYPANEL, SRSType.ISSERVICINGCONSULTANTOF);
		
		return panels;	
	}
    
    /**
     * Compares the future override into-pool rate when both sides have one; any difference, or no
     * previous rate, raises the request.
     */
    private boolean isSetOverrideIntoPoolRateRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO pervMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                            .getFutureOverrideIntoAgencyPoolRate() != null) {

                        if (pervMaintAgree != null) {
                            if (pervMaintAgree.getAgreementDTO() != null) {
                                if (pervMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                                    if (pervMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getFutureOverrideIntoAgencyPoolRate() != null) {

                                        List<String> responseList = ComparatorUtil.compareObjects(maintainAgreementDTO
                                                .getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                                .getFutureOverrideIntoAgencyPoolRate(), pervMaintAgree.getAgreementDTO()
                                                .getAgencyPoolAccountDetailDTO().getFutureOverrideIntoAgencyPoolRate(),
                                                true);

                                        if (responseList.size() != 0)
                                            return true;
                                        else
                                            return false;
                                    }
                                }
                            }
                            // No previous override rate to compare against
                            return true;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Raises an ad hoc pool draw when the draw option changes, or when the same option keeps its
     * value but the chosen rate or amount changes. The previous DTO chain must be non-null.
     */
    private boolean isAdhocAgencyPoolDrawRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO().getPoolDrawOption() != null) {
                        String currentPooDrawOption =
                                maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getPoolDrawOption();
                        String previousPooDrawOption =
                                previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO().getPoolDrawOption();

                        if (currentPooDrawOption == null)
                            return false;

                        // No previous option with a current one counts as a change.
                        if (previousPooDrawOption == null && currentPooDrawOption != null) {
                            return true;
                        }

                        if (currentPooDrawOption.compareTo(previousPooDrawOption) != 0) {
                            return true;
                        }

                        // For percentage draws the rate decides. Example: both on percentage with
                        // rates 10 and 15 raises the request.
                        if (currentPooDrawOption != null && currentPooDrawOption.equals(PoolDrawOptionsEnum.PERCENTAGE_OF_BALANCE.getValue())) {
                            Percentage currentPooDrawRateSelected =
                                    maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getPoolDrawRateSelected();
                            Percentage previousPooDrawRateSelected =
                                    previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getPoolDrawRateSelected();

                            if (currentPooDrawRateSelected != null && previousPooDrawRateSelected == null) {
                                return true;
                            }

                            if (currentPooDrawRateSelected != null
                                    && currentPooDrawRateSelected.getValue().compareTo(
                                            previousPooDrawRateSelected.getValue()) != 0) {
                                return true;
                            }

                        }

                        // For a specific rand amount the requested amount is compared instead.
                        if (currentPooDrawOption != null && currentPooDrawOption.equals(PoolDrawOptionsEnum.SPECIFIC_RAND_AMOUNT.getValue())) {
                            CurrencyAmount currentPaymentAmount =
                                    maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getRequestedPaymentAmount();
                            CurrencyAmount previousPaymentAmount =
                                    previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getRequestedPaymentAmount();

                            if (currentPaymentAmount != null && previousPaymentAmount == null) {
                                return true;
                            }

                            if (currentPaymentAmount != null
                                    && currentPaymentAmount.getValue().compareTo(previousPaymentAmount.getValue()) != 0) {
                                return true;
                            }

                        }

                    }

                }

            }
        }
        return false;
    }


    /**
     * Raises the stop-transfer request when the indicator changes, treating null as false.
     * Example: current TRUE, previous null gives true; both false or null gives false.
     */
    private boolean isStopAgencyPoolTransferRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO().getStopIntoPoolTransfers() != null) {

                        Boolean currentValue =
                                maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getStopIntoPoolTransfers();
                        Boolean previousValue =
                                previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getStopIntoPoolTransfers();

                        // Both sides false or null is no change.
                        if (currentValue == null || currentValue.equals(Boolean.FALSE)) {
                            if (previousValue == null || previousValue.equals(Boolean.FALSE))
                                return false;
                        }

                        // Equal values are no change; any other pair is a change.
                        if (currentValue.equals(previousValue)) {
                            return false;
                        }

                        return true;

                    }

                }
            }
        }
        return false;
    }


    /**
     * Same rule as the stop-transfer check, applied to the close-pool indicator.
     */
    private boolean isCloseAgencyPoolRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO().getCloseAgencyPool() != null) {

                        Boolean currentValue =
                                maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getCloseAgencyPool();
                        Boolean previousValue =
                                previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getCloseAgencyPool();

                        if (currentValue == null || currentValue.equals(Boolean.FALSE)) {
                            if (previousValue == null || previousValue.equals(Boolean.FALSE))
                                return false;
                        }

                        if (currentValue.equals(previousValue)) {
                            return false;
                        }

                        return true;

                    }

                }
            }
        }
        return false;
    }
    
    /**
     * The beneficiary DTOs are compared with equals; the previous agreement DTO must be non-null.
     */
    private boolean isMaintainProvidentBeneficiariesRequestAllowed(MaintainAgreementDTO cMaintainAgreement,
            MaintainAgreementDTO pMaintainAgreement) {
        if (cMaintainAgreement != null) {
            if (cMaintainAgreement.getAgreementDTO() != null) {
                if (cMaintainAgreement.getAgreementDTO().getProvidentFundBeneficiariesDTO() != null) {
                    if (cMaintainAgreement.getAgreementDTO().getProvidentFundBeneficiariesDTO()
                            .getProvidentFundBeneficiaryDetailsList() != null) {
                        ProvidentFundBeneficiariesDTO currentValue = cMaintainAgreement.getAgreementDTO()
                                .getProvidentFundBeneficiariesDTO();
                        ProvidentFundBeneficiariesDTO previousValue = pMaintainAgreement.getAgreementDTO()
                                .getProvidentFundBeneficiariesDTO();
                        if (currentValue == null && previousValue == null) {
                            return false;
                        }
                        if (!currentValue.equals(previousValue)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPoolDraw(long agreementNo) {
        // Counts executed ad hoc pool draws in the current tax-year range; two or more means the
        // agreement has drawn.
        DateRange lastTaxDateRange = getLibertyTaxYearDateRange();
        List<IRequestEnquiryRow> requestList =
                this.agreementManagement.findRequests(agreementNo,
                          RequestKindType.AdhocAgencyPoolDraw,
                          lastTaxDateRange.getStartDate(), lastTaxDateRange.getEndDate(),
                          null, RequestStatusType.EXECUTED, RequestDateType.EXECUTED, 1, 4);
        if (requestList != null && requestList.size() >= 2)
            return true;
        else
            return false;
    }
    
    private DateRange getLibertyTaxYearDateRange() {

        // The tax-year range is looked up for the current time.
        GregorianCalendar gc = new GregorianCalendar();
        Date result = gc.getTime();
        DateRange range = ratingEntityManager.getTaxYearDates(result, 2);
        return range;
    }
    
    @Override
    public boolean hasAgencyPoolAccount(long agreementNo) {
        List<Long> rolePlayerIdList = new ArrayList<Long>();
        rolePlayerIdList.add(Long.valueOf(agreementNo));
        // Any AGENCYPOOLACCOUNT role on the agreement means it has a pool account.
        List<AgreementRoleDTO> agreementDetailList =
                (List<AgreementRoleDTO>) agreementEntityManager.findAgreementRolesOfTypeForAgreements(rolePlayerIdList,
                     RoleKindType.AGENCYPOOLACCOUNT,
                     AgreementRoleDTO.class,
                     true);
        if (agreementDetailList != null && agreementDetailList.size() > 0) {
            return true;
        }
        return false;

    }
    
    @Override
    public boolean isAgencyPoolClosed(long agreementNo) {
        // An agreement with no close indicator property is treated as open; the indicator is the
        // Integer 1 when the pool is closed.
        Object closeAgnecyPoolInd = agreementEntityManager
                .getAgreementPropertyOfKind(PropertyKindType.CloseAgencyPoolInd, agreementNo);
        // Equality with Integer 1 also makes a null or non-Integer value read as open.
        return Integer.valueOf(1).equals(closeAgnecyPoolInd);
    }
    
    @Override
    public List<Date> getLibertyMonthDatesForCurrentYear(Date startDate, Date endDate, int rowCount, int indicator) {
        // Returns start or end days of the SRS monthly periods in the range, sorted ascending and
        // cut to rowCount.
        List<CalculationDateFLO> ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY, startDate, endDate );
        List<Date> responseList = new ArrayList<Date>();
        for (CalculationDateFLO datesFlo : ciDates) {
            // Indicator 0 collects first days, 1 collects last days, and any other value gives an
            // empty list.
            if ( indicator == 0) {
                responseList.add(datesFlo.getFirstDayOf());
            }else if ( indicator == 1) {
                responseList.add(datesFlo.getLastDayOf());
            }
        }
        Collections.sort(responseList);
        // Example: 14 dates with rowCount 12 returns the first 12; rowCount must not be negative.
        if ((responseList).size() > rowCount) {
            return responseList.subList(0, rowCount);
        } else {
            return responseList;
        }
    }

    @Override
    public boolean canUserTransferMaxPoolBalance(ISessionUserProfile userProfile) {
        return this.securityManagement.canUserTransferMaxPoolBalance(userProfile);
    }
    
    @Override
    public Date getNextLibertyMonthDates(int indicator) {
        Date startDate = new Date();
        Date endDate = new Date();
        Date returnDate = null;
        
        // Finds the SRS month that contains the current moment.
        List<CalculationDateFLO> ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY, startDate, endDate);
        
        if (ciDates != null && ciDates.size() >= 1) {
            CalculationDateFLO flo = ciDates.get(0);
            // If that month started before now, the month that contains today plus one month is
            // used instead.
            if (flo.getFirstDayOf() != null && flo.getFirstDayOf().compareTo(startDate) < 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    c.add(Calendar.MONTH, 1);
                    startDate = c.getTime();
                    endDate = c.getTime();
                ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY,
                        startDate, endDate);
                // The follow-up lookup must find exactly one period; otherwise the result is null.
                if (ciDates != null && ciDates.size() == 1) {
                    flo = ciDates.get(0);
                } else 
                    return null;
                
            } else if (flo.getFirstDayOf() != null && flo.getFirstDayOf().compareTo(startDate) == 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    c.add(Calendar.DATE, 1);
                    startDate = c.getTime();
                    endDate = c.getTime();
                ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY,
                        startDate, endDate);
                if (ciDates != null && ciDates.size() == 1) {
                    flo = ciDates.get(0);
                } else 
                    return null;
                
            }
            // Indicator 0 returns the first day and 1 the last; any other value, or no period,
            // returns null.
            if (indicator == 0) {
                returnDate = flo.getFirstDayOf();
            } else if (indicator == 1) {
                returnDate = flo.getLastDayOf();
            }

        }
        return returnDate;
        
    }
    
    public boolean stopOrderBrokerAgmntPrimary(long agreementId, long partyId) {
        return true;
    }
    
    public boolean isInforce(long agreementId, long partyId) {
        return true;
    }

    @Override
    public void validateSolohCatchUpAgreementTyping(AgreementDTO agreement) throws ValidationException {
        this.agreementValidator.validateSolohCatchUpAgreementTyping(agreement);
    }

    
    @Override
    public List<PaymentSchedulerDTO> getPaySchedHistoryDataList(
            long agreementnumber, Date effectiveFromDate,
            Date effectiveToDate) {
        List<Long> agmNos = new ArrayList<>();
        agmNos.add(agreementnumber);
        // The agreement's first PAYMENTSCHEDULER role owns the do-not-pay history; without one the
        // history is empty.
        List<AgreementRoleDTO> paySchedDNPRoleList = (List<AgreementRoleDTO>)agreementEntityManager.findAgreementRolesOfTypeForAgreements(agmNos, 
                    RoleKindType.PAYMENTSCHEDULER, AgreementRoleDTO.class, true);
        
        if (paySchedDNPRoleList == null || paySchedDNPRoleList.isEmpty()) {
            return new ArrayList<>();
        }
        AgreementRoleDTO agreementRoleDTO = paySchedDNPRoleList.get(0);
        long actualRoleID = agreementRoleDTO.getRoleID();
        // The three histories are read for the role, not the agreement, and only within the given
        // dates.
        List<TemporalPropertyFLO> paySchedDNPTempProp = agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.PaySchedDoNotPay, actualRoleID, effectiveFromDate, effectiveToDate, false);
        List<TemporalPropertyFLO> paySchedCommentTempProp = agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.PaySchedComment, actualRoleID, effectiveFromDate, effectiveToDate, false);
        List<TemporalPropertyFLO> paySchedRequesterTempProp = agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.PaySchedRequester, actualRoleID, effectiveFromDate, effectiveToDate, false);
        List<PaymentSchedulerDTO> dtoList = new ArrayList<>();
        for (TemporalPropertyFLO dnpIndFlo : paySchedDNPTempProp) {
            PaymentSchedulerDTO dto = new PaymentSchedulerDTO();
            // Entries with no do-not-pay value are skipped.
            if (dnpIndFlo.getValue() == null) {
                continue;
            }
            // The stored Integer is non-zero when payment is held.
            dto.setDoNotPay((Integer) dnpIndFlo.getValue() != 0);   
            dto.setHistoryEffectiveDate(dnpIndFlo.getEffectiveFrom());
            dto.setHistoryEndDate(dnpIndFlo.getEffectiveTo());
            for (TemporalPropertyFLO commentFlo : paySchedCommentTempProp) {
                // A comment belongs to an entry when both effective dates are equal, two null end
                // dates counting as equal; the last match wins.
                if (commentFlo.getEffectiveFrom() != null && 
                    commentFlo.getEffectiveFrom().compareTo(dnpIndFlo.getEffectiveFrom()) == 0 &&
                    ((commentFlo.getEffectiveTo() != null && dnpIndFlo.getEffectiveTo() != null && 
                    commentFlo.getEffectiveTo().compareTo(dnpIndFlo.getEffectiveTo()) == 0) ||
                    (commentFlo.getEffectiveTo() == null && dnpIndFlo.getEffectiveTo() == null)) && 
                    commentFlo.getValue() != null)
                 {
                    dto.setComments((String) commentFlo.getValue());
                }
            }
            for (TemporalPropertyFLO requestedByFlo : paySchedRequesterTempProp) {
                if (requestedByFlo.getEffectiveFrom() != null && 
                    requestedByFlo.getEffectiveFrom().compareTo(dnpIndFlo.getEffectiveFrom()) == 0 &&
                    ((requestedByFlo.getEffectiveTo() != null && dnpIndFlo.getEffectiveTo() != null && 
                    requestedByFlo.getEffectiveTo().compareTo(dnpIndFlo.getEffectiveTo()) == 0) ||
                    (requestedByFlo.getEffectiveTo() == null && dnpIndFlo.getEffectiveTo() == null))&& 
                    requestedByFlo.getValue() != null)
                 {
                    dto.setRequestedBy((String) requestedByFlo.getValue());
                }
            }
            dtoList.add(dto);
        }
        // Newest history first, ordered by effective-from date.
        Collections.sort(dtoList, Collections.reverseOrder(new HistoryDateComparator()));
        return dtoList;
    }
    
    private class HistoryDateComparator implements Comparator<PaymentSchedulerDTO> {

        @Override
        public int compare(PaymentSchedulerDTO o1, PaymentSchedulerDTO o2) {
            return DateUtil.compareDates(o1.getHistoryEffectiveDate(), o2.getHistoryEffectiveDate());
        }
        
    }

	@Override
	public void setSupervision(FAISLicensePanelGridDTO data) {

		// Experience is current months plus prior months on the category; with no category it
		// stays 0.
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
		// Months still missing to reach 72. Example: 60 accumulated gives 12, covered by 4 months
		// direct supervision and 8 ongoing.
		long adjusted = 72L - accumulatedExperience;
		if (accumulatedExperience < 72L) {
			logger.info("Accumulated Experience less than 72 :"
					+ accumulatedExperience);
			Date directSupervisionEndDate = null;
			// Direct supervision lasts 4 months, or fewer when fewer are missing. Example: 70
			// accumulated gives 2 months direct and no ongoing period. data and its category must
			// be non-null here.
			if (adjusted >= 4L) {
				directSupervisionEndDate = getSupervisionEndDate(categoryStartDate,
						4);
			} else if (adjusted < 4L && adjusted > 0) {
				directSupervisionEndDate = getSupervisionEndDate(categoryStartDate, (int) adjusted);
			}
			// A category with no supervision entries gets a new direct entry in a new list.
			if (faisCategorySupervisionDTOList == null || faisCategorySupervisionDTOList.isEmpty()) {
				faisCategorySupervisionDTOList = new ArrayList<FAISCategorySupervisionDTO>();
				categorySupervisionDTO = createFaisCategorySupervisionDTO(categoryStartDate, directSupervisionEndDate,
						directSupervisionEnumDTO, data.getFaisLicenseCategoryDTO().getOid());
				faisCategorySupervisionDTOList.add(categorySupervisionDTO);
				data.getFaisLicenseCategoryDTO().setFaisCategorySupervisionDTO(faisCategorySupervisionDTOList);
			} else {
				// Existing direct entries are reset to the category start and the new end date. If
				// the list has entries but none is direct, no direct entry is added.
				for (FAISCategorySupervisionDTO supervisionDTO : faisCategorySupervisionDTOList) {
					if (supervisionDTO != null && directSupervisionEnumDTO != null
							&& directSupervisionEnumDTO.equals(supervisionDTO.getSupervisionTypeDBEnumDTO())) {
						// An existing creation time is kept; only missing ones are set to now.
						if (supervisionDTO.getCreationTime() == null)
							supervisionDTO.setCreationTime(new Date());
						supervisionDTO.setCreatedBy("");
						supervisionDTO.setEffectiveFrom(categoryStartDate);
						supervisionDTO.setEffectiveTo(directSupervisionEndDate);
						supervisionDTO.setSupervisionTypeDBEnumDTO(directSupervisionEnumDTO);
					}

				}
			}// end of else
			// Ongoing supervision is needed only when more than 4 months are missing.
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
							break;
						}
					}
				}// end of if

				// Without an existing ongoing entry a new one is appended to the same list, which
				// is stored on the category again.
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
	 * Returns null unless both a start date and a supervision type are given.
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
		// The supervision types come from the database enum cache and are matched by integer key.
		List<FAISSupervisionTypeDBEnumDTO> supervisorType = DatabaseEnumHelper
				.getDatabaseDTO(FAISSupervisionTypeDBEnumDTO.class);
		for (FAISSupervisionTypeDBEnumDTO faisSupervisionTypeDBEnumDTO : supervisorType) {
			if (faisSupervisionTypeDBEnumDTO.getKeyInt() == key)
				return faisSupervisionTypeDBEnumDTO;
		}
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
			// Calendar keeps the day of month where it can, so the 31st plus one month lands on
			// the last day of a shorter month.
			startDate.add(Calendar.MONTH, numberOfMonths);
			supervisionEndDate = startDate.getTime();
		}
		return supervisionEndDate;
	}

	/**
	 * Calendar months between the two dates, ignoring days. Example: November of one year to March
	 * of the next gives (2 - 10) + 12 = 4.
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
			// Both branches run the same history query for the agreement.
			resulltDTO = agreementEntityManager.findBankingDetailsVerificationHistory(agreementnumber,
					BankingDetailsHistoryDTO.class);
		} else {
			resulltDTO = agreementEntityManager.findBankingDetailsVerificationHistory(agreementnumber,
					BankingDetailsHistoryDTO.class);
		}

		// Each history row gets its requester and authoriser UACF ids from one party lookup per
		// row.
		List<BankingDetailsHistoryDTO> returnList = resulltDTO.stream().map(dto -> {
			List<Long> oids = Arrays.asList(dto.getRequestorOID(), dto.getAuthoriserOID());
			List<PartyUacfIdFLO> uafcidList = entityManager.findUacfIdForPartyOidList(oids);
			uafcidList.forEach(id -> {
				// A party oid that matches both roles fills both ids.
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
		// Reads the anchor agreement's stored middle-six property; a six-character value is used
		// as is.
		IPropertyFLO<String> flo = (IPropertyFLO<String>) agreementManagement.getAgreementPropertyFLOOfKind(agreementRoleDTO
				.getRolePlayerReference().getOid(), PropertyKindType.OrganisationMidsix);
		if (flo == null || flo.getValue() == null || flo.getValue().length() != 6) {
			ResultAgreementDTO result = (ResultAgreementDTO) agreementRoleDTO.getRolePlayerReference();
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
			// The anchor's division must allow generated consultant codes.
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
			// Characters at index 3 to 8 form the middle six. Example: "ABCDEFGHIJKLM" gives
			// "DEFGHI".
			String midSix = consCode.substring(3, 9);
			flo = (IPropertyFLO) new PropertyFLO();
			flo.setValue(midSix);
		}
		// The middle-six type is chosen by the new agreement's kind.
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
		// No roles, nothing to check.
		if(CollectionUtils.isEmpty(allCurrentRoles))
			return;
		ArrayList<String> errors = new ArrayList<String>();
		// The role that must share the home's middle six depends on the agreement kind.
		RoleKindType roleKindType = getApplicableRoleKindTypeForAgmtKind(agreementDto
				.getKind());
		String hasHomeMidSix = null;
		String roleMidSix = null;
		// Later roles overwrite earlier ones, so the last home role and the last matching role are
		// compared.
		for (AgreementRoleDTO agmRole : allCurrentRoles) {
			if ((Object) agmRole instanceof AgreementHomeRoleDTO) {
				AgreementHomeRoleDTO agreementHomeRoleDTO = (AgreementHomeRoleDTO) (Object) agmRole;
				hasHomeMidSix = agreementHomeRoleDTO.getMiddleSix();
			} else if (roleKindType.getKind() == agmRole.getKind().longValue()) {
				String consCode = ((ResultAgreementDTO) agmRole.getRolePlayerReference())
						.getConsultantCodeFormatted();
				// The role's middle six is taken from index 3 to 8 of the role player's formatted
				// consultant code.
				roleMidSix = consCode.substring(3, 9);
			}
		}
		// Mismatch is case-insensitive. Example: home "123456" against role "123457" throws; if
		// either is blank the check passes.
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
		// Brokers belong to their anchor, franchises are managed by, agents report to; other kinds
		// use BELONGSTO.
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
		// The screen mapping's party type text decides first when it names organisation or person.
		if (Objects.nonNull(screenMappings) && !StringUtils.isBlank(screenMappings.getPartyType())) {
			if (screenMappings.getPartyType().equalsIgnoreCase(PartyType.ORGANISATION.getDesc())) {
				return true;
			} else if (screenMappings.getPartyType().equalsIgnoreCase(PartyType.PERSON.getDesc())) {
				return false;
			}
		}

		// Otherwise the party is looked up by oid and its type oid compared with organisation's.
		Long partyOid = maintainAgreement.getAgreementDTO().getPartyOid();
		try {
			ResultPartyDTO dto = findPartyWithObjectOid(partyOid);
			return dto.getTypeOid() == PartyType.ORGANISATION.getType();
		} catch (DataNotFoundException e) {
			// Not-found is logged and rethrown.
			logger.warn("Unable to find partyOid " + partyOid, e);
			throw e;
		}

	}

	@Override
	public BigDecimal getNewToIndustrySubsidyAmount(String subsidyName) {
		// The amount for the named subsidy, or null when the name is unknown.
		NewToIndustryValuesFLO newToIndustryFLO = ratingEntityManager.getAmountAndMonthsForSubsidyName(subsidyName);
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
		// The month count for the named subsidy, or null when the name is unknown.
		NewToIndustryValuesFLO newToIndustryFLO = ratingEntityManager.getAmountAndMonthsForSubsidyName(subsidyName);
		if (newToIndustryFLO != null) {
			return newToIndustryFLO.getMonths();
		}
		return null;
	}

	@Override
	public List<String> getNewToIndustrySubsidyType() {
		List<String> tempSubsidies = null;
		tempSubsidies = ratingEntityManager.getSubsidyValues();
		List<String> subsidies = new ArrayList<String>();
		NewToIndustryValuesFLO newToIndustryFLO = null;
		// Returns the subsidy names in the order the rating tables give them.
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
		if (subsidyName != null) {
			// The month count is unboxed to int, so a subsidy name unknown to the rating tables
			// throws a NullPointerException instead of a validation error.
			int subsidyMonths = getNewToIndustrySubsidyMonth(subsidyName);
			agreementValidator.validateNewToIndustry(agreementDTO, subsidyMonths);
		}
	}

}
