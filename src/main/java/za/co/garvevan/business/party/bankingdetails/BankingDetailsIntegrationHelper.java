/*
 * Fetches a party's banking details over JMS as a request and reply exchange, through one shared
 * instance from getInstance. Each getBankingDetailsFromMQSI call first runs initializeResources,
 * which refills the shared factory, queue and service fields. It then copies the party's ID,
 * passport or registration number into the request DTO and builds the XML. Next it either sends
 * the XML and waits for the reply matching the returned message ID, or builds a canned result when
 * the dummy flag is set. The result DTO then gets the account holder relation, and for VALIDATE
 * the BRAT link number, from the request.
 */
package za.co.garvevan.business.party.bankingdetails;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;

import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.bankingdetails.jaxb.BankingDetailsJAXBConsumer;
import za.co.garvevan.business.party.bankingdetails.jaxb.BankingDetailsJAXBProducer;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.type.AccountHolderRelType;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.party.PARTY_ID_TYPE;

public class BankingDetailsIntegrationHelper {

    /**
     * Set by initializeResources on every request; the out queue carries requests and the in queue
     * is both the reply-to queue named on each request and the queue replies are read from.
     */
    private QueueConnectionFactory connectionFactory;
    private Queue paymentDetailsInQueue;
    private Queue paymentDetailsOutQueue;
    private static final Logger logger = Logger.getLogger(BankingDetailsIntegrationHelper.class.getName());
    private IPaymentDetailsSender paymentDetailsSender;
    private IPaymentDetailsReceiver paymentDetailsReceiver;
    
    /**
     * Created lazily by getInstance; every caller shares the fields above, and each request
     * overwrites them.
     */
    private static BankingDetailsIntegrationHelper instance;
    
	private IPartyManagement partyManagement;

    /**
     * Looks up the JMS resources and the services used by this helper.
     * 
     * @return true if all resources were found, false on a naming failure
     */
    private boolean initializeResources() {

        // A NamingException from any JNDI lookup is printed and turned into false, leaving fields
        // assigned before the failure in place; the context is closed in every case.
        InitialContext ic = null;
        try {
            // Get the connection factory and Queue resources from JNDI
            ic = new InitialContext();

            connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
            paymentDetailsInQueue = (Queue) ic.lookup("jms/in/PaymentDetails");
            paymentDetailsOutQueue = (Queue) ic.lookup("jms/out/PaymentDetails");
            paymentDetailsSender = (IPaymentDetailsSender) ServiceLocator.lookupService(IPaymentDetailsSender.class);
            paymentDetailsReceiver = (IPaymentDetailsReceiver) ServiceLocator.lookupService(IPaymentDetailsReceiver.class);
            partyManagement = (IPartyManagement) ServiceLocator.lookupService(IPartyManagement.class);
            
            return true;
        } catch (NamingException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (ic != null) {
                try {
                    ic.close();
                } catch (NamingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Private constructor, use getInstance().
     */
    private BankingDetailsIntegrationHelper() {

    }

    
    /**
     * Returns the shared helper instance, creating it on first use.
     * 
     * @return
     */
    public static BankingDetailsIntegrationHelper getInstance() {
        // The constructor does no lookups, so JNDI and service resources are only obtained when a
        // request method runs.
        if (instance == null) {
            instance = new BankingDetailsIntegrationHelper();
            
        }
        return instance;
    }
    
	/**
	 * public BankingDetailsDTO getBankingDetailsFromMQSI()
	 * 
	 * This is a wrapper method for the getBankingDetailsFromMQSI method Accepts
	 * two params BankingDetailsDTO and 'rootOID' of the party.
	 * This method retrieves the PartyDTO based on the passed rootOID and invokes
	 * the getBankingDetailsFromMQSI method(accepting PartyDTO instead)
	 * 
	 * @param parameterBankingDetailsDTO
	 * @param rootPartyOID
	 * @returns BankingDetailsDTO
	 */
	public BankingDetailsDTO getBankingDetailsFromMQSI(
			BankingDetailsDTO parameterBankingDetailsDTO, long rootPartyOID)
			throws CommunicationException, ValidationException,
			DataNotFoundException {
		// partyManagement is only assigned inside initializeResources, so this must run before the
		// party lookup; the overload called next repeats the initialization.
		if (!initializeResources()) {
			throw new CommunicationException(
					"Naming Exception caused while initializing resources");
		}
		PartyDTO rootParty = partyManagement
				.getPartyDTOWithObjectOid(rootPartyOID);
		return getBankingDetailsFromMQSI(parameterBankingDetailsDTO, rootParty);
	}
	
	/**
	 * public BankingDetailsDTO getBankingDetailsFromMQSI()
	 * 
	 * This is the main method, which gets the Banking details from MQSI. The
	 * parameters for obtaining the Banking Details are passed into the method in
	 * the Banking Details DTO. The method returns the Banking Details
	 * 
	 * @param parameterBankingDetailsDTO
	 * @param rootParty
	 * @return
	 * @throws CommunicationException
	 * @throws ValidationException
	 * @throws DataNotFoundException
	 */
	public BankingDetailsDTO getBankingDetailsFromMQSI(
			BankingDetailsDTO parameterBankingDetailsDTO, PartyDTO rootParty)
			throws CommunicationException, ValidationException,
			DataNotFoundException {

		String responseXML = null;
		String requestXML = null;

		BankingDetailsDTO resultantBankingDetailsDTO = null;

		String messageId = null;
				

		// Text form of the BRAT link number, used only to label the send-failure log.
		String bratLink = String
				.valueOf(parameterBankingDetailsDTO.getBratLinkNo());

		// Captured now because the result is a separate DTO built from the reply or from dummy
		// data, and is given this value again at the end.
		AccountHolderRelType accHolderRel = parameterBankingDetailsDTO
				.getAccHolderRel();
		ActionType actionType = parameterBankingDetailsDTO.getActionType();


		boolean resourcesInitialized = initializeResources();

		if (!resourcesInitialized) {
			throw new CommunicationException(
					"Naming Exception caused while initializing resources");

		}
		// Must run before the XML is produced, since it writes the identity, passport or
		// registration number into the request DTO passed to the producer.
		setAVSDataSet(parameterBankingDetailsDTO, rootParty);
		/* ID /Passport or company registration no. is set here */

		requestXML = BankingDetailsJAXBProducer.getInstance()
				.createBankingDetailsXMLMessage(parameterBankingDetailsDTO,
						rootParty);

		logger.log(Level.INFO,
				"Payment Details Request Message for Bratlink No [ "
						+ parameterBankingDetailsDTO.getBratLinkNo() + " ]: "
						+ requestXML);

		// When the configured flag is true no message is sent and the result is built from the
		// request itself; resources are still initialized above either way.
		if (isBankingDetailsDummyResults()) {
			resultantBankingDetailsDTO = getDummyBankingDetailsData(parameterBankingDetailsDTO);

		} else {

			// The returned JMS message ID is the correlation ID the reply must carry, so it goes
			// straight into the receive call.
			messageId = sendToPaymentDetailsOutQueue(requestXML, bratLink);

			// Pick the response from stipulate Queue
			try {
				responseXML = recieveFromPaymentDetailsInQueue(messageId);
			} catch (CommunicationException e) {
				throw e;
			}

			logger.log(Level.INFO, "Payment Details Response Message recieved:"
					+ responseXML);

			// A null reply body is treated the same as a failed receive.
			if (responseXML == null) {
				throw new CommunicationException(
						"Unable to receive Banking Details from PDB");
			}
			resultantBankingDetailsDTO = BankingDetailsJAXBConsumer
					.getInstance().consumeBankingDetailsFromMQSI(responseXML);

		}

		resultantBankingDetailsDTO.setAccHolderRel(accHolderRel);

		// Only VALIDATE requests get the request's BRAT link number copied back; other actions
		// keep whatever value the reply produced.
		if (actionType == ActionType.VALIDATE) {
			resultantBankingDetailsDTO.setBratLinkNo(parameterBankingDetailsDTO
					.getBratLinkNo());
		}

		logger.log(Level.INFO, "Resultant payment details from response : "
				+ resultantBankingDetailsDTO);

		return resultantBankingDetailsDTO;

	}

    /**
     * Sends the payment details request XML msg to the JMS Queue and returns
     * the Message ID, used as the correlation ID of the response
     * 
     * @param message
     * @param bratlink
     * @return
     * @throws CommunicationException
     */
    public String sendToPaymentDetailsOutQueue(String message, String bratlink) throws CommunicationException {

        String messageId = null;

        // A JMSException on the first send triggers one immediate retry; if that also fails, the
        // BRAT link number is logged and the CommunicationException carries the first error's
        // message with the second error as cause.
        try {
            messageId = paymentDetailsSender.send(message, connectionFactory, paymentDetailsOutQueue,
                    paymentDetailsInQueue);

        } catch (JMSException e) {

            try {
                messageId = paymentDetailsSender.send(message, connectionFactory, paymentDetailsOutQueue,
                        paymentDetailsInQueue);
            } catch (JMSException je) {
                logger.log(Level.SEVERE, "Failed to send Payment Details Request Message for Bratlink No [ " + bratlink
                        + " ]: JMSException caused");
                throw new CommunicationException(e.getMessage(), je);
            }
        }
        return messageId;
    }

    /**
     * Gets the Banking details response XML from the JMS queue
     * 
     * @param jmsCorrelId
     * @return
     * @throws CommunicationException
     */
    public String recieveFromPaymentDetailsInQueue(String jmsCorrelId) throws CommunicationException {

        String respMsg = null;
        try {
            // Same single-retry rule as sending. A timeout surfaces as a JMSException, so with
            // PaymentDetailsReceiver's 15000 ms wait, two attempts can take about 30 seconds
            // before this gives up.
            respMsg = paymentDetailsReceiver.recieve(jmsCorrelId, connectionFactory, paymentDetailsInQueue);

        } catch (JMSException e) {

            try {
                respMsg = paymentDetailsReceiver.recieve(jmsCorrelId, connectionFactory, paymentDetailsInQueue);
            } catch (JMSException je) {
                logger.log(Level.SEVERE, "Failed to recieve Payment Details Message from the queue");

                throw new CommunicationException("Unable to receive Banking Details from PDB");
            }

        }
        return respMsg;
    }

    /**
     * 
     * @param bankingDetailsDTO
     * @return
     * @throws ValidationException
     */
    private BankingDetailsDTO getDummyBankingDetailsData(BankingDetailsDTO bankingDetailsDTO)
            throws ValidationException {

       // Builds a result from the request DTO without any queue traffic.
       return BankingDetailsJAXBConsumer.getInstance().consumeDummyBankingDetails(bankingDetailsDTO);

    }

    /**
     * 
     * @return value corresponds to HelperConfigParameterTypes
     *         ,BANKING_DETAILS_DUMMY_RESULTS_FLAG
     */
    protected Boolean isBankingDetailsDummyResults() {

        // Read on every request rather than kept in a field.
        return (Boolean) HelpersParameterFactory.getInstance().getParameter(
                HelperConfigParameterTypes.BANKING_DETAILS_DUMMY_RESULTS_FLAG, Boolean.class);

    }
    
    /**
     * Copies the party's verification number into the request DTO. For a person, an ID-type number
     * goes in as a long and a passport-type number as text; for an organisation, the registration
     * number goes in. A null type, a blank number, another ID type or a party of neither class
     * leaves the DTO unchanged; the request still goes out and only a log records the missing
     * data.
     */
    private void setAVSDataSet(BankingDetailsDTO bankingDetailsDTO, PartyDTO partyDTO) {
    	
    	boolean avsDataSet = false;
    	
    	if(partyDTO instanceof PersonDTO){
    		
    		PersonDTO personDTO = (PersonDTO)partyDTO;
			if (personDTO.getIdentificationNumberType() == null) {
				logger
						.log(Level.SEVERE, "Identification number type for party OID "+partyDTO.getId()+"  of type Person is null");
			} else if (StringUtils.isBlank(personDTO
					.getIdentificationNumber())) {
				logger
						.log(Level.SEVERE, "Identification number value for party  OID "+partyDTO.getId()+"  of type Person is blank");
			} else if (personDTO.getIdentificationNumberType().equals(
					PARTY_ID_TYPE.ID)) {
				
				// Long.parseLong throws NumberFormatException for non-digit input and drops
				// leading zeros, e.g. "0123" becomes 123 while "12 345" fails.
				bankingDetailsDTO.setIdentityNumber(Long
						.parseLong(personDTO.getIdentificationNumber()));
				avsDataSet = true;
				
			} else if (personDTO.getIdentificationNumberType().equals(
					PARTY_ID_TYPE.PASSPORT)) {
				
				bankingDetailsDTO.setPassportNumber(personDTO
						.getIdentificationNumber());
				avsDataSet = true;
				
			} 
						
    	}else if(partyDTO instanceof OrganisationDTO){
    		
    		OrganisationDTO organisationDTO = (OrganisationDTO)partyDTO;
    		if(StringUtils.isBlank(organisationDTO.getRegistrationNumber())){
    			logger
				.log(Level.SEVERE, "Company registration number for party  OID "+partyDTO.getId()+"  of type Organization is blank");
    		}else{
    			bankingDetailsDTO
				.setCompanyRegistration(organisationDTO.getRegistrationNumber());
    			avsDataSet = true;
    		}    		
    	} 
    	
    	// Still false when nothing was copied above; this only logs, and the request proceeds.
    	if (!avsDataSet){
    		
    			logger
						.log(Level.SEVERE, "Banking details request message for party OID "+partyDTO.getId()+"  sent with missing verification data");
    	}
    }
}
