// Stand-in for Tivoli Access Manager (TAM): its users by uacf id and the roles they hold, kept in the tables TAM.TAM_USER and TAM.TAM_USER_ROLE.
package za.co.garvevan.stubs.tam;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;

/**
 * The users the access manager knows and their roles.
 */
@Stateless
@LocalBean
public class AccessManager {

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	public boolean userExists(String uacfId) {
		return !FastLaneQuery.column(dataSource, String.class, "SELECT UACF_ID FROM TAM.TAM_USER WHERE UACF_ID = ?", uacfId).isEmpty();
	}

	/**
	 * @return the roles of the user, or null when the access manager does not know the user
	 */
	public List<String> getRoles(String uacfId) {
		return userExists(uacfId)
				? FastLaneQuery.column(dataSource, String.class, "SELECT ROLE_NAME FROM TAM.TAM_USER_ROLE WHERE UACF_ID = ? ORDER BY ROLE_NAME", uacfId)
				: null;
	}

	/**
	 * Gives the user exactly the given roles, adding the user when the access manager does not know
	 * it yet.
	 */
	public void replaceRoles(String uacfId, Collection<String> roles) {
		if (!userExists(uacfId)) {
			FastLaneQuery.update(dataSource, "INSERT INTO TAM.TAM_USER (UACF_ID) VALUES (?)", uacfId);
		}
		FastLaneQuery.update(dataSource, "DELETE FROM TAM.TAM_USER_ROLE WHERE UACF_ID = ?", uacfId);
		for (String role : roles) {
			FastLaneQuery.update(dataSource, "INSERT INTO TAM.TAM_USER_ROLE (UACF_ID, ROLE_NAME) VALUES (?, ?)", uacfId, role);
		}
	}
}
