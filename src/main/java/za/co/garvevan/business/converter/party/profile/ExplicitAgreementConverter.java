/*
 * Copies explicit-agreement links between their persistence entity and the DTO in both directions.
 * toDTO and toEntity each create an empty target and hand it to the matching merge method, so the
 * field mapping sits only in the two merge methods. Reading an entity also pulls the owning party
 * profile's oid and party oid onto the DTO, while writing back never touches the profile link or
 * the oid.
 */
package za.co.garvevan.business.converter.party.profile;

import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileExplicitAgreementsEntity;

/**
 * Class used for conversion of ExplicitAgreement DTO's and entities
 * 
 */
public class ExplicitAgreementConverter implements IConverter<PartyProfileExplicitAgreementsEntity, ExplicitAgreementDTO>
{

	@Override
	public ExplicitAgreementDTO toDTO(PartyProfileExplicitAgreementsEntity entity)
	{
		ExplicitAgreementDTO dto = new ExplicitAgreementDTO();
		mergeToDTO(entity, dto);
		return dto;
	}

	@Override
	public PartyProfileExplicitAgreementsEntity toEntity(ExplicitAgreementDTO dto)
	{
		PartyProfileExplicitAgreementsEntity entity = new PartyProfileExplicitAgreementsEntity();
		mergeToEntity(dto, entity);
		// The oid is set after the merge because mergeToEntity does not write it, so the DTO's
		// ExplicitAgreementID becomes the new entity's identity only on this path.
		entity.setOid(dto.getExplicitAgreementID());
		return entity;
	}

	@Override
	public void mergeToDTO(PartyProfileExplicitAgreementsEntity entity, ExplicitAgreementDTO dto)
	{
		// A null entity leaves the DTO untouched, so toDTO(null) returns an empty DTO rather than
		// null.
		if(entity!=null)
		{
			// The same entity oid fills both the ExplicitAgreementID and the oid fields of the
			// DTO.
			dto.setExplicitAgreementID(entity.getOid());
			dto.setOid(entity.getOid());
			// The entity must have a party profile attached; both lines read through it without a
			// null check.
			dto.setPartyProfileOid(entity.getPartyProfileEntity().getOid());
			dto.setPartyOid(entity.getPartyProfileEntity().getPartyOid());
			dto.setAgreementOID(entity.getAgreementOid());			
			dto.setAddAccess(entity.isAddAccess());
			dto.setDelAccess(entity.isDelAccess());
			dto.setModifyAccess(entity.isModifyAccess());
			dto.setCreationTime(entity.getCreationTime());
			dto.setCreatedBy(entity.getCreatedBy());
			dto.setEffectiveFrom(entity.getEffectiveFrom());
			dto.setEffectiveTo(null);
			dto.setEffectiveTo(entity.getEffectiveTo());
			dto.setModificationTime(entity.getModificationTime());
			dto.setReplacementTime(entity.getReplacementTime());
			dto.setVersion(entity.getVersion());
			dto.setRelationshipId(entity.getRelationshipId());
		}
		
	}

	@Override
	public void mergeToEntity(ExplicitAgreementDTO dto, PartyProfileExplicitAgreementsEntity entity)
	{
		// Merging into an existing entity keeps its oid and party profile, since neither is
		// written here.
		entity.setAddAccess(dto.isAddAccess()); 
		entity.setDelAccess(dto.isDelAccess()); 
		entity.setModifyAccess(dto.isModifyAccess());  
		entity.setAgreementOid(dto.getAgreementOID());
		entity.setCreatedBy(dto.getCreatedBy());
		// Default the effective from date to today when none is given
		if(dto.getEffectiveFrom()==null)
		{
			entity.setEffectiveFrom(new java.sql.Date((new java.util.Date()).getTime()));
		}
		else
		{
			entity.setEffectiveFrom(new java.sql.Date(dto.getEffectiveFrom().getTime()));
		}
		// A null effective-to is written through as null, so merging clears any end date the
		// entity already had.
		if (dto.getEffectiveTo() == null)
		{
			entity.setEffectiveTo(null);
		} else
		{
			entity.setEffectiveTo(new java.sql.Date(dto.getEffectiveTo().getTime()));
		}
		
		entity.setReplacementTime(dto.getReplacementTime());
		entity.setModificationTime(dto.getModificationTime());
		entity.setVersion(dto.getVersion());
		entity.setRelationshipId(dto.getRelationshipId());
	}

}
