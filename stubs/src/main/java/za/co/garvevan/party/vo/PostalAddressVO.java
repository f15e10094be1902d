// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.PostalAddressTypeVO;

/**
 * A postal address (box or bag).
 */
public class PostalAddressVO extends AddressVO {

	private static final long serialVersionUID = 1L;

	private String boxNumber;
	private PostalAddressTypeVO postalAddressTypeVO;

	public String getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(String boxNumber) {
		this.boxNumber = boxNumber;
	}

	public PostalAddressTypeVO getPostalAddressTypeVO() {
		return postalAddressTypeVO;
	}

	public void setPostalAddressTypeVO(PostalAddressTypeVO postalAddressTypeVO) {
		this.postalAddressTypeVO = postalAddressTypeVO;
	}
}
