// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Collection;

import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.TaxStatusVO;

/**
 * A registration for income tax, with its tax directives.
 */
public class IncomeTaxRegistrationVO extends PartyRegistrationVO {

	private static final long serialVersionUID = 1L;

	private CountryCodeVO countryCodeVO;
	private TaxStatusVO taxStatusVO;
	private Collection<DirectiveVO> directives;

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

	public Collection<DirectiveVO> getDirectives() {
		return directives;
	}

	public void setDirectives(Collection<DirectiveVO> directives) {
		this.directives = directives;
	}
}
