/*
 * Builds XML transfer-request messages with JAXB and sends them over JMS through an
 * IMessageSender. Each public add method first resolves a queue connection factory, a request
 * queue and a response queue from JNDI, plus the sender from ServiceLocator, and stores all four
 * in instance fields. It then calls a private create method that fills a generated Request object
 * and marshals it to a string, and passes that string with the stored resources to send.
 * Marshalling failures surface as ValidationException and are rethrown as CommunicationException.
 * A JMSException on send triggers one resend with the same message before the method gives up.
 */
package za.co.garvevan.business.core;

import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DecimalFormat;

import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.business.common.IMessageSender;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;

/**
 * Runs as a stateless session bean; each add method assigns the connection factory, both queues
 * and the sender itself before sending.
 */
@Stateless
public class CoreJAXBHelper implements ICoreJAXBHelper {

	/**
	 * Connection factory, request queue and response queue for the current call, set by the JNDI
	 * block of each add method and then passed to send.
	 */
	private QueueConnectionFactory connectionFactory;
	private javax.jms.Queue outQueue;
	private javax.jms.Queue inQueue;
	private static Logger logger = Logger.getLogger(CoreJAXBHelper.class);
	/**
	 * Sender resolved through ServiceLocator on every add call; whatever its send returns is kept
	 * in messageId.
	 */
	private IMessageSender outpurSender;
	/**
	 * Hold the last send result and the last marshalled XML; message is read again by the single
	 * resend in each JMSException handler.
	 */
	String messageId = null;
	String message = null;

	/**
	 * Returns a new 13-digit zero-padded formatter on each call, so a consultant code of 4521
	 * becomes 0000000004521, while a longer number is printed in full.
	 */
	private DecimalFormat getConsultantCodeFormatter() {

		return new DecimalFormat("0000000000000");

	}
	
	/**
	 * Sends a book-level transfer request to the book request queue, passing the book response
	 * queue to send as well.
	 */
	@Override
	public void addBookMessage(CoreTransferDto dto, RequestDO request) {
		
		try {
			// obtain JMS connection factory
			// Create the Initial Context for JMS
			InitialContext ic = new InitialContext();
			try {
			
			// The lookups sit in an inner try whose finally closes the context, so the context is
			// released even when a lookup fails; that NamingException still reaches the outer
			// catch.
			connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
			
			outQueue = (Queue) ic.lookup("jms/out/COREBookRequestQ");
			inQueue = (Queue) ic.lookup("jms/in/COREBookResponseQ");
			outpurSender = (IMessageSender) ServiceLocator.lookupService(IMessageSender.class);
			} finally {
				closeContext(ic);
			}
			
		} catch (NamingException e) {
			logger.error("JNDI lookup failed in CoreJAXBHelper", e); //$NON-NLS-1$
			// A failed lookup is logged and rethrown as CommunicationException, so nothing is
			// built or sent.
			throw new CommunicationException(e);
		}
		
		 try {
			 // The create method throws ValidationException only when JAXB fails, so send is
			 // reached only with a fully marshalled string.
			 message = createDPEBookOutputMessage(dto, request);
			 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 
		 } catch (ValidationException ve) {
			 logger.error(ve.getMessage());
			 throw new CommunicationException(ve);
		 } catch (JMSException e) {
			 // Resends once with the same message and resources. A second JMSException is logged
			 // and thrown as CommunicationException, carrying the first failure's text and the
			 // second exception as its cause.
			 try {	
				 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 } catch (JMSException je) {
				 logger.error (je.getMessage());
			   	 throw new CommunicationException (e.getMessage(),je);		
			 }	 	
		 }
		
	}
	
	/**
	 * Sends a branch transfer through the same book request and response queues and the same book
	 * schema as addBookMessage, but takes its id, date and user from a CoreTransferRequest entity.
	 */
	@Override
	public void addBranchMessage(CoreTransferRequest dto, CoreTransferDto coreTransferDto){
		
		
		try {
			// obtain JMS connection factory
			// Create the Initial Context for JMS
			InitialContext ic = new InitialContext();
			try {
			
			connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
			outQueue = (Queue) ic.lookup("jms/out/COREBookRequestQ");
			inQueue = (Queue) ic.lookup("jms/in/COREBookResponseQ");
			outpurSender = (IMessageSender) ServiceLocator.lookupService(IMessageSender.class);
			} finally {
				closeContext(ic);
			}
			
		} catch (NamingException e) {
			logger.error("JNDI lookup failed in CoreJAXBHelper", e); //$NON-NLS-1$
			throw new CommunicationException(e);
		}
		
		 try {
			 message = createDPEBranchOutputMessage(dto, coreTransferDto);
			 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 
		 } catch (ValidationException ve) {
			 logger.error(ve.getMessage());
			 throw new CommunicationException(ve);
		 } catch (JMSException e) {
			 // Same single-resend rule as in addBookMessage.
			 try {	
				 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 } catch (JMSException je) {
				 logger.error (je.getMessage());
			   	 throw new CommunicationException (e.getMessage(),je);		
			 }	 	
		 }
		
	}
	
	/**
	 * Same lookup, build and single-resend sequence as addBookMessage, but aimed at the contract
	 * request and response queues and built with the contract schema.
	 */
	@Override
	public void addContractMessage(CoreTransferDto dto, RequestDO request){
		
		try {
			// obtain JMS connection factory
			// Create the Initial Context for JMS
			InitialContext ic = new InitialContext();
			try {
			
			connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
			outQueue = (Queue) ic.lookup("jms/out/COREContractRequestQ");
			inQueue = (Queue) ic.lookup("jms/in/COREContractResponseQ");
			outpurSender = (IMessageSender) ServiceLocator.lookupService(IMessageSender.class);
			} finally {
				closeContext(ic);
			}
			
		} catch (NamingException e) {
			logger.error("JNDI lookup failed in CoreJAXBHelper", e); //$NON-NLS-1$
			throw new CommunicationException(e);
		}
		try{
			 message = createDPEContractOutputMessage(dto, request);
			 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
		}catch (ValidationException ve) {
			 logger.error(ve.getMessage());
			 throw new CommunicationException(ve);
		 } catch (JMSException e) {
			 try {	
				 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 } catch (JMSException je) {
				 logger.error (je.getMessage());
			   	 throw new CommunicationException (e.getMessage(),je);		
			 }	 	
		 }
		
	}
	
	/**
	 * Same lookup, build and single-resend sequence as addBookMessage, but aimed at the segment
	 * request and response queues and built with the segment schema.
	 */
	@Override
	public void addSegmentMessage(CoreTransferDto dto, RequestDO request){
		
		try {
			// obtain JMS connection factory
			// Create the Initial Context for JMS
			InitialContext ic = new InitialContext();
			try {
			
			connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
			outQueue = (Queue) ic.lookup("jms/out/CORESegmentRequestQ");
			inQueue = (Queue) ic.lookup("jms/in/CORESegmentResponseQ");
			outpurSender = (IMessageSender) ServiceLocator.lookupService(IMessageSender.class);
			} finally {
				closeContext(ic);
			}
			
		} catch (NamingException e) {
			logger.error("JNDI lookup failed in CoreJAXBHelper", e); //$NON-NLS-1$
			throw new CommunicationException(e);
		}
		
		 try {
			 message = createDPESegmentOutputMessage(dto, request);
			 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 
		 } catch (ValidationException ve) {
			 logger.error(ve.getMessage());
			 throw new CommunicationException(ve);
		 } catch (JMSException e) {
			 try {	
				 messageId =outpurSender.send (message, connectionFactory, outQueue, inQueue);
			 } catch (JMSException je) {
				 logger.error (je.getMessage());
			   	 throw new CommunicationException (e.getMessage(),je);		
			 }	 	
		 }
		
	}
	
	
	
	/**
	 * Marshals a book-schema Request, filled from the transfer DTO and the request domain object,
	 * into indented XML. It marks a book-level transfer with Y and a branch transfer with N.
	 */
	private String createDPEBookOutputMessage(CoreTransferDto coreTransferDto, RequestDO requestDo) throws ValidationException{
		
		StringWriter writer = new StringWriter();
		
		try {
		// The context is built from the package path, which must hold the generated ObjectFactory,
		// and it is created anew on every call.
		JAXBContext context = JAXBContext.newInstance("za.co.garvevan.srs.integration.core.book.req");
		Marshaller marshaller = context.createMarshaller();
		// Turns on indented output through the standard jaxb.formatted.output property; if the
		// marshaller rejects it, a PropertyException results.
		marshaller.setProperty("jaxb.formatted.output", new Boolean(true));
		
		za.co.garvevan.srs.integration.core.book.req.Request request = getBookObjectFactory().createRequest();
		
		DecimalFormat formatter = this.getConsultantCodeFormatter();
		request.setTransType ("FATRFBOOKLVLREQ");	
		request.setRequestId(String.valueOf(requestDo.getObjectOid()));
		// Timestamp.toString yields yyyy-mm-dd hh:mm:ss.fffffffff, so the first ten characters
		// keep only the yyyy-mm-dd date.
		request.setReqDate(String.valueOf
			(new Timestamp(requestDo.getRequestDate().getTime())).substring(0, 10));
		request.setFromConsultant (formatter.format(coreTransferDto.getFromConsultantCode()));
		request.setToConsultant (formatter.format(coreTransferDto.getToConsultantCode()));
		// Concatenating with the empty string turns each agreement code into plain text with no
		// padding, unlike the 13-digit consultant codes.
		request.setFromAgreement (coreTransferDto.getFromAgreementCode()+"");
		request.setToAgreement (coreTransferDto.getToAgreementCode()+"");
		request.setBookLvlTrfInd("Y");
		request.setBranchTrfInd("N");
		request.setTrfTypeInd(coreTransferDto.getTransferTypeInd());
		
		// The DTO's advisory fee flag maps true to Y and false to N.
		if(coreTransferDto.getAdvisoryFeeIndicator()){
			request.setTrfAdvisoryFee("Y");
		} else {
			request.setTrfAdvisoryFee("N");
		}
		
		request.setUACFID(coreTransferDto.getRequester());

		marshaller.marshal(request, writer);

		} catch (PropertyException e) {
			// PropertyException is a subclass of JAXBException, so it has to be caught first. Both
			// become ValidationException, but only the general case appends the JAXB message.
			throw new ValidationException("PropertyException caused while setting property for Marshaller");
		} catch (JAXBException e) {
			throw new ValidationException("JAXBException caused in CoreJAXBHelper" + e.getMessage());
		}
		
		// The writer holds the XML only after marshal has succeeded, because every failure above
		// has already thrown.
		return writer.toString();
	}
	/**
	 * Fills the same book-schema Request, taking id, date and authoriser from the
	 * CoreTransferRequest entity. Its flags are fixed: book-level N, branch Y, transfer type C and
	 * advisory fee Y.
	 */
	private String createDPEBranchOutputMessage(CoreTransferRequest dto, CoreTransferDto coreTransferDto) throws ValidationException{
		
		StringWriter writer = new StringWriter();
		
		try {
		JAXBContext context = JAXBContext.newInstance("za.co.garvevan.srs.integration.core.book.req");
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", new Boolean(true));
		
		za.co.garvevan.srs.integration.core.book.req.Request request = getBookObjectFactory().createRequest();
		
		DecimalFormat formatter = this.getConsultantCodeFormatter();
		request.setTransType ("FATRFBOOKLVLREQ");	
		request.setRequestId(String.valueOf(dto.getRequestId()));
		request.setReqDate(String.valueOf
			(new Timestamp(dto.getRequestDate().getTime())).substring(0, 10));
		// A missing from-consultant code is sent as the two-character 00 rather than a padded
		// 13-digit value; the to-consultant code below has no such fallback.
		request.setFromConsultant (coreTransferDto.getFromConsultantCode() == null ? "00" : formatter.format(coreTransferDto.getFromConsultantCode()));
		request.setToConsultant (formatter.format(coreTransferDto.getToConsultantCode()));
		request.setFromAgreement (coreTransferDto.getFromAgreementCode()+"");
		request.setToAgreement (coreTransferDto.getToAgreementCode()+"");
		request.setBookLvlTrfInd("N");
		request.setBranchTrfInd("Y");
		request.setTrfTypeInd("C");
		request.setTrfAdvisoryFee("Y");
		request.setUACFID(dto.getAuthorise());

		marshaller.marshal(request, writer);

		} catch (PropertyException e) {
			throw new ValidationException("PropertyException caused while setting property for Marshaller");
		} catch (JAXBException e) {
			throw new ValidationException("JAXBException caused in CoreJAXBHelper" + e.getMessage());
		}
		
		return writer.toString();
	}

	/**
	 * Marshals a contract-schema Request. Unlike the book message, it carries the contract number
	 * and puts the DTO's transfer type into the contract-level indicator.
	 */
	private String createDPEContractOutputMessage(CoreTransferDto coreTransferDto, RequestDO requestDo) throws ValidationException{
		
		StringWriter writer = new StringWriter();
		
		try {
		JAXBContext context = JAXBContext.newInstance("za.co.garvevan.srs.integration.core.contract.req");
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", new Boolean(true));
		
		za.co.garvevan.srs.integration.core.contract.req.Request request = getContractObjectFactory().createRequest();
		
		DecimalFormat formatter = this.getConsultantCodeFormatter();
		request.setTransType ("FATRNSFCNTRLREQ");	
		request.setRequestId(String.valueOf(requestDo.getObjectOid()));
		request.setReqDate(String.valueOf
			(new Timestamp(requestDo.getRequestDate().getTime())).substring(0, 10));
		request.setFromConsultant (formatter.format(coreTransferDto.getFromConsultantCode()));
		request.setToConsultant (formatter.format(coreTransferDto.getToConsultantCode()));
		request.setFromAgreement (coreTransferDto.getFromAgreementCode()+"");
		request.setToAgreement (coreTransferDto.getToAgreementCode()+"");
		// The contract number is sent as its unpadded text form.
		request.setContractNr (String.valueOf(coreTransferDto.getContractNumber()));
		
		request.setContLvlTrfInd(coreTransferDto.getTransferTypeInd());
		
		if(coreTransferDto.getAdvisoryFeeIndicator()){
			request.setTrfAdvisoryFee("Y");
		} else {
			request.setTrfAdvisoryFee("N");
		}
		
		request.setUACFID(coreTransferDto.getRequester());

		marshaller.marshal(request, writer);

		} catch (PropertyException e) {
			throw new ValidationException("PropertyException caused while setting property for Marshaller");
		} catch (JAXBException e) {
			throw new ValidationException("JAXBException caused in CoreJAXBHelper" + e.getMessage());
		}
		
		return writer.toString();
	}
	
	/**
	 * Marshals a segment-schema Request that carries the contract number, always sets the
	 * segment-level indicator to Y and adds the receiving consultant's implicit status.
	 */
	private String createDPESegmentOutputMessage(CoreTransferDto coreTransferDto, RequestDO requestDo) throws ValidationException{
		
		StringWriter writer = new StringWriter();
		
		try {
		JAXBContext context = JAXBContext.newInstance("za.co.garvevan.srs.integration.core.segment.req");
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", new Boolean(true));
		
		DecimalFormat formatter = this.getConsultantCodeFormatter();
		za.co.garvevan.srs.integration.core.segment.req.Request request = getSegmentObjectFactory().createRequest();
		
		request.setTransType ("FATRFCNTRLSGREQ");	
		request.setRequestId(String.valueOf(requestDo.getObjectOid()));
		request.setReqDate(String.valueOf
			(new Timestamp(requestDo.getRequestDate().getTime())).substring(0, 10));
		request.setFromConsultant (formatter.format(coreTransferDto.getFromConsultantCode()));
		request.setToConsultant (formatter.format(coreTransferDto.getToConsultantCode()));
		request.setFromAgreement (coreTransferDto.getFromAgreementCode()+"");
		request.setToAgreement (coreTransferDto.getToAgreementCode()+"");
		request.setContractNr (String.valueOf(coreTransferDto.getContractNumber()));
		request.setSegContTrfInd("Y");
		request.setConsultantStatus(coreTransferDto.getToConsultantImplicitStatus());
		
		request.setTrfTypeInd(coreTransferDto.getTransferTypeInd());
		
		if(coreTransferDto.getAdvisoryFeeIndicator()){
			request.setTrfAdvisoryFee("Y");
		} else {
			request.setTrfAdvisoryFee("N");
		}
		
		request.setUACFID(coreTransferDto.getRequester());

		marshaller.marshal(request, writer);
		
		} catch (PropertyException e) {
			throw new ValidationException("PropertyException caused while setting property for Marshaller");
		} catch (JAXBException e) {
			throw new ValidationException("JAXBException caused in CoreJAXBHelper" + e.getMessage());
		}
		
		return writer.toString();
		
	}
	
	/**
	 * Closes a naming context, logging rather than throwing if closing fails.
	 */
	private static void closeContext(InitialContext ic) {
		// A close failure is only logged, so it can neither replace a lookup exception already
		// travelling out of the caller's try nor abort a lookup that succeeded.
		try {
			ic.close();
		} catch (NamingException e) {
			logger.warn("Could not close naming context in CoreJAXBHelper", e); //$NON-NLS-1$
		}
	}
	
	//---------------------------Access to Objects in xsd packages----------------------------------
	
	private za.co.garvevan.srs.integration.core.book.req.ObjectFactory getBookObjectFactory() {
		// Each getter builds a new generated ObjectFactory. The book, contract and segment schemas
		// each have their own Request class, so the factories cannot be swapped for one another.
		za.co.garvevan.srs.integration.core.book.req.ObjectFactory objectFactory = new za.co.garvevan.srs.integration.core.book.req.ObjectFactory();
		return objectFactory;		
	}
	
	private za.co.garvevan.srs.integration.core.contract.req.ObjectFactory getContractObjectFactory() {
		za.co.garvevan.srs.integration.core.contract.req.ObjectFactory objectFactory = new za.co.garvevan.srs.integration.core.contract.req.ObjectFactory();
		return objectFactory;		
	}
	
	private za.co.garvevan.srs.integration.core.segment.req.ObjectFactory getSegmentObjectFactory() {
		za.co.garvevan.srs.integration.core.segment.req.ObjectFactory objectFactory = new za.co.garvevan.srs.integration.core.segment.req.ObjectFactory();
		return objectFactory;		
	}
}
