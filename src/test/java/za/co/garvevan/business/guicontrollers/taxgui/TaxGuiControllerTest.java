/*
 * Exercises the tax tools controller: it counts and clears the pending catch queue after putting
 * two messages on it from an outside connection; it resolves the folders given by
 * retrieveAllTaxLDAPPathsMap and reads, selects and saves an XML template there; and it runs a tax
 * job and reads its log. In the template test each controller calls retrieveAllTaxLDAPPathsMap
 * before reading templates. The selected template is held per controller bean, so a second bean
 * reading another template does not change where the first one saves.
 */
package za.co.garvevan.business.guicontrollers.taxgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.taxxml.TaxLogDTO;
import za.co.garvevan.interfaces.tax.ITaxToolsModel;
import za.co.garvevan.xml.tax.Application;
import za.co.garvevan.xml.tax.Parameter;

public class TaxGuiControllerTest {

	private static final String CATCH_QUEUE = "LQ.SRS.PENDINGCATCHXMLREQUESTS.01";

	private final ITaxGuiController tax;

	public TaxGuiControllerTest() throws Exception {
		tax = SRSTestContainer.bean("TaxGuiController", ITaxGuiController.class);
	}

	@Test
	public void thePendingCatchQueueIsCountedAndCleared() throws Exception {
		// A non-transacted session with automatic acknowledgement, so each send reaches the queue
		// without a commit.
		QueueConnection connection = SRSTestContainer.outsideConnection();
		try {
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			for (int i = 0; i < 2; i++) {
				session.createSender(session.createQueue(CATCH_QUEUE)).send(session.createTextMessage("<catch/>"));
			}
		} finally {
			// Closing the connection also closes the session and senders created on it.
			connection.close();
		}
		// Captures the name, queue manager and count that the controller pushes through the
		// ITaxToolsModel callbacks, with the count kept as text.
		String[] model = new String[3];
		tax.updateTaxQueueInformation(new ITaxToolsModel() {
			public void setQueueName(String queueName) {
				model[0] = queueName;
			}

			public void setQueueManager(String queueManager) {
				model[1] = queueManager;
			}

			public void setQueueCount(int queueCount) {
				model[2] = "" + queueCount;
			}
		});
		assertEquals(CATCH_QUEUE, model[0]);
		assertEquals("SRSLOCALQM", model[1]);
		assertEquals("2", model[2]);
		assertEquals(2, tax.getCatchQueueCount());

		// Clearing empties the queue, so the direct count drops from 2 to 0.
		tax.clearCatchQueue();
		assertEquals(0, tax.getCatchQueueCount());
	}

	@Test
	public void aTemplateIsListedReadAndSavedInTheTemplateFolder() throws Exception {
		Map<String, String> paths = tax.retrieveAllTaxLDAPPathsMap();
		// The banking folder is the PDB path joined to "banking" with the controller's separator.
		assertEquals(tax.getTemplatePath(), paths.get("templates"));
		assertEquals(tax.getPdbPath() + tax.getSeperator() + "banking", paths.get("banking"));
		assertTrue(tax.getLogPath().endsWith("log") && tax.getAgmnumPath().endsWith("agreementnumbers"));
		assertEquals("srs-tcs@localhost", tax.getTcsMailToAddress());
		File template = new File(paths.get("templates"), "paye29.xml");
		// The templates folder may not exist yet, so it is created before the one-parameter
		// template is written.
		template.getParentFile().mkdirs();
		Files.write(template.toPath(), ("<Application><Parameters><Parameter Name=\"tax_year\" Type=\"Integer\">2025</Parameter>"
				+ "</Parameters></Application>").getBytes(StandardCharsets.UTF_8));
		try {
			assertTrue(tax.retrieveXMLFileNames().contains("paye29.xml"));
			Application read = tax.readXML2("paye29.xml");
			// Reading a template also records its full path as the selected template, which
			// saveXML writes back to.
			assertEquals(template.getPath(), tax.getCurrentFullSelectedTemplatePath());
			assertEquals("2025", read.getParameters().getParameter().get(0).getValue());

			// another user's selection between this user's read and save leaves this user's template selected
			ITaxGuiController other = SRSTestContainer.bean("TaxGuiController", ITaxGuiController.class);
			other.retrieveAllTaxLDAPPathsMap();
			Files.copy(template.toPath(), new File(paths.get("templates"), "sdl29.xml").toPath());
			other.readXML2("sdl29.xml");
			read.getParameters().getParameter().get(0).setValue("2026");
			// The save goes to this controller's selected path, and the saved Application is
			// returned with the new value.
			assertEquals("2026", tax.saveXML(read).getParameters().getParameter().get(0).getValue());
			assertTrue(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8).contains(">2026<"));
			// A name that leads outside the template folder gives an Application without
			// parameters.
			assertNull(tax.readXML2("../paye29.xml").getParameters());
		} finally {
			// Both template files are removed even when an assertion fails.
			template.delete();
			new File(paths.get("templates"), "sdl29.xml").delete();
		}
	}

	@Test
	public void aTaxJobIsRunOnTheSchedulerAndLogged() throws Exception {
		Application job = new Application();
		job.setParameters(new Application.Parameters());
		Parameter year = new Parameter();
		year.setName("tax_year");
		year.setType("Integer");
		year.setValue("2025");
		job.getParameters().getParameter().add(year);

		// The job gets a fresh log entry, which execute fills in.
		tax.execute(job, new TaxLogDTO());

		// The newest log entry is this run, expected with status 0 and an end date set.
		TaxLogDTO run = tax.retrieveTaxLog().get(0);
		assertEquals(0, run.getStatus());
		assertTrue(run.getGenerateenddate() != null);
		assertTrue(tax.retrieveAllAgreementKinds().size() > 0);
	}
}
