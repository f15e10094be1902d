// Stand-in for the core system (outside this program): its lookup of the party entity homes.
package za.co.garvevan.party.util;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.party.process.organisation.OrganisationEJBLocalHome;
import za.co.garvevan.party.process.party.PartyEJBLocalHome;
import za.co.garvevan.party.process.person.PersonEJBLocalHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerEJBLocalHome;

/**
 * Finds the local homes of the stored role players, parties, persons and organisations under
 * their ejblocal: names (ejblocal: and the home interface) and keeps each once found. A home that is not bound fails with an
 * EJBException.
 */
public final class PartyEJBLookupUtils {

	private static final Logger logger = Logger.getLogger(PartyEJBLookupUtils.class);

	private static final PartyEJBLookupUtils INSTANCE = new PartyEJBLookupUtils();

	private volatile RolePlayerEJBLocalHome rolePlayerEJBHome;
	private volatile PartyEJBLocalHome partyEJBHome;
	private volatile PersonEJBLocalHome personEJBHome;
	private volatile OrganisationEJBLocalHome organisationEJBHome;

	private PartyEJBLookupUtils() {
	}

	public static PartyEJBLookupUtils getInstance() {
		return INSTANCE;
	}

	public RolePlayerEJBLocalHome getRolePlayerEJBHome() {
		if (rolePlayerEJBHome == null) {
			rolePlayerEJBHome = lookup(RolePlayerEJBLocalHome.class);
		}
		return rolePlayerEJBHome;
	}

	public PartyEJBLocalHome getPartyEJBHome() {
		if (partyEJBHome == null) {
			partyEJBHome = lookup(PartyEJBLocalHome.class);
		}
		return partyEJBHome;
	}

	public PersonEJBLocalHome getPersonEJBHome() {
		if (personEJBHome == null) {
			personEJBHome = lookup(PersonEJBLocalHome.class);
		}
		return personEJBHome;
	}

	public OrganisationEJBLocalHome getOrganisationEJBHome() {
		if (organisationEJBHome == null) {
			organisationEJBHome = lookup(OrganisationEJBLocalHome.class);
		}
		return organisationEJBHome;
	}

	private static <T> T lookup(Class<T> homeClass) {
		String name = "ejblocal:" + homeClass.getName();
		try {
			return homeClass.cast(new InitialContext().lookup(name));
		} catch (NamingException e) {
			logger.error("Could not look up " + name, e);
			throw new EJBException("Could not look up " + name, e);
		}
	}
}
