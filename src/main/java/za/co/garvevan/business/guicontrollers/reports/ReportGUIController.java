/*
 * Serves the reporting screens: it works out the report periods a user can pick, queues report
 * request messages, reads reporting status and history for document searches, and resolves the
 * hierarchy users and documents tied to an agreement. getReportMaintenanceDTOFromAgreementContext
 * seeds a maintenance DTO with monthly periods, statement kinds, reporting months and the account
 * ids that unlock daily reports. getReportDates then rebuilds the periods for the chosen type, and
 * sendReportMessages turns the chosen periods into one message each. Period bounds come from the
 * last-run-date tables and from payment entries on the agreement's own or pays-to current account.
 * The only state kept between calls is the injected EJB references and the fixed list of Ilanga
 * product kinds.
 */
package za.co.garvevan.business.guicontrollers.reports;

import java.net.URI;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.account.IAccountManager;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.guicontrollers.request.IRequestEnquiryGuiController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.reporting.IReportingMessageHelper;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.business.webservice.sbi.ISBIDocumentLocationManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryPeriodDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.reports.BranchOrUnitDTO;
import za.co.garvevan.dto.reports.ChoiceOfSearchEnum;
import za.co.garvevan.dto.reports.DocSearchResultDTO;
import za.co.garvevan.dto.reports.HierarchyUsersEmailDTO;
import za.co.garvevan.dto.reports.InfoSlipDocumentDTO;
import za.co.garvevan.dto.reports.ReportDatesDTO;
import za.co.garvevan.dto.reports.ReportMaintenanceDTO;
import za.co.garvevan.dto.reports.ReportMaintenanceDTO.ReportType;
import za.co.garvevan.dto.reports.ReportingMessageDTO;
import za.co.garvevan.dto.reports.ReportingMonthDTO;
import za.co.garvevan.dto.reports.ReportingStatusSearchDTO;
import za.co.garvevan.dto.userprofiles.ContextAgreementDTO;
import za.co.garvevan.dto.userprofiles.ContextPartyDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.SessionUserHierarchyNodeDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.reporting.DuplicateReportException;
import za.co.garvevan.exceptions.security.InvalidUserIdException;
import za.co.garvevan.exceptions.security.UserIdNotInSessionException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.RoleNameType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.OrganisationType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.interfaces.reporting.ReportingHistoryFLO;
import za.co.garvevan.interfaces.reporting.StatementKindType;
import za.co.garvevan.interfaces.services.SBIDocumentType;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyNameAndIDFLO;
import za.co.garvevan.persistence.srs.IElectronicDocumentEntityManager;
import za.co.garvevan.persistence.srs.ILastRunDateEntityManager;
import za.co.garvevan.persistence.srs.IReportingStatusEntityManager;
import za.co.garvevan.persistence.srs.entity.ElectronicDocumentEntity;
import za.co.garvevan.persistence.srs.entity.LastDailyRunDate;
import za.co.garvevan.persistence.srs.entity.LastIlangaMonthlyRunDate;
import za.co.garvevan.persistence.srs.entity.LastMonthlyRunDate;
import za.co.garvevan.persistence.srs.entity.ReportingReplyEntity;
import za.co.garvevan.persistence.srs.entity.ReportingStatusEntity;
import za.co.garvevan.srs.type.SRSType;

/**
 * Stateless session bean: its fields are container-injected collaborators or constants, so no call
 * leaves state behind for the next one.
 */
@Stateless
public class ReportGUIController implements IReportGUIController {
	
	/** Specifies the number of last runs that should be queried for by default */
	private static final int REPORTING_PERIOD_MONTHS_BACK = 6;

	/**
	 * Number of daily run dates fetched for the daily report list, ten per month of the monthly
	 * window: 6 * 10 = 60.
	 */
	private static final int REPORTING_PERIOD_DAILY_NUMBER = REPORTING_PERIOD_MONTHS_BACK * 10;
	/**
	 * Row cap put on the search criteria in doSearchForDocuments; the same criteria object goes to
	 * every per-agreement query, so the cap applies to each query.
	 */
	private static final int DEFAULT_MAX_RESULT = 20;

	private static Logger logger = Logger.getLogger(ReportGUIController.class);
        
	/**
	 * Source of daily, monthly and Ilanga monthly run dates; most code reaches it through
	 * getEntityManager, but getReportDatesForPayments reads the field directly.
	 */
	@EJB
	ILastRunDateEntityManager lastRunEntityManager;
	
	@EJB
	IAgreementManagement agreementManagement;
	
	@EJB
	IReportingMessageHelper messageHelper;
	
	/**
	 * Runs both the current reporting-status queries and the reporting-history queries.
	 */
	@EJB
	IReportingStatusEntityManager statusManager;
	
	/**
	 * Home used by getAgreementManager to create a new agreement BPO on each agreement lookup.
	 */
	@EJB 
	AgreementManagerBPOHome agreementManagerBPOHome;
	
	/**
	 * Supplies the payment account entries whose posted dates drive the daily report periods.
	 */
	@EJB
	IAccountManager accountManager;
	
	@EJB
	IElectronicDocumentEntityManager electronicDocumentManager;

	@EJB
        ISecurityManagement securityManagement;

	@EJB
	IPartyEntityManager partyEntityManager;
	
	/**
	 * Only used to delegate getPeriodList.
	 */
	@EJB
	IRequestEnquiryGuiController enquiryGuiController;


	@EJB
	IPartyManagement partyManagement;
	
	/**
	 * Resolves a document type, user id and document id to a retrievable URI.
	 */
	@EJB
	ISBIDocumentLocationManagement sbiDocumentLocationManagement;
	
	
        
    /**
     * Product kinds whose monthly periods come from the Ilanga monthly run table instead of the
     * standard monthly table; isIlangaAgreement scans it linearly, so a null kind never matches.
     */
    private ProductKindEnumeration[] illangaAgreements = new ProductKindEnumeration[] 
            {
             ProductKindEnumeration.LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT
            ,ProductKindEnumeration.STOPORDERBROKERINTERMEDIARYAGREEMENT
            ,ProductKindEnumeration.LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT
            ,ProductKindEnumeration.LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT
            };

	/**
	 * A null type gives an empty list and DAILY goes straight to the daily run list. MONTHLY
	 * collects seven month-end run dates, which getReportDates pairs into up to six periods; any
	 * other type leaves runDates empty and also yields an empty list. The agreement number only
	 * comes along in the signature; the periods depend on the kind and type.
	 */
	@Override
	public List<ReportDatesDTO> findReportingDatesForAgreementAndReportType( long agreementNumber, ProductKindEnumeration kind, ReportType reportType )
	{
		List<Date> runDates = new ArrayList<Date>();
		
		if ( reportType == null )
		{
			// Collections.EMPTY_LIST is immutable, so callers must not add to this result.
			return Collections.EMPTY_LIST;
		}
		
		if ( reportType.equals( ReportType.DAILY ) )
		{
			return getDailyRunDates( kind );
		}
		else if ( reportType.equals( ReportType.MONTHLY ) )
		{
			if ( isIlangaAgreement( kind ) )
			{
				// Both helpers append to runDates in place instead of returning a list.
				getIlangaMonthendDates( runDates );
			}
			else
			{
				getLibertyMonthendDates( runDates );
			}			
		}
		// Example: seven monthly runs M1 to M7 give six periods, (M6, M7) first and (M1, M2) last.
		return getReportDates( runDates );
	}

	private List<ReportDatesDTO> getDailyRunDates( ProductKindEnumeration kind )
	{
		// Fetches the 60 most recent daily runs; each becomes a period ending on that run.
		List<LastDailyRunDate> lastDailyDates = getEntityManager().findLastDailyRunDatesForPreviousPeriods( REPORTING_PERIOD_DAILY_NUMBER );
		List<ReportDatesDTO> ret = getReportDatesForLastDailyRunDates(kind, lastDailyDates);
		return ret;
	}

	/**
	 * Each period ends on the given daily run date, starts at the monthly run date before it
	 * (Ilanga or standard table by kind) and records the daily run found before that end as its
	 * last run date. Output order follows input order, so callers sort the input first. A null
	 * input returns null and an empty input returns an empty list.
	 */
	private List<ReportDatesDTO> getReportDatesForLastDailyRunDates( ProductKindEnumeration kind, List<LastDailyRunDate> lastDailyDates )
	{
		List<ReportDatesDTO> ret = new ArrayList<ReportDatesDTO>();
		
		if ( lastDailyDates == null )
		{
			return null;
		}
		
		for ( LastDailyRunDate runDate : lastDailyDates )
		{
			Date end  = runDate.getLastRunDate();
			// Every end date must have an earlier daily run recorded, because the lookup result is
			// dereferenced without a check.
			Date lastRun = getEntityManager().findLastDailyRunDateBeforeEndDate( end ).getLastRunDate();
			Date start = getLastMonthDateForDailyRunDate( kind, end );

			ret.add( new ReportDatesDTO( start, end, lastRun ) );
		}
		return ret;
	}
	
	/**
	 * Picks the table by product kind so that Ilanga agreements measure their daily periods from
	 * the Ilanga month-end and all others from the standard month-end.
	 */
	private Date getLastMonthDateForDailyRunDate( ProductKindEnumeration kind, Date end )
	{
		Date start;
		// start of run is the last monthly run date preceding the current end date
		if ( isIlangaAgreement( kind ) )
		{
			start = getEntityManager().findLastIlangaMonthlyRunDateBeforeEndDate( end ).getLastRunDate();
		}
		else
		{
			start = getEntityManager().findLastMonthlyRunDateBeforeEndDate( end ).getLastRunDate();											
		}
		return start;
	}
	
	private void getIlangaMonthendDates( List<Date> runDates )
	{
		// Asks for MONTHS_BACK + 1 = 7 dates because n boundaries make n - 1 periods.
		List<LastIlangaMonthlyRunDate> lastMonthDates = getEntityManager().findLastIlangaMonthlyRunDatesForPreviousPeriods( REPORTING_PERIOD_MONTHS_BACK + 1 ); 
		for ( LastIlangaMonthlyRunDate runDate : lastMonthDates )
		{
			runDates.add( runDate.getLastRunDate() );
		}		
	}

	private void getLibertyMonthendDates( List<Date> runDates )
	{
		// Same as the Ilanga variant but reads the standard monthly run table; seven dates again
		// give six periods.
		List<LastMonthlyRunDate> lastMonthDates = getEntityManager().findLastMonthlyRunDatesForPreviousPeriods( REPORTING_PERIOD_MONTHS_BACK + 1 ); 
		for ( LastMonthlyRunDate runDate : lastMonthDates )
		{
			runDates.add( runDate.getLastRunDate() );
		}		
	}

	
	/**
	 * Single access point for the run-date entity manager; being protected, a subclass can
	 * override it to supply another source.
	 */
	protected ILastRunDateEntityManager getEntityManager()
	{
		return lastRunEntityManager;
	}

	
	/**
	 * Builds report periods from consecutive run dates, newest first.
	 */
	private List<ReportDatesDTO> getReportDates( List<Date> runDates )
	{
		if ( runDates == null )
		{
			return null;
		}
		
		List<ReportDatesDTO> ret = new ArrayList<ReportDatesDTO>();
		// Sorts the caller's list in place, newest first.
		Collections.sort( runDates, Collections.reverseOrder() );
		
		Date previous = null;
		for ( Date runDate : runDates )
		{
			if ( previous != null )
			{
				// In descending order runDate is never after previous, so start is normally the
				// older date; for equal dates both branches pick the same value.
				Date start = runDate.before( previous ) ? runDate : previous;
				Date end = runDate.before( previous ) ? previous : runDate;
				Date lastDaily = getEntityManager().findLastDailyRunDateBeforeEndDate( end ).getLastRunDate();				
				ret.add( new ReportDatesDTO(start, end, lastDaily) );
			}
			previous = runDate;
		}
		
		return ret;
	}
	
	/**
	 * Builds one month per period, newest first, starting at the first of the current month at
	 * midnight and stepping back a month each time. Example: periods 6 gives the current month and
	 * the five before it; periods 0 or less gives an empty list.
	 */
	public List<ReportingMonthDTO> getReportingMonths( int periods )
	{
		List<ReportingMonthDTO> ret = new ArrayList<ReportingMonthDTO>();
		
		Calendar cal = Calendar.getInstance();
		cal.setTime( new Date() );
		cal.set( cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), 1, 0, 0, 0);
		
		for ( int i = 0 ; i < periods ; i++ )
		{
			// ReportingMonthDTO is built from the month's first day; its start and end later bound
			// the payment search for daily periods.
			ReportingMonthDTO reportingMonth = new ReportingMonthDTO( cal.getTime() );
			ret.add( reportingMonth );
			cal.add( Calendar.MONTH, -1 );
		}
		return ret;
	}
	
	

	/**
	 * Returns null when the context carries no agreement number. Otherwise MONTHLY is the default
	 * and only type until a current account is found on the agreement or on its single active
	 * pays-to agreement; either one adds DAILY. The party context only sets the organisation flag
	 * that isTimeRestrictionInEffect later reads.
	 */
	@Override
	public ReportMaintenanceDTO getReportMaintenanceDTOFromAgreementContext( ContextAgreementDTO agreement, ContextPartyDTO party )
	{
		ReportMaintenanceDTO ret = null;
		if ( agreement != null && agreement.getAgreementNumber() != null )
		{
			ret = new ReportMaintenanceDTO();
			 ret.setAgreementId( agreement.getAgreementNumber() );
			 // The division's kind is used as an index into the full kind array, so it must lie
			 // within that array's bounds; a null entry leaves the kind unset, which makes
			 // isIlangaAgreement false.
			 if ( agreement.getAgreementDivision() != null && ProductKindEnumeration.getAllKindEnums()[agreement.getAgreementDivision().getKind()] != null )
			 {
				 ret.setKind( ProductKindEnumeration.getAllKindEnums()[agreement.getAgreementDivision().getKind()] );				 
			 }
			 ret.setReportType( ReportType.MONTHLY );
			 // Dates are computed while the type is still MONTHLY, so the initial period list is
			 // always the monthly one.
			 ret.setReportDates( findReportingDatesForAgreementAndReportType( ret.getAgreementId(), ret.getKind(), ret.getReportType() ) );
			 List<ReportType> reportTypes = new ArrayList<ReportType>();
			 reportTypes.add( ReportType.MONTHLY );
			 ret.setValidReportTypes( reportTypes );
			 
			 ret.setStatementKinds( getStatementKindsForReportType( ret.getReportType() ) );
			 
			 // Six reporting months are offered and the current month, first in the list, is
			 // preselected.
			 ret.setReportingMonths( getReportingMonths(REPORTING_PERIOD_MONTHS_BACK) );
			 ret.setReportingMonth( ret.getReportingMonths().get(0) );
			 
			 // Lookup failures surface as SystemException from getAgreementVO.
			 AgreementVO agreementVO = getAgreementVO( ret.getAgreementId() );
			 ObjectReference currentAccount = getCurrentAccount(agreementVO);
			 if ( currentAccount != null )
			 {
				 ret.setCurrentAccountId( currentAccount.getObjectOid() );
				 // DAILY is added to the same list instance that was handed to setValidReportTypes
				 // above.
				 reportTypes.add( ReportType.DAILY );
			 }
			 
			 /*
			  *  See if agreement pays to another agreement.
			  */
			 try 
			 {
				 // A missing pays-to role kind ends this block quietly; a communication failure is
				 // rethrown as SystemException with the original as cause.
				 AgreementVO paysTo = getPaysToAgreementVO( agreementVO );
				 
				 if ( paysTo != null )
				 {
					 ObjectReference paysToAccount = getCurrentAccount(paysTo);
					 if ( paysToAccount != null )
					 {
						 ret.setPaysToAccountId( paysToAccount.getObjectOid() );
						 
						 // The check stops DAILY appearing twice when both the agreement and its
						 // pays-to agreement have a current account.
						 if ( !reportTypes.contains(ReportType.DAILY) )
						 {
							 reportTypes.add( ReportType.DAILY );
						 }
					 }
				 }				 			    
			} 
			
			catch( KindNotFoundException e )
			{
				// No op - pays to not found on agreement  
			} 
			catch (CommunicationException e) 
			{
				SystemException sys = new SystemException( "Could not load pays to role", 0, 0 );
				sys.initCause( e );
				throw sys;
			}
			 
			if ( party != null )
			{
				// Only the exact value "Organisation" marks the party as an organisation.
				ret.setOrganisation( party.getIntermediaryType().equals( "Organisation" ) );
			}
			 
		}
		return ret;
	}

	/**
	 * @param reportMaintenace
	 * @return the report dates for the selected report type
	 */
	@Override
	public List<ReportDatesDTO> getReportDates( ReportMaintenanceDTO reportMaintenace )
	{
	     List<ReportDatesDTO> ret = Collections.EMPTY_LIST;
						
		if ( reportMaintenace != null && reportMaintenace.getReportType() != null )
		{
		     if ( reportMaintenace.getReportType().equals( ReportType.MONTHLY ) )
		     {
		         ret = findReportingDatesForAgreementAndReportType( reportMaintenace.getAgreementId(), reportMaintenace.getKind(), reportMaintenace.getReportType() );
		     }
		     else if ( reportMaintenace.getReportType().equals( ReportType.DAILY ) )
		     {
		    	if ( reportMaintenace.getReportingMonth() != null )
		    	{
		    		ret = findDailyReportingDatesForAgreement( reportMaintenace );
		    	}
		     }
			return ret;
		}
		
		return ret;
	}
	
	/**
	 * Combines periods from the agreement's own current account with those from its pays-to
	 * account, both within the selected month. Pays-to periods get a later start from
	 * determineStartDate and, if not already present, are added and moved 10 seconds later.
	 * getReportDatesForPayments never returns null, so ret always stays a mutable list.
	 */
	private List<ReportDatesDTO> findDailyReportingDatesForAgreement( ReportMaintenanceDTO reportMaintenace )
	{
		List<ReportDatesDTO> ret = new ArrayList<ReportDatesDTO>();

		if ( reportMaintenace.getCurrentAccountId() != null && reportMaintenace.getReportingMonth() != null )
		{
			ret = getReportDatesForPayments( reportMaintenace.getKind(), reportMaintenace.getCurrentAccountId(), reportMaintenace.getReportingMonth().getStart(), reportMaintenace.getReportingMonth().getEnd() );
		}
		
		if ( reportMaintenace.getPaysToAccountId() != null && reportMaintenace.getReportingMonth() != null )
		{
			List<ReportDatesDTO> paysToPaymentDates = getReportDatesForPayments( reportMaintenace.getKind(), reportMaintenace.getPaysToAccountId(), reportMaintenace.getReportingMonth().getStart(), reportMaintenace.getReportingMonth().getEnd() );
			if ( paysToPaymentDates != null )
			{
				for ( ReportDatesDTO reportDate : paysToPaymentDates )
				{
					// The start is moved before the contains check, so a pays-to period is
					// compared with its adjusted start.
					determineStartDate( reportMaintenace.getPaysToAccountId(), reportDate );
					if ( !ret.contains(reportDate) )
					{
						ret.add( reportDate );
						// The shift applies to the object just added, so the stored period is the
						// shifted one.
						reportDate.setStartDate( addTime( reportDate.getStartDate(), Calendar.SECOND, 10 )  );
						reportDate.setEndDate( addTime( reportDate.getEndDate(), Calendar.SECOND, 10 )  );
					}
				}
			}
			// Only the merged list needs sorting; the own-account list is already newest first.
			sortReportDateListDescending( ret );
		}
		
		return ret;
	}

	
	/**
	 * Maps each payment posted in the window to the first daily run after it, so the report for
	 * that payment ends on the run that picked it up. The set collapses repeated runs as defined
	 * by LastDailyRunDate's equals and hashCode. Example: three payments settled before the same
	 * daily run give one period.
	 */
	private List<ReportDatesDTO> getReportDatesForPayments( ProductKindEnumeration kind, Long currentAccountId, Date start, Date end )
	{
		List<Date> dates = getSettlementDates( currentAccountId, start, end );
		Set<LastDailyRunDate> lastRunDates = new HashSet<LastDailyRunDate>();
		
		if ( dates != null )
		{
			for ( Date date : dates )
			{
				LastDailyRunDate lastDaily = lastRunEntityManager.findFirstDailyRunDateAfterDate( date );
				
				if ( lastDaily != null )
				{
					lastRunDates.add( lastDaily );
				}
			}
		}
		
		// The list is always non-null, even with no payments, so the helper below returns an empty
		// list rather than null.
		List<LastDailyRunDate> uniqueList = new ArrayList<LastDailyRunDate>( lastRunDates );
		sortLastDailyRunDateListDescending( uniqueList );
		
		List<ReportDatesDTO> ret = getReportDatesForLastDailyRunDates(kind, uniqueList);			
		return ret;
	}

	/**
	 * Orders runs newest first; null elements compare as equal to anything.
	 */
	private void sortLastDailyRunDateListDescending( List<LastDailyRunDate> uniqueList )
	{
		Collections.sort( uniqueList, new Comparator<LastDailyRunDate>() {

			@Override
			public int compare( LastDailyRunDate o1, LastDailyRunDate o2)
			{
				if ( o1 != null && o2 != null )
				{
					return o2.getLastRunDate().compareTo( o1.getLastRunDate() );
				}
				return 0;
			}
		});
	}

	/**
	 * Orders periods by last run date, newest first, with the same null handling as the run-date
	 * comparator.
	 */
	private void sortReportDateListDescending( List<ReportDatesDTO> list )
	{
		Collections.sort( list, new Comparator<ReportDatesDTO>() {

			@Override
			public int compare( ReportDatesDTO o1, ReportDatesDTO o2)
			{
				if ( o1 != null && o2 != null )
				{
					return o2.getLastRunDate().compareTo( o1.getLastRunDate() );
				}
				return 0;
			}
		});
	}

	/**
	 * Builds an agreement reference from the number and loads it through a newly created BPO with
	 * a fresh ApplicationContext. Each of the three checked failures becomes an unchecked
	 * SystemException whose message names the reference and the exception class.
	 */
	private AgreementVO getAgreementVO( long agreementNumber )
	{
		AgreementObjectReference aor = new AgreementObjectReference();
		aor.setObjectOid( agreementNumber );
		try 
		{
			AgreementVO ret = getAgreementManager().getAgreement( new ApplicationContext(), aor, false, false);
			return ret;
		} 
		catch (OnlyActualNotFoundException e) 
		{
			throw new SystemException( "Error retrieving agreement " + aor + " " + e.getClass().getName() + " " + e.getMessage(), 0, 0 );
		}
		catch (RemoteException e) 
		{
			throw new SystemException( "Error retrieving agreement " + aor + " " + e.getClass().getName() + " " + e.getMessage(), 0, 0 );
		}
		catch (CreateException e) 
		{
			throw new SystemException( "Error retrieving agreement " + aor + " " + e.getClass().getName() + " " + e.getMessage(), 0, 0 );
		}
	}
	
	private AgreementManagerBPO getAgreementManager() throws RemoteException, CreateException
	{
		return agreementManagerBPOHome.create();
	}

    /**
     * COMMISSION is offered for every type; MONTHLY adds FE, LOAN and PCR, so DAILY offers
     * commission only. A null type gives the immutable empty list.
     */
    @Override
    public List<StatementKindType> getStatementKindsForReportType( ReportType reportType )
    {
    	if ( reportType == null )
		{
    		return Collections.EMPTY_LIST;			
		}
    	
        List<StatementKindType> ret = new ArrayList<StatementKindType>();
        ret.add( StatementKindType.COMMISSION );
        
        if ( reportType.equals( ReportType.MONTHLY) )
        {
           ret.add( StatementKindType.FE );
           ret.add( StatementKindType.LOAN );
           ret.add( StatementKindType.PCR );
        }
        return ret;
    }

	/**
	 * A negative statement kind in the criteria means no kind filter; zero or more restricts the
	 * query to that kind. The criteria must not be null, and the results are copied into a new
	 * list the caller may change.
	 */
	@Override
	public List<ReportingStatusEntity> getReportingStatusByAgreementNumber( long agreementNumber, ReportingStatusSearchDTO searchCriteria )
	{
		List<ReportingStatusEntity> ret = new ArrayList<ReportingStatusEntity>();
		int statementKind = searchCriteria.getStatementKind();
		
		if ( statementKind >= 0 )
		{
			ret.addAll( statusManager.findReportingStatusByAgreementNumberAndStatementKind( agreementNumber, statementKind, searchCriteria ) );
		}
		else
		{
			ret.addAll( statusManager.findReportingStatusByAgreementNumber( agreementNumber, searchCriteria ) );			
		}
		
		if ( ret == null )
		{
			ret = Collections.EMPTY_LIST;
		}
		return ret;
	}
	
    
	/*
	 * Returns the role player reference of the given role kind on the agreement.
	 */
	private ObjectReference getAgreementRoleForAgreementNumberAndKind(long agreementNumber, int kind )
	throws CommunicationException, DataNotFoundException
	{
		ObjectReference reference =  new ObjectReference();
		 
		//find role entity with objectreference
		reference  = agreementManagement.getRolePlayerReferenceForAgreement( agreementNumber, kind);

		return reference;
	}
	
	/**
	 * True only when the kind equals one of the Ilanga product kinds listed in the field.
	 */
	protected boolean isIlangaAgreement( ProductKindEnumeration kind )
	{
		for ( ProductKindEnumeration listed : illangaAgreements )
		{
			if ( listed.equals(kind) )
			{
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.guicontrollers.reports.IReportGUIController#sendReportMessages(za.co.garvevan.dto.reports.ReportMaintenanceDTO, java.util.List)
	 */
	@Override
	public void sendReportMessages( ReportMaintenanceDTO reportData, List<ReportDatesDTO> reportDates ) throws DuplicateReportException
	{	
		if ( reportData == null ||  reportData.getStatementKinds() == null || reportData.getStatementKinds().size() <= 0 || reportData.getReportDates() == null || reportData.getReportDates().size() <= 0 )
		{
			return;
		}
		
		// Every requested date is checked for every selected statement kind before any message is sent. A
		// duplicate therefore throws DuplicateReportException with nothing sent for this request.
		for ( StatementKindType kind : reportData.getSelectedStatements() )
		{
			List<ReportDatesDTO> generated = reportData.getGeneratedReportDates(kind);
			
			for ( ReportDatesDTO date : reportDates )
			{
				if ( generated.contains( date ) )
				{
					throw new DuplicateReportException( kind.getDescription() + " has already been submitted for specified date(s)" );
				}
				// Each date that passes the check is added to the generated list for that kind, so
				// a second date equal to the first within the same request also counts as a
				// duplicate.
				generated.add(date);
			}
		}
		
		// The shared fields are set once on a template; each period gets a serialization-based
		// deep copy, so setting dates on one message leaves the others untouched.
		ReportingMessageDTO baseMessage = new ReportingMessageDTO();
		baseMessage.setAgreementNumber( reportData.getAgreementId() );
		// The messages carry only the selected statements, matching the duplicate tracking above.
		baseMessage.setStatementKinds( reportData.getSelectedStatements() );
		// The month-end flag is true only for MONTHLY requests.
		baseMessage.setMonthEnd( reportData.getReportType().equals( ReportType.MONTHLY ) );
		
		for ( ReportDatesDTO reportDate : reportDates )
		{			
			ReportingMessageDTO reportMessage = (ReportingMessageDTO) SerializationUtils.clone(baseMessage);
			reportMessage.setStartDate( reportDate.getStartDate() );
			reportMessage.setEndDate( reportDate.getEndDate() );
			reportMessage.setLastRunDate( reportDate.getLastRunDate() );
			
			try 
			{
				// A JAXB failure stops the loop, so messages for earlier periods in this call have
				// already been sent.
				messageHelper.sendReportMessage( reportMessage );
			} 
			catch (JAXBException e) 
			{
				SystemException sys = new SystemException( "Could not send report message", 0, 0 );
				sys.initCause( e );
				throw sys;
			}
		}
	}

	/**
	 * Returns the current account role for an agreement
	 * @param agreement
	 * @return
	 */
	private ObjectReference getCurrentAccount( AgreementVO agreement )
	{
		List<ObjectReference> references = getRoleReferenceOfKind( agreement, RoleKindEnumeration.CURRENTACCOUNT );
		
		if ( references != null && references.size() > 0 )
		{
			return references.get(0);
		}
		return null;
	}

	/**
	 * Returns the posted dates of the payment entries on the account within the period.
	 */
	private List<Date> getSettlementDates( long accountOID,  Date start, Date end )
	{
		// Posted dates are collected in entry order; null entries and entries without a posted
		// date are skipped, and a null entry list gives an empty list.
		List<Date> ret = new ArrayList<Date>();
		
		ApplicationContext appContext = new ApplicationContext();
		ObjectReference ref = new ObjectReference();
		ref.setObjectOid(accountOID);
		
		// The payment-type filter from the account manager limits the entries to payments.
		ArrayList<AccountEntryVO> accountEntries = accountManager.getAccountEntries( appContext, ref, start, end, accountManager.getPaymentTypes() );
		
		if ( accountEntries != null )
		{
			for ( AccountEntryVO entry : accountEntries )
			{
				if ( entry != null )
				{
				   if ( entry.getPostedDate() != null )
				   {
					   ret.add( entry.getPostedDate() );
				   }
				}
			}
		}
		
		return ret;
		
	}
	
	/**
	 * Moves the period start to the latest payment posted between the current start and the last
	 * run date, if any is strictly later. Example: with payments posted after the start on the 3rd
	 * and the 10th, the start becomes the 10th payment. The DTO is changed in place.
	 */
	private void determineStartDate( long accountOID, ReportDatesDTO reportDate )
	{
		Date ret = reportDate.getStartDate();
		
		List<Date> payments = getSettlementDates(accountOID, reportDate.getStartDate(), reportDate.getLastRunDate());
		if ( payments != null )
		{
			for ( Date payment : payments )
			{
				if ( payment.after( ret ) )
				{
					ret = payment;
				}
			}
		}
		reportDate.setStartDate( ret );
	}
	
	/**
	 * Adds amount units of the Calendar field type to a copy of the date; the input Date is not
	 * changed.
	 */
	private Date addTime( Date date, int type, int amount )
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime( date );
		cal.add( type , amount );
		return cal.getTime();
	}

    /**
     * Collects the role player references of the given role kind in role order. Returns null when
     * the agreement is null, when it has no roles of that kind or when the kind is unknown to the
     * agreement.
     */
    private List<ObjectReference> getRoleReferenceOfKind( AgreementVO agreement, RoleKindEnumeration roleKind )
    {
        List<ObjectReference> ret = null;
        
        if ( agreement == null )
        {
            return null;
        }
        
        try 
        {
            AgreementRoleVO[] roles = agreement.getRolesOfKind( roleKind.getValue() );
            if ( roles.length > 0 )
            {
                ret = new ArrayList<ObjectReference>();
                for ( AgreementRoleVO role : roles )
                {
                    ret.add( role.getRolePlayerRef() );
                }
            }
        } 
        catch (KindNotFoundException e) 
        {
            // NO OP 
        }
        
        return ret;
    }

    
    /**
     * Returns the agreement this agreement pays to, if it has exactly one active pays to role.
     * @param agreementVO
     * @return
     * @throws KindNotFoundException
     * @throws CommunicationException
     */
    private AgreementVO getPaysToAgreementVO( AgreementVO agreementVO ) throws KindNotFoundException, CommunicationException
    {
        AgreementRoleVO[] roles = agreementVO.getRolesOfKind( RoleKindEnumeration.PAYSTO.getValue() );
        
        if ( roles.length != 1 )
        {
            return null;
        }
        else
        {
            AgreementRoleVO role = roles[0];
            
            Date endDate = role.getEndDate();
            Date today = new Date( System.currentTimeMillis() );
           
            if ( endDate == null || endDate.after(today) )
            {
                if ( role.getRolePlayerRef() != null )
                {
                    long agreementNumber = role.getRolePlayerRef().getObjectOid();
                    
                    AgreementVO paysTo = getAgreementVO( agreementNumber );

                    return paysTo;
                }                
            }
        }
        
        return null;
    }

	@Override
	public ElectronicDocumentEntity findElectronicDocumentForContentId( long contentOid )
	{
		return electronicDocumentManager.findElectronicDocumentByContentId(contentOid);
	}

	@Override
	public ElectronicDocumentEntity findElectronicDocumentForOid( long oid )
	{
		return electronicDocumentManager.findElectronicDocumentByOid(oid);
	}


       /**
        * For organisations in production, returns true outside the evening window from 17:30 to
        * 23:59:59.999 on the day of currentDate. Example: 14:00 gives true, 18:00 gives false.
        * Non-organisations, non-production environments, production-support users and null inputs
        * always give false.
        */
       @Override
       public boolean isTimeRestrictionInEffect( Date currentDate, ReportMaintenanceDTO reportData, ISessionUserProfile userProfile)
       {
                if ( reportData == null || currentDate == null )
                {
                        return false;
                }
                
                if ( reportData.isOrganisation() )
                {
                        // Check that we are in production - don't apply restriction in other environments
                	HelpersParameterFactory helpFac = HelpersParameterFactory.getInstance();
            		// The production flag comes from configuration and is unboxed directly.
            		boolean isProd = (Boolean)helpFac.getParameter(HelperConfigParameterTypes.IS_PRODUCTION, Boolean.class);			

            		if ( !isProd )
            		{
            			logger.info("Override time restrictions as this is not a PROD environment");
            			return false;
            		}
                        
                        // Check if user is production support
                        if (userProfile != null)
                        {
                            if (userProfile.isUserProductionSupport())
                            {
                                logger.info("Override time restrictions as the current user is production support");
                        	return false;
                            }
                        }

                        Calendar cal = Calendar.getInstance();
                        cal.setTime( currentDate );
                        // Sets the window start on the same calendar day as currentDate.
                        cal.set( cal.get( Calendar.YEAR ), cal.get(Calendar.MONTH),  cal.get( Calendar.DAY_OF_MONTH ), 17, 30, 0 );
                        Date start = cal.getTime();

                        cal.set( cal.get( Calendar.YEAR ), cal.get(Calendar.MONTH),  cal.get( Calendar.DAY_OF_MONTH ), 23, 59, 59 );
                        // Millisecond 999 makes the end inclusive of the whole last second.
                        cal.set(Calendar.MILLISECOND, 999);
                        Date end = cal.getTime();
                        
                        return currentDate.before( start ) || currentDate.after( end );
                }
                return false;
        }


	/**
	 * Reads the profile of the user in session; an invalid user id becomes DataNotFoundException
	 * and a missing session user becomes CommunicationException.
	 */
	@Override
	public List<Long> getServicedAndManagedByAdvisorList()
		throws DataNotFoundException
	{
		try
		{
			ISessionUserProfile userprofile = securityManagement.getUserInSession( null );
			return userprofile.getServicedOrManagedAgreementList();
		}
        	catch(InvalidUserIdException e)
                {
                    throw new DataNotFoundException("Invalid User id for logged in user", e);
                }
        	catch(UserIdNotInSessionException ue)
                {
                    throw new CommunicationException("UserIdNotInSessionException", ue);
                }
	}

	/**
	 * Same session lookup and exception mapping as the serviced-and-managed list.
	 */
	@Override
	public Collection<SessionUserHierarchyNodeDTO> getHierarchicalNodeAccessListForLoggedinUser()
		throws DataNotFoundException
	{
		try
		{
			ISessionUserProfile userprofile = securityManagement.getUserInSession( null );
			return userprofile.getHierarchicalNodeAccessList();
		}
        	catch(InvalidUserIdException e)
                {
                    throw new DataNotFoundException("Invalid User id for logged in user", e);
                }
        	catch(UserIdNotInSessionException ue)
                {
                    throw new CommunicationException("UserIdNotInSessionException", ue);
                }
	}

	/**
	 * Keeps only BRANCH and UNIT nodes from the user's hierarchy access list and resolves their
	 * names. Returns an empty list when there are no nodes or none of those types; throws
	 * DataNotFoundException when names are missing for a non-empty id list.
	 */
	@Override
	public List<BranchOrUnitDTO> getBranchOrUnitMangedByLoggedUser()throws DataNotFoundException
	{
		List<BranchOrUnitDTO> ret   =  new ArrayList<BranchOrUnitDTO>();  
	    List<Long> partyIds = new ArrayList<Long>();
	    
		    Collection<SessionUserHierarchyNodeDTO>  hiearchicalNodeAccessList = this.getHierarchicalNodeAccessListForLoggedinUser();
		if ( hiearchicalNodeAccessList == null || hiearchicalNodeAccessList.size() == 0 ) return ret;
		else
		{
			Iterator<SessionUserHierarchyNodeDTO> iter  = hiearchicalNodeAccessList.iterator();
			SessionUserHierarchyNodeDTO node = null ; 
			 while(iter.hasNext())
		        {
		        	 node = (SessionUserHierarchyNodeDTO) iter.next();
		        	 if( node.getOrganisationType() == OrganisationType.BRANCH
		        		 || node.getOrganisationType() == OrganisationType.UNIT)
		        	 {
		        		 partyIds.add(node.getPartyOid());
		        	 }
		        	 
		        }
		}
		if (partyIds.size() == 0) return ret;
		else
		{
			List<IPartyNameAndIdFLO> partyNameAndIdFlos = partyEntityManager.findPartyNamesForIds(partyIds);
			if (partyNameAndIdFlos!= null && partyNameAndIdFlos.size()!= 0)
			{
				 for (IPartyNameAndIdFLO flo : partyNameAndIdFlos )
				 {
					// Any type other than the branch type is labelled UNIT.
					BranchOrUnitDTO.Type type = (flo.getType() == OrganisationType.BRANCH.getType()) 
							              ? BranchOrUnitDTO.Type.BRANCH :  BranchOrUnitDTO.Type.UNIT; 
					BranchOrUnitDTO branchOrUnitDTO = new BranchOrUnitDTO(type, flo.getName(), flo.getOid());
					ret.add(branchOrUnitDTO);
				 }
			}
			else
			{
				throw new DataNotFoundException("Severe Error ! Party Names for Ids not found");
			}
		}
		return ret;
	}

	/**
	 * Delegates to the request enquiry controller for the period choices.
	 */
	@Override
	public List<RequestEnquiryPeriodDTO> getPeriodList()
	{
		
		return enquiryGuiController.getPeriodList();
	}

	@Override
	public List<ResultPartyDTO> findPartyWithUacfID( String uacfID) throws CommunicationException, DataNotFoundException
	{
		return partyManagement.findPartyWithUacfID( uacfID);
	
	}

	@Override
	public ResultAgreementDTO findAgreementWithSRSAgreementNr( long srsAgreementNr ) throws DataNotFoundException, CommunicationException {	
		return agreementManagement.findAgreementWithSRSAgreementNr( srsAgreementNr );
	}

	/**
	 * @param agreementNo the Agreement No for which we are trying to find the hierarchy users
	 */
	@Override
	public  List<HierarchyUsersEmailDTO> getHiearchyUsersForAdvisor(long agreementNo)
	    throws DataNotFoundException, InconsistentDataException
	{
		List<HierarchyUsersEmailDTO> hierarchyUsers = new ArrayList<HierarchyUsersEmailDTO>();
		String partyName = null;
		String roleName = null;
		String secureEmail = null;
		
		PartyNameAndIDFLO partyFlO = partyEntityManager.findPartyUsingAgreementNo(agreementNo);
		// The advisor's party must exist, because its name and OID are read without a null check.
		hierarchyUsers.add(new HierarchyUsersEmailDTO(partyFlO.getName(), RoleNameType.ADVISOR.getDesc(), partyManagement.getSecureEmailAddressForPartyOid(partyFlO.getOid())));
		
		 Collection<AgreementRoleDTO> agmtRoles = null;
	     boolean bcExists = false;
	    agmtRoles = 
	    	agreementManagement.getAgreementRoleDTOForAgreement( agreementNo, RoleKindType.ISSERVICEDBY );

	    // Is-serviced-by wins; is-managed-by is only queried when the first lookup returns
	    // nothing.
	    if ((agmtRoles != null) && (!agmtRoles.isEmpty())) {
	        bcExists = true;
	    } else {
	        logger.info("No Is Serviced By Role found for agreement+" + agreementNo);
		    agmtRoles = agreementManagement.getAgreementRoleDTOForAgreement(
		            agreementNo, RoleKindType.ISMANAGEDBY);
		    if ((agmtRoles != null) && (!agmtRoles.isEmpty())) {
		        bcExists = true;
		    } else {
		        logger.info("No Is Managed By Role found for agreement+" + agreementNo);
		    }
	    }
	    
	    if ( bcExists ) {
		 Iterator<AgreementRoleDTO> iter = agmtRoles.iterator();
		 // Only the first role is used when several are returned.
		 AgreementRoleDTO agmtRole = iter.next();
		 long rolePlayerAgmtId = agmtRole.getRolePlayerID();
		 PartyNameAndIDFLO servicedByPartyFLO = partyEntityManager.findPartyUsingAgreementNo(rolePlayerAgmtId);
		 hierarchyUsers.add(new HierarchyUsersEmailDTO(servicedByPartyFLO.getName(), RoleNameType.BROKER_CONSULTANT.getDesc(), partyManagement.getSecureEmailAddressForPartyOid(servicedByPartyFLO.getOid())));
	    }
		  
		// assumption: Is a party of Branch role is enforced
		ResultPartyDTO partyDTO = agreementManagement.getBranchForAgreement( agreementNo );
		RoleNameType roleNameType = null;
		 if(SRSType.UNIT == partyDTO.getTypeOid())
			 roleNameType = RoleNameType.UNIT_MANAGER;
		 else if (SRSType.BRANCH == partyDTO.getTypeOid())
			 roleNameType = RoleNameType.BRANCH_MANAGER;
		
		 ResultPartyDTO mgrPartyDTO = null;
		 try{
		 // A missing manager is allowed and simply leaves no entry.
		 mgrPartyDTO = partyManagement.findHierarchyNodeManager( partyDTO.getPartyOid(),partyDTO.getTypeOid() );
		 } catch(DataNotFoundException e){
			 /**
			  * Manager is optional
			  */
		 }
		 
		 ResultPartyDTO secretaryDTO = null;
		 try
		 {
		 secretaryDTO = partyManagement.findHierarchyNodeSecretary( partyDTO.getPartyOid(),
				 			   partyDTO.getTypeOid() );
		 }
		 catch (DataNotFoundException e)
		 {
			 // Secretary is optional
		 }
		 
		 // The role label comes from the node's organisation type combined with the is-run-by
		 // relation for managers and is-administered-by for secretaries.
		 if ( mgrPartyDTO != null )			 
			 hierarchyUsers.add(new HierarchyUsersEmailDTO(mgrPartyDTO.getName(), RoleNameType.getRoleNameTypeForOrgType_roleType(
			 OrganisationType.getOrganisationType(partyDTO.getTypeOid()), SRSType.ISRUNBY).getDesc(), partyManagement.getSecureEmailAddressForPartyOid(mgrPartyDTO.getPartyOid())));
		 if ( secretaryDTO != null )
			 hierarchyUsers.add(new HierarchyUsersEmailDTO(secretaryDTO.getName(), RoleNameType.getRoleNameTypeForOrgType_roleType(
					 OrganisationType.getOrganisationType(partyDTO.getTypeOid()), SRSType.ISADMINISTEREDBY).getDesc(), partyManagement.getSecureEmailAddressForPartyOid(secretaryDTO.getPartyOid())));
		 
		 // Starts the upward walk from the agreement's own branch or unit node.
		 this.getParent(partyDTO.getPartyOid(), hierarchyUsers);
		 
		return hierarchyUsers;
		
	}
	
	
	/**
	 * Recursively climbs the is-part-of hierarchy, adding each parent node's manager and
	 * secretary. It stops when the party has no active parent, when the parent cannot be found or
	 * when the parent is a company, so the company level adds no entries. With several parents the
	 * first is used after a warning.
	 */
	private  void getParent(long partyOid, List<HierarchyUsersEmailDTO> hierarchyUsers)
		throws DataNotFoundException 
	{
		List<PartyRoleRolePlayerFLO> list = partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(
				partyOid, PartyRoleType.ISPARTOF.getType(), true);
		
		if(list.size() == 0){
			return;
		}	

		if(list.size() > 1) 
		{
			logger.warn("Retrieved more than one parent node for partyOid " + partyOid + ", children.size " + list.size());
		}
		long contextId = list.get(0).getContextId();

		ResultPartyDTO partyDTO = partyManagement.findPartyWithObjectOid(contextId);
		if (partyDTO != null && (OrganisationType.COMPANY.getType() != partyDTO.getTypeOid()))
		{
			ResultPartyDTO mgrPartyDTO = null;
			 try{
			 mgrPartyDTO = partyManagement.findHierarchyNodeManager( partyDTO.getPartyOid(),partyDTO.getTypeOid() );
			 }catch(DataNotFoundException e){
				 /**
				  * Manager is optional
				  */
			 }
			 
			 ResultPartyDTO secretaryDTO = null;
			 try{
			 secretaryDTO = partyManagement.findHierarchyNodeSecretary( partyDTO.getPartyOid(),partyDTO.getTypeOid() );
			 }catch (DataNotFoundException e){
			 /**
			  * Secretary is optional
			  */
			 }
			 
			 if ( mgrPartyDTO != null )
				 hierarchyUsers.add(new HierarchyUsersEmailDTO(mgrPartyDTO.getName(), RoleNameType.getRoleNameTypeForOrgType_roleType(
						 OrganisationType.getOrganisationType(partyDTO.getTypeOid()), SRSType.ISRUNBY).getDesc(), partyManagement.getSecureEmailAddressForPartyOid(mgrPartyDTO.getPartyOid())));
			 else{
				 logger.info("Node Manager not found, party oid :" + partyDTO.getPartyOid());
			 }
			 if ( secretaryDTO != null )
				 hierarchyUsers.add(new HierarchyUsersEmailDTO(secretaryDTO.getName(), RoleNameType.getRoleNameTypeForOrgType_roleType(
						 OrganisationType.getOrganisationType(partyDTO.getTypeOid()), SRSType.ISADMINISTEREDBY).getDesc(), partyManagement.getSecureEmailAddressForPartyOid(secretaryDTO.getPartyOid())));
			 else{
				 logger.info("Node Secretary not found, party oid :" + partyDTO.getPartyOid());
			 }
			// Recurses with the parent's id, so depth equals the number of hierarchy levels below
			// the company.
			getParent(contextId, hierarchyUsers);
		}


	}
	
	@Override
	public URI retreiveDocumentFromSBI(ISessionUserProfile userProfile, Long docId, SBIDocumentType docType)
		throws CommunicationException, DataNotFoundException 
	{
		// Without a profile the request is made under the literal user id "UNKNOWN".
		String uacfId = (userProfile != null) ? userProfile.getUacfId() : "UNKNOWN";
		
		URI retURI = sbiDocumentLocationManagement.retrieveDocument(docType, uacfId, docId);
		return retURI;
	}

	/**
	 * Runs the single-agreement status query for each number and concatenates the results in list
	 * order, with the per-query cap applied to each agreement separately.
	 */
	@Override
	public List<ReportingStatusEntity> getReportingStatusByAgreementNumbers(List<Long> agreementNumbers, ReportingStatusSearchDTO searchCriteria) {
		List<ReportingStatusEntity> res = new ArrayList<ReportingStatusEntity>();
		for (Long agmtNo : agreementNumbers) {
			res.addAll(getReportingStatusByAgreementNumber(agmtNo, searchCriteria));
		}
		return res;
	}

	/**
	 * History counterpart of the status aggregation, with the same ordering and per-agreement cap.
	 */
	@Override
	public List<ReportingHistoryFLO> getReportingHistoryByAgreementNumbers(List<Long> agreementNumbers, ReportingStatusSearchDTO searchCriteria) {
		List<ReportingHistoryFLO> res = new ArrayList<ReportingHistoryFLO>();
		for (Long agmtNo : agreementNumbers) {
			res.addAll(getReportingHistoryByAgreementNumber(agmtNo, searchCriteria));
		}
		return res;
	}

	/**
	 * Builds document search results from reporting status, reporting history or both, split at a
	 * configured history date, then sorts them newest first. Status results are built before
	 * history because the history search changes the start and end on the same criteria object.
	 * Timings for each step are logged at the end.
	 */
	@Override
	public List<DocSearchResultDTO> doSearchForDocuments(InfoSlipDocumentDTO infoSlipDocumentDTO) throws DataNotFoundException {
        long startTime = System.currentTimeMillis();
        Map<String,Long> stepMap = new LinkedHashMap<String, Long>();
        stepMap.put("Start",startTime);
		ReportingStatusSearchDTO searchCritera = new ReportingStatusSearchDTO();
		searchCritera.setFetchAllEagerly( true );
		searchCritera.setStart(infoSlipDocumentDTO.getStartDate());
		searchCritera.setEnd(infoSlipDocumentDTO.getEndDate());
		searchCritera.setMaxResults( DEFAULT_MAX_RESULT );
		Date originalStart = infoSlipDocumentDTO.getStartDate();
		Date originalEnd = infoSlipDocumentDTO.getEndDate();
		searchCritera.setOnlyProducedStatements( true );
		// Statements up to this date live in the history store; later ones are found through the
		// status search.
		Date includeHistoryDate = (Date) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.INCLUDE_REPORTHISTORY_FROMDATE, Date.class);
		// Example with history date H: start H-10 and end H+5 gives a status search over H+1 to
		// H+5 and a history search over H-10 to H. Start H-10 and end H gives history only, and a
		// start on or after H gives status only.
		boolean includeHistory = Boolean.FALSE;
		boolean excludeRepStatusSearch = Boolean.FALSE;
		// The configured history date splits the search. If the start is before it and the end
		// after it, the status search runs from the day after the split and history covers the
		// earlier part. If the start is before it and the end is on or before it, only history is
		// searched. If the start is on or after it, only the status search runs.
		if (DateUtil.getInstance().compareDatePart(infoSlipDocumentDTO.getStartDate(), includeHistoryDate) < 0 && DateUtil.getInstance().compareDatePart(includeHistoryDate, infoSlipDocumentDTO.getEndDate()) < 0) {
			includeHistory = Boolean.TRUE;
			searchCritera.setStart(DateUtil.getInstance().addDays(includeHistoryDate, 1));
		} else if (DateUtil.getInstance().compareDatePart(infoSlipDocumentDTO.getStartDate(), includeHistoryDate) < 0 && DateUtil.getInstance().compareDatePart(includeHistoryDate, infoSlipDocumentDTO.getEndDate()) >= 0) {
			includeHistory = Boolean.TRUE;
			excludeRepStatusSearch = Boolean.TRUE;
		}
		
		List<DocSearchResultDTO> returnList = new ArrayList<DocSearchResultDTO>();
		List<ReportingStatusEntity> resList = new ArrayList<ReportingStatusEntity>();
		List<ReportingHistoryFLO> historyList = new ArrayList<ReportingHistoryFLO>();
		boolean viewCommOnly = infoSlipDocumentDTO.isViewCommissionOnly();

		// Commission-only views narrow both searches to the commission statement kind.
		if (viewCommOnly) {
			searchCritera.setStatementKind(StatementKindType.COMMISSION.getKind());
		}
		
		ChoiceOfSearchEnum choice = infoSlipDocumentDTO.getSelectedUserChoiceOfSearch();
        stepMap.put("Initialise variables",System.currentTimeMillis());
		if (!excludeRepStatusSearch) {
			switch (choice) {
			case SELECTED_ADVISOR:
				resList.clear();
				resList.addAll(getReportingStatusByAgreementNumber(infoSlipDocumentDTO.getSelectedAdvisor(), searchCritera));
				break;
			case ALL_SERVICED_ADVISOR:
				resList.clear();
				resList.addAll(getReportingStatusByAgreementNumbers(infoSlipDocumentDTO.getServicedAdvisorsList(), searchCritera));
				break;
			case BRANCH_OR_UNITNAME:
				resList.clear();
				resList.addAll(getReportingStatusByBranch(infoSlipDocumentDTO.getSelectedBranchOrUnit(), searchCritera));
				break;
			}
	        stepMap.put("Reporting Entity Search",System.currentTimeMillis());
			returnList.clear();
			returnList.addAll(populateDocSearchResultDTOFromReportStatus(resList));
	        stepMap.put("Reporting Entity Conversion",System.currentTimeMillis());
		}
		if (includeHistory) {
			searchCritera.setStart(originalStart);
			// The history end is cut to the history date only when the original end lies after it;
			// otherwise the original end stays.
			if (DateUtil.getInstance().compareDatePart(includeHistoryDate, originalEnd) < 0) {
				searchCritera.setEnd(includeHistoryDate);
			}
			switch (choice) {
			case SELECTED_ADVISOR:
				historyList.clear();
				historyList.addAll(getReportingHistoryByAgreementNumber(infoSlipDocumentDTO.getSelectedAdvisor(), searchCritera));
				break;
			case ALL_SERVICED_ADVISOR:
				historyList.clear();
				historyList.addAll(getReportingHistoryByAgreementNumbers(infoSlipDocumentDTO.getServicedAdvisorsList(), searchCritera));
				break;
			case BRANCH_OR_UNITNAME:
				historyList.clear();
				historyList.addAll(getReportingHistoryByBranch(infoSlipDocumentDTO.getSelectedBranchOrUnit(), searchCritera));
				break;
			}
			// History rows are appended after status rows, before the sort.
			returnList.addAll(populateDocSearchResultDTOFromReportHistory(historyList));
		}
        stepMap.put("Retrieve history",System.currentTimeMillis());
		// Compares by date part only, newest first. Collections.sort is stable, so for the same
		// day status rows keep their place ahead of history rows.
		Collections.sort(returnList, new Comparator<DocSearchResultDTO>() {
			@Override
			public int compare(DocSearchResultDTO o1, DocSearchResultDTO o2) {
				if (DateUtil.getInstance().compareDatePart(o1.getStatementDate(), o2.getStatementDate()) ==  0) {
					return 0;
				} else if (DateUtil.getInstance().compareDatePart(o1.getStatementDate(), o2.getStatementDate()) < 0) {
					return 1;
				} else {
					return -1;
				}
			}
		});

        stepMap.put("Sort",System.currentTimeMillis());

	    // Each logged figure is the milliseconds since the previous step; LinkedHashMap keeps the
	    // steps in insertion order. "Retrieve history" is recorded even when no history search
	    // ran.
	    StringBuilder build = new StringBuilder();
        long t = startTime;
	    for ( String s : stepMap.keySet())
    {
            build   .append( String.format("%-50s",s))
            .append(": ")
            .append(stepMap.get(s)-t)
            .append("\n");
            t = stepMap.get(s);
		}
        logger.info("Time to find and store document reply = "+(System.currentTimeMillis()-startTime)+" milliseconds.\n"+build.toString());

		
		return returnList;
	}

	/**
	 * Gathers every agreement linked to the node and runs the status aggregation over them; a node
	 * without agreements gives an empty list without querying.
	 */
	private List<ReportingStatusEntity> getReportingStatusByBranch(BranchOrUnitDTO selectedBranchOrUnit, ReportingStatusSearchDTO searchCritera) {
		List<ReportingStatusEntity> list = new ArrayList<ReportingStatusEntity>();
		List<Long> agmtList = new ArrayList<Long>();
		Collection<SimpleAgreementDetailDTO> coll = partyManagement.findAllAgreementsLinkedToHierarchyNodeMore(selectedBranchOrUnit.getId(), null, null);
		if (coll != null && coll.size() != 0) {
			for (SimpleAgreementDetailDTO saDTO : coll) {
				agmtList.add(saDTO.getAgreementNumber());
			}
		} else return list;
		list.clear();
		list.addAll(getReportingStatusByAgreementNumbers(agmtList, searchCritera));
		return list;
	}
	
	/**
	 * Same agreement gathering as the status variant, feeding the history aggregation.
	 */
	private List<ReportingHistoryFLO> getReportingHistoryByBranch(BranchOrUnitDTO selectedBranchOrUnit, ReportingStatusSearchDTO searchCritera) {
		List<ReportingHistoryFLO> list = new ArrayList<ReportingHistoryFLO>();
		List<Long> agmtList = new ArrayList<Long>();
		Collection<SimpleAgreementDetailDTO> coll = partyManagement.findAllAgreementsLinkedToHierarchyNodeMore(selectedBranchOrUnit.getId(), null, null);
		if (coll != null && coll.size() != 0) {
			for (SimpleAgreementDetailDTO saDTO : coll) {
				agmtList.add(saDTO.getAgreementNumber());
			}
		} else return list;
		list.clear();
		list.addAll(getReportingHistoryByAgreementNumbers(agmtList, searchCritera));
		return list;
	}

	/**
	 * Uses the same rule as the status query: a negative statement kind means all kinds. The
	 * results are copied into a new list.
	 */
	@Override
	public List<ReportingHistoryFLO> getReportingHistoryByAgreementNumber(long agreementNumber, ReportingStatusSearchDTO searchCriteria) {
		List<ReportingHistoryFLO> ret = new ArrayList<ReportingHistoryFLO>();
		
		int statementKind = searchCriteria.getStatementKind();
		if ( statementKind >= 0 ) {
			ret.addAll(statusManager.findReportingHistoryByAgreementNumberAndStatementKind(agreementNumber, statementKind, searchCriteria));
		} else {
			ret.addAll(statusManager.findReportingHistoryByAgreementNumber(agreementNumber, searchCriteria));			
		}
		
		if ( ret == null ) {
			ret = Collections.EMPTY_LIST;
		}
		return ret;
	}

	/**
	 * Every history row becomes a result with the advisor's name looked up per row; the row's
	 * external id is stored as the ECS id and no reply check applies.
	 */
	private List<DocSearchResultDTO> populateDocSearchResultDTOFromReportHistory(List<ReportingHistoryFLO> resList) throws DataNotFoundException {
		List<DocSearchResultDTO> docList = new ArrayList<DocSearchResultDTO>();
		for (ReportingHistoryFLO flo : resList) {
			long agmtNo = flo.getAgreementId();
			IPartyNameAgreementFLO nameFlo = partyManagement.findPartyNameForAgreement(agmtNo);
			Date statementDt = flo.getStatementDate();
			DocSearchResultDTO docSearchResultDTO = new DocSearchResultDTO();
			docSearchResultDTO.setAgreementNo(agmtNo);
			docSearchResultDTO.setAdvisorFullName(nameFlo.getName());
			docSearchResultDTO.setStatementDate(statementDt);
			docSearchResultDTO.setStatementType(flo.getStatementKind());
			docSearchResultDTO.setEcsId(flo.getExternalId());
			docList.add(docSearchResultDTO);
		}
		return docList;
	}
	
	/**
	 * Converts status rows to results with the advisor's name. Commission rows without any reply
	 * are dropped, and their infoslip and ECS ids come from the replies; when several replies
	 * share a type the last one wins. Other statement kinds are listed without document ids.
	 */
	private List<DocSearchResultDTO> populateDocSearchResultDTOFromReportStatus(List<ReportingStatusEntity> resList) throws DataNotFoundException {
		List<DocSearchResultDTO> docList = new ArrayList<DocSearchResultDTO>();
		Map<Long, IPartyNameAgreementFLO> partyNameMap = new HashMap<Long, IPartyNameAgreementFLO>();
		for (ReportingStatusEntity entity : resList) {
			long agmtNo = entity.getAgreementNumber();
			IPartyNameAgreementFLO nameFlo = null;
			nameFlo = partyNameMap.get(agmtNo);
			if (nameFlo == null) {
				nameFlo = partyManagement.findPartyNameForAgreement(agmtNo);
			}
			Date statementDt = entity.getSystemDate();
			int statementKind = entity.getStatementKind();
			boolean checkReportReply = statementKind == StatementKindType.COMMISSION.getKind();
			DocSearchResultDTO docSearchResultDTO = new DocSearchResultDTO();
			docSearchResultDTO.setAgreementNo(agmtNo);
			docSearchResultDTO.setAdvisorFullName(nameFlo.getName());
			docSearchResultDTO.setStatementDate(statementDt);
			// The stored integer kind is mapped back to its statement kind type.
			docSearchResultDTO.setStatementType(StatementKindType.getStatementKindTypeForKind(entity.getStatementKind()));
			List<ReportingReplyEntity> repList = entity.getReplyList();
			if (checkReportReply) {
				// Commission statements are only listed once a reply has been received
				if (repList == null || repList.size() == 0) {
					continue;
				}
				for (ReportingReplyEntity rep : repList) {
					if (rep.getDocumentType() == SBIDocumentType.INFOSLIP_DOCUMENT) {
						docSearchResultDTO.setInfoslipId(rep.getExternalId());
					}
					if (rep.getDocumentType() == SBIDocumentType.ECS_DOCUMENT) {
						docSearchResultDTO.setEcsId(rep.getExternalId());
					}
				}
			}
			docList.add(docSearchResultDTO);
		}
		
		return docList;
	}
		
}
