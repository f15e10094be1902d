package za.co.garvevan.dto.gui.report;

import java.io.Serializable;

/**
 * Criteria of a core report enquiry.
 */
public class ReportEnquiryDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
