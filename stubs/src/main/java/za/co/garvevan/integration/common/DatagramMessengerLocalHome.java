// Stand-in for the core system (outside this program): local home of its datagram messenger.
package za.co.garvevan.integration.common;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the messenger, bound as "ejblocal:ejb/za/co/garvevan/agreement/integration/common/DatagramMessenger".
 */
public interface DatagramMessengerLocalHome extends EJBLocalHome {

	DatagramMessengerLocal create() throws CreateException;
}
