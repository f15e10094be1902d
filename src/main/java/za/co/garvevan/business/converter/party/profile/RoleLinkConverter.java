/*
 * Converts profile-to-role link entities to and from ProfileRoleDTO. Reading delegates the role's
 * own fields to a shared RoleConverter and adds the link's oid as roleLinkOid; writing only sets
 * the link oid and a reference to the role. toEntity always throws, so callers supply a concrete
 * link entity to merge into.
 */
package za.co.garvevan.business.converter.party.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileRolesEntity;
import za.co.garvevan.persistence.party.entity.userprofile.RoleEntity;

public class RoleLinkConverter implements IConverter<PartyProfileRolesEntity, ProfileRoleDTO>
{
	/**
	 * Kept for the converter's lifetime and used only when reading links.
	 */
	private RoleConverter roleConverter = new RoleConverter();

	@Override
	public PartyProfileRolesEntity toEntity(ProfileRoleDTO dto)
	{
		throw new UnsupportedOperationException("Unable to create new entity (due to abstraction). Please use mergeTo instead");
	}

	@Override
	public ProfileRoleDTO toDTO(PartyProfileRolesEntity entity)
	{
		ProfileRoleDTO dto = new ProfileRoleDTO();
		mergeToDTO(entity, dto);		
		return dto;
	}

	@Override
	public void mergeToDTO(PartyProfileRolesEntity entity, ProfileRoleDTO dto)	
	{
		// The link must have a role attached; RoleConverter reads it without a null check.
		RoleEntity roleEntity = entity.getRoleEntity();
		roleConverter.mergeToDTO(roleEntity, dto);	
		dto.setRoleLinkOid(entity.getOid());	
	}

	@Override
	public void mergeToEntity(ProfileRoleDTO dto, PartyProfileRolesEntity entity)	
	{
		// The role attached here carries only the DTO's role ID, so its name, descriptions, flags
		// and timestamps stay unset.
		RoleEntity roleEntity = new RoleEntity();
		roleEntity.setOid(dto.getProfileRoleID());
		entity.setRoleEntity(roleEntity);
		// The link oid and the role (by its oid) are written to the entity.
		entity.setOid(dto.getRoleLinkOid());
			
	}
	
	public List<ProfileRoleDTO> convertRoleListToDto(Collection<PartyProfileRolesEntity> entityList)
	{
		// A null collection gives null and an empty one an empty list.
		if(entityList==null) return null;			
		List<ProfileRoleDTO> list = new ArrayList<ProfileRoleDTO>();
		for(PartyProfileRolesEntity e:entityList)
		{
			list.add(toDTO(e));
		}
		return list;
	}

}
