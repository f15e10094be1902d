/*
 * Carries a role's keys, name, descriptions, enabled flag, timestamps and default menu items
 * between layers. It has a role key and a separate link key, so one class can describe a bare role
 * or a role as linked to a profile. Both keys are primitive longs, so whichever one was not set
 * reads as 0. There is no logic, and the menu item list is stored and handed back by reference.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A role, as such or as linked to a profile, with its default menu items.
 */
public class ProfileRoleDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Role key, kept apart from roleLinkOid, which holds the key of the role's link.
	 */
	private long profileRoleID;
	private long roleLinkOid;
	private String roleName;
	private String roleShortDescription;
	private String roleLongDescription;
	/**
	 * Primitive, so a new object starts disabled (false) until setEnabled(true) is called.
	 */
	private boolean enabled;
	private Date timeCreated;
	private Date timeModified;
	/**
	 * Null until set, not an empty list; the getter returns this same list, so changes made
	 * through it show in this object.
	 */
	private List<MenuItemDTO> defaultMenuItemList;

	public long getProfileRoleID() {
		return profileRoleID;
	}

	public void setProfileRoleID(long profileRoleID) {
		this.profileRoleID = profileRoleID;
	}

	public long getRoleLinkOid() {
		return roleLinkOid;
	}

	public void setRoleLinkOid(long roleLinkOid) {
		this.roleLinkOid = roleLinkOid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleShortDescription() {
		return roleShortDescription;
	}

	public void setRoleShortDescription(String roleShortDescription) {
		this.roleShortDescription = roleShortDescription;
	}

	public String getRoleLongDescription() {
		return roleLongDescription;
	}

	public void setRoleLongDescription(String roleLongDescription) {
		this.roleLongDescription = roleLongDescription;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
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

	public List<MenuItemDTO> getDefaultMenuItemList() {
		return defaultMenuItemList;
	}

	public void setDefaultMenuItemList(List<MenuItemDTO> defaultMenuItemList) {
		this.defaultMenuItemList = defaultMenuItemList;
	}
}
