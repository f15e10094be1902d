package za.co.garvevan.exceptions;

/**
 * Checked chained exception for business failures that a caller is expected to handle.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ChainDetail chainDetail = new ChainDetail();

	public ApplicationException(String message, int code, int severity) {
		super(message);
		chainDetail.add(new ExceptionDetail(message, code, severity));
	}

	public ChainDetailI getChainDetail() {
		return chainDetail;
	}

	/**
	 * The messages of this exception's details and of all its causes.
	 */
	public String getChainMessage() {
		return chainDetail.getChainMessage(getCause());
	}

	void addDetail(ExceptionDetail detail) {
		chainDetail.add(detail);
	}
}
