package za.co.garvevan.business.guicontrollers.taxgui;

import java.text.ParseException;

import javax.ejb.Local;
import javax.naming.NamingException;

import za.co.garvevan.dto.scheduling.SchedulingResponseDTO;
import za.co.garvevan.helpers.exceptions.HelperException;

/**
 * Local view for starting a schedule job by id. The XML message carries the job's parameters, and
 * each listed checked failure reaches the caller.
 */
@Local
public interface IScheduleManagerProxy {

	/**
	 * Executes the required schedule Job
	 * 
	 * @param jobId
	 *            The schedule job that needs to be executed
	 * @param xmlMessage
	 *            The xml parmeters
	 * 
	 * @throws NamingException
	 * @throws IllegalArgumentException
	 * @throws ParseException
	 */
	SchedulingResponseDTO executeScheduleJob(int jobId, String xmlMessage) throws NamingException, IllegalArgumentException,
			ParseException, HelperException;
}
