// Stand-in for the core system (outside this program): the request domain object, which the business tier only holds.
package za.co.garvevan.agreement.domain.actual;

import javax.ejb.LocalHome;
import javax.ejb.Stateless;

/**
 * The bean behind RequestDOLocalHome; no method of it is called, so it has none.
 */
@Stateless
@LocalHome(RequestDOLocalHome.class)
public class RequestDOBean {
}
