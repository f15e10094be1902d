// Stand-in for the core system (outside this program): local view of one stored version of a organisation.
package za.co.garvevan.party.process.organisation;

import za.co.garvevan.party.process.party.PartyEJBLocal;

/**
 * One stored version of a organisation; its value object is a OrganisationVO.
 */
public interface OrganisationEJBLocal extends PartyEJBLocal {
}
