package za.co.garvevan.dto.gui.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;

/**
 * The outcome of authorising or declining many requests: the requests acted on, as they are now,
 * and the message of each request that failed, by request id.
 */
public class BulkAuthDeclineResultDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RequestEnquiryRowDTO> processedRequests = new ArrayList<RequestEnquiryRowDTO>();
	private Map<Long, String> failedRequests = new LinkedHashMap<Long, String>();

	public List<RequestEnquiryRowDTO> getProcessedRequests() {
		return processedRequests;
	}

	public void setProcessedRequests(List<RequestEnquiryRowDTO> processedRequests) {
		this.processedRequests = processedRequests;
	}

	public Map<Long, String> getFailedRequests() {
		return failedRequests;
	}

	public void setFailedRequests(Map<Long, String> failedRequests) {
		this.failedRequests = failedRequests;
	}
}
