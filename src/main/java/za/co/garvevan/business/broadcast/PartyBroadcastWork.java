/*
 * Wraps one party broadcast as a WebSphere asynchronous-beans work item: the submitter builds it
 * around a DTO, the work manager calls run, and the outcome is read back from that same DTO, which
 * carries the party OID in and any failure out.
 */
package za.co.garvevan.business.broadcast;

import com.ibm.websphere.asynchbeans.Work;

import org.apache.log4j.Logger;

import za.co.garvevan.business.broadcast.data.PartyBroadcastWorkDTO;
import za.co.garvevan.helpers.lookup.ServiceLocator;

/**
 * Party Broadcast Work Instance
 */
public class PartyBroadcastWork implements Work {

	private static final Logger logger = Logger.getLogger(PartyBroadcastWork.class);

	private PartyBroadcastWorkDTO workDTO;

	public PartyBroadcastWork(PartyBroadcastWorkDTO workDTO) {
		this.workDTO = workDTO;
	}

	/**
	 * Empty because run holds no resources and has no loop that a stop request could interrupt.
	 */
	public void release() {
	}

	/**
	 * Broadcasts the party synchronously, storing any error on the work DTO
	 */
	public void run() {
		try {
			IPartyIntegrationController controller = (IPartyIntegrationController) ServiceLocator
					.lookupService(IPartyIntegrationController.class);
			// A null party OID throws here and, like any lookup or broadcast failure, ends up in
			// the catch below instead of escaping the work thread.
			controller.broadcastPartySynchronous(workDTO.getPartyOID().longValue(), 0);
		} catch (Exception e) {
			logger.error("Error occured while broadcasting party with oid " + workDTO.getPartyOID(), e);
			// Failures are kept on the DTO rather than rethrown, so whoever submitted the work can
			// find them after it completes.
			workDTO.setException(e);
		}
	}

}
