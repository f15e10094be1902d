/*
 * JPA entity for a row of PARTY.TEAM_PARTIES naming one party as a team member. Its TEAM_ID column
 * is filled through TeamEntity's member list, and this class has no field for it.
 */
package za.co.garvevan.persistence.party.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A party that is a member of a team.
 */
@Entity
@Table(name = "TEAM_PARTIES", schema = "PARTY")
public class TeamPartiesEntity {
	/**
	 * A null oid marks a new member. TeamEntityManager.stamp sets creation fields only on such
	 * members, and updateTeam removes any stored member whose oid is missing from the team's list.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long oid;
	private Long partyOid;
	/**
	 * When stamped, a createdBy that is already set is kept; the caller's user is filled in only
	 * when it is null.
	 */
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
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

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}
}
