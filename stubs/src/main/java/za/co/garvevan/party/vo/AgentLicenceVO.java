// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Collection;

import za.co.garvevan.party.vo.fais.FAISLicenseCategoryVO;

/**
 * A FAIS licence with its categories.
 */
public class AgentLicenceVO extends PartyRegistrationVO {

	private static final long serialVersionUID = 1L;

	private String additionalExternalReference;
	private Collection<FAISLicenseCategoryVO> faisLicenseCategoryVOs;
	private boolean updatedByExternalSystem;

	public String getAdditionalExternalReference() {
		return additionalExternalReference;
	}

	public void setAdditionalExternalReference(String additionalExternalReference) {
		this.additionalExternalReference = additionalExternalReference;
	}

	public Collection<FAISLicenseCategoryVO> getFAISLicenseCategoryVOs() {
		return faisLicenseCategoryVOs;
	}

	public void setFAISLicenseCategoryVOs(Collection<FAISLicenseCategoryVO> faisLicenseCategoryVOs) {
		this.faisLicenseCategoryVOs = faisLicenseCategoryVOs;
	}

	public boolean isUpdatedByExternalSystem() {
		return updatedByExternalSystem;
	}

	public void setUpdatedByExternalSystem(boolean updatedByExternalSystem) {
		this.updatedByExternalSystem = updatedByExternalSystem;
	}
}
