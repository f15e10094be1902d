package za.co.garvevan.dto.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A period from its start to its end date.
 */
public class TimePeriod implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date start;
	private Date end;

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
