// Stand-in for the core system (outside this program): local home of its party process object.
package za.co.garvevan.party.process.party;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the party process object.
 */
public interface PartyBPOLocalHome extends EJBLocalHome {

	PartyBPOLocal create() throws CreateException;
}
