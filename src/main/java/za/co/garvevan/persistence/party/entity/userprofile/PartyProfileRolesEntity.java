/*
 * Maps a PARTY_PROFILE_ROLES row that links a RoleEntity by ROLE_ID. PartyProfileEntity's role
 * list writes the PARTYPROFILE_ID column, and subclasses share the table through single-table
 * inheritance.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Links a role to an owner of roles.
 */
@Entity
@Table(name = "PARTY_PROFILE_ROLES", schema = "PARTY")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class PartyProfileRolesEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long oid;
	/**
	 * As a many-to-one this is fetched eagerly by default. With no cascade, the role must already
	 * exist.
	 */
	@ManyToOne
	@JoinColumn(name = "ROLE_ID")
	private RoleEntity roleEntity;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public RoleEntity getRoleEntity() {
		return roleEntity;
	}

	public void setRoleEntity(RoleEntity roleEntity) {
		this.roleEntity = roleEntity;
	}
}
