/*
 * Holds a branch's name, oid, type and external reference, with a no-argument constructor for
 * filling through setters and an all-field constructor; equality and hashing use all four fields.
 */
package za.co.garvevan.dto.agreement.SalesBCLinking;

import java.io.Serializable;
import java.util.Objects;

/**
 * Branch details data, as the business tier passes it between screens, converters and managers.
 */
public class BranchDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private long oid;
	private long type;
	private String externalReference;

	/**
	 * Leaves name and externalReference null and oid and type 0 until setters run.
	 */
	public BranchDetailsDTO() {
	}

	public BranchDetailsDTO(String name, long oid, long type, String externalReference) {
		this.name = name;
		this.oid = oid;
		this.type = type;
		this.externalReference = externalReference;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BranchDetailsDTO other = (BranchDetailsDTO) obj;
		// The primitive oid and type are boxed by Objects.equals and compared by value, so two
		// branches with the same oid but different names are still unequal.
		return Objects.equals(name, other.name) && Objects.equals(oid, other.oid) && Objects.equals(type, other.type) && Objects.equals(externalReference, other.externalReference);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, oid, type, externalReference);
	}
}
