// Stand-in for the SRS scheduling manager (outside this program): remote home of the manager that runs schedule jobs.
package za.co.garvevan.srs.domain.scheduling;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the scheduling manager, bound as "ejb/za/co/garvevan/srs/domain/scheduling/SchedulingManagerHome".
 */
public interface SchedulingManagerHome extends EJBHome {

	SchedulingManager create() throws CreateException, RemoteException;
}
