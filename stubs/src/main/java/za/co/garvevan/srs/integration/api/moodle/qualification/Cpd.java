// Stand-in for the client classes of the outside Moodle qualifications API: CPD points earned by an adviser.
package za.co.garvevan.srs.integration.api.moodle.qualification;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Continuous professional development points of one activity: its category, when they were
 * earned and how many, which the CPD totals per category of a cycle add up.
 */
public class Cpd {

	private String category;
	private Date dateEarned;
	private BigDecimal points;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Date getDateEarned() {
		return dateEarned;
	}

	public void setDateEarned(Date dateEarned) {
		this.dateEarned = dateEarned;
	}

	public BigDecimal getPoints() {
		return points;
	}

	public void setPoints(BigDecimal points) {
		this.points = points;
	}
}
