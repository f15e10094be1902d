// Stand-in for the core system (outside this program): its stored organisations, a bean-managed entity bean declared in META-INF/ejb-jar.xml.
package za.co.garvevan.party.process.organisation;

import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

import za.co.garvevan.party.process.roleplayer.RolePlayerEJBBean;

/**
 * One stored version of a party with its organisation part (PARTY.PARTY and PARTY.ORGANISATION).
 */
public class OrganisationEJBBean extends RolePlayerEJBBean {

	private static final long serialVersionUID = 1L;

	public OrganisationEJBKey ejbFindByPrimaryKey(OrganisationEJBKey key) throws ObjectNotFoundException {
		return existing("ORGANISATION", key);
	}

	public Collection<OrganisationEJBKey> ejbFindByOId(long oid) {
		return keys("ORGANISATION", oid, OrganisationEJBKey::new);
	}
}
