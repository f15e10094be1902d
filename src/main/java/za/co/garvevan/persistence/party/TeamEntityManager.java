package za.co.garvevan.persistence.party;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.party.entity.TeamEntity;
import za.co.garvevan.persistence.party.entity.TeamPartiesEntity;

/**
 * Store of the teams (PARTY.TEAM) and their members (PARTY.TEAM_PARTIES).
 */
@Stateless
public class TeamEntityManager implements ITeamEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<TeamEntity> findAllTeams() {
		return entityManager.createQuery("select t from TeamEntity t order by t.name, t.oid", TeamEntity.class).getResultList();
	}

	/**
	 * The team with its members loaded.
	 */
	@Override
	public TeamEntity findTeam(long teamOid) throws DataNotFoundException {
		TeamEntity team = entityManager.find(TeamEntity.class, teamOid);
		if (team == null) {
			throw new DataNotFoundException("No team with oid " + teamOid);
		}
		team.getTeamMembersList().size();
		return team;
	}

	/**
	 * The teams the party is a member of.
	 */
	@Override
	public List<TeamEntity> findTeamForUserPartyOid(long partyOid) {
		return entityManager.createQuery("select distinct t from TeamEntity t join t.teamMembersList m where m.partyOid = :partyOid order by t.name",
				TeamEntity.class).setParameter("partyOid", partyOid).getResultList();
	}

	/**
	 * Adds the team with its members; the team gets its oid at once.
	 */
	@Override
	public void addTeam(TeamEntity team) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		team.setCreationTime(now);
		team.setModificationTime(now);
		stamp(team.getTeamMembersList(), team.getCreatedBy(), now);
		entityManager.persist(team);
		entityManager.flush();
	}

	/**
	 * Stores the team with the members it holds: members it no longer holds are removed, those
	 * without an oid added; its creation stays.
	 */
	@Override
	public void updateTeam(TeamEntity team, String updatedBy) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		TeamEntity stored = entityManager.find(TeamEntity.class, team.getOid());
		if (stored != null) {
			Set<Long> kept = new HashSet<Long>();
			for (TeamPartiesEntity member : team.getTeamMembersList()) {
				kept.add(member.getOid());
			}
			for (TeamPartiesEntity member : stored.getTeamMembersList()) {
				if (!kept.contains(member.getOid())) {
					entityManager.remove(member);
				}
			}
			team.setCreationTime(stored.getCreationTime());
		}
		team.setModificationTime(now);
		stamp(team.getTeamMembersList(), updatedBy, now);
		entityManager.merge(team);
	}

	/**
	 * Stamps the new members (those without an oid) as created now.
	 */
	private static void stamp(List<TeamPartiesEntity> members, String createdBy, Timestamp now) {
		for (TeamPartiesEntity member : members) {
			if (member.getOid() == null) {
				member.setCreatedBy(member.getCreatedBy() == null ? createdBy : member.getCreatedBy());
				member.setCreationTime(now);
				member.setModificationTime(now);
			}
		}
	}
}
