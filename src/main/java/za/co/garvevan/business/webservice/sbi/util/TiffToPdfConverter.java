/*
 * Converts a multi-page TIFF into a PDF saved next to it, one page per TIFF page. Each image is
 * scaled to fit 595 by 842 points and placed at the page origin. Any failure, including an Error,
 * is logged and rethrown as ConversionException. Both the input file and the output stream are
 * closed in every case.
 */
package za.co.garvevan.business.webservice.sbi.util;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.codec.TiffImage;

import java.io.FileOutputStream;

import org.apache.log4j.Logger;

import za.co.garvevan.helpers.exceptions.converters.ConversionException;

public class TiffToPdfConverter {
	
	private static Logger logger = Logger.getLogger(TiffToPdfConverter.class);

	
	public static void main(String[] args) {
		
		try {
			convert("C:/tmp/convert/prod1.tif");
		} catch (ConversionException e) {
			e.printStackTrace();
		}
		
	}

	public static void convert(String tifLocation) throws ConversionException {
			
			// Everything after the last dot is replaced, so x.tif becomes x.PDF. With no dot,
			// lastIndexOf gives -1 and the output is a file named PDF in the working directory.
			String pdf = tifLocation.substring(0, tifLocation.lastIndexOf('.')+1) + "PDF";
			long start = System.currentTimeMillis();
		
			// Zero margins let each image fill the whole page.
			Document document = new Document(PageSize.A4, 0, 0, 0, 0);
			FileOutputStream fos = null;
			RandomAccessFileOrArray ra = null;
			try {
				fos = new FileOutputStream(pdf);
				PdfWriter writer = PdfWriter.getInstance(document, fos);
				int pages=0;
				document.open();
				PdfContentByte cb = writer.getDirectContent();
				int comps = 0;			
				try {
					ra = new RandomAccessFileOrArray(tifLocation);
					// Reading the page count fails first on a file that is not a valid TIFF; the
					// error goes to stderr and is rethrown to the outer catch.
					comps = TiffImage.getNumberOfPages(ra);
				} catch (Throwable e) {
					System.err.println("Exception in " + tifLocation + " " + e.getMessage());
					throw e;
				}
				for (int c = 0; c < comps; ++c) {
					try {
						// TIFF pages are numbered from 1, hence c + 1.
						Image img = TiffImage.getTiffImage(ra, c + 1);
						// Pages that yield no image are skipped and are not counted in pages.
						if (img != null) {
							document.newPage();
							// 595 by 842 points is A4 portrait; scaleToFit keeps the aspect ratio.
							img.scaleToFit(595, 842);
							document.setPageSize(new Rectangle(595, 842));
							img.setAbsolutePosition(0, 0);
							cb.addImage(img);
							pages++;
						}
					}
					catch (Throwable e) {
						System.err.println("Exception " + tifLocation + " page " + (c + 1) + " " + e.getMessage());
						throw e;
					}
				}
				ra.close();
				// Closing the document finishes writing the PDF to the stream.
				document.close();
				
				logger.info("Converted pdf to tiff in " + (System.currentTimeMillis()-start) + " millis with " + pages + " pages for doc " + tifLocation);
			} catch (Throwable e) {
				logger.error("Unble to convert tiff to pdf " + tifLocation,e);
				throw new ConversionException("Unable to convert tiff to pdf " + tifLocation, e);
			} finally {
				if (ra != null) {
					try { ra.close(); } catch (Exception ignored) { }
				}
				if (fos != null) {
					try { fos.close(); } catch (Exception ignored) { }
				}
			}
		}
}
