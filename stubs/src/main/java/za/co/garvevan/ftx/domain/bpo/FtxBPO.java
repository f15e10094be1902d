// Stand-in for the core system (outside this program): the remote financial transaction BPO.
package za.co.garvevan.ftx.domain.bpo;

import javax.ejb.EJBObject;

/**
 * The financial transaction BPO; the business tier calls none of its methods.
 */
public interface FtxBPO extends EJBObject {
}
