// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.ElectronicTypeVO;

/**
 * An e-mail or web address.
 */
public class ElectronicAddressVO extends ContactPointVO {

	private static final long serialVersionUID = 1L;

	private String electronicAddress;
	private ElectronicTypeVO electronicTypeVO;
	private boolean canRecvAttachments;

	public String getElectronicAddress() {
		return electronicAddress;
	}

	public void setElectronicAddress(String electronicAddress) {
		this.electronicAddress = electronicAddress;
	}

	public ElectronicTypeVO getElectronicTypeVO() {
		return electronicTypeVO;
	}

	public void setElectronicTypeVO(ElectronicTypeVO electronicTypeVO) {
		this.electronicTypeVO = electronicTypeVO;
	}

	public boolean getCanRecvAttachments() {
		return canRecvAttachments;
	}

	public void setCanRecvAttachments(boolean canRecvAttachments) {
		this.canRecvAttachments = canRecvAttachments;
	}
}
