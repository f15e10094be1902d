// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo.medicalaid;

import za.co.garvevan.party.vo.PartyRegistrationVO;

/**
 * A membership of a medical aid (the registration authority) with its detail.
 */
public class MedicalAidVO extends PartyRegistrationVO {

	private static final long serialVersionUID = 1L;

	private MedicalAidDetailVO medicalAidDetail;

	public MedicalAidDetailVO getMedicalAidDetail() {
		return medicalAidDetail;
	}

	public void setMedicalAidDetail(MedicalAidDetailVO medicalAidDetail) {
		this.medicalAidDetail = medicalAidDetail;
	}
}
