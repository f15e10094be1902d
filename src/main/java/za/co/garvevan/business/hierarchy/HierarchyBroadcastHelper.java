/*
 * Puts hierarchy broadcast messages on two JMS queues and emails error reports to configured
 * recipients. sendBroadcastNodeMessage sends an object message holding the node id to the
 * node-broadcast queue, and sendBroadcastMessage sends caller-built XML text to the outbound
 * hierarchy queue. Only the XML send checks the jms.send.enabled switch. Both open a new queue
 * connection per call, close it in finally and wrap JMS failures in CommunicationException, with
 * settings read from the helpers parameter factory.
 */
package za.co.garvevan.business.hierarchy;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import za.co.garvevan.dto.hierarchy.HierarchyBroadcastNodeDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.config.HelpersContext;

/**
 * Sends hierarchy broadcast JMS messages and error emails. The JMS factory and queues are looked
 * up when the class loads, again on a later send if that lookup failed, and shared by all instances.
 */
@Stateless(name="HierarchyBroadcastHelper")
public class HierarchyBroadcastHelper implements IHierarchyBroadcastHelper{
	
	private static QueueConnectionFactory connectionFactory;
    private static Queue hierarchyNodeBroadcastQ;
    private static Queue hierarchyBroadcastQ;
    private static final Logger logger = Logger.getLogger(HierarchyBroadcastHelper.class.getName());
    
    private static final String HELPER_PARAM_JMS_SEND_ENABLED="jms.send.enabled";
    private static final String HELPER_PARAM_ERROR_EMAIL_TO="error.email.to";
    private static final String HELPER_PARAM_ERROR_EMAIL_FROM="error.email.from";
    
    /**
     * Set once in the static block: true unless the parameter is present and equals "false"
     * ignoring case, so a missing value or "no" leaves sending on and "FALSE" turns it off.
     */
    private static boolean jmsSendEnabled;
    
    static{
  		String param = HelpersContext.getHelpersContext().getParameterFactory().getParameter(HELPER_PARAM_JMS_SEND_ENABLED);
  		if(param!=null&&param.equalsIgnoreCase("false")){
  			jmsSendEnabled = false;
  		}else{
  			jmsSendEnabled = true;
  		}
  		try {
            lookupJms();
        } catch (NamingException e) {
            e.printStackTrace();
        } 		
	}
    
    /**
     * Synchronized on the class so that concurrent sends do not look up at the same time. If any
     * one of the three references is null, all three are looked up again.
     */
    private static synchronized void lookupJms() throws NamingException {
        if (connectionFactory == null || hierarchyNodeBroadcastQ == null || hierarchyBroadcastQ == null) {
            InitialContext ic = new InitialContext();
            connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");
            hierarchyNodeBroadcastQ = (Queue) ic.lookup("jms/HierarhyNodeBroadcastQ");
            hierarchyBroadcastQ = (Queue) ic.lookup("jms/out/HierarchyBroadcastQ");
        }
    }
    
    /**
     * Turns a failed lookup into the unchecked CommunicationException, so a send fails before it
     * can use a null factory or queue.
     */
    private static void ensureJms() {
        try {
            lookupJms();
        } catch (NamingException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }
    
    private boolean isJMSSendingEnabled(){
    	return jmsSendEnabled;
    }

    public String sendBroadcastNodeMessage(long nodeId){
        String messageId = null;
        QueueConnection connection = null;
        ensureJms();
        try{
            connection = connectionFactory.createQueueConnection();
            // Opens a transacted session, and closing the connection in finally also closes this
            // session and its producer.
            Session session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(hierarchyNodeBroadcastQ);
            HierarchyBroadcastNodeDTO nodeDTO = new HierarchyBroadcastNodeDTO();
            nodeDTO.setNodeId(nodeId);
            Message message = session.createObjectMessage(nodeDTO);
            // The node id becomes the correlation ID as a decimal string, so node 42 gives "42".
            message.setJMSCorrelationID(""+nodeId);
            message.setJMSExpiration(0);
            producer.send(message);
            // The message ID is read after send because the JMS provider assigns it during send.
            messageId = message.getJMSMessageID();
            logger.log(Level.INFO,"Submitted Node Broadcast Request Message for node [ "+nodeId+" ]: "+messageId);
        }catch (JMSException e) {
        	logger.log(Level.SEVERE,"Failed to send Node Broadcast Request Message for node [ "+nodeId+" ]");
            throw new CommunicationException(e.getMessage(),e);
        }finally{
            if (connection != null) {
                try {
                    connection.close();
                } catch (JMSException e) {
                	// A failed close is also reported as CommunicationException, and because it is
                	// thrown from finally it replaces any exception or return value from the try
                	// block.
                	throw new CommunicationException(e.getMessage(),e);
                }
            }
        }
        return messageId;
    }
    
    public String sendBroadcastMessage(long nodeId,String xml){
        String messageId = null;
        QueueConnection connection = null;
        // When sending is disabled the method logs a warning and returns null, without looking up
        // JMS or opening a connection.
        if(!isJMSSendingEnabled()){
        	logger.log(Level.WARNING,"JMS Sending Disabled - Not sending Hierarchy Broadcast Message [ "+nodeId+" ]");
        	return messageId;
        }
        ensureJms();
        try{
            connection = connectionFactory.createQueueConnection();
            Session session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(hierarchyBroadcastQ);
            Message message = session.createTextMessage(xml); 
            message.setJMSCorrelationID(""+nodeId);
            message.setJMSExpiration(0);
            producer.send(message);
            messageId = message.getJMSMessageID();
            logger.log(Level.INFO,"Submitted Hierarchy Broadcast Message for node [ "+nodeId+" ] : "+messageId);
        }catch (JMSException e) {
        	logger.log(Level.SEVERE,"Failed to send Hierarchy Broadcast Message for node [ "+nodeId+" ]");
            throw new CommunicationException(e.getMessage(),e);
        }finally{
            if (connection != null) {
                try {
                    connection.close();
                } catch (JMSException e) {
                	throw new CommunicationException(e.getMessage(),e);
                }
            }
        }
        return messageId;
    }
    
    public void sendErrorEmail(String subject,String message) throws CommunicationException{
        MailHelper mail = new MailHelper();
        String from = HelpersContext.getHelpersContext().getParameterFactory().getParameter(HELPER_PARAM_ERROR_EMAIL_FROM);
        String to = HelpersContext.getHelpersContext().getParameterFactory().getParameter(HELPER_PARAM_ERROR_EMAIL_TO);
        // Both sender and recipients must be configured. Otherwise only a warning is logged and no
        // exception reaches the caller.
        if(from!=null&&to!=null){
	        try {
	        	// Recipients are split on commas without trimming, so a value with two
	        	// comma-separated entries gives two addresses, and each keeps any spaces around
	        	// it.
	        	String[] toAddresses = to.split(",");
				mail.sendMail(toAddresses, from, subject, message, (File[])null);
	        }catch(AddressException e) {			
				// Address, naming and messaging failures are all wrapped in the same
				// CommunicationException, with the original as its cause.
				throw new CommunicationException(e.getMessage(),e);
			}catch (NamingException e) {
				throw new CommunicationException(e.getMessage(),e);
			} catch (MessagingException e) {
				throw new CommunicationException(e.getMessage(),e);
			}
        }else{
        	logger.log(Level.WARNING,"Cannot send email - "+HELPER_PARAM_ERROR_EMAIL_TO+", and "+HELPER_PARAM_ERROR_EMAIL_FROM+" must be set in the Helpers parameter context");
        }
    }

}
