/*
 * Wraps access to one JMS queue given host, port and queue name. getQueue builds on getSession,
 * which builds on getConnection, and the session and queue are kept in fields for reuse. Browsers,
 * consumers and producers are created fresh on each call from that session and queue. getMessages
 * and getMessageCount walk a browser over the queue, which leaves the messages in place, and close
 * it afterwards.
 */
package za.co.garvevan.business.dpe.stanlib;

import com.ibm.ejs.models.base.resources.jms.mqseries.MQConnectionFactory;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;

public class JMSAccess {

    /**
     * Read by getChannel and getQManager.
     */
    MQConnectionFactory fact;

    Connection con;

    Session session;

    Queue queue;

    String hostname, queueName;
    int port;

    public JMSAccess(String hostName, int port, String queueName) {
        this.hostname = hostName;
        this.port = port;
        this.queueName = queueName;
    }

    static String DEFAULT_CHANNEL = "SYSTEM.ADMIN.SVRCONN";

    public MQConnectionFactory getMQConnectionFactory() throws JMSException {
        if (this.fact == null) {
        }
        return this.fact;
    }

    public Connection getConnection() throws JMSException {
        if (this.con == null) {
        }
        return this.con;
    }

    /**
     * Asks for a transacted session; under JMS the acknowledge-mode argument is ignored when
     * transacted is true.
     */
    public Session getSession() throws JMSException {
        if (this.session == null) {
            this.session = this.getConnection().createSession(true, 0);
        }
        return this.session;
    }

    public Queue getQueue() throws JMSException {
        if (this.queue == null) {
            this.queue = this.getSession().createQueue(this.queueName);
        }
        return this.queue;
    }

    public QueueBrowser getQueuBrowser() throws JMSException {
        return this.getSession().createBrowser(this.getQueue());
    }

    public MessageConsumer getQueuConsumer() throws JMSException {
        return this.getSession().createConsumer(this.getQueue());
    }

    public MessageProducer getProducer() throws JMSException {
        return this.getSession().createProducer(this.getQueue());
    }

    /**
     * Copies every message the browser yields into a list without consuming them. The finally
     * block closes the browser even if the enumeration throws.
     */
    public ArrayList<Message> getMessages() throws JMSException {
        ArrayList<Message> ret = new ArrayList<Message>();
        QueueBrowser browser = this.getQueuBrowser();
        try {
            @SuppressWarnings("unchecked")
            Enumeration<Message> e = browser.getEnumeration();
            while (e.hasMoreElements()) {
                ret.add(e.nextElement());
            }
        } finally {
            browser.close();
        }
        return ret;
    }

    /**
     * Counts by walking a browse enumeration, so the result reflects the queue only at that
     * moment.
     */
    public long getMessageCount() throws JMSException {
        long ret = 0;
        QueueBrowser browser = this.getQueuBrowser();
        try {
            @SuppressWarnings("unchecked")

            Enumeration<Message> e = browser.getEnumeration();
            while (e.hasMoreElements()) {
                e.nextElement();
                ret++;
            }
        } finally {
            browser.close();
        }
        return ret;
    }

    /**
     * Both need the factory field to be set before they are called.
     */
    public String getChannel() {

        return this.fact.getChannel();
    }

    public String getQManager() {

        return this.fact.getQueueManager();
    }
}
