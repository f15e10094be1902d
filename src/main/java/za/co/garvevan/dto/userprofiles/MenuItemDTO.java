/*
 * Describes a menu item and, when it is linked to a role or profile, the add, delete and modify
 * access that link gives, as a serializable bean. The item has two long keys, menuItemID and
 * dbKey, which nothing here keeps in step. Access and display flags default to false, so a new
 * instance is neither enabled nor a panel and grants no access.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.util.Date;

/**
 * A menu item, as such or as linked to a role or profile with the access it gives.
 */
public class MenuItemDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long menuItemID;
	/**
	 * A second key beside menuItemID; both read 0 until set.
	 */
	private long dbKey;
	private String menuItemName;
	private String menuItemDescription;
	private String menuItemLongDescription;
	/**
	 * Only a class name as text; this bean neither loads nor checks it.
	 */
	private String implClazz;
	private boolean enabled;
	private boolean panel;
	private boolean addAccess;
	/**
	 * Named deleteAccess here but delAccess in ExplicitAgreementDTO, so copying values between the
	 * two needs an explicit mapping.
	 */
	private boolean deleteAccess;
	private boolean modifyAccess;
	private String createdBy;
	/**
	 * Plain java.util.Date fields, unlike the Timestamp audit fields of the other profile beans,
	 * so no nanosecond part is kept.
	 */
	private Date timeCreated;
	private Date timeModified;

	public long getMenuItemID() {
		return menuItemID;
	}

	public void setMenuItemID(long menuItemID) {
		this.menuItemID = menuItemID;
	}

	public long getDbKey() {
		return dbKey;
	}

	public void setDbKey(long dbKey) {
		this.dbKey = dbKey;
	}

	public String getMenuItemName() {
		return menuItemName;
	}

	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

	public String getMenuItemDescription() {
		return menuItemDescription;
	}

	public void setMenuItemDescription(String menuItemDescription) {
		this.menuItemDescription = menuItemDescription;
	}

	public String getMenuItemLongDescription() {
		return menuItemLongDescription;
	}

	public void setMenuItemLongDescription(String menuItemLongDescription) {
		this.menuItemLongDescription = menuItemLongDescription;
	}

	public String getImplClazz() {
		return implClazz;
	}

	public void setImplClazz(String implClazz) {
		this.implClazz = implClazz;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isPanel() {
		return panel;
	}

	public void setPanel(boolean panel) {
		this.panel = panel;
	}

	public boolean isAddAccess() {
		return addAccess;
	}

	public void setAddAccess(boolean addAccess) {
		this.addAccess = addAccess;
	}

	public boolean isDeleteAccess() {
		return deleteAccess;
	}

	public void setDeleteAccess(boolean deleteAccess) {
		this.deleteAccess = deleteAccess;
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
