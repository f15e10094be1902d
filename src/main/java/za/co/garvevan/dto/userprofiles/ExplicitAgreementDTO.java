/*
 * Records one explicit grant of agreement access to a party profile, with its three access flags,
 * its audit data and its validity period, as a serializable bean. Most ids are primitive longs
 * that read 0 until set, but explicitAgreementID is a boxed Long that can be null, which tells a
 * record without that id apart from one with id 0. The access flags default to false, so a new
 * instance grants nothing. Validity uses effectiveFrom and effectiveTo dates, while creation,
 * modification and replacement use Timestamps.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * An agreement a party profile has been given access to explicitly, with the access it has.
 */
public class ExplicitAgreementDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long oid;
	/**
	 * Boxed, unlike the oid above it, so unboxing a null value here into a long throws a
	 * NullPointerException.
	 */
	private Long explicitAgreementID;
	private long partyProfileOid;
	private long partyOid;
	/**
	 * The accessor name getAgreementOID gives bean tools the property name agreementOID, which
	 * differs in case from partyOid above.
	 */
	private long agreementOID;
	private long mainRolePlayerID;
	/**
	 * An int, unlike the long ids around it.
	 */
	private int relationshipId;
	private boolean addAccess;
	private boolean delAccess;
	private boolean modifyAccess;
	private String createdBy;
	private Timestamp creationTime;
	private Date effectiveFrom;
	private Date effectiveTo;
	private Timestamp modificationTime;
	private Timestamp replacementTime;
	/**
	 * Primitive int, 0 on a new instance; nothing in this class changes it.
	 */
	private int version;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public Long getExplicitAgreementID() {
		return explicitAgreementID;
	}

	public void setExplicitAgreementID(Long explicitAgreementID) {
		this.explicitAgreementID = explicitAgreementID;
	}

	public long getPartyProfileOid() {
		return partyProfileOid;
	}

	public void setPartyProfileOid(long partyProfileOid) {
		this.partyProfileOid = partyProfileOid;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public long getAgreementOID() {
		return agreementOID;
	}

	public void setAgreementOID(long agreementOID) {
		this.agreementOID = agreementOID;
	}

	public long getMainRolePlayerID() {
		return mainRolePlayerID;
	}

	public void setMainRolePlayerID(long mainRolePlayerID) {
		this.mainRolePlayerID = mainRolePlayerID;
	}

	public int getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}

	public boolean isAddAccess() {
		return addAccess;
	}

	public void setAddAccess(boolean addAccess) {
		this.addAccess = addAccess;
	}

	public boolean isDelAccess() {
		return delAccess;
	}

	public void setDelAccess(boolean delAccess) {
		this.delAccess = delAccess;
	}

	public boolean isModifyAccess() {
		return modifyAccess;
	}

	public void setModifyAccess(boolean modifyAccess) {
		this.modifyAccess = modifyAccess;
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

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}

	public Timestamp getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Timestamp replacementTime) {
		this.replacementTime = replacementTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
