// Stand-in for the core system (outside this program): local view of one stored version of a person.
package za.co.garvevan.party.process.person;

import za.co.garvevan.party.process.party.PartyEJBLocal;

/**
 * One stored version of a person; its value object is a PersonVO.
 */
public interface PersonEJBLocal extends PartyEJBLocal {
}
