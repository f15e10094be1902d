package za.co.garvevan.srs.util.agreement;

import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Property kinds of agreements and requests by number, as the rules read them.
 */
public class PropertyKind {

	public static final int AMOUNT = PropertyKindType.Amount.getPropertyKind();
	public static final int FUNDASSETVALUE = PropertyKindType.FundAssetValue.getPropertyKind();

	private PropertyKind() {
	}
}
