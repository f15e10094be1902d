/*
 * Maps a PROFILE_ROLE row: a named role with short and long descriptions, an enabled flag and the
 * menu links it grants. Profiles reach a role through PartyProfileRolesEntity, and the role
 * reaches menu items through its list of AbstractMenuLinkEntity rows.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A role users can be given, with the menu items it opens.
 */
@Entity
@Table(name = "PROFILE_ROLE", schema = "PARTY")
public class RoleEntity {
	/**
	 * There is no generator, so the caller must assign the key before persisting.
	 */
	@Id
	private long oid;
	private String name;
	private String shortDescription;
	private String longDescription;
	private boolean enabled;
	private Timestamp creationTime;
	private Timestamp modificationTime;
	/**
	 * This one-way list writes ROLE_ID in MENU_LINK. Through the cascade, new links in the list
	 * are persisted with the role and removed with it. One-to-many is fetched lazily by default,
	 * so read the list while the role is still managed.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "ROLE_ID")
	private List<AbstractMenuLinkEntity> menuitemList = new ArrayList<>();

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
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

	public List<AbstractMenuLinkEntity> getMenuitemList() {
		return menuitemList;
	}

	public void setMenuitemList(List<AbstractMenuLinkEntity> menuitemList) {
		this.menuitemList = menuitemList;
	}
}
