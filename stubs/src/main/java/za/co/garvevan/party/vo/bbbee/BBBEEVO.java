// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo.bbbee;

import za.co.garvevan.party.vo.PartyRegistrationVO;

/**
 * A broad-based black economic empowerment registration with its detail.
 */
public class BBBEEVO extends PartyRegistrationVO {

	private static final long serialVersionUID = 1L;

	private BBBEEDetailVO bbbeeDetail;

	public BBBEEDetailVO getBBBEEDetail() {
		return bbbeeDetail;
	}

	public void setBBBEEDetail(BBBEEDetailVO bbbeeDetail) {
		this.bbbeeDetail = bbbeeDetail;
	}
}
