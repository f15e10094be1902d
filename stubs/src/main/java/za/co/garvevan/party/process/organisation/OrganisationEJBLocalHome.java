// Stand-in for the core system (outside this program): local home of its stored organisations.
package za.co.garvevan.party.process.organisation;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the stored organisations: one version by key, or all versions of a organisation.
 */
public interface OrganisationEJBLocalHome extends EJBLocalHome {

	OrganisationEJBLocal findByPrimaryKey(OrganisationEJBKey key) throws FinderException;

	@SuppressWarnings("rawtypes")
	Collection findByOId(long oid) throws FinderException;
}
