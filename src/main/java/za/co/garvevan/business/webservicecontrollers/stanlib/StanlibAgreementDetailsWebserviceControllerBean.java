/*
 * Builds a Stanlib agreement-details response by first resolving an SRS agreement number from the
 * caller's code, using the search type to choose between a 13-digit consultant code, a raw SRS id
 * or a UACF id. It then looks up the Stanlib UACF party registration for that number, and the
 * agreement record and its Stanlib properties. The three injected managers supply these lookups.
 * Non-numeric codes and DataNotFoundException from the lookups are both turned into
 * ValidationException, so callers only see that one checked exception.
 */
package za.co.garvevan.business.webservicecontrollers.stanlib;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.persistence.agreement.IAgreementCodesEntityManager;
import za.co.garvevan.persistence.flows.IPartyRegistrationsForAgreementNrFLO;
import za.co.garvevan.persistence.flows.PartyRegistrationsForAgreementNrFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyNameAndIDFLO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.stanlib.webservice.agreementdetails.StanlibAgreementDetails;

/**
 * Implementation of {@link za.co.garvevan.business.webservicecontrollers.stanlib.StanlibAgreementDetailsWebserviceController}
 * interface. Service that looks up SRS agreements according to a consultant code, SRS id or UACF id.
 * Using the resolved SRS agreement number the Stanlib registration and the Stanlib agreement
 * properties are looked up to fill out the required details of the Stanlib object.
 */
@Stateless(name = "StanlibAgreementDetailsWebserviceControllerBean")
public class StanlibAgreementDetailsWebserviceControllerBean implements StanlibAgreementDetailsWebserviceController {

	/**
	 * Used by the consultant-code search to map a 13-digit code to its agreement codes record, and
	 * by the private lookup to fetch that record by object id.
	 */
	@EJB
	private IAgreementCodesEntityManager agreementCodesEntityManager;
	
	/**
	 * Supplies the UACF-id-to-party lookup, the agreements linked to a party, and the typed party
	 * registrations that hold the Stanlib UACF id.
	 */
	@EJB
	private IPartyEntityManager partyEntityManager;
	
	/**
	 * Supplies the agreement record and its typed property values for a given SRS agreement
	 * number.
	 */
	@EJB
	private IAgreementManagement agreementManagement;
	
	/**
	 * @see za.co.garvevan.business.webservicecontrollers.stanlib.StanlibAgreementDetailsWebserviceController#getAgreementDetails(za.co.garvevan.interfaces.services.ServiceSearchType, java.lang.String)
	 */
	@Override
	public StanlibAgreementDetails getAgreementDetails(ServiceSearchType searchType, String code) throws ValidationException {
		//find the agreement number by consultant code/srs id/uacfid
		StanlibAgreementDetails agreementDetailsResponse = null;
		
		// Stays 0 when no branch resolves a number, for example when a UACF id matches no party or
		// a party with no agreements, or when the search type matches no branch; the registration
		// lookup below then runs with 0.
		long agreementNr = 0;

		try {
			// Compared with equals on searchType, so a null search type throws
			// NullPointerException rather than falling through.
			if (searchType.equals(ServiceSearchType.THIRTEENDIGITCONSULTANTCODE)) {
				// new Long throws NumberFormatException for input such as "12A"; the catch below
				// reports it as a ValidationException quoting the code.
				AgreementCodesDTO codesDTO = agreementCodesEntityManager.findAgreementCodesWithConsultantCode(new Long(code));
				agreementNr = codesDTO.getObjectId();
			} else if (searchType.equals(ServiceSearchType.SRSID)) {
				agreementNr = new Long(code);
			} else if (searchType.equals(ServiceSearchType.UACFID)) {
				
				PartyNameAndIDFLO partyNameFLO = partyEntityManager.findPartyUsingUacfId("" + code);
				
				if (partyNameFLO != null) {
					List<Long> ids = partyEntityManager.findAllAgreementsLinkedToParty(partyNameFLO.getOid());
					
					if (ids != null && !ids.isEmpty()) {
						// When the party is linked to several agreements, only the first one in
						// the returned list is used.
						agreementNr = ids.get(0);
					}
				}
			}
			
			//fetch the stanlib uacfid from the party registrations
			Long[] types = new Long[]{new Long(SRSType.STANLIBUACFID)};
			// The single-element type array limits the registrations to the Stanlib UACF id type
			// for this agreement number.
			List<PartyRegistrationsForAgreementNrFLO> partyRegistrations = partyEntityManager.findPartyRegistrations(PartyRegistrationsForAgreementNrFLO.class,  agreementNr, types);
			// Failing here, before the response object exists, means every returned response
			// carries a Stanlib UACF id.
			if (partyRegistrations == null || partyRegistrations.isEmpty()) {
				throw new ValidationException("Stanlib ID not found for code " + code);
			}

			agreementDetailsResponse = new StanlibAgreementDetails();
			// Only the first matching registration is used.
			IPartyRegistrationsForAgreementNrFLO partyRegistration = (IPartyRegistrationsForAgreementNrFLO) partyRegistrations.get(0);
			agreementDetailsResponse.setStanlibUacfid(partyRegistration.getAqc());

			ResultAgreementDTO agreementDto = agreementManagement.findAgreementWithSRSAgreementNr(agreementNr);
			
			// When no agreement is found, the response is returned with only the Stanlib UACF id
			// set.
			if (agreementDto != null) {
				agreementDetailsResponse.setSRSAgreementID(agreementDto.getAgreementNumber());
				
				//find the stanlib properties for this agreement
				IPropertyFLO<? extends Object> propFlo = agreementManagement.getAgreementPropertyFLOOfKind(agreementNr, PropertyKindType.StanlibLinkedBusinessCode);
				// A missing property value becomes 0; a present value is cast to Long, so the
				// stored value must be a Long.
				agreementDetailsResponse.setStanlibLinkedBusinessCode(propFlo.getValue() == null ? 0 : (Long)propFlo.getValue());
				
				propFlo = agreementManagement.getAgreementPropertyFLOOfKind(agreementNr, PropertyKindType.StanlibUnitTrustCode);
				agreementDetailsResponse.setStanlibTrustCode(propFlo.getValue() == null ? 0 : (Long)propFlo.getValue());
				
				propFlo = agreementManagement.getAgreementPropertyFLOOfKind(agreementNr, PropertyKindType.ThirteenDigitConsCode);
				// A present value such as 1234567890123L becomes "1234567890123"; a missing one
				// becomes an empty string rather than null.
				agreementDetailsResponse.setThirteenDigitConsultantCode(propFlo.getValue() == null ? "" : ((Long)propFlo.getValue()).toString());
			}
		} catch (NumberFormatException e) {
			throw new ValidationException("Passed code should be a valid number, got \"" + code + "\"");
		} catch (DataNotFoundException e) {
			// Covers a DataNotFoundException from any lookup inside the try block.
			throw new ValidationException("Agreement with code " + code + " not found");
		}

		// Each normal path reaches here only after the response was created, so the result is
		// never null.
		return agreementDetailsResponse;
	}

	/**
	 * @throws DataNotFoundException 
	 * 
	 */
	private StanlibAgreementDetails findAgreementDetailsBySRSAgreementId(Long srsAgmtID) throws DataNotFoundException {
		StanlibAgreementDetails agreementDetailsResponse = null;
		// Builds the response straight from the agreement codes record; returns null when no
		// record exists for the id.
		AgreementCodesDTO codesDTO = agreementCodesEntityManager.findAgreementCodesWithObjectId(srsAgmtID);

		if (codesDTO != null) {
			agreementDetailsResponse = new StanlibAgreementDetails();
			agreementDetailsResponse.setSRSAgreementID(codesDTO.getObjectId());
			agreementDetailsResponse.setStanlibLinkedBusinessCode(codesDTO.getStanlibLinkedBusinessCode());
			agreementDetailsResponse.setStanlibTrustCode(codesDTO.getStanlinkUnitTrustCode());

			ResultAgreementDTO agmDTO = agreementManagement.findAgreementWithSRSAgreementNr(codesDTO.getObjectId());

			if (agmDTO != null) {
				// String.valueOf renders the consultant code as text, so a null code becomes
				// "null".
				agreementDetailsResponse.setThirteenDigitConsultantCode(String.valueOf(agmDTO.getConsultantCode()));
			}

			//fetch the stanlib uacfid from the party registrations
			if (codesDTO.getObjectId() != null) {
				Long[] types = new Long[]{new Long(SRSType.STANLIBUACFID)};
				List<PartyRegistrationsForAgreementNrFLO> partyRegistrations = partyEntityManager.findPartyRegistrations(PartyRegistrationsForAgreementNrFLO.class, codesDTO.getObjectId(), types);
				// Takes the first Stanlib UACF registration for the agreement, as the public
				// lookup does.
				IPartyRegistrationsForAgreementNrFLO partyRegistration = (IPartyRegistrationsForAgreementNrFLO) partyRegistrations.get(0);
				agreementDetailsResponse.setStanlibUacfid(partyRegistration.getAqc());
			}
		}

		return agreementDetailsResponse;
	}
}
