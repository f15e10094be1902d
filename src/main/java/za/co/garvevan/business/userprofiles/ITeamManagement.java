package za.co.garvevan.business.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.userprofiles.TeamDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Team Business Management
 *
 *
 */
@Local
public interface ITeamManagement {

    /**
     * Find all teams
     *
     * @return list all teams
     */
    List<TeamDTO> findAllTeams() ;

    /**
     * Find the team with the given oid
     *
     * @param teamOid the oid to search by
     * @return team corresponding with the id
     */
    TeamDTO findTeam(Long teamOid) throws DataNotFoundException;

    /**
     * Find all teams for the party's users partyOid
     *
     * @param userPartyOid the party oid to search by
     * @return list of teams for the user's party
     */
    List<TeamDTO> findTeamsForUserPartyOid(long userPartyOid);


    /**
     * Update the team
     */
	TeamDTO updateTeam(TeamDTO teamDto, String userName)throws DataNotFoundException;


	/**
     * Add a new team
     */
	TeamDTO addTeam(TeamDTO teamDto, String userName)throws DataNotFoundException;


}
