/*
 * Maps a PARTY_PROFILE row for one party, identified by partyOid, and owns three child lists:
 * explicit agreement grants, request actions and role links. Every list cascades all operations,
 * so persisting, merging or removing the profile does the same to the rows held in its lists. The
 * lists start empty rather than null.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import za.co.garvevan.persistence.party.entity.AbstractRequestActionsEntity;

/**
 * The user profile of a party, with its explicit agreement privileges, request actions and roles.
 */
@Entity
@Table(name = "PARTY_PROFILE", schema = "PARTY")
public class PartyProfileEntity {
	/**
	 * The database assigns this key on insert, so it reads 0 until the profile is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long oid;
	/**
	 * This is a plain number, not a relationship, so the party row is neither loaded nor checked.
	 */
	private long partyOid;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;
	/**
	 * The child's partyProfileEntity field owns PARTYPROFILE_ID. A grant added here without that
	 * field also being set is saved without its profile key.
	 */
	@OneToMany(mappedBy = "partyProfileEntity", cascade = CascadeType.ALL)
	private List<PartyProfileExplicitAgreementsEntity> explicitAgreementList = new ArrayList<>();
	/**
	 * The PARTYPROFILE_ID column in the request action rows is written from this list, through the
	 * join column.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "PARTYPROFILE_ID")
	private List<AbstractRequestActionsEntity> requestActionList = new ArrayList<>();
	/**
	 * Removing the profile removes these link rows, but not the RoleEntity each one points at,
	 * because that side has no cascade.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "PARTYPROFILE_ID")
	private List<PartyProfileRolesEntity> roleList = new ArrayList<>();

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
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

	public List<PartyProfileExplicitAgreementsEntity> getExplicitAgreementList() {
		return explicitAgreementList;
	}

	public void setExplicitAgreementList(List<PartyProfileExplicitAgreementsEntity> explicitAgreementList) {
		this.explicitAgreementList = explicitAgreementList;
	}

	public List<AbstractRequestActionsEntity> getRequestActionList() {
		return requestActionList;
	}

	public void setRequestActionList(List<AbstractRequestActionsEntity> requestActionList) {
		this.requestActionList = requestActionList;
	}

	public List<PartyProfileRolesEntity> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<PartyProfileRolesEntity> roleList) {
		this.roleList = roleList;
	}
}
