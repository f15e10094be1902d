// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

import java.io.Serializable;

/**
 * A country: its code (the value, the key of the country enumeration) and its name.
 */
public class CountryCodeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	private String name;

	public CountryCodeVO() {
	}

	public CountryCodeVO(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The country code, which is the value.
	 */
	public String getCountryCode() {
		return value;
	}
}
