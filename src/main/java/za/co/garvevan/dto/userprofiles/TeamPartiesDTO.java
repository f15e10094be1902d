/*
 * Serializable carrier of one team member record: its own key, the party's key, the party's
 * ResultPartyDTO, its creator and its timestamps. No logic ties partyOID to the party object, so
 * the two are set separately and can differ.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.sql.Timestamp;

import za.co.garvevan.dto.contracting.ResultPartyDTO;

/**
 * A member of a team.
 */
public class TeamPartiesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long keys, so either one can be null before the record or the party is known.
	 */
	private Long id;
	private Long partyOID;
	/**
	 * Null until set, and stored by reference.
	 */
	private ResultPartyDTO party;
	private String createdBy;
	private Timestamp createdTime;
	private Timestamp modifiedTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(Long partyOID) {
		this.partyOID = partyOID;
	}

	public ResultPartyDTO getParty() {
		return party;
	}

	public void setParty(ResultPartyDTO party) {
		this.party = party;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Timestamp createdTime) {
		this.createdTime = createdTime;
	}

	public Timestamp getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Timestamp modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
}
