// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import za.co.garvevan.common.domain.ObjectReference;

/**
 * What the party component keeps of every object: its reference, its version, the period it is
 * effective for, when it was created and replaced, by whom, and whether it was changed since it was read.
 */
public abstract class TemporalVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ObjectReference objectReference = new ObjectReference();
	private int version;
	private Date effectiveFrom;
	private Date effectiveTo;
	private Timestamp creationTime;
	private Timestamp replacementTime;
	private String createdBy;
	private String authorisedBy;
	private boolean dirty;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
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

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public Timestamp getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Timestamp replacementTime) {
		this.replacementTime = replacementTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getAuthorisedBy() {
		return authorisedBy;
	}

	public void setAuthorisedBy(String authorisedBy) {
		this.authorisedBy = authorisedBy;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * The reference of this object; the oid and type accessors read and write it.
	 */
	public ObjectReference getObjectReference() {
		return objectReference;
	}

	public void setObjectReference(ObjectReference objectReference) {
		this.objectReference = objectReference;
	}

	public long getObjectOid() {
		return objectReference.getObjectOid();
	}

	public void setObjectOid(long objectOid) {
		objectReference.setObjectOid(objectOid);
	}

	public long getTypeOid() {
		return objectReference.getTypeOid();
	}

	public void setTypeOid(long typeOid) {
		objectReference.setTypeOid(typeOid);
	}

	public long getComponentOid() {
		return objectReference.getComponentOid();
	}
}
