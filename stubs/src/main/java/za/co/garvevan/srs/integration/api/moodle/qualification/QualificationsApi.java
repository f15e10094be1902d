// Stand-in for the outside Moodle qualifications API: answers for an adviser from the qualifications and CPD points it holds (MOODLE tables).
package za.co.garvevan.srs.integration.api.moodle.qualification;

import za.co.garvevan.stubs.core.Db;

/**
 * The qualifications API, asked by an adviser's user id (the UACF id). It keeps what it knows in
 * MOODLE.QUALIFICATION and MOODLE.CPD.
 */
public final class QualificationsApi {

	private QualificationsApi() {
	}

	/**
	 * The qualifications and CPD points (in the order earned) of the user, or null when the API
	 * knows nothing of the user.
	 */
	public static GetQualifications getQualifications(String userId) {
		GetQualifications ret = new GetQualifications();
		ret.getQualifications().addAll(Db.list("SELECT QUALIFICATIONCODE, NQFLEVEL FROM MOODLE.QUALIFICATION WHERE USERID = ? ORDER BY QUALIFICATIONCODE",
				rs -> {
					Qualification qualification = new Qualification();
					qualification.setQualificationCode(rs.getString(1));
					qualification.setNqfLevel(rs.getInt(2));
					return qualification;
				}, userId));
		ret.getCpd().addAll(Db.list("SELECT CATEGORY, DATEEARNED, POINTS FROM MOODLE.CPD WHERE USERID = ? ORDER BY DATEEARNED", rs -> {
			Cpd cpd = new Cpd();
			cpd.setCategory(rs.getString(1));
			cpd.setDateEarned(rs.getDate(2));
			cpd.setPoints(rs.getBigDecimal(3));
			return cpd;
		}, userId));
		return ret.getQualifications().isEmpty() && ret.getCpd().isEmpty() ? null : ret;
	}
}
