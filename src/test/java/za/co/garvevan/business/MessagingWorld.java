package za.co.garvevan.business;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The rows of the test-data section "messaging" (srs-test-data.sql), beside the test world,
 * and the mails that the mail stand-in writes.
 */
public final class MessagingWorld {

	/** The tied adviser Thandi Mokoena (person, female, born 1982-07-14, title Ms). */
	public static final long ADVISER_OID = 45001;
	/** The adviser's UACF id. */
	public static final String ADVISER_UACF_ID = "TMOKOENA";
	/** The adviser's identity number. */
	public static final String ADVISER_ID_NUMBER = "8207140123087";
	/** The adviser's Stanlib UACF id (a STANLIBUACFID registration). */
	public static final String ADVISER_STANLIB_UACF_ID = "SLTMOKOENA";
	/** The adviser's FAIS licence, held for her agreement and pending its FSB update. */
	public static final String ADVISER_FAIS_LICENCE = "98765";

	/** The adviser's agent agreement (kind 2, Active), homed at the branch of the test world. */
	public static final long AGREEMENT_OID = 45020;
	/** The agreement's thirteen digit consultant code. */
	public static final long CONSULTANT_CODE = 1001234560002L;
	/** The agreement's Stanlib unit trust code. */
	public static final long STANLIB_UNIT_TRUST_CODE = 445566;
	/** The agreement's Stanlib linked business code. */
	public static final long STANLIB_LINKED_BUSINESS_CODE = 778899;

	/**
	 * The policy of the two executed Distribute Policy Earning requests on the agreement, requested
	 * {@link #EARNINGS_DAYS_AGO} days ago: renewal commission 100 and ongoing advisory fee 50.
	 */
	public static final String POLICY = "12345678";
	/** The Stanlib file the two earnings came in. */
	public static final String STANLIB_FILE = "STANLIB-F1";
	/** How many days ago the earnings were requested. */
	public static final int EARNINGS_DAYS_AGO = 60;

	/** The folder the mail stand-in writes each mail into. */
	private static final File MAIL_FOLDER = new File(System.getProperty("java.io.tmpdir"), "srs/mail");

	private MessagingWorld() {
	}

	/** The names of the mails written so far. */
	public static Set<String> mails() {
		String[] names = MAIL_FOLDER.list();
		return new HashSet<String>(names == null ? Arrays.<String>asList() : Arrays.asList(names));
	}

	/**
	 * The text of a mail with the subject written since the mails named (other test runs of this
	 * machine write into the same folder), or null.
	 */
	public static String mail(Set<String> before, String subject) throws IOException {
		for (String name : mails()) {
			if (!before.contains(name)) {
				String mail = new String(Files.readAllBytes(new File(MAIL_FOLDER, name).toPath()), StandardCharsets.UTF_8);
				if (mail.contains("Subject: " + subject + "\r\n")) {
					return mail;
				}
			}
		}
		return null;
	}
}
