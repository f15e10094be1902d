package za.co.garvevan.dto.scheduling;

import java.io.Serializable;

/**
 * The answer of the scheduler to a job it ran: its response code and any stack trace.
 */
public class SchedulingResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int responseCode;
	private String stackTrace;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}
}
