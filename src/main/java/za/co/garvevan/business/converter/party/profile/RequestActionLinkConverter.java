/*
 * Converts request-action permission entities to and from AllowableRequestActionDTO: the four
 * allow flags, the request kind, and the version, creator, validity and time fields. The entity
 * type is abstract, so toEntity always throws and callers merge into a concrete instance they
 * create. The four permission flags are written by mergeValuesToEntity, which can run alone and
 * also serves as one step of mergeToEntity.
 */
package za.co.garvevan.business.converter.party.profile;

import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.dto.userprofiles.AllowableRequestActionDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.AbstractRequestActionsEntity;

public class RequestActionLinkConverter implements IConverter<AbstractRequestActionsEntity, AllowableRequestActionDTO>
{
	@Override
	public AbstractRequestActionsEntity toEntity(AllowableRequestActionDTO dto)
	{
		throw new UnsupportedOperationException("Unable to create new entity (due to abstraction). Please use mergeTo instead");
	}

	@Override
	public AllowableRequestActionDTO toDTO(AbstractRequestActionsEntity entity)
	{
		AllowableRequestActionDTO dto = new AllowableRequestActionDTO();
		mergeToDTO(entity, dto);		
		return dto;
	}
	
	 @Override
	public void mergeToDTO(AbstractRequestActionsEntity entity, AllowableRequestActionDTO dto)	
	{		
			 // The oid is read onto the DTO, but mergeToEntity never writes it back, so a merged
			 // entity keeps its own identity.
			 dto.setOid(entity.getOid());
			 dto.setAllowAuthorise(entity.isAllowAuthorise());
			 dto.setAllowDecline(entity.isAllowDecline());
			 dto.setAllowRaise(entity.isAllowRaise());
			 dto.setAllowView(entity.isAllowView());
			 dto.setRequestKind(entity.getRequestKind());
			 dto.setVersion(entity.getVersion());
			 dto.setCreatedBy(entity.getCreatedBy());
			 dto.setEffectiveFrom(entity.getEffectiveFrom());
			 dto.setEffectiveTo(entity.getEffectiveTo());
			 dto.setModificationTime(entity.getModificationTime());
			 dto.setReplacementTime(entity.getReplacementTime());
		 
	}

	@Override
	public void mergeToEntity(AllowableRequestActionDTO dto, AbstractRequestActionsEntity entity)	
	{
		entity.setRequestKind(dto.getRequestKind());		
		// Only the four allow flags are written here; the request kind before and the remaining
		// fields after complete the full merge.
		mergeValuesToEntity(dto,entity);
		entity.setCreatedBy(dto.getCreatedBy());
		entity.setEffectiveFrom(dto.getEffectiveFrom());
		entity.setEffectiveTo(dto.getEffectiveTo());
		entity.setModificationTime(dto.getModificationTime());
		entity.setReplacementTime(dto.getReplacementTime());
		entity.setVersion(dto.getVersion());
	}
	
	/**
	 * Updates the authorise, decline, raise and view flags without touching request kind, dates or
	 * version.
	 */
	public void mergeValuesToEntity(AllowableRequestActionDTO dto, AbstractRequestActionsEntity entity)	
	{
		 entity.setAllowAuthorise(dto.isAllowAuthorise());
		 entity.setAllowDecline(dto.isAllowDecline());
		 entity.setAllowRaise(dto.isAllowRaise());
		 entity.setAllowView(dto.isAllowView());
	}
	
	
	
	public List<AllowableRequestActionDTO> convertRequestActionListToDTO(List<? extends AbstractRequestActionsEntity> entityList)
	{
		// A null list gives null and an empty list an empty result; each element goes through
		// toDTO and input order is kept.
		if(entityList==null) return null;			
		List<AllowableRequestActionDTO> list = new ArrayList<AllowableRequestActionDTO>(); 
		for(AbstractRequestActionsEntity e:entityList)
		{
			list.add(toDTO(e));
		}
		return list;
	}

}
