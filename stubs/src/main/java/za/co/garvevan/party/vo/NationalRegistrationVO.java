// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.CountryCodeVO;

/**
 * A national registration (identity document or passport) of a country.
 */
public class NationalRegistrationVO extends PartyRegistrationVO {

	private static final long serialVersionUID = 1L;

	private CountryCodeVO countryCodeVO;

	public CountryCodeVO getCountryCodeVO() {
		return countryCodeVO;
	}

	public void setCountryCodeVO(CountryCodeVO countryCodeVO) {
		this.countryCodeVO = countryCodeVO;
	}
}
