package za.co.garvevan.interfaces.rating.difffactor;

/**
 * What a segment is linked to: an agreement, a party or an agreement kind.
 */
public enum SegmentContextType {

	AGREEMENT,
	PARTY,
	AGREEMENT_KIND;
}
