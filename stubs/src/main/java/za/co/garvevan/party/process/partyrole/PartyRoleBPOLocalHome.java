// Stand-in for the core system (outside this program): local home of its party role process object.
package za.co.garvevan.party.process.partyrole;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the party role process object.
 */
public interface PartyRoleBPOLocalHome extends EJBLocalHome {

	PartyRoleBPOLocal create() throws CreateException;
}
