// Stand-in for the core system (outside this program): the local view of the request domain object.
package za.co.garvevan.agreement.domain.actual;

import javax.ejb.EJBLocalObject;

/**
 * The local view of a request domain object; the business tier calls none of its methods.
 */
public interface RequestDOLocal extends EJBLocalObject {
}
