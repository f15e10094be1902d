/*
 * Converts a party profile between its entity and DTO, with toEntity and toDTO creating the target
 * and delegating to the merge methods; the profile oid is copied into a new entity in toEntity and
 * is never touched by mergeToEntity.
 */
package za.co.garvevan.business.converter.party.profile;

import java.sql.Timestamp;

import za.co.garvevan.dto.userprofiles.PartyProfileDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;

/**
 * The Class <code>UserProfileConverter</code> converter for a party profile.
 * 
 *
 */
public class UserProfileConverter implements IConverter<PartyProfileEntity, PartyProfileDTO> 
{
	@Override
	public PartyProfileEntity toEntity(PartyProfileDTO dto) 
	{
	    	final PartyProfileEntity entity = new PartyProfileEntity();
		entity.setOid(dto.getProfileOID());
		mergeToEntity(dto, entity);
		return (entity);
	}

	@Override
	public PartyProfileDTO toDTO(PartyProfileEntity entity) 
	{
		final PartyProfileDTO dto = new PartyProfileDTO();
		mergeToDTO(entity, dto);
		return (dto);
	}

	@Override
	public void mergeToDTO(PartyProfileEntity entity, PartyProfileDTO dto) 
	{
		dto.setProfileOID(entity.getOid());
		dto.setPartyOID(entity.getPartyOid());
		dto.setTimeCreated(entity.getCreationTime());
		dto.setTimeModified(entity.getModificationTime());
		dto.setCreatedBy(entity.getCreatedBy());
	}

	@Override
	public void mergeToEntity(PartyProfileDTO dto, PartyProfileEntity entity) 
	{
		
		entity.setPartyOid(dto.getPartyOID());
		entity.setCreatedBy(dto.getCreatedBy());
		
		// Times must be Timestamp instances at runtime, or the cast throws ClassCastException. A
		// null time leaves the entity's existing value in place.
		if(dto.getTimeCreated() != null) {
		    entity.setCreationTime((Timestamp) dto.getTimeCreated());
		}
		if(dto.getTimeModified() != null) {
		    entity.setModificationTime((Timestamp) dto.getTimeModified());
		}
		
	}

}
