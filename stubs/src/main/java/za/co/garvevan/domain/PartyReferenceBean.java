// Stand-in for the core system (outside this program): its party reference sequences, behind PartyReferenceLocalHome.
package za.co.garvevan.domain;

import javax.ejb.LocalHome;
import javax.ejb.Stateless;

import za.co.garvevan.party.util.PartyStore;

/**
 * Hands out the numbers of the named reference sequences kept in PARTY.PARTY_REFERENCE.
 */
@Stateless
@LocalHome(PartyReferenceLocalHome.class)
public class PartyReferenceBean {

	/**
	 * @return the next number of the sequence
	 */
	public long getOid(String referenceName) {
		return PartyStore.nextReference(referenceName);
	}
}
