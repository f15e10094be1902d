// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Date;

import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.EthnicityVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;
import za.co.garvevan.party.vo.namevalue.LanguagePreferenceVO;
import za.co.garvevan.party.vo.namevalue.MaritalStatusVO;

/**
 * A party that is a person.
 */
public class PersonVO extends PartyVO {

	private static final long serialVersionUID = 1L;

	private Date birthDate;
	private Date deathDate;
	private GenderVO genderVO;
	private EthnicityVO ethnicityVO;
	private MaritalStatusVO maritalStatusVO;
	private LanguagePreferenceVO languagePreferenceVO;
	private CountryCodeVO nationalityVO;
	private String upn;

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Date getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(Date deathDate) {
		this.deathDate = deathDate;
	}

	public GenderVO getGenderVO() {
		return genderVO;
	}

	public void setGenderVO(GenderVO genderVO) {
		this.genderVO = genderVO;
	}

	public EthnicityVO getEthnicityVO() {
		return ethnicityVO;
	}

	public void setEthnicityVO(EthnicityVO ethnicityVO) {
		this.ethnicityVO = ethnicityVO;
	}

	public MaritalStatusVO getMaritalStatusVO() {
		return maritalStatusVO;
	}

	public void setMaritalStatusVO(MaritalStatusVO maritalStatusVO) {
		this.maritalStatusVO = maritalStatusVO;
	}

	public LanguagePreferenceVO getLanguagePreferenceVO() {
		return languagePreferenceVO;
	}

	public void setLanguagePreferenceVO(LanguagePreferenceVO languagePreferenceVO) {
		this.languagePreferenceVO = languagePreferenceVO;
	}

	public CountryCodeVO getNationalityVO() {
		return nationalityVO;
	}

	public void setNationalityVO(CountryCodeVO nationalityVO) {
		this.nationalityVO = nationalityVO;
	}

	public String getUPN() {
		return upn;
	}

	public void setUPN(String upn) {
		this.upn = upn;
	}
}
