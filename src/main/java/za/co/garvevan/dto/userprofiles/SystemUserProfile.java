package za.co.garvevan.dto.userprofiles;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * The profile system work (batch loads, scheduled and generated requests) runs under: it may raise,
 * authorise and decline requests of every kind.
 */
public class SystemUserProfile extends SessionUserProfile implements ISystemUserProfile {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isAllowRaise(RequestKindType requestKind) {
		return true;
	}

	@Override
	public boolean isAllowAuthorise(RequestKindType requestKind) {
		return true;
	}

	@Override
	public boolean isAllowDecline(RequestKindType requestKind) {
		return true;
	}
}
