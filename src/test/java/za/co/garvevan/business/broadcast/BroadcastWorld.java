package za.co.garvevan.business.broadcast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.jms.TextMessage;

import za.co.garvevan.business.SRSTestContainer;

/**
 * The rows of the section "broadcasts" of srs-test-data.sql, and how the broadcast tests
 * read what the jobs leave on queues, in tables and in mails.
 */
public final class BroadcastWorld {

	/** The rep (Lindiwe Zulu, female, born 1988-03-12), intermediary of the rep and tied agreements. */
	public static final long REP_OID = 40001;
	public static final String REP_UACF_ID = "LZULU";
	public static final String REP_ID_NUMBER = "8803120456081";
	public static final String REP_EMAIL = "lindiwe.zulu@example.com";
	/**
	 * The FSP (Johan Botha, male), intermediary of the FSP agreement; his fit and proper MI data is
	 * stored, Moodle knows nothing of him.
	 */
	public static final long FSP_OID = 40002;
	public static final String FSP_LAST_NAME = "Botha";
	/** The FSP's broker agreement, held under FAIS licence 47001, with the segment 40001. */
	public static final long FSP_AGREEMENT = 40100;
	public static final String FSP_LICENCE = "47001";
	/** The rep's broker agreement: belongs to and is in association with (since 2021-03-01) the FSP agreement. */
	public static final long REP_AGREEMENT = 40101;
	public static final long REP_CONSULTANT_CODE = 1001234560101L;
	public static final long REP_COMPASS_CODE = 940101;
	/** The rep's tied agent agreement, held under a REP FAIS licence. */
	public static final long TIED_AGREEMENT = 40102;
	/** The branch (Hatfield Branch) that is home to the three agreements, with the segment 40002. */
	public static final long BRANCH_OID = 40300;
	public static final String BRANCH_NAME = "Hatfield Branch";
	/** The segment name of both segments, the name of the differential factors. */
	public static final String SEGMENT_NAME = "Broker Premier";

	private BroadcastWorld() {
	}

	/**
	 * The next message on the queue that holds the text, taken off it as the far system does
	 * (other messages are taken off and passed over), or null when none comes within ten seconds.
	 */
	public static String message(String queue, String text) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			TextMessage message = (TextMessage) SRSTestContainer.receive(queue, Math.max(1, end - System.currentTimeMillis()));
			if (message != null && message.getText().contains(text)) {
				return message.getText();
			}
		}
		return null;
	}

	/**
	 * The text of a file that the stand-ins wrote for the system (mail for the mails) since the
	 * time (millis) and that holds the text, or null.
	 */
	public static String written(String system, long since, String text) throws Exception {
		File[] files = new File(System.getProperty("java.io.tmpdir"), "srs/" + system).listFiles();
		for (File file : files == null ? new File[0] : files) {
			String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (file.lastModified() >= since - 1000 && content.contains(text)) {
				return content;
			}
		}
		return null;
	}
}
