// Stand-in for the core system (outside this program): local home of its party registration process object.
package za.co.garvevan.party.process.partyregistration;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the party registration process object, also bound as
 * "ejblocal:ejb/za/co/garvevan/party/process/partyregistration/PartyRegistrationBPOHome".
 */
public interface PartyRegistrationBPOLocalHome extends EJBLocalHome {

	PartyRegistrationBPOLocal create() throws CreateException;
}
