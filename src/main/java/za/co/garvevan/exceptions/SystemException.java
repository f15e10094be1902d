package za.co.garvevan.exceptions;

/**
 * Unchecked chained exception for failures of the system itself (integrity errors, lookups,
 * wrapped checked failures).
 */
public class SystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final ChainDetail chainDetail = new ChainDetail();

	public SystemException() {
		super();
	}

	public SystemException(String message, int code, int severity) {
		super(message);
		chainDetail.add(new ExceptionDetail(message, code, severity));
	}

	public SystemException(String message, int code, int severity, Throwable cause) {
		super(message, cause);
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
