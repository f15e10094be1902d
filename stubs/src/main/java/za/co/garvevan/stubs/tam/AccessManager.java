// Stand-in for Tivoli Access Manager (TAM): its users by uacf id and the roles they hold, kept in the tables TAM.TAM_USER and TAM.TAM_USER_ROLE.
package za.co.garvevan.stubs.tam;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * The users the access manager knows and their roles.
 */
@Stateless
@LocalBean
public class AccessManager {

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	public boolean userExists(String uacfId) {
		return !query("SELECT UACF_ID FROM TAM.TAM_USER WHERE UACF_ID = ?", uacfId).isEmpty();
	}

	/**
	 * @return the roles of the user, or null when the access manager does not know the user
	 */
	public List<String> getRoles(String uacfId) {
		return userExists(uacfId) ? query("SELECT ROLE_NAME FROM TAM.TAM_USER_ROLE WHERE UACF_ID = ? ORDER BY ROLE_NAME", uacfId) : null;
	}

	/**
	 * Gives the user exactly the given roles, adding the user when the access manager does not know
	 * it yet.
	 */
	public void replaceRoles(String uacfId, Collection<String> roles) {
		try (Connection connection = dataSource.getConnection()) {
			if (!userExists(uacfId)) {
				update(connection, "INSERT INTO TAM.TAM_USER (UACF_ID) VALUES (?)", uacfId);
			}
			update(connection, "DELETE FROM TAM.TAM_USER_ROLE WHERE UACF_ID = ?", uacfId);
			for (String role : roles) {
				update(connection, "INSERT INTO TAM.TAM_USER_ROLE (UACF_ID, ROLE_NAME) VALUES (?, ?)", uacfId, role);
			}
		} catch (SQLException e) {
			throw new EJBException("Could not update the roles of " + uacfId + " on TAM", e);
		}
	}

	private List<String> query(String sql, String uacfId) {
		List<String> values = new ArrayList<String>();
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, uacfId);
			try (ResultSet resultSet = statement.executeQuery()) {
				while (resultSet.next()) {
					values.add(resultSet.getString(1));
				}
			}
		} catch (SQLException e) {
			throw new EJBException("Could not read TAM", e);
		}
		return values;
	}

	private static void update(Connection connection, String sql, String... values) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			statement.executeUpdate();
		}
	}
}
