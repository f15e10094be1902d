/*
 * Both whole-object conversions create the target, delegate to the merge methods, then attach an
 * empty menu item list, so roles converted here never carry menu items.
 */
package za.co.garvevan.business.converter.party.profile;

import java.sql.Timestamp;
import java.util.ArrayList;

import za.co.garvevan.dto.userprofiles.MenuItemDTO;
import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.RoleEntity;

/**
 *
 * RoleConverter - converts a RoleEntity to a ProfileRoleDTO and vice versa.
 * 
 */
public class RoleConverter implements IConverter<RoleEntity, ProfileRoleDTO>
{

	@Override
	public RoleEntity toEntity(ProfileRoleDTO dto)
	{		
		RoleEntity entity = new RoleEntity();
		// The oid is set only here, so mergeToEntity leaves an existing role's identity alone.
		entity.setOid(dto.getProfileRoleID());
		mergeToEntity(dto, entity);
		// The entity gets an empty menu item list whatever the DTO held.
		entity.setMenuitemList(new ArrayList<>());

		return entity;
	}

	@Override
	public ProfileRoleDTO toDTO(RoleEntity entity)
	{
		ProfileRoleDTO dto = new ProfileRoleDTO();
		mergeToDTO(entity, dto);
		ArrayList<MenuItemDTO> menuList = new ArrayList<MenuItemDTO>();
		dto.setDefaultMenuItemList(menuList);
		return dto;
	}

	@Override
	public void mergeToDTO(RoleEntity entity, ProfileRoleDTO dto)
	{
		dto.setRoleName(entity.getName());
		dto.setRoleShortDescription(entity.getShortDescription());
		dto.setRoleLongDescription(entity.getLongDescription());
		dto.setProfileRoleID(entity.getOid());
		// Preserve time stamps
		dto.setTimeCreated(entity.getCreationTime());
		dto.setTimeModified(entity.getModificationTime());
		dto.setEnabled(entity.isEnabled());		
	}

	@Override
	public void mergeToEntity(ProfileRoleDTO dto, RoleEntity entity)
	{
		entity.setName(dto.getRoleName());
		entity.setShortDescription(dto.getRoleShortDescription());
		entity.setLongDescription(dto.getRoleLongDescription());
		// Non-null timestamps must be Timestamp instances for the casts to succeed; a null
		// creation time leaves the entity's value.
		if(dto.getTimeCreated()!=null)
		{
			entity.setCreationTime((Timestamp)dto.getTimeCreated());
		}
		// The modification time is copied only when the entity has none yet, so a value already on
		// the entity wins over the DTO's.
		if(dto.getTimeModified()!=null && entity.getModificationTime()==null)
		{
			entity.setModificationTime((Timestamp)dto.getTimeModified());
		}
		
		entity.setEnabled(dto.isEnabled());
		
	}
	


}
