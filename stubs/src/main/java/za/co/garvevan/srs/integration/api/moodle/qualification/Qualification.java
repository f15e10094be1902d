// Stand-in for the client classes of the outside Moodle qualifications API: one qualification of an adviser.
package za.co.garvevan.srs.integration.api.moodle.qualification;

/**
 * A qualification that an adviser holds: its code and its NQF level.
 */
public class Qualification {

	private String qualificationCode;
	private int nqfLevel;

	public String getQualificationCode() {
		return qualificationCode;
	}

	public void setQualificationCode(String qualificationCode) {
		this.qualificationCode = qualificationCode;
	}

	public int getNqfLevel() {
		return nqfLevel;
	}

	public void setNqfLevel(int nqfLevel) {
		this.nqfLevel = nqfLevel;
	}
}
