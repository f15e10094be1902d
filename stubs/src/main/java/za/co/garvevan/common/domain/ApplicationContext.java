// Stand-in for the core system (outside this program): the context every core call carries.
package za.co.garvevan.common.domain;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The dates a core call works at: what was known at the knowledge date, as it stood at the
 * effective date, seen on the system date, over a period of interest; the user it runs for; and
 * custom properties by name. A new context is set to now with an empty period of interest.
 */
public class ApplicationContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private Timestamp knowledgeDate;
	private Date effectiveDate;
	private Date systemDate;
	private TimeDuration periodOfInterest;
	private String userid;
	private Map<String, Object> customProperties = new HashMap<String, Object>();

	public ApplicationContext() {
		long now = System.currentTimeMillis();
		knowledgeDate = new Timestamp(now);
		effectiveDate = new Date(now);
		systemDate = new Date(now);
		periodOfInterest = new TimeDuration();
	}

	public Timestamp getKnowledgeDate() {
		return knowledgeDate;
	}

	public void setKnowledgeDate(Timestamp knowledgeDate) {
		this.knowledgeDate = knowledgeDate;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getSystemDate() {
		return systemDate;
	}

	public void setSystemDate(Date systemDate) {
		this.systemDate = systemDate;
	}

	public TimeDuration getPeriodOfInterest() {
		return periodOfInterest;
	}

	public void setPeriodOfInterest(TimeDuration periodOfInterest) {
		this.periodOfInterest = periodOfInterest;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * The custom property of that name, or null when it was not set.
	 */
	public Object getCustomProperty(String name) {
		return customProperties.get(name);
	}

	public void setCustomProperty(String name, Object value) {
		customProperties.put(name, value);
	}
}
