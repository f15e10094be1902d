/*
 * Builds the XML request message that asks for payment details to be maintained and verified, from
 * a BankingDetailsDTO plus the root party's contact details. The public method creates the header
 * message, three wrapper elements and the filled inner request, nests them from the innermost
 * outwards, and marshals the result as formatted XML to a string. All JAXB objects come from one
 * ObjectFactory that is created lazily and kept on the singleton. Absent numbers are sent as "0",
 * absent text as an empty string, and absent hours valid as 48.
 */
package za.co.garvevan.business.party.bankingdetails.jaxb;

import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.EmailAddressDTO;
import za.co.garvevan.dto.party.contactdetail.TelDetailDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountHolderInitialsJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountHolderSurnameJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountNumberJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountTypeJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ActionTypeJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.BranchCodeJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.BratlinkJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.COMMANDJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.MaintainPaymentDetailsRequestJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.MessageJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ObjectFactory;
import za.co.garvevan.xml.bankingdetails.jaxb.PaymenDetailsRequestJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.PaymentDetailsRequestJXBO;

public class BankingDetailsJAXBProducer {


    /**
     * Created on first use by getInstance and shared afterwards, along with its ObjectFactory.
     */
    private static BankingDetailsJAXBProducer instance = null;

    /**
     * Sent for any text field the DTO leaves null, so the element is still written.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Used when the DTO carries no hours-valid value.
     */
    private static final String DEFAULT_HOURS_VALID = "48";

    /**
     * Created on the first getObjectFactory call and reused for every element built afterwards.
     */
    private ObjectFactory objectFactory = null;

    /**
     * Singleton, use getInstance to instantiate
     */
    private BankingDetailsJAXBProducer(){

    }

    public static BankingDetailsJAXBProducer getInstance(){
        if(instance == null){
            instance = new BankingDetailsJAXBProducer();
        }

        return instance;
    }

    /**
     * Returns the request XML for the given banking details and party. PropertyException must be
     * caught before JAXBException because it is a subclass; in the other order the second catch
     * would not compile. DataNotFoundException is declared by setAVSDataSet.
     */
    public String createBankingDetailsXMLMessage(BankingDetailsDTO bankingDetailsDTO, PartyDTO rootPartyDTO) throws ValidationException, DataNotFoundException {
        StringWriter writer = new StringWriter();
        try {

            JAXBContext context = JAXBContext.newInstance("za.co.garvevan.xml.bankingdetails.jaxb");
            Marshaller marshaller = context.createMarshaller();
            // Formatted output adds line breaks and indentation to the marshalled text.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));

            MessageJXBO message = setMessageValues();
            COMMANDJXBO command = setCOMMANDValues();
            MaintainPaymentDetailsRequestJXBO maintainPaymentDetailsRequest = setMaintainPaymentDetailsRequestValues();
            PaymenDetailsRequestJXBO paymenDetailsRequest = setPaymenDetailsRequestValues();
            PaymentDetailsRequestJXBO paymentDetailsRequest = setPaymentDetailsRequestValues(bankingDetailsDTO, rootPartyDTO);
            // Nests the payment details into the wrapper, that wrapper into the maintain request,
            // the maintain request into COMMAND, and COMMAND into the message. Only the message is
            // passed to marshal.
            paymenDetailsRequest.setPaymentDetailsRequest(paymentDetailsRequest);
            maintainPaymentDetailsRequest.setPaymenDetailsRequest(paymenDetailsRequest);
            command.setMaintainPaymentDetailsRequest(maintainPaymentDetailsRequest);
            message.setCOMMAND(command);

            marshaller.marshal(message, writer);

        } catch (PropertyException e) {
            throw new ValidationException("PropertyException caused while setting property for Marshaller");
        } catch (JAXBException e) {
            throw new ValidationException("JAXBException caused in BankingDetailsJAXBProducer"+ e.getMessage());
        }

        return writer.toString();

    }

    /**
     * Fills the inner request with the action type, bratlink, branch code, account number and
     * type, then the AVS fields. The action type is read without a null check.
     */
    private PaymentDetailsRequestJXBO setPaymentDetailsRequestValues(BankingDetailsDTO bankingDetailsDTO, PartyDTO rootPartyDTO) throws DataNotFoundException {
        PaymentDetailsRequestJXBO request = getObjectFactory().createPaymentDetailsRequestJXBO();
        ActionType acType = bankingDetailsDTO.getActionType();
        ActionTypeJXBO actionType = getObjectFactory().createActionTypeJXBO();
        actionType.setContent(acType.getTypeName());
        request.setActionType(actionType);

        BratlinkJXBO bratlink = getObjectFactory().createBratlinkJXBO();
        // A null bratlink is sent as "0" and 4711 as "4711"; the consumer reads "0" back as null.
        bratlink.setContent(bankingDetailsDTO.getBratLinkNo() != null ? String.valueOf(bankingDetailsDTO.getBratLinkNo()) : "0");
        request.setBratlink(bratlink);

        BranchCodeJXBO branchCode = getObjectFactory().createBranchCodeJXBO();
        // Sends the code of the branch object, or "0" when the DTO has no branch.
        branchCode.setContent(bankingDetailsDTO.getBranch() != null ? String.valueOf(bankingDetailsDTO.getBranch().getCode()) : "0");
        request.setBranchCode(branchCode);

        AccountNumberJXBO accountNumber = getObjectFactory().createAccountNumberJXBO();
        accountNumber.setContent(bankingDetailsDTO.getAccountNumber() != null ? String.valueOf(bankingDetailsDTO.getAccountNumber()): "0");

        request.setAccountNumber(accountNumber);
        AccountTypeJXBO accountType = getObjectFactory().createAccountTypeJXBO();
        // Sends the enum's type name, the same string the consumer matches against when reading
        // responses.
        accountType.setContent(bankingDetailsDTO.getAccountType() != null ? bankingDetailsDTO.getAccountType().getTypeName(): EMPTY_STRING);
        request.setAccountType(accountType);
        
        setAVSDataSet(bankingDetailsDTO, rootPartyDTO, request);

        return request;
    }

    /**
     * Writes the identity and holder data and the party's cellphone and email, defaulting each to
     * an empty string.
     */
    private void setAVSDataSet(BankingDetailsDTO bankingDetailsDTO, PartyDTO rootPartyDTO, PaymentDetailsRequestJXBO request)
            throws DataNotFoundException {
        request.setIdentityNumber(bankingDetailsDTO.getIdentityNumber() != null ? String.valueOf(bankingDetailsDTO.getIdentityNumber()) : EMPTY_STRING);
        request.setPassportNumber(bankingDetailsDTO.getPassportNumber() != null ? bankingDetailsDTO.getPassportNumber() : EMPTY_STRING);
        request.setCompanyRegistration(bankingDetailsDTO.getCompanyRegistration() != null ? bankingDetailsDTO.getCompanyRegistration() : EMPTY_STRING);
        // For example, a null hours valid sends "48" and 24 sends "24".
        request.setHoursValid(bankingDetailsDTO.getHoursValid() != null ? String.valueOf(bankingDetailsDTO.getHoursValid()) : DEFAULT_HOURS_VALID);
        
        AccountHolderInitialsJXBO accountHolderInitials = getObjectFactory().createAccountHolderInitialsJXBO();
        accountHolderInitials.setContent(bankingDetailsDTO.getAccountHolderInitials() != null ? bankingDetailsDTO.getAccountHolderInitials() : EMPTY_STRING);
        request.setAccountHolderInitials(accountHolderInitials);
        AccountHolderSurnameJXBO accountHolderSurname = getObjectFactory().createAccountHolderSurnameJXBO();
        accountHolderSurname.setContent(bankingDetailsDTO.getAccountHolderSurname() != null ? bankingDetailsDTO.getAccountHolderSurname() : EMPTY_STRING);
        request.setAccountHolderSurname(accountHolderSurname);
        
        List<ContactPreferenceDTO> avsContactDetails = rootPartyDTO.getSecureContactDetails();
        // Non-secure details are appended after the list returned by getSecureContactDetails, so
        // secure entries are visited first.
        avsContactDetails.addAll(rootPartyDTO.getNonSecureContactDetails());
        for (ContactPreferenceDTO contactPreferenceDTO : avsContactDetails) {
            List<ContactDetailDTO> contactDetails = contactPreferenceDTO.getContactDetails();
            // Each matching entry overwrites the previous one. Where several cellphone numbers or
            // emails exist, the last one in the combined order is the one sent.
            for (ContactDetailDTO contactDetailDTO : contactDetails) {
                if (contactDetailDTO.getType() == ContactDetailType.CELLPHONE_NUMBER) {
                    // The cast through Object assumes every CELLPHONE_NUMBER entry is a
                    // TelDetailDTO; any other class throws a ClassCastException.
                    TelDetailDTO telDto = (TelDetailDTO) (Object) contactDetailDTO;
                    // Code and number are joined with no separator, so code "27" and number
                    // "821234567" give "27821234567".
                    request.setCellNumber((telDto.getCode() != null ? telDto.getCode(): EMPTY_STRING) + 
                                          (telDto.getNumber() != null ? telDto.getNumber() : EMPTY_STRING));
                } else if (contactDetailDTO.getType() == ContactDetailType.EMAIL_ADDRESS) {
                    // The cast assumes every EMAIL_ADDRESS entry is an EmailAddressDTO.
                    EmailAddressDTO emailDTO = (EmailAddressDTO) (Object) contactDetailDTO;
                    String emailStr = emailDTO.getEmailAddress();
                    request.setEmail(emailStr != null ? emailStr : EMPTY_STRING);
                }
                
            }
        }
    }
    
    /**
     * This wrapper and the two below carry no values of their own and only hold the next element
     * once it is set.
     */
    private PaymenDetailsRequestJXBO setPaymenDetailsRequestValues(){
        return getObjectFactory().createPaymenDetailsRequestJXBO();
    }

    private MaintainPaymentDetailsRequestJXBO setMaintainPaymentDetailsRequestValues(){
        return getObjectFactory().createMaintainPaymentDetailsRequestJXBO();
    }

    private COMMANDJXBO setCOMMANDValues(){
        return getObjectFactory().createCOMMANDJXBO();
    }

    /**
     * Creates the factory on first use and returns the same one afterwards.
     */
    private ObjectFactory getObjectFactory(){
        if(objectFactory == null){
            objectFactory = new ObjectFactory();
        }

        return objectFactory;
    }

    /**
     * Fills the header with fixed system, application and user identifiers, the schema name and an
     * empty action group. The timestamp is the current time in Timestamp.toString form, yyyy-mm-dd
     * hh:mm:ss.fffffffff.
     */
    private MessageJXBO setMessageValues(){
        MessageJXBO message = getObjectFactory().createMessageJXBO();
        message.setSystemId("localhost");
        message.setApplicationId("SRS");
        message.setUserId("SRS");
        message.setTimeStamp(new Timestamp(System.currentTimeMillis()).toString());
        message.setNoNamespaceSchemaLocation("PaymentDetails.xsd");
        message.setCrfActionGroup("");

        return message;

    }


}
