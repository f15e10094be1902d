/*
 * Serializable holder for a party profile's two keys, its creator and its created and modified
 * times. It has no logic: each getter returns what its setter last stored, and unset fields keep
 * their Java defaults (0 for the long keys, null otherwise).
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.util.Date;

/**
 * The profile of a user party.
 */
public class PartyProfileDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so a profile whose key was never set reads as 0 rather than null.
	 */
	private long profileOID;
	private long partyOID;
	private String createdBy;
	private Date timeCreated;
	private Date timeModified;

	public long getProfileOID() {
		return profileOID;
	}

	public void setProfileOID(long profileOID) {
		this.profileOID = profileOID;
	}

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	public Date getTimeModified() {
		return timeModified;
	}

	public void setTimeModified(Date timeModified) {
		this.timeModified = timeModified;
	}
}
