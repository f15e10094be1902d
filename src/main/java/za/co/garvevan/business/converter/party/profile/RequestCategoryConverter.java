/*
 * Maps request categories between entity and DTO and builds the category's list of request kinds.
 * It implements no converter interface, unlike the other converters here. The basic mapping covers
 * id, name, creator and creation and modification times; two further methods turn a category's
 * kind link entities into plain RequestKindType values, and turn the kinds a DTO has selected into
 * new link entities attached to a given category.
 */
package za.co.garvevan.business.converter.party.profile;

import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryEntity;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryKindsEntity;

public class RequestCategoryConverter
{
	

	public RequestCategoryEntity toEntity(RequestCategoryDTO dto,String createdBy)
	{
		RequestCategoryEntity entity = new RequestCategoryEntity();
		// The id is set here and not in mergeToEntity, so merging into an existing entity never
		// changes its id.
		entity.setId(dto.getId());
		mergeToEntity(dto, entity);
		
		return entity;
	}


	public RequestCategoryDTO toDTO(RequestCategoryEntity entity) 
	{
		RequestCategoryDTO dto = new RequestCategoryDTO();
		mergeToDTO(entity, dto);
		return dto;
	}

	
	public void mergeToEntity(RequestCategoryDTO dto, RequestCategoryEntity entity) 
	{
		
		entity.setName(dto.getName());		
		entity.setCreatedBy(dto.getCreatedBy());
		entity.setCreationTime(dto.getCreatedTime());
		entity.setModificationTime(dto.getModifiedTime());
		
	}

	public void mergeToDTO(RequestCategoryEntity entity , RequestCategoryDTO dto) 
	{ 
			dto.setId(entity.getId());
			dto.setCreatedBy(entity.getCreatedBy());
			dto.setModifiedTime(entity.getModificationTime());
			dto.setCreatedTime(entity.getCreationTime());		
			dto.setName(entity.getName());
	
	}


	public List<RequestKindType> convertRequestCategoryKindsEntityToList(
			List<RequestCategoryKindsEntity> entityRequestKindsList) 
		{
			List<RequestKindType> requestKindsList = new ArrayList<RequestKindType>();
			// A null input list returns null, while an empty one returns an empty list.
			if (entityRequestKindsList != null) {
				for (RequestCategoryKindsEntity requestCategoryKindEntity : entityRequestKindsList) {
					RequestKindType requestKindInst = null;
					// Each link's request kind is mapped back to a RequestKindType through its
					// kind value, keeping list order.
					requestKindInst = RequestKindType.getRequestKindTypeForKind(requestCategoryKindEntity.getRequestKind().getRequestKind());
					requestKindsList.add(requestKindInst);
				}
				return requestKindsList;
			}
			return null;
		}
	

	public RequestCategoryEntity convertPrepareRequestKindsToRequestCategory(RequestCategoryDTO dto,RequestCategoryEntity requestCategoryEntity,String createdBy)
	{
		// Only a null DTO is checked; the DTO's selected kinds list and the category entity must
		// both be non-null.
		if (dto == null) return null;
		List<RequestKindType> newList = dto.getSelectedRequestKindsList();	
		List<RequestCategoryKindsEntity> requestCategoryKindsEntityList = new ArrayList<RequestCategoryKindsEntity>();
		
		// One new link per selected kind, each stamped with createdBy and pointing back at the
		// category; a kind selected twice gives two links.
		for (RequestKindType type: newList){
			RequestCategoryKindsEntity  requestCategoryKindsEntity = new RequestCategoryKindsEntity();
			requestCategoryKindsEntity.setCreatedBy(createdBy);			
			requestCategoryKindsEntity.setRequestKind(type);			
			requestCategoryKindsEntity.setRequestCategoryEntity(requestCategoryEntity);
			requestCategoryKindsEntityList.add(requestCategoryKindsEntity);
			
		}
		// The category's kinds list is replaced rather than appended to, and the same entity
		// instance passed in is returned.
		requestCategoryEntity.setRequestCategoryKindsList(requestCategoryKindsEntityList);
	
		return requestCategoryEntity;
	}
	
}
