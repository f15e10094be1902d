/*
 * Maps one MENU_LINK row that ties a MenuItemEntity to the add, delete and modify access granted
 * on it, with who created it and when. RoleEntity holds these rows in its menu item list and
 * writes their ROLE_ID column. Subclasses share the same table through single-table inheritance
 * and are told apart by a discriminator column.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Timestamp;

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
 * Links a menu item to an owner (such as a role) with the access the owner has to it.
 */
@Entity
@Table(name = "MENU_LINK", schema = "PARTY")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class AbstractMenuLinkEntity {
	/**
	 * The database assigns this key on insert, so a new link holds 0 until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long oid;
	/**
	 * Many links may point at one menu item, whose key goes in MENUITEM_ID. Nothing cascades here,
	 * so the item must already be stored.
	 */
	@ManyToOne
	@JoinColumn(name = "MENUITEM_ID")
	private MenuItemEntity menuItemEntity;
	/**
	 * These three grant flags are independent of each other, and separate from the item's own
	 * flags of the same names in MENU_ITEM.
	 */
	private boolean addAccess;
	private boolean delAccess;
	private boolean modifyAccess;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public MenuItemEntity getMenuItemEntity() {
		return menuItemEntity;
	}

	public void setMenuItemEntity(MenuItemEntity menuItemEntity) {
		this.menuItemEntity = menuItemEntity;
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
