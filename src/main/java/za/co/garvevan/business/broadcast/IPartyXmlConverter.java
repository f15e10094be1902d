package za.co.garvevan.business.broadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.srs.data.broadcast.FPBroadcastData;
import za.co.garvevan.xml.astute.registration.request.Request;
import za.co.garvevan.xml.astute.reppublicationdelta.Category;
import za.co.garvevan.xml.bbp.fitprop.SetAccreditationReq;
import za.co.garvevan.xml.party.LibertyPartyVO;
import za.co.garvevan.xml.partycontactdetails.LibertyContactPreferenceVO;

/**
 * Local contract that converts SRS value objects into the JAXB objects used in party, Astute and
 * BBP messages, and converts JAXB license categories back into FAIS category DTOs. The contact
 * preference conversion declares PartyDetailsBroadcastException. The FAVP controller turns that
 * exception into DataNotFoundException.
 */
@Local
public interface IPartyXmlConverter {

    /**
     * Convert vo to xml object and returns list
     *
     * @param contactPreferenceVOCollection
     *            The contact preferences
     * @return The list
     * @throws za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException
     */
    public List<LibertyContactPreferenceVO> getBroadcastContactPreferenceVOs(
            Collection<ContactPreferenceVO> contactPreferenceVOCollection) throws PartyDetailsBroadcastException;

    /**
     * Get a LibertyPartyVO object populated with the party details
     *
     * @param partyVO               The party VO object
     * @return A libertyPartyVO
     * @throws za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException
     */
    public LibertyPartyVO getLibertyPartyVO(PartyVO partyVO) throws PartyDetailsBroadcastException;
    /**
     * Converted JAXB License Categories to LIberty Data Model for FAIS licence Categories
     *
     * @param categories
     *            The category
     * @param licenseCategories
     *            The license category
     * @return The list
     */
    public List<FAISLicenseCategoryDTO> convertJAXBCategoryToFAISCategoryDTO(List<Category> categories,
            Collection<FAISLicenseCategoryDTO> licenseCategories);

    /**
     * This method is used to populated Fit and Proper, Party, Address, AddressesContactPreferences and LegacyLicenses details from Liberty Data Model.
     * These objects are converted in JAXB Compatible objects.
     *
     * @param agreementVO
     *            The agreement object
     * @param partyVO
     *            The party object
     * @param actionResonCode
     *            The action reason code
     * @param partyRegistrationVOs
     *            - The party registration object
     * @param broadcastAction
     *            The action
     * @return The request
     * @throws za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException
     *             The base exception
     */
    public Request populateRequestObject(AgreementVO agreementVO, PartyVO partyVO,
            String actionResonCode, ArrayList<PartyRegistrationVO> partyRegistrationVOs,
            AgreementManagement.Broadcast_Action broadcastAction) throws PartyDetailsBroadcastException;
    
    /**
     * Builds the BBP accreditation request for one agreement from its Fit and Proper broadcast
     * data. It declares no checked exception.
     */
    public SetAccreditationReq createBBPFitAndProperXML(long agreementOid, List<FPBroadcastData> broadcastData);
    
    /**
     * Converts a java.util.Date into an XMLGregorianCalendar for JAXB date fields.
     * DatatypeConfigurationException is the checked exception javax.xml.datatype raises when its
     * factory cannot be created. The FAVP controller passes the partnership start date through
     * here.
     */
    public XMLGregorianCalendar convertDateToXMLDate(Date dateToConvert) throws DatatypeConfigurationException;

}
