// Stand-in for the core system (outside this program): the local view of the account entity.
package za.co.garvevan.account.domain.entity;

import javax.ejb.EJBLocalObject;

/**
 * The local view of an account; the business tier calls none of its methods.
 */
public interface AccountLocal extends EJBLocalObject {
}
