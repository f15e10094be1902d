/*
 * Turns a payment-details response XML message into a BankingDetailsDTO, either from a live
 * response string or from a stub file used for testing. The live path parses the string through a
 * StAX reader that has DTDs and external entities turned off. The stub path reads a configured
 * external file or a bundled classpath resource, chosen by the caller's action type. Both paths
 * unmarshal into MessageJXBO, walk down to the PaymentDetailsResponse element and hand it to
 * buildBankingDetailsDTO. That method fills the DTO through getStringValues, getLongValues and the
 * AVS flag mapping. Each path then tags the result with the BankingDetailsSource it came from.
 */
package za.co.garvevan.business.party.bankingdetails.jaxb;

import java.io.File;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import za.co.garvevan.dto.party.bankingdetail.BankBranchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankNameDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsSource;
import za.co.garvevan.dto.party.bankingdetail.BankingVerificationResponseDTO;
import za.co.garvevan.dto.party.bankingdetail.type.AVSStatusType;
import za.co.garvevan.dto.party.bankingdetail.type.AccountType;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountHolderInitialsJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountHolderSurnameJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.AccountNumberJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.BranchCodeJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.BratlinkJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.COMMANDJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ErrorMessageJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.MaintainPaymentDetailsResponseJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.MessageJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.PaymentDetailsResponseJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ReturnedPaymentDetailsResponseJXBO;

public class BankingDetailsJAXBConsumer {

	/**
	 * Created on first use by getInstance. The class has no instance fields, so calls through the
	 * shared instance keep no state between them.
	 */
	private static BankingDetailsJAXBConsumer instance = null;

	private static final int OBJECT_NOT_FOUND = 99;

	/**
	 * Singleton, use getInstance to instantiate
	 */
	private BankingDetailsJAXBConsumer(){

	}

	public static BankingDetailsJAXBConsumer getInstance(){
		if(instance == null){
			  instance = new BankingDetailsJAXBConsumer();
		}
		return instance;
	}

	/**
	 * Returns the DTO built from the response and tags it as INTEGRATION. JAXB and stream errors
	 * become a ValidationException with the cause's message appended. None of the nested elements
	 * on the path is null-checked before use.
	 */
	public BankingDetailsDTO consumeBankingDetailsFromMQSI(String responseXML) throws ValidationException {
		BankingDetailsDTO bankingDetailsDTO = null;
		StringReader reader = null;
		try {

			// The context is built from the package name on every call, so that package must carry
			// an ObjectFactory or jaxb.index for JAXB to find the generated classes.
			JAXBContext context = JAXBContext.newInstance("za.co.garvevan.xml.bankingdetails.jaxb");
			Unmarshaller unmarshaller = context.createUnmarshaller();

			reader = new StringReader(responseXML);
			// Parse without DTDs or external entities
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// Unmarshalling from this stream reader, rather than from the StringReader directly,
			// is what makes the DTD and external-entity settings above take effect.
			XMLStreamReader streamReader = inputFactory.createXMLStreamReader(reader);
			// The cast assumes the root element binds to MessageJXBO; a document with any other
			// root throws a ClassCastException here.
			MessageJXBO message =(MessageJXBO) unmarshaller.unmarshal(streamReader);

			COMMANDJXBO command = message.getCOMMAND();
			MaintainPaymentDetailsResponseJXBO maintainPaymentDetailsResponse = command.getMaintainPaymentDetailsResponse();
			ReturnedPaymentDetailsResponseJXBO returnedPaymentDetailsResponse = maintainPaymentDetailsResponse.getReturnedPaymentDetailsResponse();
			PaymentDetailsResponseJXBO paymentDetailsResponse = returnedPaymentDetailsResponse.getPaymentDetailsResponse();
			bankingDetailsDTO = buildBankingDetailsDTO(paymentDetailsResponse);
			// buildBankingDetailsDTO leaves the source unset, so it is assigned here after the
			// build.
			bankingDetailsDTO.setBankingDetailsSource(BankingDetailsSource.INTEGRATION);
		}
		catch (JAXBException e) {
			throw new ValidationException("JAXBException caused in consumeBankingDetailsFromMQSI:BankingDetailsJAXBConsumer"+ e.getMessage());

		}
		catch (XMLStreamException e) {
			throw new ValidationException("XMLStreamException caused in consumeBankingDetailsFromMQSI:BankingDetailsJAXBConsumer"+ e.getMessage());
		}

		return bankingDetailsDTO;

	}

	/**
	 * Returns banking details read from a stub response instead of a live service, with the source
	 * set to the file that was used. For every action except VIEW, it also writes the stub's
	 * verification result back onto the caller's DTO.
	 */
	public BankingDetailsDTO consumeDummyBankingDetails(BankingDetailsDTO bankingDetailsDTO) throws ValidationException {
	    BankingDetailsDTO resultantBankingDetailsDTO = null;
		// Only reads configuration, so it sits outside the try; a null path or a missing file
		// sends control to the bundled resource below.
		File xmlFile = getExternalBankingDetails(bankingDetailsDTO);
		BankingDetailsSource bankingDetailsSource = null;
		try {
			// Does the external bankingdetails exist?
			JAXBContext context = JAXBContext.newInstance("za.co.garvevan.xml.bankingdetails.jaxb");
			Unmarshaller unmarshaller = context.createUnmarshaller();
			MessageJXBO message = null;

			// A configured file that exists wins. A path that is configured but absent falls back
			// to the bundled resource, just as an unset one does.
			if(xmlFile != null && xmlFile.exists()){
				message =(MessageJXBO)unmarshaller.unmarshal(xmlFile);
				bankingDetailsSource = BankingDetailsSource.EXTERNAL_TEST_FILE;
			}
			else{
				// Retrieve a dummy banking details.
				String fileName = "";
				// VALIDATE picks the with-validation stub. Every other action, including a null
				// action type, picks the no-validation stub, because VALIDATE.equals(null) is
				// false.
				if(ActionType.VALIDATE.equals(bankingDetailsDTO.getActionType())){
					fileName = "/PaymentDetailsResponseDummy_With_Validation.xml";
				}
				else{
					fileName = "/PaymentDetailsResponseDummy_No_Validation.xml";
				}
				// The leading slash resolves the name from the classpath root. If the resource is
				// missing, getResourceAsStream yields null and JAXB rejects a null stream with an
				// IllegalArgumentException.
				message =(MessageJXBO)unmarshaller.unmarshal(getClass().getResourceAsStream(fileName));
				bankingDetailsSource = BankingDetailsSource.INTERNAL_TEST_FILE;
			}

			COMMANDJXBO command = message.getCOMMAND();
			MaintainPaymentDetailsResponseJXBO maintainPaymentDetailsResponse = command.getMaintainPaymentDetailsResponse();
			ReturnedPaymentDetailsResponseJXBO returnedPaymentDetailsResponse = maintainPaymentDetailsResponse.getReturnedPaymentDetailsResponse();
			PaymentDetailsResponseJXBO paymentDetailsResponse = returnedPaymentDetailsResponse.getPaymentDetailsResponse();
			resultantBankingDetailsDTO = buildBankingDetailsDTO(paymentDetailsResponse);
		}
		catch (JAXBException e) {
			throw new ValidationException("JAXBException caused in consumeBankingDetailsFromMQSI:BankingDetailsJAXBConsumer"+ e.getMessage());
		}
		
		// VIEW leaves the caller's DTO untouched. Any other action gets the stub's verification
		// result, ADD also gets the stub's bratlink number, and then the caller's DTO is passed to
		// copyInto on the stub result.
		if (!ActionType.VIEW.equals(bankingDetailsDTO.getActionType())) {
		    bankingDetailsDTO.setBankingVerificationResponseDTO(resultantBankingDetailsDTO.getBankingVerificationResponseDTO());
		    
		    if (ActionType.ADD.equals(bankingDetailsDTO.getActionType())) {
		        bankingDetailsDTO.setBratLinkNo(resultantBankingDetailsDTO.getBratLinkNo());
		    }
		    
		    resultantBankingDetailsDTO.copyInto(bankingDetailsDTO);
		}
		
		// The source is set on the returned DTO, not the caller's. It is EXTERNAL_TEST_FILE or
		// INTERNAL_TEST_FILE depending on which branch read the message.
		resultantBankingDetailsDTO.setBankingDetailsSource(bankingDetailsSource);
		return resultantBankingDetailsDTO;
	}

	/**
	 * Looks up the configured stub path for the caller's action type, with VALIDATE taking the
	 * with-validation key and all others the no-validation key. Returns null when the parameter is
	 * unset; existence is checked by the caller.
	 */
	private File getExternalBankingDetails(BankingDetailsDTO bankingDetailsDTO){
		File retValue = null;
		String fileName = null;
		if(ActionType.VALIDATE.equals(bankingDetailsDTO.getActionType())){
			 fileName = (String) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.DUMMY_BANKING_DETAILS_WITH_VALIDATION, String.class);
			 if(fileName != null){
				 retValue = new File(fileName);
			 }
		}
		else{
			fileName = (String) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.DUMMY_BANKING_DETAILS_NO_VALIDATION, String.class);
			 if(fileName != null){
				 retValue = new File(fileName);
			 }
		}

		return retValue;

	}
	
	/**
	 * Copies the response into a new DTO: names become trimmed upper case, numeric fields become
	 * Long, and empty or zero values become null. The account type element is read without a null
	 * check.
	 */
	private BankingDetailsDTO buildBankingDetailsDTO(PaymentDetailsResponseJXBO paymentDetailsResponse){
		final String accType;

		BankingDetailsDTO bankingDetailsDTO = new BankingDetailsDTO();
		bankingDetailsDTO.setAccountHolderInitials(getStringValues(paymentDetailsResponse.getAccountHolderInitials()));
		bankingDetailsDTO.setAccountHolderSurname(getStringValues(paymentDetailsResponse.getAccountHolderSurname()));
		bankingDetailsDTO.setAccountNumber(getLongValues(paymentDetailsResponse.getAccountNumber()));
		accType = paymentDetailsResponse.getAccountType().getContent();

		// Takes the first enum constant whose type name exactly and case-sensitively equals the
		// content. If none matches, the account type stays unset.
		for(AccountType type : AccountType.values()){
			if(type.getTypeName().equals(accType)){
				bankingDetailsDTO.setAccountType(type);
				break;
			}
		}

		// The bank name is wrapped with id 0 only when it is non-blank. For example, " absa "
		// becomes "ABSA", while a blank name gives no BankNameDTO.
		bankingDetailsDTO.setBankName((getStringValues(paymentDetailsResponse.getBankName()) != null)?new BankNameDTO(0, getStringValues(paymentDetailsResponse.getBankName())):null);
		// A branch is built only when the code parses to a non-zero number. A code of "0" or ""
		// yields no branch even when a branch name is present.
		Long brcCode = getLongValues(paymentDetailsResponse.getBranchCode());

		bankingDetailsDTO.setBranch((brcCode != null)?new BankBranchDTO (getLongValues(paymentDetailsResponse.getBranchCode()), 
				getStringValues(paymentDetailsResponse.getBranchName())):null);
		// Maps "0" to null, which mirrors the producer sending "0" when the DTO has no bratlink
		// number.
		bankingDetailsDTO.setBratLinkNo(getLongValues(paymentDetailsResponse.getBratlink()));
		
		ErrorMessageJXBO errorMsg = paymentDetailsResponse.getErrorMessage();
		// The error text is copied as received, without the trimming or upper-casing applied to
		// the name fields.
		bankingDetailsDTO.setErrorMsgFromMQSI(errorMsg != null? errorMsg.getContent() : null);
		setAVSResponseToBankingDetailsDTO(bankingDetailsDTO, paymentDetailsResponse);
		
		return bankingDetailsDTO;
	}


    /**
     * Maps each of the twelve AVS flags through AVSStatusType.getForMQAVSStatus and attaches the
     * result. A verification DTO is attached even when every flag is absent from the response.
     */
    private void setAVSResponseToBankingDetailsDTO(BankingDetailsDTO bankingDetailsDTO, PaymentDetailsResponseJXBO paymentDetailsResponse) {
        BankingVerificationResponseDTO bankingVerificationResponseDTO = new BankingVerificationResponseDTO();
        
        bankingVerificationResponseDTO.setIsAccountThreeMonths(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsAccountThreeMonths()));
        bankingVerificationResponseDTO.setIsAccountVerified(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsAccountVerified()));
        bankingVerificationResponseDTO.setIsIdentityNumber(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsIdentityNumber()));
        bankingVerificationResponseDTO.setIsLastName(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsLastName()));
        bankingVerificationResponseDTO.setIsInitials(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsInitials()));
        bankingVerificationResponseDTO.setIsAccountActive(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsAccountActive()));
        bankingVerificationResponseDTO.setIsAccountAcceptDebits(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsAccountAcceptDebits()));
        bankingVerificationResponseDTO.setIsAccountAcceptCredits(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsAccountAcceptCredits()));
        bankingVerificationResponseDTO.setIsAccountTypeMatch(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsAccountTypeMatch()));
        bankingVerificationResponseDTO.setIsCellNumberMatch(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsCellNumberMatch()));
        bankingVerificationResponseDTO.setIsEmailMatch(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsEmailMatch()));
        bankingVerificationResponseDTO.setIsCachedResponse(AVSStatusType.getForMQAVSStatus(paymentDetailsResponse.getIsCachedResponse()));
        
        bankingDetailsDTO.setBankingVerificationResponseDTO(bankingVerificationResponseDTO);
    }

    /**
     * Reads the text of an account number, branch code or bratlink wrapper, or a plain String; any
     * other type gives null. "" and "0" give null, and "00123" gives 123. "00" parses to 0, not
     * null. Content is not trimmed, so " 12" or any non-digit text throws an uncaught
     * NumberFormatException.
     */
    private Long getLongValues(Object obj){
		String str = null;
		if(obj !=  null){
			if(obj instanceof AccountNumberJXBO){
				str = ((AccountNumberJXBO)obj).getContent();
			}
			if(obj instanceof BranchCodeJXBO){
				str = ((BranchCodeJXBO)obj).getContent();
			}
			if(obj instanceof BratlinkJXBO){
				str = ((BratlinkJXBO)obj).getContent();
			}
			if(obj instanceof String){
				str = (String)obj;
			}
			if(str != null &&  !str.equals("") && !str.equals("0")){
				return Long.parseLong(str);
			}
		}
		return null;

	}

	/**
	 * Reads the text of an initials, surname or bratlink wrapper, or a plain String; any other
	 * type gives null. Blank text gives null. Otherwise the text is trimmed and upper-cased, so "
	 * j p " becomes "J P".
	 */
	private String getStringValues(Object obj){
		String str =  null;
		if(obj !=  null){
			if(obj instanceof AccountHolderInitialsJXBO){
				str = ((AccountHolderInitialsJXBO)obj).getContent();
			}
			if(obj instanceof AccountHolderSurnameJXBO){
				str = ((AccountHolderSurnameJXBO)obj).getContent();
			}
			if(obj instanceof BratlinkJXBO){
				str = ((BratlinkJXBO)obj).getContent();
			}
			if(obj instanceof String){
				str = (String)obj;
			}
			if(str != null && !str.trim().equals("")){
				return str.trim().toUpperCase();
			}
		}
		return null;
	}



}
