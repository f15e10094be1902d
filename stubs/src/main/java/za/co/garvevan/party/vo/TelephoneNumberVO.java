// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.ElectronicTypeVO;

/**
 * A telephone number.
 */
public class TelephoneNumberVO extends ContactPointVO {

	private static final long serialVersionUID = 1L;

	private String countryPhoneCode;
	private String areaCode;
	private String localNumber;
	private String extension;
	private boolean mobile;
	private ElectronicTypeVO electronicTypeVO;

	public String getCountryPhoneCode() {
		return countryPhoneCode;
	}

	public void setCountryPhoneCode(String countryPhoneCode) {
		this.countryPhoneCode = countryPhoneCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getLocalNumber() {
		return localNumber;
	}

	public void setLocalNumber(String localNumber) {
		this.localNumber = localNumber;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public boolean getMobile() {
		return mobile;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}

	public ElectronicTypeVO getElectronicTypeVO() {
		return electronicTypeVO;
	}

	public void setElectronicTypeVO(ElectronicTypeVO electronicTypeVO) {
		this.electronicTypeVO = electronicTypeVO;
	}
}
