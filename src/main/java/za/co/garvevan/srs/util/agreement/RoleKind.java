package za.co.garvevan.srs.util.agreement;

import za.co.garvevan.interfaces.agreements.RoleKindType;

/**
 * Role kinds of agreements by number.
 */
public class RoleKind {

	public static final int PAYMENTSCHEDULER = RoleKindType.PAYMENTSCHEDULER.getKind();

	private RoleKind() {
	}
}
