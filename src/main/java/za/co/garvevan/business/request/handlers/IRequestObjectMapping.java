package za.co.garvevan.business.request.handlers;

/**
 * This interface must be implemented by all request handlers that specifies a client side object type that is associated with its 
 * request kind.
 * This object can be used to test if the request context should e included for indirect request execution.
 */
public interface IRequestObjectMapping {
	
	/**
	 * Returns the client side object type associated with this handler's request kind.
	 */
	public Class getRequestObjectClass();

}
