/*
 * Holds the ExceptionDetail entries of one chained exception in the order they were added, and
 * builds one message from them and from a cause chain. SystemException and ApplicationException
 * call its package-private add and getChainMessage.
 */
package za.co.garvevan.exceptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of details held by SystemException and ApplicationException.
 */
public class ChainDetail implements ChainDetailI, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<ExceptionDetail> exceptionDetailList = new ArrayList<ExceptionDetail>();

	public List<ExceptionDetail> getExceptionDetailList() {
		return exceptionDetailList;
	}

	void add(ExceptionDetail detail) {
		exceptionDetailList.add(detail);
	}

	/**
	 * The messages of the details, then those of the causes, joined with "; ".
	 */
	String getChainMessage(Throwable cause) {
		StringBuilder message = new StringBuilder();
		for (ExceptionDetail detail : exceptionDetailList) {
			append(message, detail.getMessage());
		}
		// Stops at null or at a Throwable that is its own cause. A cause that is a chained
		// exception contributes only its getMessage here, not its details.
		for (Throwable t = cause; t != null && t != t.getCause(); t = t.getCause()) {
			append(message, t.getMessage());
		}
		return message.toString();
	}

	private static void append(StringBuilder message, String part) {
		// Skips null or empty parts so no stray separators appear: details "A" and "" followed by
		// a cause "B" give "A; B".
		if (part == null || part.length() == 0) {
			return;
		}
		if (message.length() > 0) {
			message.append("; ");
		}
		message.append(part);
	}
}
