/*
 * Holds one product's accreditation state: product id and description, the categories it requires,
 * the current supervision with its start and end dates, a supervisor party oid and an accredited
 * flag. Getters and setters store and return references as given, and equals and hashCode cover
 * all eight fields.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.SupervisionType;
import za.co.garvevan.interfaces.common.ITypeFLO;

/**
 * Product accreditation data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ProductAccreditationDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Equality compares this list element by element in order, so the same categories in a
	 * different order make two objects unequal; the setter keeps the caller's list rather than a
	 * copy.
	 */
	private List<ITypeFLO> categoriesRequired;
	private SupervisionType currentSupervision;
	private String productDescription;
	private String productID;
	private Date supervisionEndDate;
	private Date supervisionStartDate;
	/**
	 * Boxed, so it can be null when no supervisor is set, whereas accredited is a primitive that
	 * reads false until set.
	 */
	private Long supervisorPartyOid;
	private boolean accredited;

	public List<ITypeFLO> getCategoriesRequired() {
		return categoriesRequired;
	}

	public void setCategoriesRequired(List<ITypeFLO> categoriesRequired) {
		this.categoriesRequired = categoriesRequired;
	}

	public SupervisionType getCurrentSupervision() {
		return currentSupervision;
	}

	public void setCurrentSupervision(SupervisionType currentSupervision) {
		this.currentSupervision = currentSupervision;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public Date getSupervisionEndDate() {
		return supervisionEndDate;
	}

	public void setSupervisionEndDate(Date supervisionEndDate) {
		this.supervisionEndDate = supervisionEndDate;
	}

	public Date getSupervisionStartDate() {
		return supervisionStartDate;
	}

	public void setSupervisionStartDate(Date supervisionStartDate) {
		this.supervisionStartDate = supervisionStartDate;
	}

	public Long getSupervisorPartyOid() {
		return supervisorPartyOid;
	}

	public void setSupervisorPartyOid(Long supervisorPartyOid) {
		this.supervisorPartyOid = supervisorPartyOid;
	}

	public boolean isAccredited() {
		return accredited;
	}

	public void setAccredited(boolean accredited) {
		this.accredited = accredited;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProductAccreditationDTO other = (ProductAccreditationDTO) obj;
		// Objects.equals boxes the primitive accredited before comparing; the other fields are
		// compared null-safely, so fields left unset on both sides match.
		return Objects.equals(categoriesRequired, other.categoriesRequired) && Objects.equals(currentSupervision, other.currentSupervision) && Objects.equals(productDescription, other.productDescription) && Objects.equals(productID, other.productID) && Objects.equals(supervisionEndDate, other.supervisionEndDate) && Objects.equals(supervisionStartDate, other.supervisionStartDate) && Objects.equals(supervisorPartyOid, other.supervisorPartyOid) && Objects.equals(accredited, other.accredited);
	}

	@Override
	public int hashCode() {
		// Uses the same eight fields as equals, keeping the hash contract; changing any of them,
		// or the list's contents, while the object is a key in a hash set or map changes its hash
		// and loses it there.
		return Objects.hash(categoriesRequired, currentSupervision, productDescription, productID, supervisionEndDate, supervisionStartDate, supervisorPartyOid, accredited);
	}
}
