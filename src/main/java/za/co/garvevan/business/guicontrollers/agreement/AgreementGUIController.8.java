package za.co.garvevan.business.guicontrollers.agreement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusReasonType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.PrimaryAgreementDivisionType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusAndStatusReasonFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.DateUtil;

@Stateless
public class AgreementGUIController implements IAgreementGUIController {

	/**
	 * Both fields use the same party manager interface. This one serves linked agreements and
	 * panel details; partyEntityManager serves adviser panel lookups.
	 */
	@EJB
	IPartyEntityManager entityManager;

	@EJB
	IAgreementValidator			agreementValidator;

	@EJB
	IPartyEntityManager partyEntityManager;
	
	@EJB
	IAgreementEntityManager		agreementEntityManager;
	
	@EJB
	IRatingEntityManager		ratingEntityManager;
	
	Map<Long, Long> primaryAgreementMap;
	
	long currentPrimaryAgmtNumber;

	
	/**
	 * Messages accumulate across calls until clearInfoMessageList is called.
	 */
	List<String> infoMessageList = new ArrayList<String>(); // temp var to hold any info msgs to the agmt maint screen
	
	/**
	 * A null return means a null request, a negative kind, a kind not present on the request, or a
	 * property whose value is null.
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
		// Sole-proprietor rules apply only to BROKER and STOP_ORDER_BROKER agreements that have
		// the sole-proprietor flag set.
		if (( agreementDTO.getKind() != AgreementKindType.BROKER.getKind() ) && ( agreementDTO.getKind() != AgreementKindType.STOP_ORDER_BROKER.getKind() ) )
			return;
		if (agreementDTO.getSoleProprietor() == false)
			return;
		agreementValidator.validateSoleProprietorRules(agreementDTO);
	}

	@Override
	public void validateScriptedAdvisor(AgreementDTO agreementDTO) throws ValidationException {
		// Only LIBERTY_ATWORK_COMMISSIONONLY agreements are checked.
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
		// A DataNotFoundException is printed and not rethrown, so missing data lets validation
		// pass. Only a ValidationException reaches the caller.
		try {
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
	 * The agreement counts as in force only when exactly one status record is returned. Zero,
	 * several or a null record all give false.
	 */
	@Override
	public boolean isAgreementInForce(long agreementNumber, int kind) {
		// Get latest sts and reason + prospectIndicator from history
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
		.findAgreementStatusAndReason(agreementNumber, PropertyKindType.StatusReason.getPropertyKind());	
		// If found, set the sts values
		if ((agreementStatusAndStatusReasonFLO != null) && (agreementStatusAndStatusReasonFLO.size() == 1) && (agreementStatusAndStatusReasonFLO.get(0) != null)) { 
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
		// The current agreement stays primary unless another agreement has a strictly later end
		// date. A missing end date on either side never demotes it. For example, if the current
		// agreement ends before another does, it is not primary; if both end on the same day, it
		// stays primary.
		Date currentAgmtEndDate = null, otherAgmtEndDate = null;
		boolean setCurrAgmtAsPrim = true;
		
		// Find end date of current agreement
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
		.findAgreementEndDate(agmtNumbers);		
		// Only the first record matching the current number supplies its end date; later
		// duplicates are ignored.
		for (AgreementStatusAndStatusReasonFLO flo : agreementStatusAndStatusReasonFLO) // Loop agmts and find end date for current agmt
			if ((flo  != null) && (flo.getAgreementNumber() != null) && (currentAgmtEndDate == null) && (flo.getAgreementNumber().equals(currentAgmtNumber)))					
				currentAgmtEndDate = flo.getEndDate();
			
		// Check if other agreemnets have later end dates...
		if (agreementStatusAndStatusReasonFLO != null) {
			for (AgreementStatusAndStatusReasonFLO flo : agreementStatusAndStatusReasonFLO) {
				if ((flo  != null) && (flo.getAgreementNumber() != null) && (!flo.getAgreementNumber().equals(currentAgmtNumber))) {
					otherAgmtEndDate = flo.getEndDate();
					if ((currentAgmtEndDate != null) && (otherAgmtEndDate != null) && (otherAgmtEndDate.after(currentAgmtEndDate))) {
						setCurrAgmtAsPrim = false;
					}
				}
			}
		}
		
		// The party-level primary agreement is attached whichever branch follows, and both
		// branches mark the flag as forced.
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
	
	/**
	 * This returns null unless exactly one non-null status record exists.
	 */
	public AgreementStatusAndStatusReasonFLO getAgreementStatusDetails(long agreementNumber) throws ValidationException{
		List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
		.findAgreementStatusAndReason(agreementNumber, PropertyKindType.StatusReason.getPropertyKind());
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
		List<AgreementStatusAndStatusReasonFLO> finalFlo = new ArrayList<AgreementStatusAndStatusReasonFLO>();
//		loop othe agmts and look for match in primary agreement - don't need to loop current
		for (Long agmtNumber : agreementNumbers) { 
			if (agmtNumber != null && agmtNumber.equals(currentAgmtNo)) // don't use current agreement
				continue;
			
			List<AgreementStatusAndStatusReasonFLO> agreementStatusAndStatusReasonFLO = agreementEntityManager
			.findAgreementStatusAndReason(agmtNumber, PropertyKindType.StatusReason.getPropertyKind());
		
		
			// If found, set the sts values
			if ((agreementStatusAndStatusReasonFLO != null) && (agreementStatusAndStatusReasonFLO.size() == 1) && (agreementStatusAndStatusReasonFLO.get(0) != null)) { 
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
		return currentPrimaryAgmtNumber;
	}
	
	public void setCurrPrimaryAgreementNumber(long primaryAgmtNumber) {
		currentPrimaryAgmtNumber = primaryAgmtNumber;
	}

	public void setPrimaryAgreementMap(Map<Long, Long> primaryAgmtNumberMap) throws ValidationException {
	}
	
	@Override
	public Map<Long, Long> getPrimaryAgreementMap(long partyOid) throws ValidationException {
		return agreementValidator.getPrimaryAgreementMap(partyOid);
	}

	@Override
	public boolean isContextAgreementInProgressOrDeclined(AgreementDTO initialContext) {
		// This matches the status name case-insensitively and gives false for any missing link in
		// the chain.
		if ((initialContext != null) && (initialContext.getCurrentStatus() != null) && (initialContext.getCurrentStatus().getName() != null) &&
			(initialContext.getCurrentStatus().getName().equalsIgnoreCase("InProgress") || (initialContext.getCurrentStatus().getName().equalsIgnoreCase("Declined"))))
			return true;
		else
			return false;
	}
	
	private void checkForInfoMessages(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
		if ((previousMaintainAgreementDTO != null) && (previousMaintainAgreementDTO.getAgreementDTO() != null)) {
			if ((maintainAgreementDTO != null) && (maintainAgreementDTO.getAgreementDTO() != null) && (maintainAgreementDTO.getAgreementDTO().getSalesCategory() != null)) {
				String previousSalesCat = previousMaintainAgreementDTO.getAgreementDTO().getSalesCategory();
				String newSalesCat = maintainAgreementDTO.getAgreementDTO().getSalesCategory();
				// An info message is added only when the previous category is known, the category
				// changed, the previous category had its FAIS categories disabled, and the new one
				// does not.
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
		// This is a no-op on a null or already empty list.
		if (infoMessageList != null && infoMessageList.size() > 0)
			infoMessageList.clear();
	}

	@Override
	public List<TemporalPropertyFLO> getHistoricLinkedMedicalDetails(long agreementNr) {
		// The history runs from the fixed parsed start date up to now.
		return agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.HasMedicalAidTaxCredits, agreementNr, new Date(), DateUtil
				.getDate("2010-01-01"));
	}
	
	/**
	 * The division is decided by the kind's primary division type, not by the kind itself.
	 */
	public boolean isBrokerDivision(int kind) {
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
        // Brokers are tried before stop-order brokers. Only the first BROKER agreement is looked
        // at, because of the break, and it is recorded even when it is not in force. If it is in
        // force it is returned at once. Otherwise the first STOP_ORDER_BROKER overwrites the
        // holder, in force or not. If neither kind is linked, an empty PrimaryAgreementDTO is
        // returned.
        PrimaryAgreementDTO agreementHolderObject = new PrimaryAgreementDTO();
		List<AgreementStatusAndStatusReasonFLO> findOtherAgreements = findOtherAgreements(partyId);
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
		return agreementHolderObject;
	}


	
	@Override
	public void validateOldSalesCategoryForServPanel(String newSalesCat, String prevSalesCat, long partyOid) throws ValidationException {
		// This only runs when both categories are present and differ. The previous category must
		// be a BC one, and the first active panel found blocks the change.
		if((prevSalesCat != null && newSalesCat!= null && !prevSalesCat.equals(newSalesCat))) {
			//Servicing Panel on current party
			List<String> bcSalesCategories = ratingEntityManager.getBCSalesCatAllowed();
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
		// Unlike the old-category check, this also runs when a category is set for the first time.
		// A BC target category is always rejected. Any other target is rejected if an active panel
		// exists.
		if((prevSalesCat != null && newSalesCat!= null && !prevSalesCat.equals(newSalesCat)) || (prevSalesCat == null && newSalesCat != null)) {
			List<String> bcSalesCategories = ratingEntityManager.getBCSalesCatAllowed();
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
		// This runs on a real change or on a first assignment. It is rejected when the change
		// crosses the adviser-linking set in either direction, or when a first value falls outside
		// the set. Any adviser panel blocks it, whatever its status. Moving between two categories
		// on the same side of the set is allowed.
		if((prevSalesCat != null && newSalesCat!= null && !prevSalesCat.equals(newSalesCat)) || (prevSalesCat == null && newSalesCat != null)) {
			List<String> adviserSalesCategories = ratingEntityManager.getAdviserLinkingSalesCatAllowed();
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
		// Panels are found through the serviced-by-panel and servicing-consultant-of relationship
		// types.
		List<PanelDetailFLO> panels = partyEntityManager.getConsultantDetailsFromAdviserParty(
				advPartyOID, SRSType.ISSERVICEDBYPANEL, SRSType.ISSERVICINGCONSULTANTOF);
		
		return panels;	
	}

}
