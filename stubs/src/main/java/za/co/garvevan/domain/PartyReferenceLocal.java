// Stand-in for the core system (outside this program): local view of its party reference sequences.
package za.co.garvevan.domain;

import javax.ejb.EJBLocalObject;

/**
 * Hands out the next number of a named reference sequence (for example "EXPLICITAGREEMENT_REF").
 */
public interface PartyReferenceLocal extends EJBLocalObject {

	long getOid(String referenceName);
}
