// Stand-in for the core system (outside this program): its legal forms of an organisation.
package za.co.garvevan.party.domain.enumeration;

/**
 * Legal forms by the key that a legal form value carries.
 */
public enum LegalFormEnumeration {

	CC(1),
	CC_IN_LIQDTN(2),
	PTY(3),
	LTD(4),
	PTY_LTD(5),
	PVT(6),
	PVT_LTD(7);

	private final int value;

	private LegalFormEnumeration(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
