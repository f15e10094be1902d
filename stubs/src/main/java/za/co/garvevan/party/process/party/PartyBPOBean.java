// Stand-in for the core system (outside this program): its party process object, behind PartyBPOLocalHome.
package za.co.garvevan.party.process.party;

import javax.ejb.LocalHome;
import javax.ejb.Stateless;

/**
 * The party process object: the business tier creates it through its home and calls nothing on
 * it, so it has no methods.
 */
@Stateless
@LocalHome(PartyBPOLocalHome.class)
public class PartyBPOBean {
}
