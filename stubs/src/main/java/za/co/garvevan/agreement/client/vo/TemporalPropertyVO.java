// Stand-in for the core system (outside this program): a property whose values are kept over time.
package za.co.garvevan.agreement.client.vo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import za.co.garvevan.agreement.common.TemporalPropertyValue;
import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;

/**
 * A property whose values are kept over time, each with the period it is effective in. A value is on
 * record until a replacement time is set on it; the value of the property is the one on record that is
 * effective now.
 */
public class TemporalPropertyVO extends PropertyVO {

	private static final long serialVersionUID = 1L;

	private TemporalPropertyValue[] temporalValues = new TemporalPropertyValue[0];

	/**
	 * Every value, replaced ones included.
	 */
	public TemporalPropertyValue[] getTemporalValues() {
		return temporalValues;
	}

	public void setTemporalValues(TemporalPropertyValue[] temporalValues) {
		this.temporalValues = temporalValues != null ? temporalValues : new TemporalPropertyValue[0];
	}

	/**
	 * The values on record whose effective period touches the period from..to (both inclusive; a null
	 * bound is open), in the order they are kept.
	 */
	public TemporalPropertyValue[] getTemporalValues(Date from, Date to) {
		Date now = new Date();
		List<TemporalPropertyValue> ret = new ArrayList<TemporalPropertyValue>();
		for (TemporalPropertyValue value : temporalValues) {
			if (isOnRecord(value, now) && (value.getEffectiveTo() == null || from == null || !value.getEffectiveTo().before(from))
					&& (value.getEffectiveFrom() == null || to == null || !value.getEffectiveFrom().after(to))) {
				ret.add(value);
			}
		}
		return ret.toArray(new TemporalPropertyValue[ret.size()]);
	}

	/**
	 * The value on record that is effective now, or null when there is none. Of several, the one that
	 * starts last.
	 */
	public TemporalPropertyValue getTemporalValue() {
		Date now = new Date();
		TemporalPropertyValue ret = null;
		for (TemporalPropertyValue value : getTemporalValues(now, now)) {
			if (ret == null || startsAfter(value, ret)) {
				ret = value;
			}
		}
		return ret;
	}

	/**
	 * The value effective now, or null when no value is.
	 */
	@Override
	public Object getValue() {
		TemporalPropertyValue current = getTemporalValue();
		return current != null ? current.getValue() : null;
	}

	/**
	 * Sets the value effective now; when no value is effective now, a new value (not a null one)
	 * takes effect from now.
	 */
	@Override
	public void setValue(Object value) throws ConformanceTypeViolationException {
		checkConformance(value);
		TemporalPropertyValue current = getTemporalValue();
		if (current == null && value == null) {
			return;
		}
		if (current == null) {
			current = new TemporalPropertyValue();
			current.setEffectiveFrom(new Date());
			current.setCreationTime(new Timestamp(System.currentTimeMillis()));
			List<TemporalPropertyValue> values = new ArrayList<TemporalPropertyValue>(Arrays.asList(temporalValues));
			values.add(current);
			temporalValues = values.toArray(new TemporalPropertyValue[values.size()]);
		}
		current.setValue(value);
	}

	private static boolean isOnRecord(TemporalPropertyValue value, Date moment) {
		return value.getReplacementTime() == null || value.getReplacementTime().after(moment);
	}

	private static boolean startsAfter(TemporalPropertyValue value, TemporalPropertyValue other) {
		if (value.getEffectiveFrom() == null) {
			return false;
		}
		return other.getEffectiveFrom() == null || value.getEffectiveFrom().after(other.getEffectiveFrom());
	}
}
