/*
 * Carries one party's medical aid state for screens and converters: the hasMedicalAid and
 * primaryMember flags, provider, membership number, contribution, dependant count, three dates,
 * and the oids and versions of both the medical aid record and the party registration. The class
 * is annotated with GuiRequest for MaintainMedicalAidDetails, and the provider field is tagged as
 * a property of that same request kind. Equality and hashing use all fourteen fields.
 */
package za.co.garvevan.dto.party.medicalaid;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Medical aid detail data, as the business tier passes it between screens, converters and
 * managers.
 */
@GuiRequest(RequestKindType.MaintainMedicalAidDetails)
public class MedicalAidDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The contribution is compared and hashed through CurrencyAmount's own equals and hashCode.
	 */
	private CurrencyAmount currentContribution;
	/**
	 * Three separate dates are held here and in effectiveToDate; no relation between them is
	 * enforced, and each may be null.
	 */
	private Date currentMedicalAidEffectiveDate;
	private Date effectiveDate;
	private String medicalAidNumber;
	/**
	 * Only the provider carries a GuiRequestProperty tag, and it is limited to the same request
	 * kind as the class annotation.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainMedicalAidDetails })
	private IDValueDTO medicalAidprovider;
	/**
	 * numberDependants is a long with no bound, so a negative count is stored as given.
	 */
	private long numberDependants;
	/**
	 * The two oid and version pairs and the party oid are primitives that read 0 until set, and
	 * all of them count in equals.
	 */
	private long partyRegitrationOID;
	private long partyoid;
	/**
	 * Both flags default to false; nothing here clears the other fields when hasMedicalAid is
	 * false, so leftover provider or number values stay and still count in equals.
	 */
	private boolean hasMedicalAid;
	private boolean primaryMember;
	private Date effectiveToDate;
	private long medicalAidOid;
	private int medicalAidVersion;
	private int partyRegitrationVersion;

	public CurrencyAmount getCurrentContribution() {
		return currentContribution;
	}

	public void setCurrentContribution(CurrencyAmount currentContribution) {
		this.currentContribution = currentContribution;
	}

	public Date getCurrentMedicalAidEffectiveDate() {
		return currentMedicalAidEffectiveDate;
	}

	public void setCurrentMedicalAidEffectiveDate(Date currentMedicalAidEffectiveDate) {
		this.currentMedicalAidEffectiveDate = currentMedicalAidEffectiveDate;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getMedicalAidNumber() {
		return medicalAidNumber;
	}

	public void setMedicalAidNumber(String medicalAidNumber) {
		this.medicalAidNumber = medicalAidNumber;
	}

	/**
	 * Returns the stored provider object itself, so changes made through it show up in this
	 * object's equality and hash code.
	 */
	public IDValueDTO getMedicalAidprovider() {
		return medicalAidprovider;
	}

	public void setMedicalAidprovider(IDValueDTO medicalAidprovider) {
		this.medicalAidprovider = medicalAidprovider;
	}

	public long getNumberDependants() {
		return numberDependants;
	}

	public void setNumberDependants(long numberDependants) {
		this.numberDependants = numberDependants;
	}

	public long getPartyRegitrationOID() {
		return partyRegitrationOID;
	}

	public void setPartyRegitrationOID(long partyRegitrationOID) {
		this.partyRegitrationOID = partyRegitrationOID;
	}

	public long getPartyoid() {
		return partyoid;
	}

	public void setPartyoid(long partyoid) {
		this.partyoid = partyoid;
	}

	public boolean isHasMedicalAid() {
		return hasMedicalAid;
	}

	public void setHasMedicalAid(boolean hasMedicalAid) {
		this.hasMedicalAid = hasMedicalAid;
	}

	public boolean isPrimaryMember() {
		return primaryMember;
	}

	public void setPrimaryMember(boolean primaryMember) {
		this.primaryMember = primaryMember;
	}

	public Date getEffectiveToDate() {
		return effectiveToDate;
	}

	public void setEffectiveToDate(Date effectiveToDate) {
		this.effectiveToDate = effectiveToDate;
	}

	public long getMedicalAidOid() {
		return medicalAidOid;
	}

	public void setMedicalAidOid(long medicalAidOid) {
		this.medicalAidOid = medicalAidOid;
	}

	public int getMedicalAidVersion() {
		return medicalAidVersion;
	}

	public void setMedicalAidVersion(int medicalAidVersion) {
		this.medicalAidVersion = medicalAidVersion;
	}

	public int getPartyRegitrationVersion() {
		return partyRegitrationVersion;
	}

	public void setPartyRegitrationVersion(int partyRegitrationVersion) {
		this.partyRegitrationVersion = partyRegitrationVersion;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MedicalAidDetailDTO other = (MedicalAidDetailDTO) obj;
		// Both version numbers are compared, so an object read before a save and one read after it
		// never compare equal, even when every business value matches.
		return Objects.equals(currentContribution, other.currentContribution) && Objects.equals(currentMedicalAidEffectiveDate, other.currentMedicalAidEffectiveDate) && Objects.equals(effectiveDate, other.effectiveDate) && Objects.equals(medicalAidNumber, other.medicalAidNumber) && Objects.equals(medicalAidprovider, other.medicalAidprovider) && Objects.equals(numberDependants, other.numberDependants) && Objects.equals(partyRegitrationOID, other.partyRegitrationOID) && Objects.equals(partyoid, other.partyoid) && Objects.equals(hasMedicalAid, other.hasMedicalAid) && Objects.equals(primaryMember, other.primaryMember) && Objects.equals(effectiveToDate, other.effectiveToDate) && Objects.equals(medicalAidOid, other.medicalAidOid) && Objects.equals(medicalAidVersion, other.medicalAidVersion) && Objects.equals(partyRegitrationVersion, other.partyRegitrationVersion);
	}

	@Override
	public int hashCode() {
		// The fourteen values are hashed in the same order they are compared; any field added to
		// equals must also be added here to keep equal objects hashing alike.
		return Objects.hash(currentContribution, currentMedicalAidEffectiveDate, effectiveDate, medicalAidNumber, medicalAidprovider, numberDependants, partyRegitrationOID, partyoid, hasMedicalAid, primaryMember, effectiveToDate, medicalAidOid, medicalAidVersion, partyRegitrationVersion);
	}
}
