// Stand-in for the core system (outside this program): the financial transaction BPO, which the business tier only holds.
package za.co.garvevan.ftx.domain.bpo;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

/**
 * The bean behind FtxBPOHome; no method of it is called, so it has none.
 */
@Stateless
@RemoteHome(FtxBPOHome.class)
public class FtxBPOBean {
}
