/*
 * Pairs a day number with a name, built by constructor or setters and compared on both.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Days of the week data, as the business tier passes it between screens, converters and managers.
 */
public class DaysOfTheWeekDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Any int is accepted; neither the constructor nor the setter checks a range or that the name
	 * fits the number.
	 */
	private int day;
	private String name;

	public DaysOfTheWeekDTO() {
	}

	public DaysOfTheWeekDTO(int day, String name) {
		this.day = day;
		this.name = name;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DaysOfTheWeekDTO other = (DaysOfTheWeekDTO) obj;
		return Objects.equals(day, other.day) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(day, name);
	}
}
