/*
 * Converts menu link entities, which tie a menu item to a set of access flags, to and from the
 * flat MenuItemDTO. Reading takes the descriptive fields from the linked menu item and the oid,
 * access flags and timestamps from the link, keeping the two ids apart as menuItemID and dbKey.
 * The link type is abstract, so toEntity refuses to build one; callers create the concrete link
 * and pass it to mergeToEntity.
 */
package za.co.garvevan.business.converter.party.profile;

import java.sql.Timestamp;

import za.co.garvevan.dto.userprofiles.MenuItemDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.AbstractMenuLinkEntity;
import za.co.garvevan.persistence.party.entity.userprofile.MenuItemEntity;

public class MenuLinkConverter implements IConverter<AbstractMenuLinkEntity, MenuItemDTO>
{

	@Override
	public AbstractMenuLinkEntity toEntity(MenuItemDTO dto)
	{
		throw new UnsupportedOperationException("Unable to create new entity (due to abstraction). Please use mergeTo instead");
	}

	@Override
	public MenuItemDTO toDTO(AbstractMenuLinkEntity entity)
	{
		MenuItemDTO dto = new MenuItemDTO();
		mergeToDTO(entity, dto);		
		return dto;
	}
	@Override
	public void mergeToDTO(AbstractMenuLinkEntity entity, MenuItemDTO dto)	
	{
		// The link must have a menu item attached; its fields are read without a null check.
		MenuItemEntity menuItemE = entity.getMenuItemEntity();
		dto.setEnabled(menuItemE.isEnabled());
		dto.setImplClazz(menuItemE.getImplClazz());
		dto.setMenuItemDescription(menuItemE.getDescription());
		dto.setMenuItemLongDescription(menuItemE.getLongDescription());
		dto.setMenuItemName(menuItemE.getName());
		dto.setPanel(menuItemE.isPanel());	
		dto.setMenuItemID(menuItemE.getOid());
		// dbKey carries the link's oid, distinct from the menu item's oid set just above.
		dto.setDbKey(entity.getOid());
		dto.setAddAccess(entity.isAddAccess());
		dto.setDeleteAccess(entity.isDelAccess());
		dto.setModifyAccess(entity.isModifyAccess());
		// preserve time stamps
		dto.setTimeCreated(entity.getCreationTime());
		dto.setTimeModified(entity.getModificationTime());
		
	}

	@Override
	public void mergeToEntity(MenuItemDTO dto, AbstractMenuLinkEntity entity)	
	{
		// A new menu item holding only the DTO's descriptive fields and id replaces whatever item
		// the link held; its access flags and timestamps stay unset, as those go on the link.
		MenuItemEntity menuItemE = new MenuItemEntity();
		
		menuItemE.setEnabled(dto.isEnabled());
		menuItemE.setImplClazz(dto.getImplClazz());
		menuItemE.setDescription(dto.getMenuItemDescription());
		menuItemE.setLongDescription(dto.getMenuItemLongDescription());
		menuItemE.setName(dto.getMenuItemName());
		menuItemE.setPanel(dto.isPanel()); 
		menuItemE.setOid(dto.getMenuItemID());
		entity.setOid(dto.getDbKey());
		entity.setMenuItemEntity(menuItemE);
		entity.setAddAccess(dto.isAddAccess());
		entity.setDelAccess(dto.isDeleteAccess());
		entity.setModifyAccess(dto.isModifyAccess());	
		// Null timestamps leave the link's values unchanged; non-null ones must be Timestamp
		// instances for the casts to succeed.
		if(dto.getTimeCreated()!=null)
		{
			entity.setCreationTime((Timestamp)dto.getTimeCreated());
		}
		if(dto.getTimeModified()!=null)
		{
			entity.setModificationTime((Timestamp)dto.getTimeModified());
		} 
		entity.setCreatedBy(dto.getCreatedBy());
	}
	
	

}
