package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * Criteria of a request enquiry.
 */
public class RequestEnquiryDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
