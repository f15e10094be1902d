package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * A page of request enquiry results.
 */
public class RequestEnquiryPageModelDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
