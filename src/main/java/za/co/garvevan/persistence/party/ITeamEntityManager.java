/*
 * Local EJB view for teams: three reads and two writes on TeamEntity rows, with only the lookup by
 * oid declaring DataNotFoundException.
 */
package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.party.entity.TeamEntity;

/**
 * Store of the teams and their members.
 */
@Local
public interface ITeamEntityManager {
	List<TeamEntity> findAllTeams();

	TeamEntity findTeam(long teamOid) throws DataNotFoundException;

	List<TeamEntity> findTeamForUserPartyOid(long partyOid);

	void addTeam(TeamEntity team);

	/**
	 * Takes the acting user's name alongside the team, which addTeam does not.
	 */
	void updateTeam(TeamEntity team, String updatedBy);
}
