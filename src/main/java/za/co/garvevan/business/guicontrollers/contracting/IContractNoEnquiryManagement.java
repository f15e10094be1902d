package za.co.garvevan.business.guicontrollers.contracting;

import za.co.garvevan.constants.ISRSConstants;
import za.co.garvevan.dto.contracting.ContractEnquiryDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;

/**
 * This interface manage the gui requirements for
 * raising contract number enquiry request.
 */
public interface IContractNoEnquiryManagement extends ISRSConstants {

    /**
     * This methods searches for enquiry request.
     *
     * @param enquiry
     * @return ContractEnquiryDTO
     */
    public ContractEnquiryDTO searchForContractNo(ISessionUserProfile userProfile, ContractEnquiryDTO enquiry);

    /**
     * This method retrieves the commission kind, that  should be
     * added to dropdown list
     */
    public ContractEnquiryDTO getCommisionKindsList();

    /**
     * This method search for all calculation dates that match the selected tax year.
     */
    public ContractEnquiryDTO searchForContractNoForYear(ISessionUserProfile userProfile, ContractEnquiryDTO enquiry, String taxYear,
            boolean includeSubmitedResponses);
}
