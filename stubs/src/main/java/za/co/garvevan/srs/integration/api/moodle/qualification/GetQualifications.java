// Stand-in for the client classes of the outside Moodle qualifications API: its answer for one adviser.
package za.co.garvevan.srs.integration.api.moodle.qualification;

import java.util.ArrayList;
import java.util.List;

/**
 * What the qualifications API holds on an adviser: the qualifications and the CPD points.
 */
public class GetQualifications {

	private List<Qualification> qualifications;
	private List<Cpd> cpd;

	/** The live list: callers add to it. */
	public List<Qualification> getQualifications() {
		if (qualifications == null) {
			qualifications = new ArrayList<Qualification>();
		}
		return qualifications;
	}

	/** The live list: callers add to it. */
	public List<Cpd> getCpd() {
		if (cpd == null) {
			cpd = new ArrayList<Cpd>();
		}
		return cpd;
	}
}
