/*
 * Turns agreement value objects into the DTOs a maintenance screen uses, and supplies related
 * lookups for payment details, payment schedulers, associated agreements, requests and incentives.
 * convertAgreementVOToAgreementDTO copies base fields, hands each spec-matched PropertyDTO to the
 * injected property converter in a fixed order, splits home, supervisor and other roles into
 * current and past lists by end date against now, then adds incentives, provident fund data and,
 * for brokers, the corporate addendum flag. The payment scheduler path resolves a pays-to
 * agreement, fetches its scheduler from the FTX manager and copies flags and dates. Logger,
 * comparator and commission-kind lists are cached per bean instance.
 */
package za.co.garvevan.business.converter;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleListVO;
import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.ComponentListVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.TemporalPropertyValue;
import za.co.garvevan.agreement.common.enums.ComponentKindEnumeration;
import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.domain.actual.AgreementDO;
import za.co.garvevan.agreement.domain.actual.ComponentListDO;
import za.co.garvevan.agreement.domain.actual.OnlyActualDO;
import za.co.garvevan.agreement.domain.actual.PropertyDO;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.business.agreement.RequestToAgreementPropertyMapping;
import za.co.garvevan.business.common.IBusinessUtilitiesBean;
import za.co.garvevan.business.converter.agreement.ThirteenDigitConsCodePropertyConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.InvalidObjectReferenceException;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.enums.Frequency;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeManagerDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeMemberDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.BaseIntermediaryLevelIncentiveDTO;
import za.co.garvevan.dto.agreement.ConsultantFinanceIncentiveDTO;
import za.co.garvevan.dto.agreement.EstablishAllowanceDTO;
import za.co.garvevan.dto.agreement.GEPIncentiveDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.OnlyActualDTO;
import za.co.garvevan.dto.agreement.PBSIncentiveDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.SecretarialAllowanceIncentiveDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
import za.co.garvevan.dto.agreement.payroll.FixedPayrollDTO;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.properties.DaysOfTheWeekDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.spec.TemporalPropertySpecDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPO;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.ftx.domain.enumeration.StatusEnumeration;
import za.co.garvevan.ftx.domain.exception.MoneySchedulerNotFoundException;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;
import za.co.garvevan.ftx.domain.vo.AccountBasedProvisionVO;
import za.co.garvevan.ftx.domain.vo.FtxRoleVO;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.PaymentScheduleVO;
import za.co.garvevan.ftx.domain.vo.PaymentSchedulerVO;
import za.co.garvevan.ftx.domain.vo.RateVO;
import za.co.garvevan.ftx.domain.vo.SeriesOfCashFlowsVO;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.FrequencyType;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.ITemporalPropertyFLO;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.UserActionType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.agreement.RoleKind;
import za.co.garvevan.srs.util.gui.RequestValuesVO;

/**
 * Converts AgreementVOs (and the related VOs) to DTOs, bringing the data required
 * by the UI from the VO into the DTO.
 */
@Stateless
public class AgreementConverter implements IAgreementConverter
{

	/**
	 * Starts as null and is filled on first use by getLogger, so code in this class reads it
	 * through getLogger rather than directly.
	 */
	private Logger logger;
	
	/**
	 * Supplies the property specs for an agreement specification; convertAgreementVOToAgreementDTO
	 * uses them to decide which properties to copy onto the DTO.
	 */
	@EJB
	ISpecManagment specManagement;
	
	/**
	 * Each lookup of an agreement by reference (pays-to agreement, associated agreements) calls
	 * create() on this home, so every such lookup works with a freshly created manager.
	 */
	@EJB
	AgreementManagerBPOHome agreementManagerBPOHome; 
	
	/**
	 * Receives every PropertyDTO built here and writes it onto the agreement or request DTO; this
	 * class only chooses which properties reach it and in what order.
	 */
	@EJB
	IAgreementPropertyConverter agreementPropertyConverter;
	
	/**
	 * Source of the description lists for commission kinds, product kinds and pre-issue statuses;
	 * each description's reference becomes the DTO id and its description text the label.
	 */
	@EJB
	IDescriptionEntityManager descriptionManager;
	
	/**
	 * Used for party lookups: finding the intermediary party of a home agreement for the cost
	 * centre, loading party DTOs, and resolving party role players when full role data is
	 * requested.
	 */
	@EJB
	IPartyManagement newPartyManager;
	
	/**
	 * Provides the role kinds a specification allows, payment scheduler role DTOs by agreement
	 * number, and agreement lookups by number for role player references.
	 */
	@EJB
	IAgreementManagement newAgreementManager;
	
	/**
	 * Created per call to fetch money provisions, account-based provisions and payment schedulers;
	 * create or remote failures surface as CommunicationException.
	 */
	@EJB
	FtxManagerBPOHome ftxManagerBPOHome;
	
	/**
	 * Creates the type manager that resolves the type of each fixed earning or deduction cash
	 * flow.
	 */
	@EJB
	TypeManagerInterfaceBPOHome typeManagerHome;
	
	/**
	 * Creates the bean that lists requests of given statuses and kinds for an agreement, used to
	 * find pending activate or maintain requests.
	 */
	@EJB
	AgreementBPOHome agreementBPOHome;
	
	/**
	 * Supplies the month-end dates used as one of the candidate start dates for consultant finance
	 * incentives.
	 */
	@EJB
	private IBusinessUtilitiesBean businessUtilBean;	
	
	/**
	 * Reads single property FLOs and role lists straight from persistence, for the corporate
	 * addendum flag and the payment scheduler do-not-pay date.
	 */
	@EJB
	private IAgreementEntityManager agreementEntityManager;
	
	
	/**
	 * Builds the full agreement DTO in a fixed order: base fields, provident fund beneficiaries,
	 * spec-driven properties, cost centre, home roles, supervisor roles, other allowed roles,
	 * incentives, provident fund history and the broker addendum flag. Missing role kinds yield
	 * empty lists; a missing product behind the allowed role kinds aborts the conversion with
	 * CommunicationException.
	 */
	@Override
	public AgreementDTO convertAgreementVOToAgreementDTO(AgreementVO agreementVO) throws CommunicationException, ConformanceTypeException
	{
		// A null VO short-circuits before any timing, spec lookup or remote call, so callers may
		// pass an agreement that was not found.
		if (agreementVO == null)
		{
			
			return null;
		}
		long start = System.currentTimeMillis();
		AgreementDTO agreementDTO = new AgreementDTO();
		// Copies id, kind and specification id onto the DTO first; the spec lookup just below
		// reads agreementDTO.getSpecificationId(), so moving this call later would query specs
		// with an unset id.
		convertOnlyActualVOToOnlyActualDTO(agreementVO, agreementDTO);

		agreementDTO.setStartDate(agreementVO.getStartDate());
		agreementDTO.setEndDate(agreementVO.getEndDate());
		agreementDTO.setExternalReference(agreementVO.getExternalReference());
		agreementDTO.setTypeId(agreementVO.getTypeOid());
		// The codes and provident fund detail holders start as empty objects, so they are non-null
		// even when no property conversion fills them.
		agreementDTO.setAssociatedCodes(new AgreementCodesDTO());
		agreementDTO.setProvidentFundDetail(new ProvidentFundDetailDTO());
		// Always yields a beneficiaries DTO with a non-null list, possibly empty, built from
		// currently active beneficiary roles.
		agreementDTO.setProvidentFundBeneficiariesDTO(populateProvidentFundBeneficiaries(agreementVO));
		// Get all the property specs for the agreement and populate the DTO
		// with the properties of those kinds that are found on the VO
		List<PropertySpecDTO> propertySpecs = this.specManagement.getPropertySpecsForAgreementSpecification(agreementDTO.getSpecificationId());
		// populateAgreementDTO sorts propertySpecs in place and throws IllegalArgumentException if
		// the spec list is null, so a specification with no specs found must still return a list.
		this.populateAgreementDTO(agreementDTO, agreementVO, propertySpecs);
		// Null when no currently active home role resolves to a hierarchy node that has a cost
		// centre.
		agreementDTO.setCostCenter(this.getCostCenterFromHasHomeRole(agreementVO));
		// Populate the roles
		Date now = new Date();
		// get the home roles
		try
		{
			// Passing false means each role player gets only a base reference (component, oid,
			// type) rather than a party or agreement lookup per role, which keeps this conversion
			// to local data for roles.
			List<AgreementRoleDTO> allroles = convertVoRolesToDTORoles(agreementVO, agreementVO.getRoleListOfKind(RoleKindEnumeration._HASHOME),
			    false);
			List<AgreementHomeRoleDTO> currentRoles = new ArrayList<AgreementHomeRoleDTO>();
			List<AgreementHomeRoleDTO> oldRoles = new ArrayList<AgreementHomeRoleDTO>();
			for (AgreementRoleDTO role : allroles)
			{
				AgreementHomeRoleDTO homeRole = (AgreementHomeRoleDTO) role;
				// A role ending at or before now is past; a role with no end, or ending after now,
				// is current or future. For example, a role whose effectiveTo is an hour ago goes
				// to oldRoles, one with a null effectiveTo goes to currentRoles.
				if (homeRole.getEffectiveTo() != null && !homeRole.getEffectiveTo().after(now))
				{
					oldRoles.add(homeRole);
				}
				else currentRoles.add(homeRole);
			}
			agreementDTO.setCurrentAndFutureHomeRoles(currentRoles);
			agreementDTO.setPastHomeRoles(oldRoles);
		}
		catch (KindNotFoundException e)
		{
			getLogger().warn(e);
			agreementDTO.setCurrentAndFutureHomeRoles(new ArrayList<AgreementHomeRoleDTO>());
			// The past list here is Collections.EMPTY_LIST, which is immutable, so code that later
			// adds to the past home roles of such a DTO gets UnsupportedOperationException; the
			// current list is a mutable ArrayList.
			agreementDTO.setPastHomeRoles(Collections.EMPTY_LIST);
		}
		// get the supervised by roles
		try
		{
			List<AgreementRoleDTO> currentRoles = new ArrayList<AgreementRoleDTO>();
			List<AgreementRoleDTO> oldRoles = new ArrayList<AgreementRoleDTO>();
			List<AgreementRoleDTO> allroles = convertVoRolesToDTORoles(agreementVO,
					agreementVO.getRoleListOfKind(RoleKindEnumeration._SUPERVISEDBY), false);
			// Business stakeholder roles are merged into the supervisor lists and are added before
			// the SUPERVISEDBY roles, so they come first in each list. Both lookups share one try
			// block: if either role kind is missing, both supervisor lists are reset to empty.
			List<AgreementRoleDTO> partyRoles = convertVoRolesToDTORoles(agreementVO,
					agreementVO.getRoleListOfKind(RoleKindEnumeration._HASBUSINESSSTAKEHOLDER), false);
				for (AgreementRoleDTO agreementRoleDTO : partyRoles)
				{
					AgreementRoleDTO supervisorRole = (AgreementRoleDTO) agreementRoleDTO;
					if (supervisorRole.getEffectiveTo() != null
							&& !supervisorRole.getEffectiveTo().after(now)) oldRoles.add(supervisorRole);
					else currentRoles.add(supervisorRole);
				}
			for (AgreementRoleDTO role : allroles)
			{
				AgreementRoleDTO supervisorRole = (AgreementRoleDTO) role;
				if (supervisorRole.getEffectiveTo() != null && !supervisorRole.getEffectiveTo().after(now))
				{
					oldRoles.add(supervisorRole);
				}
				else currentRoles.add(supervisorRole);
			}
			agreementDTO.setCurrentAndFutureSupervisorRoles(currentRoles);
			agreementDTO.setPastSupervisorRoles(oldRoles);
		}
		catch (KindNotFoundException e)
		{
			getLogger().warn(e);
			agreementDTO.setCurrentAndFutureSupervisorRoles(new ArrayList<AgreementRoleDTO>());
			agreementDTO.setPastSupervisorRoles(Collections.EMPTY_LIST);
		}
		// Get the other agreement roles. In this case we do not need to specify
		// the roles, we can simply get those from the
		// agreement that are in the agreement role list
		Collection<RoleKindType> aggreementRoleKinds = null;
		HashMap<Integer, RoleKindType> roleKinds = new HashMap<Integer, RoleKindType>();
		try
		{
			// The specification's allowable role kinds are keyed by their numeric kind; only role
			// lists whose kind appears in this map are shown as other agreement roles, so a role
			// kind the spec does not allow is hidden even if the agreement holds it.
			aggreementRoleKinds = this.newAgreementManager.getAllowableRoleTypesForAgreement(
					agreementVO.getSpecification().getObjectOid(), ProjectBaseType.AGREEMENT);
			for (RoleKindType roleKind : aggreementRoleKinds)
			{
				roleKinds.put(roleKind.getKind(), roleKind);
			}
		}
		catch (ProductNotFoundException e)
		{
			throw new CommunicationException(e);
		}
		// Now get the rolelists from the agreement
		AgreementRoleListVO[] rolesLists = agreementVO.getRoleLists();
		// Add the above kind list of roles to the dto
		List<AgreementRoleDTO> currentOtherRoles = new ArrayList<AgreementRoleDTO>();
		List<AgreementRoleDTO> oldOtherRoles = new ArrayList<AgreementRoleDTO>();
		// Only HASHOME is excluded here; SUPERVISEDBY and HASBUSINESSSTAKEHOLDER lists, when
		// allowed by the spec, appear in the other-role lists as well as in the supervisor lists.
		// The same end-date rule against now splits them into current and past.
		for (AgreementRoleListVO roleList : rolesLists)
		{
			if (roleList.getKind() != RoleKindEnumeration._HASHOME
					&& roleKinds.get(roleList.getKind()) != null)
			{
				List<AgreementRoleDTO> allOtherroles = convertVoRolesToDTORoles(agreementVO, roleList, false);
				for (AgreementRoleDTO role : allOtherroles)
				{
					if (role.getEffectiveTo() != null && !role.getEffectiveTo().after(now))
					{
						oldOtherRoles.add(role);
					}
					else currentOtherRoles.add(role);
				}
			}
		}
		// These two lists are the final other-role lists; the broker check further down reads the
		// current one back from the DTO to find the BELONGSTO role.
		agreementDTO.setCurrentAndFutureAgreementRoles(currentOtherRoles);
		agreementDTO.setPastAgreementRoles(oldOtherRoles);
		
		// now populate the incentive details
		convertIncentiveToDTOs(agreementDTO, agreementVO);
		agreementDTO.setCurrentAndFutureAgreementRoles(currentOtherRoles);
		agreementDTO.setPastAgreementRoles(oldOtherRoles);
		// populate the provident fund
	    agreementDTO.setProvidentFundHistoricalValues(addProvidentFundHistory(agreementVO));
	    // for brokers, check whether the corporate addendum was signed on the agreement it belongs to
	      if(AgreementKindType.BROKER.getKind()==agreementDTO.getKind()){
	    	  // For a broker, only the first current BELONGSTO role is used; its role player id is
	    	  // looked up for the CorpAddendumSigned property as of now. Any non-zero value gives
	    	  // TRUE, a missing property or zero gives FALSE. The flag stays unset when there is
	    	  // no such role.
	    	  List<AgreementRoleDTO> agrmntRoles = agreementDTO.getCurrentAndFutureAgreementRoles();
	    	if((agrmntRoles != null))  {
	    		for (AgreementRoleDTO agreementRoleDTO : agrmntRoles) {
	    			// A role with a null kind maps to -1, which never equals the BELONGSTO kind,
	    			// so it is skipped without an unboxing NullPointerException.
	    			int roleKind = (agreementRoleDTO.getKind() != null ? agreementRoleDTO.getKind().intValue(): -1);
	    			if(RoleKindType.BELONGSTO.getKind() == roleKind){
	    				IPropertyFLO<Integer> corpPropertyFlo = agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.CorpAddendumSigned,agreementRoleDTO.getRolePlayerID(), new Date(System.currentTimeMillis()));
	    				agreementDTO.setBelongsToCorpAddendumSigned((corpPropertyFlo != null && (corpPropertyFlo.getValue()!=0))?Boolean.TRUE:Boolean.FALSE);
	    				break;
	    			} 
	    		}// end for
	    	}
	       }
	       // end if
		long end = System.currentTimeMillis();
		// Elapsed time is logged in seconds only at debug level; for example 1530 ms becomes 1.53.
		if (getLogger().isDebugEnabled())
		{
			getLogger().debug("Total time to convert the DTO : " + (end - start) / 1000d);
		}
		return agreementDTO;
	}

	/**
	 * Reads only the first provident fund values component and keeps its beneficiary roles that
	 * isRoleCurrentlyActive accepts. Each property value is cast to the expected type, so a stored
	 * value of another type throws ClassCastException, which is not caught here. If a property
	 * kind is missing mid-loop, the beneficiaries added so far are kept and the rest are skipped.
	 */
	private ProvidentFundBeneficiariesDTO populateProvidentFundBeneficiaries(AgreementVO agreementVO)
    {
		ProvidentFundBeneficiariesDTO beneficiariesDTO = new ProvidentFundBeneficiariesDTO();
		beneficiariesDTO.setProvidentFundBeneficiaryDetailsList(new ArrayList<ProvidentFundBeneficiaryDetailsDTO>());
	    try
        {
	    	//only the currently active beneficiaries are added
	       OnlyActualVO[] providentFundComp = agreementVO.getComponentsOfKind(ComponentKindEnumeration._PROVIDENTFUNDVALUESCOMPONENT);
	       if(providentFundComp != null && providentFundComp.length>0)
	       {
	    	   // Any further provident fund components after the first are ignored.
	    	   AgreementRoleVO[] beneficiaryRoles = providentFundComp[0].getRolesOfKind(RoleKindEnumeration._BENEFICIARY);
	    	   ProvidentFundBeneficiaryDetailsDTO beneficiaryDetailsDTO = null;
	    	   if(beneficiaryRoles != null && beneficiaryRoles.length>0)
	    	   {
	    		   for (AgreementRoleVO agreementRoleVO : beneficiaryRoles)
                    {
	    			   if(agreementRoleVO != null)
	    			   {
	    				   if(isRoleCurrentlyActive(agreementRoleVO))
	    				   {
	    					   beneficiaryDetailsDTO = new ProvidentFundBeneficiaryDetailsDTO();
	    					   beneficiaryDetailsDTO.setBenefeciaryDateOfBirth((Date)agreementRoleVO.getValueOfPropertyOfKind(PropertyKindEnumeration._DATE_OF_BIRTH));
	    					   beneficiaryDetailsDTO.setBenefeciaryFullName((String)agreementRoleVO.getValueOfPropertyOfKind(PropertyKindEnumeration._BENEFICIARYNAME));
	    					   beneficiaryDetailsDTO.setBenefeciaryIDNumber((String)agreementRoleVO.getValueOfPropertyOfKind(PropertyKindEnumeration._IDENTITYNUMBER));
	    					   beneficiaryDetailsDTO.setPercentage((Percentage)agreementRoleVO.getValueOfPropertyOfKind(PropertyKindEnumeration._BENEFITPERCENTAGE));
	    					   beneficiaryDetailsDTO.setRelationship((String)agreementRoleVO.getValueOfPropertyOfKind(PropertyKindEnumeration._RELATIONSHIP));
	    					   beneficiariesDTO.getProvidentFundBeneficiaryDetailsList().add(beneficiaryDetailsDTO);
	    				   }
	    			   }
                    }
	    	   }
	       }
        }
        catch (KindNotFoundException e)
        {
        	//do nothing
        }
		return beneficiariesDTO;
    }
	/**
	 * This method will add the history to the newly created provident fund DTO
	 * @param agreementVO
	 * @return
	 */
	private List<PropertyDTO> addProvidentFundHistory(AgreementVO agreementVO)
	{
		// Collects the unreplaced history of each provident fund property listed by the
		// MAINTAIN_PROVIDENT_FUND_DETAIL mapping, one TemporalPropertyDTO per kept value, tagged
		// with the mapping's kind. Kinds the agreement lacks are silently skipped, so the result
		// may be empty but is never null.
		DateUtil dateUtil = DateUtil.getInstance();
		List<PropertyDTO> ret = new ArrayList<PropertyDTO>();
		//Get all the applicable Provident Fund properties
		PropertyKindType[] propertykinds = RequestToAgreementPropertyMapping.MAINTAIN_PROVIDENT_FUND_DETAIL.getPropertyKindTypes();
		for (PropertyKindType kind : propertykinds)
		{
			try
			{
				//Get the property of the specified kind
				PropertyVO property = agreementVO.getPropertyOfKind(kind.getPropertyKind());
				// A null property also fails the instanceof test, so a missing value produces this
				// warning and is skipped rather than causing a NullPointerException.
				if(!(property instanceof TemporalPropertyVO))
				{
					getLogger().warn("History for property of kind "+kind+" could not be retrieved as it wasnt a temporal property");
					continue;
				}
				TemporalPropertyVO tempProp = (TemporalPropertyVO)property;
				TemporalPropertyValue[] values = tempProp.getTemporalValues();
				for (TemporalPropertyValue value : values)
				{
					//Only take values that have not been replaced and do not start and end on the same date
					if(value.getReplacementTime()==null || dateUtil.compareDatePart(value.getReplacementTime(), dateUtil.getMaxDatePart())==0)
					{							
						// A value with either end date missing is kept; a value whose from and to
						// compare as the same date is dropped. For example, a value effective from
						// and to the same day is excluded, while one spanning two days is kept.
						if(value.getEffectiveFrom()==null || value.getEffectiveTo()==null || dateUtil.compareDatePart(value.getEffectiveFrom(),value.getEffectiveTo()) !=0)
						{
							TemporalPropertyDTO<Object> newDTO = new TemporalPropertyDTO<Object>();
							newDTO.setEffectiveFrom(value.getEffectiveFrom());
							newDTO.setEffectiveTo(value.getEffectiveTo());
							newDTO.setValue(value.getValue());
							newDTO.setConformanceType(tempProp.getConformanceType());
							newDTO.setCreationTime(value.getCreationTime());
							newDTO.setReplacementTime(value.getReplacementTime());
							newDTO.setPropertyKind(kind);
							ret.add(newDTO);
						}
					}
				}
			}
			catch (KindNotFoundException e)
			{
				//do nothing we are not interested in agreements without the property
			}
		}
		return ret;
	}
	
	/**
	 * Always returns a DTO, empty when the VO is null. Pool account and pool money provision
	 * details are read in separate try blocks, so a failure reading one still lets the other be
	 * filled.
	 */
	private FranchisePoolAccountDTO getFranchisePoolAccountDetails(AgreementVO agreementVO)
	{
		FranchisePoolAccountDTO ret = new FranchisePoolAccountDTO();
		if (agreementVO == null)
		{
			return ret;
		}
		
		try
		{
			AgreementRoleVO[] agreementRoleVOs = agreementVO.getRolesOfKind(RoleKindEnumeration.POOLACCOUNT.getValue());
			// Exactly one POOLACCOUNT role means the pool account is part of the agreement; zero
			// or several roles are treated as not selected and the three effective dates default
			// to now.
			if (agreementRoleVOs != null && agreementRoleVOs.length == 1)
			{
				//Franchise pool account is being created as part of this request/franchise agreement
				ret.setCreatePoolAccount(true);
				ret.setPoolAccountEffectiveDate(agreementRoleVOs[0].getStartDate());
				
				// The property is cast to a TemporalPropertyDTO; a non-temporal property would
				// raise ClassCastException, which the surrounding catch logs at info level,
				// leaving the interest rate unset.
				TemporalPropertyDTO<Percentage> poolInterest = (TemporalPropertyDTO<Percentage>)this.getPropertyOfKind(agreementVO, PropertyKindType.PoolInterestRate,Percentage.class);
				if(poolInterest != null)
				{
					ret.setPoolAccountInterestRate(poolInterest.getValue());
					ret.setPoolAccountInterestRateEffectiveDate(poolInterest.getEffectiveFrom());
				}
			}
			else
			{
				//Create pool account was not selected
				ret.setCreatePoolAccount(false);
				ret.setPoolTransferPercentageEffectiveDate(new Date());
				ret.setPoolAccountInterestRateEffectiveDate(new Date());
				ret.setPoolAccountEffectiveDate(new Date());
			}
		}
		catch (Exception e)
		{
			// Every exception type, including remote failures, is only logged at info level here;
			// the DTO keeps whatever was set before the failure.
			this.getLogger().info("Kind not found when trying to load franchise pool account details", e);
		}

		try
		{
			// With exactly one POOLMONEYPROVISION role, its role player reference is copied into a
			// fresh ObjectReference and the account-based provision is fetched from the FTX
			// manager as of now for both knowledge and effective date.
			AgreementRoleVO[] agreementRoleVOs = agreementVO.getRolesOfKind(RoleKindEnumeration.POOLMONEYPROVISION.getValue());
			if (agreementRoleVOs != null && agreementRoleVOs.length == 1)
			{
				ObjectReference moneyprovisionObjectReference = new ObjectReference();
				moneyprovisionObjectReference.setComponentOid(agreementRoleVOs[0].getRolePlayerRef().getComponentOid());
				moneyprovisionObjectReference.setTypeOid(agreementRoleVOs[0].getRolePlayerRef().getTypeOid());
				moneyprovisionObjectReference.setObjectOid(agreementRoleVOs[0].getRolePlayerRef().getObjectOid());
				
				ApplicationContext applicationContext = new ApplicationContext();
				applicationContext.setKnowledgeDate(new Timestamp(System.currentTimeMillis()));				
				applicationContext.setEffectiveDate(new Date(System.currentTimeMillis()));
				
				AccountBasedProvisionVO accountBasedProvisionVO = this.ftxManagerBPOHome.create().getAccountBasedMoneyProvisionByObjRef(applicationContext, moneyprovisionObjectReference);
				Collection collection = accountBasedProvisionVO.getUsedRates();
				Iterator iterator = collection.iterator();				
				// Every rate with no end date overwrites the transfer percentage and its effective
				// date, so if several open-ended rates exist the last one in iteration order wins.
				while (iterator.hasNext())
				{
					RateVO  rateVO = (RateVO) iterator.next();
					if (rateVO.getEndDate() == null)
					{
						getLogger().debug("\n[ DEBUG ] ----------------------------- ");
						getLogger().debug("[ DEBUG ] Rate: "+rateVO.getRate());
						getLogger().debug("[ DEBUG ] Start Date: "+rateVO.getStartDate());
						getLogger().debug("[ DEBUG ] End Date: "+rateVO.getEndDate());
						getLogger().debug("[ DEBUG ] ----------------------------- \n");
						ret.setPoolTransferPercentageEffectiveDate(rateVO.getStartDate());				
						ret.setPoolTransferPercentage(rateVO.getRate());
					}
				}
			}
			else
			{
				ret.setPoolTransferPercentageEffectiveDate(new Date());	
			}
		}
		catch (Exception e)
		{
			this.getLogger().info("Kind not found when trying to load franchise pool account details", e);
		}
		return ret;
	}
	
	/**
	 * Returns fixed deduction DTOs only when the agreement has exactly one deductions component; a
	 * missing component kind or a different component count gives an empty list. Each money
	 * provision on that component may contribute several DTOs, one per series of cash flows.
	 */
	private List<FixedDeductionDTO> getFixedDeductions(AgreementVO agreementVO)
	{
		List<FixedDeductionDTO> ret = new ArrayList<FixedDeductionDTO>();
		ApplicationContext appContext = new ApplicationContext();
		
		OnlyActualVO[] earningsComponents = null;
		try
		{
			earningsComponents = agreementVO.getComponentsOfKind(ComponentKindEnumeration._DEDUCTIONSCOMPONENT);
		}
		catch(KindNotFoundException e1)
		{
			this.getLogger().info("No deductions component for agreement: "+agreementVO.getAgreementObjectReference().getObjectOid());
			return ret;
		}
		if(earningsComponents != null && earningsComponents.length == 1)
		{
			OnlyActualVO earningsComponent = earningsComponents[0];
			List<ParticularMoneyProvisionVO> mpCollection = this.getMoneyProvisionsForComponent(appContext, earningsComponent, RoleKindEnumeration.FIXEDDEDUCTIONMONEYPROVISION);
			for(ParticularMoneyProvisionVO moneyProvision : mpCollection)
			{
				List<FixedDeductionDTO> fixedDeductions = convertToFixedDeductionDTO(moneyProvision, earningsComponent);
				if(fixedDeductions != null)
				{
					ret.addAll(fixedDeductions);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Same shape as getFixedDeductions but for the earnings component and fixed earning money
	 * provisions; zero or several earnings components give an empty list.
	 */
	private List<FixedEarningDTO> getFixedEarnings(AgreementVO agreementVO)
	{
		List<FixedEarningDTO> ret = new ArrayList<FixedEarningDTO>();
		ApplicationContext appContext = new ApplicationContext();
		
		OnlyActualVO[] earningsComponents = null;
		try
		{
			earningsComponents = agreementVO.getComponentsOfKind(ComponentKindEnumeration._EARNINGSCOMPONENT);
		}
		catch(KindNotFoundException e1)
		{
			this.getLogger().info("No earnings component for agreement: "+agreementVO.getAgreementObjectReference().getObjectOid());
			return ret;
		}
		if(earningsComponents != null && earningsComponents.length == 1)
		{
			OnlyActualVO earningsComponent = earningsComponents[0];
			List<ParticularMoneyProvisionVO> mpCollection = this.getMoneyProvisionsForComponent(appContext, earningsComponent, RoleKindEnumeration.FIXEDEARNINGMONEYPROVISION);
			for(ParticularMoneyProvisionVO moneyProvision : mpCollection)
			{
				List<FixedEarningDTO> fixedEarnings = convertToFixedEarningDTO(moneyProvision, earningsComponent);
				if(fixedEarnings != null)
				{
					ret.addAll(fixedEarnings);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Fetches the money provision behind each role of the given kind on the component. A failed
	 * fetch for any role aborts the whole call with CommunicationException rather than skipping
	 * that role; a missing role kind returns an empty list after an info log.
	 */
	private List<ParticularMoneyProvisionVO> getMoneyProvisionsForComponent(ApplicationContext appContext, OnlyActualVO component, RoleKindEnumeration roleKind)
	{
		List<ParticularMoneyProvisionVO> ret = new ArrayList<ParticularMoneyProvisionVO>();
		try
		{
			AgreementRoleVO[] fixEarnMPRoles = component.getRolesOfKind(roleKind.getValue());
			for(AgreementRoleVO fixEarnMPRole : fixEarnMPRoles)
			{
				ObjectReference fixEarnMP = fixEarnMPRole.getRolePlayerRef();
				// The FTX lookup receives a fresh ObjectReference carrying only the component,
				// object and type oids of the role player.
				ObjectReference fixEarnMPObjRef = new ObjectReference();
				fixEarnMPObjRef.setComponentOid(fixEarnMP.getComponentOid());
				fixEarnMPObjRef.setObjectOid(fixEarnMP.getObjectOid());
				fixEarnMPObjRef.setTypeOid(fixEarnMP.getTypeOid());
				try
				{
					ParticularMoneyProvisionVO moneyProvision = this.getFtxManager().getMoneyProvision(appContext, fixEarnMPObjRef);
					ret.add(moneyProvision);
				}
				catch (PMPNotFoundException e)
				{
					throw new CommunicationException("PMPNotFoundException trying to get money provision", e);
				}
				catch (ValidationChainedException e)
				{
					throw new CommunicationException("ValidationChainedException trying to get money provision", e);
				}
				catch (RemoteException e)
				{
					throw new CommunicationException("RemoteException trying to get money provision", e);
				}
			}
		}
		catch (KindNotFoundException e)
		{
			this.getLogger().info("No fixed deductions roles for component: "+component.getAgreementObjectReference().getObjectOid());
		}
		return ret;
	}
	
	private FtxManagerBPO getFtxManager()
	{
		// Creates a new FTX manager on each call; remote and create failures are rethrown as
		// CommunicationException, so callers see no checked exceptions from this step.
		FtxManagerBPO ftxManager = null;
		try
		{
			ftxManager = this.ftxManagerBPOHome.create();
		}
		catch (RemoteException e1)
		{
			throw new CommunicationException("RemoteException trying to create FTX Manager", e1);
		}
		catch (CreateException e1)
		{
			throw new CommunicationException("CreateException trying to create FTX Manager", e1);
		}
		return ftxManager;
	}
	
	private List<FixedDeductionDTO> convertToFixedDeductionDTO(ParticularMoneyProvisionVO pmpVO, OnlyActualVO earningsComponent)
	{
		// Only SeriesOfCashFlowsVO elements become deductions; other money provision element types
		// are skipped. Medical aid data is read from the same component for every deduction, so
		// all deductions from one component carry the same number and additional charge.
		List<FixedDeductionDTO> ret = new ArrayList<FixedDeductionDTO>();
		Collection mpeCollection =  pmpVO.getMoneyProvisionElements();
		Iterator mpeCollItor = mpeCollection.iterator();
		while(mpeCollItor.hasNext())
		{
			MoneyProvisionElementVO mpeVO = (MoneyProvisionElementVO)mpeCollItor.next();
			if(mpeVO instanceof SeriesOfCashFlowsVO)
			{
				SeriesOfCashFlowsVO socf = (SeriesOfCashFlowsVO)mpeVO;
				FixedDeductionDTO fixedDeduction = new FixedDeductionDTO();
				setFixedPayrollFromSeriesOfCashflows(socf, fixedDeduction);
				
				try
				{
					// A missing medical aid number kind jumps to the catch before the additional
					// charge is read; the deduction is still added with whatever fields were
					// already set.
					fixedDeduction.setMedicalAidNumber((String)earningsComponent.getValueOfPropertyOfKind(PropertyKindEnumeration._MEDICALAIDNUMBER));
					CurrencyAmount additionalCharge = (CurrencyAmount)earningsComponent.getValueOfPropertyOfKind(PropertyKindEnumeration._MEDICALAIDADDITIONALCHARGE);
					if(additionalCharge != null)
					{
						fixedDeduction.setAdditionalCharge(additionalCharge.getValue());
					}
				}
				catch (KindNotFoundException e)
				{
					//nothing to do here
				}
				ret.add(fixedDeduction);
			}
		}
		return ret;
	}
	
	private List<FixedEarningDTO> convertToFixedEarningDTO(ParticularMoneyProvisionVO pmpVO, OnlyActualVO earningsComponent)
	{
		// Like convertToFixedDeductionDTO but with no medical aid fields; each series of cash
		// flows gives one earning.
		List<FixedEarningDTO> ret = new ArrayList<FixedEarningDTO>();
		Collection mpeCollection =  pmpVO.getMoneyProvisionElements();
		Iterator mpeCollItor = mpeCollection.iterator();
		while(mpeCollItor.hasNext())
		{
			MoneyProvisionElementVO mpeVO = (MoneyProvisionElementVO)mpeCollItor.next();
			if(mpeVO instanceof SeriesOfCashFlowsVO)
			{
				SeriesOfCashFlowsVO socf = (SeriesOfCashFlowsVO)mpeVO;
				FixedEarningDTO fixedEarning = new FixedEarningDTO();
				setFixedPayrollFromSeriesOfCashflows(socf, fixedEarning);
				ret.add(fixedEarning);
			}
		}
		return ret;
	}
	
	/**
	 * Copies the series of cashflows data onto the fixed payroll DTO
	 * @param socf
	 * @param fixedPayroll
	 */
	@SuppressWarnings("unchecked")
	private void setFixedPayrollFromSeriesOfCashflows(SeriesOfCashFlowsVO socf, FixedPayrollDTO fixedPayroll)
	{
		// A type manager is created on every call, so converting N cash flows creates N managers.
		// A null base amount or frequency on the cash flow fails with NullPointerException at the
		// matching line below.
		TypeManagerInterfaceBPO typeManager = getTypeManager();
		
		fixedPayroll.setOid(socf.getObjectOid());
		fixedPayroll.setAmount(socf.getBaseAmount().getValue());
		// An ended cash flow is locked: its end date is copied and editing is disabled. An open
		// one leaves the end date unset and allows editing.
		if(socf.getEndDate() != null)
		{
			//This fixed deduction has been ended already so you cannot modify the enddate
			fixedPayroll.setEnd(socf.getEndDate());
			fixedPayroll.setModifyEndDateEnabled(false);
		}
		else
		{
			//The end date isnt set yet so it can be modified by the user
			fixedPayroll.setModifyEndDateEnabled(true);
		}
		//Set the start date
		fixedPayroll.setStart(socf.getStartDate());
		//Set the frequency
		fixedPayroll.setFrequency(FrequencyType.getFrequencyType(socf.getFrequency().getOid()));
		try
		{
			// The type oid of the cash flow is resolved to a full type and wrapped in a TypeDTO;
			// any lookup failure becomes CommunicationException.
			fixedPayroll.setType(new TypeDTO(typeManager.getType(socf.getTypeOid())));
		}
		catch (EjbFinderSystemException e)
		{
			throw new CommunicationException("EjbFinderSystemException when trying to get types", e);
		}
		catch (ServiceNotFoundException e)
		{
			throw new CommunicationException("ServiceNotFoundException when trying to get types", e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("RemoteException when trying to get types", e);
		}
	}
	
	private TypeManagerInterfaceBPO getTypeManager()
	{
		// A fresh type manager per call; remote and create failures become CommunicationException.
		TypeManagerInterfaceBPO typeManager = null;
		try
		{
			typeManager = this.typeManagerHome.create();
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("RemoteException when trying to create Type Manager", e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException("CreateException when trying to create Type Manager", e);
		}
		return typeManager;
	}
	
	/**
	 * The agreement HasHomeRole may be to an agreement or a party,
	 * if it is to an agreement we must get the Party that the agreement belongs to 
	 * and then get the CostCenter from that Party
	 */
	private String getCostCenterFromHasHomeRole(AgreementVO agreementVO)
	{
		// Home roles are tried in order; the first currently active one that resolves to a
		// HierarchyNodeDTO with a cost centre returns its name. Roles whose player is neither an
		// agreement nor a party leave partyOid null and are passed over. A DataNotFoundException
		// is logged per role and the loop continues, so the result is null only when no role
		// yields a cost centre.
		try
		{
			for(AgreementRoleVO agreementRole : agreementVO.getRolesOfKind(RoleKindEnumeration._HASHOME))
			{
				if(isRoleCurrentlyActive(agreementRole))
				{
					Long partyOid=null;
					ObjectReference ref = agreementRole.getRolePlayerRef();
					try
					{
						if(ref.getComponentOid()==ComponentEnum._AGREEMENT)
						{
							// When the home is an agreement, the intermediary party holding that
							// agreement number is found first and its oid is used for the party
							// lookup.
							ResultPartyDTO hasHomeParty = this.newPartyManager.findPartyIntermediaryWithAgreementNr(agreementRole.getRolePlayerRef().getObjectOid());
							partyOid = hasHomeParty.getOid();
						}
						else if (ref.getComponentOid()==ComponentEnum._PARTY)
						{
							partyOid = agreementRole.getRolePlayerRef().getObjectOid();
						}
						if(partyOid!=null)
						{	
							
							PartyDTO partyDTO = this.newPartyManager.getPartyDTOWithObjectOid(partyOid);
							if(partyDTO instanceof HierarchyNodeDTO)
							{
								HierarchyNodeDTO hierarchyNode = (HierarchyNodeDTO)partyDTO;
								if(hierarchyNode.getCostCenter()!=null) return hierarchyNode.getCostCenter().getName();
							}
						}
						
					}
					catch (DataNotFoundException e)
					{
						getLogger().warn("No Party found for hashome roleplayer object reference ["+ref.getObjectOid()+"] when looking up costcenter for agreement ["+agreementVO.getAgreementObjectReference().getObjectOid()+"]");
					}
				}
			}
		}
		catch (KindNotFoundException e1)
		{
			this.getLogger().info("CostCenter cannot be looked up - no hasHome role present");
		}
		return null;
	}
	
	/**
	 * A role is currently active if it started before now and has no end date
	 * or ends after now
	 * @param agreementRole
	 * @return
	 */
	private boolean isRoleCurrentlyActive(AgreementRoleVO agreementRole)
	{
		// The start must be strictly before now and the end strictly after now or absent. For
		// example, a role with a null start is inactive, one started yesterday with no end is
		// active, and one whose end equals this instant is inactive.
		Date current = new Date();
		boolean ret = false;
		if(agreementRole.getStartDate()!=null && agreementRole.getStartDate().before(current))
		{
			if(agreementRole.getEndDate()==null || agreementRole.getEndDate().after(current))
			{
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Provides consistent logging
	 */
	protected Logger getLogger()
	{
		// Lazily fetches the class logger; concurrent first calls may both assign it, but log4j
		// returns the same logger for the same name, so the result is the same.
		if(this.logger==null)
		{
			this.logger = Logger.getLogger(AgreementConverter.class);
		}
		return this.logger;
	}
	
	
	/**
	 * For each spec in processing order, takes the agreement's property of that kind converted to
	 * the spec's conformance type, or, when no agreement is given, builds one from the spec's
	 * default value. Properties that end up null are skipped. The passed spec list is sorted in
	 * place, so the caller's list order changes. A null DTO or spec list throws
	 * IllegalArgumentException; a null agreement is allowed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void populateAgreementDTO(AgreementDTO agreementDTO, AgreementVO agreementVO, List<PropertySpecDTO> propertySpecs) throws CommunicationException, ConformanceTypeException
	{
		if (propertySpecs != null && agreementDTO != null)
		{
		    this.sortPropertySpecsForProcessing(propertySpecs);
			for (PropertySpecDTO propertySpec : propertySpecs)
			{
				PropertyDTO property = null;
				if(agreementVO!=null)
				{
					property = getPropertyOfKind(agreementVO,propertySpec.getPropertyKind(),(Class<Object>)propertySpec.getConformanceType());
				}
				//if there is no agreement to get properties from, but there is a default value
				//then fill in the property using the spec
				else if(propertySpec.getDefaultValue()!=null)
				{
					// A temporal spec yields a TemporalPropertyDTO effective from now, so a
					// default value appears effective from the moment of conversion.
					boolean isTemporal = propertySpec instanceof TemporalPropertySpecDTO ? true : false;
					property = isTemporal ? new TemporalPropertyDTO() : new PropertyDTO();
					property.setConformanceType(propertySpec.getConformanceType());
					property.setValue(propertySpec.getDefaultValue());
					property.setPropertyKind(propertySpec.getPropertyKind());
					if(isTemporal) ((TemporalPropertyDTO)property).setEffectiveFrom(new Date());
				}
				//process the property
				if(property!=null) agreementPropertyConverter.processPropertyForAgreementDTO(agreementDTO, property);			
			}
		}
		//One of the inputs did not meet spec
		else
		{
			throw new IllegalArgumentException("AgreementDTO and PropertySpecs can not be null");
		}
	}
	
	/**
	 * Do all the property conversion for the agreement DTO - this will look for all the properties and process those
	 */
	@Override
	public void processPropertyConversionForPopulatedAgreement(AgreementDTO agreementDTO)
	{
		// Re-runs the property converter over the properties already on the DTO, in the order
		// getAllProperties returns them; unlike populateAgreementDTO this applies no processing
		// sort. A null DTO or null property collection throws IllegalArgumentException.
		if(agreementDTO!=null&&agreementDTO.getAllProperties()!=null)
		{
			for (PropertyDTO property  : agreementDTO.getAllProperties())
			{
				agreementPropertyConverter.processPropertyForAgreementDTO(agreementDTO, property);
			}
		}
		else
		{
			throw new IllegalArgumentException("Agreement must be specified with properties populated");
		}
	}
	
	/**
	 * Method will allow for sorting of a list of PropertySpecDTOs in the order in which 
	 * they must be processed for an agreement maintenance screen
	 * @param propertySpecs
	 */
	protected void sortPropertySpecsForProcessing(List<PropertySpecDTO> propertySpecs)
	{
	    // Collections.sort is stable, so specs with equal kinds keep their original relative
	    // order.
	    if(propertySpecs==null) return;
	    //Get the comparator
	    Comparator<PropertySpecDTO> processingComparator = this.getProcessingComparator();
	    Collections.sort(propertySpecs,processingComparator);
	}

	/**
	 * Lazily created comparator for the processing order of property specs
	 */
	private Comparator<PropertySpecDTO> processingComparator; 
	/**
	 * The comparator is created once and kept for the life of the bean instance.
	 */
	private Comparator<PropertySpecDTO> getProcessingComparator()
	{
	    if(this.processingComparator==null)
	    {
	        this.processingComparator = new Comparator<PropertySpecDTO>()
	        {
	        	@Override
        		public int compare(PropertySpecDTO o1, PropertySpecDTO o2)
        		{
                    // PreAuthorisationLimitAmount sorts after every other kind and the rest go in
                    // ascending numeric kind order. For example, kinds 7,
                    // PreAuthorisationLimitAmount and 2 come out as 2, 7,
                    // PreAuthorisationLimitAmount, so the pre-authorisation limit is always
                    // processed last.
                    if(o1.getPropertyKind().equals(PropertyKindType.PreAuthorisationLimitAmount))
                    {
                        return 1;
                    }
                    else if(o2.getPropertyKind().equals(PropertyKindType.PreAuthorisationLimitAmount))
                    {
                        return -1;
                    }
                    else
                    {
                        //Otherwise compare the property kind values
                        int val = Integer.valueOf(o1.getPropertyKind().getPropertyKind()).compareTo(Integer.valueOf(o2.getPropertyKind().getPropertyKind()));
                        return val;
                    }
                }
	        };
	    }
	    return this.processingComparator;
	}
	
	/**
	 * Converts the onlyactual VO to an onlyactual DTO and populates the onlyactual dto
	 * with the information from the VO
	 */
	protected void convertOnlyActualVOToOnlyActualDTO(OnlyActualVO onlyActualVO, OnlyActualDTO onlyActualDTO)
	{
		// Does nothing when either argument is null; the id and specification id are only set when
		// the VO has the matching reference, so they keep their previous values otherwise.
		if (onlyActualDTO != null && onlyActualVO != null)
		{
			if(onlyActualVO.getObjectReference()!=null)onlyActualDTO.setId(onlyActualVO.getObjectReference().getObjectOid());
			onlyActualDTO.setKind(onlyActualVO.getKind());
			onlyActualDTO.setCanBeComponent(onlyActualVO.canBeComponent());
			if(onlyActualVO.getSpecification()!=null) onlyActualDTO.setSpecificationId(onlyActualVO.getSpecification().getObjectOid());
		}
	}
	
	/**
	 * 
	 * Get the paystodetails from the agreement represented by the agreementvo.
	 * A current CURRENTACCOUNT role takes precedence over any PAYSTO role on the agreement.
	 * 
	 */
	@Override
	public PaysToDTO getPaymentDetails(AgreementVO agreementVO)
	{
		// When the CURRENTACCOUNT role exists but has ended, or there is not exactly one such
		// role, the helper returns null and PAYSTO is tried next. A missing role kind is logged
		// and the next kind is tried. Null results from both kinds give null.
		if(agreementVO==null)
		{
			return null;
		}
		PaysToDTO ret = null;
		RoleKindType[] searchRoles = new RoleKindType[]{RoleKindType.CURRENTACCOUNT,RoleKindType.PAYSTO};
		for (RoleKindType searchRole : searchRoles)
		{
			try
			{
				ret = getPaymentDetailsForRole(agreementVO,searchRole);
				if(ret==null) continue; else break;
			}
			catch (KindNotFoundException e)
			{
				getLogger().info("Role kind not found trying to get payment details",e);
			}
		}
		return ret;
	}
	
	
	/**
	 * Needs exactly one role of the kind; zero or several give null. A role ending after today, or
	 * open-ended, yields a DTO effective from the role's start date; CURRENTACCOUNT maps to
	 * OWN_ACCOUNT, PAYSTO to ORGANISATION with the role player's oid as the organisation agreement
	 * number. Any other kind gives a DTO with no pay-to type. Null arguments throw
	 * IllegalArgumentException.
	 */
	protected PaysToDTO getPaymentDetailsForRole(AgreementVO agreementVO, RoleKindType roleKind) throws KindNotFoundException, CommunicationException
	{
		if(agreementVO==null||roleKind==null) throw new IllegalArgumentException("AgreementVO and RoleKind must not be null");
		PaysToDTO ret = new PaysToDTO();
		AgreementRoleVO[] roles ;
		roles = agreementVO.getRolesOfKind(roleKind.getKind());
		if(roles!=null&&roles.length==1)
		{
			AgreementRoleVO role = roles[0];
			
			Date endDate = role.getEndDate();
			Date today = new Date(System.currentTimeMillis());
			//a role that has already ended gives no payment details
			if(endDate==null||endDate.after(today))
			{
				boolean payToOrg = false;
				switch(roleKind)
				{
				
					case CURRENTACCOUNT : {ret.setPayto(PaysToDTO.PayToType.OWN_ACCOUNT);break;}
					case PAYSTO : {payToOrg = true; ret.setPayto(PaysToDTO.PayToType.ORGANISATION);break;}
					default : break;
						
				}
				ret.setEffectiveFrom(role.getStartDate());
				if(payToOrg)
				{
					//Populate the org agreement number from the rolevo rolplayer
					if(role.getRolePlayerRef()!=null) ret.setOrgAgreementNumber(role.getRolePlayerRef().getObjectOid());
				}
			}
			else
			{
				ret = null;
			}
		}
		else ret = null;
		return ret;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> PropertyDTO<T> getPropertyOfKind(AgreementVO agreementVO, PropertyKindType kind, Class<T> targetClass) throws CommunicationException, ConformanceTypeException
	{
		PropertyDTO<T> ret = null;
		try
		{
			// Returns null when the kind is missing or the property is null. The cast to T in the
			// conversion is unchecked because of erasure, so a value of the wrong type is not
			// caught here; it surfaces as ClassCastException where the caller uses the value.
			PropertyVO propertyVO = agreementVO.getPropertyOfKind(kind.getPropertyKind());
			if(propertyVO == null)
			{
				return null;
			}
			ret = convertPropertyVOToPropertyDTO(propertyVO, targetClass);
		}
		catch(ClassCastException e)
		{
			throw new ConformanceTypeException("ClassCastException trying to get property of kind for agreement - "+kind+" target "+targetClass, e);
		}
		catch (KindNotFoundException e)
		{
			//Do nothing, we are not interested if no property is found for the agreement
			return null;
		}
		catch(RuntimeException e)
		{
			// Other runtime failures are logged with the kind and target class and rethrown
			// unchanged.
			this.getLogger().error("ClassCastException trying to get property of kind for agreement - "+kind+" target "+targetClass);
			throw e;
		}
		
		return ret;
	}

	/**
	 * @param <T>
	 * @param propertyVO
	 * @param targetClass
	 * @return
	 * @throws ConformanceTypeException
	 */
	@SuppressWarnings("unchecked")
	private <T> PropertyDTO<T> convertPropertyVOToPropertyDTO(PropertyVO propertyVO, Class<T> targetClass) throws ConformanceTypeException
	{
		// The DTO subtype follows the VO: temporal VOs give a TemporalPropertyDTO whose value is
		// replaced by the current temporal value and carries its effective, creation and
		// replacement times. targetClass is only recorded as the conformance type. A
		// NullPointerException, for example from a missing current temporal value, is logged with
		// the kind and rethrown.
		PropertyDTO<T> ret = propertyVO instanceof TemporalPropertyVO ? new TemporalPropertyDTO<T>() : new PropertyDTO<T>();
		try 
		{
			ret.setValue((T)propertyVO.getValue());
			ret.setConformanceType(targetClass);
			ret.setPropertyKind(PropertyKindType.getPropertyKindTypeForKind(propertyVO.getKind()));
			if(propertyVO instanceof TemporalPropertyVO)
			{
				TemporalPropertyValue temporalValue = ((TemporalPropertyVO)propertyVO).getTemporalValue();
				ret.setValue((T)(temporalValue.getValue() == null ? null : temporalValue.getValue()));
				((TemporalPropertyDTO)ret).setEffectiveFrom(temporalValue.getEffectiveFrom());
				((TemporalPropertyDTO)ret).setEffectiveTo(temporalValue.getEffectiveTo());				
				((TemporalPropertyDTO)ret).setCreationTime(temporalValue.getCreationTime());
				((TemporalPropertyDTO)ret).setReplacementTime(temporalValue.getReplacementTime());								
			}
		}
		catch(ClassCastException e)
		{
			throw new ConformanceTypeException("ClassCastException trying to get property of kind for agreement", e);
		}
		catch(NullPointerException e)
		{
			if(propertyVO!=null)
			{
				this.getLogger().error("Property Value was null for property kind "+propertyVO.getKind());
			}
			throw e;
		}
		return ret;
	}

	public ActualLifeCycleStatusDTO getActualLifeCycleStatusDTOFromActualLifeCycleStatus(ActualLifecycleStatus status)
	{
		// A null status fails with NullPointerException.
		return new ActualLifeCycleStatusDTO(status.getName(), status.getId());
	}
	
	@Override
	public PaymentSchedulerDTO getPaymentSchedulerDTOFromAgreementVO(AgreementVO agreementVO) throws CommunicationException, ConformanceTypeException
	{
		// When the agreement pays to another agreement, the pre-issue status and the payment
		// scheduler come from that pays-to agreement, while the comments always come from this
		// agreement. The custom effective date is the scheduler's start, or, when there is no
		// pays-to agreement and no scheduler start, this agreement's start.
		PaymentSchedulerDTO paymentSchedulerDTO = new PaymentSchedulerDTO();
		PaymentSchedulerVO paymentSchedulerVO = null; 
		PropertyDTO<Integer> propDTO = null;
		PropertyDTO<String> comment = null;
		
		AgreementVO paysToVO = this.getPaysToDetailsFromAgreementVO(agreementVO);
		boolean hasPaysTo = paysToVO!= null ? true : false;
		paymentSchedulerDTO.setHasPaysTo(hasPaysTo);
		// The pays-to agreement oid is stored as text, for example 12345 becomes "12345"; without
		// a pays-to agreement it is the empty string.
		paymentSchedulerDTO.setPaysToAgreement((hasPaysTo == true) ? "" + paysToVO.getAgreementObjectReference().getObjectOid() : ""); 
		
		
		//Get the prop dto based on the existance of "PaysTo" attribute on the agmt, as this will indicate from where
		//we should copy the values for the PreIssueStatus, otherwise simply use the values from the agmt object
		if(hasPaysTo)
		{
			propDTO = getPropertyOfKind(paysToVO, PropertyKindType.PreIssueStatus, Integer.class);
			paymentSchedulerVO = getPaymentSchedulerVOFromAgreementVO(paysToVO);
		}
		else
		{
			propDTO = getPropertyOfKind(agreementVO, PropertyKindType.PreIssueStatus, Integer.class);
			paymentSchedulerVO = getPaymentSchedulerVOFromAgreementVO(agreementVO);
		}
		// A missing property or null value falls back to 0, and id 0 is then looked up among the
		// pre-issue descriptions; if no description has that reference the status is null.
		paymentSchedulerDTO.setPreIssueStatus(this.getPreIssueStatusDTOForPreIssueInt((propDTO!=null ? propDTO.getValue() != null ? propDTO.getValue().intValue() : 0 : 0)));
		comment = getPropertyOfKind(agreementVO, PropertyKindType.PaySchedComments, String.class);
		if (comment != null)
			paymentSchedulerDTO.setComments(comment.getValue());
		
		paymentSchedulerDTO = populatePaySchedDTOFromVO(paymentSchedulerVO, paymentSchedulerDTO);
		
		// The helper returns an empty PaymentSchedulerVO instead of null when no scheduler role or
		// scheduler exists, so the start date may be null at this point.
		if(paymentSchedulerVO.getStartDate() != null){
			paymentSchedulerDTO.setEffDateCustom(paymentSchedulerVO.getStartDate());
		}else if (!(hasPaysTo)){
			paymentSchedulerDTO.setEffDateCustom(agreementVO.getStartDate());
		}
		
		return paymentSchedulerDTO;

	}
	
	private PaymentSchedulerVO getPaymentSchedulerVOFromAgreementVO(AgreementVO anAgreementVO)
	{
		// Delegates with no role DTO, so the scheduler is found through the agreement's
		// PAYMENTSCHEDULER role.
		return getPaymentSchedulerVOFromAgreementVO(anAgreementVO,null);
	}
	
	private PaymentSchedulerVO getPaymentSchedulerVOFromAgreementVO(AgreementVO anAgreementVO, AgreementRoleDTO paySchedRoleDTO)
	{
		// Two modes: with an agreement, its first PAYMENTSCHEDULER role points at the scheduler;
		// with a null agreement and a role DTO, the reference is built from the DTO's role player
		// fields. Passing null for both reaches the agreement branch and fails with
		// NullPointerException. A missing role, role kind or scheduler gives an empty
		// PaymentSchedulerVO.
		PaymentSchedulerVO paymentSchedulerVO = null;
		try
		{
			AgreementRoleVO[] agreementRoleVOs = null;
			ObjectReference rolePlayerAgreeObjRef = null;
				
			if (anAgreementVO == null && paySchedRoleDTO != null)
			{
				rolePlayerAgreeObjRef = new ObjectReference();
				rolePlayerAgreeObjRef.setComponentOid(paySchedRoleDTO.getRolePlayerComponentID());
				rolePlayerAgreeObjRef.setObjectOid(paySchedRoleDTO.getRolePlayerID());
				rolePlayerAgreeObjRef.setTypeOid(paySchedRoleDTO.getRolePlayerType());				
			}
			else
			{
				agreementRoleVOs  = anAgreementVO.getRolesOfKind(RoleKind.PAYMENTSCHEDULER);
						
				if (agreementRoleVOs == null || agreementRoleVOs.length == 0)
						return new PaymentSchedulerVO();
				
				AgreementRoleVO agreementRoleVO = agreementRoleVOs[0];
				rolePlayerAgreeObjRef = agreementRoleVO.getRolePlayerRef();
			}
				
				// The FTX lookup receives a fresh ObjectReference holding only the object,
				// component and type oids of the role player.
				ObjectReference rolePlayerObjRef  = new ObjectReference();
				rolePlayerObjRef.setObjectOid(rolePlayerAgreeObjRef.getObjectOid());
				rolePlayerObjRef.setComponentOid(rolePlayerAgreeObjRef.getComponentOid());
				rolePlayerObjRef.setTypeOid(rolePlayerAgreeObjRef.getTypeOid());
				
				paymentSchedulerVO = this.ftxManagerBPOHome.create().getPaymentScheduler(new ApplicationContext(), rolePlayerObjRef);
		}catch (MoneySchedulerNotFoundException e)
		{
			return new PaymentSchedulerVO();
		} 
		catch (ValidationChainedException e)
		{
			// These failures are rethrown as CommunicationException with only a message, so the
			// original exception is not attached as a cause.
			throw new CommunicationException("ValidationChainedException caused while retreiving paymentSchedulerVO from agreementVO");
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("RemoteException caused while retreiving paymentSchedulerVO from agreementVO");
		}
		catch (CreateException e)
		{
			throw new CommunicationException("CreateException caused while retreiving paymentSchedulerVO from agreementVO");
		}
		catch (KindNotFoundException e)
		{
			return new PaymentSchedulerVO();
		}	
		return paymentSchedulerVO;
	}

	@Override
	public boolean isPaySchedDoNotPayLight(long agreementNr)
    {
	   // Uses the first PAYMENTSCHEDULER role found for the agreement number and reports true when
	   // that scheduler is inactive or has an end date. No role, or DataNotFoundException from the
	   // lookup, gives false.
	   boolean result = false;
	   try
	   {
		result = false;
		Collection<AgreementRoleDTO> list = this.newAgreementManager.getAgreementRoleDTOForAgreement(agreementNr, RoleKindType.PAYMENTSCHEDULER);
			
		if (list != null && list.size() > 0)
		{
			PaymentSchedulerVO paymentSchedulerVO =  this.getPaymentSchedulerVOFromAgreementVO(null,list.iterator().next());
			return (isPaymentSchedulerInactive(paymentSchedulerVO) || (paymentSchedulerVO.getEndDate() != null));
	   }
    }
	   catch (DataNotFoundException e)
	   {
		return false;
	   }
	   return result;
    }
	
	@Override
	public PaymentSchedulerDTO populatePaySchedDTOFromVO(PaymentSchedulerVO paymentSchedulerVO,
			PaymentSchedulerDTO paymentSchedulerDTO) throws CommunicationException, ConformanceTypeException 
	{
		
		// Only sets flags to true; doNotPay and the other flags are never reset, so values already
		// on the passed DTO survive. A null VO returns the DTO untouched.
		if (paymentSchedulerVO == null)
			return paymentSchedulerDTO;
		
		if(isPaymentSchedulerInactive(paymentSchedulerVO) || paymentSchedulerVO.getEndDate() != null)
			paymentSchedulerDTO.setDoNotPay(true);
		
		// The suspend date comes from the do-not-pay property on the agreement's payment scheduler
		// role, not from the scheduler VO itself; null leaves the DTO's date unchanged.
		Date effectiveFrom = getPaymentSchdEffectiveDate(paymentSchedulerVO);
		if(effectiveFrom!= null)
			paymentSchedulerDTO.setEffDateSuspend(effectiveFrom);
		if(paymentSchedulerVO.getStatusDescription() != null && paymentSchedulerVO.getStatusDescription().length() > "Inactive, requested by".length())
		{
			// The description must begin with the 22-character prefix followed by a space, because
			// the first 23 characters are dropped. "Inactive, requested by X" leaves "X". A
			// shorter description leaves requested-by unset.
			paymentSchedulerDTO.setRequestedBy(paymentSchedulerVO.getStatusDescription().substring("Inactive, requested by".length() +1));
		}
		// Having any payment schedules marks the scheduler as calendar-based.
		if(paymentSchedulerVO.getSchedules() != null &&  paymentSchedulerVO.getSchedules().size() > 0)
		{
			paymentSchedulerDTO.setCalSchedule(true);
		}
		if(paymentSchedulerVO.getFrequency() != null)
		{
			int frequency = paymentSchedulerVO.getFrequency().getOid();
			// For a weekly scheduler, the weekday of the anniversary date selects the pay day. For
			// example, an anniversary falling on a Wednesday gives DAY_OF_WEEK 4 and a "Wednesday"
			// DTO; a Saturday or Sunday anniversary gives null.
			if(frequency == Frequency.WEEKLY.getOid() && paymentSchedulerVO.getAnniversaryDate() !=null)
			{
				//now get the anniversary day of the week from the payment scheduler vo
				Calendar cal = Calendar.getInstance();
				cal.setTime(paymentSchedulerVO.getAnniversaryDate());
				
				paymentSchedulerDTO.setPayWeekly(getDayOfTheWeekDTOFromInt(cal.get(Calendar.DAY_OF_WEEK)));
			}
			if(frequency == Frequency.DAILY.getOid())
			{
				paymentSchedulerDTO.setPayDaily(true);
			}
		}
		// A positive oid marks a stored scheduler; the same test picks UPDATE instead of ADD for
		// the calendar action below, so an oid of 0 or less gives ADD.
		if(paymentSchedulerVO.getObjectOid() > 0)
			paymentSchedulerDTO.setExistingScheduler(true);
		
		if(paymentSchedulerVO.getNextDueDate() != null)
			paymentSchedulerDTO.setNextDueDate(paymentSchedulerVO.getNextDueDate());
		
		paymentSchedulerDTO.setAllPaymentScheduleColl(getPaymentSchedDatesFromPaymentSchedulerVO(paymentSchedulerVO));
		//ACTION TYPE
		paymentSchedulerDTO.setActionTypeForCalScheduler(paymentSchedulerVO.getObjectOid() > 0l ? UserActionType.UPDATE : UserActionType.ADD);
		
		return  paymentSchedulerDTO;
	}
	
	/**
	 * Gets a DaysOfTheWeekDTO for a weekday from an int value 
	 * using the Calendar class static int values
	 * @param i
	 * @return
	 */
	private DaysOfTheWeekDTO getDayOfTheWeekDTOFromInt(int i)
	{
		// Matches the Calendar weekday constants MONDAY to FRIDAY; SATURDAY, SUNDAY and any other
		// value return null.
		switch (i)
		{
			case Calendar.MONDAY:
			return new DaysOfTheWeekDTO(i,"Monday");
			case Calendar.TUESDAY:
			return new DaysOfTheWeekDTO(i, "Tuesday");
			case Calendar.WEDNESDAY:
			return new DaysOfTheWeekDTO(i, "Wednesday");
			case Calendar.THURSDAY:
			return new DaysOfTheWeekDTO(i, "Thursday");
			case Calendar.FRIDAY:
			return new DaysOfTheWeekDTO(i, "Friday");
			default:
				return null;
		}
	}
	
	/**
	 * boolean indicator for an inactive pay sched
	 * 
	 * @param paymentSchedulerVO
	 * @return
	 */
	private boolean isPaymentSchedulerInactive(PaymentSchedulerVO paymentSchedulerVO)
	{
		// A scheduler with no status is treated as active.
		return paymentSchedulerVO.getStatus() != null && paymentSchedulerVO.getStatus().getValue() == StatusEnumeration._INACTIVE;
	}
	
	/**
	 * Retrieves the pays to agreement for the agreement, taking any activate or maintain
	 * requests that require authorisation into account
	 * @param agreementVO
	 * @return
	 * @throws ConformanceTypeException
	 */
	private AgreementVO  getPaysToDetailsFromAgreementVO(AgreementVO agreementVO) throws ConformanceTypeException
	{
		// The most recent request of each kind that still requires authorisation is passed on;
		// when either exists, the pays-to agreement is taken from the agreement's payment details
		// rather than from its PAYSTO role. DataNotFoundException becomes
		// ConformanceTypeException.
		RequestVO activateAgmtReqVO = null;
		RequestVO maintainAgmtReqVO = null;
		ApplicationContext applicationContext = new ApplicationContext();
		
		try
		{
			activateAgmtReqVO = getExistingRequestVOForStatusAndKind(applicationContext, agreementVO, new RequestStatusEnumeration[]{RequestStatusEnumeration.REQUIRESAUTHORISATION}, new RequestKindEnumeration[]{ RequestKindEnumeration.ACTIVATEAGREEMENT});
			maintainAgmtReqVO = getExistingRequestVOForStatusAndKind(applicationContext, agreementVO, new RequestStatusEnumeration[]{RequestStatusEnumeration.REQUIRESAUTHORISATION}, new RequestKindEnumeration[]{RequestKindEnumeration.MAINTAININTERMEDIARYAGREEMENT});
			return getPaysToAgreementVO(applicationContext,agreementVO,activateAgmtReqVO,maintainAgmtReqVO);
		}
		catch (DataNotFoundException e)
		{
			throw new ConformanceTypeException("DataNotFoundException caused in getPaysToDetailsFromAgreementVO",e);
		}
	}
	
	/**
	 * Private method which retrieves the pays to agreement vo via request
	 * @param applicationContext
	 * @param agreementVO
	 * @param activateAgmtReqVO
	 * @param maintainAgmtReqVO
	 * @return
	 * @throws DataNotFoundException
	 */
	private AgreementVO getPaysToAgreementVO(ApplicationContext applicationContext, AgreementVO agreementVO, RequestVO activateAgmtReqVO, RequestVO maintainAgmtReqVO ) throws DataNotFoundException
	{
		// With a pending request, getPaymentDetails decides: only an ORGANISATION result loads the
		// pays-to agreement by its number. Without one, the first PAYSTO role is used if it has
		// not ended by the system date, its role player is an AgreementObjectReference and that
		// agreement exists. Every other case returns null.
		Long lpaysToObjectId =null;
		AgreementVO payToAgreementVO = null;
		// In the pending-request path only the object oid of this reference is set before the
		// agreement is loaded.
		AgreementObjectReference paysToRolePlayerRef = new AgreementObjectReference();
		RequestValuesVO paysToRequestValuesVO = null;
		
		try 
		{
			AgreementManagerBPO agreementManagerBPO = agreementManagerBPOHome.create();
			if (activateAgmtReqVO != null || maintainAgmtReqVO != null)
			{
				PaysToDTO paysToDTO= getPaymentDetails(agreementVO);
				if (paysToDTO != null && PaysToDTO.PayToType.ORGANISATION.equals(paysToDTO.getPayto()) )
				{
						lpaysToObjectId = paysToDTO.getOrgAgreementNumber();
						paysToRolePlayerRef.setObjectOid(lpaysToObjectId);
						payToAgreementVO = agreementManagerBPO.getAgreement(applicationContext, paysToRolePlayerRef);
				}
			}
			else
			{
				AgreementRoleVO[] paysToAgreementRoleVOs ;
				try
				{
					paysToAgreementRoleVOs  = agreementVO.getRolesOfKind(RoleKindEnumeration._PAYSTO);
					
				} catch (KindNotFoundException e) {
					return null;
				}
				if ((paysToAgreementRoleVOs != null) && (paysToAgreementRoleVOs.length > 0))
				{
					AgreementRoleVO agreementRoleVO = paysToAgreementRoleVOs[0];
					// Equivalent to an end date that is null or after the system date; an ended
					// PAYSTO role gives no pays-to agreement.
					if ((agreementRoleVO.getEndDate() == null) || (agreementRoleVO.getEndDate() != null && (agreementRoleVO.getEndDate().after(applicationContext.getSystemDate()))))
					{
						if(agreementRoleVO.getRolePlayerRef() instanceof AgreementObjectReference)
						{
							AgreementObjectReference objRef = (AgreementObjectReference) agreementRoleVO.getRolePlayerRef();
							if (agreementManagerBPO.existsAgreement(applicationContext, objRef))
								payToAgreementVO= agreementManagerBPO.getAgreement(applicationContext, objRef);
						}
					}
				}
			}
		} catch (OnlyActualNotFoundException e) {
			throw new DataNotFoundException("OnlyActualNotFoundException when trying to lookup request",e);
		} catch (RemoteException e) {
			throw new CommunicationException("RemoteException when trying to lookup request",e);
		} catch (InvalidObjectReferenceException e) {
			throw new CommunicationException("InvalidObjectReferenceException when trying to lookup request",e);
		} catch (CreateException e) {
			throw new CommunicationException("CreateException when trying to lookup request",e);
		}
		return payToAgreementVO;
	}
	
	/**
	 * Private method which returns the last existing request vo of the given statuses and kinds
	 * @param appContext
	 * @param onlyActualVO
	 * @param statuses
	 * @param kinds
	 * @return
	 * @throws DataNotFoundException
	 */
	private RequestVO getExistingRequestVOForStatusAndKind(ApplicationContext appContext, 
			OnlyActualVO onlyActualVO, RequestStatusEnumeration[] statuses, RequestKindEnumeration[] kinds) throws DataNotFoundException
	{
		// Returns the final element of the array the request lookup gives back, or null when it is
		// null or empty.
		RequestVO[] requestVOs = null; 
		try {
			requestVOs = this.agreementBPOHome.create().getRequests(appContext, onlyActualVO, statuses,kinds);
			if (requestVOs != null && requestVOs.length > 0 )
				return requestVOs[requestVOs.length-1];
		} catch (OnlyActualNotFoundException e) {
			throw new DataNotFoundException("OnlyActualNotFoundException when trying to lookup request",e);
		} catch (RemoteException e) {
			throw new CommunicationException("RemoteException when trying to lookup request",e);
		} catch (CreateException e) {
			throw new CommunicationException("CreateException when trying to lookup request",e);
		}
		return null;
	}
	
	/**
	 * Returns the effective dates of the payment schedules, latest first
	 * @param psVO
	 * @return
	 */
	private List<Date> getPaymentSchedDatesFromPaymentSchedulerVO(PaymentSchedulerVO  psVO)
	{
		// Null schedules give an empty list. The dates are sorted ascending and then reversed; for
		// example d1 < d2 < d3 becomes d3, d2, d1. The schedule count is also printed to standard
		// error.
		List<Date> allPaySchedDates = new ArrayList<Date>();
		Collection<PaymentScheduleVO> allPaymentSchedules = psVO.getSchedules();
		if(allPaymentSchedules != null)
		{
			System.err.println("WE HAVE "+allPaymentSchedules.size()+" schedules");
			for (PaymentScheduleVO paySchedVO : allPaymentSchedules)
			{
				allPaySchedDates.add(paySchedVO.getEffectiveDate());
			}
		}
		Collections.sort(allPaySchedDates);
		Collections.reverse(allPaySchedDates);
			
		return allPaySchedDates;
	}


    @Override
    public List<AssociatedAgreementDetailsDTO> getAssociatedAgreementDetailsListFromAgreementVO(AgreementVO agreementVO) throws DataNotFoundException, CommunicationException
    {
        // Walks component lists typed STATISTICAL_EARNING or MONETARY_EARNING; on the first
        // component of each, every ASSOCIATEDAGREEMENT role is loaded as an agreement and its
        // composite's oid becomes the associated agreement number. A loaded component with no
        // agreement, or no composite (null or oid -1), throws SystemException. A missing role kind
        // fails the whole call with DataNotFoundException, not just that list.
        List<AssociatedAgreementDetailsDTO> assAgmtsDetails = new ArrayList<AssociatedAgreementDetailsDTO>();
        AssociatedAgreementDetailsDTO associatedAgreementDetailsDTO = null;
        AgreementObjectReference associatedComponentReference = null;
        ComponentListVO[] componentListVOs = agreementVO.getComponentLists();  
        try
        {
            if (componentListVOs != null)
            {
                for (ComponentListVO listVO : componentListVOs)
                {
                	//either retrieve earning comp list or government earning comp list
                    if (listVO.getTypeOid() == SRSType.STATISTICAL_EARNING  || listVO.getTypeOid() == SRSType.MONETARY_EARNING)
                    {
                        OnlyActualVO[] onlyActualVOs = agreementVO.getComponentsOfKind(listVO.getKind());
                        if(onlyActualVOs != null && onlyActualVOs.length > 0)
                        {
	                        AgreementRoleVO[] agreementRoleVOs = onlyActualVOs[0].getRolesOfKind(RoleKindEnumeration._ASSOCIATEDAGREEMENT);
	                        if(agreementRoleVOs!=null)
	                        {	                        
	                            for (AgreementRoleVO roleVO : agreementRoleVOs)
	                            {
	                                associatedAgreementDetailsDTO = new AssociatedAgreementDetailsDTO();
	                                associatedComponentReference = new AgreementObjectReference(roleVO.getRolePlayerRef());
	                                // A new agreement manager is created for every associated
	                                // role.
	                                AgreementVO associatedComponent = agreementManagerBPOHome.create().getAgreement(
	                                        new ApplicationContext(), associatedComponentReference);
	                                if (associatedComponent == null)
	                                {
	                                    throw new SystemException("Integrity Error: Can't find associated component: "
	                                            + associatedComponentReference, 0, ExceptionUtils.ERROR);
	                                }
	                                if (associatedComponent.getComposite() == null
	                                        || associatedComponent.getComposite().getObjectOid() == -1)
	                                {
	                                    throw new SystemException(
	                                            "Integrity Error: No composite for associated component: "
	                                                    + associatedComponentReference, 0, ExceptionUtils.ERROR);
	                                }
	                                associatedAgreementDetailsDTO.setAssociatedAgreement(associatedComponent.getComposite().getObjectOid());
	                                // The distribution factor is cast to Percentage; when absent
	                                // the DTO's percentage is left unset.
	                                Percentage percentage = (Percentage) roleVO.getValueOfPropertyOfKind(PropertyKindType.AssociatedAgreementDistributionFactor.getPropertyKind());
	                                if (percentage != null)
	                                {
	                                    associatedAgreementDetailsDTO.setAssociatedPercentage(percentage);
	                                }
	                                // Uses the associated-agreement commission kind descriptions;
	                                // null when no description has this list's kind as its
	                                // reference.
	                                associatedAgreementDetailsDTO.setCommissionKind(getCommKindDTOForCommKind(listVO.getKind(), true));
	                                if(roleVO.getEndDate() != null)
	                                {
	                                	associatedAgreementDetailsDTO.setEndDate(roleVO.getEndDate());
	                                }
	                                associatedAgreementDetailsDTO.setStartDate(roleVO.getStartDate());
	                                assAgmtsDetails.add(associatedAgreementDetailsDTO);
	                            }
	                        }
                        }
                    }
                }
            }
        }
        catch (KindNotFoundException e)
        {
            throw new DataNotFoundException("KindNotFoundException while trying to get AssociatedAgreementDetails",e);
        }
        catch (OnlyActualNotFoundException e)
        {
            throw new DataNotFoundException("OnlyActualNotFoundException while trying to get AssociatedAgreementDetails",e);
        }
        catch (RemoteException e)
        {
            throw new CommunicationException("RemoteException while trying to get AssociatedAgreementDetails",e);
        }
        catch (CreateException e)
        {
            throw new CommunicationException("CreateException while trying to get AssociatedAgreementDetails",e);
        }
      
        return assAgmtsDetails;
    }
    
    @Override
    public CommissionKindsDTO getCommKindDTOForCommKind(int commKind, boolean isRequiredForAssociatedAgmt)
    {
        // A linear search by id: true searches the commission-kind descriptions, false the
        // product-kind descriptions. Both lists are cached on the bean instance after the first
        // load, so later description changes are not seen by that instance.
        List<CommissionKindsDTO> list = isRequiredForAssociatedAgmt ? getValidCommKindListForAssociatedAgmt() : getValidCommKindList();
        if(list!= null)
        {
            for (CommissionKindsDTO commissionKindsDTO : list)
            {
                if(commissionKindsDTO.getId() == commKind)
                    return commissionKindsDTO;
            }
        }
        return null;
    }
    
	@SuppressWarnings("unchecked")
	public List<AgreementRoleDTO> convertVoRolesToDTORoles(AgreementVO agreementVo, AgreementRoleListVO roles) {
		// Fills in all role data, so each role player is resolved to a full agreement or party
		// reference.
		return this.convertVoRolesToDTORoles(agreementVo, roles, true);
	}
	
	private IncentiveDetailDTO convertToIncentiveDTO(Object incentive,Object agreementLevel, Object agreement, long levelType, long componentKind, long levelComponentKind)
	{		
		// The incentive, level and agreement must all be VOs or all DOs, since the casts follow
		// the incentive's type; an incentive of neither type returns null. Product kind picks the
		// DTO subtype and its properties; otherwise an intermediary-level incentive on an agent or
		// direct intermediary agreement gets a BaseIntermediaryLevelIncentiveDTO, and anything
		// else a plain IncentiveDetailDTO. Intermediary indicators are then read from the parent
		// agreement, and id, start and end from the incentive.
		ApplicationContext appcontext = new ApplicationContext();
		AgreementVO incentiveDetailVo = null;
		AgreementDO incentiveDetailDo = null;
		int kind = 0;
		
		Date agreementStartDate= null;
		long agreementKind = 0;
		AgreementVO agreementVO = null;
		AgreementDO agreementDO = null;
		boolean vo = true;
		if(incentive instanceof AgreementDO)
		{
			incentiveDetailDo = (AgreementDO) incentive; 
            agreementDO = (AgreementDO) agreement;
            agreementStartDate = agreementDO.getStartDate();
            vo = false;
            kind = incentiveDetailDo.getKind();
            agreementKind = agreementDO.getKind();
		}
		else if(incentive instanceof AgreementVO)
		{
			incentiveDetailVo = (AgreementVO) incentive;
			agreementVO = (AgreementVO)agreement;
			agreementStartDate = agreementVO.getStartDate();
			vo = true;
			kind = incentiveDetailVo.getKind();
			agreementKind = agreementVO.getKind();
		}
		else return null;
		//populate the incentive
		
		IncentiveDetailDTO o = new IncentiveDetailDTO();
		//check what the kind is, what properties and roles does the individual incentive need to have
		if(kind == ProductKindEnumeration._GUARANTEEDEXPENSEPAYMENTPRODUCT)
		{
			GEPIncentiveDTO gep = new GEPIncentiveDTO();
			o = gep;
			Long gepAmount = null;
			String currentAmount  = null;
			// Do-not-pay defaults to true: it stays true when the property is null, and also when
			// the indicator kind is missing, because the exception then skips the amount lookup
			// too.
			boolean doNotPayInd = true;
			
			try 
			{
				if(vo)
				{
					PropertyVO doNotPayIndProperty = incentiveDetailVo.getPropertyOfKind(PropertyKindEnumeration.DONOTPAYINDICATOR.getValue());
					doNotPayInd = doNotPayIndProperty != null ? (Boolean)doNotPayIndProperty.getValue() : doNotPayInd;
					 
					PropertyVO amount = incentiveDetailVo.getPropertyOfKind(PropertyKindEnumeration.GUARANTEEDMINIMUMEARNING.getValue());
					// gepAmountExist holds String.valueOf of the whole CurrencyAmount, while
					// gepAmount holds its value converted with longValue.
					currentAmount  = amount != null  ? String.valueOf(amount.getValue()) : currentAmount;
					gepAmount = amount != null ? Long.valueOf(((CurrencyAmount)amount.getValue()).getValue().longValue()) :  gepAmount;
				}
				else
				{
					PropertyDO doNotPayIndProperty = incentiveDetailDo.getPropertyOfKind(PropertyKindEnumeration.DONOTPAYINDICATOR.getValue());
					doNotPayInd = doNotPayIndProperty != null ? ((Boolean)doNotPayIndProperty.getValue()).booleanValue() : doNotPayInd;
					
					PropertyDO amount  = incentiveDetailDo.getPropertyOfKind(PropertyKindEnumeration.GUARANTEEDMINIMUMEARNING.getValue());
					currentAmount  = amount != null  ? String.valueOf(amount.getValue()) : currentAmount;
					gepAmount = amount != null ? Long.valueOf(((CurrencyAmount)amount.getValue()).getValue().longValue()) :  gepAmount;
				}
											
			} catch (KindNotFoundException e) {
				this.getLogger().warn(e);
			}
			gep.setDoNotPayInd(doNotPayInd);
			gep.setGepAmount(gepAmount);
			gep.setGepAmountExist(currentAmount);
		}
		else if (kind == ProductKindEnumeration._SECRETARIALALLOWANCEPRODUCT)
		{
			SecretarialAllowanceIncentiveDTO sec = new SecretarialAllowanceIncentiveDTO();
			o = sec;
			// The qualifier list comes from the level's first secretarial allowance component; it
			// stays an empty list when the level has no such component or the kind is missing.
			List<Integer> selectedQualifiedList = new ArrayList<Integer>();
			try {
				if(vo){
					AgreementVO levelVO = (AgreementVO)agreementLevel;
					if(levelVO.getComponentsOfKind(ComponentKindEnumeration._SECRETARIALALLOWANCECOMPONENT) != null 
							&& levelVO.getComponentsOfKind(ComponentKindEnumeration._SECRETARIALALLOWANCECOMPONENT).length > 0)
					{
						OnlyActualVO oavo = levelVO.getComponentsOfKind(ComponentKindEnumeration._SECRETARIALALLOWANCECOMPONENT)[0];
						PropertyVO prop = oavo.getPropertyOfKind(PropertyKindEnumeration._QUALIFIERTABLE);
						selectedQualifiedList = (List<Integer>)prop.getValue();
					}
				}else{
					AgreementDO leveldo = (AgreementDO)agreementLevel;
					if(leveldo.getComponentsOfKind(ComponentKindEnumeration._SECRETARIALALLOWANCECOMPONENT) != null 
							&& leveldo.getComponentsOfKind(ComponentKindEnumeration._SECRETARIALALLOWANCECOMPONENT).length > 0) 
					{
						OnlyActualDO oavo = leveldo.getComponentsOfKind(ComponentKindEnumeration._SECRETARIALALLOWANCECOMPONENT)[0];
						PropertyDO prop = oavo.getPropertyOfKind(PropertyKindEnumeration._QUALIFIERTABLE);
						selectedQualifiedList = (List<Integer>)prop.getValue();
					}
				}
			} catch (KindNotFoundException e) {
				this.getLogger().warn(e);
			}
			//remove the null entries from the list 
			if (selectedQualifiedList != null)
			{
				// remove(null) resolves to remove(Object) and drops one null per pass, so the loop
				// runs until none remain; for example [1, null, 3, null] becomes [1, 3].
				while (selectedQualifiedList.contains(null))
				{
					selectedQualifiedList.remove(null);
				}
			}
			sec.setSelectedQualifiedList(selectedQualifiedList);
		}
		else if(kind == ProductKindEnumeration._CONSULTANTFINANCEPRODUCT)
		{
			ConsultantFinanceIncentiveDTO cons = new ConsultantFinanceIncentiveDTO();
			o = cons;
			try {	
				
				// The DO form needs an ApplicationContext for each read. The broad catch means any
				// failure leaves the remaining consultant finance fields unset.
				Object variablePercentProperty = vo ?  incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.OVERRIDEVARIABLEPERCENTAGE.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.OVERRIDEVARIABLEPERCENTAGE.getValue());
				if(variablePercentProperty!= null && variablePercentProperty instanceof Percentage)	cons.setOverrideVariablePercentage((Percentage)variablePercentProperty);
				
				Object advanceEnddate = vo ? incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.CONSULTANTFINANCEADVANCEENDDATE.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.CONSULTANTFINANCEADVANCEENDDATE.getValue());
				if(advanceEnddate != null && advanceEnddate instanceof Date)	cons.setIncentiveAdvanceEndDate((Date)advanceEnddate);
				
				
				//Now get the DPE rator of the incentive
				
				Object dpeRator = vo ? incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.DPERATOR.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext , PropertyKindEnumeration.DPERATOR.getValue());
				if (dpeRator != null && dpeRator instanceof BigDecimal) {
					BigDecimal servicingRator = (BigDecimal)dpeRator;
					cons.setDpeRatorForAgreement(servicingRator);
                }
				
			} catch (Exception e) {
				this.getLogger().warn(e);
			}
			// The id is set before the defaults are applied so an existing incentive, with id
			// above zero, keeps the advance end date read above and only gets the check dates.
			cons.setId(vo ? incentiveDetailVo.getObjectReference().getObjectOid() : incentiveDetailDo.getObjectOid());
			populateDefaultDatesForConsultantFinance(cons,agreementStartDate);
		}else if(kind == ProductKindEnumeration._PRACTICEBUILDINGSUBSIDYPRODUCT)
		{
			PBSIncentiveDTO pbs = new PBSIncentiveDTO();
			o = pbs;
			try {	
				
				Object pbsValAmount = vo ?  incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.AMOUNT.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.AMOUNT.getValue());
				if(pbsValAmount!= null && pbsValAmount instanceof CurrencyAmount)	pbs.setPbsValidationAmt(((CurrencyAmount)pbsValAmount).getValue());
				
				Object isPayCCB = vo ? incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.PAYCASECOUNTBONUS.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.PAYCASECOUNTBONUS.getValue());
				if(isPayCCB != null && isPayCCB instanceof Boolean)	pbs.setPayCaseCountBonus((Boolean)isPayCCB);
				
			} catch (Exception e) {
				this.getLogger().warn(e);
			}
			
		}
		else if(kind == ProductKindEnumeration._ESTABLISHMENTALLOWANCEPRODUCT)
		{
			EstablishAllowanceDTO establishAllowanceDTO = new EstablishAllowanceDTO();
			o = establishAllowanceDTO;
			try {	
				
				Object establishAmt = vo ?  incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.AMOUNT.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.AMOUNT.getValue());
				if(establishAmt!= null && establishAmt instanceof CurrencyAmount)	establishAllowanceDTO.setEstablishAllowanceAmt(((CurrencyAmount)establishAmt).getValue());
				
				Object stopPay = vo ?  incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.STOPPAYMENT.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.STOPPAYMENT.getValue());
				if(stopPay!= null && stopPay instanceof Boolean) establishAllowanceDTO.setStopPayment((Boolean)stopPay);

				Object settleFlg = vo ?  incentiveDetailVo.getValueOfPropertyOfKind(PropertyKindEnumeration.SETTLEFLAG.getValue()) : incentiveDetailDo.getValueOfPropertyOfKind(appcontext,PropertyKindEnumeration.SETTLEFLAG.getValue());
				if(settleFlg!= null && settleFlg instanceof Boolean) establishAllowanceDTO.setSettleFlag((Boolean)settleFlg);

			} catch (Exception e) {
				this.getLogger().warn(e);
			}
		}else if (levelType == SRSType.INTERMEDIARY_LEVEL &&
				(agreementKind == ProductKindEnumeration._AGENTINTERMEDIARYAGREEMENT || agreementKind == ProductKindEnumeration._DIRECTINTERMEDIARYAGREEMENT)) 
		{
			o = new BaseIntermediaryLevelIncentiveDTO();
		}
		//now check if there is the need for additional intermediary information
		if(o instanceof BaseIntermediaryLevelIncentiveDTO) {
			// Retired, disabled, manpower and tenure values come from the parent agreement, not
			// the incentive. Direct intermediary agreements use the DIRECTMANPOWER property and
			// all others MANPOWER. Missing kinds leave false or null.
			BaseIntermediaryLevelIncentiveDTO baseData = (BaseIntermediaryLevelIncentiveDTO)o;
			boolean retired = false;
			boolean disability = false;
			String manpowerIndicator = null;
			Integer libertyTenureIndicator =null;
			try {
				if (vo) {
					PropertyVO property = agreementVO.getPropertyOfKind(PropertyKindEnumeration._RETIREDINDICATOR);
					if (property != null) {
						retired = (property.getValue()!= null) ? ((Boolean) property.getValue()).booleanValue() : false;
					}
				} else {
					PropertyDO property = agreementDO.getPropertyOfKind(PropertyKindEnumeration._RETIREDINDICATOR);
					if (property != null) {
						retired = (property.getValue()!= null) ? ((Boolean) property.getValue()).booleanValue() : false;
					}
				}
			} catch (KindNotFoundException e) {
				this.getLogger().warn(e);
			}
			
			try {
				if (vo) {
					PropertyVO property = agreementVO.getPropertyOfKind(PropertyKindEnumeration._DISABILITYINDICATOR);
					if (property != null) {
						disability = (property.getValue() != null) ? ((Boolean) property.getValue()).booleanValue() : false;
					}
				} else {
					PropertyDO property = agreementDO.getPropertyOfKind(PropertyKindEnumeration._DISABILITYINDICATOR);
					if (property != null) {
						disability = (property.getValue() != null) ? ((Boolean) property.getValue()).booleanValue() : false;
					}
				}
			} catch (KindNotFoundException e) {
				this.getLogger().warn(e);
			}
			//populate the manpower indicator
			if(agreementKind == ProductKindEnumeration._DIRECTINTERMEDIARYAGREEMENT) {
				try {
					if (vo) {
						PropertyVO property = agreementVO.getPropertyOfKind(PropertyKindEnumeration._DIRECTMANPOWER);
						manpowerIndicator = property != null ? (String) property.getValue() : null;
					} else {
						PropertyDO property = agreementDO.getPropertyOfKind(PropertyKindEnumeration._DIRECTMANPOWER);
						manpowerIndicator = property != null ? (String) property.getValue() : null;
					}
				} catch (KindNotFoundException e) {
					this.getLogger().warn(e);
				}
			} else {
				try {
					if (vo) {
						PropertyVO property = agreementVO.getPropertyOfKind(PropertyKindEnumeration._MANPOWER);
						manpowerIndicator = property != null ? (String) property.getValue() : null;
					} else {
						PropertyDO property = agreementDO.getPropertyOfKind(PropertyKindEnumeration._MANPOWER);
						manpowerIndicator = property != null ? (String) property.getValue() : null;
					}
				} catch (KindNotFoundException e) {
					this.getLogger().warn(e);
				}
			}
			
			try {
				if (vo) {
					PropertyVO property = agreementVO.getPropertyOfKind(PropertyKindEnumeration._LIBERTYTENURE);
					libertyTenureIndicator = property != null ? (Integer) property.getValue() : null;
				} else {
					PropertyDO property = agreementDO.getPropertyOfKind(PropertyKindEnumeration._LIBERTYTENURE);
					libertyTenureIndicator = property != null ? (Integer) property.getValue() : null;
				}
			} catch (KindNotFoundException e) {
				this.getLogger().warn(e);
			}
			baseData.setLibertyTenureIndicator(libertyTenureIndicator);
			baseData.setRetired(retired);
			baseData.setDisabled(disability);
			baseData.setManpowerIndicator(manpowerIndicator);
		}
		//populate the default values from the base class
		if(vo) {
			// The incentive's own start date overwrites any default start date set above,
			// including the one from the consultant finance defaults.
			o.setEndDate(incentiveDetailVo.getEndDate());
			o.setId(incentiveDetailVo.getObjectReference().getObjectOid());
			o.setStartDate(incentiveDetailVo.getStartDate());
		}else {
			o.setEndDate(incentiveDetailDo.getEndDate());
			o.setId(incentiveDetailDo.getObjectOid());
			o.setStartDate(incentiveDetailDo.getStartDate());
		}
		o.setIncentiveLevelType(levelType);
		
		o.setKind(kind);
		o.setComponentKind(componentKind);	
		o.setIncentiveLevelComponentKind(levelComponentKind);
		if(this.getLogger().isDebugEnabled()) {
			this.getLogger().debug("incentive found id "+o.getId() + " kind = "+o.getKind() + " start = "+o.getStartDate() +" comp kind "+ o.getComponentKind() + " incentive type "+o.getIncentiveLevelType());
		}
		return o;
	}
	
	@Override
	public List<IncentiveDetailDTO> convertIncentiveVosToDTOs(AgreementVO agreementVo) {
		// Returns only the current incentives; no available incentives are built because no DTO is
		// passed.
		return convertIncentiveToDTOs(agreementVo);
	}
	
	@Override
	public List<IncentiveDetailDTO> convertIncentiveDOsToDTOs(AgreementDO agreementDO) {
		// Same as the VO form but reads the persistence DO tree.
		return convertIncentiveToDTOs(agreementDO);
	}
	
	
	private List<IncentiveDetailDTO> convertIncentiveToDTOs(Object agreement) {
		// With no DTO, empty incentive lists produce no available-incentive entries.
		return convertIncentiveToDTOs(null, agreement);
	}
	
	
	@SuppressWarnings("unchecked")
	private List<IncentiveDetailDTO> convertIncentiveToDTOs(AgreementDTO dto, Object agreement) {
		// Follows agreement component lists of type INTERMEDIARY_LEVEL or MANAGER_LEVEL, takes
		// each list's first component as the level, and scans that level's component lists of type
		// INCENTIVE. Each agreement found becomes a current incentive; an empty incentive list,
		// when a DTO is given, becomes a default available incentive. Returns null when the
		// argument is neither a VO nor a DO.
		ApplicationContext context = new ApplicationContext();
		
		AgreementVO agreementVO = null;
		AgreementDO agreementDO = null;
		Date agreementStartDate = null;
		long agreementKind = 0;
		boolean vo = true;
		if(agreement instanceof AgreementVO) {
			vo = true;
			agreementVO = (AgreementVO) agreement; 
			agreementStartDate = agreementVO.getStartDate();
			agreementKind = agreementVO.getKind();
		}
		else if(agreement instanceof AgreementDO)
		{
			agreementDO = (AgreementDO) agreement;
			agreementStartDate = agreementDO.getStartDate();
			vo = false;
			agreementKind = agreementDO.getKind();
		}
		else return null;
		List<IncentiveDetailDTO> currentIncentives = new ArrayList<IncentiveDetailDTO>();
		List<IncentiveDetailDTO> availableIncentives = new ArrayList<IncentiveDetailDTO>();
		
		// The lists are attached before they are filled, so every later addition is visible
		// through the DTO because it holds the same list objects.
		if(dto != null) 
		{
			dto.setCurrentAndFutureIncentives(currentIncentives);
			dto.setAvailableIncentives(availableIncentives);
		}
		Object [] agreementCompLists = null;
		if(vo){
			agreementCompLists = agreementVO.getComponentLists();
		}else{
			agreementCompLists = agreementDO.getComponentLists();
		}
		for(Object comp : agreementCompLists){
			long type = 0;
			long levelcomponentKind = 0;
			
			ComponentListVO compListVo = null;
			ComponentListDO compListDo = null;
			if(comp instanceof ComponentListVO){
				compListVo = (ComponentListVO) comp;
				type = compListVo.getTypeOid();
				levelcomponentKind = compListVo.getKind();
			}else{
				compListDo = (ComponentListDO) comp;
				type = compListDo.getTypeOid();
				levelcomponentKind = compListDo.getKind();
			}
			if(type == SRSType.INTERMEDIARY_LEVEL || type == SRSType.MANAGER_LEVEL) {
				Object [] intermediaryLevelLists = null;
				Object agreementLevel = null;
				if(vo){
					OnlyActualVO[] clComponents = compListVo.getComponents();
					if(clComponents != null && clComponents.length > 0)
					{
						agreementLevel = clComponents[0];
						intermediaryLevelLists = clComponents[0].getComponentLists();
					}
				}else{
					OnlyActualDO[] clComponents = compListDo.getComponents();
					if(clComponents != null && clComponents.length > 0)
					{
						intermediaryLevelLists  = clComponents[0].getComponentLists();
						agreementLevel = clComponents[0];
					}
				}
				
				if (intermediaryLevelLists != null) {
					for (Object objcomp2 : intermediaryLevelLists) {
						long compLevelType;
						ComponentListVO incentiveComponentListVo = null;
						ComponentListDO incentiveComponentListDo = null;
						int incentiveKind = 0;
						long incentiveCompKind = 0;
						Object [] items = null;
						if(vo){
							incentiveComponentListVo = (ComponentListVO) objcomp2;
							compLevelType = (long) incentiveComponentListVo.getTypeOid();
							incentiveKind = incentiveComponentListVo.getComponentKind();
							incentiveCompKind = incentiveComponentListVo.getKind();
						}else{
							incentiveComponentListDo = (ComponentListDO) objcomp2;
							compLevelType = (long)incentiveComponentListDo.getTypeOid();
							// The DO form takes the incentive kind from the list's specification,
							// while the VO form uses getComponentKind.
							incentiveKind = (int)incentiveComponentListDo.getSpecification().getKind();
							incentiveCompKind = incentiveComponentListDo.getKind();
						}

						if (compLevelType == SRSType.INCENTIVE) {
							if (vo) {
								items = incentiveComponentListVo.getComponents();
							} else {
								items = incentiveComponentListDo.getComponents();
							}
							if (items != null && items.length > 0) {
								// means we will get the agreementVo or agreementDo
								// in here
								for (Object incentive : items) {
									if (incentive instanceof AgreementVO || incentive instanceof AgreementDO) {
										currentIncentives.add(convertToIncentiveDTO(incentive, agreementLevel, agreement, type, incentiveCompKind, levelcomponentKind));
									}
								}
							} else if (dto != null) {
								// there is no incentive for this level yet, so skip this incentive level for current incentives but add to possible available incentives
								IncentiveDetailDTO o = new IncentiveDetailDTO();
								// Default GEP: starts with the agreement, 24 months, amount "0"
								// and do-not-pay false.
								if (incentiveKind == ProductKindEnumeration._GUARANTEEDEXPENSEPAYMENTPRODUCT) {
									GEPIncentiveDTO gep = new GEPIncentiveDTO();
									o = gep;
									gep.setStartDate(agreementStartDate);
									gep.setGepMonths(24);
									gep.setGepAmountExist("0");
									gep.setDoNotPayInd(false);
								} else if (incentiveKind == ProductKindEnumeration._SECRETARIALALLOWANCEPRODUCT) {
									SecretarialAllowanceIncentiveDTO sec = new SecretarialAllowanceIncentiveDTO();
									o = sec;
								} else if (incentiveKind == ProductKindEnumeration._CONSULTANTFINANCEPRODUCT) {
									ConsultantFinanceIncentiveDTO cons = new ConsultantFinanceIncentiveDTO();
									o = cons;
									// The id of a new DTO is not above zero, so the defaults set
									// both the start and advance end dates as well as the check
									// dates.
									populateDefaultDatesForConsultantFinance(cons,agreementStartDate);
										Object dpeRator = null;
										try {
											dpeRator = vo ? agreementVO.getValueOfPropertyOfKind(PropertyKindEnumeration.DPERATOR.getValue()) : agreementDO.getValueOfPropertyOfKind(context,PropertyKindEnumeration.DPERATOR.getValue());
											if (dpeRator != null && dpeRator instanceof BigDecimal) {
												BigDecimal servicingRator = (BigDecimal) dpeRator;
												cons.setDpeRatorForAgreement(servicingRator);
											}
										} catch (Exception e) {
											this.getLogger().error("Could not get the default rator for cons finance incetive", e);
										}
								}else if(incentiveKind == ProductKindEnumeration._PRACTICEBUILDINGSUBSIDYPRODUCT){
									
		        					PBSIncentiveDTO pbs = new PBSIncentiveDTO();
		        					o = pbs;
		        					// Default practice building subsidy runs 48 months from the
		        					// agreement start; Calendar.add clamps the day, so a start on
		        					// the 31st ends on the last day of a shorter month.
		        					Calendar cal = Calendar.getInstance();
		        					cal.setTime(agreementStartDate);
		        					cal.add(Calendar.MONTH, 48);
		        					pbs.setStartDate(agreementStartDate);
		        					pbs.setEndDate(cal.getTime());
		        					
		        				} else if (incentiveKind == ProductKindEnumeration._ESTABLISHMENTALLOWANCEPRODUCT) {
		        					EstablishAllowanceDTO establish = new EstablishAllowanceDTO();
		        					o = establish;
		        					establish.setStartDate(agreementStartDate);

		        				} else if (type == SRSType.INTERMEDIARY_LEVEL && (agreementKind == ProductKindEnumeration._AGENTINTERMEDIARYAGREEMENT)) {
										o = new BaseIntermediaryLevelIncentiveDTO();
								}
								o.setIncentiveLevelType(type);
								o.setKind(incentiveKind);
								o.setComponentKind(incentiveCompKind);	
								o.setIncentiveLevelComponentKind(levelcomponentKind);
								// Kinds whose defaults set no start date, such as secretarial
								// allowance, start now.
								if(o.getStartDate() == null) {
									o.setStartDate(new Date());
								}
								if (this.getLogger().isDebugEnabled()) {
									this.getLogger().debug("available incentive found kind = " + o.getKind() + " start = "+ o.getStartDate() + " comp kind " + o.getComponentKind() + " incentive type " + o.getIncentiveLevelType());
								}
								availableIncentives.add(o);
							}
						}
					}
				}
			}
		}

		return currentIncentives;
	}

	/**
	 * Populates the default consultant finance dates.
	 * The start date is the latest of the regulation start date, the first day of the Liberty month
	 * and the agreement start date. The end date is the later of two years after the regulation
	 * start month and two years after the agreement start date, at month end.
	 */
	private void populateDefaultDatesForConsultantFinance(ConsultantFinanceIncentiveDTO incentivesdto,Date agreementStartDate)
	{
		// Start is the latest non-null candidate; the end is the later of the regulation month end
		// plus two years and the agreement start plus two years at month end. Start and advance
		// end are only set for a new incentive (id 0 or less); the check dates are always set. A
		// null agreement start fails at the later setTime with NullPointerException.
		Date agmtStartDate = agreementStartDate;
		Calendar calendar = Calendar.getInstance();
		// The calendar keeps the current time of day through the later set calls, and after
		// set(2009, 1, 1) it holds the regulation date that the end-date calculation below starts
		// from, so the order of these calendar steps matters.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Date firstDayOfCurrentMonth = calendar.getTime();
		calendar.set(2009, 1, 1);
		Date startDateForNewRegulations = calendar.getTime();
	
		//Use the first day of the Liberty month when it is available
		Date firstDayOfLibertyMonth = firstDayOfCurrentMonth;
		try
        {
	        // The month start from the business utilities bean is moved to day 1; if it is missing
	        // or the lookup fails, the first day of the current calendar month is used.
	        MonthEndDates monthEndDates = businessUtilBean.getLibertyMonthEndDates(new Date());
 	        if(monthEndDates.getMonthStart() != null)
	        {
		        Calendar c = Calendar.getInstance();
		        c.setTime(monthEndDates.getMonthStart());
		        c.set(Calendar.DAY_OF_MONTH,1);
		        firstDayOfLibertyMonth = c.getTime();
	        }
        }
        catch (DataNotFoundException e)
        {
	       this.getLogger().error("Error occured getting the month end dates",e);
        }
		
		Date consFinanceStartDate = null;
		Date consFinanceEndDate = null;
		Date[] candidates = new Date[]{startDateForNewRegulations,firstDayOfLibertyMonth,agmtStartDate};
		for (Date candidateDate : candidates)
        {
	        if(candidateDate!= null)
	        {
		        if(consFinanceStartDate == null)
		        {
		        	consFinanceStartDate = candidateDate;
		        }
		        else if(candidateDate.after(consFinanceStartDate))
		        {
		        	consFinanceStartDate = candidateDate;
		        }
	        }
        }
		//Used to create the cons finance end date
		calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.add(Calendar.YEAR, 2);
		Date effectiveEndDateofNewRegulations = calendar.getTime();
		// Adds two years first and then moves to month end; for example an agreement starting on
		// the 10th ends on the last day of that month two years later.
		calendar.setTime(agmtStartDate);
		calendar.add(Calendar.YEAR, 2);
		calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		//the cons finanace end date
		Date endDateForAgreementStartDate = calendar.getTime();
		if(endDateForAgreementStartDate.after(effectiveEndDateofNewRegulations))
		{
			consFinanceEndDate =  endDateForAgreementStartDate;
		}
		else
		{
			consFinanceEndDate = effectiveEndDateofNewRegulations;	
		}
		
        if(incentivesdto.getId() <= 0l)
        {
        	incentivesdto.setStartDate(consFinanceStartDate);
        	incentivesdto.setIncentiveAdvanceEndDate(consFinanceEndDate);
		}
        incentivesdto.setIncentiveAdvanceStartDateCheck(consFinanceStartDate);
        incentivesdto.setIncentiveAdvanceEndDateCheck(consFinanceEndDate);
	}
	
	public List<AgreementRoleDTO> convertVoRolesToDTORoles(AgreementVO agreementVo, AgreementRoleListVO roles, boolean fillInAllRoleData)
	{
		// The thirteen digit code property is read once for all roles; when it is missing, null is
		// passed, so every HASHOME role throws IllegalArgumentException inside the conversion, is
		// logged and left out. DataNotFoundException per role is logged and that role dropped. A
		// null or empty role list returns the immutable Collections.EMPTY_LIST.
		PropertyVO thirteenDigitCodes = null;
		try 
		{
			thirteenDigitCodes = agreementVo.getPropertyOfKind(PropertyKindEnumeration._THIRTEENDIGITCONSCODE);
		} catch (KindNotFoundException e1) {
			this.getLogger().error("Could not find thirteen digit codes for agreement "+agreementVo.getObjectReference().getObjectOid(), e1);
		}
		Date now = new Date();
		DateUtil dateUtil = DateUtil.getInstance();
		if (roles != null) {
			AgreementRoleVO[] voRoles = roles.getAgreementRoles();
			if (voRoles.length > 0) {
				ArrayList<AgreementRoleDTO> rolesList = new ArrayList<AgreementRoleDTO>(voRoles.length);
				for (AgreementRoleVO roleVo : voRoles) {
					//This will screen out any roles that start and end on the same date, unless the start date of the role is in the past
					if(roleVo.getStartDate() == null ||  roleVo.getEndDate() == null || dateUtil.compareDatePart(roleVo.getStartDate(), roleVo.getEndDate()) != 0 || dateUtil.compareDatePart(roleVo.getStartDate(), now)<0)
					{
						AgreementRoleDTO roleDto = null;
						try 
						{
							roleDto = convertVoRoleToDTORole(agreementVo.getObjectReference().getObjectOid(), thirteenDigitCodes, roleVo,fillInAllRoleData);
						} catch (DataNotFoundException e) {
							this.getLogger().warn(e.getMessage(), e);
						} catch (IllegalArgumentException e) {
							this.getLogger().warn(e.getMessage());
						}
						if (roleDto != null)
							rolesList.add(roleDto);
					}
				}
				return rolesList;
			}
		}
		return Collections.EMPTY_LIST;
	}
	
	@Override
	public AgreementRoleDTO convertVoRoleToDTORole(long agreementNumber, PropertyVO thirteendigitCode, AgreementRoleVO roleVo) throws DataNotFoundException
	{
		return convertVoRoleToDTORole(agreementNumber, thirteendigitCode, roleVo, true);
	}
	
	@Override
	public AgreementRoleDTO convertVoRoleToDTORole(long agreementNumber, AgreementRoleVO roleVo) throws DataNotFoundException
	{
		return convertVoRoleToDTORole(agreementNumber, null, roleVo, true);
	}
	
	private AgreementRoleDTO convertVoRoleToDTORole(long agreementNumber, PropertyVO thirteendigitCode, AgreementRoleVO roleVo, boolean fillInAllRoleData) throws DataNotFoundException
	{
		// A null role gives null; a role with no role player, or a role player oid of 0 or less,
		// throws IllegalArgumentException.
		if(roleVo==null) return null;
		if (roleVo.getRolePlayerRef() != null && roleVo.getRolePlayerRef().getObjectOid()>0)
		{
			AgreementRoleDTO role = null;
			
			if (roleVo.getKind() == RoleKindEnumeration._HASHOME)
			{
				// Home roles need the thirteen digit code property; its values are read only for
				// the role's own start-to-end range, converted to java.sql.Date.
				if(thirteendigitCode == null || thirteendigitCode.getKind() != PropertyKindEnumeration._THIRTEENDIGITCONSCODE)
				{
					throw new IllegalArgumentException("Thirteen digit codes are required for agreement roles of kind HASHOME");
				}
				role = new AgreementHomeRoleDTO();
				TemporalPropertyVO tempProp = (TemporalPropertyVO)thirteendigitCode;
				TemporalPropertyValue[] values = tempProp.getTemporalValues(roleVo.getStartDate()!=null?new java.sql.Date(roleVo.getStartDate().getTime()):null, roleVo.getEndDate()!=null?new java.sql.Date(roleVo.getEndDate().getTime()):null);
				DateUtil dateUtil = DateUtil.getInstance();
				String consCode = null;
				ThirteenDigitConsCodePropertyConverter conCodeConverter = new ThirteenDigitConsCodePropertyConverter();
				//If 0 values are returned, simply log a warning with the dates used to search
				if(values.length==0)
				{
					getLogger().warn("Could not get the 13 digit code in the following date range : From "+roleVo.getStartDate()+" To "+roleVo.getEndDate());
				}//Only one value was returned within the role date range
				else if(values.length == 1)
				{
					consCode = conCodeConverter.getPaddedConsultantCode((Long)values[0].getValue());
				}
				//Several values were returned : pick the value that starts the latest (according to effective from date)
				else
				{
					Arrays.sort(values, new Comparator<TemporalPropertyValue>()
					{
						@Override
						public int compare(TemporalPropertyValue o1, TemporalPropertyValue o2)
						{
							if (o1.getEffectiveFrom() == null && o2.getEffectiveFrom() == null)
							{
								return 0;
							}
							else if (o1.getEffectiveFrom() != null && o2.getEffectiveFrom() == null)
							{
								return 1;
							}
							else if (o2.getEffectiveFrom() != null && o1.getEffectiveFrom() == null)
							{
								return -1;
							}
							return dateUtil.getDatePart(o1.getEffectiveFrom()).compareTo(dateUtil.getDatePart(o2.getEffectiveFrom()));
						}
					});
					consCode = conCodeConverter.getPaddedConsultantCode((Long)values[values.length-1].getValue());
				}
				//Add the cons code to the DTO
				((AgreementHomeRoleDTO) role).setConsultantCode(consCode);
			}
			else if(roleVo.getKind() == RoleKindEnumeration._ISADVANCEDPRACTICEMANAGEROF)
			{
				// The practice share defaults to zero: a BigDecimal value is wrapped in a new
				// Percentage, a Percentage is used as is, and any other type or null gives zero. A
				// missing share kind throws DataNotFoundException, which convertVoRolesToDTORoles
				// logs, dropping that role.
				role = new AdvancedPracticeManagerDTO();
				
				//try and populate the practice share in the role, 
				//default it to zero percentage
				try
	            {
					
					PropertyVO property = roleVo.getPropertyOfKind(PropertyKindEnumeration._ADVANCEDPRACTICESHAREPERCENTAGE);
					if(property != null && property.getValue() != null)
					{
						if(property != null && property.getValue() != null)
						{
							Percentage percentage = new Percentage();
							if(property.getValue() instanceof BigDecimal)
							{
								percentage.setValue((BigDecimal)property.getValue());
							}
							else if(property.getValue() instanceof Percentage)
							{
								percentage = (Percentage)property.getValue();
							}
							else
							{
								percentage = new Percentage();
								percentage.setValue(BigDecimal.ZERO);
							}
							((AdvancedPracticeManagerDTO)role).setPracticeShare(percentage);
						}
						else
						{
							Percentage percentage = new Percentage();
							percentage.setValue(BigDecimal.ZERO);
							((AdvancedPracticeManagerDTO)role).setPracticeShare(percentage);
						}
					}
					else
					{
						Percentage percentage = new Percentage();
						percentage.setValue(BigDecimal.ZERO);
						((AdvancedPracticeManagerDTO)role).setPracticeShare(percentage);
					}
					
	            }
				catch(KindNotFoundException e)
				{
					String error = "Could not find property of kind advancedpracticeshare due to an error, message:"+e.getMessage();
					this.getLogger().error(error, e);
					throw new DataNotFoundException(error,e);
				}
			}
			else if(roleVo.getKind() == RoleKindEnumeration._ISADVANCEDPRACTICEMEMBEROF)
			{
				role = new AdvancedPracticeMemberDTO();
			}
			else {
				role = new AgreementRoleDTO();
			}
			// The role kind is stored both as the agreement role kind and as the kind.
			role.setAgreementNumber(new Long(agreementNumber));
			role.setAgreementRoleKind(new Long(roleVo.getKind()));
			role.setEffectiveFrom(roleVo.getStartDate());
			role.setEffectiveTo(roleVo.getEndDate());
			role.setKind(new Long(roleVo.getKind()));
			role.setRoleID(roleVo.getObjectReference().getObjectOid());
			role.setType(roleVo.getTypeOid());
			//When not filling in all the role data, only a base reference to the role player is set
			if (fillInAllRoleData)
			{
				// With full role data, agreement role players are looked up by agreement number
				// and party role players by oid; any other component throws
				// IllegalArgumentException. Without it, only a base reference with component, oid
				// and type is set and no lookup is made.
				if(roleVo.getRolePlayerRef().getComponentOid() == ComponentEnum._AGREEMENT)
					role.setRolePlayerReference(this.newAgreementManager.findAgreementWithSRSAgreementNr(roleVo.getRolePlayerRef().getObjectOid()));
				else if (roleVo.getRolePlayerRef().getComponentOid() == ComponentEnum._PARTY)
					role.setRolePlayerReference(this.newPartyManager.findPartyWithObjectOid(roleVo.getRolePlayerRef().getObjectOid()));
				else
					throw new IllegalArgumentException("convertVoRoleToDTORole : Agreement roles that don't link to agreements or parties are not catered for by this method as yet");
			}
			else
			{
				SearchResultBaseDataDTO baseData = new SearchResultBaseDataDTO();
				baseData.setComponentOid(roleVo.getRolePlayerRef().getComponentOid());
				baseData.setOid(roleVo.getRolePlayerRef().getObjectOid());
				baseData.setTypeOid(roleVo.getRolePlayerRef().getTypeOid());
				role.setRolePlayerReference(baseData);
			}
			return role;
		}
		else
		{
			throw new IllegalArgumentException("convertVoRoleToDTORole : Role with id "+roleVo.getObjectReference().getObjectOid()+" of kind "+roleVo.getKind()+" does not link to any roleplayer, leaving off of DTO conversion");
		}
		
	}

    /**
     * Lazily loaded commission kinds used for associated agreements
     */
    List<CommissionKindsDTO> allCommKindsListForAssociatedAgmt;
    /**
     * Lazily loaded product kinds
     */
    List<CommissionKindsDTO> allCommKindsList;
    List<PreIssueStatusDTO> allPreIssueStatusList;
    List<DaysOfTheWeekDTO> allDaysOfTheWeekDTOList;

	/**
	 * Loads the commission kind descriptions once; a null description list caches an empty list,
	 * which is then never reloaded for this instance.
	 */
	private List<CommissionKindsDTO> getValidCommKindListForAssociatedAgmt()
    {
        if(this.allCommKindsListForAssociatedAgmt==null)
        {
            List<CommissionKindsDTO> ret = new ArrayList<CommissionKindsDTO>();
            List<Description> descriptionList = this.descriptionManager.findValuesByName(DescriptionKindType.COMMISSION_KIND.getName());
            if(descriptionList != null)
            {
            	CommissionKindsDTO value;
                for (Description description : descriptionList)
                {
                	value = new CommissionKindsDTO(description.getReference(),description.getDescription());
                	ret.add(value);
                }
            }
            this.allCommKindsListForAssociatedAgmt = ret;
        }
        return this.allCommKindsListForAssociatedAgmt;
    }

    
    private List<CommissionKindsDTO> getValidCommKindList()
    {
        // Same caching as the associated-agreement list but over product kind descriptions.
        if(this.allCommKindsList==null)
        {
            List<CommissionKindsDTO> ret = new ArrayList<CommissionKindsDTO>();
            List<Description> descriptionList = this.descriptionManager.findValuesByName(DescriptionKindType.PRODUCT_KIND.getName());
            if(descriptionList != null)
            {
            	CommissionKindsDTO value;
                for (Description description : descriptionList)
                {
                	value = new CommissionKindsDTO(description.getReference(),description.getDescription());
                	ret.add(value);
                }
            }
            this.allCommKindsList = ret;
        }
        return this.allCommKindsList;
    }

   @Override
   public PreIssueStatusDTO getPreIssueStatusDTOForPreIssueInt(int preIssue)
    {
    	// Returns the first status whose id matches, or null; the descriptions are reloaded on
    	// every call rather than cached.
    	List<PreIssueStatusDTO> list = getValidPreIssueStatus();
    	if(list != null)
    	{
    		for (PreIssueStatusDTO preIssueStatusDTO : list)
            {
	            if(preIssueStatusDTO.getId() == preIssue)
	            {
	            	return preIssueStatusDTO;
	            }
            }
    	}
         return null;
    }
    
    private List<PreIssueStatusDTO> getValidPreIssueStatus()
    {
            // Builds a new list on each call, one PreIssueStatusDTO per description keyed by its
            // reference.
            List<PreIssueStatusDTO> ret = new ArrayList<PreIssueStatusDTO>();
            List<Description> descriptionList = this.descriptionManager.findValuesByName(DescriptionKindType.PRE_ISSUE_STATUS.getName());
            if(descriptionList != null)
            {
            	PreIssueStatusDTO value;
                for (Description description : descriptionList)
                {
                	value = new PreIssueStatusDTO(description.getReference(),description.getDescription());
                	ret.add(value);
                }
            }
        return ret;
    }
    
    @Override
    public RequestDTO convertRequestVOToRequestDTO(RequestVO request, boolean isReqPropConvRequired)
    {
    	// Copies base and date fields; the target actual id is null when there is no target.
    	// Properties are converted only when the flag is true, each with its own conformance type,
    	// and handed to the property converter; a ConformanceTypeException is rethrown as
    	// SystemException with the original set as its cause.
    	if(request == null)
    	{
    		return null;
    	}
    	RequestDTO requestDTO = new RequestDTO();
    	convertOnlyActualVOToOnlyActualDTO(request, requestDTO);
    	requestDTO.setTypeId(request.getTypeOid());
    	requestDTO.setTargetActualId(request.getTargetActual() != null ? Long.valueOf(request.getTargetActual().getObjectOid()) : null);
    	requestDTO.setRequestDate(request.getRequestDate());
    	requestDTO.setRequestedDate(request.getRequestedDate());
    	requestDTO.setExecutedDate(request.getExecutedDate());
    	if(request.getProperties() != null && isReqPropConvRequired)
    	{
    		for (PropertyVO prop : request.getProperties())
    		{
    			try
    			{
    				PropertyDTO converted = convertPropertyVOToPropertyDTO(prop, prop.getConformanceType());
    				agreementPropertyConverter.processPropertyForRequestDTO(requestDTO, converted);
    			}
    			catch (ConformanceTypeException e)
    			{
    				SystemException sys = new SystemException("Conformance type exception when converting property", 0, 0);
    				sys.initCause(e);
    				throw sys;
    			}
    		}
    	}
    	return requestDTO;
    }
    
    /**
     * Gets the effective from date of the do not pay property on the payment scheduler role
     * of the agreement that is the role player of the first ftx role
     */
    private Date getPaymentSchdEffectiveDate(PaymentSchedulerVO paySchedlrVO)
    {
    	// Only the first FTX role's player is used; no role or an object oid of 0 gives null. The
    	// first PAYMENTSCHEDULER role found for that agreement supplies the role id whose
    	// PaySchedDoNotPay property, as of now, gives the date; the FLO is cast to
    	// ITemporalPropertyFLO.
    	List<Long> agmNos = new ArrayList<Long>();
    	ObjectReference agmtObjectRef = null;
    	if(paySchedlrVO.getFtxRoles() != null && paySchedlrVO.getFtxRoles().size() > 0)
    	{
    		Iterator itor = paySchedlrVO.getFtxRoles().iterator();
    		if(itor.hasNext())
    		{
    			FtxRoleVO ftxRoleVO = (FtxRoleVO) itor.next();
    			agmtObjectRef = ftxRoleVO.getRolePlayer();
    		}
    	}
    	if(agmtObjectRef == null || agmtObjectRef.getObjectOid() == 0)
    	{
    		return null;
    	}
    	agmNos.add(Long.valueOf(agmtObjectRef.getObjectOid()));
    	List<AgreementRoleDTO> paySchedDNPRoleList = agreementEntityManager.findAgreementRolesOfTypeForAgreements(agmNos, RoleKindType.PAYMENTSCHEDULER, AgreementRoleDTO.class, true);
    	if(paySchedDNPRoleList == null || paySchedDNPRoleList.isEmpty())
    	{
    		return null;
    	}
    	AgreementRoleDTO agreementRoleDTO = paySchedDNPRoleList.get(0);
    	long actualRoleID = agreementRoleDTO.getRoleID();
    	ITemporalPropertyFLO paySchedDNPTempProp = (ITemporalPropertyFLO) agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.PaySchedDoNotPay, actualRoleID, new Date(System.currentTimeMillis()));
    	if(paySchedDNPTempProp != null)
    	{
    		return paySchedDNPTempProp.getEffectiveFrom();
    	}
    	return null;
    }
    
}
