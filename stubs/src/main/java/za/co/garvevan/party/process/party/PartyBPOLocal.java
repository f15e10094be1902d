// Stand-in for the core system (outside this program): local view of its party process object.
package za.co.garvevan.party.process.party;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the party process object; the business tier holds its home but calls nothing on it.
 */
public interface PartyBPOLocal extends EJBLocalObject {
}
