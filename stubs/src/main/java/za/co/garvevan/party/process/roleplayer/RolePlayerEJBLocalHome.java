// Stand-in for the core system (outside this program): local home of its stored role players.
package za.co.garvevan.party.process.roleplayer;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the stored role players; tells which kind of role player an oid is: "PARTY_T",
 * "PERSON_T" or "ORGANISATION_T".
 */
public interface RolePlayerEJBLocalHome extends EJBLocalHome {

	String getRolePlayerType(long oid) throws FinderException;
}
