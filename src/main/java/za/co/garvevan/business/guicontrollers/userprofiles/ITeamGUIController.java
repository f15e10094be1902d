/*
 * Declares the local EJB contract for team administration. It covers listing and fetching teams
 * and request categories, and adding or updating a team on behalf of a named user. It also covers
 * looking up users to add to a team, with helpers that compare search results and selections
 * against the team's current party grid.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.context.ResultContextItemDTO;
import za.co.garvevan.dto.userprofiles.PartyProfileDTO;
import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.dto.userprofiles.TeamDTO;
import za.co.garvevan.dto.userprofiles.TeamPartiesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Team management.. update,find,addteam, 
 */
@Local
public interface ITeamGUIController {
	public List<TeamDTO> findAllTeams();
	/**
	 * Single-record lookups by id declare DataNotFoundException, so callers must handle a missing
	 * team or category.
	 */
	public TeamDTO findTeam(Long teamId) throws DataNotFoundException;
	public List<RequestCategoryDTO> findAllRequestCategories();
	public RequestCategoryDTO findRequestCategory(Long requestCategoryId) throws DataNotFoundException;
	/**
	 * Both write methods take the acting user name alongside the DTO and hand back a TeamDTO.
	 */
	public TeamDTO addTeam(TeamDTO dto, String createdBy) throws DataNotFoundException;
	public TeamDTO updateTeam(TeamDTO dto, String createdBy) throws DataNotFoundException;
	
	/**
	 * Prepares the party details of the given username so the user can be added to a team.
	 * @param username
	 * @return
	 * @throws DataNotFoundException
	 */
	public ResultPartyDTO prepareSelectedUserToAdd(String username) throws DataNotFoundException;
	
	public List<PartyProfileDTO> findUserStartingWithFastLane(String filter);
		
	public List<PartyProfileDTO> subtractTeamPartiesFromAutoBox(List<PartyProfileDTO> autoBoxList, List<TeamPartiesDTO> teamPartiesDTOList);
	/**
	 * The selected party details must be passed as a concrete ArrayList of context items, not just
	 * any List.
	 */
	public boolean isPartyDetailsInGrid(List<TeamPartiesDTO> grid, ArrayList<ResultContextItemDTO> selectedpartyDetails);
	
}
