// Stand-in for the core system (outside this program): local home of its party reference sequences.
package za.co.garvevan.domain;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the party reference sequences.
 */
public interface PartyReferenceLocalHome extends EJBLocalHome {

	PartyReferenceLocal create() throws CreateException;
}
