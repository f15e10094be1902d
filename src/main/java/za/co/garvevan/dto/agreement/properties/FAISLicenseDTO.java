/*
 * Carries a FAIS license record: its number, status, medical accreditation, categories and flags,
 * plus persistence details such as oid, version, creator and creation time. Only the category
 * collection is annotated, tied to the MaintainFAISLicense and MaintainFAISLicenseStatus request
 * kinds. Equality and hashing cover every field, so two beans for one license differ once their
 * version or creation time differ.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.party.PartyStatusType;

/**
 * FAIS License data, as the business tier passes it between screens, converters and managers.
 */
public class FAISLicenseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	/**
	 * The collection is stored and returned by reference through its getter and setter, so changes
	 * a caller makes to it show up in this bean and in its hashCode.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFAISLicense, RequestKindType.MaintainFAISLicenseStatus })
	private Collection<FAISLicenseCategoryDTO> faisLicenseCategoryDTOs;
	private PartyStatusType faisLicenseStatus;
	private String licenseNumber;
	private String medicalAccreditation;
	/**
	 * A primitive long, so it reads 0 until setOid is called; an absent oid cannot be told apart
	 * from 0.
	 */
	private long oid;
	/**
	 * Defaults to 0; because equals compares it, a bean holding version 1 is not equal to one
	 * holding version 0 for the same license.
	 */
	private int version;
	private boolean fsbUpdated;
	private boolean fsp;
	private long createdByPartyID;
	private Date creationTime;

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Collection<FAISLicenseCategoryDTO> getFaisLicenseCategoryDTOs() {
		return faisLicenseCategoryDTOs;
	}

	public void setFaisLicenseCategoryDTOs(Collection<FAISLicenseCategoryDTO> faisLicenseCategoryDTOs) {
		this.faisLicenseCategoryDTOs = faisLicenseCategoryDTOs;
	}

	public PartyStatusType getFaisLicenseStatus() {
		return faisLicenseStatus;
	}

	public void setFaisLicenseStatus(PartyStatusType faisLicenseStatus) {
		this.faisLicenseStatus = faisLicenseStatus;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getMedicalAccreditation() {
		return medicalAccreditation;
	}

	public void setMedicalAccreditation(String medicalAccreditation) {
		this.medicalAccreditation = medicalAccreditation;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isFsbUpdated() {
		return fsbUpdated;
	}

	public void setFsbUpdated(boolean fsbUpdated) {
		this.fsbUpdated = fsbUpdated;
	}

	public boolean isFsp() {
		return fsp;
	}

	public void setFsp(boolean fsp) {
		this.fsp = fsp;
	}

	public long getCreatedByPartyID() {
		return createdByPartyID;
	}

	public void setCreatedByPartyID(long createdByPartyID) {
		this.createdByPartyID = createdByPartyID;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FAISLicenseDTO other = (FAISLicenseDTO) obj;
		// Primitives are boxed for Objects.equals. The category collections compare under their
		// own equals contract, so a List of categories never equals a Set of the same categories,
		// and two Lists must also agree in order.
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(faisLicenseCategoryDTOs, other.faisLicenseCategoryDTOs) && Objects.equals(faisLicenseStatus, other.faisLicenseStatus) && Objects.equals(licenseNumber, other.licenseNumber) && Objects.equals(medicalAccreditation, other.medicalAccreditation) && Objects.equals(oid, other.oid) && Objects.equals(version, other.version) && Objects.equals(fsbUpdated, other.fsbUpdated) && Objects.equals(fsp, other.fsp) && Objects.equals(createdByPartyID, other.createdByPartyID) && Objects.equals(creationTime, other.creationTime);
	}

	@Override
	public int hashCode() {
		// Hashes the same eleven fields as equals, keeping equal beans on equal hash codes; the
		// hash changes if a Date or the collection is mutated in place.
		return Objects.hash(effectiveFrom, faisLicenseCategoryDTOs, faisLicenseStatus, licenseNumber, medicalAccreditation, oid, version, fsbUpdated, fsp, createdByPartyID, creationTime);
	}
}
