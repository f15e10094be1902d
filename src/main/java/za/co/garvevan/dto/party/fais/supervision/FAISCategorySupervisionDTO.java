/*
 * Holds one supervision entry: its creator and creation time, its effective dates, a category id,
 * its own oid and version, and its supervision type. The license category object keeps these
 * entries in a collection, so this class's equals and hashCode decide how two such collections
 * compare. All eight fields take part in both.
 */
package za.co.garvevan.dto.party.fais.supervision;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.FAISSupervisionTypeDBEnumDTO;

/**
 * FAIS Category Supervision data, as the business tier passes it between screens, converters and
 * managers.
 */
public class FAISCategorySupervisionDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * createdBy is a String here, while the license category records its creator as a long; the
	 * two cannot be compared directly.
	 */
	private String createdBy;
	private Date creationTime;
	private Date effectiveFrom;
	private Date effectiveTo;
	/**
	 * A plain long with no object behind it; it reads 0 until set.
	 */
	private long faisCategoryid;
	private long oid;
	/**
	 * The supervision type is compared through its own equals, and a null type equals only another
	 * null.
	 */
	private FAISSupervisionTypeDBEnumDTO supervisionTypeDBEnumDTO;
	/**
	 * version is part of equals, so an entry read again after an update no longer matches the old
	 * copy in a set.
	 */
	private int version;

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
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

	public long getFaisCategoryid() {
		return faisCategoryid;
	}

	public void setFaisCategoryid(long faisCategoryid) {
		this.faisCategoryid = faisCategoryid;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public FAISSupervisionTypeDBEnumDTO getSupervisionTypeDBEnumDTO() {
		return supervisionTypeDBEnumDTO;
	}

	public void setSupervisionTypeDBEnumDTO(FAISSupervisionTypeDBEnumDTO supervisionTypeDBEnumDTO) {
		this.supervisionTypeDBEnumDTO = supervisionTypeDBEnumDTO;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FAISCategorySupervisionDTO other = (FAISCategorySupervisionDTO) obj;
		return Objects.equals(createdBy, other.createdBy) && Objects.equals(creationTime, other.creationTime) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(faisCategoryid, other.faisCategoryid) && Objects.equals(oid, other.oid) && Objects.equals(supervisionTypeDBEnumDTO, other.supervisionTypeDBEnumDTO) && Objects.equals(version, other.version);
	}

	@Override
	public int hashCode() {
		// Every field feeds the hash, so changing any of them after the entry is placed in a
		// HashSet leaves it in the wrong bucket.
		return Objects.hash(createdBy, creationTime, effectiveFrom, effectiveTo, faisCategoryid, oid, supervisionTypeDBEnumDTO, version);
	}
}
