/*
 * Gives the contact-detail screens suburb and city searches, answered by the postal entity
 * manager, and contact-detail and address validation, answered by the party validator. The shorter
 * overloads forward to the fuller ones with defaults filled in, so each kind of search and
 * validation reaches the injected beans through a single method.
 */
package za.co.garvevan.business.guicontrollers.contactdetail;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.party.validator.IPartyValidator;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.contactdetail.AddressDTO;
import za.co.garvevan.dto.party.contactdetail.search.AddressSearchType;
import za.co.garvevan.dto.party.contactdetail.search.SuburbSearchDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.rating.SuburbSearchType;
import za.co.garvevan.persistence.rating.IPostalEntityManager;

@SuppressWarnings({"JavaDoc"})
@Stateless (name = "ContactDetailsGUIController")
public class ContactDetailsGUIController implements IContactDetailsGUIController {


    @EJB
    IPartyValidator partyValidator;

    @EJB
    IPostalEntityManager suburbEntityManager;


    public List<SuburbSearchDTO> findSuburb(SuburbSearchType type, String searchString) {

        // A null address search type means the search is not constrained by one.
        return findSuburb(type, searchString, null);
    }

    public List<SuburbSearchDTO> findSuburb(SuburbSearchType type, String searchString, AddressSearchType searchType) {
        return suburbEntityManager.findSuburb(type, searchString, searchType);
    }

    public List<String> findCity(String searchString) {
        return suburbEntityManager.findCity(searchString);
    }

    public void validateContactDetail(PartyDTO party, boolean validateAgreementContactDetailsRequirements) throws ValidationException {
        // Defaults to also running the secure contact details validation.
        validateContactDetail(party, validateAgreementContactDetailsRequirements, true);
    }


    public void validateContactDetail(PartyDTO party, boolean validateAgreementContactDetailsRequirements,
                                      boolean includeSecureContactDetailsValidation) throws ValidationException {
        // Passes the party oid and its contact preference list, so party and
        // getContactPreferences() must be non-null here; any ValidationException from the
        // validator reaches the caller unchanged.
        partyValidator.validateContactPreferenceDetailsAndAllContactDetails(party.getOid(),
                party.getContactPreferences().getContactPreferences(),
                validateAgreementContactDetailsRequirements, includeSecureContactDetailsValidation);
    }


    public void validateAddressDetail(AddressDTO address) throws ValidationException {
        partyValidator.validateAddress(address);
    }
}
