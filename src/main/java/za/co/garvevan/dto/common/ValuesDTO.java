package za.co.garvevan.dto.common;

import java.io.Serializable;

/**
 * A value of a selection list: its id and its value.
 */
public class ValuesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
