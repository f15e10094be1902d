/*
 * Stateless bean that maps teams between persistence entities and DTOs. Reads go through the team
 * entity manager, with a TeamConverter created for each call. A single-team lookup also fills in
 * the default request category and each member's party through other injected beans. Add and
 * update build an entity from the DTO, stamp the given user name on the team and its members,
 * write it, and then re-read it by oid so the caller gets the stored state.
 */
package za.co.garvevan.business.userprofiles;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.converter.party.profile.RequestEnumConverter;
import za.co.garvevan.business.converter.party.profile.TeamConverter;
import za.co.garvevan.business.guicontrollers.userprofiles.IRequestCategoryManagement;
import za.co.garvevan.business.guicontrollers.userprofiles.IUserAdminManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.dto.userprofiles.TeamDTO;
import za.co.garvevan.dto.userprofiles.TeamPartiesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.persistence.agreement.IRequestEnumEntityManager;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryEntity;
import za.co.garvevan.persistence.party.IPartyProfileEntityManager;
import za.co.garvevan.persistence.party.ITeamEntityManager;
import za.co.garvevan.persistence.party.entity.TeamEntity;

/**
 * Team Management
 * 
 */

@Stateless
public class TeamManagement implements ITeamManagement {

    /**
     * Container-injected team store; every team read and write in this bean goes through it.
     */
    @EJB
    protected ITeamEntityManager teamEntityManager;
    /**
     * Source of the entities that findAllRequestCategories converts.
     */
    @EJB
    protected IRequestEnumEntityManager requestEntityManager;
    @EJB
    protected IPartyProfileEntityManager partyProfEntityManager;
    @EJB
    protected IUserAdminManagement userAdminManager;
    /**
     * Used by convertTeam to resolve each team member's party from its oid.
     */
    @EJB
    protected IPartyManagement partyManager;
    /**
     * Used by convertTeam to load the full default request category record.
     */
    @EJB
	protected IRequestCategoryManagement requestCategoryManagement;

    private static final Logger logger = Logger.getLogger(TeamManagement.class);




    public TeamManagement() {
    }

    @Override
    // Find all teams
    public List<TeamDTO> findAllTeams() {
        TeamConverter teamConverter = new TeamConverter();
        List<TeamDTO> teamDTOList = new ArrayList<TeamDTO>();
        // Unlike findTeam, this returns only the converter's mapping, so members' parties and the
        // request category are not looked up.
        List<TeamEntity> dataList = teamEntityManager.findAllTeams();
        teamDTOList = teamConverter.convertTeamEntityListtoDTO(dataList);
        return teamDTOList;
    }

    // Find the team by oid
    @Override
    public TeamDTO findTeam(Long teamOid) throws DataNotFoundException {
    	// Passing the entity through convertTeam rather than a plain toDTO gives a result that
    	// also carries the looked-up request category and member parties.
    	TeamEntity entity = teamEntityManager.findTeam(teamOid);
        return convertTeam(entity);
    }

    /**
     * Find all teams for the user's party
     * @param partyOid the party to search by
     * @return list teams teams for user's party
     */
    @Override
    public List<TeamDTO> findTeamsForUserPartyOid(long partyOid) {
        TeamConverter teamConverter = new TeamConverter();
        List<TeamDTO> teamDTOList = new ArrayList<TeamDTO>();
        List<TeamEntity> dataList = teamEntityManager.findTeamForUserPartyOid(partyOid);
        teamDTOList = teamConverter.convertTeamEntityListtoDTO(dataList);
        return teamDTOList;
    }
    /**
    * Get all request categories stored on the Request Enum
    */
    public List<RequestCategoryDTO> findAllRequestCategories(){

        RequestEnumConverter requestConverter = new RequestEnumConverter();
        List<RequestCategoryDTO> requestCategoryList = new ArrayList<RequestCategoryDTO>();
        List<RequestCategoryEntity> dataList =requestEntityManager.findAllRequestCategories();

        // Converts one entity at a time in the order the store returns them; an empty store gives
        // an empty list.
        for (RequestCategoryEntity requestEntity : dataList) {
            requestCategoryList.add(requestConverter.toDTO(requestEntity));
        }
        return  requestCategoryList;
    }

    @Override
    public TeamDTO addTeam(TeamDTO teamDto, String createdBy) throws DataNotFoundException {
    	TeamConverter teamConv = new TeamConverter();
    	TeamEntity teamEntity  = teamConv.toEntity(teamDto);
    	teamEntity.setCreatedBy(createdBy);
    	// Members are converted separately from the team, and each one gets the same createdBy as
    	// the team itself.
    	teamEntity.setTeamMembersList(teamConv.convertTeamPartyDTOtoEntity(teamDto.getSelectedTeamPartiesList(), createdBy));
    	teamEntityManager.addTeam(teamEntity);
    	TeamDTO newTeamDto = null;
    	// Re-reads using the oid held on the entity after addTeam returns, so the DTO reflects
    	// what was stored; plain toDTO means member parties are not filled in.
    	newTeamDto = teamConv.toDTO(teamEntityManager.findTeam(teamEntity.getOid())) ;
        return newTeamDto;
    }

    @Override
    public TeamDTO updateTeam(TeamDTO teamDto, String createdBy) throws DataNotFoundException {
    	TeamConverter  teamConvert= new TeamConverter();
    	TeamEntity teamEntity  = teamConvert.toEntity(teamDto);
    	teamEntity.setCreatedBy(createdBy);
    	teamEntity.setTeamMembersList(teamConvert.convertTeamPartyDTOtoEntity(teamDto.getSelectedTeamPartiesList(), createdBy));
    	// The same user name is stamped on the team and its members and is passed to the entity
    	// manager as the updating user.
    	teamEntityManager.updateTeam(teamEntity, createdBy);
    	TeamDTO newTeamDto =null;
    	// Re-reads the stored team by oid so the returned DTO shows the state after the update.
    	newTeamDto = teamConvert.toDTO(teamEntityManager.findTeam(teamEntity.getOid()));
        return newTeamDto;
    }

    /**
     * Declared to throw CommunicationException and DataNotFoundException, which findTeam passes on
     * to its caller.
     */
    private TeamDTO convertTeam(TeamEntity entity) throws CommunicationException, DataNotFoundException {
    	TeamConverter convertTeam = new TeamConverter();
		TeamDTO teamDto = convertTeam.toDTO(entity);
		//RequestCategoryOid
		RequestCategoryDTO requestCategoryDTO = new RequestCategoryDTO();
		// Only a DTO that already has a default request category gets it replaced by the full
		// record, fetched by the entity's oid; for example, oid 7 becomes findRequestCategory(7L).
		if(teamDto.getDefaultRequestCategoryDTO()!=null){
		requestCategoryDTO = requestCategoryManagement.findRequestCategory((long) entity.getRequestCategoryOid().intValue());
		teamDto.setDefaultRequestCategoryDTO(requestCategoryDTO);
	}
		List<TeamPartiesDTO> teamMemberList = convertTeam.mergeTeamPartyListEntitytoDTO(entity.getTeamMembersList());
		for (TeamPartiesDTO e : teamMemberList) {
			TeamPartiesDTO teamPartiesDTO = new TeamPartiesDTO();
			ResultPartyDTO resultPartyDTO = new ResultPartyDTO();
			// The element from the list itself is updated, so setting the party below changes
			// teamMemberList in place.
			teamPartiesDTO = e;
			try{
			resultPartyDTO = partyManager.findPartyWithObjectOid(e.getPartyOID().longValue());
			}catch (DataNotFoundException e2){
			logger.error("Unable to find party object with "+ e.getPartyOID(),e2);
			
			}
			teamPartiesDTO.setParty(resultPartyDTO);
		}
		teamDto.setSelectedTeamPartiesList(teamMemberList);
		return teamDto;
	}

}
