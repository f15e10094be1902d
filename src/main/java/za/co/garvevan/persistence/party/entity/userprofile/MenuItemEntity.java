/*
 * Maps a MENU_ITEM row: one screen entry with its names, its descriptions, the name of its
 * implementing class as text, whether it is enabled or a panel, and the add, delete and modify
 * access it offers. AbstractMenuLinkEntity rows point at it by MENUITEM_ID to grant that access to
 * owners.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A menu item of the screens: its name, descriptions, the class that implements it and the access
 * it offers.
 */
@Entity
@Table(name = "MENU_ITEM", schema = "PARTY")
public class MenuItemEntity {
	/**
	 * There is no generator, so the caller must set the key before persisting. Two items with the
	 * same key clash on insert.
	 */
	@Id
	private long oid;
	private String name;
	private String description;
	private String longDescription;
	/**
	 * Only the class name is kept, as a string. Nothing in this entity loads the class or checks
	 * that it exists.
	 */
	private String implClazz;
	private boolean enabled;
	private boolean panel;
	/**
	 * These flags describe what the item offers. The access an owner actually gets is kept on each
	 * menu link.
	 */
	private boolean addAccess;
	private boolean delAccess;
	private boolean modifyAccess;
	private Timestamp creationTime;
	private Timestamp modificationTime;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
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
