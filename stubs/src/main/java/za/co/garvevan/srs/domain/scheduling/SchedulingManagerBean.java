// Stand-in for the SRS scheduling manager (outside this program): runs a schedule job by recording the run with its parameters.
package za.co.garvevan.srs.domain.scheduling;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.dto.scheduling.SchedulingResponseDTO;
import za.co.garvevan.stubs.outbox.Outbox;

/**
 * Each run is kept as the next file job&lt;id&gt;-&lt;n&gt;.xml of the outbox "scheduling", holding the
 * parameters of the run. Response code 0 is a run done; 99 a run that failed, with its stack trace.
 */
@Stateless
@RemoteHome(SchedulingManagerHome.class)
public class SchedulingManagerBean {

	public static final int DONE = 0;

	public static final int FAILED = 99;

	public SchedulingResponseDTO executeJob(int jobId, HashMap<String, Object> parameters) {
		SchedulingResponseDTO response = new SchedulingResponseDTO();
		try {
			Outbox.writeNext("scheduling", "job" + jobId, parameters);
			response.setResponseCode(DONE);
		} catch (IOException e) {
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			response.setResponseCode(FAILED);
			response.setStackTrace(trace.toString());
		}
		return response;
	}
}
