/*
 * Issues, confirms and frees the two generated parts of a consultant code for an agreement: a
 * middle six, and a last four that is numbered within that middle six. The sequence matters:
 * getMidSix draws the next free reference for the middle-six type that fits the agreement kind,
 * and its result is the anchor that getLastFour needs to draw a last four. Reserved references set
 * flags on the agreement. The commit and release methods later rebuild the reference key from the
 * agreement's stored codes and pass it to a looked-up entity manager. saveLastFourForNewMidSix
 * writes the counter row that last-four numbering for a new middle six relies on.
 */
package za.co.garvevan.business.agreement;

import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.ConsCodeGenerationDTO;
import za.co.garvevan.dto.rating.ExternalReferenceDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.helpers.party.ExternalReferenceDataType;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ConsCodeType;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.persistence.rating.IExternalReferenceEntityManager;
import za.co.garvevan.persistence.rating.entity.MaxExternalRef;

@Stateless(name="ConsCodeManagement")
public class ConsCodeManagement implements IConsCodeManagement {

	
	
	/**
	 * Injected manager used by getMidSix, getLastFour and saveLastFourForNewMidSix; the commit and
	 * release methods obtain theirs through ServiceLocator instead.
	 */
	@EJB
	private IExternalReferenceEntityManager externalReferenceEntityManager;
	
	Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Counter bounds for a new last-four row: a numeric range from "0000" to "9999", four
	 * characters wide.
	 */
	public static final String MIN_LAST_FOUR = "0000";
	public static final String MAX_LAST_FOUR = "9999";
	/**
	 * Fixed comp id written on every row built by saveLastFourForNewMidSix.
	 */
	public static final int LAST_FOUR_ROLEPLAYER_COMP_ID = 8;
	public static final int LENGTH_LAST_FOUR = 4;

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.IConsCodeManagement#getMidSix(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.interfaces.party.PartyType)
	 */
	@Override
	public ConsCodeGenerationDTO getMidSix(AgreementDTO agreement, PartyType partyType) throws DataNotFoundException {
		
		String nextMidSix = null;
		// The agreement kind chooses which middle-six reference type is drawn from.
		AgreementKindType agreementKindType = AgreementKindType.getAgreementKindType(agreement.getKind());
		ConsCodeType midSixType =ConsCodeType.getMidSixTypeForAgreementKind(agreementKindType);
		try { 
			// Only organisations may be issued a new middle six; this IllegalArgumentException is
			// not a DataNotFoundException, so it escapes the catch below unchanged.
			if(partyType != PartyType.ORGANISATION) {
				throw new IllegalArgumentException("This method should only be called to issue new types");
			}
			// Takes the next available reference of that type; the result may be a reserved one.
			ExternalReferenceDTO refDto = externalReferenceEntityManager.getAvailableExternalReference(midSixType.getOid());
				
			// Only ever sets the flag to true, so a flag already set on the agreement stays set.
			if (refDto.isReserved()) {
				agreement.setMiddleSixReserved(true);
			}
			nextMidSix = refDto.getReference();
			if (logger.isDebugEnabled()) {
				logger.debug("Next Mid six generated for Agreement Kind [" + agreementKindType + "], PartyType [" + partyType + "]==>{" + nextMidSix+"}");
			}  
		} catch (DataNotFoundException e)  {
			// Replaces the lookup's message with one naming the middle-six type that ran out.
			throw new DataNotFoundException("Next '" + midSixType.getDescription() + "' Not available");
		}
		ConsCodeGenerationDTO returnVal = new ConsCodeGenerationDTO(midSixType, nextMidSix, null);
		return returnVal;
	}
	
	@Override
	public ConsCodeGenerationDTO getLastFour(AgreementDTO agreement, PartyType partyType, ConsCodeGenerationDTO midSixAnchor) throws DataNotFoundException {
		String lastFour = null;
		AgreementKindType agreementKindType = AgreementKindType.getAgreementKindType(agreement.getKind());
		ConsCodeType lastFourType =ConsCodeType.getLastFourTypeForAgreementKind(agreementKindType);
		try { 
			// The lookup is keyed by the last-four type plus the middle six's type oid and code,
			// so each middle six has its own last-four sequence.
			ExternalReferenceDTO refDto = externalReferenceEntityManager.getAvailableExternalReference(lastFourType.getOid(), midSixAnchor.getCodeType().getOid(), midSixAnchor.getCode());
			lastFour = refDto.getReference();
			if (logger.isDebugEnabled()) {
				logger.debug("Next Last Four generated for Agreement Kind [" + agreementKindType + "], PartyType [" + partyType + "],MidSix [" + midSixAnchor.getCode() + "]==>{" + lastFour+"}");
			}
			// Marks the agreement so a later commitLastFour or releaseLastFour can settle the
			// reservation.
			if (refDto.isReserved()) {
				agreement.setLastFourReserved(true);
			}
			
		} catch (DataNotFoundException e)  {
			// The message names both code types and the anchoring middle six.
			throw new DataNotFoundException("Next '" + lastFourType.getDescription() + "' Not available for '" + midSixAnchor.getCodeType().getDescription() + "' ["+ midSixAnchor.getCode() + "]");
		}
		ConsCodeGenerationDTO returnVal = new ConsCodeGenerationDTO(lastFourType, lastFour, null);
		return returnVal;
	}
	
	
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.IConsCodeManagement#saveLastFourForNewMidSix(za.co.garvevan.dto.agreement.ConsCodeGenerationDTO, za.co.garvevan.dto.agreement.ConsCodeGenerationDTO)
	 */
	@Override
	public void saveLastFourForNewMidSix(ConsCodeGenerationDTO midSix, ConsCodeGenerationDTO currentLastFour) {

		// Builds a last-four counter for a middle six: anchored on its code, typed by the
		// last-four oid, starting from the given current last four.
		MaxExternalRef m = new MaxExternalRef();
		m.setRolePlayerAnchor(midSix.getCode());
		m.setNodeType((int)currentLastFour.getCodeType().getOid());
		m.setCurrentReference(currentLastFour.getCode());
		m.setLength(LENGTH_LAST_FOUR);
		m.setDataType(ExternalReferenceDataType.NUMERIC.getType());
		m.setMinValue(MIN_LAST_FOUR);
		m.setMaxValue(MAX_LAST_FOUR);
		m.setRolePlayerTypeId(midSix.getCodeType().getOid());
		m.setRolePlayerCompId(LAST_FOUR_ROLEPLAYER_COMP_ID);
		
		// Persists through the injected manager, within this bean's container-managed call.
		externalReferenceEntityManager.save(m);
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.IConsCodeManagement#commitLastFour(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void commitLastFour(AgreementDTO agreement) throws DataNotFoundException {

		int kind = agreement.getKind();
		AgreementKindType agreementKindType = AgreementKindType.getAgreementKindType(kind);
		// An unmapped kind fails here, before any lookup, because both code types depend on it.
		if(Objects.isNull(agreementKindType)) {
			throw new DataNotFoundException ("Agreement Kind Type not found for "+kind);
		}

		String consCode = agreement.getConsultantCode();
		String midSix = agreement.getMiddleSix();
		String lastFour = agreement.getLastFour();
		
		ConsCodeGenerationDTO midSixDTO = new ConsCodeGenerationDTO(ConsCodeType.getMidSixTypeForAgreementKind(agreementKindType), midSix, null);
		ConsCodeGenerationDTO lastFourDTO = new ConsCodeGenerationDTO(ConsCodeType.getLastFourTypeForAgreementKind(agreementKindType), lastFour, null);
		
		ExternalReferenceDTO refDto = null; 
		
		// A last four is identified by its middle-six anchor, its own node type, the middle-six
		// type id and its value; releaseLastFour builds the same key, so both address the same
		// reservation.
		refDto = new ExternalReferenceDTO();
		refDto.setAnchor(midSixDTO.getCode());
		refDto.setNodeType((int)lastFourDTO.getCodeType().getOid());
		refDto.setRoleplayerTypeId(midSixDTO.getCodeType().getOid());
		refDto.setReference(lastFour);
		
		try {
			// Looked up on each call; a NamingException is rethrown as the unchecked
			// CommunicationException.
			IExternalReferenceEntityManager controller = (IExternalReferenceEntityManager)ServiceLocator.lookupService(IExternalReferenceEntityManager.class);

			controller.commitReservedReference(refDto);

		}
		catch (NamingException ne) {
			throw new CommunicationException(ne);
		}
		
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.IConsCodeManagement#commitMiddleSix(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void commitMiddleSix(AgreementDTO agreement) throws DataNotFoundException {

		int kind = agreement.getKind();
		AgreementKindType agreementKindType = AgreementKindType.getAgreementKindType(kind);
		if(Objects.isNull(agreementKindType)) {
			throw new DataNotFoundException ("Agreement Kind Type not found for "+kind);
		}
		
		String consCode = agreement.getConsultantCode();
		String midSix = agreement.getMiddleSix();
		String lastFour = agreement.getLastFour();
		
		
		ConsCodeGenerationDTO midSixDTO = new ConsCodeGenerationDTO(ConsCodeType.getMidSixTypeForAgreementKind(agreementKindType), midSix, null);
		ConsCodeGenerationDTO lastFourDTO = new ConsCodeGenerationDTO(ConsCodeType.getLastFourTypeForAgreementKind(agreementKindType), lastFour, null);
		
		ExternalReferenceDTO refDto = null; 
		
		// A middle six has no anchor, so only its node type and value identify it, the same key
		// that releaseMiddleSix uses.
		refDto = new ExternalReferenceDTO();
		refDto.setNodeType((int)midSixDTO.getCodeType().getOid());
		refDto.setReference(midSix);
		
		try {
			IExternalReferenceEntityManager controller = (IExternalReferenceEntityManager)ServiceLocator.lookupService(IExternalReferenceEntityManager.class);

			controller.commitReservedReference(refDto);

		}
		catch (NamingException ne) {
			throw new CommunicationException(ne);
		}
		
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.IConsCodeManagement#releaseLastFour(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void releaseLastFour(AgreementDTO agreement) throws DataNotFoundException {

		int kind = agreement.getKind();
		AgreementKindType agreementKindType = AgreementKindType.getAgreementKindType(kind);
		if(Objects.isNull(agreementKindType)) {
			throw new DataNotFoundException ("Agreement Kind Type not found for "+kind);
		}
		
		String consCode = agreement.getConsultantCode();
		String midSix = agreement.getMiddleSix();
		String lastFour = agreement.getLastFour();
		
		
		ConsCodeGenerationDTO midSixDTO = new ConsCodeGenerationDTO(ConsCodeType.getMidSixTypeForAgreementKind(agreementKindType), midSix, null);
		ConsCodeGenerationDTO lastFourDTO = new ConsCodeGenerationDTO(ConsCodeType.getLastFourTypeForAgreementKind(agreementKindType), lastFour, null);
		
		ExternalReferenceDTO refDto = null; 
		
		// Same key as in commitLastFour, but here the reservation is released instead of
		// committed.
		refDto = new ExternalReferenceDTO();
		refDto.setAnchor(midSixDTO.getCode());
		refDto.setNodeType((int)lastFourDTO.getCodeType().getOid());
		refDto.setRoleplayerTypeId(midSixDTO.getCodeType().getOid());
		refDto.setReference(lastFour);
		
		try {
			IExternalReferenceEntityManager controller = (IExternalReferenceEntityManager)ServiceLocator.lookupService(IExternalReferenceEntityManager.class);

			controller.releaseReservedReference(refDto);

			
		}
 		catch (NamingException ne) {
			throw new CommunicationException(ne);
		}
		
	}

	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.IConsCodeManagement#releaseMiddleSix(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void releaseMiddleSix(AgreementDTO agreement) throws DataNotFoundException {

		int kind = agreement.getKind();
		AgreementKindType agreementKindType = AgreementKindType.getAgreementKindType(kind);
		if(Objects.isNull(agreementKindType)) {
			throw new DataNotFoundException ("Agreement Kind Type not found for "+kind);
		}
		
		String consCode = agreement.getConsultantCode();
		String midSix = agreement.getMiddleSix();
		String lastFour = agreement.getLastFour();
		
		ConsCodeGenerationDTO midSixDTO = new ConsCodeGenerationDTO(ConsCodeType.getMidSixTypeForAgreementKind(agreementKindType), midSix, null);
		ConsCodeGenerationDTO lastFourDTO = new ConsCodeGenerationDTO(ConsCodeType.getLastFourTypeForAgreementKind(agreementKindType), lastFour, null);
		
		ExternalReferenceDTO refDto = null; 
		
		refDto = new ExternalReferenceDTO();
		// Node type and value alone, matching commitMiddleSix.
		refDto.setNodeType((int)midSixDTO.getCodeType().getOid());
		refDto.setReference(midSix);
		
		try {
			IExternalReferenceEntityManager controller = (IExternalReferenceEntityManager)ServiceLocator.lookupService(IExternalReferenceEntityManager.class);

			controller.releaseReservedReference(refDto);

		}
		catch (NamingException ne) {
			throw new CommunicationException(ne);
		}
		
	}

	
	
}
