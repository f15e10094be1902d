package za.co.garvevan.business.guicontrollers.partymaintenance;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Party maintenance for the screens.
 */
public class PartyMaintenanceController {

	/**
	 * Whether a party differs from its before image, and the request kinds to raise for it.
	 */
	public static class PartyRequestDetails {

		private boolean objectModified;

		private RequestKindType[] requestKindsToRaise;

		public boolean isObjectModified() {
			return objectModified;
		}

		public void setObjectModified(boolean objectModified) {
			this.objectModified = objectModified;
		}

		public RequestKindType[] getRequestKindsToRaise() {
			return requestKindsToRaise;
		}

		public void setRequestKindsToRaise(RequestKindType[] requestKindsToRaise) {
			this.requestKindsToRaise = requestKindsToRaise;
		}
	}
}
