package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;

/**
 * What the screen shows of a request: its enquiry row, and the data it carries (the current image
 * of its GUI request, or the object its properties fill) with the image from before the request.
 */
public class ViewRequestModelDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private RequestEnquiryRowDTO request;
	private Object currentImage;
	private Object beforeImage;

	public RequestEnquiryRowDTO getRequest() {
		return request;
	}

	public void setRequest(RequestEnquiryRowDTO request) {
		this.request = request;
	}

	public Object getCurrentImage() {
		return currentImage;
	}

	public void setCurrentImage(Object currentImage) {
		this.currentImage = currentImage;
	}

	public Object getBeforeImage() {
		return beforeImage;
	}

	public void setBeforeImage(Object beforeImage) {
		this.beforeImage = beforeImage;
	}
}
