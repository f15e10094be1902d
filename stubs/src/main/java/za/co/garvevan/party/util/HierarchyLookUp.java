// Stand-in for the core system (outside this program): its party type hierarchy.
package za.co.garvevan.party.util;

import java.util.HashMap;
import java.util.Map;

import za.co.garvevan.srs.type.SRSType;

/**
 * Answers whether a party type is a given type or lies below it in the party type hierarchy:
 * persons; organisations, with the company and its hierarchy node types (division, region,
 * subregion, branch, unit) below it, advanced practices and regulatory bodies.
 */
public final class HierarchyLookUp {

	/** Each party type with its direct super type. */
	private static final Map<Long, Long> SUPER_TYPES = new HashMap<Long, Long>();

	static {
		SUPER_TYPES.put(SRSType.COMPANY, SRSType.ORGANISATION);
		SUPER_TYPES.put(SRSType.ADVANCEDPRACTICE, SRSType.ORGANISATION);
		SUPER_TYPES.put(SRSType.REGULATORY_BODY, SRSType.ORGANISATION);
		SUPER_TYPES.put(SRSType.DIVISION, SRSType.COMPANY);
		SUPER_TYPES.put(SRSType.REGION, SRSType.COMPANY);
		SUPER_TYPES.put(SRSType.SUBREGION, SRSType.COMPANY);
		SUPER_TYPES.put(SRSType.BRANCH, SRSType.COMPANY);
		SUPER_TYPES.put(SRSType.UNIT, SRSType.COMPANY);
	}

	private HierarchyLookUp() {
	}

	/**
	 * True when type is superType itself or one of its subtypes, at any depth.
	 */
	public static boolean isSubType(long type, long superType) {
		Long current = Long.valueOf(type);
		while (current != null) {
			if (current.longValue() == superType) {
				return true;
			}
			current = SUPER_TYPES.get(current);
		}
		return false;
	}
}
