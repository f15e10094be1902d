// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Date;

import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.TaxStatusVO;

/**
 * A registration for value added tax.
 */
public class VATRegistrationVO extends PartyRegistrationVO {

	private static final long serialVersionUID = 1L;

	private CountryCodeVO countryCodeVO;
	private TaxStatusVO taxStatusVO;
	private Date dateLastChecked;

	public CountryCodeVO getCountryCodeVO() {
		return countryCodeVO;
	}

	public void setCountryCodeVO(CountryCodeVO countryCodeVO) {
		this.countryCodeVO = countryCodeVO;
	}

	public TaxStatusVO getTaxStatusVO() {
		return taxStatusVO;
	}

	public void setTaxStatusVO(TaxStatusVO taxStatusVO) {
		this.taxStatusVO = taxStatusVO;
	}

	public Date getDateLastChecked() {
		return dateLastChecked;
	}

	public void setDateLastChecked(Date dateLastChecked) {
		this.dateLastChecked = dateLastChecked;
	}
}
