package za.co.garvevan.business.hierarchy.vo;

import za.co.garvevan.party.vo.PartyVO;

/**
 * A supervisor of a hierarchy node: the supervising party and the sub type of its role, as text.
 */
public class SupervisorRoleNodeVO {

	private PartyVO partyVO;
	private String subType;

	public PartyVO getPartyVO() {
		return partyVO;
	}

	public void setPartyVO(PartyVO partyVO) {
		this.partyVO = partyVO;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}
}
