// Stand-in for the core system (outside this program): local view of one stored version of a party.
package za.co.garvevan.party.process.party;

import za.co.garvevan.party.process.roleplayer.RolePlayerEJBLocal;

/**
 * One stored version of a party.
 */
public interface PartyEJBLocal extends RolePlayerEJBLocal {
}
