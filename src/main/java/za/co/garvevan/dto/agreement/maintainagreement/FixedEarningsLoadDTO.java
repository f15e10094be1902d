/*
 * Holds the fixed earnings to load as a list of object references, with equality defined by that
 * list alone.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.common.domain.ObjectReference;

/**
 * Fixed earnings load data, as the business tier passes it between screens, converters and
 * managers.
 */
public class FixedEarningsLoadDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Begins empty, not null, and the getter returns this same list, so callers may add to it
	 * directly; only a setter call with null leaves the field null.
	 */
	private List<ObjectReference> fixedEarningsToLoad = new ArrayList<ObjectReference>();

	public List<ObjectReference> getFixedEarningsToLoad() {
		return fixedEarningsToLoad;
	}

	public void setFixedEarningsToLoad(List<ObjectReference> fixedEarningsToLoad) {
		this.fixedEarningsToLoad = fixedEarningsToLoad;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FixedEarningsLoadDTO other = (FixedEarningsLoadDTO) obj;
		// Two loads with empty lists are equal, and the order of references matters.
		return Objects.equals(fixedEarningsToLoad, other.fixedEarningsToLoad);
	}

	@Override
	public int hashCode() {
		return Objects.hash(fixedEarningsToLoad);
	}
}
