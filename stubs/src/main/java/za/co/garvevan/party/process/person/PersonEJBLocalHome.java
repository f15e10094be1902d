// Stand-in for the core system (outside this program): local home of its stored persons.
package za.co.garvevan.party.process.person;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the stored persons: one version by key, or all versions of a person.
 */
public interface PersonEJBLocalHome extends EJBLocalHome {

	PersonEJBLocal findByPrimaryKey(PersonEJBKey key) throws FinderException;

	@SuppressWarnings("rawtypes")
	Collection findByOId(long oid) throws FinderException;
}
