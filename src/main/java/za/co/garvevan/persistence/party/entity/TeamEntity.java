/*
 * JPA entity for a row of PARTY.TEAM that owns its members. It uses a unidirectional one-to-many
 * whose TEAM_ID column sits in PARTY.TEAM_PARTIES. Because the cascade is ALL, persisting, merging
 * or removing a team carries through to its members. TeamEntityManager.addTeam persists and
 * flushes so the identity oid is known at once, while updateTeam merges.
 */
package za.co.garvevan.persistence.party.entity;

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

/**
 * A team of users, with its default request category and its members.
 */
@Entity
@Table(name = "TEAM", schema = "PARTY")
public class TeamEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long oid;
	private String name;
	/**
	 * This is an Integer, so it may be null when a team has no default request category.
	 */
	private Integer requestCategoryOid;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;
	/**
	 * The owning side is this list, so TEAM_ID in TEAM_PARTIES is written from here;
	 * TeamPartiesEntity has no field for it. A OneToMany is lazy by default, which is why
	 * TeamEntityManager.findTeam calls size() to load the members. The list starts empty so the
	 * stamping loops in addTeam and updateTeam can iterate it without a null check.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "TEAM_ID")
	private List<TeamPartiesEntity> teamMembersList = new ArrayList<>();

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getRequestCategoryOid() {
		return requestCategoryOid;
	}

	public void setRequestCategoryOid(Integer requestCategoryOid) {
		this.requestCategoryOid = requestCategoryOid;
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

	public List<TeamPartiesEntity> getTeamMembersList() {
		return teamMembersList;
	}

	/**
	 * TeamEntityManager iterates this list in addTeam and updateTeam, so setting it to null makes
	 * those calls throw a NullPointerException.
	 */
	public void setTeamMembersList(List<TeamPartiesEntity> teamMembersList) {
		this.teamMembersList = teamMembersList;
	}
}
