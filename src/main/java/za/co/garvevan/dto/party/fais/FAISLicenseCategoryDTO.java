/*
 * Holds one license category record: start, creation and effective dates, oid, version and type
 * oid, advisor and intermediary flags, a month count and the attached supervision entries. Nothing
 * is derived; each value is stored and read through its accessor pair as given. Equality and
 * hashing cover all fifteen fields, including oid, version and creation time, so two copies of one
 * record read at different versions are not equal.
 */
package za.co.garvevan.dto.party.fais;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;

/**
 * FAIS License Category data, as the business tier passes it between screens, converters and
 * managers.
 */
public class FAISLicenseCategoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date advisor_StartDate;
	private Date category_StartDate;
	private Date creationTime;
	/**
	 * No order between effectiveFrom and effectiveTo is enforced here, and either may be null.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	/**
	 * The setter keeps the caller's collection itself, so equals defers to that collection's own
	 * equals, which is order-sensitive for a List and order-free for a Set.
	 */
	private Collection<FAISCategorySupervisionDTO> faisCategorySupervisionDTO;
	private Date intermediary_StartDate;
	/**
	 * The id fields are primitives, so an unset value reads as 0 rather than null, and 0 still
	 * takes part in equals.
	 */
	private long oid;
	private long partyRegistrationAnchor;
	/**
	 * A month count held as an int; nothing here bounds it, so a negative value is stored as
	 * given.
	 */
	private int priorExperinceTotalMonths;
	private long typeOid;
	/**
	 * version is compared in equals, so the same record before and after an update compares
	 * unequal.
	 */
	private int version;
	/**
	 * Both flags default to false and are independent, so a category can be flagged as both or as
	 * neither.
	 */
	private boolean advisor;
	private boolean intermediary;
	private long createdByPartyID;

	/**
	 * The Date getters return the stored object itself, so a caller who mutates it changes this
	 * object's equality and hash code.
	 */
	public Date getAdvisor_StartDate() {
		return advisor_StartDate;
	}

	public void setAdvisor_StartDate(Date advisor_StartDate) {
		this.advisor_StartDate = advisor_StartDate;
	}

	public Date getCategory_StartDate() {
		return category_StartDate;
	}

	public void setCategory_StartDate(Date category_StartDate) {
		this.category_StartDate = category_StartDate;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public Collection<FAISCategorySupervisionDTO> getFaisCategorySupervisionDTO() {
		return faisCategorySupervisionDTO;
	}

	/**
	 * Adding to the stored collection after it is set changes this object's hash code, so don't do
	 * that while the object is held in a hash-based set or map.
	 */
	public void setFaisCategorySupervisionDTO(Collection<FAISCategorySupervisionDTO> faisCategorySupervisionDTO) {
		this.faisCategorySupervisionDTO = faisCategorySupervisionDTO;
	}

	public Date getIntermediary_StartDate() {
		return intermediary_StartDate;
	}

	public void setIntermediary_StartDate(Date intermediary_StartDate) {
		this.intermediary_StartDate = intermediary_StartDate;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getPartyRegistrationAnchor() {
		return partyRegistrationAnchor;
	}

	public void setPartyRegistrationAnchor(long partyRegistrationAnchor) {
		this.partyRegistrationAnchor = partyRegistrationAnchor;
	}

	public int getPriorExperinceTotalMonths() {
		return priorExperinceTotalMonths;
	}

	public void setPriorExperinceTotalMonths(int priorExperinceTotalMonths) {
		this.priorExperinceTotalMonths = priorExperinceTotalMonths;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isAdvisor() {
		return advisor;
	}

	public void setAdvisor(boolean advisor) {
		this.advisor = advisor;
	}

	public boolean isIntermediary() {
		return intermediary;
	}

	public void setIntermediary(boolean intermediary) {
		this.intermediary = intermediary;
	}

	public long getCreatedByPartyID() {
		return createdByPartyID;
	}

	public void setCreatedByPartyID(long createdByPartyID) {
		this.createdByPartyID = createdByPartyID;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FAISLicenseCategoryDTO other = (FAISLicenseCategoryDTO) obj;
		// Objects.equals boxes the primitive fields, which for long, int and boolean gives the
		// same result as comparing with ==.
		return Objects.equals(advisor_StartDate, other.advisor_StartDate) && Objects.equals(category_StartDate, other.category_StartDate) && Objects.equals(creationTime, other.creationTime) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(faisCategorySupervisionDTO, other.faisCategorySupervisionDTO) && Objects.equals(intermediary_StartDate, other.intermediary_StartDate) && Objects.equals(oid, other.oid) && Objects.equals(partyRegistrationAnchor, other.partyRegistrationAnchor) && Objects.equals(priorExperinceTotalMonths, other.priorExperinceTotalMonths) && Objects.equals(typeOid, other.typeOid) && Objects.equals(version, other.version) && Objects.equals(advisor, other.advisor) && Objects.equals(intermediary, other.intermediary) && Objects.equals(createdByPartyID, other.createdByPartyID);
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes the primitives and folds every field as 31 × running result + field
		// hash, starting from 1; a null field adds 0.
		return Objects.hash(advisor_StartDate, category_StartDate, creationTime, effectiveFrom, effectiveTo, faisCategorySupervisionDTO, intermediary_StartDate, oid, partyRegistrationAnchor, priorExperinceTotalMonths, typeOid, version, advisor, intermediary, createdByPartyID);
	}
}
