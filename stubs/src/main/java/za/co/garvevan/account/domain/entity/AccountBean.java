// Stand-in for the core system (outside this program): the account entity, which the business tier only holds.
package za.co.garvevan.account.domain.entity;

import javax.ejb.LocalHome;
import javax.ejb.Stateless;

/**
 * The bean behind AccountLocalHome; no method of it is called, so it has none.
 */
@Stateless
@LocalHome(AccountLocalHome.class)
public class AccountBean {
}
