// Stand-in for the core system (outside this program): the local home of the specification manager.
package za.co.garvevan.agreement.domain.spec.helper;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the specification manager (also bound at ejblocal:ejb/za/co/garvevan/agreement/domain/spec/helper/SpecManager).
 */
public interface SpecManagerLocalHome extends EJBLocalHome {

	SpecManager create() throws CreateException;
}
