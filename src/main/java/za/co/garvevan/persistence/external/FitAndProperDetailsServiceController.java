package za.co.garvevan.persistence.external;

import java.util.Date;

import za.co.garvevan.dto.rating.CPDCycle;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;

/**
 * Fit and proper details service. It holds the values it derives for a party, which the
 * broadcast stores and schedules from.
 */
public class FitAndProperDetailsServiceController {

	/**
	 * The fit and proper values derived for one party: the qualification data read from Moodle,
	 * the current CPD cycle and the two regulatory exam deadlines.
	 */
	public static class FitAndProperDerivedValues {
		private GetQualifications moodleData;
		private CPDCycle currentCPDcycle;
		private Date re1DeadlineDate;
		private Date re2DeadlineDate;

		public GetQualifications getMoodleData() {
			return moodleData;
		}

		public void setMoodleData(GetQualifications moodleData) {
			this.moodleData = moodleData;
		}

		public CPDCycle getCurrentCPDcycle() {
			return currentCPDcycle;
		}

		public void setCurrentCPDcycle(CPDCycle currentCPDcycle) {
			this.currentCPDcycle = currentCPDcycle;
		}

		public Date getRe1DeadlineDate() {
			return re1DeadlineDate;
		}

		public void setRe1DeadlineDate(Date re1DeadlineDate) {
			this.re1DeadlineDate = re1DeadlineDate;
		}

		public Date getRe2DeadlineDate() {
			return re2DeadlineDate;
		}

		public void setRe2DeadlineDate(Date re2DeadlineDate) {
			this.re2DeadlineDate = re2DeadlineDate;
		}
	}
}
