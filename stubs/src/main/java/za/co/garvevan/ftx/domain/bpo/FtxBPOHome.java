// Stand-in for the core system (outside this program): the remote home of the financial transaction BPO.
package za.co.garvevan.ftx.domain.bpo;

import javax.ejb.EJBHome;

/**
 * Remote home of the core's financial transaction BPO; the business tier holds it but calls nothing on it.
 */
public interface FtxBPOHome extends EJBHome {
}
