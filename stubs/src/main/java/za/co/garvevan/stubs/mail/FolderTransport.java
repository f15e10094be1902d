// Stand-in for the mail server: a javax.mail transport that writes each message as a .eml file into a local folder.
package za.co.garvevan.stubs.mail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.event.TransportEvent;

/**
 * Transport of the protocol "srsfile". The folder comes from the session property
 * mail.srsfile.folder (${name} parts are system properties); without it the messages go to
 * srs/mail under the system temp dir. Nothing is sent off the machine.
 */
public class FolderTransport extends Transport {

	/** The session property that names the folder. */
	private static final String FOLDER_PROPERTY = "mail.srsfile.folder";

	private static final AtomicLong counter = new AtomicLong();

	public FolderTransport(Session session, URLName urlName) {
		super(session, urlName);
	}

	/**
	 * There is no server to log on to: connecting only makes sure the folder exists.
	 */
	@Override
	protected boolean protocolConnect(String host, int port, String user, String password) throws MessagingException {
		File folder = getFolder();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new MessagingException("Unable to create the mail folder " + folder.getAbsolutePath());
		}
		return true;
	}

	/**
	 * Writes the message, with its headers, to a new file in the folder.
	 */
	@Override
	public void sendMessage(Message message, Address[] addresses) throws MessagingException {
		if (!isConnected()) {
			throw new IllegalStateException("Transport is not connected");
		}
		String name = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + counter.incrementAndGet() + ".eml";
		File file = new File(getFolder(), name);
		try (OutputStream out = new FileOutputStream(file)) {
			message.writeTo(out);
		} catch (IOException e) {
			throw new MessagingException("Unable to write the mail to " + file.getAbsolutePath(), e);
		}
		notifyTransportListeners(TransportEvent.MESSAGE_DELIVERED, addresses, new Address[0], new Address[0], message);
	}

	private File getFolder() {
		String folder = session.getProperty(FOLDER_PROPERTY);
		if (folder == null || folder.trim().length() == 0) {
			return new File(System.getProperty("java.io.tmpdir"), "srs" + File.separator + "mail");
		}
		return new File(resolveSystemProperties(folder.trim()));
	}

	private static String resolveSystemProperties(String value) {
		StringBuilder result = new StringBuilder();
		int from = 0;
		int start;
		while ((start = value.indexOf("${", from)) >= 0) {
			int end = value.indexOf('}', start);
			if (end < 0) {
				break;
			}
			String property = System.getProperty(value.substring(start + 2, end));
			result.append(value, from, start).append(property != null ? property : value.substring(start, end + 1));
			from = end + 1;
		}
		return result.append(value.substring(from)).toString();
	}
}
