package za.co.garvevan.business.guicontrollers.contactdetail;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.contactdetail.AddressDTO;
import za.co.garvevan.dto.party.contactdetail.search.AddressSearchType;
import za.co.garvevan.dto.party.contactdetail.search.SuburbSearchDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.rating.SuburbSearchType;

/**
 * Local EJB contract for contact detail screens. Searches return lists and take a SuburbSearchType
 * saying how the search string is matched. Validation methods return nothing and signal failure
 * only through ValidationException. In ContactDetailsGUIController, the two-argument findSuburb
 * passes a null address search type, and the two-argument validateContactDetail turns secure
 * contact detail validation on.
 */
@Local
public interface IContactDetailsGUIController {

    /**
     * Find suburb with city constraint
     *
     * @param type                  how the cityOrSuburb or partOf string will be used to search
     * @param partOrCityOrSuburbStr cityOrSuburb or partOf string
     * @param city                  the address search type to constrain on
     * @return List<SuburbSearchDTO>  list of suburb
     */
    public List<SuburbSearchDTO> findSuburb(SuburbSearchType type, String partOrCityOrSuburbStr,AddressSearchType city );

     /**
     * Find suburb without an address search type constraint
     *
     * @param type         the type of search to be made
     * @param searchString the string to search on
     * @return the results
     */

    public List<SuburbSearchDTO> findSuburb(SuburbSearchType type, String searchString);

    /**
     * Find cities which either begin with or contain the..
     *
     *
     * @param searchString The string to search on
     * @return A list of City names
     */
    public List<String> findCity(String searchString);

    /**
     * Validate basic contact detail
     *
     * @param partyDTO
     */
    public void validateContactDetail(PartyDTO partyDTO, boolean validateAgreementContactDetailsRequirements) throws ValidationException;

    /**
     * Validate contact detail with option for secure contact details validation.
     *
     * @param partyDTO
     */
    public void validateContactDetail(PartyDTO partyDTO, boolean validateAgreementContactDetailsRequirements,
                                      boolean includeSecureContactDetailsValidation) throws ValidationException;

    /**
     * Validate the supplied address details
     *
     * @param addressDTO
     */
    public void validateAddressDetail(AddressDTO addressDTO) throws ValidationException;

}
