// Stand-in for the SRS scheduling manager (outside this program): remote view of the manager that runs schedule jobs.
package za.co.garvevan.srs.domain.scheduling;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

import za.co.garvevan.dto.scheduling.SchedulingResponseDTO;

/**
 * Runs a schedule job by id with its parameters and answers how the run went.
 */
public interface SchedulingManager extends EJBObject {

	SchedulingResponseDTO executeJob(int jobId, HashMap<String, Object> parameters) throws RemoteException;
}
