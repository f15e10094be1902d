/*
 * Holds four plain values for one item: whether it can be a component, its id, its kind and a
 * specification id. Because every field is a primitive, two freshly built objects are equal and
 * hash alike.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Only actual data, as the business tier passes it between screens, converters and managers.
 */
public class OnlyActualDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean canBeComponent;
	private long id;
	private int kind;
	/**
	 * Kept apart from id, so the item and its specification are set and compared independently.
	 */
	private long specificationId;

	public boolean isCanBeComponent() {
		return canBeComponent;
	}

	public void setCanBeComponent(boolean canBeComponent) {
		this.canBeComponent = canBeComponent;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public long getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(long specificationId) {
		this.specificationId = specificationId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		OnlyActualDTO other = (OnlyActualDTO) obj;
		// Each primitive is boxed for Objects.equals, which gives the same result as comparing the
		// values with ==.
		return Objects.equals(canBeComponent, other.canBeComponent) && Objects.equals(id, other.id) && Objects.equals(kind, other.kind) && Objects.equals(specificationId, other.specificationId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(canBeComponent, id, kind, specificationId);
	}
}
