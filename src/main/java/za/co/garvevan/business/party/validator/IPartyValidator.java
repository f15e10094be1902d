package za.co.garvevan.business.party.validator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.party.EmployeeDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.AddressDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.DirectivesDTO;
import za.co.garvevan.dto.party.taxdetails.LabourBrokersDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.party.taxdetails.TrustCompDTO;
import za.co.garvevan.dto.party.taxdetails.VatDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;

/**
 * <br>
 * <br>
 * IPartyValidator contain all the business rules for a PartyDTO entity with the
 * ability to validate if the party data is valid<br>
 * <br>
 * <ul>
 *   <b>Functionality</b>
 *   <li>
 * Contains the validateReactivateRequirements method to validate that party can be 
 * reactivated.
 *   </li>
 *   <li>
 * Contains the validateTerminationRequirements method to validate that party can be 
 * terminated.
 *   </li>
 *   <li>
 * Contains the validateUACFIDUniqueAndExistsOnTam method to validate that uacf id is unique 
 * and exists on tam
 *   </li>
 *   <li>
 * Contains the validateIDNumber method to validate the id number for the party
 *   </li>
 *   <li>
 * Contains the validateExternalReference method to validate whether the external ref
 * on the HierarchyNode is correct for the participation type
 *   </li>
 *   <li>
 * Contains the validateContactPreferenceDetailsAndAllContactDetails method validate that the ContactPreference
 * and the proposed Contact Details match
 *   </li>
 * </ul>
 * <br>
 * <b>Exceptions</b><br>
 * <ul>
 *   <li>ValidationException if the party details are found to be invalid</li>
 * </ul>
 *
 */
@Local
public interface IPartyValidator extends Serializable {

	/**
	 * The main validation method that is responsible for calling the other attribute
	 * and complex validations.
	 * 
	 * @param oldParty The old party.
	 * @param newParty The new party.
	 * @param isNew If the party is new.
	 * @param recordHistory If the history record should be saved.
	 * @param agreementKind The type of the agreement.
	 * @throws ValidationException
	 */
	public void validate(PartyDTO oldParty, PartyDTO newParty, boolean isNew,
			boolean recordHistory, AgreementKindType agreementKind)
			throws ValidationException;

	/**
	 * Validate that the reactivate requirements are met, if required
	 * @param party
	 * @throws ValidationException 
	 */
	public void validateReactivateRequirements(PartyDTO party) throws ValidationException;
	
	/**
	 * Validate that the termination requirements are met, if required
	 * @param party
	 * @throws ValidationException 
	 */
	public void validateTerminationRequirements(PartyDTO party) throws ValidationException;

    /**
     * Check if the party has a stanlib uacf
     *
     * @param stanlibUacf The uacf
     * @param activePartyOid party oid
     * @throws ValidationException
     */
    public void validateStanlibUACFID(String stanlibUacf, long activePartyOid)
            throws ValidationException;

	/**
	 * Validate that the age of a party is between 16 and 150
	 * @param dob date of birth
	 * @param isNaturalPerson true if natural person else false
	 * @throws ValidationException 
	 */	
	public void validatePartyAgeBetween16And150(Date dob, boolean isNaturalPerson) throws ValidationException;
	
	/**
	 * Per the interface summary, the uacf id must be unique and must exist on tam. A failure on
	 * either rule surfaces as a ValidationException.
	 */
	public void validateUACFIDUniqueAndExistsOnTam(long partyOid, String uacfid) throws ValidationException;
	
	/**
	 * Validate the ID number of the person
	 * @param person
	 * @throws ValidationException 
	 */	
	public void validateIDNumber(PersonDTO person) throws ValidationException;
	
	/**
	 * Validate the external reference of the hierarchy node
	 * @param hierarchyNode
	 * @throws ValidationException
	 */
	public void validateExternalReference(HierarchyNodeDTO hierarchyNode) throws ValidationException;	
	
	/**
	 * Compare existing contact preferences to proposed contact preferences
	 * @param partyOid
	 * @param contPrefList
	 * @throws ValidationException
	 */
	public void validateContactPreferenceDetailsAndAllContactDetails(Long partyOid, List<ContactPreferenceDTO> contPrefList, boolean newContPref) throws ValidationException ;

	/**
	 * Overload of the three-argument form above that adds acceptInvalidContactDetails. Here the
	 * third flag is isChangeTransaction, not newContPref, so callers must not swap one form for
	 * the other by position alone.
	 */
	public void validateContactPreferenceDetailsAndAllContactDetails(Long partyOid,	List<ContactPreferenceDTO> contPrefList, boolean isChangeTransaction, boolean acceptInvalidContactDetails) throws ValidationException;
	
	/**
	 * Validate the proposed address
	 * @param newAddress
	 * @throws ValidationException
	 */
	public void validateAddress(AddressDTO newAddress) throws ValidationException;

	
	/**
	 * Validate all the proposed tax details applying all the relevant business rules that reside in taxDetails
	 * @param taxDetails
	 * @param employeeOid
	 * @throws ValidationException
	 */
	public void validateTaxDetail(TaxDetailsDTO taxDetails,
                                  Long employeeOid)
			throws ValidationException;

	/**
	 * Validate the VAT details
	 * @param oldVatDetail
	 * @throws ValidationException 
	 */	
	public void validateVatDetail(List<VatDTO> oldVatDetail) throws ValidationException;

	/**
	 * check that the proposed effective dated record does not over-lap with the historical records
	 * @param partyOid
	 * @param effectiveDate
	 * @throws ValidationException
	 */
	public void validateDirectivesDetail(long partyOid, Date effectiveDate, List<DirectivesDTO> directives) throws ValidationException;
	
	
	/**
	 * Validate the labour broker details
	 * @param labourBroker
	 * @throws ValidationException
	 */
	public void validateLabourBrokerDetail(List<LabourBrokersDTO> labourBroker) throws ValidationException;
	
	
	/**
	 * Validate the trust and company details
	 * @param trustComp
	 * @throws ValidationException
	 */
	public void validateTrustCompDetail(List<TrustCompDTO> trustComp) throws ValidationException;
	
	/** checks that only one bbbee claim exists for any one time 
	 * @throws ValidationException */
	public void validateBBBEEDetail(List<BBBEEDTO> bbbee) throws ValidationException;

	/**
	 * Validate the cost centre code.
	 * 
	 * @param costCentre The cost centre
	 * @throws ValidationException if the code is not valid or due to technical exception
	 */
	public void validateCostCentreFormat(final CostCenterDBEnumDTO costCentre) throws ValidationException;

	/**
	 * Validates the proposed role list as a whole. The parameter is final, so the list reference
	 * cannot be reassigned inside implementations.
	 */
	public void validatePartyRoles(final List<PartyRoleDTO> newPartyRoleList) throws ValidationException;

	/**
	 * The newParty flag tells the check whether the role belongs to a party being created, as
	 * opposed to an existing active employee.
	 */
	void validateWealthConnectionRole(EmployeeDTO activeEmployee, PartyRoleDTO partyRole, boolean newParty) throws ValidationException;

	/**
	 * Checks one medical aid record rather than a list, unlike the tax detail checks above.
	 */
	public void validateMedicalAidDetail(MedicalAidDetailDTO medicalAidDetail) 
				throws ValidationException;

	/**
	 * Takes the calling ContextDTO along with the party, so the outcome can depend on who is
	 * making the request as well as on the party data.
	 */
	void validateBusinessOwner(ResultPartyDTO party, ContextDTO context) throws ValidationException;
	
	/**
	 * Validates the UPN on the person; any rule failure is reported as a ValidationException.
	 */
	public void validateUPN(PersonDTO personDTO) throws ValidationException ;

}
