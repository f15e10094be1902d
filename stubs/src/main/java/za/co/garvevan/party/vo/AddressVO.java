// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.CountryCodeVO;

/**
 * An address.
 */
public class AddressVO extends ContactPointVO {

	private static final long serialVersionUID = 1L;

	private String addressLine;
	private String subRegion;
	private String city;
	private String region;
	private String postalCode;
	private CountryCodeVO countryCodeVO;

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public String getSubRegion() {
		return subRegion;
	}

	public void setSubRegion(String subRegion) {
		this.subRegion = subRegion;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public CountryCodeVO getCountryCodeVO() {
		return countryCodeVO;
	}

	public void setCountryCodeVO(CountryCodeVO countryCodeVO) {
		this.countryCodeVO = countryCodeVO;
	}
}
