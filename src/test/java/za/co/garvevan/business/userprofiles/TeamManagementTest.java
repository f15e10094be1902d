/*
 * Adds a team through the team bean with a default request category and one member. It reads the
 * team back with the category name and member name filled in, then renames it and adds a second
 * member. The update is checked three ways: the returned name, the member count on a fresh read,
 * and the lookup of the new member's teams.
 */
package za.co.garvevan.business.userprofiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.dto.userprofiles.TeamDTO;
import za.co.garvevan.dto.userprofiles.TeamPartiesDTO;

public class TeamManagementTest {

	@Test
	public void addsATeamWithItsCategoryAndMembersAndUpdatesIt() throws Exception {
		ITeamManagement teams = SRSTestContainer.bean("TeamManagement", ITeamManagement.class);
		TeamDTO team = new TeamDTO();
		team.setTeamName("Pretoria East Team");
		RequestCategoryDTO category = new RequestCategoryDTO();
		category.setId(REQUEST_CATEGORY_OID);
		team.setDefaultRequestCategoryDTO(category);
		// A changeable copy, since List.of gives a list that cannot be changed.
		team.setSelectedTeamPartiesList(new ArrayList<TeamPartiesDTO>(List.of(member(CONSULTANT_OID))));

		TeamDTO added = teams.addTeam(team, USER_UACF_ID);
		TeamDTO found = teams.findTeam(added.getOid());
		assertEquals("Pretoria East Team", found.getTeamName());
		assertEquals(REQUEST_CATEGORY_NAME, found.getDefaultRequestCategoryDTO().getName());
		// Only the party oid was given; the name is filled in from the stored party.
		assertEquals("Thabo Mokoena", found.getSelectedTeamPartiesList().get(0).getParty().getName());

		found.setTeamName("Pretoria East Contracting");
		// Adds the WC user to the list read back, making two members for updateTeam to store.
		found.getSelectedTeamPartiesList().add(member(WC_USER_OID));
		assertEquals("Pretoria East Contracting", teams.updateTeam(found, USER_UACF_ID).getTeamName());
		assertEquals(2, teams.findTeam(added.getOid()).getSelectedTeamPartiesList().size());
		List<String> teamsOfUser = new ArrayList<String>();
		for (TeamDTO teamOfUser : teams.findTeamsForUserPartyOid(WC_USER_OID)) {
			teamsOfUser.add(teamOfUser.getTeamName());
		}
		// The WC user belongs to just this team, found under its new name.
		assertEquals(List.of("Pretoria East Contracting"), teamsOfUser);
		// At least, not exactly, two teams, so teams held elsewhere in the data do not break the
		// check.
		assertTrue(teams.findAllTeams().size() >= 2);
	}

	private static TeamPartiesDTO member(long partyOid) {
		TeamPartiesDTO member = new TeamPartiesDTO();
		member.setPartyOID(partyOid);
		return member;
	}
}
