/*
 * Pairs a servicing type's int id with its name, with equality and hashing over both.
 */
package za.co.garvevan.dto.agreement.SalesBCLinking;

import java.io.Serializable;
import java.util.Objects;

/**
 * Servicing type data, as the business tier passes it between screens, converters and managers.
 */
public class ServicingTypeDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public ServicingTypeDTO() {
	}

	public ServicingTypeDTO(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ServicingTypeDTO other = (ServicingTypeDTO) obj;
		// Both must match, so new ServicingTypeDTO(1, "Primary") and new ServicingTypeDTO(1,
		// "primary") are unequal even though the ids agree; the no-argument constructor gives id 0
		// and a null name.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name);
	}
}
