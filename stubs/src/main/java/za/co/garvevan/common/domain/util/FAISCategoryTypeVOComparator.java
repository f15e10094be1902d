// Stand-in for the core system (outside this program): the fixed order of the FAIS licence categories.
package za.co.garvevan.common.domain.util;

import java.io.Serializable;
import java.util.Comparator;

import za.co.garvevan.common.domain.TypeVO;

/**
 * Orders FAIS licence category types by type oid, so that their order (and the short codes taken
 * from it) does not change when a name or description does. Null entries go last.
 */
public class FAISCategoryTypeVOComparator implements Comparator<TypeVO>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(TypeVO first, TypeVO second) {
		if (first == second) {
			return 0;
		}
		if (first == null) {
			return 1;
		}
		if (second == null) {
			return -1;
		}
		return Long.compare(first.getOid(), second.getOid());
	}
}
