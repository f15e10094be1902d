/*
 * Exchanges intermediary agreement data with an external FSP and representative register service
 * as XML messages on broadcast queues. Outbound, it builds a standing order of FSP licence numbers
 * with their representatives' ID numbers, requests delta publications, and sends per-agreement rep
 * registration requests; each registration is stored so a repeat is only sent when its XML
 * differs. Inbound, delta messages update batch tallies, flag earlier logged errors, and raise
 * system GUI requests that change FAIS licence categories and status, while registration responses
 * update the stored message rows. Failures are mailed and written to an error log table that
 * submitAstuteDeltaRetries later rebroadcasts. Steps marked REQUIRES_NEW are called through the
 * injected astuteIntegrationController, and a static map lets only one licence update per
 * agreement number run at a time.
 */
package za.co.garvevan.business.broadcast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.hierarchy.HierarchyBroadcastHelper;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.domain.PartyReferenceLocal;
import za.co.garvevan.domain.PartyReferenceLocalHome;
import za.co.garvevan.dto.agreement.AgreementContextDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainFAISLicenseDTO;
import za.co.garvevan.dto.agreement.maintainagreement.WorkflowDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.broadcast.BroadcastException;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.integration.common.DatagramMessengerLocal;
import za.co.garvevan.integration.common.DatagramMessengerLocalHome;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.LibertyFAISLicenseMapping;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.broadcast.AstuteLDAPBroadCastEnum;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyRegistrationType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocal;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocalHome;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.persistence.agreement.AgreementDetailFLO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.NonTiedAgmtWithBelongsToAndStatusFLO;
import za.co.garvevan.persistence.flows.PartyOIDAndAgreementNumberFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyAgmtIdAndFAISNumberFLO;
import za.co.garvevan.persistence.rating.AstuteUpdatesLogEntityManager;
import za.co.garvevan.persistence.rating.IAstuteUpdatesLogEntityManger;
import za.co.garvevan.persistence.rating.entity.AstuteUpdatesLogEntity;
import za.co.garvevan.persistence.srs.IAstuteBatchesEntityManager;
import za.co.garvevan.persistence.srs.IFSBRegistrationMessagesEntityManager;
import za.co.garvevan.persistence.srs.IFSBRegistrationResponseManager;
import za.co.garvevan.persistence.srs.entity.AstuteBatchesEntity;
import za.co.garvevan.persistence.srs.entity.FSBRegistrationMessagesEntity;
import za.co.garvevan.persistence.srs.entity.FsbRegistrationResponse;
import za.co.garvevan.persistence.srs.flo.AstuteSubBatchTallyFLO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.JAXBUtil;
import za.co.garvevan.xml.astute.deltarequest.FSPRepRequest;
import za.co.garvevan.xml.astute.registration.request.RepresentativeType;
import za.co.garvevan.xml.astute.registration.request.Request;
import za.co.garvevan.xml.astute.registration.response.RegResponse;
import za.co.garvevan.xml.astute.reppublicationdelta.Category;
import za.co.garvevan.xml.astute.reppublicationdelta.FSPREPPublicationResponse;
import za.co.garvevan.xml.astute.reppublicationdelta.RepEntityType;
import za.co.garvevan.xml.astute.standingorder.FSPNumbers;

@Stateless
public class AstuteIntegrationController implements IAstuteIntegrationController{

	private static final Logger logger = Logger.getLogger(AstuteIntegrationController.class);

	// for FSB
	private static String LDAP_ASTUTE_CARRIER_CODE = "astute.carriercode";
	
	// for FSB
	private static String LDAP_ASTUTE_INTEGRATION_MAIL_TO = "astute.mail.to";
	
	// prefix for FSPs that could not be resolved to a licence number
	private static String ERROR_FSP = "ERROR_FSP";
	
	/**
	 * Used only to print category start dates in the change report mailed by
	 * updatePartyCategories, e.g. a date prints as "Mar 05 2015".
	 */
	private final SimpleDateFormat dteFormatter = new SimpleDateFormat("MMM dd yyyy");

	/**
	 * 1000*60*5 = 300000 ms, five minutes. updatePartyCategories waits in 5-second sleeps, so a
	 * thread gives up after about 60 failed attempts to take the agreement bookmark.
	 */
	private static final long MAX_THREAD_WAIT_TIME = 1000*60*5;
	
	@EJB
	protected IContextProxy contextProxy;
	
	@EJB
	protected IAgreementEntityManager agreementEntityManager;
	
	@EJB
	protected IPartyEntityManager partyEntityManager;
	
	@EJB
	protected IPartyManagement partyManagement;
	
	@EJB
	protected IAgreementManagement agreementManagement;

	@EJB
	protected IPartyXmlConverter partyXmlConverter;

	
	@EJB
	protected IGuiRequestManagement guiRequestManager;

	@EJB
	protected ISecurityManagement securitManagement;

	@EJB
	protected IRequestEnquiryManagement requestEnquiryManagementBean;
	
	@EJB
	protected PartyManagerHome partyManagerHome;

	@EJB
	protected IAstuteBatchesEntityManager astuteBatchesEntityManager;

	@EJB
	protected IFSBRegistrationMessagesEntityManager registrationMessagesEntityManager;

	@EJB
	protected IFSBRegistrationResponseManager registrationResponseManager;

	/**
	 * Reference to this bean's own business interface. Methods marked REQUIRES_NEW are called
	 * through it because the container only applies transaction attributes to calls that go
	 * through the proxy; a plain this-call would run in the caller's transaction.
	 */
	@EJB
	protected IAstuteIntegrationController astuteIntegrationController;

	@EJB
	protected PartyRegistrationBPOLocalHome partyRegistrationBPOLocalHome;

	@EJB
	PartyReferenceLocalHome partyReferenceLocalHome;

	@EJB 
	IAstuteUpdatesLogEntityManger errorLogEntityManager;

		
	/**
	 * Static, so it is shared by every instance of this stateless bean in the same class loader;
	 * key and value are both the agreement number currently being updated by
	 * updatePartyCategories.
	 */
	private static Map<Long,Long> agmtProcessingMap = Collections.synchronizedMap(new HashMap<Long,Long>());
	
	private MailHelper mailHelper = new MailHelper();
	
	/**
	 * The astuteName of the chosen constant is sent as the request data of a delta request, asking
	 * for either all publications or only the latest.
	 */
	public enum DeltasRequestType {
		ALL("All"),LATEST("Latest");

		private String astuteName;
		
		private DeltasRequestType(String astuteName){
			this.astuteName = astuteName;
		}

		public String getAstuteName() {
			return astuteName;
		}
	}



	/**
	 * Ranks agreement statuses for registerWithFSB: a lower statusOrdinal is preferred when
	 * choosing which of a party's agreements to register. RETIRED appears twice and the two
	 * entries differ only by the status reason text.
	 */
	enum AgreementStatusEnum {
		ACTIVE(AgreementStatusType.ACTIVE,1,""),
		RETIRED_ACTIVE(AgreementStatusType.RETIRED,2,"Retired Active"),
		CLOSED_TO_BN(AgreementStatusType.CLOSED_TO_BN,3,""),
		TERMINATED(AgreementStatusType.TERMINATED,4,""),
		DEATH(AgreementStatusType.DEATH,5,""),
		RETIRED_INACTIVE(AgreementStatusType.RETIRED,6,"Retired Inactive"),
		IN_PROGRESS(AgreementStatusType.IN_PROGRESS,7,"In Progress"),
		DECLINED(AgreementStatusType.DECLINED,8,"Declined");

		private AgreementStatusType agreementStatusType;
		private int statusOrdinal;
		private String statusReason;
		
		private AgreementStatusEnum(AgreementStatusType agreementStatusType, int statusOrdinal, String statusReason){
			this.agreementStatusType = agreementStatusType;
			this.statusOrdinal = statusOrdinal;
			this.statusReason  = statusReason;
		}
        
		

		public String getStatusReason() {
			return statusReason;
		}



		public AgreementStatusType getAgreementStatusType() {
			return agreementStatusType;
		}

		public int getStatusOrdinal() {
			return statusOrdinal;
		}

		/**
		 * Returns null when the type is null or matches no entry. A reason ending in "Retired
		 * Active" or "Retired Inactive" wins on the first loop pass whatever the type. Otherwise
		 * the first constant with an equal type is returned, so RETIRED with another reason gives
		 * RETIRED_ACTIVE, which is declared before RETIRED_INACTIVE.
		 */
		public static AgreementStatusEnum getStatusOrdinalForAgreementStatus(AgreementStatusType agreementStatusType, String statusReason){
			if (agreementStatusType != null){
				for (AgreementStatusEnum type:values()){
					if (statusReason.endsWith("Retired Active"))
						return RETIRED_ACTIVE;
					if (statusReason.endsWith("Retired Inactive"))
						return RETIRED_INACTIVE;
					if (type.getAgreementStatusType().equals(agreementStatusType))
						return type;
				}
			}
			return null;
		}		
	}
	
	/**
	 * Builds one FSPNumbers XML document listing each FSP licence number with the ID numbers of
	 * the rep agreements that belong to it, broadcasts it on the standing order queue, and then
	 * mails a summary of agreements that could not be placed.
	 */
	@Override
	public void sendStandingOrderToAstute(){
		// Agreements in any of these statuses are left out by the query below, so the list holds
		// only non-tied agreements in the remaining statuses.
		ArrayList<AgreementStatusType> exclusionStatuses = new ArrayList<AgreementStatusType>();
		exclusionStatuses.add(AgreementStatusType.IN_PROGRESS);
		exclusionStatuses.add(AgreementStatusType.BROKER_IN_PROGRESS);
		exclusionStatuses.add(AgreementStatusType.BROKER_TERMINATED);
		exclusionStatuses.add(AgreementStatusType.DEATH);
		exclusionStatuses.add(AgreementStatusType.DECLINED);
		exclusionStatuses.add(AgreementStatusType.FRANCHISE_IN_PROGRESS);
		exclusionStatuses.add(AgreementStatusType.RETIRED);
		exclusionStatuses.add(AgreementStatusType.TERMINATED);
		
		List<NonTiedAgmtWithBelongsToAndStatusFLO> nonTiedAgmts = agreementEntityManager.findAllNonTiedAgmtsWithBelongsTOAndStatus(exclusionStatuses, NonTiedAgmtWithBelongsToAndStatusFLO.class);
		
		List<Long> agmtNumbers = new ArrayList<Long>(nonTiedAgmts.size());
		HashMap<Long, NonTiedAgmtWithBelongsToAndStatusFLO> agmtMap = new HashMap<Long,NonTiedAgmtWithBelongsToAndStatusFLO>(nonTiedAgmts.size());
		HashMap<Long,FSPNumbers.FSPs.FSP> fspMap = new HashMap<Long, FSPNumbers.FSPs.FSP>();
		
		// setup
		for (NonTiedAgmtWithBelongsToAndStatusFLO flo : nonTiedAgmts){
			// agmtMap lets the party details loop find the belongs-to number and status of each
			// agreement by number.
			agmtNumbers.add(flo.getAgmtNumber());
			agmtMap.put(flo.getAgmtNumber(),flo);
		}
		
		// One query fetches the party ID, ID type and FAIS licence number for every agreement; an
		// agreement may come back more than once, which the agmtsMap check below handles.
		List<PartyAgmtIdAndFAISNumberFLO> partyDetails = partyEntityManager.findIDAndFAISDetailsForAgmtList(agmtNumbers, PartyAgmtIdAndFAISNumberFLO.class);
		
		FSPNumbers fspNumbers = new FSPNumbers();
		// The carrier code reference is made unique by the current time in milliseconds.
		fspNumbers.setCarrierCode(getAstuteCarrierCode("StandingOrder_"+System.currentTimeMillis()));
		FSPNumbers.FSPs fsps = new FSPNumbers.FSPs();
		
		fsps.setEnablePartialSAIDNumberSearch("Y");
		
		// fspList is the live list inside fsps, so adding or removing FSP elements here changes
		// what gets marshalled.
		List<FSPNumbers.FSPs.FSP> fspList = new ArrayList<FSPNumbers.FSPs.FSP>(partyDetails.size());
		fsps.setFsp(fspList);
		
		fspNumbers.setFSPs(fsps);
		
		//for invalid agmts
		List<NonTiedAgmtWithBelongsToAndStatusFLO> noBelongsToAndNotFSP = new ArrayList<NonTiedAgmtWithBelongsToAndStatusFLO>();
		// Rep agreements dropped because the party has no usable registration type or an ID number
		// shorter than 13 characters; listed in the mail at the end.
		List<NonTiedAgmtWithBelongsToAndStatusFLO> noIdNumbers = new ArrayList<NonTiedAgmtWithBelongsToAndStatusFLO>();
		// Tracks agreement numbers already handled; only the first party detail row of each
		// agreement is used.
		HashMap<Long, Long> agmtsMap = new HashMap<Long,Long>(partyDetails.size());
		// FSP agreements whose licence number is the empty string; they get no FSP element and are
		// listed in the mail.
		List<PartyAgmtIdAndFAISNumberFLO> noLicenceFSPs = new ArrayList<PartyAgmtIdAndFAISNumberFLO>();

		// Each row is either an FSP (licence number other than null or "REP") or a rep (null or
		// "REP"). fspMap is keyed by agreement number, so an FSP and the reps belonging to it meet
		// in the same element whatever order the rows arrive in.
		for (PartyAgmtIdAndFAISNumberFLO partyDetail:partyDetails){

			// ensure we only add one agmt number
			if (agmtsMap.get(partyDetail.getAgmtNumber()) == null){
				agmtsMap.put(partyDetail.getAgmtNumber(), partyDetail.getAgmtNumber());
			}else{
				// do not add agmt as we have already addded it
				continue;
			}

			NonTiedAgmtWithBelongsToAndStatusFLO agmtDetails = agmtMap.get(partyDetail.getAgmtNumber());
			// "REP" is compared after trimming and upper-casing, so " rep " also counts as a rep
			// licence.
			if (partyDetail.getFaisLicenceNumber() != null && !partyDetail.getFaisLicenceNumber().toUpperCase().trim().equals("REP")){
				if (partyDetail.getFaisLicenceNumber().equals(""))
					noLicenceFSPs.add(partyDetail);
				else{
					// An entry may already exist if a rep belonging to this agreement came first
					// and created a placeholder; that placeholder is reused and given the real
					// licence number below.
					FSPNumbers.FSPs.FSP fsp = fspMap.get(agmtDetails.getAgmtNumber());
					if (fsp == null){
						fsp = createNewJAXBFSP(partyDetail.getFaisLicenceNumber());
						fspMap.put(partyDetail.getAgmtNumber(), fsp);
						fspList.add(fsp);
					}else{
						// Replaces the ERROR_FSP placeholder reference with the real licence.
						// Example: rep of agreement 200 is read first and creates "ERROR_FSP200";
						// when FSP agreement 200 is read, its element becomes the licence number
						// and keeps the rep already added.
						fsp.setFSPReferenceNumber(partyDetail.getFaisLicenceNumber());
					}
				}
			}else{
				if (agmtDetails.getBelongsToAgmtNumber() != null){
					// The rep is attached to the element of the agreement it belongs to, keyed by
					// that agreement number.
					FSPNumbers.FSPs.FSP fsp = fspMap.get(agmtDetails.getBelongsToAgmtNumber());
					if (fsp == null){
						fsp = createNewJAXBFSP(ERROR_FSP+agmtDetails.getBelongsToAgmtNumber());
						fspMap.put(agmtDetails.getBelongsToAgmtNumber(), fsp);
						fspList.add(fsp);						
					}
					// do not add closed to bn agreements to the list
					if ((agmtDetails.getStatusID() != null && 						
							(agmtDetails.getStatusID().longValue() == AgreementStatusType.BROKER_CLOSED_TO_BN.getSpecId() ||
							 agmtDetails.getStatusID().longValue() == AgreementStatusType.CLOSED_TO_BN.getSpecId()||
							 agmtDetails.getStatusID().longValue() == AgreementStatusType.FRANCHISE_MANAGER_CLOSED_TO_BN.getSpecId())))
						continue;
					
					// Closed-to-new-business reps skipped above still leave behind the placeholder
					// FSP created for them; it is removed later if it ends up with no reps.
					FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo ref = new FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo();
					
					// A party with no ID type gets a null registration type and takes the first
					// branch below.
					PartyRegistrationType regType= partyDetail.getPartyIDType() == null ? null:PartyRegistrationType.getType(partyDetail.getPartyIDType());
					
					if (regType == null){
						logger.warn("while compiling the standing order for astute, amgt "+agmtDetails.getAgmtNumber()+"'s party detail did not have an ID/Passport or Company Registration Number and so was left off the list");
						noIdNumbers.add(agmtDetails);
						continue;
					}else if (regType == PartyRegistrationType.ID_NUMBER &&
							(partyDetail.getPartyID() == null|| partyDetail.getPartyID().length() < 13)){
						// South African ID numbers are 13 characters, so any shorter value (or
						// null) is rejected; passports and company registration numbers have no
						// length check.
						logger.warn("while compiling the standing order for astute, amgt "+agmtDetails.getAgmtNumber()+"'s party detail id was "+partyDetail.getPartyID()+" which is not 13 chars long so it had to be left off the list");
						noIdNumbers.add(agmtDetails);
						continue;						
					}
					// regType cannot be null here because that case continued above, so the type
					// name always comes from getAstuteName.
					String idType = regType!=null?regType.getAstuteName():"ID";
					ref.setIDType(idType);
					ref.setValue(partyDetail.getPartyID());
					fsp.getRepresentatives().getIDReferenceNo().add(ref);
				}else{
					// do not add closed to bn agreements to the list, do not throw an error
					if ((agmtDetails.getStatusID() != null && 						
							(agmtDetails.getStatusID().longValue() == AgreementStatusType.BROKER_CLOSED_TO_BN.getSpecId() ||
							 agmtDetails.getStatusID().longValue() == AgreementStatusType.CLOSED_TO_BN.getSpecId()||
							 agmtDetails.getStatusID().longValue() == AgreementStatusType.FRANCHISE_MANAGER_CLOSED_TO_BN.getSpecId())))
						continue;
					// A rep with no belongs-to agreement cannot be placed under any FSP;
					// closed-to-new-business ones are skipped without a report.
					logger.warn("while compiling the standing order for astute, amgt "+agmtDetails.getAgmtNumber()+" is not an FSP and does not contain a belongs to");					
					noBelongsToAndNotFSP.add(agmtDetails);
				}
			}
		}

		// Any element whose reference still carries the ERROR_FSP prefix was never matched to an
		// FSP agreement with a licence in the query result.
		List<FSPNumbers.FSPs.FSP> nonExistentFSPs = new ArrayList<FSPNumbers.FSPs.FSP>();
		
		for (FSPNumbers.FSPs.FSP fsp: fspList){
			if (fsp.getFSPReferenceNumber() != null && fsp.getFSPReferenceNumber().trim().contains(ERROR_FSP)){
				nonExistentFSPs.add(fsp);
			}
		}

		
		// Unmatched placeholders are always removed from the broadcast; the merge pass below adds
		// empty and duplicate elements to the same removal list.
		List<FSPNumbers.FSPs.FSP> removals = new ArrayList<FSPNumbers.FSPs.FSP>(nonExistentFSPs);

		// clean up old hierachies, those are agreements that are not in the correct status
		HashMap<String, FSPNumbers.FSPs.FSP> fspXMLMap = new HashMap<String, FSPNumbers.FSPs.FSP>();

		// Several FSP agreements can share one licence number. The first element seen for a
		// licence keeps it, later ones have their reps appended to it and are removed; elements
		// with no reps are removed. Example: agreements 100 and 200 both with licence "L1" give
		// one "L1" element with both sets of reps.
		for (FSPNumbers.FSPs.FSP fsp:fspNumbers.getFSPs().getFSP()){
			// Placeholders with no reps are also caught by the first branch, so they never enter
			// fspXMLMap.
			FSPNumbers.FSPs.FSP orig = fspXMLMap.get(fsp.getFSPReferenceNumber());
			if (fsp.getRepresentatives() == null || fsp.getRepresentatives().getIdReferenceNo() == null || fsp.getRepresentatives().getIdReferenceNo().size() == 0){
				removals.add(fsp);
			}else if (orig == null){
				fspXMLMap.put(fsp.getFSPReferenceNumber(), fsp);
			}else{
				// second time around, just add the reps
				orig.getRepresentatives().getIDReferenceNo().addAll(fsp.getRepresentatives().getIDReferenceNo());				
				removals.add(fsp);
			}
		}
		// Removal happens after the walks over the list, so the list is not changed while it is
		// being iterated.
		for (FSPNumbers.FSPs.FSP fsp:removals){
			fspList.remove(fsp);
		}
		AstuteLDAPBroadCastEnum standingOrderEnum = AstuteLDAPBroadCastEnum.STANDINGORDER;
	
		try {
			// A marshalling failure is caught below and mailed; the data error summary is still
			// built and sent afterwards.
			String broadcastXML = JAXBUtil.marshall(fspNumbers);
			broadcastMessage(broadcastXML, standingOrderEnum);
		}catch (Exception e) {
			sendErrorMail(standingOrderEnum.getMessageSubject(),
					standingOrderEnum.getMessageDesc() + e.getMessage()+ standingOrderEnum.getMessageDesc02());
			logger.error(e.getMessage(), e);
		}		
		
		// Stays null when there are no data errors, in which case no summary mail is sent.
		StringBuilder builder = null;
		// Agreement numbers are joined with ", " by counting, so no separator follows the last
		// one.
		if (noBelongsToAndNotFSP.size() > 0){
			builder = new StringBuilder(noBelongsToAndNotFSP.size()*50);
			builder.append("Astute Integration issues found when building the standing order, The following agreement numbers do not have a FAIS licence and do not belong to any other agreements:\n");
			int count = 0;
			for (NonTiedAgmtWithBelongsToAndStatusFLO amgt:noBelongsToAndNotFSP){
				count++;
				builder.append(amgt.getAgmtNumber());
				if (count != noBelongsToAndNotFSP.size())
					builder.append(", ");
			}
		}
		// nonExistentFSPs still hold their reps, so the report can list the ID numbers that were
		// left out of the broadcast with each FSP.
		if (nonExistentFSPs.size() > 0){
			if (builder == null)
				builder = new StringBuilder(nonExistentFSPs.size()*50);
			builder.append("\n\nOther issues found are, agreements linked to an FSP that is not in an active status/FSP is a TIED agreement or the FSP does not have a FAIS licence number:\n");
			for (FSPNumbers.FSPs.FSP fsp:nonExistentFSPs){
				// Placeholders whose only reps were closed to new business have no reps and are
				// not reported.
				if (fsp.getRepresentatives().getIDReferenceNo().size() > 0){
					builder.append("\tFSP with agmt number ");
					// Strips the prefix to recover the FSP agreement number, e.g. "ERROR_FSP12345"
					// becomes "12345".
					String fspAgmtNumber = fsp.getFSPReferenceNumber().replace(ERROR_FSP,"");
					builder.append(fspAgmtNumber);
					builder.append(" is not in the correct status/FSP is a TIED agreement or the FSP does not have a FAIS licence number for Astute broadcast and has the following id numbers belonging to it with active agreements:\n");
					for (FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo ref:fsp.getRepresentatives().getIDReferenceNo()){
						builder.append("\t Type:");
						builder.append(ref.getIDType());
						builder.append(" Number:");
						builder.append(ref.getValue());
						builder.append("\n");
					}
				}
			}
		}
		if (noIdNumbers.size() > 0){
			if (builder == null)
				builder = new StringBuilder(nonExistentFSPs.size()*50);
			builder.append("\n\nOther issues found are, agreements that are rep agreements but do not have Id numbers\\Passport numbers\\Company Registration numbers or the ID numbers given are less than 13 chars:\n");
			int count = 0;
			for (NonTiedAgmtWithBelongsToAndStatusFLO amgt:noIdNumbers){
				count++;
				builder.append(amgt.getAgmtNumber());
				if (count != noIdNumbers.size())
					builder.append(", ");
			}
		}
		// These FSP agreements had an empty licence number and so got no element in the standing
		// order.
		if (noLicenceFSPs.size() > 0){
			if (builder == null)
				builder = new StringBuilder(noLicenceFSPs.size()*50);
			builder.append("\n\nOther issues found are, agreements that are FSP agreements but do not have a licence number:\n");
			int count = 0;
			for (PartyAgmtIdAndFAISNumberFLO amgt:noLicenceFSPs){
				count++;
				builder.append(amgt.getAgmtNumber());
				if (count != noLicenceFSPs.size())
					builder.append(", ");
			}
		}
	
		// One mail carries every category of problem found, each under its own heading.
		if (builder != null){
			builder.append("\n\nRegards,\nSRS Systems");
			sendErrorMail("Astute Standing Order Data errors", builder.toString());
		}
	}

	
	/**
	 * Update the tally of delta messages
	 * @param fsbData
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateMessageTallyOnDB(FSPREPPublicationResponse fsbData){
		try{
			// Without a batch number and sequence number the tally row cannot be identified, so
			// the message is only mailed about and not counted.
			if (fsbData.getPublicationReference() == null ||
					fsbData.getPublicationReference().getValue() == null ||
					fsbData.getPublicationReference().getBatchSeqNo() == null){
				sendErrorMail("Message from ESB did not contain any batch numbers", "Message from ESB did not contain any batch numbers. Please resolve immediately.\n\nRegards,\nSRS Systems");
				return ;
			}
			String batchNumber = fsbData.getPublicationReference().getValue();
			String batchSubNumber = fsbData.getPublicationReference().getBatchSeqNo();
			// The tally is kept per batch number and sub-batch (sequence) number; exactly one row
			// per pair is expected.
			Collection<AstuteBatchesEntity> entities = astuteBatchesEntityManager.findAllByBatchNumberAndSubCode(batchNumber, batchSubNumber);
			// First message of a sub-batch: a new row records the totals the message claims and
			// starts the processed count at 1.
			if (entities.size() == 0){
				AstuteBatchesEntity entity = new AstuteBatchesEntity();
				entity.setBatchDate(new Date());
				entity.setBatchNo(fsbData.getPublicationReference().getValue());
				entity.setBatchSubNo(fsbData.getPublicationReference().getBatchSeqNo());
				entity.setBatchNumberOfSubBatchesForBatch(fsbData.getPublicationReference().getTotalBatches().intValue());
				entity.setBatchNoMsgs(fsbData.getPublicationReference().getTotalReps().intValue());
				// This message itself counts as the first processed one.
				entity.setBatchNoMsgsProcessed(1L);
				astuteBatchesEntityManager.addAstuteBatchesEntity(entity);
			}else if (entities.size() == 1){
				// Later messages of the same sub-batch only increment the processed count.
				astuteBatchesEntityManager.updateBatchTally(batchNumber, batchSubNumber);
			}else if (entities.size() > 1){
				// Duplicate rows are reported rather than updated, so the count for this pair is
				// left as it is.
				String error = "Error with Astute message tally, found "+entities.size()+" records for batch number "+batchNumber+" and subnumber "+batchSubNumber+", tally will be incorrect";
				logger.error(error);
				sendErrorMail("Error with Astute message tally", error);
			}
		}catch (Exception e) {
			logger.error("Error updating the Astute deltas message tally", e);
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			StringBuilder message = new StringBuilder(1500);
			message.append("An error occured when trying to update the Astute deltas message tally, Please investigate error stack below:\n");
			message.append(sw.toString());
			message.append("\n\nRegards,\nSRS Systems");
			sendErrorMail("Error updating the Astute deltas message tally", message.toString());
		}
	}

	/**
	 * Found an error, remove 1 from the tally in the db for this batch message
	 * @param fsbData
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void removeOneFromMessageTallyOnDB(FSPREPPublicationResponse fsbData){
		try{
			// Same check as updateMessageTallyOnDB; without a batch reference there is no row to
			// decrement.
			if (fsbData.getPublicationReference() == null ||
					fsbData.getPublicationReference().getValue() == null ||
					fsbData.getPublicationReference().getBatchSeqNo() == null){
				return ;
			}
			String batchNumber = fsbData.getPublicationReference().getValue();
			String batchSubNumber = fsbData.getPublicationReference().getBatchSeqNo();
			// Reverses one increment so a message that failed is not counted as processed.
			astuteBatchesEntityManager.removeOneFromBatchTally(batchNumber, batchSubNumber);
		}catch (Exception e) {
			logger.error("Error updating the Astute deltas message tally after resubmission", e);
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			StringBuilder message = new StringBuilder(1500);
			message.append("An error occured when trying to update the Astute deltas message tally, Please investigate error stack below:\n");
			message.append(sw.toString());
			message.append("\n\nRegards,\nSRS Systems");
			sendErrorMail("Error updating the Astute deltas message tally", message.toString());
		}
	}
	
	
	/**
	 * Optionally rebroadcasts the logged delta errors, then mails a report of every batch and
	 * sub-batch whose processed counts do not match the totals the messages gave.
	 */
	@Override
	public void checkBatchMessagesProcessed(boolean includeResubmitOfErrors){
		try{
			if (includeResubmitOfErrors) {
				
				// A failure in the retries is only logged, so the tally report below still runs.
				try{ 
					// resubmit all the logged errors
					astuteIntegrationController.submitAstuteDeltaRetries();
				}catch (Exception e) {
					logger.error("Error trying to put all the errors back on the astute deltas queue", e);
				}
			}

			// Batches where the number of sub-batches received differs from the stated total.
			Collection<AstuteSubBatchTallyFLO> nonTalliedSubBatches = astuteBatchesEntityManager.findAllBatchNumbersWhereSubBatchesDontTally();
			// Sub-batch rows whose processed message count differs from their stated total.
			Collection<AstuteBatchesEntity> entities = astuteBatchesEntityManager.findAllWhereBatchNumbersDontTally();
			if (entities.size() > 0 || nonTalliedSubBatches.size() > 0){
				StringBuilder message = new StringBuilder(entities.size()*300);
				message.append("The following astute batch numbers did not tally up to the numbers given in the messages:\n\n");
				for (AstuteBatchesEntity entity:entities){
					message.append("Batch no ");
					message.append(entity.getBatchNo());
					message.append(" with sub number ");
					message.append(entity.getBatchSubNo());
					message.append(" processed only ");
					message.append(entity.getBatchNoMsgsProcessed());
					message.append(" out of a total ");
					message.append(entity.getBatchNoMsgs());
					message.append("\n");
				}
				for (AstuteSubBatchTallyFLO flo:nonTalliedSubBatches){
					message.append("Batch no ");
					message.append(flo.getBatchNo());
					message.append(" stated that there was ");
					message.append(flo.getSentSubTotal());
					message.append(" batches but only ");
					message.append(flo.getCountedSubTotal());
					message.append(" batches were processed.");
					message.append("\n");					
				}
				message.append("\nPlease investigate as to why this happened.\n\nRegards,\n\nSRS Systems");			
				sendErrorMail("Astute Deltas Processing Totals problem", message.toString());
				// Called after the mail so the same rows are marked once they have been reported.
				astuteBatchesEntityManager.updateAllRecordsToEmailed();
			}
		}catch (Exception e) {
			logger.error("Error while compiling report on Astute deltas processed msg:"+e.getMessage(),e);
		}
	}
	
	/**
	 * Something is correct so update if there are any errors on the database
	 * @param fsbData
	 * @param xml
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateAstuteErrors(FSPREPPublicationResponse fsbData,String xml){
		// Runs when a new delta for an FSP or rep arrives: earlier logged errors for the same FSP
		// and person are flagged as retried, since the new XML replaces them.
		try{
			// Without an FSP reference there is nothing to match log entries against, so nothing
			// is flagged.
			if ( fsbData != null &&
					fsbData.getFSP() != null &&
					fsbData.getFSP().getFSPReferenceNumber() != null){
				
				String FspRef = fsbData.getFSP().getFSPReferenceNumber();
				ArrayList<AstuteUpdatesLogEntity> entityList = new ArrayList<AstuteUpdatesLogEntity>();
				
				// Stays true when the message carries no rep, key individual or sole proprietor
				// ID, in which case matching is by FSP number alone.
				boolean onlyFSP = true;
				
				// A rep entity counts only if its ID reference has non-empty content.
				if (fsbData.getFSP().getRepresentatives() != null &&
					fsbData.getFSP().getRepresentatives().getRepEntity() != null &&
					fsbData.getFSP().getRepresentatives().getRepEntity().getIDReferenceNo() !=  null &&
					fsbData.getFSP().getRepresentatives().getRepEntity().getIDReferenceNo().getContent()  != null &&
					!fsbData.getFSP().getRepresentatives().getRepEntity().getIDReferenceNo().getContent().equals("")){
					onlyFSP = false;
					// Matches by FSP number, the rep entity's ID details, and the REP role type.
					entityList.addAll( errorLogEntityManager.findAllMatchesForFSPAndRepDetails(FspRef, fsbData.getFSP().getRepresentatives().getRepEntity(),AstuteUpdatesLogEntityManager.AstuteRepType.REP));
				}
				if (fsbData.getFSP().getKeyIndividuals() != null &&
					fsbData.getFSP().getKeyIndividuals().getRepEntity() != null &&
					fsbData.getFSP().getKeyIndividuals().getRepEntity().getIDReferenceNo() != null &&
					fsbData.getFSP().getKeyIndividuals().getRepEntity().getIDReferenceNo().getContent()  != null &&
					!fsbData.getFSP().getKeyIndividuals().getRepEntity().getIDReferenceNo().getContent().equals("")){
					onlyFSP = false;
					entityList.addAll( errorLogEntityManager.findAllMatchesForFSPAndRepDetails(FspRef, fsbData.getFSP().getKeyIndividuals().getRepEntity(),AstuteUpdatesLogEntityManager.AstuteRepType.KI));
				}
				if (fsbData.getFSP().getSoleProprietors() != null &&
					fsbData.getFSP().getSoleProprietors().getRepEntity() != null &&
					fsbData.getFSP().getSoleProprietors().getRepEntity().getIDReferenceNo() != null &&
					fsbData.getFSP().getSoleProprietors().getRepEntity().getIDReferenceNo().getContent()  != null &&
					!fsbData.getFSP().getSoleProprietors().getRepEntity().getIDReferenceNo().getContent().equals("")){
					onlyFSP = false;
					entityList.addAll( errorLogEntityManager.findAllMatchesForFSPAndRepDetails(FspRef, fsbData.getFSP().getSoleProprietors().getRepEntity(),AstuteUpdatesLogEntityManager.AstuteRepType.SP));
				}
				if (onlyFSP){
					// Null entity and type ask for the FSP-level matches only.
					entityList.addAll( errorLogEntityManager.findAllMatchesForFSPAndRepDetails(FspRef, null, null));
				}
				
				// Every matched log entry gets errorRetried set to 1 and the new XML is logged
				// beside its id.
				for (AstuteUpdatesLogEntity entity:entityList){
					entity.setErrorRetried(1);
					logger.info("Marking astute error with id "+entity.getId()+" as retried as new xml has come through, XML MSG : "+xml);
				}
			}
		}catch (Exception e) {
			logger.error("Error trying to update astute errors, please investigate URGENTLY", e);
		}
	}
		
	
	/**
	 * Processes an FSB delta message, licence is on Rep or the FSP never both
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateIntermediaryDataFromFSB(String fsbDataXML, FSPREPPublicationResponse fsbData){
		// Processes one delta publication message: updates batch tallies, flags old errors,
		// resolves the FSP agreements by licence number, applies FSP licence changes, then the
		// reps and sole proprietors, and finally mails the not-found list.
		File xmlData = null;
		// A null message has nothing to process or tally.
		if (fsbData == null)
			return;
		long time = System.currentTimeMillis();
		try{
			// A message with a Response element reports the outcome of an earlier delta request
			// rather than, or as well as, FSP data.
			if (fsbData.getResponse() != null){
				String subject = "Astute deltas request FAILED";
				String message = "";
				// Result code 0 is mailed as success, 2 as schema validation errors, and 1 or any
				// other value as a system error on the remote side.
				if (fsbData.getResponse().getResultCode() == 0){
					subject = "Astute deltas request Success";
					message = "Astute request for the deltas was successfully processed by Astute\n\nRegards\nSRS Systems";
				}else if (fsbData.getResponse().getResultCode() == 1){
					message = "A system error occured on the ASTUTE side occured msg :"+fsbData.getResponse().getContent()+"\n\nRegards\nSRS Systems";
				}else if (fsbData.getResponse().getResultCode() == 2){
					message = "The message sent had schema validation errors msg:"+fsbData.getResponse().getContent()+"\n\nRegards\nSRS Systems";
				}else{
					message = "A system error occured on the ASTUTE side occured msg :"+fsbData.getResponse().getContent()+"\n\nRegards\nSRS Systems";
				}
				sendErrorMail(subject, message);
				// A pure response message ends here; only messages that also carry an FSP
				// continue.
				if (fsbData.getFSP() == null)
					return;
			}
			
			// Both calls go through the proxy, so their REQUIRES_NEW transactions commit on their
			// own and are not undone if later processing fails.
			astuteIntegrationController.updateMessageTallyOnDB(fsbData);
			astuteIntegrationController.updateAstuteErrors(fsbData,fsbDataXML);		

			// write the xml to a temp file so it can be attached to error mails
			xmlData = createTempFileForXML(fsbDataXML);

			// The full XML is logged so the message can be found and resubmitted from the logs.
			XMLGregorianCalendar exportDate = fsbData.getExportDate();
			logger.info("Processing FSB delta message exported on "+exportDate+" : "+fsbDataXML);
			FSPREPPublicationResponse.FSP fsp = fsbData.getFSP();
			FSPREPPublicationResponse.NotFound notFoundData = fsbData.getNotFound();
			// When the message has no FSP, only the not-found section further down is handled.
			if (fsp != null){
				// update the fsp deltas
				String fspLicenceNumber = fsp.getFSPReferenceNumber();
				
				if (fspLicenceNumber == null || fspLicenceNumber.equals("")){
					String error = "FAIS licence numbers from astute was null or blank";
					logger.error(error);
					sendErrorFSBDeltasErrorMail(error,xmlData, fsbDataXML,fsbData);
				}
				// Find the agmts involved
				List<PartyOIDAndAgreementNumberFLO> partyAgmtFLO = partyEntityManager.findPartyAndAgreementNrUsingFAISLicenceNumber(PartyOIDAndAgreementNumberFLO.class, fspLicenceNumber);
				
				ArrayList<Long> fspAgmtNumbers = new ArrayList<Long>();		
				HashMap<Long,PartyOIDAndAgreementNumberFLO> floMap = new HashMap<Long,PartyOIDAndAgreementNumberFLO>(partyAgmtFLO.size());

				// With no agreement for the licence number, none of the reps in the message can be
				// linked, so the whole message is reported and processing stops.
				if (partyAgmtFLO.size() == 0){
					String error = "Could not find the FSP with licence number "+fspLicenceNumber+". Please note all reps in XML attached could therefore not be updated."; 
					logger.error(error);
					sendErrorFSBDeltasErrorMail(error,xmlData, fsbDataXML,fsbData);
					return;
				}
				if (partyAgmtFLO.size() > 0){
					StringBuilder agmtsString = new StringBuilder(partyAgmtFLO.size()*12);
					// only keep the agreements that are active or closed to new business
					List<Long> leftOvers = new ArrayList<Long>(partyAgmtFLO.size());
					List<Long> agmtNumbers = new ArrayList<Long>(partyAgmtFLO.size());
					// floMap keeps the party OID for each agreement number so later updates can
					// find it.
					for (PartyOIDAndAgreementNumberFLO flo: partyAgmtFLO){
						agmtNumbers.add(flo.getAgreementNumber());
						floMap.put(flo.getAgreementNumber(), flo);
					}
					// Only agreements that are active or closed to new business, including broker
					// and franchise manager variants, are updated.
					List<IAgreementDetailFLO> agmtDetails = agreementEntityManager.findAgreementsSimpleDetail(agmtNumbers);
					for (IAgreementDetailFLO agmtDetail:agmtDetails){
						if (agmtDetail.getStatusCode() != null && 
								(agmtDetail.getStatusCode().longValue() == AgreementStatusType.ACTIVE.getSpecId() ||  
									agmtDetail.getStatusCode().longValue() == AgreementStatusType.CLOSED_TO_BN.getSpecId() ||
									agmtDetail.getStatusCode().longValue() == AgreementStatusType.BROKER_ACTIVE.getSpecId() || 
									agmtDetail.getStatusCode().longValue() == AgreementStatusType.BROKER_CLOSED_TO_BN.getSpecId()||
									agmtDetail.getStatusCode().longValue() == AgreementStatusType.FRANCHISE_MANAGER_CLOSED_TO_BN.getSpecId())){
							leftOvers.add(agmtDetail.getAgreementNumber());
	
							
						}
					}
					// One match uses that agreement, none aborts with a mail to the integration
					// list, and more than one updates all of them.
					if (leftOvers.size() == 1){
						PartyOIDAndAgreementNumberFLO flo = floMap.get(leftOvers.get(0));
						fspAgmtNumbers.add(flo.getAgreementNumber());
					}else if (leftOvers.size() == 0){
						// no active agmts found
						String error = "FSP licence number "+ fspLicenceNumber+" has been used for multiple FSP agreements but all agreements are not in an active state. Please note all reps in XML attached could therefore not be updated.";
						logger.error(error);				
						sendErrorFSBDeltasErrorMail(error,xmlData,fsbDataXML,true,fsbData);
						return;
					}else{
						fspAgmtNumbers.addAll(leftOvers);
					}
				}
				
				String actionType = fsp.getFSPAction();
				String repsChanged = fsp.getRepsChanged();
				// Nothing left to update when no agreement survived.
				if (fspAgmtNumbers.size()==0)
					return;
				// A deleted FSP is not changed here; a mail per agreement asks for it to be
				// terminated.
				if (actionType.equalsIgnoreCase("delete")){
					for (Long agmtnumber: fspAgmtNumbers)
						sendOutFSPDeletedMail(agmtnumber);
				}else if (actionType.equalsIgnoreCase("unchanged")){
					// do nothing
				}else if (fsp.getCategories() != null && fsp.getCategories().getCategory() != null){
					// FSP categories are only processed for actions other than delete and
					// unchanged, and only when the message carries categories.
					List<Category> categories = fsp.getCategories().getCategory();
					
					
					// Maps the status text in the message to a party status; an unmapped value is
					// replaced by SUSPENDED and mailed about.
					PartyStatusType type = PartyStatusType.getStatusWithAStuteName(fsp.getFSPStatus());
					if (type == null){						
						StringBuilder agmtsString = new StringBuilder(fspAgmtNumbers.size()*12);
						int count = 0;
						for (Long agmt:fspAgmtNumbers){
							if (count != 0)
								agmtsString.append(", ");
							count++;
							agmtsString.append(agmt);
						}
						sendMailToAstuteIntegrationList("Status issue for FSB delta", "All Agreements ("+agmtsString.toString()+") licences have been set to suspended due to the FSP sending an invalid status type of "+fsp.getFSPStatus()+". This status has not been mapped in the SRS code and therefore can not be catered for. Please amend all agreements details on the gui\n\nKind Regards,\nSRS Systems");
						type = PartyStatusType.SUSPENDED;
					}
					
					// Each FSP agreement gets its own licence update, serialised per agreement
					// inside updatePartyCategories.
					for (Long agmtnumber: fspAgmtNumbers){
						PartyOIDAndAgreementNumberFLO amgtFlo = floMap.get(agmtnumber);
						// Cannot normally be null since every number came from floMap's keys; the
						// check guards the map lookup.
						if (amgtFlo == null){
							String error = "no party could be found for agmt "+agmtnumber+". One does exist but something went wrong in processing, please resubmit the file attached";
							logger.error(error);				
							sendErrorFSBDeltasErrorMail(error,xmlData, fsbDataXML,fsbData);
							continue;
						}
						// The FSP licence number is passed so a newly created licence is marked as
						// an FSP licence.
						updatePartyCategories(fspLicenceNumber,agmtnumber,amgtFlo.getPartyOID(),categories,xmlData,fsbDataXML,fsp.getFSPMedicalAccreditationNo(),type,fsbData);
					}
				}
				// Reps and sole proprietors are handled for every action, including delete and
				// unchanged.
				FSPREPPublicationResponse.FSP.Representatives reps = fsp.getRepresentatives();
				if (reps != null && reps.getRepEntity() != null){
					RepEntityType repEntityType = reps.getRepEntity();
					updateRepEntity(repEntityType,fspAgmtNumbers,xmlData, fsbDataXML,fsbData);
				}
				FSPREPPublicationResponse.FSP.SoleProprietors props = fsp.getSoleProprietors();
				if (props != null && props.getRepEntity() != null){
					RepEntityType repEntityType = props.getRepEntity();
					updateRepEntity(repEntityType,fspAgmtNumbers,xmlData, fsbDataXML,fsbData);
				}
			}
			// The not-found section lists FSPs or reps the register did not recognise; it is only
			// mailed out.
			if (notFoundData != null && notFoundData.getFSPNumbers() != null && notFoundData.getFSPNumbers().getFSPs() != null
					&& notFoundData.getFSPNumbers().getFSPs().getFSP() != null){
				List<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP> nfs = notFoundData.getFSPNumbers().getFSPs().getFSP();
				processNotFoundDeltas(nfs);					
			}
		}catch (Exception e) {
			// Any failure is mailed with the XML attached so the message can be resubmitted once
			// fixed.
			String error = "FSP update was not successful due to an exception\nMSG = "+e.getMessage();
			logger.error(error,e);
			sendErrorFSBDeltasErrorMail(error,xmlData, fsbDataXML,fsbData);
		}finally{
			// The temp file only needs to live until the error mails and error log have read it.
			if (xmlData != null)
				xmlData.delete();	
			logger.info("Finished processing FSB delta time "+(System.currentTimeMillis() - time));
		}
	}

	/**
	 * Removes fsp, send out notification
	 * @param agreementnumber
	 */
	protected void sendOutFSPDeletedMail(long agreementnumber){
		// Agreement numbers of zero or less are ignored.
		if (agreementnumber > 0){
			// Agreements belonging to the deleted FSP are listed so they can be terminated too.
			List<AgreementStatusFLO> agmts = agreementEntityManager.findAllAgmtsThatBelongToAgmt(agreementnumber);
			// The buffer size grows with the number of belonging agreements and never drops below
			// one slot.
			int size = agmts.size() >0?agmts.size():1; 
			StringBuilder message = new StringBuilder(size*2000);
			message.append("FSP with agreement number "+agreementnumber+" has been removed from the FSP register, please terminate this agreement or investigate.\n");
			if (agmts.size() > 0){
				message.append("The Following agreements belong to this agreement and should therefore also be terminated:\n");
				for (AgreementStatusFLO status:agmts){					
					// Already terminated agreements, and those with a null status, are left out of
					// the list.
					if (status.getStatusID() != null && status.getStatusID().longValue() != AgreementStatusType.BROKER_TERMINATED.getSpecId() 
							&& status.getStatusID().longValue() !=AgreementStatusType.TERMINATED.getSpecId()){
						message.append(status.getAgreementNumber());
						message.append("\n");
					}
				}
			}
			message.append("\nRegards,\nSRS Systems");
			sendMailToAstuteIntegrationList("FSP with agreement number "+agreementnumber+" removed from FSP register", message.toString());
		}	
	}
	
	/**
	 * Processes the not found deltas and produces a notification for the users
	 * @param nfs
	 */
	protected void processNotFoundDeltas(List<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP> nfs){
		// Each FSP in the list contributes either a not-in-register line or the reps not found
		// under it; the whole list goes out in one mail.
		if (nfs == null)
			return;
		// All entries go into a single mail to the integration list.
		StringBuilder message = new StringBuilder(nfs.size()*50000);
		message.append("The following FSP's and Reps could not be found in the FSB database, please check ID numbers and FSP licence numbers:\n\n");
		// FSPInRegister starting with "n" in any case, e.g. "No" or "N", means the FSP itself is
		// missing; only otherwise are its missing reps listed.
		for (FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP fspNF:nfs){
			// fsp not found
			if (fspNF.getFSPInRegister() != null && fspNF.getFSPInRegister().toLowerCase().startsWith("n")){
				message.append("FSP number "+fspNF.getFSPReferenceNumber()+" could not be found in the FSB register\n");				
			}else if (fspNF.getRepresentatives() != null && fspNF.getRepresentatives().getIDReferenceNo() != null && fspNF.getRepresentatives().getIDReferenceNo().size() > 0){
				message.append("The following reps could not be found in the FSB under FSP with licence number "+fspNF.getFSPReferenceNumber()+":\n");
				for (FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo ref:fspNF.getRepresentatives().getIDReferenceNo()){
					message.append("Type: "+ref.getIDType()+" ID:"+ref.getValue()+"\n");
				}
			}
		}
		message.append("\n\nRegards\nSRS Systems");
		sendMailToAstuteIntegrationList("FSB \"Not Found\" Data", message.toString());
	}
	
	/**
	 * Updates the licence details of a rep entity linked to the given FSP agreements
	 * @param repEntityType
	 * @param fspAgmtNumbers
	 */
	protected void updateRepEntity (RepEntityType repEntityType, ArrayList<Long> fspAgmtNumbers, File xmlDataFile,String xmlData,FSPREPPublicationResponse jaxbConvertedObject){
		// Finds the party for a rep entity by ID, finds that party's active intermediary
		// agreements that belong to one of the FSP agreements, and raises a licence update on
		// each; a delete only sends a mail.
		String action = repEntityType.getAction();
		List<ResultPartyDTO> parties;
		// Nothing can be matched when there is no action and no ID type.
		if (action == null && (repEntityType.getIDReferenceNo() == null || repEntityType.getIDReferenceNo().getIDType() == null)){
			return;
		}
		// The map gives constant-time checks that a belongs-to role player is one of the FSP
		// agreements; the string is for messages.
		HashMap<Long,Long> agmtnumbersMap = new HashMap<Long, Long>(fspAgmtNumbers.size());
		StringBuilder agmtsString = new StringBuilder(fspAgmtNumbers.size()*12);
		int count = 0;
		for (Long agmt:fspAgmtNumbers){
			if (count != 0)
				agmtsString.append(", ");
			count++;
			agmtsString.append(agmt);									
			agmtnumbersMap.put(agmt,agmt);
		}

		// A deleted rep is not changed in the database; the mail names the FSP agreements and the
		// rep's ID so someone can terminate the right agreements.
		if (action.equalsIgnoreCase("delete")){
			// the rep was removed from the register, only send out a notification
			StringBuilder message = new StringBuilder(1500);
			message.append("The FSP with agreement number/s ");
			message.append(agmtsString.toString());
			message.append(" has been deleted from the FSB register, please terminate agreements that belong to agreement ");
			message.append(agmtsString.toString());
			message.append(" for party with ID type(");
			message.append(repEntityType.getIDReferenceNo().getIDType());
			message.append(") and ID number(");
			message.append(repEntityType.getIDReferenceNo().getContent());
			message.append(")\n\nKind Regards,\nSRS Systems");
			sendMailToAstuteIntegrationList("Rep removed from FSB register", message.toString());
		}else{
			String medicalAccreditationNo = repEntityType.getMedicalAccreditationNo();
			// Only proceeds when there are categories or a non-blank medical accreditation number;
			// otherwise there is nothing to update.
			if ((repEntityType.getCategories() != null && repEntityType.getCategories().getCategory() != null) 
					|| (medicalAccreditationNo != null && !medicalAccreditationNo.trim().equals(""))){
	
				// With only an accreditation number the category list stays empty rather than
				// null.
				List<Category> categories = new ArrayList<Category>(0);
				if (repEntityType.getCategories() != null && repEntityType.getCategories().getCategory() != null)
					categories = repEntityType.getCategories().getCategory();
				// Null from the lookup means the ID reference was incomplete, its type unknown, or
				// no party was found.
				parties = getPartyUsingIdRef(repEntityType.getIDReferenceNo());
				if (parties == null || parties.size() == 0){
					String error = "Could not update party with id "+repEntityType.getIDReferenceNo().getContent()+" type "+repEntityType.getIDReferenceNo().getIDType()+" as no parties were matched.";
					sendErrorFSBDeltasErrorMail(error,xmlDataFile, xmlData,jaxbConvertedObject);
				}else if (parties.size() > 1){
					// Several parties for one ID cannot be resolved automatically, so the error
					// goes only to the integration list.
					String error = "Could not update party with id "+repEntityType.getIDReferenceNo().getContent()+" type "+repEntityType.getIDReferenceNo().getIDType()+" as multiple parties were matched.";
					sendErrorFSBDeltasErrorMail(error,xmlDataFile, xmlData,true,jaxbConvertedObject);
				}else{
					ResultPartyDTO updateParty  = parties.get(0);				
					// check agmt linked and active
					List<PartyRoleRolePlayerFLO> agmts = partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(updateParty.getOid(),SRSType.INTERMEDIARY, true);
					// The context id of each intermediary party role is the agreement number the
					// party plays the role on.
					ArrayList<Long> agmtNumbers = new ArrayList<Long>();
					for (PartyRoleRolePlayerFLO flo:agmts){
						agmtNumbers.add(flo.getContextId());
					}
					// BELONGSTO roles of the party's agreements; their role player is the
					// agreement they belong to.
					List<AgreementRoleDTO> roles = agreementEntityManager.findAgreementRolesOfTypeForAgreements(agmtNumbers, RoleKindType.BELONGSTO, AgreementRoleDTO.class, true);
					List<Long> agmtsLinked = new ArrayList<Long>();
					
					// Keeps the party's agreements that belong to one of the FSP agreements from
					// the message. Example: FSP agreements {100}; party agreements 300 (belongs to
					// 100) and 400 (belongs to 500) leave only 300.
					for (AgreementRoleDTO role:roles){
						if (agmtnumbersMap.get(role.getRolePlayerID()) != null)
							agmtsLinked.add(role.getAgreementNumber());
					}
					// no agmts found matching
					if (agmtsLinked.size() == 0){
						StringBuilder error = new StringBuilder(1500);
						error.append("Could not update party with oid ");
						error.append(updateParty.getOid());
						error.append(" as a link to the FSP could not be found.");
						// The empty FSP list case is reported separately from the case where the
						// party simply has no belongs-to link to those FSPs.
						if (fspAgmtNumbers.size() == 0){
							error.append("This was due to the FSP number not being found on any agreement");
						}else{
							error.append("This was due to no belongs to role to agreements( ");
							error.append(agmtsString.toString());
							error.append(") from any of the agreements attached to party with id "+repEntityType.getIDReferenceNo().getContent());
						}
						sendErrorFSBDeltasErrorMail(error.toString(), xmlDataFile, xmlData,true,jaxbConvertedObject);
					}else{
						ArrayList<Long> activeAgmts = new ArrayList<Long>(agmtsLinked.size());
						// get the active ones
						List<AgreementStatusFLO> statuses = agreementEntityManager.findAgreementsStatus(agmtsLinked);
						// Only active or closed-to-new-business agreements, in their plain, broker
						// and franchise manager forms, get the update.
						for (AgreementStatusFLO status:statuses){
							if ((status.getStatusID().longValue() == AgreementStatusType.ACTIVE.getSpecId()) || 
									(status.getStatusID().longValue() == AgreementStatusType.BROKER_ACTIVE.getSpecId())||					
									(status.getStatusID().longValue() == AgreementStatusType.BROKER_CLOSED_TO_BN.getSpecId()) ||
									(status.getStatusID().longValue() == AgreementStatusType.CLOSED_TO_BN.getSpecId())||
									(status.getStatusID().longValue() == AgreementStatusType.FRANCHISE_MANAGER_CLOSED_TO_BN.getSpecId()))							
								activeAgmts.add(status.getAgreementNumber());
						}
						if (activeAgmts.size() == 0){
							String error = "No active agreements found for party "+updateParty.getOid()+" linked to agreements ("+agmtsString.toString()+").\n\n Please note that the FAIS licences will not be updated for this party.";
							sendErrorFSBDeltasErrorMail(error, xmlDataFile, xmlData,jaxbConvertedObject);
						}else{
							// Rep updates use "REP" as the licence number and AUTHORIZED as the
							// status, since a rep entity carries no status of its own.
							for (Long agmtNumber:activeAgmts)
								updatePartyCategories("REP", agmtNumber, updateParty.getOid(), categories, xmlDataFile,xmlData,medicalAccreditationNo,PartyStatusType.AUTHORIZED,jaxbConvertedObject);
						}
					}
				}
					
			}
		}
	}

	/**
	 * Finds the parties matching the id reference
	 * @param ref
	 * @return
	 */
	protected List<ResultPartyDTO> getPartyUsingIdRef(RepEntityType.IDReferenceNo ref){
		// Returns null when any part of the reference is missing or blank, when the ID type is
		// unknown, or when the search throws DataNotFoundException.
		if (ref == null || ref.getIDType() == null || ref.getIDType().equals("") ||
				ref.getContent() == null || ref.getContent().equals(""))
			return null;
		try{
			String type = ref.getIDType();
			PartyRegistrationType regType = PartyRegistrationType.getType(type);
			if (regType == null)
				return null;
			if (regType == PartyRegistrationType.ID_NUMBER){
				// Searches on the first 10 characters plus a wildcard, e.g. "1234567890123" is
				// searched as "1234567890*".
				String searchString = ref.getContent().substring(0,10)+"*";
				List<ResultPartyDTO> results = partyManagement.findPartyWithIdentityNumber(searchString);
				// Zero or one result is returned as found, without checking it against the full ID
				// number.
				if (results.size() == 0 || results.size() == 1)
					return results;
				
				// we got some results but need to correct them here
				List<ResultPartyDTO> matches = new ArrayList<ResultPartyDTO>(results.size());
				// With several results only the exact full ID number matches are kept, compared
				// without regard to case.
				for (ResultPartyDTO result:results){
					if (result.getIdNumber().equalsIgnoreCase(ref.getContent())){
						matches.add(result);
					}
				}
				if (matches.size() > 0)
					return matches;
				// If no result matches exactly, all wildcard results are returned, so the caller
				// sees several parties and reports them.
				return results;
			}else if (regType == PartyRegistrationType.COMPANY_REGISTRATION){
				// Company and passport lookups search the full value given.
				return partyManagement.findPartyWithOrganisationRegistrationNumber(ref.getContent(),new ContractingSearchOptionsDTO());
			} else if (regType == PartyRegistrationType.PASSPORT){
				return partyManagement.findPartyWithPassportNumber(ref.getContent());
			}
					
		}catch (DataNotFoundException e) {
			// no parties found so just return null;
			return null;
		}
		// Reached for registration types other than the three handled above.
		return null;
	}
	
	/**
	 * Updates the FAIS licence categories for the agreement by raising a request
	 * @param agreementNumber
	 * @param partyOID
	 * @param categoryList
	 * @param xmlFile
	 * @param medicalAccreditationNo
	 */
	protected void updatePartyCategories(String licenseNumber, long agreementNumber, long partyOID, List<Category> categoryList,File xmlFile,String xml, String medicalAccreditationNo,PartyStatusType statusType,FSPREPPublicationResponse jaxbConvertedObject){
		// allow only one agreement to be processed at a time
		long time = System.currentTimeMillis();
		// Holds the agreement bookmark for the whole update; the finally block releases it on
		// every exit, including early returns.
		try {
		
			// Another thread updating the same agreement makes this one wait 5 seconds and retry;
			// after MAX_THREAD_WAIT_TIME the thrown exception is caught just below, mailed, and
			// the update is abandoned.
			while (!addBookMarkForAgreement(agreementNumber)){
				// sleep for 5 seconds and then when you wake up try again
				try {
					logger.info("could not process astute delta as agmt "+agreementNumber+" was already being processed so sleeping for 5 seconds and then retrying.");
					if ((System.currentTimeMillis() - time) >  MAX_THREAD_WAIT_TIME)
						throw new Exception("Stop waiting as this threads has waited too long so exiting out");
					
					Thread.sleep(5000);
				}catch (Exception e) {
					sendErrorFSBDeltasErrorMail("The agreement number "+agreementNumber+" was being modified by another thread so this request was terminated.\nIf all the the data is the same on the GUI as the XML in the file and the status is not PENDING FSB UPDATE, you can ignore this message.", xmlFile, xml, true, jaxbConvertedObject);
					logger.error(e.getMessage(),e);
					return;
				}
			}

			// currentLicence becomes the after image that is sent; beforeImageLicence is a deep
			// copy taken before any change, used for comparison and as the request's before image.
			FAISLicenseDTO currentLicence = null;
			FAISLicenseDTO beforeImageLicence = null;
			
			// An agreement without a licence yet throws DataNotFoundException, which leaves
			// currentLicence null so a new licence is built.
			try{
				 currentLicence = agreementManagement.getFAISLicenceDTOForAgreementNumber(agreementNumber);
			}catch (DataNotFoundException e) { 
				// ignore
			}
			boolean statusUpdated = false;
			
			if (currentLicence != null){
				//check for the status change and add to the logic to make sure the change only comes over in the mail once
				beforeImageLicence = (FAISLicenseDTO)SerializationUtils.clone(currentLicence);
				// statusUpdated drives the separate status mail at the end; a previous status of
				// PENDING_FSB_UPDATE does not count as a change.
				if (beforeImageLicence.getFaisLicenseStatus() != statusType && beforeImageLicence.getFaisLicenseStatus() !=  PartyStatusType.PENDING_FSB_UPDATE)
					statusUpdated = true;					
			}else{
				// check for a medical accreditation number given without any categories
				if (categoryList.size() == 0  && (medicalAccreditationNo != null && !medicalAccreditationNo.trim().equals(""))){
					// this is just not possible so fire a bad xml error
					String error = "Error occured, processing FSB update for agreement number "+agreementNumber+", the medical acrediation number was only given with no categories and no licence could be found for the agreement";
					logger.error(error);				
					sendErrorFSBDeltasErrorMail(error+"\n\n This agreements licences will not be updated. Refer to log for more details.",xmlFile, xml,jaxbConvertedObject);
					return;
				}				
				
				// A first licence for the agreement, stamped with today's date as effective and
				// creation time.
				currentLicence = new FAISLicenseDTO();
				currentLicence.setLicenseNumber(licenseNumber);
				currentLicence.setEffectiveFrom(new Date());
				currentLicence.setCreationTime(new Date());				
			}
			
			// These fields are overwritten from the message on both existing and new licences
			// before comparing.
			currentLicence.setMedicalAccreditation(medicalAccreditationNo);
			currentLicence.setFaisLicenseStatus(statusType);
			currentLicence.setFsbUpdated(true);
			// Any licence number other than "REP", in any case, marks the licence as an FSP
			// licence.
			currentLicence.setFsp(licenseNumber.equalsIgnoreCase("REP")? false:true);
			
			// Old categories keyed by oid; entries are removed as matching new categories are
			// found, so whatever is left was removed by the register.
			HashMap<Long,FAISLicenseCategoryDTO> categoryMap = new HashMap<Long,FAISLicenseCategoryDTO>();
			if (beforeImageLicence != null && beforeImageLicence.getFaisLicenseCategoryDTOs() != null && beforeImageLicence.getFaisLicenseCategoryDTOs().size() > 0){
				for (FAISLicenseCategoryDTO cat:beforeImageLicence.getFaisLicenseCategoryDTOs()){
					categoryMap.put(cat.getOid(), cat);
				}				
			}
			
			// convert the JAXB categories, using the current categories of the licence
			List<FAISLicenseCategoryDTO> newCategories = partyXmlConverter.convertJAXBCategoryToFAISCategoryDTO(categoryList,currentLicence.getFaisLicenseCategoryDTOs());
			// The converter receives the licence's existing categories, so categories that already
			// exist keep their oid while new ones have an oid of zero or less.
			currentLicence.setFaisLicenseCategoryDTOs(newCategories);
			
			// compare the licence before and after the update
			List<ComparatorUtil.ObjectComparisonDifferences> diffs = null;
			
			// diffs stays null for a new licence; the next condition checks beforeImageLicence
			// first so it is never read then.
			if (beforeImageLicence != null)
				diffs = ComparatorUtil.compareObjects(beforeImageLicence, currentLicence,true);
			
			StringBuilder report = new StringBuilder();
			
			// Only otherChanges and statusChanged decide whether a GUI request is raised;
			// supervision differences set neither.
			boolean statusChanged = false;
			boolean otherChanges = false;

			// A report is written for a new licence or for any difference from the before image.
			if (beforeImageLicence == null || diffs.size() > 0){
				report.append("While going through the FAIS licence details from the FSB, agreement number ");
				report.append(agreementNumber);
				report.append(" had the following changes, and the changes have been persisted to the database:\n");
				if (beforeImageLicence == null){
					report.append("No previous FAIS licence details could be found so all new details have been added");						
				}else{
					boolean supervisionChanges = false;
					boolean categoriesAdjusted = false;
					// Each difference is classed by its field path: licence status, supervision,
					// categories, or any other field written straight into the report.
					for (ComparatorUtil.ObjectComparisonDifferences diff : diffs) {
						if (diff.getTraceString().toLowerCase().contains("faislicensestatus"))
							statusChanged = true;
						else if (diff.getTraceString().toLowerCase().contains("supervision"))
							supervisionChanges = true;
						else{
							// category changes catered for by logic below
							otherChanges = true;
							if (diff.getTraceString().toLowerCase().contains("faislicensecategorydtos")){					
								categoriesAdjusted = true;
							}else{
								report.append("\n");
								report.append("field ");
								report.append(diff.getFieldName());
								report.append(" changed from ");
								// Empty values are written as the word "bank" in the report.
								report.append((diff.getFieldOneValue()!=null && diff.getFieldOneValue().equals("")?"bank":diff.getFieldOneValue()));
								report.append(" to ");
								report.append((diff.getFieldTwoValue()!=null && diff.getFieldTwoValue().equals("")?"bank":diff.getFieldTwoValue()));
							}
						}
					}
					
					// Category changes are split into added, edited and removed lists instead of
					// reporting raw field differences.
					if (categoriesAdjusted){
						
						String addheading = "\n\nThe following categories were added by FSB, they did not exist on our database: ";
						String editheading = "\n\nThe following categories were adjusted by the FSB: ";
						
						//we cant just say there was a change in categories, we must say what nature of changes occured
						ArrayList<FAISLicenseCategoryDTO> additions = new ArrayList<FAISLicenseCategoryDTO>(newCategories.size());
						ArrayList<FAISLicenseCategoryDTO> edited = new ArrayList<FAISLicenseCategoryDTO>(newCategories.size());
						for (FAISLicenseCategoryDTO cat: newCategories){
							// An oid of zero or less means the category has never been saved, so
							// the register added it.
							if (cat.getOid() <= 0l){
								additions.add(cat);
							}else{
								// Removing the old category from the map as it is matched leaves
								// only deleted categories behind.
								FAISLicenseCategoryDTO oldCat = categoryMap.remove(cat.getOid());
								List<ComparatorUtil.ObjectComparisonDifferences> catDiffs = ComparatorUtil.compareObjects(oldCat, cat,true);
								if (catDiffs.size() != 0)
									edited.add(cat);											
							}
						}
																					
						// Each added category is named by its type, or by type id when the type
						// cannot be found, with any advice and intermediary start dates.
						for (FAISLicenseCategoryDTO cat: additions){
							ITypeFLO typeflo = null;
							try {
								typeflo = agreementManagement.getType(cat.getTypeOid());
							}catch (DataNotFoundException e) {
								logger.info("No details could be found for The category of type "+cat.getTypeOid());
							}
							// The heading is written once, before the first entry, then cleared.
							if (addheading != null){
								report.append(addheading);
								addheading = null;								
							}								
							report.append("\nCategory ");
							report.append(typeflo != null?typeflo.getName():" type id "+cat.getTypeOid());
							if (cat.getAdvisor_StartDate() != null){
								report.append(" with advise start date ");
								report.append(dteFormatter.format(cat.getAdvisor_StartDate()));
							}
							if (cat.getIntermediary_StartDate() != null){
								if (cat.getAdvisor_StartDate() != null){
									report.append(" and");
								}
								report.append(" with intermediary start date ");
								report.append(dteFormatter.format(cat.getIntermediary_StartDate()));
							}		
						}
						for (FAISLicenseCategoryDTO cat: edited){
							ITypeFLO typeflo = null;
							try {
								typeflo = agreementManagement.getType(cat.getTypeOid());
							}catch (DataNotFoundException e) {
								logger.info("No details could be found for The category of type "+cat.getTypeOid());
							}
							if (editheading != null){
								report.append(editheading);
								editheading = null;								
							}								
							report.append("\nCategory ");
							report.append(typeflo != null?typeflo.getName():" type id "+cat.getTypeOid());
							if (cat.getAdvisor_StartDate() != null){
								report.append(" with advise start date ");
								report.append(dteFormatter.format(cat.getAdvisor_StartDate()));
							}
							if (cat.getIntermediary_StartDate() != null){
								if (cat.getAdvisor_StartDate() != null){
									report.append(" and");
								}
								report.append(" with intermediary start date ");
								report.append(dteFormatter.format(cat.getIntermediary_StartDate()));
							}		
						}
						
						
						// Entries still in categoryMap had no counterpart among the new
						// categories.
						if (categoryMap.size() > 0){
							report.append("\n\nThe following categories were removed by FSB, they did exist on our database but have now been removed:\n");
							for (FAISLicenseCategoryDTO cat: categoryMap.values()){
								ITypeFLO typeflo = null;
								try {
									typeflo = agreementManagement.getType(cat.getTypeOid());
								}catch (DataNotFoundException e) {
									logger.info("No details could be found for The category of type "+cat.getTypeOid());
								}							
								report.append("Category ");
								report.append(typeflo != null?typeflo.getName():" type id "+cat.getTypeOid());
								report.append("\n");									
							}
						}
					}							
				}
				report.append("\n\nRegards,\nSRS Systems");
			}
				
			
			// A request is raised only when the status or any field other than supervision
			// changed.
			if (!(!otherChanges && !statusChanged)){
				// Status changes and other changes use different request kinds, and one request
				// may carry both.
				ArrayList<RequestKindType> kinds = new ArrayList<RequestKindType>(2);
				if (otherChanges)
					kinds.add(RequestKindType.MaintainFAISLicense);
				if (statusChanged)
					kinds.add(RequestKindType.MaintainFAISLicenseStatus);
			
				// Looks for requests of the same kinds still waiting for authorisation on this
				// agreement.
				RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO(agreementNumber,kinds,RequestStatusType.REQUIRES_AUTHORISATION);
								
				try{
					ISessionUserProfile profile = securitManagement.getSystemProfile();					
					RequestEnquiryResultDTO requestEnquiryList = requestEnquiryManagementBean.findRequests(searchDto);
					// decline the outstanding FAIS requests for this agreement
					for (IRequestEnquiryRow rowData : requestEnquiryList.getResultList()) {
						// Pending user requests of these kinds are declined so they do not
						// overwrite the update that follows.
						if (rowData.getRequestKind() == RequestKindType.MaintainFAISLicense.getRequestKind()){
							logger.info("Found request for MaintainFAISLicense for agreement "+agreementNumber+", declining this request as there is an update from FSB");
							guiRequestManager.declineRequestForGuiRequest(new ApplicationContext(), profile,rowData.getRequestId());							
						}else if (rowData.getRequestKind() == RequestKindType.MaintainFAISLicenseStatus.getRequestKind()){
							logger.info("Found request for MaintainFAISLicenseStatus for agreement "+agreementNumber+", declining this request as there is an update from FSB");
							guiRequestManager.declineRequestForGuiRequest(new ApplicationContext(), profile,rowData.getRequestId());							
						}
					}
				}catch (Exception e) {
					logger.error("Error occured trying to find oustanding requests for agreement "+agreementNumber, e);
					sendErrorFSBDeltasErrorMail("Error occured trying to find oustanding requests for agreement "+agreementNumber+" msg : "+e.getMessage()+"\n\n This agreements licences will not be updated. Refer to log for more details and update the FAIS details manually using the XML file attached", xmlFile, xml,jaxbConvertedObject);
					return ;
				}
				
				if (kinds.size() == 0)
					return;
				
				// The request is raised with every kind collected above.
				RequestKindType[] requestKind = kinds.toArray(new RequestKindType[kinds.size()]);
				
				// Marks the request as a system update so it can be told apart from user
				// maintenance.
				WorkflowDTO workFlow = new WorkflowDTO();
				workFlow.setWorkflowComment("Updated by the system using the FSB data");
				workFlow.setWorkflowNumber("System Update");
				
				AgreementContextDTO context = new AgreementContextDTO();
				context.setId(agreementNumber);
						
				// The before image is only included when a licence existed before.
				MaintainFAISLicenseDTO licenseCurrent = new MaintainFAISLicenseDTO(workFlow,currentLicence,context);
				MaintainFAISLicenseDTO licenseBefore = null;
				
				if (beforeImageLicence != null)
					licenseBefore = new MaintainFAISLicenseDTO(workFlow,beforeImageLicence,context);
				
				try{
					// use system profile to avoid conflict in security validation
					ISessionUserProfile profile = securitManagement.getSystemProfile();
					// The system profile's party is recorded as creator of the licence and of each
					// new category.
					currentLicence.setCreatedByPartyID(profile.getPartyOid());
					for (FAISLicenseCategoryDTO category:currentLicence.getFaisLicenseCategoryDTOs()){
						if (category.getOid() <= 0l)
							category.setCreatedByPartyID(profile.getPartyOid());
					}
					// Raised as a MaintainAgreement GUI request for the agreement and party,
					// holding both licence images.
					guiRequestManager.raiseGuiRequest(new ApplicationContext(), profile, agreementNumber, partyOID, GuiRequestKindType.MaintainAgreement, requestKind, licenseCurrent, licenseBefore);
				}catch (Exception e) {
					logger.error("Error occured trying to rais FAIS request for agreement "+agreementNumber, e);
					sendErrorFSBDeltasErrorMail("Error occured trying to rais FAIS request for agreement "+agreementNumber+" msg : "+e.getMessage()+"\n\n This agreements licences could not be updated. Refer to log for more details.", xmlFile, xml,jaxbConvertedObject);
					return ;
				}
				// The change report is mailed only when fields other than the status changed; a
				// status-only change is covered by the status mail below.
				if (otherChanges)
					sendMailToAstuteIntegrationList("FSB differences exist with FAIS details for agreement "+agreementNumber, report.toString());
			}
			// Sent even when no request was raised in this call.
			if (statusUpdated)
				sendMailToAstuteIntegrationList("FSP with agreement number "+agreementNumber+" licence status updated", "The licence status of FSP with agreement number "+agreementNumber+" was updated from "+beforeImageLicence.getFaisLicenseStatus()+" to "+currentLicence.getFaisLicenseStatus());			
		} finally{
			logger.info("Time to update one rep entity = "+(System.currentTimeMillis() - time));
			removeBookmarkForAgreement(agreementNumber);
		}
	}
	
	/**
	 * Returns true and records the agreement when no other update holds it, false when one does.
	 */
	private synchronized boolean addBookMarkForAgreement(long agreementNumber){
		if (agmtProcessingMap.get(agreementNumber) == null){
			agmtProcessingMap.put(agreementNumber, agreementNumber);
			return true;
		}
		return false;
	}
	
	/**
	 * Frees the agreement for the next waiting update.
	 */
	private synchronized void removeBookmarkForAgreement(long agreementNumber){
		agmtProcessingMap.remove(agreementNumber);
	}
	
	/**
	 * Writes the xml to a temp file, returns null if the file could not be written
	 * @param xml
	 * @return
	 */
	private File createTempFileForXML(String xml){
		// The file name includes the current time in milliseconds to keep separate messages apart.
		try {
			// A null return makes the mail methods put the XML in the message body instead of
			// attaching it.
			File file = new File(System.getProperty("java.io.tmpdir") + System.getProperty("file.separator")+ "FSBDeltaXML"+System.currentTimeMillis()+".xml");
			FileWriter writer = new FileWriter(file);
			writer.write(xml);
			writer.flush();
			writer.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sends out a new mail messages from deltas
	 * @param message
	 * @param xmlFile
	 * @param xml
	 */
	protected void sendErrorFSBDeltasErrorMail(String message,File xmlFile,String xml,FSPREPPublicationResponse jaxbConvertedObject){
		// Default routing: the error goes to the LDAP error recipients rather than the integration
		// list.
		sendErrorFSBDeltasErrorMail(message,xmlFile,xml,false,jaxbConvertedObject);
	}
	
	/**
	 * Wraps the message with resubmission instructions, attaches the XML file (or inlines the XML
	 * when there is none) and mails it; the error is then logged to the database whether or not
	 * the mail worked.
	 */
	protected void sendErrorFSBDeltasErrorMail(String message,File xmlFile,String xml,boolean onlySendToAstuteintegrationList,FSPREPPublicationResponse jaxbConvertedObject){
		MailHelper mailHelper = new MailHelper();
		StringBuilder errorMessage = new StringBuilder(1000);
		errorMessage.append("An error occured while processing one of the FSB deltas. The error message is:\n");
		errorMessage.append(message);
		errorMessage.append("\n\nPlease note the XML file which caused the error is attached and must be resubmitted if the error has been resolved.\n\nRegards,\nSRS Systems");
		try {
			File[] attachements = null;
			if (xmlFile != null)
				attachements = new File[]{xmlFile};
			else{
				errorMessage.append("\n\n An error occured createing a file to attach so the xml is written out below:\n\n");
				errorMessage.append(xml);
			}
			
			// true sends to the integration list, false to the general LDAP error recipients.
			if (onlySendToAstuteintegrationList)
				sendMailToAstuteIntegrationList("Error Processing the Deltas from the FSB", errorMessage.toString(), attachements,jaxbConvertedObject);
			else
				mailHelper.sendErrorEmailToLDAPErrorRecipients("Error Processing the Deltas from the FSB", errorMessage.toString(), attachements);
		} catch (Exception e) {
			logger.warn("Send out MAIL not functioning, msg: " + message + " \nerror : " + e.getMessage(), e);
		}finally{
			// Called through the proxy so the log row commits in its own transaction even if the
			// caller's work later rolls back.
			astuteIntegrationController.updateAstuteErrorLogInDB(message,xmlFile, jaxbConvertedObject);
		}
		
	}
	
	/**
	 * send out a mail to those who are interested
	 * @param subject
	 * @param message
	 */
	protected void sendErrorMail(String subject, String message) {
		// Mail failures are only logged, so callers are never interrupted by them.
		try {
			mailHelper.sendErrorEmailToLDAPErrorRecipients(subject, message, null);
		} catch (Exception e) {
			logger.warn("Send out MAIL not functioning, msg: " + message + " \nerror : " + e.getMessage(), e);
		}
	}
	
	/**
	 * send out a mail to the list given in the LDAP
	 * @param subject
	 * @param message
	 */
	protected void sendMailToAstuteIntegrationList(String subject, String message){
		// Messages sent this way have no attachment and no parsed message, so the error log row
		// gets only the text.
		sendMailToAstuteIntegrationList(subject, message,null,null);
	}
	
	/**
	 * send out a mail to the list given in the LDAP
	 * @param subject
	 * @param message
	 */
	protected void sendMailToAstuteIntegrationList(String subject, String message, File[] xmlFiles,FSPREPPublicationResponse jaxbConvertedObject) {
		try {
			// Recipients come from a comma-separated configuration parameter; a built-in address
			// is used when it is missing or empty.
			String mailto = HelpersParameterFactory.getInstance().getParameter(LDAP_ASTUTE_INTEGRATION_MAIL_TO);
			String[] errorMails = null;
			String errorMailFrom = HelpersParameterFactory.getInstance().getParameter("error.email.from");
			String[] mailtoArray = new String[]{"astute-integration@mail.example"};
			if (mailto != null && !mailto.equals("")){
				mailtoArray = mailto.split(",");
			}
			// Every mail to the integration list is also written to the error log table.
			astuteIntegrationController.updateAstuteErrorLogInDB(message,null, jaxbConvertedObject);
			// No CC recipients are passed.
			mailHelper.sendMail(mailtoArray, errorMails, errorMailFrom, subject, message, xmlFiles);
		} catch (Exception e) {
			logger.warn("Send out MAIL not functioning, msg: " + message + " \nerror : " + e.getMessage(), e);
		}
	}

	/**
	 * sends a fsb error to he db, the file should always be available at this point as the file instance should always persist
	 * @param error
	 * @param xmlFile
	 * @param jaxbConvertedObject
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateAstuteErrorLogInDB(String error, File xmlFile, FSPREPPublicationResponse jaxbConvertedObject){
		// log the error to the database so it can be resubmitted once fixed
		if (error == null)
			return;
		try{
			AstuteUpdatesLogEntity entity = new AstuteUpdatesLogEntity();
			// Messages longer than 500 characters are cut to their first 500 before storing.
			String err = error.length()>500?error.substring(0,500):error;
			entity.setErrorMessage(err);
			// The XML, error time, FSP number and rep/sole proprietor details are stored only when
			// a file is given, so text-only calls log just the message.
			if (xmlFile != null){
				FileInputStream f = new FileInputStream(xmlFile);
				int c = 0;
				StringBuffer buffer = new StringBuffer();
				// Reads one byte at a time and casts each to a char, so the stored XML is rebuilt
				// byte for byte.
				while ((c = f.read()) != -1)
				    buffer.append((char)c);  
				String message = buffer.toString();  
				entity.setErrorXML(message);
				entity.setErrorTime(new Timestamp(new Date().getTime()));
				if (jaxbConvertedObject != null && jaxbConvertedObject.getFSP() != null){
					entity.setFspnumber(jaxbConvertedObject.getFSP().getFSPReferenceNumber());
					if (jaxbConvertedObject.getFSP().getRepresentatives() != null && jaxbConvertedObject.getFSP().getRepresentatives().getRepEntity() != null)
						entity.setRepTypeAndIDNumbers(jaxbConvertedObject.getFSP().getRepresentatives().getRepEntity());
					if (jaxbConvertedObject.getFSP().getSoleProprietors() != null && jaxbConvertedObject.getFSP().getSoleProprietors().getRepEntity() != null)
						entity.setSoleProprieterTypeAndIdnumbers(jaxbConvertedObject.getFSP().getSoleProprietors().getRepEntity());
				}
			}
			// Any failure is logged and swallowed so error logging never breaks the caller.
			errorLogEntityManager.persist(entity);
		}catch (Exception e) {
			logger.error("Error update database with astute errors", e);
		}
	}
	
	/**
	 * This method reprocesses all the astute delta failures
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void submitAstuteDeltaRetries(){
		try{
			// Each log row still needing a retry has its stored XML put back on the delta retry
			// queue, to be processed again as a new delta.
			Collection<AstuteUpdatesLogEntity> entities = errorLogEntityManager.findAllNeedingRetry();
			for (AstuteUpdatesLogEntity entity:entities){				
				String errorXML = entity.getErrorXML();
				AstuteLDAPBroadCastEnum standingOrderEnum = AstuteLDAPBroadCastEnum.ASTUTEDELTASRETRY;
				try {
					broadcastMessage(errorXML, standingOrderEnum);
					// Marking it retried keeps the same row from being rebroadcast by the next
					// run.
					entity.setErrorRetried(1);
				}catch (Exception e) {
					sendErrorMail(standingOrderEnum.getMessageSubject(),standingOrderEnum.getMessageDesc() + e.getMessage()+ standingOrderEnum.getMessageDesc02());
					logger.error(e.getMessage(), e);
				}
			}
		}catch (Exception e) {
			logger.error("An error occured while trying to reprocess the astute delta failures", e);
		}
	}
	
	/**
	 * Wraps the configured carrier code with a caller-given reference, e.g. "StandingOrder_" plus
	 * the time.
	 */
	private FSPNumbers.CarrierCode getAstuteCarrierCode(String reference) {
		String carrierCode = HelpersParameterFactory.getInstance().getParameter(LDAP_ASTUTE_CARRIER_CODE);
		FSPNumbers.CarrierCode code = new FSPNumbers.CarrierCode();
		code.setReference(reference);
		code.setValue(carrierCode);
		return code;		
	}

	/**
	 * Starts each FSP with an empty representatives list so reps can be appended straight away.
	 */
	private FSPNumbers.FSPs.FSP createNewJAXBFSP(String reference){
		FSPNumbers.FSPs.FSP fsp = new FSPNumbers.FSPs.FSP();
		fsp.setFSPReferenceNumber(reference);
		FSPNumbers.FSPs.FSP.Representatives reps = new FSPNumbers.FSPs.FSP.Representatives();
		List<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> refs = new ArrayList<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo>();
		reps.setIdReferenceNo(refs);
		fsp.setRepresentatives(reps);
		return fsp;
	}
	
	/**
	 * Sends a request for delta publications, all or only the latest depending on type; a null
	 * type sends nothing.
	 */
	@Override
	public void requestAstuteDeltas(DeltasRequestType type) throws BroadcastException { 
		if (type == null)
			return;
		try {
			String carrierCode = HelpersParameterFactory.getInstance().getParameter(LDAP_ASTUTE_CARRIER_CODE);
			FSPRepRequest request = new FSPRepRequest();
			FSPRepRequest.Request requestData = new FSPRepRequest.Request();			
			requestData.setCarrierCode(carrierCode);
			// The reference is made unique by the current time in milliseconds.
			requestData.setReference("LibertyDeltasRequest_"+System.currentTimeMillis());
			requestData.setRequestData(type.getAstuteName());
			request.setRequest(requestData);
			String broadcastXML = JAXBUtil.marshall(request);
			// false makes a broadcast failure throw instead of being mailed, so it reaches the
			// catch below.
			broadcastMessage(broadcastXML, AstuteLDAPBroadCastEnum.REQUESTASTUTEDELTAS,false);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Every failure, including marshalling, reaches the caller as a BroadcastException.
			throw new BroadcastException(e);
		}
	}



	/**
	 * Registers the party behind a tied agreement with the register: among all the party's tied
	 * agreements the best-ranked status is chosen, and only a rep agreement is sent, and only when
	 * its XML is new or differs from the stored message.
	 */
	@Override
	public void registerWithFSB(AgreementVO agreementVO, AgreementManagement.Broadcast_Action broadcastAction){
		try {
			// Non-tied agreements are never registered this way.
			if (!agreementEntityManager.isTiedAgreement(agreementVO.getKind()))
				return;
			ApplicationContext applicationContext = new ApplicationContext();
			// look up the party of the agreement
			PartyVO partyVO = null;
			// Finds the party that holds the agreement.
			partyVO = partyManagement.findPartyVOWithAgreementNr(applicationContext, agreementVO.getObjectReference().getObjectOid(), (short)2, 1654L);
				
			String faisLicenseNumber = null;
			String repCheck = null;
			
			// All agreements of the party are ranked, not only the one passed in, so registration
			// uses the party's best-standing agreement.
			List<Long> allAgreementsLinkedToParty = partyEntityManager.findAllAgreementsLinkedToParty(partyVO.getObjectOid());
			
			List<IAgreementDetailFLO> allAgreementsStatuses = agreementEntityManager.findAgreementsSimpleDetail(allAgreementsLinkedToParty);
			
			
			List<AgreementStatusSort> statusfinal = new ArrayList<AgreementStatusSort>();
			
			
			for (IAgreementDetailFLO iAgreementDetailFLO : allAgreementsStatuses) {
				// Only tied agreements take part in the ranking.
				if (!agreementEntityManager.isTiedAgreement(iAgreementDetailFLO.getKind().intValue()))
					continue;
				
				// The status reason tells retired active apart from retired inactive for the
				// ranking.
				IPropertyFLO statusReason = agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.StatusReason, iAgreementDetailFLO.getAgreementNumber());
				
				AgreementStatusSort tas = new AgreementStatusSort();
				tas.setAgreementNumber(iAgreementDetailFLO.getAgreementNumber());
				AgreementStatusType statusTypeForSpecId = AgreementStatusType.getRequestStatusTypeForSpecId(iAgreementDetailFLO.getStatusCode());
				
				AgreementStatusEnum statusOrdinalEnum = AgreementStatusEnum.getStatusOrdinalForAgreementStatus(statusTypeForSpecId, statusReason.getValue().toString());
				
				tas.setStatusCode(statusTypeForSpecId.getSpecId());
				// Lower ordinals sort first, e.g. ACTIVE 1 comes before TERMINATED 4.
				tas.statusOrdinal = statusOrdinalEnum.getStatusOrdinal();
				statusfinal.add(tas);
				
			}
			
			// Sorts in ascending status ordinal, so the first entry is the most active agreement.
			Collections.sort(statusfinal,new Comparator<AgreementStatusSort>(){

				@Override
				public int compare(AgreementStatusSort o1,
						AgreementStatusSort o2) {
					int result = 0;
					if (o1.statusOrdinal == o2.statusOrdinal) {
						result = 0;
					}
					if(o1.statusOrdinal < o2.statusOrdinal){
						result = -1;
					}
					if(o1.statusOrdinal > o2.statusOrdinal){
						result = 1;
					}
					return result;
				}
				
			});
			
			// Nothing to register when the party has no tied agreements.
			if (statusfinal.size() == 0)
				return;
			
			int index = 0;		
			// Counting only starts when the best agreement is terminated. If every agreement is
			// terminated the action becomes TERMINATE; e.g. TERMINATED and DEATH give a count of 1
			// out of 2, so the action is kept.
			if (statusfinal.get(0).getStatusCode() == AgreementStatusType.TERMINATED.getSpecId()){
				for (AgreementStatusSort agreementStatusSort : statusfinal) {
					
					if (agreementStatusSort.getStatusCode() == AgreementStatusType.TERMINATED.getSpecId())
						index++;
				}	
			}			
			
			if (index == statusfinal.size())
				broadcastAction = AgreementManagement.Broadcast_Action.TERMINATE;
			
			// From here the best-ranked agreement replaces the one passed in.
			AgreementVO agreementVOToRegister = agreementManagement.getAgreementVOWithObjectOID(statusfinal.get(0).getAgreementNumber());
			
			agreementVO = agreementVOToRegister;
			
			// In-progress and declined agreements are never registered.
			if (agreementVO.getCurrentStatus() != null){
				if(agreementVO.getCurrentStatus().equals("InProgress") || agreementVO.getCurrentStatus().equals("Declined"))
					return;
			}

				repCheck = partyEntityManager.getFSPLicenceNumber(agreementVO.getObjectReference().getObjectOid());
				
				// Only rep agreements are registered; FSP agreements with their own licence are
				// skipped.
				if (!repCheck.equalsIgnoreCase("REP"))
					return;
				
				// check the agreement kind
				if (agreementVO.getKind() ==  ProductKindType.LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT.getKind() ||
					agreementVO.getKind() ==  ProductKindType.LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT.getKind() ||
					agreementVO.getKind() ==  ProductKindType.LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT.getKind()){
					
					faisLicenseNumber = LibertyFAISLicenseMapping.LIBERTY.getLicenceNumber();
					
				}
				
				else{
					
					faisLicenseNumber = LibertyFAISLicenseMapping.LIBERTY.getLicenceNumber();
					
				}
				
				ArrayList<PartyRegistrationVO> partyRegistrations = null;
				  // The party's FAIS licence registrations for this agreement are passed into the
				  // request builder.
				  PartyRegistrationBPOLocal partyRegistrationBPO = partyRegistrationBPOLocalHome.create();
				  partyRegistrations = partyRegistrationBPO.getPartyRegistrationForAgreementNumber(applicationContext, partyVO.getObjectOid(),
						  agreementVO.getAgreementObjectReference().getObjectOid(), SRSType.FAIS_LICENSE);
				 		
				Request request = null;
				
				// The request holds the agreement, party, licence number and broadcast action.
				request = partyXmlConverter.populateRequestObject(agreementVO,partyVO,faisLicenseNumber,partyRegistrations,broadcastAction);
				
				// Null when no registration message has been stored for this party and agreement
				// yet.
				FSBRegistrationMessagesEntity fSBRegistrationMessagesEntity = getFSBMessageEntity(agreementVO, partyVO);
				
				
				// The reference is made unique by the time and is later used to match the response
				// to the stored message.
				Request.CarrierCode carrierCode = new Request.CarrierCode();
				carrierCode.setContent(HelpersParameterFactory.getInstance().getParameter(LDAP_ASTUTE_CARRIER_CODE));
				carrierCode.setReference("RepReg"+ System.currentTimeMillis());
				request.setCarrierCode(carrierCode);
				
				// Marshalling also inserts the scripted intermediary date when the agreement has
				// one.
				String marshalledRequestObject = marshallTheRequestMessage(request, agreementVO);
				
				Calendar calendar = GregorianCalendar.getInstance();
				// First registration: store the message and send it; the comparison below then
				// returns false for a null entity, so it is not sent twice.
				if(fSBRegistrationMessagesEntity == null) {
					persistMessage(request, agreementVO, partyVO,
							marshalledRequestObject, calendar);
					sendMessage(request, agreementVO, partyVO);
				} 
				
				// Stores and sends again only when the new XML differs from the stored one,
				// ignoring case; identical XML sends nothing.
				if(checkMessageAgainstDBIfNotTheSame(fSBRegistrationMessagesEntity, marshalledRequestObject)) {
					persistMessage(request, agreementVO, partyVO,
							marshalledRequestObject, calendar);
					sendMessage(request, agreementVO, partyVO);
				}
			
		} catch (PartyDetailsBroadcastException e) {
			// Thrown when the party lacks ID details; the integration list is asked to capture
			// them.
			logger.error(e);

			StringBuilder builder = new StringBuilder();
			
			 builder.append("This Party will not be registered with the FSB if there are no ID details. ");
			 builder.append("\n\n");
			 builder.append("Please capture the relevant ID Details. ");
			 builder.append("\n\n");
			 builder.append("Thanking you SRS Team ");
			  
			sendMailToAstuteIntegrationList("FSB Rep Registration with SRS Agreement No "
					+ agreementVO.getObjectReference().getObjectOid()
					+ " failed.", builder.toString());
			
		} catch (Exception e) {
			// Other failures go to the general error recipients with the agreement number in the
			// subject.
			logger.error(e.getMessage(), e);
			sendErrorMail("FSB registration Error - Agreement No : " + agreementVO.getAgreementObjectReference().getObjectOid(), e.getMessage());
		}
	}

	/**
	 * Reuses AgreementDetailFLO's agreement number and status code and adds the ranking ordinal
	 * used by the sort.
	 */
	class AgreementStatusSort extends AgreementDetailFLO{
		
		int statusOrdinal;
		int statusReasonOrdinal;
		
	}
	
	 /**
	  * Builds a new insertion-ordered set on every call.
	  */
	 public Set<AgreementStatusType> getOrderedListOfAllowableAgreementStatusTypes() {
	        Set<AgreementStatusType> allowableAgreementStatusTypes = null;
	        if (allowableAgreementStatusTypes == null) {
	        	allowableAgreementStatusTypes = new LinkedHashSet<AgreementStatusType>();
	        	allowableAgreementStatusTypes.add(AgreementStatusType.ACTIVE);
	        	allowableAgreementStatusTypes.add(AgreementStatusType.RETIRED);
	        	allowableAgreementStatusTypes.add(AgreementStatusType.CLOSED_TO_BN);
	        	allowableAgreementStatusTypes.add(AgreementStatusType.TERMINATED);
	        	allowableAgreementStatusTypes.add(AgreementStatusType.DEATH);
	        	allowableAgreementStatusTypes.add(AgreementStatusType.RETIRED);
	        }

	        return allowableAgreementStatusTypes;
	    }

	/**
	 * Marshals the request again, with the same tag insertion, and broadcasts it on the
	 * registration queue; failures are mailed, not thrown.
	 */
	private void sendMessage(Request request,
			AgreementVO agreementVO, PartyVO partyVO) {

		
		String marshalledRequestObject = marshallTheRequestMessage(request, agreementVO);
		
			
		AstuteLDAPBroadCastEnum broadCastEnum = AstuteLDAPBroadCastEnum.RESGISTERWITHFSB;
	    broadcastMessage(marshalledRequestObject, broadCastEnum);
	
	}

	/**
	 * Stores the registration message under a new sequence number; if the sequence cannot be
	 * created the error is only logged and nothing is stored.
	 */
	private void persistMessage(Request request,
			AgreementVO agreementVO, PartyVO partyVO,
			String marshalledRequestObject, Calendar calendar) {
		// Get SRS ID
		try {
			// The oid is taken from the party reference sequence, using the explicit agreement
			// key.
			long oid = getSequenceNumber();
			//Persist
			saveMessageToDB(request, agreementVO, partyVO,
					marshalledRequestObject, calendar, oid);
			
			
		} catch (CreateException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Each call creates a PartyReferenceLocal from its home and asks it for the next oid.
	 */
	private long getSequenceNumber() throws CreateException {
		PartyReferenceLocal partyReferenceLocal = partyReferenceLocalHome.create();
		long oid = partyReferenceLocal.getOid("EXPLICITAGREEMENT_REF");
		return oid;
	}

	/**
	 * Returns true only when a stored message exists and its text differs from the new XML,
	 * ignoring case.
	 */
	private boolean checkMessageAgainstDBIfNotTheSame(
			FSBRegistrationMessagesEntity registrationMessagesEntity,
			String marshalledRequestObject) {
		boolean returnValue = false;
		
		if(registrationMessagesEntity != null) {
			String message = registrationMessagesEntity.getMessage();
			
			String jaxbMessageStr = marshalledRequestObject;
			
			if(!message.equalsIgnoreCase(jaxbMessageStr))
				returnValue = true;
		}
		return returnValue;
	}

	/**
	 * On JAXB failure an error mail is sent and null goes on to the tag insertion.
	 */
	private String marshallTheRequestMessage(Request request, AgreementVO agreementVO) {
		String marshalledRequestObject = null;
		
		try {
			marshalledRequestObject = marshallRequestObject(request);
		} catch (JAXBException e) {
			new HierarchyBroadcastHelper().sendErrorEmail("Fit and Propert Error JAXB Exception", e.getLocalizedMessage());
			logger.error(e.getMessage(),e);
		}
		return replaceElementTags(marshalledRequestObject, agreementVO);
	}

	
	/**
	 * Inserts a ScriptedIntermediaryDate element after every closing AdviceDate tag when the
	 * agreement's scripted adviser check property has a temporal value; otherwise the XML is
	 * returned unchanged.
	 */
	private String replaceElementTags(String marshalledRequestObject, AgreementVO agreementVO) {
		String replaceString = marshalledRequestObject;
		boolean scriptedAdviser = false;
		org.exolab.castor.types.Date scriptedAdviserDate = null;
		TemporalPropertyVO tempProp;
		PropertyVO property;
		
		try {
			// A missing property kind is logged as a warning and leaves the XML unchanged.
			property = agreementVO.getPropertyOfKind(PropertyKindEnumeration._SCRIPTEDADVISORCHECK);
			if (property != null && property instanceof TemporalPropertyVO) {
				if (((TemporalPropertyVO) property).getTemporalValue() != null) {
					tempProp = (TemporalPropertyVO) property;
					scriptedAdviser = true;
					scriptedAdviserDate = new org.exolab.castor.types.Date(tempProp.getTemporalValue().getEffectiveFrom());
				}
			}		
		} catch (KindNotFoundException e) {
			logger.warn("Unable to find SCRIPTEDADVISORCHECK property");
		}
		// add the scripted intermediary date element after the advice date
		if (scriptedAdviser) {
			// The date is the effective-from date of the property's temporal value.
			String scriptedText = "</AdviceDate><ScriptedIntermediaryDate>" + scriptedAdviserDate.toString() + "</ScriptedIntermediaryDate>";
			// String.replace changes every occurrence, so each AdviceDate in the message gets the
			// element.
			replaceString = replaceString.replace(("</AdviceDate>"), scriptedText);
		}
		return replaceString;
	}

	/**
	 * Saves the sent message and a matching response row that shares its oid and carrier code
	 * reference; the response handlers later find the message through that reference.
	 */
	private void saveMessageToDB(Request request, AgreementVO agreementVO,
			PartyVO partyVO, String marshalledRequestObject, Calendar calendar,
			long oid) {
		FSBRegistrationMessagesEntity messagesEntity = new FSBRegistrationMessagesEntity();
		messagesEntity.setOid(oid);
		messagesEntity.setAgreementId(agreementVO.getAgreementObjectReference().getObjectOid());
		messagesEntity.setMessage(marshalledRequestObject);
		messagesEntity.setPartyId(partyVO.getObjectOid());
		// The start date is read before the calendar is moved to the far-future date below; both
		// come from the same Calendar object.
		messagesEntity.setStartDate(calendar.getTime());
		// Sets a far-future year-end as the response date until a real response arrives.
		calendar.set(Calendar.YEAR, 9999);
		calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		calendar.set(Calendar.DATE, 31);
		// The stored ID number is taken from the first representative in the request.
		messagesEntity.setIdNumber(((RepresentativeType) request.getRepresentatives().getRepresentative().get(0)).getIDReferenceNo().getContent());
		messagesEntity.setFspRegistrationNumber(request.getRepresentatives().getFSPReferenceNumber());
		messagesEntity.setResponseDate(calendar.getTime());
		messagesEntity.setRegistrationStatus("Registration Message Sent");
		messagesEntity.setResultCode(9);
	
		messagesEntity.setCarrierCodeRef(request.getCarrierCode().getReference());
		registrationMessagesEntityManager.persist(messagesEntity);
		
		// The response row is what getFSBReqMessage finds by carrier code reference when the
		// answer comes back.
		FsbRegistrationResponse fsbRegistrationResponse = new FsbRegistrationResponse();
		fsbRegistrationResponse.setCarrierCodeRef(request.getCarrierCode().getReference());
		fsbRegistrationResponse.setFsbRegistrationMessagesOid(messagesEntity.getOid());
		fsbRegistrationResponse.setOid(messagesEntity.getOid());
		registrationResponseManager.persist(fsbRegistrationResponse);
		
	}
	
	private void updateMessageOnDB(
			FSBRegistrationMessagesEntity fSBRegistrationMessagesEntity,
			String marshalledRequestObject, Calendar calendar, String carrierCodeRef) {
		
		fSBRegistrationMessagesEntity.setMessage(marshalledRequestObject);
		fSBRegistrationMessagesEntity.setStartDate(calendar.getTime());
		fSBRegistrationMessagesEntity.setCarrierCodeRef(carrierCodeRef);
		registrationMessagesEntityManager.update(fSBRegistrationMessagesEntity);
		FsbRegistrationResponse fsbRegistrationResponse = new FsbRegistrationResponse();
		fsbRegistrationResponse.setCarrierCodeRef(carrierCodeRef);
		fsbRegistrationResponse.setFsbRegistrationMessagesOid(fSBRegistrationMessagesEntity.getOid());
		long oid = 0l;
		try {
			oid = getSequenceNumber();
		} catch (CreateException e) {
			logger.info(e.getMessage(),e);
		}
		fsbRegistrationResponse.setOid(oid);
		registrationResponseManager.persist(fsbRegistrationResponse);
	}

	/**
	 * Returns null when no message exists yet for this party and agreement, which registerWithFSB
	 * treats as a new registration.
	 */
	private FSBRegistrationMessagesEntity getFSBMessageEntity(
			AgreementVO agreementVO, PartyVO partyVO) {
		FSBRegistrationMessagesEntity fSBRegistrationMessagesEntity;
		try {
			fSBRegistrationMessagesEntity = registrationMessagesEntityManager.findFSBRegistrationMessagesEntityByPartyIDAndAgmtID(partyVO.getObjectReference().getObjectOid(), agreementVO.getObjectReference().getObjectOid());
		} catch (DataNotFoundException e1) {
			logger.info("No Registration Message found , it is a new registration ");
			fSBRegistrationMessagesEntity = null;
		}
		return fSBRegistrationMessagesEntity;
	}

	/**
	 * Broadcasts a message, any failure is consumed and a notification mail
	 * is sent out.
	 * @param requestObjectMarshalled
	 */
	protected void broadcastMessage(String requestObjectMarshalled, AstuteLDAPBroadCastEnum broadCastEnum) {
		// Failures are mailed inside the three-argument version; the catch only covers its
		// declared exception.
		try {
			broadcastMessage(requestObjectMarshalled, broadCastEnum, true);
		} catch (BroadcastException e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * This method broadcasts a message, on failure it either mails out the error
	 * or raises a BroadcastException
	 * @param requestObjectMarshalled
	 * @param broadCastEnum
	 * @throws BroadcastException
	 */
	protected void broadcastMessage(String requestObjectMarshalled, AstuteLDAPBroadCastEnum broadCastEnum, boolean consumeAndEmailOutException) throws BroadcastException{
		// Looks up the messenger, reads the queue name for this broadcast type from the SRS
		// parameters, and sends the XML.
		try {
			String broadcastXML = requestObjectMarshalled;
				// The messenger is looked up through JNDI and created on every call.
				DatagramMessengerLocal datagramMessengerLocal = ((DatagramMessengerLocalHome) new InitialContext()
						.lookup("ejblocal:ejb/za/co/garvevan/agreement/integration/common/DatagramMessenger")).create();
				ComponentContext srsContext = contextProxy
						.getSRSContext();
				// The enum's LDAP address names the parameter that holds the queue name.
				String broadcastQueue = srsContext.getParameterFactory()
						.getParameter(broadCastEnum.getLdapAddress());
				datagramMessengerLocal.sendMessage(broadcastXML,
						broadcastQueue, srsContext, false);
			
			// Messages over 1500 characters are logged only up to that length to keep log lines
			// bounded.
			if (broadcastXML.length() > 1500)
				logger.info("successfully broadcast msg(first 1500 chars): " + broadcastXML.substring(0,1500));
			else
				logger.info("successfully broadcast msg: " + broadcastXML);
		} catch (Exception e) {
			logger.error("Broadcast failed msg: " + e.getMessage(), e);
			// Callers choose whether a failure is mailed and consumed or thrown as a
			// BroadcastException.
			if (consumeAndEmailOutException)
				sendErrorMail(broadCastEnum.getMessageSubject(),
						broadCastEnum.getMessageDesc() + e.getMessage()
								+ broadCastEnum.getMessageDesc02());
			else{
				throw new BroadcastException(e);
			}
		}
	}

	
	private String marshallRequestObject(Request request) throws JAXBException {
		String broadcastXML = JAXBUtil.marshall(request);
		return broadcastXML;
	}	

	/**
	 * Handles a registration response in two passes: the top-level result when no reps are listed,
	 * then each rep's own result.
	 */
	@Override
	public void fsbRegistrationResponseProcess(RegResponse regResponse) {
		processReponseFromAstute(regResponse);
		
		processRepResponseFromFSB(regResponse);
	}

	/**
	 * Each rep is matched to its stored message by FSP reference number and ID number; reps
	 * without a stored message are skipped.
	 */
	private void processRepResponseFromFSB(RegResponse regResponse) {
		FSBRegistrationMessagesEntity fsbRegMessage = null;
		
		if(regResponse.getRepresentatives() != null){
			for (RegResponse.Representatives.Representative representative : regResponse.getRepresentatives().getRepresentative()) {
				
				try {
					fsbRegMessage = registrationMessagesEntityManager.findFSBRegMessageByFSPReferencNumberAndIdNumber(regResponse.getRepresentatives().getFSPReferenceNumber(),representative.getIDReferenceNo().getContent());
				} catch (DataNotFoundException e) {
					logger.info("FSP Registration Error Data not found " + representative.getIDReferenceNo().getContent(),e);
					continue;
				}
				
				// Result 0 records success on the stored message.
				if(representative.getResponse().getResultCode() == 0) {
					logger.info("Rep Registration was successful " + representative.getIDReferenceNo().getContent());
					updateFSBRegistrationResp(representative.getResponse().getResultCode(),representative.getResponse().getContent(), fsbRegMessage);
				}
				
				// Results 1 and 2 record the failure and mail it; other codes are not acted on.
				if(representative.getResponse().getResultCode() == 1 || representative.getResponse().getResultCode() == 2) {
					logger.info("Rep Registration was un successful " + representative.getIDReferenceNo().getContent());
					processFSBErrorResponse(regResponse, representative, fsbRegMessage);
				}
			}
		}
	}

	
	/**
	 * Records the rep's result on its stored message and mails the integration list the stored
	 * details with both response texts.
	 */
	private void processFSBErrorResponse(RegResponse regResponse,
			RegResponse.Representatives.Representative representative,
			FSBRegistrationMessagesEntity fsbRegMessage) {
		logger.info("FSP Registration was NOT successful ");
		updateFSBRegistrationResp(representative.getResponse().getResultCode(), representative.getResponse().getContent(), fsbRegMessage);
		StringBuilder builder = repRegResponseEmailBodyText(regResponse, representative, fsbRegMessage);
		logger.info("Sending email to receipients for Registration failure " + builder.toString());
		sendMailToAstuteIntegrationList("FSB Registration Failed " + regResponse.getCarrierCode().getReference() + " " + regResponse.getResponse().getContent(), builder.toString());
		
	}
		
	/**
	 * Records the top-level failure and mails the stored details without rep-level content.
	 */
	private void processErrorResponse(RegResponse regResponse, FSBRegistrationMessagesEntity fsbRegMessage) {
		logger.info("Registration was NOT successful ");
		updateFSBRegistrationResp(regResponse.getResponse().getResultCode(), regResponse.getResponse().getContent(), fsbRegMessage);
		logger.info("Sending email to receipients for Registration failure ");
		StringBuilder builder = repRegResponseEmailBodyText(regResponse, null, fsbRegMessage);
		sendMailToAstuteIntegrationList("ASTUTE FSB Registration Failed - " + regResponse.getCarrierCode().getReference() + " " + regResponse.getResponse().getContent(), builder.toString());
	}
	
	
	/**
	 * Finds the stored message via the response's carrier code reference and acts only when the
	 * response lists no reps.
	 */
	private void processReponseFromAstute(RegResponse regResponse) {
		FSBRegistrationMessagesEntity fsbRegMessage = null;
		FsbRegistrationResponse fsbRegistrationResponse = null;
		// Returns null if either lookup fails; that is only logged.
		fsbRegMessage = getFSBReqMessage(regResponse, regResponse.getCarrierCode().getReference(), fsbRegMessage, fsbRegistrationResponse);

		// A response without reps carries only the overall result; code 0 records success, any
		// other code is mailed as a failure.
		if(regResponse.getRepresentatives() == null) {
			if(regResponse.getResponse().getResultCode() == 0) {
				logger.info("Rep Registration was successful - Astute Response");
				updateFSBRegistrationResp(0, "Registration was successful",
						fsbRegMessage);
			
			}
			
			if(regResponse.getResponse().getResultCode() != 0) {
				processErrorResponse(regResponse, fsbRegMessage);
			}
		}
	}

	/**
	 * Looks up the response row by carrier code reference, then the message by that row's message
	 * oid.
	 */
	private FSBRegistrationMessagesEntity getFSBReqMessage(
			RegResponse regResponse, String referenceNumber,
			FSBRegistrationMessagesEntity fsbRegMessage,
			FsbRegistrationResponse fsbRegistrationResponse) {
		try {
			fsbRegistrationResponse = registrationResponseManager.findFSBRegResponseCarrierCode(regResponse.getCarrierCode().getReference());
			fsbRegMessage = registrationMessagesEntityManager.findFSBRegistrationMessagesEntityByOid(fsbRegistrationResponse.getFsbRegistrationMessagesOid());
		} catch (DataNotFoundException e) {
			logger.error("Could not find the message with FSP reference Number " + referenceNumber,e);
		}
		return fsbRegMessage;
	}

	/**
	 * Stores the result code, the response text as the registration status (shortened when over
	 * 100 characters) and the current time as the response date.
	 */
	private void updateFSBRegistrationResp(int resultCode, String responseContent, FSBRegistrationMessagesEntity fsbRegMessage) {
		fsbRegMessage.setResultCode(resultCode);
		
		// A null or empty response text leaves the previous status in place.
		if(responseContent != null && responseContent.length() > 0) {
			if(responseContent.length() > 100)
				fsbRegMessage.setRegistrationStatus(responseContent.substring(0,99));
			else
				fsbRegMessage.setRegistrationStatus(responseContent.substring(0,responseContent.length()));
		}
		fsbRegMessage.setResponseDate(GregorianCalendar.getInstance().getTime());
		logger.info("Updating the FSB Messages Table ");
		registrationMessagesEntityManager.update(fsbRegMessage);
	}

	/**
	 * Re-registers the party of an agreement with the UPDATE action; any failure is logged and
	 * mailed, not thrown.
	 */
	@Override
	public void registerWithFSB(Long agreementOid) throws DataNotFoundException {
		try{
			AgreementManagement.Broadcast_Action broadcast_Action = AgreementManagement.Broadcast_Action.UPDATE;
				AgreementVO agreementVO = agreementManagement.getAgreementVOWithObjectOID(agreementOid);
				registerWithFSB(agreementVO, broadcast_Action);
		
		} catch (Exception e) {
			logger.error("Rep Registration Error on Maintain Fais License Logic with Agreement number " + agreementOid,e);
			sendErrorMail("Rep Registration Error on Maintain Fais License Logic / Maintain Fais License Status Logic with Agreement number " + agreementOid, e.getMessage());
		}
	}

	/**
	 * Builds the mail body from the stored message; rep-level and overall response texts are added
	 * only when a representative is given.
	 */
	private StringBuilder repRegResponseEmailBodyText(RegResponse regResponse, RegResponse.Representatives.Representative representative, FSBRegistrationMessagesEntity fsbRegMessage) {	
		StringBuilder builder = new StringBuilder();
		builder.append("\n AgreementId : " + fsbRegMessage.getAgreementId());
		builder.append("\n FspRegistrationNumber : " + fsbRegMessage.getFspRegistrationNumber());
		builder.append("\n IdNumber :" + fsbRegMessage.getIdNumber());
		builder.append("\n PartyId : " + fsbRegMessage.getPartyId());
		if (representative != null) {
			builder.append("\n Astute Content of Response : "
					+ representative.getResponse().getContent());
			builder.append("\n FSB Content of Response : "
					+ regResponse.getResponse().getContent());
		}
		builder.append("\n");
		
		return builder;
	}

}
