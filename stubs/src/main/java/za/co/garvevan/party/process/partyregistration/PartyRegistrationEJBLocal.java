// Stand-in for the core system (outside this program): local view of one of its stored party registrations.
package za.co.garvevan.party.process.partyregistration;

import javax.ejb.EJBLocalObject;

/**
 * A stored party registration: its type and the registration number it holds.
 */
public interface PartyRegistrationEJBLocal extends EJBLocalObject {

	long getTypeOid();

	String getExternalReference();
}
