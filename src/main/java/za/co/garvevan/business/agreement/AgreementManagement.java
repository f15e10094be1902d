/*
 * Provides agreement-management business operations as a stateless session bean: finding
 * agreements by number or by external codes, resolving role players, home branches and rating
 * segments, working out effective advisor quality codes, checking product accreditation with
 * supervision details, and assembling agency pool account details. Every lookup by external code
 * resolves to an internal agreement number and then goes through findAgreementWithSRSAgreementNr.
 * That method runs an XML-defined SQL query and adds brokerage, branch and sales-category data
 * from further lookups. Segment resolution falls back from the belongs-to agreement to the home
 * branch and then to a default per agreement kind, and effective quality codes fill their gaps
 * from that segment. Static caches of queries, types, intermediary agreement types and sorted
 * licence subtypes are shared by all pooled instances, and the intermediary type map is filled
 * once in the post-construct hook.
 */
package za.co.garvevan.business.agreement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.account.domain.bpo.AccountBPO;
import za.co.garvevan.account.domain.bpo.AccountBPOHome;
import za.co.garvevan.account.domain.enumeration.DebitCreditEnumeration;
import za.co.garvevan.account.domain.vo.BalanceVO;
import za.co.garvevan.account.exception.AccountEntryNotFoundException;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.AgreementVOImpl;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.domain.actual.RequestDOLocalHome;
import za.co.garvevan.agreement.domain.spec.RoleListSpecDO;
import za.co.garvevan.agreement.domain.spec.SpecificationDO;
import za.co.garvevan.agreement.domain.spec.TemporalRoleListSpecDO;
import za.co.garvevan.agreement.domain.spec.helper.SpecManagerLocalHome;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.business.common.IBusinessUtilitiesBean;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.converter.SegmentConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.xmlreaders.SRSJAXBReader;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.domain.util.FAISCategoryTypeVOComparator;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.exceptions.businessexceptions.NonMatchedCurrencyException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.database.DBAccessor;
import za.co.garvevan.database.PreparedStatementObject;
import za.co.garvevan.database.QueryObject;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeManagerDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeMemberDTO;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.ProductAccreditationDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.BankingDetailsHistoryDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateHistoryDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryPropertyDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.WebServiceException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusReasonType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementAccountFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementRoleFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.ITemporalPropertyFLO;
import za.co.garvevan.interfaces.agreements.IncentiveDetailFLO;
import za.co.garvevan.interfaces.agreements.LibertyFAISLicenseMapping;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.SupervisionType;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.party.AQCSourceType;
import za.co.garvevan.interfaces.party.IPartyOIDFLO;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.interfaces.rating.difffactor.AQCGroup;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;
import za.co.garvevan.interfaces.services.FitAndProperExternalSystemCode;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.party.PartyInterfaceHome;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocalHome;
import za.co.garvevan.party.process.partyrole.PartyRoleManager;
import za.co.garvevan.party.process.partyrole.PartyRoleManagerHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.IRequestAccountFLO;
import za.co.garvevan.persistence.agreement.IRequestEntityManager;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusAndStatusReasonFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.persistence.common.ICommonEntityManager;
import za.co.garvevan.persistence.external.IFitAndProperDetailsServiceController;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.FaisCategorySupervisionFLO;
import za.co.garvevan.persistence.rating.IInterestOnDebitBalancesDatestEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.ISegmentEntityManager;
import za.co.garvevan.persistence.rating.RatingFitAndProperProperties;
import za.co.garvevan.persistence.rating.entity.AgencyPoolAccountTransferRatesEntity;
import za.co.garvevan.persistence.rating.entity.AgencyPoolAccountTransferRatesEntityManager;
import za.co.garvevan.persistence.rating.entity.CICalculationDateViewEntity;
import za.co.garvevan.persistence.rating.entity.InterestOnDebitBalanceDatesEntity;
import za.co.garvevan.persistence.rating.entity.SegmentEntity;
import za.co.garvevan.persistence.rating.entity.fastlane.ProductFaisCategoriesFLO;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.fais.LibertySellingStatusResponse;
import za.co.garvevan.xml.queries.Query;

/**
 * Instance fields are injected by the container, while the static maps below are shared by all
 * pooled instances of the bean, so anything placed in them is visible to every caller.
 */
@Stateless(name = "AgreementManagement")
public class AgreementManagement implements IAgreementManagement
{
	private static final Logger logger = Logger.getLogger(AgreementManagement.class);
	/**
	 * Query cache keyed by query id only, not by database name, so two databases must never share
	 * a query id; getQuery fills it lazily on first use of each id.
	 */
	private static Map<String, Query>queryMap = Collections.synchronizedMap(new HashMap<String, Query>());
	/**
	 * Set of intermediary agreement type oids, stored as a map from each oid to itself; it stays
	 * null until the first instance runs initialise.
	 */
	private static Map<Long, Long>validIntermediaryAgreementTypeMap;

	/**
	 * DecimalFormat keeps mutable internal state, so each thread gets its own instance. The
	 * pattern pads to thirteen digits, e.g. 1234 becomes "0000000001234".
	 */
	final transient ThreadLocal<DecimalFormat>CONSULTANT_FORMAT = new ThreadLocal<DecimalFormat>()
	{
		@Override
		protected DecimalFormat initialValue()
		{
			return new DecimalFormat("0000000000000");
		}
	};
	/**
	 * Type cache used by getType; it is a plain HashMap, so every read and write of it goes
	 * through a synchronized block on the map itself.
	 */
	private static HashMap<Long, ITypeFLO>typeMap = new HashMap<Long, ITypeFLO>();

	private static DateUtil dateutil = DateUtil.getInstance();

	/**
	 * Agreement-side queries run against this datasource, while the branch-name lookup uses the
	 * party datasource below.
	 */
	@Resource(name = "AgreementDatasource")
	protected DataSource agreementDatasource;

	@Resource(name = "PartyDatasource")
	protected DataSource partyDatasource;

	@EJB
	protected AgreementManagerBPOHome agreementManagerBPOHome;

	@EJB
	protected PartyRoleManagerHome partyRoleManagerHome;

	@EJB
	protected RolePlayerManagerHome rolePlayerManagerHome;

	@EJB
	protected TypeManagerInterfaceBPOHome typeManagerInterfaceBPOHome;

	@EJB
	protected ICommonEntityManager commonEntityManager;

	@EJB
	protected SpecManagerLocalHome specManagerHome;
	
	@EJB
	protected IAgreementCodesManagement agreementCodesManagementBean;
	
	@EJB
	protected AgreementBPOHome agreementBPOHome;
	
	@EJB
	protected IAgreementConverter agreementConverter;
	
	@EJB
	protected IPartyManagement partyManagement;
	
	@EJB
	protected RequestDOLocalHome requestDOLocalHome;
        
        @EJB
        protected SecurityContextBPOHome securityContextBPOHome;
        
        @EJB
        PartyInterfaceHome partyInterfaceHome;

	@EJB
	IAgreementEntityManager agreementEntityManager;

	@EJB
	IAgreementIntegrationController agreementIntegrationController;
	
	@EJB
	IAgreementDTOBuilder agreementDTOBuilder;
	
	@EJB
	IAgreementBusinessProxy agreementBusinessProxy;
	
	@EJB
	PartyRegistrationBPOLocalHome partyRegistrationBPOLocalHome;

	@EJB
	IPartyEntityManager partyEntityManager;

	@EJB
	IPartyConverter partyConverter;

	@EJB
	ISegmentEntityManager segmentEntityManager;

	@EJB
	IInterestOnDebitBalancesDatestEntityManager balancesDatestEntityManager;

	@EJB
	IFitAndProperDetailsServiceController fitAndProperDetailsServiceController;

	@EJB
	IRatingEntityManager ratingEntityManager;
	
	@EJB
	IRequestEntityManager requestEntityManager;

	/**
	 * Enumerator containing all possible broadcast action types for Common Notification
	 */
	public static enum Broadcast_Action
	{
		UPDATE("Update"),
		/**
		 * NULL carries a null action string, so getActionString returns null for this constant.
		 */
		NULL(null),
		TERMINATE("Terminate"),
		ADD("Add"),
		CONVERSION("Conversion");

		private String actionString = null;

		private Broadcast_Action(String actionString)
		{
			this.actionString = actionString;
		}

		public String getActionString()
		{
			return actionString;
		}
	}

	/**
	 * These fields are injected, but getBusinessUtil and
	 * getAgencyPoolAccountTransferRatesEntityManager also look them up through ServiceLocator when
	 * they are still null at call time.
	 */
	@EJB
	IBusinessUtilitiesBean businessUtil = null;
	
	@EJB
	AgencyPoolAccountTransferRatesEntityManager agencyPoolAccountTransferRatesEntityManager = null;
	
	@EJB
	protected AccountBPOHome accountBPOHome = null;

	/**
	 * Builds the static intermediary type map when the first instance is created and returns at
	 * once on later instances, so only that first instance pays for the remote type-manager call.
	 * Every lookup failure is logged and rethrown unchecked, which makes the container fail the
	 * bean creation.
	 */
	@PostConstruct
	void initialise()
	{
		if (null != validIntermediaryAgreementTypeMap)
			return;

		try
		{

			// The root intermediary type is stored alongside its subtypes, so the map answers for
			// both the parent type and every descendant returned by the type manager.
			validIntermediaryAgreementTypeMap = new HashMap<Long, Long>();

			validIntermediaryAgreementTypeMap.put(SRSType.INTERMEDIARY_AGREEMENT, SRSType.INTERMEDIARY_AGREEMENT);

			@SuppressWarnings("deprecation")
			List<Long>typeList = this.typeManagerInterfaceBPOHome.create().getAllSubTypeOids(SRSType.INTERMEDIARY_AGREEMENT);

			for (long type: typeList)
			{
				validIntermediaryAgreementTypeMap.put(type, type);
			}

			if (logger.isDebugEnabled())
			{
				logger.debug("Initialised list of Intermediary Agreement Types");
			}
		}
		catch (EjbFinderSystemException e)
		{
			logger.error("Unable to initialse intermediary agreement type list", e);
			throw new RuntimeException("Unable to initialse intermediary agreement type list", e);
		}
		catch (ServiceNotFoundException e)
		{
			logger.error("Unable to initialse intermediary agreement type list", e);
			throw new RuntimeException("Unable to initialse intermediary agreement type list", e);
		}
		catch (RemoteException e)
		{
			logger.error("Unable to initialse intermediary agreement type list", e);
			throw new RuntimeException("Unable to initialse intermediary agreement type list", e);
		}
		catch (CreateException e)
		{
			logger.error("Unable to initialse intermediary agreement type list", e);
			throw new RuntimeException("Unable to initialse intermediary agreement type list", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<TypeVO> getServicingTypeList() throws DataNotFoundException
	{
		// Resolves the type manager through a fresh JNDI lookup instead of the injected home,
		// lists every subtype oid of the servicing role type and loads one TypeVO per oid, keeping
		// the order the type manager returned. A null or empty subtype list raises
		// DataNotFoundException; naming, remote, create and finder failures all surface as
		// CommunicationException.
		TypeManagerInterfaceBPO typeManagerInterfaceBPO;
		try
		{
			TypeManagerInterfaceBPOHome home = 
			(TypeManagerInterfaceBPOHome) (new InitialContext().lookup("ejb/common/TypeManagerInterfaceBPOHome"));
			typeManagerInterfaceBPO = home.create();

			List<Long> lst = typeManagerInterfaceBPO.getAllSubTypeOids(SRSType.ISSERVICEDBYAGREEMENTROLE);
			// An empty result is treated as missing configuration and raised as an error rather
			// than returned as an empty list.
			if (lst == null || lst.size() == 0)
			{
				throw new DataNotFoundException("Could not find any subtypes for type 1116(ISSERVICEDBYAGREEMENTROLE)");
			}

			List<TypeVO> ret = new ArrayList<TypeVO>();
			for (Long oid: lst)
			{

				TypeVO vo = typeManagerInterfaceBPO.getType(oid);
				ret.add(vo);

			}
			return ret;
		}
		catch (NamingException e)
		{
			throw new CommunicationException(e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException(e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException(e);
		}
		catch (EjbFinderSystemException e)
		{
			throw new CommunicationException(e);
		}
		catch (ServiceNotFoundException e)
		{
			throw new CommunicationException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<TypeVO> getBusinessStakeHolderTypeList() throws DataNotFoundException
	{
		// Same pattern as getServicingTypeList, but for the subtypes of the business stakeholder
		// role type; one remote getType call is made per subtype oid.
		TypeManagerInterfaceBPO typeManagerInterfaceBPO;
		try
		{
			TypeManagerInterfaceBPOHome home = 
			(TypeManagerInterfaceBPOHome) (new InitialContext().lookup("ejb/common/TypeManagerInterfaceBPOHome"));
			typeManagerInterfaceBPO = home.create();

			List<Long> lst = typeManagerInterfaceBPO.getAllSubTypeOids(SRSType.HASBUSINESSSTAKEHOLDER);
			if (lst == null || lst.size() == 0)
			{
				throw new DataNotFoundException("Could not find any subtypes for type 1116(HASBUSINESSSTAKEHOLDER)");
			}

			List<TypeVO> ret = new ArrayList<TypeVO>();
			for (Long oid: lst)
			{

				TypeVO vo = typeManagerInterfaceBPO.getType(oid);
				ret.add(vo);

			}
			return ret;
		}
		catch (NamingException e)
		{
			throw new CommunicationException(e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException(e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException(e);
		}
		catch (EjbFinderSystemException e)
		{
			throw new CommunicationException(e);
		}
		catch (ServiceNotFoundException e)
		{
			throw new CommunicationException(e);
		}
	}

	/**
	 * List of faisLicenseSubTypes sorted in order set in Comparator.
	 * 
	 * This way the order for the shortcodes won't change
	 */
	private static List<TypeVO> faisLicenseSubTypeList;

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<TypeVO> getFaisLicenseSubTypeList() throws DataNotFoundException
	{
		
		
		// When the static list is already filled, a deep copy is made through Apache Commons Lang
		// serialization and written to the debug log; this works only while every TypeVO in the
		// list is serializable. Execution then carries on into the lookup below in either case.
		if (	(faisLicenseSubTypeList!=null)
		)
		{

			//We make a clone so nobody can change the order.
			List<TypeVO> lst = (List<TypeVO>) SerializationUtils.clone((Serializable)faisLicenseSubTypeList);
			
			if (logger.isDebugEnabled())
			{
				StringBuilder builder = new StringBuilder();
				for (TypeVO v: lst)
				{
					if (builder.length()!=0)
						builder.append(",");
					
					builder.append(v.getName());
				}
				logger.debug("  Sorted FAIS details  "+builder.toString());
			}
			
			
		}
	
		
		
		TypeManagerInterfaceBPO typeManagerInterfaceBPO;
		try
		{
			TypeManagerInterfaceBPOHome home = 
			(TypeManagerInterfaceBPOHome) (new InitialContext().lookup("ejb/common/TypeManagerInterfaceBPOHome"));
			typeManagerInterfaceBPO = home.create();

			// Every call reloads the licence subcategory types from the type manager, with one
			// remote call per oid.
			List<Long> lst = typeManagerInterfaceBPO.getAllSubTypeOids(SRSType.FAISLICENSESUBCATERORIES);
			if (lst == null || lst.size() == 0)
			{
				throw new DataNotFoundException("Could not find any subtypes for type 1011(FAIS_LICENSE)");
			}

			List<TypeVO> ret = new ArrayList<TypeVO>();
			for (Long oid: lst)
			{

				TypeVO vo = typeManagerInterfaceBPO.getType(oid);
				ret.add(vo);
				

			}
			
			// Sorting with FAISCategoryTypeVOComparator fixes the order that short codes rely on;
			// the sorted list then replaces the static cache, so later calls and their debug
			// output see this order.
			Collections.sort(ret, new FAISCategoryTypeVOComparator());
			faisLicenseSubTypeList=ret;
			if (logger.isDebugEnabled())
			{
				StringBuilder builder = new StringBuilder();
				for (TypeVO v: ret)
				{
					if (builder.length()!=0)
						builder.append(",");
					
					builder.append(v.getName());
				}
				logger.debug("  Sorted FAIS details  "+builder.toString());
			}
			
			return ret;
		}
		catch (NamingException e)
		{
			throw new CommunicationException(e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException(e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException(e);
		}
		catch (EjbFinderSystemException e)
		{
			throw new CommunicationException(e);
		}
		catch (ServiceNotFoundException e)
		{
			throw new CommunicationException(e);
		}
	}

	/**
	 * Dispatches on the search type. Code types stored as numbers are parsed first, so a value
	 * such as "12A" fails with ValidationException before any lookup, while provident fund, risk
	 * fund and offshore unit trust codes pass through as strings. A type with no case leaves the
	 * result null, which is then reported as not found.
	 */
	@Override
	public ResultAgreementDTO findAgreementNumber(AgreementSearchType agreementNumberType,
									String agreementNumber) throws DataNotFoundException, CommunicationException, ValidationException
	{
		ResultAgreementDTO result = null;
		try
		{
			switch(agreementNumberType)
			{
				case SRS_AGREEMENT:
					result = findAgreementWithSRSAgreementNr(convertAgreementToLong(agreementNumber));
				break;
				case CONSULTANT_CODE:
					result = findAgreementWithConsultantCode(convertAgreementToLong(agreementNumber));
				break;
				case LIBERTY_ACTIVE_CODE:
					result = findAgreementWithLibertyActiveCode(convertAgreementToLong(agreementNumber));
				break;
				case MEDSCHEME_CODE:
					result = findAgreementWithMedschemeCode(convertAgreementToLong(agreementNumber));
				break;
				case PROPER_AGREEMENT:
					result = findAgreementWithProperAgreementCode(convertAgreementToLong(agreementNumber));
				break;
				case PROVIDENT_FUND_NUMBER:
					result = findAgreementWithProvidentFundNumber(agreementNumber);
				break;
				case STANLIB_BUSINESS_CODE:
					result = findAgreementWithStanlibLinkedBusinessCode(convertAgreementToLong(agreementNumber));
				break;
				case STANLIB_UNIT_TRUST_CODE:
					result = findAgreementWithStanlibUnitTrustCode(convertAgreementToLong(agreementNumber));
				break;
				case COMPASS_CODE:
					result = findAgreementWithCompassCode(convertAgreementToLong(agreementNumber));
				break;
				case RISK_FUND_CODE:
					result = findAgreementCodesWithRiskFundCode(agreementNumber);
				break;
				case STANLIB_OFFSHORE_UNIT_TRUST_CODE:
					result = findAgreementCodesWithStanlibOffshoreUnitTrustCode(agreementNumber);
				break;
				default:
				break;
			}
		}
		catch(DataNotFoundException e)
		{
			// A not-found error from any specific lookup is replaced with one uniform message, so
			// callers cannot tell which step failed; the original exception is not attached.
			throw new DataNotFoundException("No agreement found for the provided agreement number and type");
		}
		
		if(result == null)
		{
			throw new DataNotFoundException("No agreement found for the provided agreement number and type");
		}
		
		return result;
	}
	
	/**
	 * Prepares a statement on the connection, closing the connection when preparation fails.
	 */
	private PreparedStatement prepareOrClose(Connection connection, String sql) throws SQLException
	{
		try
		{
			return connection.prepareStatement(sql);
		}
		catch (SQLException e)
		{
			connection.close();
			throw e;
		}
	}

	/**
	 * Long.parseLong accepts leading zeros and a sign, so "007" gives 7; null, blanks and
	 * non-digits raise NumberFormatException, which is reported as a format ValidationException.
	 */
	private Long convertAgreementToLong(String value) throws ValidationException
	{
		try
		{
			return Long.parseLong(value);
		}
		catch(NumberFormatException e)
		{	
			throw new ValidationException("Agreement number has incorrect format");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long srsAgreementNr) throws DataNotFoundException, CommunicationException
	{

		// Runs the AGMQ000002 query with the agreement number as the only parameter and reads just
		// the first row. Before reading any column it resolves the brokerage name, then adds the
		// branch name from the party database and the sales-category property, logging the time of
		// each stage at debug level.
		long startTime = System.currentTimeMillis();

		ResultAgreementDTO agreementDTO = new ResultAgreementDTO();

		Query query = getQuery("Agreement", "AGMQ000002");

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try
		{
			// The connection is held only in this local; the finally block reaches it again
			// through the statement, and a failure while preparing is handled inside
			// prepareOrClose.
			Connection connection = agreementDatasource.getConnection();
			preparedStatement = prepareOrClose(connection, query.getQuery());
			preparedStatement.setLong(1, srsAgreementNr);
			resultSet = preparedStatement.executeQuery();
			if (logger.isDebugEnabled())
			{
				logger.debug("    --findAgreementWithSRSAgreementNr  query time=" + (System.currentTimeMillis() - startTime));
			}
			startTime = System.currentTimeMillis();

			if (resultSet.next())
			{
				// Brokerage resolution runs while this result set is still open and makes two
				// further agreement queries plus a party call, so each request holds more than one
				// pooled connection at a time.
				updateBrokerageName(srsAgreementNr, agreementDTO);
				if (logger.isDebugEnabled())
				{
					logger.debug("    --findAgreementWithSRSAgreementNr  getBrokerage time=" + (System.currentTimeMillis() - startTime));
				}

				startTime = System.currentTimeMillis();
				// The active flag is derived from the status description compared
				// case-insensitively with "Active", so it follows whatever description the status
				// type carries.
				AgreementStatusType statusType = AgreementStatusType.getRequestStatusTypeForSpecId(resultSet.getLong("currentStatus_Id"));
				agreementDTO.setStatusReason(resultSet.getString("STATUSREASON"));
				agreementDTO.setAgreementStatus(statusType.getDescription());
				agreementDTO.setAgreementStatusType(statusType);
				agreementDTO.setActive(agreementDTO.getAgreementStatus().equalsIgnoreCase("Active"));
				agreementDTO.setAgreementNumber(resultSet.getLong("agreementNr"));
				agreementDTO.setAgreementDivision(ProductKindType.getProductKindType(resultSet.getInt("kind")));
				agreementDTO.setProperAgreementNumber(resultSet.getString("properAgreementNumber"));
				agreementDTO.setStartDate(resultSet.getDate("startDate"));
				agreementDTO.setEndDate(resultSet.getDate("endDate"));
				agreementDTO.setTypeOid(resultSet.getInt("Type_id"));
				agreementDTO.setComponentOid(ComponentEnum.AGREEMENT.getValue());
				if (logger.isDebugEnabled())
				{
					logger.debug("    --findAgreementWithSRSAgreementNr  other values time=" + (System.currentTimeMillis() - startTime));
				}

				startTime = System.currentTimeMillis();
				agreementDTO.setBranchName(getBranchNameForAgreement(srsAgreementNr));
				agreementDTO.setHasHomePartyOid(resultSet.getLong("hasHomePartyOid"));
				if (logger.isDebugEnabled())
				{
					logger.debug("    --findAgreementWithSRSAgreementNr  getBranchName time=" + (System.currentTimeMillis() - startTime));
				}
				
				// Reading the column with getObject keeps a SQL null as a null Long. Only a
				// non-null, non-zero code is formatted, e.g. 1234 gives "0000000001234", while
				// null or 0 leave the formatted code null.
				Long code = (Long) resultSet.getObject("consultantCode");
				agreementDTO.setConsultantCode(code);
				agreementDTO.setConsultantCodeFormatted((null != code && code.longValue() != 0 ? CONSULTANT_FORMAT.get().format(code) : null));

				// The sales category is set only when the property exists, so otherwise the DTO
				// keeps its default.
				String salesCategory = (String) 
				this.agreementEntityManager.getAgreementPropertyOfKind(PropertyKindType.SalesCategory, srsAgreementNr);
				if (salesCategory != null)
				{
					agreementDTO.setSalesCategory(salesCategory);
				}
				
				return agreementDTO;

			}
			else
			{
				throw new DataNotFoundException("Agreement nr \"" + srsAgreementNr + "\" not found");
			}

		}
		catch (SQLException e)
		{
			throw new CommunicationException(e);
		}
		finally
		{
			// Close order is result set, connection, then statement; any failure here is only
			// logged, so it cannot replace the exception or return value of the try block.
			try
			{
				if (resultSet != null)
					resultSet.close();
				if (preparedStatement != null)
					preparedStatement.getConnection().close();
				if (preparedStatement != null)
					preparedStatement.close();
			}
			catch (Exception e)
			{
				logger.warn("Unable to clean up connection", e);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithConsultantCode(long thirteenDigitConsultantCode) throws DataNotFoundException, CommunicationException
	{
		// Each external-code lookup below asks the agreement codes bean for the codes record and
		// then loads the full agreement through its object id; a missing code surfaces as that
		// bean's DataNotFoundException.
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithConsultantCode(thirteenDigitConsultantCode));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithCompassCode(long compassCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithCompassCode(compassCode));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithLibertyActiveCode(long libertyActiveCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithLibertyActiveCode(libertyActiveCode));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithMedschemeCode(long medschemeCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithMedschemeCode(medschemeCode));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithProvidentFundNumber(String providentFundNumber) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithProvidentFundNumber(providentFundNumber));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithStanlibLinkedBusinessCode(long stanlibLinkedBusinessCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithStanlibLinkedBusinessCode(stanlibLinkedBusinessCode));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithStanlibUnitTrustCode(long stanlibUnitTrustCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithStanlibUnitTrustCode(stanlibUnitTrustCode));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementWithProperAgreementCode(long properAgreementNr) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithProperAgreementCode(properAgreementNr));
	}
	
	/**
	 * The object id of the codes record is the internal agreement number expected by
	 * findAgreementWithSRSAgreementNr.
	 */
	private ResultAgreementDTO findAgreementWithAgreementCode(AgreementCodesDTO agreementCodes) throws DataNotFoundException, CommunicationException 
	{
		return findAgreementWithSRSAgreementNr(agreementCodes.getObjectId());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementCodesWithRiskFundCode(String riskFundCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithRiskFundCode(riskFundCode));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultAgreementDTO findAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) throws DataNotFoundException, CommunicationException
	{
		return findAgreementWithAgreementCode(agreementCodesManagementBean.findAgreementCodesWithStanlibOffshoreUnitTrustCode(stanlibOffshoreUnitTrustCode));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ResultAgreementDTO> findAgreementWithParty(long partyOid) throws CommunicationException, DataNotFoundException
	{
		// Finds the party's active roles where it is role player with role player type 1654L and
		// treats each role's context id as an agreement number, loading the agreements one at a
		// time. A role whose agreement is missing throws and aborts the whole list, and no roles
		// at all raises DataNotFoundException.
		long startTime = System.currentTimeMillis();

		List<ResultAgreementDTO> agreementResultList = new ArrayList<ResultAgreementDTO>();
		try
		{
			List<PartyRoleRolePlayerFLO> partyRoleVOs = this.partyEntityManager.
			findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(partyOid, 1654L, true);
			
			if (logger.isDebugEnabled())
			{
				logger.debug("  --findAgreementWithParty  findRolePlayers time=" + (System.currentTimeMillis() - startTime));
			}
			if (partyRoleVOs == null || partyRoleVOs.size() == 0)
			{
				throw new DataNotFoundException("Unable to find role for partyOid = " + partyOid);
			}
			boolean isFirst = true;
			for (PartyRoleRolePlayerFLO flo: partyRoleVOs)
			{
				long aggrStart = System.currentTimeMillis();
				ResultAgreementDTO aggr = new ResultAgreementDTO();
				
				agreementResultList.add(findAgreementWithSRSAgreementNr(flo.getContextId()));
				if (logger.isDebugEnabled())
				{
					logger.debug("  --findAgreementWithParty  findAgreementForSrsAgreementNr time=" + (System.currentTimeMillis() - aggrStart));
				}
				isFirst = false;
			}

			if (agreementResultList.size() == 0)
			{
				throw new DataNotFoundException();
			}

			return agreementResultList;
		}
		
		finally
		{
			// Timing is logged in the finally block, so it is written even when a lookup throws,
			// together with the count of agreements loaded so far.
			if (logger.isDebugEnabled())
			{
				logger.debug("findAgreementWithParty  time=" +
						(System.currentTimeMillis() - startTime) + "   for nr of records=" + agreementResultList.size());
			}
		}
	}

	/**
	 * Resolves the brokerage in two hops. The BELONGSTO role of the agreement gives the belongs-to
	 * agreement, its INTERMEDIARY role gives the party, and that party's first unstructured name
	 * becomes the brokerage name. Not-found and invalid-data cases are logged and leave the name
	 * null; remote and create failures propagate as CommunicationException.
	 */
	private void updateBrokerageName(long agreementNr, ResultAgreementDTO dto) throws CommunicationException
	{
		long startTime = System.currentTimeMillis();

		String brokerageName = null;
		ApplicationContext appContext = new ApplicationContext();
		// The knowledge date is the current time, so the party is read as it is currently known.
		appContext.setKnowledgeDate(new Timestamp(System.currentTimeMillis()));
		String agreementBranch = null;
		try
		{
			ObjectReference belongsToReference = this.getRolePlayerReferenceForAgreement(agreementNr, RoleKindEnumeration.BELONGSTO.
					getValue());
			// The belongs-to number is recorded before the intermediary lookup, so it stays set
			// even when later steps fail and the name ends up null.
			dto.setBelongsToAgreementNr(belongsToReference.getObjectOid());
			if (logger.isDebugEnabled())
			{
				logger.debug("    --getBrokerageName  belongsTo time=" + (System.currentTimeMillis() - startTime));
			}
			startTime = System.currentTimeMillis();

			// The intermediary of the belongs to agreement
			ObjectReference partyObjectReference = this.getRolePlayerReferenceForAgreement(belongsToReference.getObjectOid(),
					RoleKindEnumeration.INTERMEDIARY.getValue());
			if (logger.isDebugEnabled())
			{
				logger.debug("    --getBrokerageName  getPartyRef time=" + (System.currentTimeMillis() - startTime));
			}
			startTime = System.currentTimeMillis();
			PartyRoleManager partyRoleManagerBean = partyRoleManagerHome.create();
			PartyVO belongsToPartyVO = partyRoleManagerBean.getParty(appContext, partyObjectReference, (short) 3);
			// Structured names are skipped; the loop stops at the first UnstructuredNameVO.
			for (PartyNameVO partyNameVO: belongsToPartyVO.getPartyNames())
			{
				if (partyNameVO instanceof UnstructuredNameVO)
				{
					brokerageName = ((UnstructuredNameVO) partyNameVO).getFullName();
					break;
				}
			}
			if (logger.isDebugEnabled())
			{
				logger.debug("    --getBrokerageName  getPartyName time=" + (System.currentTimeMillis() - startTime));
			}
			startTime = System.currentTimeMillis();

		}
		catch (MissingDataException e)
		{
			logger.warn("Unable to retrieve branch for agreement " + agreementNr, e);
		}
		catch (DataNotFoundException e)
		{
			logger.debug("Unable to retrieve branch for agreement " + agreementNr);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException(e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException(e);
		}
		catch (InvalidRolePlayerException e)
		{
			logger.warn("Unable to retrieve branch for agreement " + agreementNr, e);
		}
		catch (InvalidPartyRegException e)
		{
			logger.warn("Unable to retrieve branch for agreement " + agreementNr, e);
		}
		finally
		{
			long cleanUp = System.currentTimeMillis();
		}
		dto.setBrokerageName(brokerageName);
	}

	/**
	 * Returns the reference to the role player of the given role kind for a certain agreement
	 * 
	 * @param agreementNumber
	 * @param roleKind
	 * @return
	 * @throws DataNotFoundException if the agreement number is invalid, or if no role of the kind is linked to the agreement
	 * @throws CommunicationException in case of transport errors
	 */
	@Override
	public ObjectReference getRolePlayerReferenceForAgreement(long agreementNumber, long roleKind) throws DataNotFoundException, CommunicationException
	{
		// Runs the AGMQ000001 query with agreement number and role kind as parameters and maps
		// only the first row. It never returns null: a missing row raises DataNotFoundException,
		// which several callers catch to fall back to another source.
		Query query = getQuery("Agreement", "AGMQ000001");

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try
		{
			Connection connection = agreementDatasource.getConnection();
			preparedStatement = prepareOrClose(connection, query.getQuery());
			preparedStatement.setLong(1, agreementNumber);
			preparedStatement.setLong(2, roleKind);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next())
			{
				ObjectReference objectReference = new ObjectReference();
				objectReference.setComponentOid(resultSet.getLong("ROLEPLAYERCOMP_ID"));
				objectReference.setObjectOid(resultSet.getLong("ROLEPLAYER_ID"));
				objectReference.setTypeOid(resultSet.getLong("ROLEPLAYERTYPE_ID"));
				return objectReference;
			}
			else
			{
				throw new DataNotFoundException("No such role for agreementNumber = " + agreementNumber + " and role kind = " + roleKind);
			}
		}
		catch (SQLException e)
		{
			throw new CommunicationException(e);
		}
		finally
		{
			try
			{
				if (resultSet != null)
					resultSet.close();
				if (preparedStatement != null)
					preparedStatement.getConnection().close();
				if (preparedStatement != null)
					preparedStatement.close();
			}
			catch (Exception e)
			{
				logger.warn("Unable to clean up connection", e);
			}
		}
	}

	/**
	 * 
	 * Searches for all roles of a given type for an agreement. It also fill in the role players, if the component of the role player is Party or
	 * Agreement.
	 * 
	 * @param agreementNumber the number of the agreement
	 * @param roleKind the kind of the role
	 * @return
	 */
	@Override
	public Collection<AgreementRoleDTO> getAgreementRoleDTOForAgreement(long agreementNumber, RoleKindType roleKind) throws DataNotFoundException
	{
		// Wraps the single number in a list and asks for active roles only, with role player
		// details filled in.
		return findAgreementRolesForAgreementsOfType(Arrays.asList(Long.valueOf(agreementNumber)), roleKind, true, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.garvevan.business.agreement.IAgreementManagement#findAgreementRolesForAgreementsOfType(java.util.List,
	 * za.co.garvevan.interfaces.agreements.RoleKindType, boolean, boolean)
	 */
	@Override
	public Collection<AgreementRoleDTO> findAgreementRolesForAgreementsOfType(List<Long>agreementNumbers, RoleKindType roleKind,
			boolean fillTheRolePalyerDetails, boolean activeRoles) throws DataNotFoundException
	{

		// The DTO class chosen here is the one the entity manager instantiates, so the casts to
		// AdvancedPracticeManagerDTO further down depend on this mapping; role kinds other than
		// the three listed get the base AgreementRoleDTO.
		Class ret = AgreementRoleDTO.class;

		if (roleKind == RoleKindType.HASHOME)
		{
			ret = AgreementHomeRoleDTO.class;
		}
		if (roleKind == RoleKindType.ISADVANCEDPRACTICEMANAGEROF)
		{
			ret = AdvancedPracticeManagerDTO.class;
		}
		if (roleKind == RoleKindType.ISADVANCEDPRACTICEMEMBEROF)
		{
			ret = AdvancedPracticeMemberDTO.class;
		}
		Collection<AgreementRoleDTO> roles = agreementEntityManager.findAgreementRolesOfTypeForAgreements(agreementNumbers, roleKind, ret, activeRoles);
		if (fillTheRolePalyerDetails)
		{
			for (AgreementRoleDTO role : roles)
			{

				// Role players in the party component are resolved through party management, and
				// those in the agreement component through findAgreementWithSRSAgreementNr, which
				// throws if the agreement is gone; role players in any other component get no
				// reference.
				if (role.getRolePlayerComponentID().longValue() == ComponentEnum._PARTY)
				{
					role.setRolePlayerReference(partyManagement.findPartyWithObjectOid(role.getRolePlayerID().longValue()));

					if (roleKind == RoleKindType.ISADVANCEDPRACTICEMANAGEROF)
					{
						// The practice share is read from a property keyed by the role id, not the
						// agreement number. A value above zero is used as is, e.g. 12.5 stays
						// 12.5; zero or negative values such as -3 become zero percent, and a
						// missing property gives a fresh zero percentage.
						IPropertyFLO<? extends Object> property = this.agreementEntityManager.
								getAgreementPropertyFLOOfKind(PropertyKindType.AdvancedPracticeSharePercentage, role.getRoleID().longValue());
						if ((null != property) && (null != property.getValue()))
						{
							Percentage percentage = new Percentage();
							percentage.setValue((null != property.getValue() ? (BigDecimal) property.getValue() : BigDecimal.ZERO));
							((AdvancedPracticeManagerDTO) role).setPracticeShare(percentage.isGreaterThan(Percentage.ZERO_PERCENT) ? percentage : Percentage.ZERO_PERCENT);
						}
						else
						{
							Percentage percentage = new Percentage();
							percentage.setValue(BigDecimal.ZERO);
							((AdvancedPracticeManagerDTO) role).setPracticeShare(percentage);
						}
						property = null;
					}

				}
				else if (role.getRolePlayerComponentID().longValue() == ComponentEnum._AGREEMENT)
				{
					// Same share handling as the party branch above, applied when the manager role
					// player is itself an agreement.
					role.setRolePlayerReference(findAgreementWithSRSAgreementNr(role.getRolePlayerID()));

					if (roleKind == RoleKindType.ISADVANCEDPRACTICEMANAGEROF)
					{
						IPropertyFLO<? extends Object> property = this.agreementEntityManager.
								getAgreementPropertyFLOOfKind(PropertyKindType.AdvancedPracticeSharePercentage, role.getRoleID().longValue());
						if ((null != property) && (null != property.getValue()))
						{
							Percentage percentage = new Percentage();
							percentage.setValue((null != property.getValue() ? (BigDecimal) property.getValue() : BigDecimal.ZERO));
							((AdvancedPracticeManagerDTO) role).setPracticeShare(percentage.isGreaterThan(Percentage.ZERO_PERCENT) ? percentage : Percentage.ZERO_PERCENT);
						}
						else
						{
							Percentage percentage = new Percentage();
							percentage.setValue(BigDecimal.ZERO);
							((AdvancedPracticeManagerDTO) role).setPracticeShare(percentage);
						}
						property = null;
					}

				}

			}
		}

		return roles;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.garvevan.business.agreement.IAgreementManagement#getAgreementVOWithObjectOID(long)
	 */
	@Override
	public AgreementVO getAgreementVOWithObjectOID(long id) throws DataNotFoundException
	{

		// Builds an agreement-component reference for the oid and reads the agreement with a
		// default application context; not-found maps to DataNotFoundException and remote or
		// create failures map to CommunicationException.
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(ComponentEnum.AGREEMENT.getValue());
		obj.setObjectOid(id);
		try
		{
			AgreementVO agreementVO = agreementManagerBPOHome.create().getAgreement(new ApplicationContext(),
																					new AgreementObjectReference(
																							obj));
			return agreementVO;
		}
		catch (OnlyActualNotFoundException e)
		{
			throw new DataNotFoundException("DataNotFoundException trying to get agreement with oid [" + id + "]", e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("RemoteException trying to get agreement with oid [" + id + "]", e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException("CreateException trying to get agreement with oid [" + id + "]", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.garvevan.business.agreement.IAgreementManagement#getAgreementWithObjectOID(long)
	 */
	@Override
	public AgreementDTO getAgreementWithObjectOID(long id) throws DataNotFoundException
	{
		// The builder adds core details only when the converter produced a DTO, so a null
		// conversion is returned unchanged; conformance errors during conversion surface as
		// CommunicationException.
		AgreementDTO ret = null;

		try
		{
			AgreementVO agreementVO = getAgreementVOWithObjectOID(id);
			ret = agreementConverter.convertAgreementVOToAgreementDTO(agreementVO);
			if (ret != null)
			{
				agreementDTOBuilder.buildAgreementCore(agreementVO, ret);
			}
			return ret;
		}
		catch (ConformanceTypeException e)
		{
			throw new CommunicationException("ConformanceTypeException trying to get agreement with oid [" + id + "]", e);
		}
	}

	@Override
	public FAISLicenseDTO getFAISLicenceDTOForAgreementNumber(long agreementNumber) throws CommunicationException, DataNotFoundException
	{
		// Convenience overload that fills a new, empty licence DTO.
		return getFAISLicenceDTOForAgreementNumber(agreementNumber, new FAISLicenseDTO());
	}

	@Override
	@SuppressWarnings("unchecked")
	public FAISLicenseDTO getFAISLicenceDTOForAgreementNumber(long agreementNumber, FAISLicenseDTO origionalDTO) throws CommunicationException,
			DataNotFoundException
	{
		// Finds the intermediary party of the agreement, then that party's licence registrations
		// for this agreement, and converts the first AgentLicenceVO into the DTO the caller passed
		// in. Returns null when no registration is a licence; a missing intermediary party
		// propagates as DataNotFoundException.
		try
		{

			ApplicationContext applicationContext = new ApplicationContext();
			
			ResultPartyDTO party = partyManagement.findPartyIntermediaryWithAgreementNr(agreementNumber);
			
			ArrayList<PartyRegistrationVO> coll = partyRegistrationBPOLocalHome.create().getPartyRegistrationForAgreementNumber(
																								applicationContext,
																								party.getOid() ,
																								agreementNumber,
																								SRSType.
																										FAIS_LICENSE);

			// Registrations are scanned in collection order and the first licence found ends the
			// search.
			if (null != coll && coll.size() > 0)
			{
				Iterator iterator = coll.iterator();
				while (iterator.hasNext())
				{
					PartyRegistrationVO partyRegistrationVO = (PartyRegistrationVO) iterator.next();
					if (partyRegistrationVO instanceof AgentLicenceVO)
					{
						AgentLicenceVO agentLicenceVO = (AgentLicenceVO) partyRegistrationVO;

						return partyConverter.agentLicenseVOToFAISLicenseDTO(origionalDTO, agentLicenceVO);

					}
				}
			}

			return null;

		}
		catch (CreateException e)
		{
			throw new CommunicationException("Cannot retrieve FAIS Details for Agreement No.[" + agreementNumber + "] " + e.getMessage(), e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public FAISLicenseDTO getLibertyPartyFaisLicenseDTO(LibertyFAISLicenseMapping party)
	{
		// Builds an organisation reference for the party oid held by the mapping and reads that
		// party's licence; the component oid is hard-set to 1.
		ObjectReference partyObjectReference = new ObjectReference();
		partyObjectReference.setComponentOid(1);
		partyObjectReference.setTypeOid(SRSType.ORGANISATION);
		partyObjectReference.setObjectOid(party.getPartyOID());
		return getFAISLicenseDTOForPartyOid(partyObjectReference);
	}
	
	
	/**
	 * Reads the licence registrations of the referenced party and converts the first
	 * AgentLicenceVO into a new DTO, or returns null when there is none; the error messages cope
	 * with a null reference.
	 */
	private FAISLicenseDTO getFAISLicenseDTOForPartyOid(ObjectReference partyObjectReference)
	{

		TypeVO typeVO = new TypeVO();
		typeVO.setOid(SRSType.FAIS_LICENSE);
		
		try
		{
			
			ApplicationContext applicationContext = new ApplicationContext();
			
			Collection coll = partyInterfaceHome.create().getPartyRegistration(
																					applicationContext,
																					partyObjectReference ,
																					typeVO);
			
			if (null != coll && coll.size() > 0)
			{
				Iterator iterator = coll.iterator();
				while (iterator.hasNext())
				{
					PartyRegistrationVO partyRegistrationVO = (PartyRegistrationVO) iterator.next();
					if (partyRegistrationVO instanceof AgentLicenceVO)
					{
						AgentLicenceVO agentLicenceVO = (AgentLicenceVO) partyRegistrationVO;

						return partyConverter.agentLicenseVOToFAISLicenseDTO(new FAISLicenseDTO(), agentLicenceVO);

					}
				}
			}

			return null;

		}
		catch (RemoteException e)
		{
			throw new CommunicationException("Cannot retrieve FAIS Details for Party [" + ((partyObjectReference!=null) ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException("Cannot retrieve FAIS Details for Party [" + ((partyObjectReference!=null) ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
		}
	}	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getBranchNameForAgreement(long agreementNumber)
	{

		// Runs the branch-name query on the party datasource with the agreement number bound as
		// the only parameter. Only the first row's name is used, and an empty string is returned
		// when nothing matches. The query id is a cache key and must match the XML entry exactly,
		// space included.
		Query query = getQuery("Party", "GET_AGREEMENT_BRANCH_NAME_USING PARTY_ROLES");
		QueryObject obj = null;
		String ret = "";
		try
		{
			List<PreparedStatementObject>params = new ArrayList<PreparedStatementObject>(1);
			params.add(new PreparedStatementObject(1, Long.valueOf(agreementNumber)));

			// DBAccessor returns a QueryObject that owns the connection and result set, and
			// closing it in finally releases both.
			obj = new DBAccessor().doQuery(query.getQuery(), partyDatasource, params);
			ResultSet rs = obj.getResultSet();
			if (rs.next())
			{
				ret = rs.getString("name");
			}

		}
		catch (SQLException e)
		{
			throw new CommunicationException(e);
		}
		finally
		{
			try
			{
				if (obj != null)
					obj.close();
			}
			catch (Exception e)
			{
				logger.warn("Unable to clean up connection", e);
			}
		}
		return ret;

	}

	/**
	 * Returns the branch that is home to the agreement; a unit is resolved to the branch it is part of.
	 */
	@Override
	public ResultPartyDTO getBranchForAgreement(long agreementNumber) throws InconsistentDataException, DataNotFoundException, SystemException
	{
		// Loads the agreement's HASHOME roles. More than one is an InconsistentDataException and
		// none a DataNotFoundException. A branch home is returned directly, a unit is resolved to
		// the branch it is part of, and any other party type is treated as inconsistent data.
		Collection<AgreementRoleDTO> roles = getAgreementRoleDTOForAgreement(agreementNumber, RoleKindType.HASHOME);
		if (roles.size() > 1)
			throw new InconsistentDataException("More than one home branch found for agreement " + agreementNumber +
					", please report this to support");
		Iterator iterator = roles.iterator();
		if (iterator.hasNext())
		{
			AgreementRoleDTO role = (AgreementRoleDTO) iterator.next();
			ResultPartyDTO branch = partyManagement.findPartyWithObjectOid(role.getRolePlayerReference().getOid());
			if (branch.getTypeOid() == SRSType.BRANCH)
				return branch;
			if (branch.getTypeOid() == SRSType.UNIT)
			{
				try
				{
					RolePlayerManager rolePlayerManager = rolePlayerManagerHome.create();
					ObjectReference partyRef = new ObjectReference();
					partyRef.setComponentOid(branch.getComponentOid());
					partyRef.setObjectOid(branch.getOid());
					partyRef.setTypeOid(branch.getTypeOid());

					// For a unit, its ISPARTOF role players give the parent branch; more than one
					// parent is inconsistent.
					List<PartyRoleVO>rolesvo = rolePlayerManager.getRolePlayersOfType(new ApplicationContext(), partyRef, SRSType.ISPARTOF,
							(short) 1);
					if (rolesvo.size() > 1)
						throw new InconsistentDataException("More than one branch found as the home to unit " + branch.getName());

					for (Iterator iterator1 = rolesvo.iterator(); iterator1.hasNext();)
					{
						PartyRoleVO roleVo = (PartyRoleVO) iterator1.next();
						// The loop returns on its first element, so it acts as an if; a unit with
						// no parent is returned itself.
						return partyManagement.findPartyWithObjectOid(roleVo.getContextId());
					}
					return branch;
				}
				catch (RemoteException e)
				{
					throw new CommunicationException("Could not get RolePlayerManager bean", e);
				}
				catch (InvalidPartyRegException e)
				{
					//We normally do not get here
					throw new DataNotFoundException(e);
				}
				catch (CreateException e)
				{
					throw new CommunicationException("Could not create RolePlayerManager bean", e);
				}

			}
			else
			{
				throw new InconsistentDataException("Home of branch is type " + branch.getTypeOid() +
						" and should only be units(1644) or branches(1643)");
			}

		}
		else
		{
			throw new DataNotFoundException("Could not find branch for agreement " + agreementNumber);
		}
	}

	/**
	 * Gets a query from the xml file
	 * 
	 * @param database The name of the database
	 * @param queryId The query identifier
	 * @return the Query object
	 */
	private Query getQuery(String database, String queryId)
	{
		// Looks the id up in the static cache and, on a miss, reads it from the XML query
		// definitions and stores it for later calls. Two threads that miss at once both read the
		// definitions and the later put wins, leaving the same query in place.
		if (queryMap == null)
		{
			queryMap = new HashMap<String, Query>();
		}
		Query query = queryMap.get(queryId);
		if (query != null)
			return query;

		query = new SRSJAXBReader().getDatabaseQuery(database, queryId);
		queryMap.put(queryId, query);
		return query;
	}

	public static IAgreementManagement getInstance() throws NamingException
	{
		// Resolves the local business interface of this bean through JNDI for callers that do not
		// get it by injection.
		return (IAgreementManagement) new InitialContext().lookup("ejblocal:" + IAgreementManagement.class.getName());
	}
	
	@Override
	public List<RequestDTO> getRequestsForAgreementStatusAndKinds(ApplicationContext appContext, 
						long agreementNumber, RequestKindEnumeration[] kinds, 
							RequestStatusEnumeration[] statuses ) throws DataNotFoundException
	{
		// Builds an evaluation context holding only the agreement number and reads its requests
		// filtered by status and kind; null entries are skipped and a null array gives an empty
		// list.
		List<RequestDTO> ret = new ArrayList<RequestDTO>();
		
		OnlyActualVO evaluationContext = new AgreementVOImpl(1);
		evaluationContext.getAgreementObjectReference().setObjectOid(agreementNumber);
		
		Object obj = appContext.getCustomProperty("REQUEST_PROPCONVERSION_REQUIRED");
		// The conversion flag is an optional custom property of the context; when absent it
		// defaults to true, and when present it must be a Boolean.
		boolean isReqPropConvRequired = (null != obj ? Boolean.valueOf((Boolean)obj) : Boolean.TRUE );
		
		try
		{
			
			RequestVO[] list = agreementBPOHome.create().
										getRequests(appContext, evaluationContext, statuses, kinds);
			
			if (null != list)
			{
				for (RequestVO request : list)
				{
					if (request == null)
					{
						continue;
					}
					ret.add(agreementConverter.convertRequestVOToRequestDTO(request, isReqPropConvRequired));
				}
				
			}
		
		} 
		catch (OnlyActualNotFoundException e)
		{
			throw new DataNotFoundException("OnlyActualNotFoundException when trying to lookup request", e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("RemoteException when trying to lookup request", e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException("CreateException when trying to lookup request", e);
		}
		
		return ret;
		
	}

	@Override
	public void validateCommKindsForAddAssociatedAgmt(long agreementNo, int commKind) throws DataNotFoundException,
			ValidationException
	{
		// The agreement must have exactly one component of the given commission kind. None or
		// several raise a ValidationException carrying a message key, and an unknown kind raises
		// the invalid-kind key.
		String commKindName = ProductKindType.getProductKindType(commKind).getDescription();

		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(ComponentEnum.AGREEMENT.getValue());
		obj.setObjectOid(agreementNo);
		try
		{
			AgreementVO agreementVO = agreementManagerBPOHome.create()
																.getAgreement(new ApplicationContext(), new AgreementObjectReference(
																																	obj));

			OnlyActualVO associatedComponents[] = agreementVO.getComponentsOfKind(commKind);
			if (associatedComponents.length == 0)
			{
				throw new ValidationException("associatedagmt.validator.nocompforcommkind");
			}
			else if (associatedComponents.length > 1)
			{
				throw new ValidationException("associatedagmt.validator.morecompforcommkind");
			}
		}
		catch (OnlyActualNotFoundException e)
		{
			throw new DataNotFoundException("DataNotFoundException trying to get agreement with oid [" + agreementNo + "]", e);
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("RemoteException trying to get agreement with oid [" + agreementNo + "]", e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException("CreateException trying to get agreement with oid [" + agreementNo + "]", e);
		}
		catch(KindNotFoundException kne)
		{
			throw new ValidationException("associatedagmt.validator.invalidcommkind");
		}
	}
	@Override
	public Collection<RoleKindType> getAllowableRoleTypesForAgreement(long agreementSpecificationID, ProjectBaseType toComponent) throws ProductNotFoundException
	{
		// Loads the product specification, then keeps each agreement-to-agreement role kind that
		// appears in its plain or temporal role list specs. The HashSet drops kinds listed in
		// both, so the result has no order.
		SpecificationDO specificationDO;
		try
		{
			specificationDO = specManagerHome.create().getProductForID(agreementSpecificationID);
		}
		catch (EJBException e)
		{
			throw new CommunicationException(e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException(e);
		}
		RoleListSpecDO[] specs = specificationDO.getRoleListSpecs();
		TemporalRoleListSpecDO[] tempSpecs = specificationDO.getTemporalRoleListSpecs();
		HashSet<RoleKindType> ret = new HashSet<RoleKindType>();

		@SuppressWarnings("deprecation")
		List<RoleKindType> availableRoles = RoleKindType.getAllRoleKindType(ProjectBaseType.AGREEMENT, ProjectBaseType.AGREEMENT);
		for (RoleKindType role: availableRoles)
		{
			for (RoleListSpecDO spec: specs)
			{
				if (spec.getKind() == role.getKind())
				{
					ret.add(role);
				}
			}
			for (TemporalRoleListSpecDO spec: tempSpecs)
			{
				if (spec.getKind() == role.getKind())
				{
					ret.add(role);
				}
			}
		}
		return ret;
	}

	@Override
	public List<AgreementRoleDTO> getRolesOfKindAndType(Collection<AgreementRoleDTO> roles, long roleKind, long type)
	{
		// Keeps the input order, and both kind and type must match.
		List<AgreementRoleDTO> currentKind = new ArrayList<AgreementRoleDTO>();
		for (AgreementRoleDTO role: roles)
		{
			if (role.getKind() == roleKind && role.getType() == type)
			{
				currentKind.add(role);
			}
		}
		return currentKind;
	}

	@Override
	public List<AgreementRoleDTO> getRolesOfKind(Collection<AgreementRoleDTO> roles, long roleKind)
	{
		// Same filter on kind alone, keeping the input order.
		List<AgreementRoleDTO> currentKind = new ArrayList<AgreementRoleDTO>();
		for (AgreementRoleDTO role: roles)
		{
			if (role.getKind() == roleKind)
			{
				currentKind.add(role);
			}
		}
		return currentKind;
	}

	@Override
	public Collection<Long> getRoleKindSelections(Collection<AgreementRoleDTO> roles)
	{
		// The map keyed by kind drops duplicates, so kinds 5, 7, 5 give 5 and 7; the HashMap order
		// need not match the input order.
		HashMap<Long, Long> map = new HashMap<Long, Long>();
		for (AgreementRoleDTO role: roles)
		{
			map.put(role.getKind(), role.getKind());
		}
		return map.values();
	}
	
	
	/**
	 * 
	 * @param partyoid
	 */
	@Override
	public void broadcastPartyAgreement(long partyoid, long requestorPartyOID, Broadcast_Action broadcastActionType) throws CommunicationException
	{
		// Looks up the party's preferred agreement and schedules a broadcast for it on behalf of
		// the requesting party; a party without agreements is not an error and nothing is
		// scheduled.
		try
		{
			ResultAgreementDTO agmt = findBestAgreementForParty(partyoid);
			if (agmt != null)
			{
				agreementIntegrationController.scheduleAgreementBroadcast(agmt.getAgreementNumber().longValue(), requestorPartyOID, broadcastActionType);
			}
		}
		catch (DataNotFoundException e)
		{
			//Not an error
		}
	}
	
	@Override
	public long createActivity(String title, String description, String requestorUACFID)
	{
		// Any failure from the proxy, checked or not, is wrapped as CommunicationException.
		try
		{
			return agreementBusinessProxy.addNewActivity(title, description, requestorUACFID);
		}
		catch (Exception e)
		{
			throw new CommunicationException(e);
		}
	}
	
	@Override
	public String getActivityDescription(long agreementNumber, boolean success)
	{
		return agreementBusinessProxy.getActivityDescriptionString(agreementNumber, success);
	}
	
	@Override
	public String findAgreementPropperAgreementCode(long agreementNumber)
	{
		return this.agreementEntityManager.findAgreementPropperAgreementCode(agreementNumber);
	}
	
	@Override
	public ResultAgreementDTO findBestAgreementForParty(long partyid) throws CommunicationException, DataNotFoundException
	{
		// Includes in-progress and declined agreements in the search, then loads the chosen
		// agreement in full.
		Long agmtNumber = findBestAgreementForParty(partyid, true, true);
		if (agmtNumber == null)
		{
			throw new DataNotFoundException("No agreements found for the party");
		}
		return findAgreementWithSRSAgreementNr(agmtNumber);
	}
	
	@Override
	public Long findBestAgreementForParty(long partyid, boolean includeInProgress, boolean includeDeclined) throws CommunicationException, DataNotFoundException
	{
		// Sorts the party's agreements into status buckets and keeps the highest agreement number
		// in each. Priority runs active, closed to new business, any other status, then in
		// progress and declined when their flags allow. Example: 100 in progress, 150 in another
		// status and 205 declined give 150; with only 100 in progress and includeInProgress false,
		// DataNotFoundException is thrown.
		Long active = null;
		Long closedTONB = null;
		Long inProgress = null;
		Long declined = null;
		Long other = null;
		List<IAgreementDetailFLO> agmtDetails = findAgreementsSimpleDetail(partyManagement.findAllAgreementsLinkedToParty(partyid));
		for (IAgreementDetailFLO detail : agmtDetails)
		{
			AgreementStatusType agmtStatus = AgreementStatusType.getRequestStatusTypeForSpecId(detail.getStatusCode());
			if (agmtStatus == AgreementStatusType.ACTIVE || agmtStatus == AgreementStatusType.BROKER_ACTIVE)
			{
				// compareTo below zero means the current candidate is the smaller number, so it is
				// replaced; an equal number leaves it as is.
				if (active == null || active.compareTo(detail.getAgreementNumber()) < 0)
				{
					active = detail.getAgreementNumber();
				}
			}
			else if (agmtStatus == AgreementStatusType.CLOSED_TO_BN ||
						agmtStatus == AgreementStatusType.BROKER_CLOSED_TO_BN ||
						agmtStatus == AgreementStatusType.FRANCHISE_MANAGER_CLOSED_TO_BN)
			{
				if (closedTONB == null || closedTONB.compareTo(detail.getAgreementNumber()) < 0)
				{
					closedTONB = detail.getAgreementNumber();
				}
			}
			else if (agmtStatus == AgreementStatusType.BROKER_IN_PROGRESS || 
						agmtStatus == AgreementStatusType.FRANCHISE_IN_PROGRESS ||
						agmtStatus == AgreementStatusType.IN_PROGRESS)
			{
				if (inProgress == null || inProgress.compareTo(detail.getAgreementNumber()) < 0)
				{
					inProgress = detail.getAgreementNumber();
				}
			}
			else if (agmtStatus == AgreementStatusType.DECLINED)
			{
				if (declined == null || declined.compareTo(detail.getAgreementNumber()) < 0)
				{
					declined = detail.getAgreementNumber();
				}
			}
			else
			{
				if (other == null || other.compareTo(detail.getAgreementNumber()) < 0)
				{
					other = detail.getAgreementNumber();
				}
			}
		}
		if (active != null)
		{
			return active;
		}
		else if (closedTONB != null)
		{
			return closedTONB;
		}
		else if (other != null)
		{
			return other;
		}
		else if (inProgress != null && includeInProgress)
		{
			return inProgress;
		}
		else if (declined != null && includeDeclined)
		{
			return declined;
		}
		throw new DataNotFoundException("No agreements found for the party");
	}

	@Override
	public List<DistributionTemplateHistoryDTO> findTemplateHistoryForAgmtCode(long agmtId) throws CommunicationException,
			DataNotFoundException
	{
		// The DTO class tells the entity manager which type to build for each history row.
		@SuppressWarnings("rawtypes")
		Class<DistributionTemplateHistoryDTO> ret = DistributionTemplateHistoryDTO.class;
		List<DistributionTemplateHistoryDTO> tempHistory = agreementEntityManager.findTemplateHistoryForAgmtCode(agmtId, ret);
		return tempHistory;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.garvevan.business.agreement.IAgreementManagement#findAgreementsSimpleDetail(java.util.List)
	 */
	@Override
	public List<IAgreementDetailFLO> findAgreementsSimpleDetail(List<Long> agreementNumbers) throws CommunicationException, DataNotFoundException
	{
		return agreementEntityManager.findAgreementsSimpleDetail(agreementNumbers);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isTiedAgreement(long agreementID) throws DataNotFoundException
	{
		// Agreements which don't require conformance checks ...
		try
		{
			// Reads the simple detail of the single agreement and classifies it by kind: the two
			// broker intermediary kinds are not tied, and every other kind is. A missing agreement
			// raises DataNotFoundException.
			ArrayList<Long> agmts = new ArrayList<Long>(1);
			agmts.add(Long.valueOf(agreementID));
			List<IAgreementDetailFLO> details = agreementEntityManager.findAgreementsSimpleDetail(agmts);
			if (details == null || details.size() == 0)
			{
				throw new DataNotFoundException("Could not find agreement with agmt number = "+agreementID);
			}
			// The kind is taken from the first detail row.
			ProductKindType kind = ProductKindType.getProductKindType(details.get(0).getKind().intValue());
			if (kind == ProductKindType.BROKERINTERMEDIARYAGREEMENT)
			{
				return false;
			}
			if (kind == ProductKindType.STOPORDERBROKERINTERMEDIARYAGREEMENT)
			{
				return false;
			}
			return true;
		}
		catch (CommunicationException e)
		{
			// A communication failure is logged and the agreement is answered as tied.
			logger.error(e);
			//If there is an error, it will thus be safer if we test conformance ....
			return true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResultPartyDTO getBranchForHasHomeRolePlayerId(long hasHomeRoleplayerId) throws InconsistentDataException, DataNotFoundException,
			SystemException
	{
		// Same resolution as getBranchForAgreement, but starting from a known home role player id
		// instead of the agreement's roles.
		ResultPartyDTO branch = partyManagement.findPartyWithObjectOid(hasHomeRoleplayerId);
		if (branch.getTypeOid() == SRSType.BRANCH)
			return branch;
		if (branch.getTypeOid() == SRSType.UNIT)
		{
			try
			{
				RolePlayerManager rolePlayerManager = rolePlayerManagerHome.create();
				ObjectReference partyRef = new ObjectReference();
				partyRef.setComponentOid(branch.getComponentOid());
				partyRef.setObjectOid(branch.getOid());
				partyRef.setTypeOid(branch.getTypeOid());

				List<PartyRoleVO>rolesvo = rolePlayerManager.getRolePlayersOfType(new ApplicationContext(), partyRef, SRSType.ISPARTOF,
						(short) 1);
				// A unit with several parents is inconsistent; a single parent is returned, and
				// with none the unit itself is returned.
				if (rolesvo.size() > 1)
					throw new InconsistentDataException("More than one branch found as the home to unit " + branch.getName());

				for (Iterator iterator1 = rolesvo.iterator(); iterator1.hasNext();)
				{
					PartyRoleVO roleVo = (PartyRoleVO) iterator1.next();
					return partyManagement.findPartyWithObjectOid(roleVo.getContextId());
				}
				return branch;
			}
			catch (RemoteException e)
			{
				throw new CommunicationException("Could not get RolePlayerManager bean", e);
			}
			catch (InvalidPartyRegException e)
			{
				//We normally do not get here
				throw new DataNotFoundException(e);
			}
			catch (CreateException e)
			{
				throw new CommunicationException("Could not create RolePlayerManager bean", e);
			}

		}
		else
		{
			throw new InconsistentDataException("Home of branch is type " + branch.getTypeOid() +
					" and should only be units(1644) or branches(1643)");
		}
	}

	@Override
	public List<EffectiveAQCDTO> getEffectiveAQCValuesForAgreement(long agreementNo,
																	AdvisorQualityCodeDTO advisorQualityCodeDTO,
																	SegmentDTO segmentDTO) throws DataNotFoundException
	{

		// The segment is resolved first, while the quality code DTO may still be null. The DTO
		// fetched afterwards can then be tagged with the segment's name id before the effective
		// values are combined.
		if (segmentDTO == null)
		{
			segmentDTO = getApplicableSegmentTypeForAgreementNo(agreementNo, advisorQualityCodeDTO);
		}
		if (advisorQualityCodeDTO == null)
		{
			advisorQualityCodeDTO = getAdvisorQualityCodeDTOForAgreement(agreementNo);
			if (advisorQualityCodeDTO != null && segmentDTO != null)
			{
				advisorQualityCodeDTO.setSegment(segmentDTO.getSegmentNameId());
			}
		}
		return getEffectiveAQCValuesForAQCDTOAndSegment(advisorQualityCodeDTO, segmentDTO);
	}

	@Override
	public List<EffectiveAQCDTO> getEffectiveAQCValuesForAQCDTOAndSegment(AdvisorQualityCodeDTO advisorQualityCodeDTO, SegmentDTO segmentDTO)
	{
		// With no quality codes and no segment the list is empty. Without quality codes, or with
		// no effective values on them, all five values come from the segment. Otherwise only
		// MANUAL and CALCULATED entries are kept, and each AQCType still missing is taken from the
		// segment.
		List<EffectiveAQCDTO> initialEffAqcList = null; 
		List<EffectiveAQCDTO> effAQCList = new ArrayList<EffectiveAQCDTO>();
		boolean isEffAQCFromSegReq = false;

		if (advisorQualityCodeDTO == null && segmentDTO == null)
		{
			return effAQCList;
		}

		if (advisorQualityCodeDTO == null)
		{
			isEffAQCFromSegReq = true;
		}
		else
		{
			initialEffAqcList = advisorQualityCodeDTO.getEffectiveAQCValues();
			if (initialEffAqcList == null || initialEffAqcList.size() == 0)
			{
				isEffAQCFromSegReq = true;
			}
		}
		if (isEffAQCFromSegReq)
		{
			effAQCList = getEffectiveAQCValuesFromSegment(segmentDTO);
			return effAQCList;
		}
		/*
		 * Keep only the Effective AQC values whose source type is manual or calculated.
		 */
		for (EffectiveAQCDTO effectiveAQCDTO : initialEffAqcList)
		{
			if (effectiveAQCDTO.getSourceType() == AQCSourceType.MANUAL)
			{
				effAQCList.add(effectiveAQCDTO);
			}
			else if (effectiveAQCDTO.getSourceType() == AQCSourceType.CALCULATED)
			{
				effAQCList.add(effectiveAQCDTO);
			}
		}
		/*
		 * All five AQC types are present, nothing to add from the segment.
		 */
		if (effAQCList.size() == 5)
		{
			// Five kept entries are taken to mean one per AQCType, so the segment is not
			// consulted.
			return effAQCList;
		}
		/*
		 * Add the missing AQC types from the segment
		 */
		for (AQCType type : AQCType.values())
		{
			// Example: a manual RISK and a calculated INVESTMENT are kept, then ELM_RISK,
			// ELM_INVESTMENT and SHORT_TERM are added from the segment; with a null segment
			// nothing is added.
			boolean exists = false;
			for (EffectiveAQCDTO effectiveAQCDTO : effAQCList)
			{
				if (type == effectiveAQCDTO.getAqcType())
				{
					exists = true;
					break;
				}
			}
			if (!exists)
			{
				EffectiveAQCDTO effDto = getEffAQCForSegmentAndApplicableType(segmentDTO, type);
				if (effDto != null)
				effAQCList.add(getEffAQCForSegmentAndApplicableType(segmentDTO, type));
			}
		}
		return effAQCList;
	}

	/**
	 * If segment is not null, then returns the Effective AQC values for all AQCTypes
	 * 
	 * @param segment may be null, in which case an empty list is returned
	 * @return
	 */
	private List<EffectiveAQCDTO> getEffectiveAQCValuesFromSegment(SegmentDTO segment)
	{

		// Returns one entry per AQCType in a fixed order, all with source SEGMENT and the maximum
		// date as effective date, so they are open-ended. Numeric codes become strings, e.g. 3
		// becomes "3", and a null segment gives an empty list.
		List<EffectiveAQCDTO> ret = new ArrayList<EffectiveAQCDTO>();
		
		if (segment == null)
			return ret;

		Date maxDate = DateUtil.getInstance().getMaxDatePart();

		EffectiveAQCDTO riskEffAqc = new EffectiveAQCDTO(AQCType.RISK, AQCSourceType.SEGMENT, String.valueOf(segment.getRiskAqc()), maxDate);
		EffectiveAQCDTO invEffAqc = new EffectiveAQCDTO(AQCType.INVESTMENT, AQCSourceType.SEGMENT, String.valueOf(segment.getInvAqc()), maxDate);
		EffectiveAQCDTO elmRiskAqc = new EffectiveAQCDTO(AQCType.ELM_RISK, AQCSourceType.SEGMENT, String.valueOf(segment.getElmRiskAqc()), maxDate);
		EffectiveAQCDTO elmInvAqc = new EffectiveAQCDTO(AQCType.ELM_INVESTMENT, AQCSourceType.SEGMENT, String.valueOf(segment.getElmInvAqc()),
				maxDate);
		EffectiveAQCDTO shortTermAqc = new EffectiveAQCDTO(AQCType.SHORT_TERM, AQCSourceType.SEGMENT, String.valueOf(segment.getShortTermAqc()),
				maxDate);
		ret.add(riskEffAqc);
		ret.add(invEffAqc);
		ret.add(elmRiskAqc);
		ret.add(elmInvAqc);
		ret.add(shortTermAqc);

		return ret;
	}

	/**
	 * Retrieves the Effective AQC value for a given AQCType if the segment is not null, else returns null.
	 * 
	 * @param segment may be null
	 * @param type
	 * @return
	 */
	private EffectiveAQCDTO getEffAQCForSegmentAndApplicableType(SegmentDTO segment, AQCType type)
	{

		// Builds the full segment list on each call and picks the entry of the wanted type, so a
		// null segment gives null.
		List<EffectiveAQCDTO> allEffAQCList = getEffectiveAQCValuesFromSegment(segment);
		for (EffectiveAQCDTO effectiveAQCDTO : allEffAQCList)
		{
			if (effectiveAQCDTO.getAqcType() == type)
			{
				return effectiveAQCDTO;
			}
		}

		return null;
	}

	/**
	 * Retrieves the Segment for a given agreement and if not available returns a
	 * System Default Segment
	 * 
	 * @param agreementNo
	 * @param advisorQualityCodeDTO
	 * @return segment
	 * @throws DataNotFoundException
	 */
	@Override
	public SegmentDTO getApplicableSegmentTypeForAgreementNo(long agreementNo, AdvisorQualityCodeDTO advisorQualityCodeDTO)
						throws DataNotFoundException
	{
		// Tries the segment of the belongs-to agreement, then the segment of the home branch, then
		// the default for the agreement's kind. Fetching the quality code DTO when none is passed
		// can throw DataNotFoundException, which ends the method before any segment is looked up.
		SegmentDTO segmentDTO = null;
		boolean defaultSegmentRequired = false;
		boolean isManual = false;
		boolean isCalculated = false;
		if (advisorQualityCodeDTO == null)
		{
			advisorQualityCodeDTO = getAdvisorQualityCodeDTOForAgreement(agreementNo);
		}

		ObjectReference belongsToReference = null;

		try
		{
			try
			{
				try
				{
					// A missing BELONGSTO role leaves the reference null and moves the search on
					// to the home branch.
					belongsToReference = getRolePlayerReferenceForAgreement(agreementNo, RoleKindEnumeration.BELONGSTO.
							getValue());
				}
				catch (DataNotFoundException ex)
				{
					// belongsTo is optional
				}

				// Getting the BelongsTo of the agreement if exists
				if (belongsToReference != null)
				{
					// getting the segment for that belongsTo reference
					segmentDTO = getSegmentDTOForBelongsToRolePlayerId(belongsToReference.getObjectOid());
					// A belongs-to agreement without an active segment also falls through to the
					// home branch.
					if (segmentDTO != null)
					{
						return segmentDTO;
					}
				}

			}
			catch (DataNotFoundException e1)
			{
				// Fall back to the home branch
			}

			// If there is no BelongsTo for the agreement or no segment is
			// retrieved based on it, the home branch is used to get the segment
			try
			{
				// More than one home role is caught below and sends the search to the default
				// segment. No home role, a branch lookup that finds nothing and a branch without a
				// segment do the same.
				Collection<AgreementRoleDTO> roles = getAgreementRoleDTOForAgreement(agreementNo, RoleKindType.HASHOME);
				if (roles.size() > 1)
					throw new InconsistentDataException("More than one home branch found for agreement " + agreementNo +
							", please report this to support");

				if (roles.size() == 0)
				{
					defaultSegmentRequired = true;
				}
				// Only the first home role is examined; the break ends the loop after it.
				for (AgreementRoleDTO role: roles)
				{
					segmentDTO = getSegmentTypeForBranch(role.getRolePlayerReference().getOid());
					if (segmentDTO != null)
					{
						return segmentDTO;
					}
					defaultSegmentRequired = true;
					break;
				}
			}
			catch (DataNotFoundException dnfe)
			{
				defaultSegmentRequired = true;
			}
		}
		catch (InconsistentDataException e)
		{
			defaultSegmentRequired = true;
		}
		catch (SystemException e)
		{
			// System failures propagate instead of falling back to the default segment.
			throw e;
		}

		// Fall back to the default segment for the agreement kind
		segmentDTO = getDefaultSegmentTypeForAgreementKind(getAgreementKindTypeForAgreementNo(agreementNo).getKind());
		// The default comes from the agreement's kind and is null when that kind has no active
		// segment; a missing agreement detail row throws DataNotFoundException.
		return segmentDTO;
	}

	/**
	 * Retrieves the default Segment for a given agreement kind
	 * 
	 * @param agreementKind
	 * @return
	 */
	@Override
	public SegmentDTO getDefaultSegmentTypeForAgreementKind(int agreementKind)
	{
		// A kind with no active segment is reported as null, not as an exception.
		SegmentDTO segmentDTO = null;
		SegmentEntity segmentEntity = null;
		try
		{
			segmentEntity = this.segmentEntityManager.findActiveSegmentWithContextTypeAndId(SegmentContextType.AGREEMENT_KIND, agreementKind);
		}
		catch (DataNotFoundException ex)
		{

		}
		segmentDTO = segmentEntity != null ? new SegmentConverter().toDTO(segmentEntity) : null;
		return segmentDTO;
	}

	/**
	 * Retrieves the Segment for a branch
	 * 
	 * @param rolePlayerOid
	 * @return
	 * @throws DataNotFoundException
	 * @throws InconsistentDataException
	 */
	@Override
	public SegmentDTO getSegmentTypeForBranch(long rolePlayerOid) throws DataNotFoundException, InconsistentDataException
	{
		// Resolves the role player to its branch first, so a unit is replaced by its parent
		// branch, then reads the branch's ISSEGMENTTO role players. Several segment roles are
		// treated as no segment and give null, which lets the caller fall back to the default; one
		// role gives the active segment anchored at its context id.
		SegmentDTO segmentDTO = null;
		ResultPartyDTO party = getBranchForHasHomeRolePlayerId(rolePlayerOid);
		try
		{
			RolePlayerManager rolePlayerManager = rolePlayerManagerHome.create();

			ObjectReference partyRef = new ObjectReference();
			partyRef.setComponentOid(party.getComponentOid());
			partyRef.setObjectOid(party.getOid());
			partyRef.setTypeOid(party.getTypeOid());

			List<PartyRoleVO>rolesvo = rolePlayerManager.getRolePlayersOfType(new ApplicationContext(), partyRef, PartyRoleType.ISSEGMENTTO.
					getType(), (short) 1);

			if (rolesvo.size() > 1)
			{
				return null;
			}
			for (PartyRoleVO roleVo: rolesvo)
			{
				// The segment is looked up by the role's context id, narrowed to int.
				SegmentEntity segmentEntity = this.segmentEntityManager.findActiveSegmentWithAnchorId((int) roleVo.getContextId());
				segmentDTO = segmentEntity != null ? new SegmentConverter().toDTO(segmentEntity) : null;
			}
			return segmentDTO;
		}
		catch (RemoteException e)
		{
			throw new CommunicationException("Could not get RolePlayerManager bean", e);
		}
		catch (InvalidPartyRegException e)
		{
			throw new DataNotFoundException(e);
		}
		catch (CreateException e)
		{
			throw new CommunicationException("Could not create RolePlayerManager bean", e);
		}
	}

	@Override
	public AdvisorQualityCodeDTO getAdvisorQualityCodeDTOForAgreement(long agreementNo) throws DataNotFoundException
	{
		// Converts the agreement to its intermediary party reference and reads that party's
		// quality codes; a missing intermediary becomes DataNotFoundException.
		AdvisorQualityCodeDTO advisorQualityCodeDTO = null;
		// Getting PartyObjectReference for the given agreement ..
		ObjectReference partyObjectReference = getPartyObjectReference(agreementNo);
		if (partyObjectReference == null)
		{
			throw new DataNotFoundException("Party Object reference not found for Agreement no " + agreementNo +
					"while retrieving Advisor Quality Code Details");
		}

		advisorQualityCodeDTO = this.partyManagement.getAdvisorQualityCodesForPartyObjRef(partyObjectReference);

		return advisorQualityCodeDTO;
	}

	/**
	 * Retrieve party object reference for the given agreement
	 */
	private ObjectReference getPartyObjectReference(long agreementId) 
	{
		// A missing intermediary party is reported as null so the caller can raise its own
		// message.
		ResultPartyDTO party;
		try
		{
			party = this.partyManagement.findPartyIntermediaryWithAgreementNr(agreementId);
		}
		catch (DataNotFoundException e)
		{
			return null;
		}
		
		ObjectReference objectReference = new ObjectReference();
		objectReference.setObjectOid(party.getOid());
		objectReference.setComponentOid(party.getComponentOid());
		objectReference.setTypeOid(party.getTypeOid());
		return objectReference;
	}

	@Override
	public AgreementKindType getAgreementKindTypeForAgreementNo(long agreementNo) throws DataNotFoundException
	{
		// Uses the kind of the first detail row, narrowed to int for the kind lookup.
		List<IAgreementDetailFLO> agmtDetails = findAgreementsSimpleDetail(Arrays.asList(agreementNo));
		if (agmtDetails != null && agmtDetails.size() != 0)
		{
			IAgreementDetailFLO agreementDetailFLO = agmtDetails.get(0);
			long agmtKind = agreementDetailFLO.getKind();

			return AgreementKindType.getAgreementKindType((int) agmtKind);
		}
		else
		{
			throw new DataNotFoundException("Agreement Details not found for Agreement no " + agreementNo +
					"in getAgreementKindTypeForAgreementNo() method");
		}
	}

	@Override
	public SegmentDTO getSegmentDTOForBelongsToRolePlayerId(long belongsToId) throws DataNotFoundException
	{
		// Reads the HASSEGMENT role of the belongs-to agreement and loads the active segment
		// anchored at its role player id. A missing role throws DataNotFoundException, which
		// getApplicableSegmentTypeForAgreementNo catches before trying the home branch.
		SegmentDTO segmentDTO = null;
		ObjectReference hasSegmentRef = getRolePlayerReferenceForAgreement(belongsToId, RoleKindEnumeration.HASSEGMENT.getValue());
		// Getting the has Segment of the belongsTo
		if (hasSegmentRef != null)
		{
			SegmentEntity segmentEntity = this.segmentEntityManager.findActiveSegmentWithAnchorId((int) hasSegmentRef.getObjectOid());
			segmentDTO = segmentEntity != null ? new SegmentConverter().toDTO(segmentEntity) : null;
		}
		return segmentDTO;
	}

	@Override
	public List<IncentiveDetailFLO> findIncentivesForAgreement(long agreementNumber, int firstLevelcompKind)
	{

		return agreementEntityManager.findIncentivesForAgreement(agreementNumber, firstLevelcompKind);

	}

	@Override
	public FAISLicenseDTO getFSPFAISLicence(int agreementKind, Long belongsToAgmtNumber) throws DataNotFoundException
	{
		// Tied agreement kinds get the licence of the organisation party named by the mapping;
		// other kinds use the licence of their belongs-to agreement, or null when no belongs-to
		// number is given.
		boolean isTied = agreementEntityManager.isTiedAgreement(agreementKind);
		if (isTied)
		{
			if (agreementKind == ProductKindType.LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT.getKind() ||
					agreementKind == ProductKindType.LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT.getKind() ||
					agreementKind == ProductKindType.LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT.getKind())
			{
				return getLibertyPartyFaisLicenseDTO(LibertyFAISLicenseMapping.LIBERTY);
			}
			else
			{
				return getLibertyPartyFaisLicenseDTO(LibertyFAISLicenseMapping.LIBERTY);
			}
		}
		if (belongsToAgmtNumber != null)
		{
			return this.getFAISLicenceDTOForAgreementNumber(belongsToAgmtNumber);
		}
		else
		{
			return null;
		}
	}

	@Override
	public boolean isTied(int agreementKind) throws DataNotFoundException
	{
		return agreementEntityManager.isTiedAgreement(agreementKind);
	}

	@Override
	public <T extends IPartyOIDFLO> List<T> findPartyOIDUsingFAISLicenceNumber(Class<T> resultClass, String licenceNumber)
	{
		return partyEntityManager.findPartyOIDUsingFAISLicenceNumber(resultClass, licenceNumber);
	}

	@Override
	public List<Long> filterAgreementsWithPropertyKindAndValues(List<Long> agreements,
																ConformanceType conformanceType,
																PropertyKindType propertyKindType,
																Object[] propertyValues) throws DataNotFoundException
	{
		// Builds the SQL text by appending clauses: the property table, a join to the boolean
		// property table for BOOLEAN conformance, the conformance and property kind conditions,
		// the allowed values and optionally the agreement list, all inlined as literals. Example:
		// values true and false with agreements 10 and 20 give "b.booleanval in (1,0)" and
		// "cast(a.structuredact_id as bigint) in (10,20)".
		StringBuilder query = new StringBuilder("");
		query.append("Select ").append("cast(a.structuredact_id as bigint) ").append("as agmtid").append(" from ").append(" agreement.property a ");
		String param = "";

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Long> filteredAgmts = new ArrayList<Long>();


		switch (conformanceType)
		{
			case BOOLEAN:
				query.append(" join ").append(" agreement.booleanproperty b");
			break;
			default:
			break;
		}

		query.append(" on ").append("cast(a.oid as bigint) = cast(b.oid as bigint)").append(" where ").append(" a.conformancetype_id = ").append(
				conformanceType.
				getKind()).append(" and ").append(" b.propertykind_id =").append(propertyKindType.getPropertyKind());

		switch (conformanceType)
		{
			case BOOLEAN:
				query.append(" and ").append(" b.booleanval ").append(" in ").append("(");
				if (propertyValues instanceof Boolean[])
				{
					Boolean[] boolval = (Boolean[]) propertyValues;
					// Each Boolean becomes 1 or 0 followed by a comma, and the trailing comma is
					// cut off afterwards, so "1,0," becomes "1,0".
					for (int i = 0; i < boolval.length; i++)
					{
						if (boolval[i])
						{
							param = param.concat("1"); 
						}
						else
						{
							param = param.concat("0");
						}
						param = param.concat(",");
					}
					param = param.substring(0, param.lastIndexOf(","));
				}
				query.append(param).append(")");
			break;
			default:
			break;
		}

		param = "";
		// A null or empty agreement list adds no agreement condition, so every agreement with a
		// matching property is returned.
		if (agreements != null && agreements.size() > 0)
		{
			query.append(" and ").append("cast(a.structuredact_id as bigint) ").append(" in ").append("(");
			for (int i = 0; i < agreements.size(); i++)
			{
				param = param + String.valueOf(agreements.get(i)).concat(",");
			}
			param = param.substring(0, param.lastIndexOf(","));
			query.append(param).append(")");
		}
		
		// The WITH UR suffix must come last, after every condition.
		query.append(" WITH UR");
		// The finished query text is also written to standard output.
		System.out.println("XXXXXXXXXXXXQUERYXXXXXXXXXXX-"+query.toString());
		
		try
		{
			Connection connection = agreementDatasource.getConnection();
			preparedStatement = prepareOrClose(connection, query.toString());
			resultSet = preparedStatement.executeQuery();

			// Each row adds its agreement id, so an agreement with several matching properties
			// appears once per row.
			while (resultSet != null && resultSet.next())
			{
				filteredAgmts.add(resultSet.getLong("agmtid"));
			}
			return filteredAgmts;
		}
		catch (SQLException e)
		{
			throw new CommunicationException(e);
		}
		finally
		{
			// Only the connection is closed here, and a failure while closing it is rethrown as
			// CommunicationException.
			try
			{
				if (preparedStatement != null)
					preparedStatement.getConnection().close();
			}
			catch (SQLException e)
			{
				throw new CommunicationException(e);
			}
		}
	}

	@Override
	public List<IAgreementAccountFLO> findAgreementAccountByBooleanProperty(PropertyKindType propertyKind, boolean boolValue)
	{
		return agreementEntityManager.findAgreementAccountByBooleanProperty(propertyKind, boolValue);

	}

	@Override
	public List<InterestOnDebitBalanceDatesEntity> findAdhocExecutionDate()
	{
		return balancesDatestEntityManager.findFastLaneInterestOnDebitBalanceDatesWhereExecutedDateIsNull();
	}

	@Override
	public List<IRequestAccountFLO> findRequestsByAgmtNoAndExecutedDates(long agmtNo, Date fromDate, Date endDate)
			throws DataNotFoundException
	{
		return agreementEntityManager.findRequestsByAgmtNoAndExecutedDates(agmtNo, fromDate, endDate);
	}

	@Override
	public void updateInterestOnDebitBalances(InterestOnDebitBalanceDatesEntity balanceDatesEntity)
	{
		balancesDatestEntityManager.update(balanceDatesEntity);

	}

	@Override
	public List<CICalculationDateViewEntity> findFastLaneCICalculationDateQuery(CIDateType dateType, Date startDate, Date endDate)
	{
		return balancesDatestEntityManager.findFastLaneCICalculationDateQuery(dateType, startDate, endDate);
	}

	@Override
	public List<AgreementStatusFLO> findAllAgmtsThatBelongToAgmt(long agreementnumber)
	{
		List<AgreementStatusFLO> subAgmList = agreementEntityManager.findAllAgmtsThatBelongToAgmt(agreementnumber);
		return subAgmList;

	}

	@Override
	public ITypeFLO getType(long typeOid) throws DataNotFoundException 
	{
	    // Checks the cache under the lock but fetches outside it, so a slow database read does not
	    // block other threads; two threads may fetch the same type and the later put wins. A null
	    // result is stored too, but still counts as a miss on the next call and raises
	    // DataNotFoundException.
	    ITypeFLO flo;
	    synchronized (typeMap)
	    {
		flo = typeMap.get(typeOid);
	    }
	    if (flo==null) 
	    {
		flo = commonEntityManager.getType(typeOid);
		synchronized (typeMap)
		{
		    typeMap.put(typeOid, flo);
		}
	    }
	    if (flo==null)
	    {
		throw new DataNotFoundException("Could not find any category for Type "+typeOid);
	    }
	    return flo;
	}
	
	/**
	 * Looks up a type by its value.
	 * <p>
	 * This never returns null
	 */
	public ITypeFLO getTypeByValue(String value) throws DataNotFoundException 
	{
	    // Not cached: every call reads the type by its value, and a missing type raises
	    // DataNotFoundException, so the method never returns null.
	    ITypeFLO flo = commonEntityManager.getType(value);
	    if (flo==null)
	    {
		throw new DataNotFoundException("Could not find any category for Type value "+value);
	    }
	    return flo;
	}
	
	@Override
	public List<ProductAccreditationDTO> getProductAccreditationList(long partyoid,
			long agreementnumber, boolean returnOnlyAccredited,
			boolean onlyincludeActiveProducts)
	{
		// Overload that passes no external system codes.
		return getProductAccreditationList(partyoid, agreementnumber, returnOnlyAccredited, null, onlyincludeActiveProducts);
	}
	
	@Override
	public List<ProductAccreditationDTO> getProductAccreditationList(long partyoid,
			long agreementnumber, boolean returnOnlyAccredited, FitAndProperExternalSystemCode[] externalSystemCodes,
			boolean onlyincludeActiveProducts)
	{
		// Fetches the party's qualification data from the fit-and-proper service; both missing
		// data and a service failure surface as CommunicationException, so no accreditation list
		// is built.
		GetQualifications moodleData;
		try
		{
			moodleData = this.fitAndProperDetailsServiceController.getMoodleWebServiceData(partyoid);
		}
		catch (DataNotFoundException e1)
		{
			throw new CommunicationException("No data found for this id on Moodle so could not proceed with fit and proper checks",e1);
		}
		catch (WebServiceException e)
		{
			throw new CommunicationException("Moodle service was down so could not proceed with fit and proper checks",e);
		}
		return getProductAccreditationList(moodleData, agreementnumber, returnOnlyAccredited, externalSystemCodes, onlyincludeActiveProducts);
	}
	
	
	@Override
	public List<ProductAccreditationDTO> getProductAccreditationList(GetQualifications moodleData, 
			long agreementnumber, boolean returnOnlyAccredited, boolean onlyincludeActiveProducts)
	{
		return getProductAccreditationList(moodleData, agreementnumber, returnOnlyAccredited, null, onlyincludeActiveProducts);
	}
	
	@Override
	public List<ProductAccreditationDTO> getProductAccreditationList(GetQualifications moodleData, 
			long agreementnumber, boolean returnOnlyAccredited, FitAndProperExternalSystemCode[] externalSystemCodes, boolean onlyincludeActiveProducts)
	{
		// Null qualification data or a null product list give an empty list. Products are chosen
		// by the external system codes when any are given, and otherwise by the active-only flag.
		List<ProductAccreditationDTO> ret = new ArrayList<ProductAccreditationDTO>();
		if (moodleData==null)
		{
			return ret;
		}
		List<ProductFaisCategoriesFLO> productcodes;
		if (externalSystemCodes!=null && externalSystemCodes.length > 0){
			productcodes = ratingEntityManager.getAllProductDetailsForSystemPerCategory(externalSystemCodes);
		}else if (onlyincludeActiveProducts){
			productcodes = ratingEntityManager.getAllActiveProductDetailsPerCategory();
		}else{
			productcodes = ratingEntityManager.getAllProductDetailsPerCategory();
		}
		if (productcodes == null)
		{
			return ret;
		}
		
		// Product rows come one per product and category. Rows sharing a code reuse one DTO and
		// one selling-status call, so (P1, A) then (P1, B) give a single DTO requiring categories
		// A and B; a row with the same code but another description starts a new DTO and makes a
		// new call.
		HashMap<String, ProductAccreditationDTO> codesDone = new HashMap<String, ProductAccreditationDTO>();

		for (ProductFaisCategoriesFLO flo: productcodes)
		{
			ProductAccreditationDTO dto = codesDone.get(flo.getProductCode());
			if (dto == null || 
					!dto.getProductDescription().equalsIgnoreCase(flo.getProductDescription()))
			{
				// The selling status is requested by internal agreement number, passed as a string
				// with the SRSID search type.
				LibertySellingStatusResponse response = this.
						fitAndProperDetailsServiceController.getSellingStatusWithNewTransaction("" +
								agreementnumber, 
								ServiceSearchType.SRSID, 
								flo.getProductCode(), moodleData, false);

				// A generic error message has come in .. No point in continuing
				if (response.getErrorInfo() != null &&
						((response.getErrorInfo().getErrorMessage() != null && (!response.getErrorInfo().getErrorMessage().equals(""))) ||
						(response.getErrorInfo().getErrorState() != null && (!response.getErrorInfo().getErrorState().equals("")))))
				{
					// Any non-empty error message or error state aborts the whole list rather than
					// skipping one product.
					throw new CommunicationException(response.getErrorInfo().getErrorMessage());
				}
				dto = new ProductAccreditationDTO();
				
				codesDone.put(flo.getProductCode(), dto);
				// The DTO is tracked in codesDone even when it is left out of the result for not
				// being accredited, so later rows for the same product still update it.
				dto.setAccredited(response.getSellingStatus().getNewBusinessStatus());
				if (!returnOnlyAccredited || (returnOnlyAccredited && dto.isAccredited()))
				{
					ret.add(dto);
				}

			}
			if (dto.getCategoriesRequired() == null)
			{
				dto.setCategoriesRequired(new ArrayList<ITypeFLO>());
			}
			
			
			
			ITypeFLO categoryType=null;
			try
			{
				// A category code with no type definition is logged and skipped, and supervision
				// stays at NONE for that row.
				categoryType = getTypeByValue(flo.getCategoryCode());
				dto.getCategoriesRequired().add(categoryType);
			}
			catch (DataNotFoundException e)
			{
				logger.error("Could not find type in type definitions for fais category"+flo.getCategoryCode()+". Please investigate URGENTLY!!!",e);
			}
			
			// Supervision values are reset for every row; since rows of one product share a DTO,
			// the last row of that product decides the supervision it shows.
			SupervisionType supervisionType = SupervisionType.NONE;
			Date supervisionStartdate = null;
			Long supervisorPartyOID = null;
			Date supervisionEndDate = null;
			
			if (categoryType!=null)
			{
			
				// Supervisor search runs only when a supervision record exists for the category
				// and agreement. SUPERVISEDBY roles of the agreement typed by the category oid are
				// tried first, and otherwise the supervisor hierarchy above the agreement's home
				// node.
				FaisCategorySupervisionFLO supervision = 
						this.partyEntityManager.getCategorySupervisionUsingFaisLicenceCategoryTypeAndAgreementnumber(
								categoryType.getOid(),
								agreementnumber);
				
				
				if (supervision!=null)
				{
					supervisionType = supervision.getSupervisionType();
					supervisionStartdate = supervision.getSupervisionStartDate();
					supervisionEndDate = supervision.getSupervisionEndDate();
	
					ArrayList<Long> agmt = new ArrayList<Long>(1);
					agmt.add(Long.valueOf(agreementnumber));
					List<AgreementRoleDTO> roles = this.agreementEntityManager.
							findAgreementRolesOfKindAndTypeForAgreements(
									agmt, RoleKindType.SUPERVISEDBY, 
									categoryType.getOid(),
									AgreementRoleDTO.class);
	
					// Roles come back without an activity filter and are filtered by date below.
					if (roles != null && roles.size() > 0)
					{
						DateUtil dateUtil = DateUtil.getInstance();
						for (IAgreementRoleFLO agmtRole: (List<IAgreementRoleFLO>) (List) roles)
						{
							// Active means effective-from is set and on or before today, and
							// effective-to is null or after today, comparing date parts only; a
							// role ending today is not active. When several are active, the last
							// in the list wins.
							if (agmtRole.getEffectiveFrom() != null &&
									dateUtil.compareDatePart(agmtRole.getEffectiveFrom(), new Date()) <= 0 &&
									(agmtRole.getEffectiveTo() == null ||
									dateUtil.compareDatePart(agmtRole.getEffectiveTo(), new Date()) > 0))
							{
								supervisorPartyOID = agmtRole.getRolePlayerID();
							}
						}
					}
					else
					{
						// Without SUPERVISEDBY roles, the agreement's ISHOMETO role gives the node
						// from which the category's supervisor hierarchy is walked upwards, and
						// the first oid found becomes the supervisor.
						List<PartyRoleRolePlayerFLO> roles2 = this.partyEntityManager.
								findActivePartyRolesWherePartyIsContextWithRolePlayerType(
										agreementnumber, PartyRoleType.ISHOMETO.getType());
	
						if (roles2 != null && roles2.size() > 0)
						{
							List<Long> supervisorOIDs = this.partyEntityManager.getSupervisorHierarchyFromNodeUpwardsUsingCategory(
									roles2.get(0).getContextId(), categoryType.getOid());
	
							if (supervisorOIDs != null && supervisorOIDs.size() > 0)
							{
								supervisorPartyOID = supervisorOIDs.get(0);
							}
							else if (supervisionType != null && supervisionType!=SupervisionType.NONE &&
									(supervisorPartyOID == null || supervisorPartyOID <= 0))
							{
								// Last attempt at getting a supervisor:
								// the Is Run By party role of the branch
								try
								{
									// Last fallback, used only when the hierarchy is empty and
									// supervision is not NONE: the party in the ISRUNBY role of
									// the agreement's branch. Failures here are logged and leave
									// the supervisor null.
									ResultPartyDTO branch = getBranchForAgreement(agreementnumber);
									List<PartyRoleRolePlayerFLO> branchManagerRoles = 
											this.partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(
													branch.getPartyOid(), PartyRoleType.ISRUNBY.
															getType(), true);
			
									if(0 != branchManagerRoles.size())
									{
										supervisorPartyOID = branchManagerRoles.get(0).getContextId();
									}
									else
									{
										//Something is wrong with system data or structure ...
										logger.error("Could not get the Branch Manager for agreement "+agreementnumber+" so no supervisor could be set, please investigate and fix URGENTLY!!" );
									}
								}
								catch (Exception e)
								{
									logger.error("Could not get the Branch for agreement "+agreementnumber+" so no supervisor could be set, please investigate and fix URGENTLY!!" );	
								}
							}
							
						}
					}
				}
			}
			
			// These fields are written for every row, including rows whose category lookup failed.
			dto.setCurrentSupervision(supervisionType);
			dto.setSupervisionStartDate(supervisionStartdate);
			dto.setSupervisorPartyOid(supervisorPartyOID);
			dto.setSupervisionEndDate(supervisionEndDate);
			dto.setProductID(flo.getProductCode());
			dto.setProductDescription(flo.getProductDescription());

		}

		return ret;
	}
	
	@Override
	public TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException
	{
		try{
			// The configured month is 1-based and becomes 0-based here; the calendar is then the
			// first day of that month in the current year, keeping the current time of day.
			final Integer dateInt = Integer.parseInt(RatingFitAndProperProperties.getInstance()
					.getParameter(RatingFitAndProperProperties.FitAndProperRatingProperty.HON_AND_INTEGRITY_CHECK_MONTH)) - 1;
	
			GregorianCalendar cal = new GregorianCalendar();
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, dateInt);
	
			final GregorianCalendar now = new GregorianCalendar();
			final TimePeriod timePeriod = new TimePeriod();
			// Backward case, taken when the current month differs and is before the configured
			// one: for configured month 7 during month 3, the period runs from day 1 of month 7
			// last year to the last day of month 6 this year.
			if ((now.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) && (now.compareTo(cal) <= 0))
			{
				// take it 12 months back
				cal.add(Calendar.DAY_OF_MONTH, -1);
				Date end = cal.getTime();
				// The end is the day before the configured month; stepping back twelve months and
				// then forward one day lands on the first of the same month a year earlier.
				cal.add(Calendar.MONTH, -12);
				cal.add(Calendar.DAY_OF_MONTH, 1);
	
				timePeriod.setStart(cal.getTime());
				timePeriod.setEnd(end);
			}
			else
			{
				// take it 12 months forward
				Date start = cal.getTime();
				// Forward case, taken in or after the configured month: for configured month 3
				// during month 5, the period runs from day 1 of month 3 this year to the last day
				// of month 2 next year.
				cal.add(Calendar.MONTH, 12);
				cal.add(Calendar.DAY_OF_MONTH, -1);
				timePeriod.setStart(start);
				timePeriod.setEnd(cal.getTime());
			}
			return timePeriod;
		}catch (Exception e){
			// Any other failure, such as a non-numeric month setting, is wrapped together with its
			// message.
			if (e instanceof CommunicationException)
			{
				throw (CommunicationException)e;
			}
			else
			{
				throw new CommunicationException("Error occured when getting the HonestyAndIntegrityTimePeriod msg : "+e.getMessage(), e);
			}
		}

	}
	/**
	 * It retrieves the AQ code details for the given agreement
	 * 
	 * @param agreementid 
	 * @return
	 * @throws DataNotFoundException
	 */ 
	@Override
	public List<EffectiveAQCDTO> getAQCodesForAgreement(long agreementid) throws DataNotFoundException
	{
		// Resolves the segment first, then combines it with the agreement's own quality codes.
		List<EffectiveAQCDTO> effectiveList = null;
		SegmentDTO segmentDTO;

		segmentDTO = segmentDTO = getApplicableSegmentTypeForAgreementNo(agreementid, null);
			
		return getEffectiveAQCValuesForAgreement(agreementid, null, segmentDTO);
	}
	
	@Override
	public IPropertyFLO<? extends Object> getAgreementPropertyFLOOfKind(long agreementNr, PropertyKindType propertyKind)
	{
		// The entity manager takes the property kind first and the agreement number second.
		return  (IPropertyFLO<? extends Object>)this.agreementEntityManager.getAgreementPropertyFLOOfKind(propertyKind, agreementNr);
	}
	
	@Override
	public AgencyPoolAccountDetailDTO getAgencyPoolAccountDetailDTOForAgreement(long agreementNo, AgreementDTO agreementDTO)
	{
		//Check for AgencyPool role
		boolean hasPoolAccount = hasAgreementRole(agreementNo, RoleKindEnumeration.AGENCYPOOLACCOUNT.getValue());
		// Agreements without an agency pool account role get null instead of a DTO.
		if(!hasPoolAccount)
		{
			return null;
		}	
		AgencyPoolAccountDetailDTO agencyPoolAccountDetailDTO = new AgencyPoolAccountDetailDTO();
		
		//Derived Info
		boolean isIntoPoolRateDerived = true;
		boolean isPoolDrawRateDerived = true;
				
		//Tenure
		if(agreementDTO.getManpower() != null)
		{
			// Without a manpower value the tenure defaults to "A".
			agencyPoolAccountDetailDTO.setTenure(agreementDTO.getManpower());
		}
		else
		{
			agencyPoolAccountDetailDTO.setTenure("A"); //Assume they are accredited for now
		}
		
		// The group comes from the risk quality code and defaults to the average group when it
		// cannot be resolved; its oid later selects the transfer rates.
		IDValueDTO group = getAQC(agreementNo);
		agencyPoolAccountDetailDTO.setCurrentAQC(group.getName());
		
		//Get current Override Into Pool
		ITemporalPropertyFLO<Object> overrideIntoPoolRateProperty = (ITemporalPropertyFLO<Object>)this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.OverrideIntoAgencyPoolRate, agreementNo);
		// The current override is shown only when it has both a value and an end date.
		if(overrideIntoPoolRateProperty != null && overrideIntoPoolRateProperty.getValue() != null && overrideIntoPoolRateProperty.getEffectiveTo() != null)
		{
			Percentage percentage = new Percentage();
			percentage.setValue((null != overrideIntoPoolRateProperty.getValue() ? (BigDecimal) overrideIntoPoolRateProperty.getValue() : BigDecimal.ZERO));
			agencyPoolAccountDetailDTO.setOverrideIntoPoolRate(percentage);
			agencyPoolAccountDetailDTO.setOverrideIntoAgencyPoolStartDate(overrideIntoPoolRateProperty.getEffectiveFrom());
			agencyPoolAccountDetailDTO.setOverrideIntoAgencyPoolEndDate(overrideIntoPoolRateProperty.getEffectiveTo());
		}
		
		/* Get the Derived Into Pool/Pool Draw Rates Start */
		Calendar cal = Calendar.getInstance();
		// The calendar is moved a month ahead to find next month's month-end dates; if those
		// cannot be found, the future override section is skipped entirely.
		cal.add(Calendar.MONTH, 1);
		MonthEndDates meDates = getLibertyMonthEndDates(cal, true);
		
		/*
		 * Even if there are two or more OverrideIntoAgencyPoolRate properties,
		 * only one of them is shown.
		 */
		if (meDates != null) {
			// Future overrides are read from next month's start date. Each non-zero override with
			// an end date overwrites the previous one, so the last in the list is shown; an
			// override without an end date sets a zero rate over next month's range.
			List<TemporalPropertyFLO> propList = agreementEntityManager.getFutureAgreementPropertyFLOListOfKind(PropertyKindType.OverrideIntoAgencyPoolRate, agreementNo,
					meDates.getMonthStart(), null, true);
			if(propList != null && propList.size() >= 1 ) {
				for(TemporalPropertyFLO nextOverrideIntoPoolRateProperty : propList) {
					if(nextOverrideIntoPoolRateProperty.getValue()!=null && !nextOverrideIntoPoolRateProperty.getValue().equals(BigDecimal.ZERO))
					{
						if(nextOverrideIntoPoolRateProperty != null && nextOverrideIntoPoolRateProperty.getValue() != null && nextOverrideIntoPoolRateProperty.getEffectiveTo() != null)
						{
							//Calculate start and end range
							Percentage percentage = new Percentage();
							percentage.setValue((null != nextOverrideIntoPoolRateProperty.getValue() ? (BigDecimal) nextOverrideIntoPoolRateProperty.getValue() : BigDecimal.ZERO));
							agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolRate(percentage);
							agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolStartDate(nextOverrideIntoPoolRateProperty.getEffectiveFrom());
							agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolEndDate(nextOverrideIntoPoolRateProperty.getEffectiveTo());
						}
						else
						{
							//Get Start date of next month end
							Percentage percentage = new Percentage();
							percentage.setValue(BigDecimal.ZERO);
							agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolRate(percentage);
							agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolStartDate(meDates.getMonthStart());
							agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolEndDate(meDates.getMonthEnd());
						}
					}
				}
			} else {
				// With no future overrides, a zero rate covering next month is shown.
				Percentage percentage = new Percentage();
				percentage.setValue(BigDecimal.ZERO);
				agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolRate(percentage);
				agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolStartDate(meDates.getMonthStart());
				agencyPoolAccountDetailDTO.setFutureOverrideIntoAgencyPoolEndDate(meDates.getMonthEnd());
			}
		}

		// A stored derived rate is used with negatives shown as zero, while a missing one marks
		// the rate as not yet derived.
		IPropertyFLO<? extends Object> intoPoolRateDerived = this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.DerivedIntoAgencyPoolRate, agreementNo);
		
		if(intoPoolRateDerived != null && intoPoolRateDerived.getValue() != null)
		{
			Percentage percentage = new Percentage();
			percentage.setValue((null != intoPoolRateDerived.getValue() ? (BigDecimal) intoPoolRateDerived.getValue() : BigDecimal.ZERO));
			agencyPoolAccountDetailDTO.setDerivedIntoAgencyPoolRate(percentage.isGreaterThan(Percentage.ZERO_PERCENT) ? percentage : Percentage.ZERO_PERCENT);
		}
		else
		{
			isIntoPoolRateDerived = false;
		}
		
		IPropertyFLO<? extends Object> poolDrawDerived = this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.DerivedAgencyPoolDrawRate, agreementNo);
		if(poolDrawDerived != null&& poolDrawDerived.getValue() != null)
		{
			Percentage percentage = new Percentage();
			percentage.setValue((null != poolDrawDerived.getValue() ? (BigDecimal) poolDrawDerived.getValue() : BigDecimal.ZERO));
			agencyPoolAccountDetailDTO.setPoolDrawRateDerived(percentage.isGreaterThan(Percentage.ZERO_PERCENT) ? percentage : Percentage.ZERO_PERCENT);
		}
		else
		{
			isPoolDrawRateDerived = false;
		}
		
		// If either derived rate is missing, the rate table is consulted, and it only fills fields
		// that are still null.
		if(isIntoPoolRateDerived == false || isPoolDrawRateDerived == false) //Not derived yet
		{
			setDerivedIntoAndPoolDrawRate(agencyPoolAccountDetailDTO, (int)group.getOid());
		}
		
		
		// Runs after the rate table step and replaces any effective rate it set, using the stored
		// effective rate when present and the derived rate otherwise.
		IPropertyFLO<? extends Object> effIntoPoolRate = this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.EffectiveIntoAgencyPoolRate, agreementNo);
		
		if(effIntoPoolRate != null && effIntoPoolRate.getValue() != null)
		{
			Percentage percentage = new Percentage();
			percentage.setValue((null != effIntoPoolRate.getValue() ? (BigDecimal) effIntoPoolRate.getValue() : BigDecimal.ZERO));
			agencyPoolAccountDetailDTO.setEffectiveIntoAgencyPoolRate(percentage.isGreaterThan(Percentage.ZERO_PERCENT) ? percentage : Percentage.ZERO_PERCENT);
		}
		else
		{
			agencyPoolAccountDetailDTO.setEffectiveIntoAgencyPoolRate(agencyPoolAccountDetailDTO.getDerivedIntoAgencyPoolRate());
		}
		
		/* Get the Derived Into Pool/Pool Draw Rates End */
		
		CurrencyAmount ca = null;
		try
		{
			// The pool balance is read through the agency pool account role, and its failures
			// become CommunicationException.
			ca = getAccountBalance(agreementNo, RoleKindEnumeration.AGENCYPOOLACCOUNT);
		}
		catch (LogicExecutionException e)
		{
			throw new CommunicationException("Error occured when getting the Balance of the Agency Pool Account msg : "+e.getMessage(), e);
		}
		agencyPoolAccountDetailDTO.setCurrentPoolBalance(ca);
		
		IPropertyFLO<? extends Object> stopPoolTransInd = this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.StopAgencyPoolTransferInd, agreementNo);
		// Both indicator flags default to false and become true only when the stored value equals
		// the Integer 1.
		agencyPoolAccountDetailDTO.setStopIntoPoolTransfers(Boolean.FALSE);
		if(stopPoolTransInd !=null && stopPoolTransInd.getValue() != null)
		{
			if(stopPoolTransInd.getValue().equals(new Integer(1)))
			{
				agencyPoolAccountDetailDTO.setStopIntoPoolTransfers(Boolean.TRUE);
			}
		}
		
		IPropertyFLO<? extends Object> stopPoolTransComm = this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.StopAgencyPoolTransferComment, agreementNo);
		if(stopPoolTransComm !=null && stopPoolTransComm.getValue() != null)
		{
			agencyPoolAccountDetailDTO.setStopIntoPoolTransferComment((String)stopPoolTransComm.getValue());
		}
		
		IPropertyFLO<? extends Object> closeAgencyPool = this.agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.CloseAgencyPoolInd, agreementNo);
		agencyPoolAccountDetailDTO.setCloseAgencyPool(Boolean.FALSE);
		if(closeAgencyPool !=null && closeAgencyPool.getValue() != null)
		{
			if(closeAgencyPool.getValue().equals(new Integer(1)))
			{
				agencyPoolAccountDetailDTO.setCloseAgencyPool(Boolean.TRUE);	
			}
		}
		
		// Earnings come from the previous tax year's executed aggregate taxable earnings request.
		DateRange lastTaxDateRange = getPreviousLibertyTaxYearDateRange();
		
		List<RequestEnquiryPropertyDTO> propertyList = new ArrayList<RequestEnquiryPropertyDTO>();
		BigDecimal annualCommPmtAggregate = null;
		BigDecimal monthlyCommPmtAggregate = null;
		propertyList.add(new RequestEnquiryPropertyDTO(PropertyKindType.AnnualCommissionPmtAggregate, ConformanceType.CURRENCYAMOUNT, false));
		propertyList.add(new RequestEnquiryPropertyDTO(PropertyKindType.MonthlyCommissionPmtAggregate, ConformanceType.CURRENCYAMOUNT, false));
		// Only the latest executed request in the range is read, with its annual and monthly
		// aggregates, and missing values count as zero.
		RequestEnquiryRowDTO resultRequest = findLatestRequest(agreementNo, propertyList, RequestKindType.AggregateTaxableEarnings,lastTaxDateRange.getStartDate(),lastTaxDateRange.getEndDate());
		if(resultRequest != null)
		{
			annualCommPmtAggregate = (BigDecimal) resultRequest.getAdditionalProperty(PropertyKindType.AnnualCommissionPmtAggregate.getPropertyKind());
			monthlyCommPmtAggregate = (BigDecimal) resultRequest.getAdditionalProperty(PropertyKindType.MonthlyCommissionPmtAggregate.getPropertyKind());
		}
		
		if(annualCommPmtAggregate==null)
		{
			annualCommPmtAggregate = new BigDecimal(0.0);
		}
		if(monthlyCommPmtAggregate==null)
		{
			monthlyCommPmtAggregate = new BigDecimal(0.0);
		}
		
		CurrencyAmount previousYearEarning;
		try
		{
			// The two aggregates are added as currency amounts with four decimal places, e.g.
			// monthly 1500.00 and annual 12000.00 give 13500.0000.
			previousYearEarning = (new CurrencyAmount(monthlyCommPmtAggregate, CurrencyEnum.ZAR).add(new CurrencyAmount(annualCommPmtAggregate, CurrencyEnum.ZAR), 4));
		}
		catch (NumberFormatException e)
		{
			throw new CommunicationException("Error occured when getting the Previous Year DPE Earning msg : "+e.getMessage(), e);
		}
		catch (NonMatchedCurrencyException e)
		{
			throw new CommunicationException("Error occured when getting the Previous Year DPE Earning msg : "+e.getMessage(), e);
		}
		agencyPoolAccountDetailDTO.setLastyearDPEEarnings(previousYearEarning);
		
		return agencyPoolAccountDetailDTO;
	}
	
	/**
	 * Takes the RISK entry of the agreement's effective quality codes and maps its value to a
	 * group. Missing codes are only logged, and an unknown code or a group without a name falls
	 * back to the average group, so the result is never null.
	 */
	private IDValueDTO getAQC(long agreementNo)
	{
		List<EffectiveAQCDTO>aqcDetails = null;
		
		try
		{
			aqcDetails = getAQCodesForAgreement(agreementNo);
		}
		catch (DataNotFoundException e1)
		{
			logger.error("Could not get the AQC codes for the agreement, msg : "+e1.getMessage());
		}
		if(aqcDetails==null ||aqcDetails.size() == 0)
		{
			String error = "No AQC codes found for agreement "+agreementNo;
			logger.error(error);
		}

		String riskAQC = null;
		if(aqcDetails != null)
		{
			for(EffectiveAQCDTO aqcData : aqcDetails)
			{
				if(aqcData.getAqcType() == AQCType.RISK)
				{
					riskAQC = aqcData.getValue();
					break;
				}
			}
		}
		IDValueDTO group = null;
		if(riskAQC != null)
		{
			group = ratingEntityManager.getAQCGroupForAQCCode(riskAQC);
		}
			
		
		if(group== null || group.getName() == null)
		{
			String message = "Could not find any AQC group for the aqc code "+riskAQC;
			logger.error(message);
			group = new IDValueDTO();
			//Default to average
			group.setOid(AQCGroup.AVERAGE.getRatingID());
			group.setName(AQCGroup.AVERAGE.getDesc());
		}
		
		return group;
	}
	
	/**
	 * Reads the transfer rates for the tenure and group; when either rate is missing nothing is
	 * derived and an error is logged. Only fields still null are filled, and an empty effective
	 * rate becomes the derived rate when there is no override, otherwise the override, which may
	 * itself be null.
	 */
	private void setDerivedIntoAndPoolDrawRate(AgencyPoolAccountDetailDTO agencyPoolAccountDetailDTO, int aqcGroup)
	{
		Percentage poolDrawRate = null;
		Percentage derivedRate = null;
		
		AgencyPoolAccountTransferRatesEntity entity = null;
		try
		{
			entity = getAgencyPoolAccountTransferRatesEntityManager().getRateByTenureAQCGroupID(agencyPoolAccountDetailDTO.getTenure(), aqcGroup);
		}
		catch (LogicExecutionException e)
		{
			throw new CommunicationException(e);
		}
		
		if(entity != null && entity.getIntoPoolRate() != null && entity.getPoolDrawRate() != null)
		{
			derivedRate = new Percentage(entity.getIntoPoolRate());
			poolDrawRate = new Percentage(entity.getPoolDrawRate());
		}
		else
		{
			logger.error("Could not find the Into Pool/Pool Draw Rate.");
		}
		
		if(agencyPoolAccountDetailDTO.getDerivedIntoAgencyPoolRate() == null && derivedRate != null)
		{
			agencyPoolAccountDetailDTO.setDerivedIntoAgencyPoolRate(derivedRate);
		}
		
		if(agencyPoolAccountDetailDTO.getEffectiveIntoAgencyPoolRate() == null)
		{
			if(agencyPoolAccountDetailDTO.getOverrideIntoPoolRate() == null && derivedRate != null)
			{
				agencyPoolAccountDetailDTO.setEffectiveIntoAgencyPoolRate(derivedRate);
			}
			else
			{
				agencyPoolAccountDetailDTO.setEffectiveIntoAgencyPoolRate(agencyPoolAccountDetailDTO.getOverrideIntoPoolRate());
			}
		}
		
		if(agencyPoolAccountDetailDTO.getPoolDrawRateDerived() == null && poolDrawRate != null)
		{
			agencyPoolAccountDetailDTO.setPoolDrawRateDerived(poolDrawRate);
		}
		
	}
	
	/**
	 * For the next month the date comes from the calendar passed in; when the month-end found is
	 * on or before that date, the calendar moves one day on and the lookup repeats, which changes
	 * the caller's calendar. Otherwise today is used, with a second lookup when its month-end has
	 * passed. Lookup failures return null for the next month and raise CommunicationException
	 * otherwise.
	 */
	private MonthEndDates getLibertyMonthEndDates(Calendar cal, boolean isNextMonth)
	{
		MonthEndDates monthEnds = null;
		Date date = null;
		if(isNextMonth)
		{
			date = cal.getTime();
		}
		else
		{
			date = new Date();
		}
		
		try
		{
			monthEnds = getBusinessUtil().getLibertyMonthEndDates(date);
			if ((!isNextMonth) && monthEnds.getMonthEnd().before(date))
			{
				monthEnds = getBusinessUtil().getLibertyMonthEndDates(cal.getTime());
			}
			else if ((isNextMonth) && ((monthEnds.getMonthEnd().before(date)) || (monthEnds.getMonthEnd().equals(date))))
			{
				//As the server date starts moving forward, we do not set it to current month
				cal.add(Calendar.DAY_OF_MONTH, 1);
				monthEnds = getBusinessUtil().getLibertyMonthEndDates(cal.getTime());
			}
		} catch (DataNotFoundException e1)
		{
			if(isNextMonth)
			{
				return null;
			}
			throw new CommunicationException("The liberty month end dates could not be found on the database, Please contact support. msg : "+e1.getMessage(), e1);
		}
		catch (LogicExecutionException e)
		{
			if(isNextMonth)
			{
				return null;
			}
			throw new CommunicationException("The liberty month end dates could not be found on the database, Please contact support. msg : "+e.getMessage(), e);
		}
		return monthEnds;
	}
	
	/**
	 * Multiplies the base by the given percentage value.
	 * 
	 * @return BigDecimal the product of base and pct
	 */
	public BigDecimal percentage(BigDecimal base, BigDecimal pct)
	{
		return base.multiply(pct);
	}
	
	/**
	 * Falls back to a service lookup when injection left the field null, and keeps the result in
	 * the field.
	 */
	private AgencyPoolAccountTransferRatesEntityManager getAgencyPoolAccountTransferRatesEntityManager() throws LogicExecutionException
	{
		if (this.agencyPoolAccountTransferRatesEntityManager == null)
		{
			try
			{
				this.agencyPoolAccountTransferRatesEntityManager = (AgencyPoolAccountTransferRatesEntityManager) ServiceLocator.lookupService(AgencyPoolAccountTransferRatesEntityManager.class);
			}
			catch (NamingException e)
			{
				throw new LogicExecutionException("Could not find the AgencyPoolRateEntityManager bean, please call support", 0, 0);
			}
		}
		return this.agencyPoolAccountTransferRatesEntityManager;
	
	}
	
	/**
	 * Searches executed requests of one kind for this agreement by executed date within the range,
	 * asks for record 1 to 1 with the listed properties, and returns the row only when exactly one
	 * comes back. Any failure becomes a CommunicationException without the cause attached.
	 */
	private RequestEnquiryRowDTO findLatestRequest(long agmtNo, List<RequestEnquiryPropertyDTO> propertyList, RequestKindType requestKindType, Date startDate, Date endDate)
	{
		RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO();
		List<RequestKindType> reqKindList = new ArrayList<RequestKindType>();
		reqKindList.add(requestKindType);
		searchDto.setAgreementIdList(Arrays.asList(agmtNo));
		searchDto.setRequestStatus(RequestStatusType.EXECUTED);
		searchDto.setDateType(RequestDateType.EXECUTED);
		searchDto.setStartDate(startDate);
		searchDto.setEndDate(endDate);
		searchDto.setRequestKindList(reqKindList);
		try
		{			
			RequestEnquiryResultDTO resultDto = getRequestEntityManager().findLatestRequests(searchDto, 1, 1, RequestEnquiryRowDTO.class, propertyList);
			if (resultDto != null && resultDto.getResultList() != null && resultDto.getResultList().size() == 1)
			{							
				RequestEnquiryRowDTO row = (RequestEnquiryRowDTO) resultDto.getResultList().get(0);		
				return row;
			}
		}		
		catch (Exception e)
		{
			throw new CommunicationException("Error encountered while fetching previous years DPE earning for Agency Pool. Please try again." + agmtNo + ". " + e.getMessage());
		}

		return null;
	}
	
	/**
	 * Same search shape as findLatestRequest, but status, date type and record range come from the
	 * caller, and the property-aware overload is used only when a property list is given.
	 */
	@Override
	public List<IRequestEnquiryRow> findRequests(long agmtNo, RequestKindType requestKindType
			, Date startDate, Date endDate, List<RequestEnquiryPropertyDTO> propertyList
					, RequestStatusType status, RequestDateType requestdate
						, int fromRecord, int toRecord)
	{
		RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO();
		List<RequestKindType> reqKindList = new ArrayList<RequestKindType>();
		reqKindList.add(requestKindType);
		searchDto.setAgreementIdList(Arrays.asList(agmtNo));
		searchDto.setRequestStatus(status);
		searchDto.setDateType(requestdate);
		searchDto.setStartDate(startDate);
		searchDto.setEndDate(endDate);
		searchDto.setRequestKindList(reqKindList);
		
		try
		{
			RequestEnquiryResultDTO resultDto; 	
			if (propertyList!=null)
			{
				resultDto= getRequestEntityManager()
						.findRequests(searchDto, fromRecord, toRecord, RequestEnquiryRowDTO.class, propertyList);
			}
			else
			{
				resultDto = getRequestEntityManager()
						.findRequests(searchDto, fromRecord, toRecord, RequestEnquiryRowDTO.class);
			}
			
			List<IRequestEnquiryRow> resultList = resultDto.getResultList();
			return resultList;
		}catch (Exception e)
		{
			throw new CommunicationException("Error encountered while fetching previous years DPE earning for Agency Pool. Please try again." + agmtNo + ". " + e.getMessage());
		}
	}
	
	/**
	 * Finds the account through the agreement's role of the given kind, reads its balance and
	 * signs it: a debit is negated at four decimals, so a debit of 500 gives -500.0000, while a
	 * credit is returned unchanged. A missing balance gives zero, and a missing account role
	 * raises LogicExecutionException.
	 */
	private CurrencyAmount getAccountBalance(long agmtNo, RoleKindEnumeration accountRole) throws LogicExecutionException
	{
		CurrencyAmount zeroBalance =  new CurrencyAmount(new BigDecimal(0.0),CurrencyEnum.ZAR);
		try 
		{
			AccountBPO accBPO = accountBPOHome.create();
			ObjectReference anAccObjRef = null;

			try 
			{
				anAccObjRef = getRolePlayerReferenceForAgreement(agmtNo, accountRole.getValue());
			} catch (Exception e) 
			{
				throw new LogicExecutionException("Could not find an Agency Pool Account for the agreement: " + agmtNo + ". "+ e.getMessage(), 0, 0, e);
			}
			
			if(anAccObjRef == null)
			{
				return zeroBalance;
			}
			
			ApplicationContext anApplCtx = new ApplicationContext();

			// The balance is read as of the current date.
			BalanceVO balance = accBPO.getHistoricBalance(anApplCtx, anAccObjRef, new Date());
			if (balance == null) 
			{
				return zeroBalance;
			}
			else 
			{
				CurrencyAmount returnAmount;
				if (balance.getDebitCreditIndicator().getValue() == DebitCreditEnumeration._DEBIT)
				{
					returnAmount = new CurrencyAmount(balance.getAmount().getValue().negate(), CurrencyEnum.ZAR,4);
				}
				else 
				{
					returnAmount = balance.getAmount();
				}
				return returnAmount;
			}
		} 
		catch (RemoteException e) 
		{
			throw new LogicExecutionException("Could not get the Pool Account Balance MSG: "+e.getMessage() , 0, 0, e);
		} 
		catch (CreateException e) 
		{
			throw new LogicExecutionException("Could not get the Pool Account Balance MSG: "+e.getMessage(), 0, 0, e);
		} 
		catch (ValidationChainedException e) 
		{
			throw new LogicExecutionException("Could not get the Pool Account Balance MSG: "+e.getMessage(), 0, 0, e);
		} 
		catch (AccountEntryNotFoundException e) 
		{
			throw new LogicExecutionException("Could not get the Pool Account Balance MSG: "+e.getMessage(), 0, 0, e);
		}
	}
	
	@Override
	public boolean isAgreementInForce(long agreementNumber, int kind)
	{
		// Expects exactly one status row. The agreement counts as in force only when its kind
		// shares a primary division with the given kind and it is active or broker active, or
		// retired or broker retired with the retired-active reason.
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = 
			this.agreementEntityManager.findAgreementStatusAndReason(agreementNumber, PropertyKindType.StatusReason.getPropertyKind());
		
		if (agreementStatusAndStatusReasonFLO != null && agreementStatusAndStatusReasonFLO.size() == 1 && agreementStatusAndStatusReasonFLO.get(0) != null)
		{
			AgreementStatusAndStatusReasonFLO flo = agreementStatusAndStatusReasonFLO.get(0);
			if (AgreementKindType.getAgreementKindType(flo.getKind()).getPrimaryAgreementDivisionType().
					equals(AgreementKindType.getAgreementKindType(kind).getPrimaryAgreementDivisionType()))
					{
						if((flo.getStatusID().longValue() == AgreementStatusType.ACTIVE.getSpecId())
								|| (flo.getStatusID().longValue() == AgreementStatusType.BROKER_ACTIVE.getSpecId())
								|| (((flo.getStatusID().longValue() == AgreementStatusType.RETIRED.getSpecId()) || (flo.getStatusID().longValue() == AgreementStatusType.BROKER_RETIRED.getSpecId())) && (flo.getStatusReason() != null && flo.getStatusReason().equals(
										AgreementStatusReasonType.
												RETIRED_ACTIVE.getDescription()))))
						{
							return true;
						}
					}
		}
		return false;
	}
	
	/**
	 * 
	 * @param agreementNumber
	 * @param roleKind
	 * @return
	 * @throws CommunicationException
	 */
	@Override
	public boolean hasAgreementRole(long agreementNumber, long roleKind)
	{
		// Same query and parameters as getRolePlayerReferenceForAgreement, answering only whether
		// any row exists.
		Query query = getQuery("Agreement", "AGMQ000001");
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try
		{
			Connection connection = agreementDatasource.getConnection();
			preparedStatement = prepareOrClose(connection, query.getQuery());
			preparedStatement.setLong(1, agreementNumber);
			preparedStatement.setLong(2, roleKind);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (SQLException e)
		{
			throw new CommunicationException(e);
		}
		finally
		{
			try
			{
				if (resultSet != null)
					resultSet.close();
				if (preparedStatement != null)
					preparedStatement.getConnection().close();
				if (preparedStatement != null)
					preparedStatement.close();
			}
			catch (Exception e)
			{
				logger.warn("Unable to clean up connection", e);
			}
		}
	}
	
	/**
	 * Falls back to a service lookup when injection left the field null, and keeps the result in
	 * the field.
	 */
	private IBusinessUtilitiesBean getBusinessUtil() throws LogicExecutionException
	{
		if(businessUtil == null)
		{
			try
			{
				businessUtil = (IBusinessUtilitiesBean) ServiceLocator.lookupService(IBusinessUtilitiesBean.class);
			}
			catch (NamingException e)
			{
				throw new LogicExecutionException("Could not get the BusinessUtilitiesBean MSG: "+e.getMessage(), 0, 0,e);
			}
		}
		return businessUtil;
	}
	
	/**
	 * Takes the date one year ago and asks the rating entity manager for the tax year dates,
	 * passing 2 as the second argument.
	 */
	private DateRange getPreviousLibertyTaxYearDateRange()
	{
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.YEAR, -1);
		Date result = gc.getTime();
		DateRange range = ratingEntityManager.getTaxYearDates(result, 2);
		return range;
	}
	
	/**
	 * Falls back to a service lookup when injection left the field null; a naming failure becomes
	 * CommunicationException carrying only its message.
	 */
	public IRequestEntityManager getRequestEntityManager()
	{
		if(requestEntityManager == null)
		{
			try
			{
				requestEntityManager = (IRequestEntityManager)ServiceLocator.lookupService(IRequestEntityManager.class);
			}
			catch (NamingException e)
			{
				throw new CommunicationException(e.getMessage());
			}
		}
			
		return requestEntityManager;
	}
	
	@SuppressWarnings("unused")
	private IRequestEnquiryManagement getRequestEnqManagement() throws NamingException
	{
		 return (IRequestEnquiryManagement)ServiceLocator.lookupService(IRequestEnquiryManagement.class);
	}
	
	@Override
	public List<BankingDetailsHistoryDTO> findBankingDetailsVerificationHistory(long agmtId)
	{
		// The DTO class tells the entity manager which type to build for each history row.
		@SuppressWarnings("rawtypes")
		Class<BankingDetailsHistoryDTO> bdh = BankingDetailsHistoryDTO.class;
		List<BankingDetailsHistoryDTO> bnkHistory = agreementEntityManager.findBankingDetailsVerificationHistory(agmtId ,bdh);
		return bnkHistory;
	}
}
