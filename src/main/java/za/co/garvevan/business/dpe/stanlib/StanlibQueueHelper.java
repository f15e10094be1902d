/*
 * Drains, measures and reads one IBM MQ queue over a client connection. init stores the host,
 * channel, port, queue manager and queue names, and copies the first three into the static
 * MQEnvironment settings, so it must run before the other methods. emptyIt, getCurrentQueueDepth
 * and getMessage each connect to the queue manager and open the input queue with the same options.
 * Each does its one job, then closes the queue and disconnects in a finally block, so no
 * connection outlives a call. main runs emptyIt on a freshly created helper.
 */
package za.co.garvevan.business.dpe.stanlib;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.util.Hashtable;

public class StanlibQueueHelper {
	private Hashtable params = null;
	
	/**
	 * Holds 1414 until init overwrites it, and only init passes it on to MQEnvironment.
	 */
	public int port = 1414;
    public String hostname;
    public String channel;
    public String qManager;
    public String inputQName;
    
    /**
     * Sets the fields that every other method reads. Nothing connects here, so a wrong host,
     * channel or queue name only shows up when a later method connects.
     */
    public void init(String host, String channel, int port, 
    		String qManager, String inputQName
    		) throws IllegalArgumentException {
    	
    	this.port = port;
    	this.hostname = host;
        this.channel =   channel;
        this.qManager = qManager;
        this.inputQName = inputQName;
    	
        // These are static settings, so a second helper calling init changes the target of every
        // later connection in the process, including those made by the first helper.
        MQEnvironment.hostname = hostname; // TCP/IP Server machine name
        MQEnvironment.channel = channel;   // Channel
        MQEnvironment.port = port;         // Port

        // Suppress MQ exception logging; 2033 is an expected reason code
        MQException.log = null;
    }

    /**
     * Empties the queue using a helper with default settings.
     */
    public static void main(String[] args) {

    	StanlibQueueHelper readQ = new StanlibQueueHelper();

        try {
        	readQ.emptyIt();
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException reaches here. emptyIt catches and prints its MQ
            // failures itself, so they never change the exit status.
            System.err.println("Usage: java EmptyQ <-h host> <-p port> <-c channel> " +
                               "<-m QueueManagerName> <-q QueueName>");
            System.exit(1);
        }
       
    }


    /**
     * Removes messages one get at a time until the queue reports that none are left, then closes
     * the queue and disconnects. Errors are printed and nothing is thrown, so a normal return does
     * not prove that the queue was emptied.
     */
    public void emptyIt() {

        // Variables
        MQQueueManager   _queueManager = null;

        MQQueue          queue = null;

        int              openOptions;

        // Initialize variables: INPUT_SHARED | INQUIRE | FAIL_IF_QUIESCING
        openOptions = 8226;

        try {
            {
                // Create a connection to the QueueManager
                _queueManager = new MQQueueManager(qManager);

                System.out.println("EmptyQ: Connected to queue manager "
                               + qManager);

                try {

                    // Access queue

                    queue = _queueManager.accessQueue(inputQName,
                                                      openOptions,
                                                      null,   // default q manager
                                                      null,   // no dynamic q name
                                                      null);  // no alternate user id

                    System.out.println("EmptyQ: Opened queue " + inputQName);

                    // The depth is read only for the log line. The loop runs until the queue is
                    // empty, so messages that arrive during the drain are removed too.
                    int depth = queue.getCurrentDepth();

                    System.out.println("EmptyQ: Current depth: " + depth);

                    MQGetMessageOptions getOptions = new MQGetMessageOptions();
                    // FAIL_IF_QUIESCING | ACCEPT_TRUNCATED_MSG
                    getOptions.options = 8256;

                    boolean loopAgain = true;
                    while (loopAgain == true) {
                        MQMessage message = new MQMessage();

                        try {
                          // A maximum size of 1 byte, together with accepting truncated messages,
                          // removes each message from the queue without copying more than one byte
                          // of its body.
                          queue.get(message,
                                    getOptions,
                                    1);
                        } catch (MQException e) {
                          // For example, a 500-byte message comes back as completion code 1 with
                          // reason 2079, and the loop goes on. An empty queue gives code 2 with
                          // reason 2033 and ends the loop quietly. Any other failure also ends the
                          // loop, but it is printed.
                          if ( (e.completionCode == 1) &&
                               (e.reasonCode == 2079) ) {
                              // This is as expected - truncated message accepted
                          } else {
                              loopAgain = false;
                              if ((e.completionCode == 2) && (e.reasonCode == 2033)) {
                                  // This is as expected - no more messages
                              } else {
                                  System.err.println("EmptyQ: MQException: " + e.getLocalizedMessage());
                              }
                          }
                      }
                    }

                   	// Printed whenever the loop ends, including after an unexpected MQ error that
                   	// stopped it early.
                   	System.out.println("EmptyQ: Queue emptied.");
              }
                catch (MQException mqex) {
                    System.err.println("EmptyQ: MQException: " + mqex.getLocalizedMessage());
                }
                finally {
                    // Close the queue and release the connection
                    if (queue!= null) {
                	    // close and disconnect can throw MQException. Such an exception skips the
                	    // rest of this block, including the disconnect, and is caught by the outer
                	    // handler.
                	    queue.close();
                	    System.out.println("EmptyQ: Closed queue " + inputQName);
                    }
                    if (_queueManager!= null) {
                	    _queueManager.disconnect();
                	    System.out.println("EmptyQ: Disconnect from " + qManager);
                    }
                }


            }
        }
        catch (MQException mqex) {
            System.err.println("EmptyQ: MQException: " + mqex.getLocalizedMessage());
        }
    }

    /**
     * Opens a fresh connection just to read the current depth. Any exception, including a failed
     * connect or open, yields 0, the same value an empty queue gives.
     */
    public int getCurrentQueueDepth() {

        // Variables
        MQQueueManager   _queueManager = null;

        MQQueue          queue = null;

        int              openOptions;

        // Initialize variables: INPUT_SHARED | INQUIRE | FAIL_IF_QUIESCING
        openOptions = 8226;

        try {
            {
                // Create a connection to the QueueManager
                _queueManager = new MQQueueManager(qManager);

                System.out.println("EmptyQ: Connected to queue manager "
                               + qManager);

                try {

                    // Access queue

                    queue = _queueManager.accessQueue(inputQName,
                                                      openOptions,
                                                      null,   // default q manager
                                                      null,   // no dynamic q name
                                                      null);  // no alternate user id

                    System.out.println("EmptyQ: Opened queue " + inputQName);

                    int depth = queue.getCurrentDepth();

                    // The finally block still closes the queue and disconnects after this value is
                    // computed. Errors from those calls are swallowed, so they cannot replace the
                    // returned depth.
                    return depth;

              }
                catch (Exception e) {
                    return 0;
                }
                finally {
                    // Close the queue and release the connection
                    try { if (queue != null) queue.close(); } catch (MQException e) { }
                    try { if (_queueManager != null) _queueManager.disconnect(); } catch (MQException e) { }
                }
            }
        }
        catch (Exception e) {
            return 0;
        }
    }

    /**
     * Destructively gets the next message and returns its body as text. Any exception, such as an
     * empty queue or a failed connect, returns null.
     */
    public String getMessage() {

        // Variables
        MQQueueManager   _queueManager = null;

        MQQueue          queue = null;

        int              openOptions;

        // Initialize variables: INPUT_SHARED | INQUIRE | FAIL_IF_QUIESCING
        openOptions = 8226;

        try {
            {
                // Create a connection to the QueueManager
                _queueManager = new MQQueueManager(qManager);

                System.out.println("EmptyQ: Connected to queue manager "
                               + qManager);

                try {

                    // Access queue

                    queue = _queueManager.accessQueue(inputQName,
                                                      openOptions,
                                                      null,   // default q manager
                                                      null,   // no dynamic q name
                                                      null);  // no alternate user id

                    System.out.println("EmptyQ: Opened queue " + inputQName);

                    MQMessage    retrievedMessage;
                    retrievedMessage = new MQMessage();
                    MQMessage theMessage = new MQMessage();
                    MQGetMessageOptions gmo = new MQGetMessageOptions();

		    // Default get options do not wait, so on an empty queue this throws at once and the
		    // method returns null.
		    queue.get(theMessage, gmo);

		    int messagelength = theMessage.getMessageLength();
		    byte[] data = new byte[messagelength];
		    theMessage.readFully(data, 0, messagelength);
		    // The bytes are decoded with the platform default charset, so the resulting text
		    // depends on the JVM's settings.
		    String message = new String(data);

		    return message;
                  
              }
                catch (Exception e) {
                    return null;
                }
                finally {
                    // Close the queue and release the connection
                    try { if (queue != null) queue.close(); } catch (MQException e) { }
                    try { if (_queueManager != null) _queueManager.disconnect(); } catch (MQException e) { }
                }
            }
        }
        catch (Exception e) {
            return null;
        }
    }
    
}
