package za.co.garvevan.exceptions;

import java.io.Serializable;

/**
 * One entry of an exception chain: the message with its code and severity.
 */
public class ExceptionDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	private int code;
	private int severity;

	public ExceptionDetail(String message, int code, int severity) {
		this.message = message;
		this.code = code;
		this.severity = severity;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public int getSeverity() {
		return severity;
	}
}
