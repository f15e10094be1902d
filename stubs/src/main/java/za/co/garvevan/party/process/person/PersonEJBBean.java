// Stand-in for the core system (outside this program): its stored persons, a bean-managed entity bean declared in META-INF/ejb-jar.xml.
package za.co.garvevan.party.process.person;

import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

import za.co.garvevan.party.process.roleplayer.RolePlayerEJBBean;

/**
 * One stored version of a party with its person part (PARTY.PARTY and PARTY.PERSON).
 */
public class PersonEJBBean extends RolePlayerEJBBean {

	private static final long serialVersionUID = 1L;

	public PersonEJBKey ejbFindByPrimaryKey(PersonEJBKey key) throws ObjectNotFoundException {
		return existing("PERSON", key);
	}

	public Collection<PersonEJBKey> ejbFindByOId(long oid) {
		return keys("PERSON", oid, PersonEJBKey::new);
	}
}
