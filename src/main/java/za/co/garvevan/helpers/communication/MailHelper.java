package za.co.garvevan.helpers.communication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.helpers.config.HelpersParameterFactory;

/**
 * Sends mail through the mail session that the container provides. Attachments are added as
 * file parts after the text of the mail.
 */
public class MailHelper {

	/** The global JNDI name of the container's mail session. */
	private static final String MAIL_SESSION_JNDI_NAME = "SRSMailSession";

	/** Parameter with the sender of error mails. */
	private static final String PARAM_ERROR_EMAIL_FROM = "error.email.from";
	/** Parameter with the comma-separated recipients of error mails. */
	private static final String PARAM_ERROR_EMAIL_TO = "error.email.to";

	private static final Logger logger = Logger.getLogger(MailHelper.class);

	/**
	 * Sends a mail to one or more recipients.
	 * 
	 * @param to
	 *            one address, or several separated by commas
	 * @param attachments
	 *            files to attach; may be null
	 */
	public void sendMail(String to, String from, String subject, String body, File[] attachments)
			throws NamingException, MessagingException {
		if (to == null) {
			throw new AddressException("No recipient given for mail '" + subject + "'");
		}
		send(InternetAddress.parse(to), null, from, subject, body, attachments);
	}

	/**
	 * Sends a mail to the given recipients.
	 * 
	 * @param attachments
	 *            files to attach; may be null
	 */
	public void sendMail(String[] to, String from, String subject, String body, File[] attachments)
			throws NamingException, MessagingException {
		send(toAddresses(to), null, from, subject, body, attachments);
	}

	/**
	 * Sends a mail to the given recipients, with copies to the cc addresses.
	 * 
	 * @param cc
	 *            addresses that get a copy; may be null
	 * @param attachments
	 *            files to attach; may be null
	 */
	public void sendMail(String[] to, String[] cc, String from, String subject, String body, File[] attachments)
			throws NamingException, MessagingException {
		send(toAddresses(to), toAddresses(cc), from, subject, body, attachments);
	}

	/**
	 * Sends an error mail to the error recipients named by the configuration parameters.
	 * 
	 * @param attachments
	 *            files to attach; may be null
	 * @throws MailingException
	 *             when the error addresses are not configured or the mail can not be sent
	 */
	public void sendErrorEmailToLDAPErrorRecipients(String subject, String body, File[] attachments) throws MailingException {
		HelpersParameterFactory parameters = HelpersParameterFactory.getInstance();
		String from = parameters.getParameter(PARAM_ERROR_EMAIL_FROM);
		String to = parameters.getParameter(PARAM_ERROR_EMAIL_TO);
		if (from == null || to == null || to.trim().length() == 0) {
			throw new MailingException("The error mail addresses (" + PARAM_ERROR_EMAIL_FROM + ", " + PARAM_ERROR_EMAIL_TO
					+ ") are not configured, mail '" + subject + "' not sent");
		}
		try {
			sendMail(to, from, subject, body, attachments);
		} catch (NamingException e) {
			throw new MailingException("Mail session not found, mail '" + subject + "' not sent", e);
		} catch (MessagingException e) {
			throw new MailingException("Unable to send mail '" + subject + "': " + e.getMessage(), e);
		}
	}

	private InternetAddress[] toAddresses(String[] addresses) throws AddressException {
		if (addresses == null) {
			return null;
		}
		List<InternetAddress> result = new ArrayList<InternetAddress>(addresses.length);
		for (String address : addresses) {
			if (address != null && address.trim().length() > 0) {
				result.add(new InternetAddress(address.trim()));
			}
		}
		return result.toArray(new InternetAddress[result.size()]);
	}

	private void send(InternetAddress[] to, InternetAddress[] cc, String from, String subject, String body, File[] attachments)
			throws NamingException, MessagingException {
		if (to == null || to.length == 0) {
			throw new AddressException("No recipient given for mail '" + subject + "'");
		}
		InitialContext context = new InitialContext();
		Session session;
		try {
			session = (Session) context.lookup(MAIL_SESSION_JNDI_NAME);
		} finally {
			context.close();
		}

		MimeMessage message = new MimeMessage(session);
		if (from != null) {
			message.setFrom(new InternetAddress(from));
		}
		message.setRecipients(Message.RecipientType.TO, to);
		if (cc != null && cc.length > 0) {
			message.setRecipients(Message.RecipientType.CC, cc);
		}
		message.setSubject(subject);
		message.setSentDate(new Date());

		if (attachments == null || attachments.length == 0) {
			message.setText(body != null ? body : "");
		} else {
			MimeMultipart content = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body != null ? body : "");
			content.addBodyPart(text);
			for (File attachment : attachments) {
				if (attachment == null) {
					continue;
				}
				MimeBodyPart filePart = new MimeBodyPart();
				try {
					filePart.attachFile(attachment);
				} catch (IOException e) {
					throw new MessagingException("Unable to attach file " + attachment.getAbsolutePath(), e);
				}
				content.addBodyPart(filePart);
			}
			message.setContent(content);
		}
		message.saveChanges();

		Transport transport = session.getTransport();
		transport.connect();
		try {
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
		logger.info("Mail '" + subject + "' sent to " + InternetAddress.toString(message.getAllRecipients()));
	}
}
