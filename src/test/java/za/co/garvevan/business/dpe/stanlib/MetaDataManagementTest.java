/*
 * Integration test of batch header processing. Two COD messages are put on the COD queue through a
 * connection from outside the application, and then a header for a fixture file is processed. The
 * stored batch reply row is read with JDBC to check its counts. Last, the queue must be empty,
 * which shows that processing took the messages.
 */
package za.co.garvevan.business.dpe.stanlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;

import javax.jms.MessageProducer;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.stanlib.dpes.header.Header;

public class MetaDataManagementTest {

	/** The queue of the Stanlib COD messages (parameter stanlib.mq.queue). */
	private static final String COD_QUEUE = "LQ.SRS.STANLIB.COD.01";

	@Test
	public void aBatchHeaderIsAnsweredWithTheCountsOfItsFileAndTheCODQueueIsEmptied() throws Exception {
		IMetaDataManagement management = SRSTestContainer.bean("MetaDataManagement", IMetaDataManagement.class);
		// Stanlib's confirmations of delivery, as its system puts them on the queue
		String cod = "<Message><ApplicationId>STANLIB</ApplicationId><COMMAND><DistributePolicyEarningsRequest><APreTransaction><PreTransaction>"
				+ "<RequestedDate>" + LocalDate.now().minusDays(MessagingWorld.EARNINGS_DAYS_AGO) + "</RequestedDate>"
				+ "</PreTransaction></APreTransaction></DistributePolicyEarningsRequest></COMMAND></Message>";
		// The session is not transacted, so each send takes effect at once; the finally block
		// closes the connection even if a send throws.
		QueueConnection stanlib = SRSTestContainer.outsideConnection();
		try {
			QueueSession session = stanlib.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(COD_QUEUE));
			producer.send(session.createTextMessage(cod));
			// The same text is sent twice, which the reply later counts as a CODCOUNT of 2.
			producer.send(session.createTextMessage(cod));
		} finally {
			stanlib.close();
		}
		Header header = new Header();
		header.setFileId(MessagingWorld.STANLIB_FILE);
		header.setBatchCode("B45001");
		header.setSourceCompany("STANLIB");
		// The header declares three records, as a string; the reply echoes this as
		// TOTALSRSRECORDSCOUNT, while the fixture file's data gives two successful transactions
		// and one rejected one.
		header.setRecordcount("3");

		management.processMessageHeader(header);

		// The reply is read straight from the table, with one row expected for batch code B45001;
		// try-with-resources closes the statement, result set and connection.
		try (Connection connection = SRSTestContainer.resource("SRSDatasource", DataSource.class).getConnection();
				PreparedStatement sql = connection.prepareStatement("SELECT * FROM RATING.STANLIB_DPE_BATCH_REPLY WHERE HEADERBATCHCODE = ?")) {
			sql.setString(1, "B45001");
			try (ResultSet reply = sql.executeQuery()) {
				assertTrue(reply.next());
				assertEquals(MessagingWorld.STANLIB_FILE, reply.getString("HEADERFILEID"));
				assertEquals(2, reply.getInt("DPESUCCESSFULLCOUNT"));
				assertEquals(1, reply.getInt("DPETXNREJECTCOUNT"));
				assertEquals(3, reply.getInt("TOTALSRSRECORDSCOUNT"));
				assertEquals(2, reply.getInt("CODCOUNT"));
			}
		}
		// A receive with a 500 timeout that returns null shows that no COD message is left after
		// processing.
		assertNull(SRSTestContainer.receive(COD_QUEUE, 500));
	}
}
