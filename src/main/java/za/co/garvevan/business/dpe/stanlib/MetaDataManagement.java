/*
 * Processes one batch header. It reads a message from a configured MQ queue to get the requested
 * date, counts processed and rejected records for that date and the header's file id, empties the
 * queue, saves a summary row and sends a confirmation to a SOAP reply service.
 * processMessageHeader first does the JNDI lookups, then runs these steps in order and hands the
 * counts and query rows to the save and web-service methods. sendMsgToDPEFAISOutputQueue relies on
 * the connection factory and sender that processMessageHeader stores in fields.
 */
package za.co.garvevan.business.dpe.stanlib;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.PersistenceException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.xml.sax.SAXParseException;

import za.co.garvevan.business.common.IMessageSender;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.helpers.mq.MQQueueHelper;
import za.co.garvevan.persistence.agreement.IContractEnquiryEntityManager;
import za.co.garvevan.persistence.agreement.StanlibDPEReplyQueryFLO;
import za.co.garvevan.persistence.rating.IStanlibDPEBatchReplyEntityManager;
import za.co.garvevan.persistence.rating.entity.StanlibDPEBatchReplyEntity;
import za.co.garvevan.persistence.srs.IRejectElementEntityManager;
import za.co.garvevan.persistence.srs.flo.StanlibRejectsDPEFLO;
import za.co.garvevan.stanlib.dpe.Message;
import za.co.garvevan.stanlib.dpes.header.Header;
import za.co.garvevan.stanlib.replywebservice.lib.BatchXMLConfirmationMsg;
import za.co.garvevan.stanlib.replywebservice.lib.ComplexType;
import za.co.garvevan.stanlib.replywebservice.msg.BATCHXMLPROCESSMSGPortType;
import za.co.garvevan.stanlib.replywebservice.msg.BATCHXMLPROCESSMSGSOAPHTTPService;

@Stateless
public class MetaDataManagement implements IMetaDataManagement {

	private static Logger logger = Logger.getLogger(MetaDataManagement.class);

	/**
	 * Parameter names read from HelpersParameterFactory: the queue to read and empty, and the WSDL
	 * location of the reply service.
	 */
	private static final String LDAP_MQ_QUEUE = "stanlib.mq.queue";
	private static final String LDAP_WEBSPHEREMQ_SERVER_DETAILS = "stanlib.replies.webservice";
	
	
	
	/**
	 * Container-injected: this manager serves the processed-count query, and the next one saves
	 * the reply row.
	 */
	@EJB
	IContractEnquiryEntityManager contractEnquiryEntityManager;

	@EJB
	IStanlibDPEBatchReplyEntityManager stanlibDPEBatchReplyEntityManager;

	/**
	 * Assigned from JNDI in processMessageHeader and passed to the sender in
	 * sendMsgToDPEFAISOutputQueue.
	 */
	private QueueConnectionFactory connectionFactory;
	private Queue inQueue;
	private Queue codQueue;
	
	
	/**
	 * output sender to mq, looked up when a header is processed
	 */
	private IMessageSender outputSender;

	
	/**
	 * A failed JNDI lookup ends the call with a CommunicationException before any queue work.
	 * After that, only PersistenceException leaves this method, and every other failure is logged.
	 */
	@Override
	public void processMessageHeader(Header header) {

		try {
			
			
			InitialContext ic = new InitialContext();
            this.connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
            this.outputSender = (IMessageSender) ServiceLocator.lookupService(IMessageSender.class);
	    } catch (NamingException e) {
            logger.error("JNDI lookup failed in MetaDataResponseQ", e);
            throw new CommunicationException(e);
        }

		try {
			// Queue depth, taken before the queue is emptied, which is saved as the row's COD
			// count.
			long codmessagescount=0;
			
			// MQ server name, port, channel and queue manager come from typed configuration. The
			// queue name comes from the LDAP parameter key.
			String mqServerName = (String) HelpersParameterFactory
					.getInstance().getParameter(
							HelperConfigParameterTypes.MQ_SERVER_NAME,
							String.class);
			int mqServerport = (Integer) HelpersParameterFactory.getInstance()
					.getParameter(HelperConfigParameterTypes.MQ_SERVER_PORT,
							Integer.class);
			String mqChannel = (String) HelpersParameterFactory.getInstance()
					.getParameter(
							HelperConfigParameterTypes.MQ_SERVER_CHANNEL,
							String.class);
			String mqQueueManager = (String) HelpersParameterFactory.getInstance()
			.getParameter(
					HelperConfigParameterTypes.MQ_QUEUE_MANAGER,
					String.class);
						
		    String mqQueue = (String) HelpersParameterFactory.getInstance()
			.getParameter(
					LDAP_MQ_QUEUE);
                                
			    	logger.info(
						"mq server " + mqServerName
						+ " mq port "
						+ mqServerport
						+ " mqueue " + mqQueue );
			    	
			    	
			    	// If reading or unmarshalling fails, the inner catch only logs and this stays
			    	// null. Parsing it below then throws into the outer catch, so nothing is saved
			    	// or sent.
			    	String requestedDate=null;
			    	SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
			 		try {
				 		MQQueueHelper emptyQ= new MQQueueHelper();
				 		// Depth is read before the message is fetched and before the queue is
				 		// emptied below.
				 		codmessagescount=emptyQ.getCurrentQueueDepth(mqQueue);
				 		String codMessage = emptyQ.getMessage(mqQueue);
				 		
				 			
				 			// Unmarshals the message text into Message; getBytes uses the platform
				 			// default charset.
				 			JAXBContext jaxbContextcod = JAXBContext.newInstance(Message.class);
			 				InputStream inputStreamcod = new ByteArrayInputStream(codMessage.getBytes());
			 			
			 				Unmarshaller jaxbUnmarshallercod = jaxbContextcod.createUnmarshaller();
			 				Message jaxbCodMessage = (Message) jaxbUnmarshallercod.unmarshal(inputStreamcod);
			 				logger.debug("message appid " + jaxbCodMessage.getApplicationId());
			 				logger.debug("message reqestdate " + jaxbCodMessage.getCOMMAND().getDistributePolicyEarningsRequest().getAPreTransaction().getPreTransaction().getRequestedDate());
			 			
			 				inputStreamcod.close();
			 				// Parsed later with the yyyy-MM-dd pattern; text in another layout
			 				// raises ParseException in the outer catch.
			 				requestedDate= jaxbCodMessage.getCOMMAND().getDistributePolicyEarningsRequest().getAPreTransaction().getPreTransaction().getRequestedDate();
				 		
			 		} catch (Exception e) {
					logger.error(e);
			 		}
			 		
			 		
			 		
			 		// Sums the counts only of rows whose commission kind is null. For example,
			 		// rows (null,5), (A,3) and (null,2) give 7. All rows still go to the
			 		// web-service message.
			 		List<StanlibDPEReplyQueryFLO> stanlibDPEReplyQueryFLOs = contractEnquiryEntityManager.findNumberOfStanlibDPESProcessedByHeader(sdf.parse(requestedDate),header.getFileId());
			 		Long aphdpeCount=new Long(0);
			 		for(int i=0;i<stanlibDPEReplyQueryFLOs.size();i++){
			 			StanlibDPEReplyQueryFLO stanlibDPEReplyQueryFLO = stanlibDPEReplyQueryFLOs.get(i);
			 			if(stanlibDPEReplyQueryFLO.getCommissionKind()==null){
			 				aphdpeCount=aphdpeCount+stanlibDPEReplyQueryFLO.getCommKindCount().longValue();
			 			}
			 		}
			 		
			 		
			 		// Looked up through the service locator on each call instead of being
			 		// injected.
			 		IRejectElementEntityManager rejectElementEntityManager=(IRejectElementEntityManager) ServiceLocator.lookupService(IRejectElementEntityManager.class);
			 		List<StanlibRejectsDPEFLO> stanlibRejectsDPEFLOs = rejectElementEntityManager.findCountsOfRejectsbyRequestdate(sdf.parse(requestedDate));
			 		long rejectsCount=0;
			 		
			 		// Rejects are the header's record count beyond the successful count: header 10
			 		// with 7 successful gives 3, and 7 or more successful leaves it at 0.
			 		Long headerRecordNoRecs = new Long(header.getRecordcount());
			 		if(aphdpeCount < headerRecordNoRecs){
			 			rejectsCount = headerRecordNoRecs - aphdpeCount; 
			 		}
			 		
			/**
			 * consume all the messages in the queue
			 */
			logger.info("before consume  codmessagescount "+codmessagescount);
			
			// Empties the queue only after its depth was recorded and the date was read from it.
			MQQueueHelper emptyQ= new MQQueueHelper();
			emptyQ.emptyIt(mqQueue);
			
			logger.info("after consume   codmessagescount "+codmessagescount);
			
			logger.info("no of messages on the queue with header "+ header.getBatchCode()+" = "+ header.getRecordcount());
			
			// save the reply data to the DB
			saveTheDPEReplyToDB(header,aphdpeCount,rejectsCount,headerRecordNoRecs,codmessagescount);
			
			// construct the xml request and send it to stanlib
			callTheStanlibDPEReplyWebService(header,aphdpeCount, rejectsCount,stanlibDPEReplyQueryFLOs,stanlibRejectsDPEFLOs);
		
			} catch (Exception e) {
				// A PersistenceException from saving is rethrown. Parse, unmarshalling and all
				// other errors are logged and the method returns normally.
				if(e instanceof PersistenceException){
					logger.error("ERROR -- COULD NOT PERSISTS , PLEASE INVESTIGATE THIS ISSUE");
					throw (PersistenceException)e;
				}else if(e instanceof SAXParseException ){
					logger.error("ERROR -- COULD NOT PARSE , PLEASE INVESTIGATE THIS ISSUE");
				}else if(e instanceof JAXBException ){
					logger.error("ERROR -- COULD NOT UNMARSHALL , PLEASE INVESTIGATE THIS ISSUE");
				}else{
					logger.error("ERROR -- COULD NOT CALL THE WEB SERVICE , PLEASE INVESTIGATE THIS ISSUE",e);
				}
			}
	}

	
	/**
	 * Starts the connection so receive can deliver, then takes and discards one message per count.
	 * receive() without a timeout blocks until a message arrives, so a count above the real depth
	 * waits.
	 */
	private void consumeTheCODMessages(
			Connection con, long codmessagescount, MessageConsumer consumer)
			throws JMSException {
		
		con.start();
		TextMessage textMessage=null;
		
		for(int i=0;i<codmessagescount;i++){
			textMessage = (TextMessage) consumer.receive();
		}
	}

	
	/**
	 * Builds a BatchXMLConfirmationMsg from the counts and the query rows and posts it through the
	 * SOAP port's update.
	 */
	private void callTheStanlibDPEReplyWebService(Header header,Long aphdpeCount,long rejectsCount,List<StanlibDPEReplyQueryFLO> stanlibDPEReplyQueryFLOs, List<StanlibRejectsDPEFLO> stanlibRejectsDPEFLOs){
		logger.info("in call to the webservice");
		QName qname = new QName("http://lib.wmb.batch/BATCHXMLPROCESS_MSG", "BATCHXMLPROCESS_MSGSOAP_HTTP_Service");
		
		String webserviceWSDLLocation = HelpersParameterFactory.getInstance().getParameter(LDAP_WEBSPHEREMQ_SERVER_DETAILS);
		
		// If the configured text is not a valid URL, this stays null and is still passed to the
		// service constructor.
		URL wsdlLocation = null;
		try {
			wsdlLocation = new URL(webserviceWSDLLocation);
		    logger.info(webserviceWSDLLocation);
		} catch (MalformedURLException e1) {
			logger.error(e1);
		}
		
		BATCHXMLPROCESSMSGSOAPHTTPService batchxmlprocessmsgsoaphttpService=new  BATCHXMLPROCESSMSGSOAPHTTPService(wsdlLocation,qname);
		
		BATCHXMLPROCESSMSGPortType batchxmlprocessmsgsoaphttpPort=batchxmlprocessmsgsoaphttpService.getBATCHXMLPROCESSMSGSOAPHTTPPort();
		
		BatchXMLConfirmationMsg batchXMLConfirmationMsg= new BatchXMLConfirmationMsg();
		
		BatchXMLConfirmationMsg.TransactionDetailResponse value = new BatchXMLConfirmationMsg.TransactionDetailResponse();
		// hh is the 12-hour clock, so 14:05:09 is written as 02:05.09. The closing time is set
		// before the opening time, both from the current clock.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm.ss");
		sdf.format(new Date(System.currentTimeMillis()));
		value.setClosingTransactionTime(sdf.format(new Date(System.currentTimeMillis()))); 
		
		//REJECTS COUNT
		value.setTxnRejectCount(""+rejectsCount);
		
		// Ties the reply to the same file id used for the processed-count query.
		value.setFileId(header.getFileId());
		  value.setOpeningTransactionTime(sdf.format(new Date(System.currentTimeMillis())));
		  
		//RECEIVED RECORD COUNT
		  value.setReceivedRecordCount(header.getRecordcount());
		  
		
		//RejectedTransactions
		  BatchXMLConfirmationMsg.TransactionDetailResponse.RejectedTransactions value2= new BatchXMLConfirmationMsg.TransactionDetailResponse.RejectedTransactions();
		  	
			// With no reject rows, a zero-count placeholder is sent. Otherwise one detail is sent
			// per row.
			if(stanlibRejectsDPEFLOs.size()==0){
				
				BatchXMLConfirmationMsg.TransactionDetailResponse.RejectedTransactions.TxnDetail txnDetail= new BatchXMLConfirmationMsg.TransactionDetailResponse.RejectedTransactions.TxnDetail();
				txnDetail.setKey("dummy");
				txnDetail.setDescription("not checking for it now");
				txnDetail.setRecordCount("0");
				txnDetail.setTotalAmountValue("0");
				value2.getTxnDetail().add(txnDetail);
			}else{	
			// One detail per reject row. The key is the commission kind as text, so a null kind
			// becomes "null".
			for(StanlibRejectsDPEFLO  stanlibRejectsDPEFLO:stanlibRejectsDPEFLOs){
						 BatchXMLConfirmationMsg.TransactionDetailResponse.RejectedTransactions.TxnDetail txnDetail= new BatchXMLConfirmationMsg.TransactionDetailResponse.RejectedTransactions.TxnDetail();
							  txnDetail.setKey(""+stanlibRejectsDPEFLO.getCommissionkind());
							  txnDetail.setDescription("not checking for it now");
							  txnDetail.setRecordCount(stanlibRejectsDPEFLO.getCommkindcount().toString());
							  txnDetail.setTotalAmountValue(stanlibRejectsDPEFLO.getTotalcommperkind().toString());
							  value2.getTxnDetail().add(txnDetail);
			}
		  }
		  value.setRejectedTransactions(value2);
		  // Uses the null-kind sum from processMessageHeader, which is also sent below as the
		  // destination-system total.
		  value.setSuccessfulTxnCount(""+aphdpeCount);
		  
		//SUCCESSFUL TRANSACTIONS
		  BatchXMLConfirmationMsg.TransactionDetailResponse.SuccessfulTransactions value3=new BatchXMLConfirmationMsg.TransactionDetailResponse.SuccessfulTransactions();
		  // As with rejects, an empty result gets one placeholder detail with zero counts.
		  if(stanlibDPEReplyQueryFLOs.size() == 0){
			  BatchXMLConfirmationMsg.TransactionDetailResponse.SuccessfulTransactions.TxnDetail txnDetail= new BatchXMLConfirmationMsg.TransactionDetailResponse.SuccessfulTransactions.TxnDetail();
			  txnDetail.setKey("dummy");  
			  txnDetail.setDescription("dummy desc");
			  txnDetail.setRecordCount("0");
			  txnDetail.setTotalAmountValue("0");
			  value3.getTxnDetail().add(txnDetail);
		  }else{
		  for(int i=0;i<stanlibDPEReplyQueryFLOs.size();i++){
			  StanlibDPEReplyQueryFLO stanlibDPEReplyQueryFLO = stanlibDPEReplyQueryFLOs.get(i);
			  BatchXMLConfirmationMsg.TransactionDetailResponse.SuccessfulTransactions.TxnDetail txnDetail= new BatchXMLConfirmationMsg.TransactionDetailResponse.SuccessfulTransactions.TxnDetail();
			  
			  
			  // A null commission kind or name becomes an empty string here. Count and total must
			  // be non-null, since toString is called on them.
			  txnDetail.setKey(stanlibDPEReplyQueryFLO.getCommissionKind() != null?stanlibDPEReplyQueryFLO.getCommissionKind().toString():"");  
			  
			  txnDetail.setDescription(stanlibDPEReplyQueryFLO.getName() != null?stanlibDPEReplyQueryFLO.getName():"");
			  txnDetail.setRecordCount(stanlibDPEReplyQueryFLO.getCommKindCount().toString());
			  txnDetail.setTotalAmountValue(stanlibDPEReplyQueryFLO.getTotalCommPerKind().toString());
			  value3.getTxnDetail().add(txnDetail);
		  }
		  }
		  
		  value.setSuccessfulTransactions(value3);
		  
		  value.setTotalDestSysRecordsCount(aphdpeCount.toString());
		 
		  
		  
		  batchXMLConfirmationMsg.setTransactionDetailResponse(value);    	

			try{
			// Any exception from the call, SOAP faults included, is logged here and never reaches
			// processMessageHeader.
			ComplexType ct=batchxmlprocessmsgsoaphttpPort.update(batchXMLConfirmationMsg);
			logger.info(ct.toString());
			}catch(Exception e){
				logger.error("error occured while calling the webservice",e);
			}
			logger.info("end of call  to the webservice");
	}

	/**
	 * Stores one summary row per header, with both timestamps set to now. The header record count
	 * column is fixed at 1, and the header's own count goes into the total column. Long counts are
	 * narrowed with intValue, so values above Integer.MAX_VALUE wrap.
	 */
	private void saveTheDPEReplyToDB(Header header,Long aphdpeCount,long rejectsCount,Long headerRecordNoRecs,Long codCount ) {

		StanlibDPEBatchReplyEntity sdpebatchreply= new StanlibDPEBatchReplyEntity();
		sdpebatchreply.setDpetxnrejectcount((int)rejectsCount);
		sdpebatchreply.setHeaderBatchcode(header.getBatchCode());
		sdpebatchreply.setHeaderFileid(header.getFileId());
		sdpebatchreply.setHeaderRecordcount(1);
		sdpebatchreply.setHeaderSourcecompany(header.getSourceCompany());
		sdpebatchreply.setTotalsrsrecordscount(headerRecordNoRecs.intValue());
		sdpebatchreply.setDpesuccessfullcount(aphdpeCount.intValue() );
		sdpebatchreply.setHeaderTimestamp(new Timestamp(System.currentTimeMillis()));
		sdpebatchreply.setCodCount(codCount.intValue());
		sdpebatchreply.setReplyTimestamp(new Timestamp(System.currentTimeMillis()));
		
		stanlibDPEBatchReplyEntityManager.persist(sdpebatchreply);
		
	}
	

	public void ejbRemove() {
	}
	
	/**
	 * Send message to the DPE FAIS outbound queue.
	 * 
	 * @param codMessage
	 * @throws CommunicationException
	 */
	public String sendMsgToDPEFAISOutputQueue(String message, String codMessage)	throws CommunicationException {

		// Stays null unless a send returns an id.
		String messageId = null;
		
		// A JMSException on the first attempt triggers one identical retry. Only a second failure
		// is logged and rethrown as CommunicationException, carrying the first error's message and
		// the second as cause.
		try {
			messageId = this.outputSender.send(message, this.connectionFactory, this.inQueue, this.codQueue);
		} catch (JMSException e) {
			try {
				messageId = this.outputSender.send(message, this.connectionFactory, this.inQueue, this.codQueue);
			} catch (JMSException je) {
				logger.error("Failed to send COD Message to the queue the message " + codMessage+ " ]: JMSException caused");
				throw new CommunicationException(e.getMessage(), je);
			}
		}

		return messageId;
	}
	
}
