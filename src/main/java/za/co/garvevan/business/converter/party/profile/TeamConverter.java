/*
 * Maps teams and their party memberships between persistence entities and DTOs. Single teams go
 * through toEntity and toDTO, which create the target object and delegate to the merge methods.
 * The list helpers handle team and team-party collections by copying fields directly instead of
 * calling the merge methods. A party membership DTO can also be filled from a party search result
 * together with the creating user.
 */
package za.co.garvevan.business.converter.party.profile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.userprofiles.TeamDTO;
import za.co.garvevan.dto.userprofiles.TeamPartiesDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.TeamEntity;
import za.co.garvevan.persistence.party.entity.TeamPartiesEntity;

/**
 * 
 * The class <code>TeamConverter</code> contains converter for TeamDTO and TeamEntity.
 * 
 *
 */

public class TeamConverter implements Serializable, IConverter<TeamEntity, TeamDTO> 
{
	private static final long serialVersionUID = -2671456527289956369L;
	
	@Override
	public TeamEntity toEntity(TeamDTO dto) 
	{
		// The oid is set here rather than in mergeToEntity, so merging into an existing entity
		// never changes its key.
		final TeamEntity entity = new TeamEntity();
		entity.setOid(dto.getOid());
	
		mergeToEntity(dto, entity);

		return (entity);
	}

	@Override
	public TeamDTO toDTO(TeamEntity entity) 
	{
		final TeamDTO dto = new TeamDTO();
		mergeToDTO(entity, dto);
		
		return (dto);
	}

	/**
	 * Only the oid, name and audit fields are copied, so the default request category that
	 * mergeToEntity reads is not filled back into the DTO.
	 */
	@Override
	public void mergeToDTO(TeamEntity entity, TeamDTO dto)
	{
		dto.setOid(entity.getOid());
		dto.setTeamName(entity.getName());
		dto.setCreatedBy(entity.getCreatedBy());
		dto.setCreationTime(entity.getCreationTime());
		dto.setModificationTime(entity.getModificationTime());
	}
	
	/**
	 * convert teamPartyEntity to teamPartyDTO
	 * @param teamPartyEntity
	 */
	public List<TeamPartiesDTO> mergeTeamPartyListEntitytoDTO(List<TeamPartiesEntity> teamPartyEntity)
	{
		List<TeamPartiesDTO> teamPartiesList=new ArrayList<TeamPartiesDTO>();
		// A null list fails at this loop, and an empty list gives an empty result.
		for(TeamPartiesEntity teamParty: teamPartyEntity)
		{
			TeamPartiesDTO teamPartyDto=new TeamPartiesDTO();
			teamPartyDto.setCreatedBy(teamParty.getCreatedBy());
			teamPartyDto.setCreatedTime(teamParty.getCreationTime());
			teamPartyDto.setId(teamParty.getOid());
			teamPartyDto.setModifiedTime(teamParty.getModificationTime());
			teamPartyDto.setPartyOID(teamParty.getPartyOid());
			teamPartiesList.add(teamPartyDto);
		}
		return teamPartiesList;
		
	}

	@Override
	public void mergeToEntity(TeamDTO dto, TeamEntity entity) 
	{
		// The DTO's createdBy is not copied here, so the entity keeps whatever creator it already
		// has.
		entity.setName(dto.getTeamName());
		
		// The category and its id must both be present, or the entity's category link is cleared
		// to null. The id is narrowed with intValue, so an id of 7 is stored as 7.
		if (dto.getDefaultRequestCategoryDTO() != null && dto.getDefaultRequestCategoryDTO().getId() != null) {
			entity.setRequestCategoryOid(dto.getDefaultRequestCategoryDTO().getId().intValue());
		} else {
			entity.setRequestCategoryOid(null);
		}
		entity.setCreationTime(dto.getCreationTime());
		entity.setModificationTime(dto.getModificationTime());
		
	}
	/**
	 * convert teamPartyDTO to teamPartyEntity
	 * @param teamPartyList
	 * @param createdBy
	 */
	public List<TeamPartiesEntity> convertTeamPartyDTOtoEntity(List<TeamPartiesDTO> teamPartyList, final String createdBy)
	{
		List<TeamPartiesEntity> teamPartiesEntityList=new ArrayList<TeamPartiesEntity>();
		for(TeamPartiesDTO teamPartyObj: teamPartyList)
		{
			TeamPartiesEntity teamPartyEntity=new TeamPartiesEntity();
			// Every created entity takes the supplied createdBy, not the value each DTO carries.
			teamPartyEntity.setCreatedBy(createdBy);
			teamPartyEntity.setCreationTime(teamPartyObj.getCreatedTime());
			teamPartyEntity.setModificationTime(teamPartyObj.getModifiedTime());
			teamPartyEntity.setOid(teamPartyObj.getId());
			teamPartyEntity.setPartyOid(teamPartyObj.getPartyOID());
			
			teamPartiesEntityList.add(teamPartyEntity);
		}
		
		return teamPartiesEntityList;
	}

	/**
	 * Convert teamEntity to teamDTO
	 * @param teamEntity
	 */
	public List<TeamDTO> convertTeamEntityListtoDTO(List<TeamEntity> teamEntity)
	{
		List<TeamDTO> listTeamDto=new ArrayList<TeamDTO>();
		// The field mapping matches mergeToDTO, so a change to one needs the same change in the
		// other to keep single and list conversions alike.
		for(TeamEntity team: teamEntity)
		{
			TeamDTO teamDto=new TeamDTO();
			teamDto.setOid(team.getOid());
			teamDto.setTeamName(team.getName());
			teamDto.setCreatedBy(team.getCreatedBy());
			teamDto.setCreationTime(team.getCreationTime());
			teamDto.setModificationTime(team.getModificationTime());
			listTeamDto.add(teamDto);
		}
		return listTeamDto;
	}

	/**
	 * convert resultPartyDTO to TeamPartyDTO
	 * @param teamDto
	 * @param resultPartyDto
	 * @param teamPartyDto
	 * @param createdBy
	 */
	public TeamPartiesDTO convertResultPartyDTOtoTeamPartyDTO(TeamDTO teamDto, ResultPartyDTO resultPartyDto,TeamPartiesDTO teamPartyDto, final String createdBy)
	{
		// The supplied DTO is changed in place and returned; only its creator, party oid and party
		// are set.
		teamPartyDto.setCreatedBy(createdBy);
		teamPartyDto.setPartyOID(resultPartyDto.getPartyOid());
		teamPartyDto.setParty(resultPartyDto);
		return teamPartyDto;
	}
}
