/*
 * Maps menu item entities to and from MenuItemDTO, copying name, descriptions, implementation
 * class, panel, enabled and access flags, and timestamps. toDTO and toEntity create an empty
 * target and call the matching merge method. The list helper does not use this class's own
 * mapping: it goes through MenuLinkConverter, so each DTO it returns describes a link entity
 * together with its menu item.
 */
package za.co.garvevan.business.converter.party.profile;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import za.co.garvevan.dto.userprofiles.MenuItemDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.AbstractMenuLinkEntity;
import za.co.garvevan.persistence.party.entity.userprofile.MenuItemEntity;

public class MenuItemConverter implements IConverter<MenuItemEntity, MenuItemDTO>
{

	@Override
	public MenuItemEntity toEntity(MenuItemDTO dto)
	{
		MenuItemEntity entity = new MenuItemEntity();
		mergeToEntity(dto, entity);
		return entity;
	}

	@Override
	public MenuItemDTO toDTO(MenuItemEntity entity)
	{
		MenuItemDTO dto = new MenuItemDTO();
		mergeToDTO(entity, dto);
		return dto;
	}

	@Override
	public void mergeToDTO(MenuItemEntity entity, MenuItemDTO dto)
	{
		dto.setEnabled(entity.isEnabled());
		dto.setImplClazz(entity.getImplClazz());
		dto.setMenuItemDescription(entity.getDescription());
		dto.setMenuItemLongDescription(entity.getLongDescription());
		dto.setMenuItemID(entity.getOid());
		dto.setMenuItemName(entity.getName());
		dto.setAddAccess(entity.isAddAccess());
		dto.setDeleteAccess(entity.isDelAccess());
		dto.setModifyAccess(entity.isModifyAccess());
		dto.setPanel(entity.isPanel());	
		dto.setTimeCreated(entity.getCreationTime());
		dto.setTimeModified(entity.getModificationTime());
		
	}

	@Override
	public void mergeToEntity(MenuItemDTO dto, MenuItemEntity entity)
	{
		entity.setEnabled(dto.isEnabled());
		entity.setImplClazz(dto.getImplClazz());
		entity.setDescription(dto.getMenuItemDescription());
		entity.setLongDescription(dto.getMenuItemLongDescription());
		// The DTO's menu item ID becomes the entity oid, so merging can change which record the
		// entity stands for.
		entity.setOid(dto.getMenuItemID());
		entity.setName(dto.getMenuItemName());
		entity.setPanel(dto.isPanel()); 
		entity.setAddAccess(dto.isAddAccess());
		entity.setDelAccess(dto.isDeleteAccess());
		entity.setModifyAccess(dto.isModifyAccess());				
		// Null timestamps are skipped and the entity keeps its existing values; a non-null value
		// must be a Timestamp or the cast throws ClassCastException.
		if(dto.getTimeCreated()!=null)
		{
			entity.setCreationTime((Timestamp)dto.getTimeCreated());
		}
		if(dto.getTimeModified()!=null)
		{
			entity.setModificationTime((Timestamp)dto.getTimeModified());
		}
	}
	
	public List<MenuItemDTO> convertMenuItemListToDto(Collection<? extends AbstractMenuLinkEntity> entityList)
	{
		// A null collection gives null and an empty one an empty list; results follow the
		// collection's iteration order.
		if(entityList==null) return null;			
		List<MenuItemDTO> list = new ArrayList<MenuItemDTO>();
		// A new link converter per call reads the menu item fields through each link and puts the
		// link's own oid in dbKey.
		MenuLinkConverter mlinkConverter = new MenuLinkConverter();
		for(AbstractMenuLinkEntity e:entityList)
		{
			list.add(mlinkConverter.toDTO(e));
		}
		return list;
	}

}
