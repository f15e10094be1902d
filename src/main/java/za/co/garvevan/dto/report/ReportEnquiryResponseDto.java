package za.co.garvevan.dto.report;

import java.io.Serializable;

/**
 * A core report found by a report enquiry.
 */
public class ReportEnquiryResponseDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
