/*
 * Converts request categories to and from RequestCategoryDTO using only the id and name; creator
 * and timestamps are not copied. toEntity sets the id itself, because mergeToEntity writes only
 * the name.
 */
package za.co.garvevan.business.converter.party.profile;

import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryEntity;

public class RequestEnumConverter implements IConverter<RequestCategoryEntity, RequestCategoryDTO> 
{
	 
	@Override
	public RequestCategoryEntity toEntity(RequestCategoryDTO dto)
	{
		RequestCategoryEntity entity = new RequestCategoryEntity();
		// The DTO id is unboxed, so a null id throws NullPointerException.
		entity.setId(dto.getId().longValue());
		mergeToEntity(dto, entity);
		return entity;
	}

	@Override
	public RequestCategoryDTO toDTO(RequestCategoryEntity entity) 
	{
		RequestCategoryDTO dto = new RequestCategoryDTO();
		mergeToDTO(entity, dto);
		return dto;
	}

	@Override
	public void mergeToDTO(RequestCategoryEntity entity, RequestCategoryDTO dto) 
	{
		Long temp = entity.getId();
		dto.setId(temp);
		dto.setName(entity.getName());
			
	}

	@Override
	public void mergeToEntity(RequestCategoryDTO dto, RequestCategoryEntity entity) 
	{
		entity.setName(dto.getName());	
		
	}
}
