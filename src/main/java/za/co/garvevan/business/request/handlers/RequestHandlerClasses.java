package za.co.garvevan.business.request.handlers;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Finds the request handler class of a request kind by the naming convention that RequestManagement
 * loads handlers by: handlers.request.&lt;kind&gt;RequestHandler.
 */
public final class RequestHandlerClasses {

	private RequestHandlerClasses() {
	}

	/**
	 * @return the handler class of the kind, or null when the kind has none
	 */
	public static Class<?> forKind(RequestKindType requestKind) {
		try {
			return Class.forName(RequestHandlerClasses.class.getPackage().getName() + ".request." + requestKind.name() + "RequestHandler");
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
