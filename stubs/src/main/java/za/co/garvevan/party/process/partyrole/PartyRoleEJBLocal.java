// Stand-in for the core system (outside this program): local view of one stored version of a party role.
package za.co.garvevan.party.process.partyrole;

import za.co.garvevan.party.process.roleplayer.RolePlayerEJBLocal;

/**
 * One stored version of a party role; its value object is a PartyRoleVO.
 */
public interface PartyRoleEJBLocal extends RolePlayerEJBLocal {
}
