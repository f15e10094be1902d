// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo.fais.supervision;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * A period in which a representative is supervised in a FAIS licence category.
 */
public class FAISCategorySupervisionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long oId;
	private long faisCategoryid;
	private long supervisionID;
	private long version;
	private String createdBy;
	private Timestamp creationTime;
	private Date effectiveFrom;
	private Date effectiveTo;

	public long getOId() {
		return oId;
	}

	public void setOId(long oId) {
		this.oId = oId;
	}

	public long getFaisCategoryid() {
		return faisCategoryid;
	}

	public void setFaisCategoryid(long faisCategoryid) {
		this.faisCategoryid = faisCategoryid;
	}

	public long getSupervisionID() {
		return supervisionID;
	}

	public void setSupervisionID(long supervisionID) {
		this.supervisionID = supervisionID;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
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
}
