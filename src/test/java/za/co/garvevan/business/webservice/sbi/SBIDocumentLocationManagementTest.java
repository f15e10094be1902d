/*
 * Puts a grey 40 by 20 TIFF into the ECS_DOCUMENT sub-folder of the document store and asks the
 * SBI document bean for it by number. The bean answers with the URI of a PDF written beside it
 * under the same number with a .PDF extension. The same number under another kind throws
 * DataNotFoundException. A .TIF file that holds no image fails with an EJBException wrapping a
 * CommunicationException. Files are deleted after each step so a rerun starts without them.
 */
package za.co.garvevan.business.webservice.sbi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

import javax.ejb.EJBException;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.services.SBIDocumentType;

public class SBIDocumentLocationManagementTest {

	@Test
	public void aScannedTIFFDocumentIsGivenAsAPDFBesideIt() throws Exception {
		ISBIDocumentLocationManagement management = SRSTestContainer.bean("SBIDocumentLocationManagement", ISBIDocumentLocationManagement.class);
		// the document store's folder (parameter webservice.sbi.doclocation.folder), one sub-folder a kind
		File folder = new File(System.getProperty("java.io.tmpdir"), "srs/sbidocs/ECS_DOCUMENT");
		folder.mkdirs();
		File tiff = new File(folder, "45090.TIF");
		// A small blank image is enough, since only the conversion to PDF is checked.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_BYTE_GRAY), "TIFF", tiff);

		URI document = management.retrieveDocument(SBIDocumentType.ECS_DOCUMENT, "PSMITH", 45090);

		File pdf = new File(document);
		assertEquals(new File(folder, "45090.PDF"), pdf);
		// A PDF file starts with the four bytes %PDF, read here as US-ASCII.
		assertEquals("%PDF", new String(Arrays.copyOf(Files.readAllBytes(pdf.toPath()), 4), "US-ASCII"));
		tiff.delete();
		pdf.delete();

		// The same number under INFOSLIP_DOCUMENT has no file in that kind's sub-folder.
		assertThrows(DataNotFoundException.class, () -> management.retrieveDocument(SBIDocumentType.INFOSLIP_DOCUMENT, "PSMITH", 45090));

		// a scan that is no TIFF is not given as a PDF
		File broken = new File(folder, "45091.TIF");
		Files.write(broken.toPath(), "not a scan".getBytes("US-ASCII"));
		EJBException failed = assertThrows(EJBException.class, () -> management.retrieveDocument(SBIDocumentType.ECS_DOCUMENT, "PSMITH", 45091));
		assertEquals(CommunicationException.class, failed.getCause().getClass());
		broken.delete();
		// Removes a PDF in case a failed conversion left one behind.
		new File(folder, "45091.PDF").delete();
	}
}
