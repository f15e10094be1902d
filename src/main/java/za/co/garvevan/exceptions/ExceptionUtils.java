package za.co.garvevan.exceptions;

import java.lang.reflect.Constructor;

/**
 * Severities of chained exceptions, and a factory that adds a failure to an exception chain.
 */
public final class ExceptionUtils {

	public static final int ERROR = 1;

	public static final int WARNING = 2;

	private static final ExceptionUtils INSTANCE = new ExceptionUtils();

	private ExceptionUtils() {
	}

	public static ExceptionUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates an exception of the given class with the message, code and severity, carrying over
	 * the details of a chained cause, and sets the cause. The class needs a (String, int, int)
	 * constructor.
	 */
	public Throwable add(Throwable cause, String message, int code, int severity,
			Class<? extends Throwable> exceptionClass) {
		Throwable result;
		try {
			Constructor<? extends Throwable> constructor = exceptionClass.getConstructor(String.class, int.class, int.class);
			result = constructor.newInstance(message, code, severity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("No (String, int, int) constructor on " + exceptionClass.getName(), e);
		}
		ChainDetailI previous = null;
		if (cause instanceof SystemException) {
			previous = ((SystemException) cause).getChainDetail();
		} else if (cause instanceof ApplicationException) {
			previous = ((ApplicationException) cause).getChainDetail();
		}
		if (previous != null) {
			for (ExceptionDetail detail : previous.getExceptionDetailList()) {
				if (result instanceof SystemException) {
					((SystemException) result).addDetail(detail);
				} else if (result instanceof ApplicationException) {
					((ApplicationException) result).addDetail(detail);
				}
			}
		}
		if (cause != null) {
			result.initCause(cause);
		}
		return result;
	}
}
