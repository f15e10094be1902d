/*
 * Pairs a BBF group id with its name, set through the two-argument constructor or setters and
 * compared on both fields. The class carries the Request annotation and the id field the
 * RequestProperty annotation for the BBFGroup property kind.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * BBF Group data, as the business tier passes it between screens, converters and managers.
 */
@Request
public class BBFGroupDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	@RequestProperty(PropertyKindType.BBFGroup)
	private int id;
	private String name;

	/**
	 * Leaves id at 0 and name null until the setters are called.
	 */
	public BBFGroupDTO() {
	}

	public BBFGroupDTO(int id, String name) {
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
		BBFGroupDTO other = (BBFGroupDTO) obj;
		return Objects.equals(id, other.id) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		// For id 5 and a null name the hash is 31 * (31 + 5) + 0 = 1116.
		return Objects.hash(id, name);
	}
}
