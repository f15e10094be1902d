package za.co.garvevan.business.broadcast.aqc;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;

/**
 * Local view for broadcasting a segment change to the agreements selected in the given SegmentDTO.
 */
@Local
public interface ISegmentChangeBroadcastHelper {

	/**
	 * Broadcast the segments change for the selected agreements
	 * 
	 * @param newSegmentDetails
	 * @throws DataNotFoundException
	 * @throws InconsistentDataException
	 * @throws za.co.garvevan.security.exceptions.SecurityException 
	 */
	public void broadcastForAgreements(SegmentDTO newSegmentDetails) throws DataNotFoundException, InconsistentDataException, za.co.garvevan.security.exceptions.SecurityException;
}
