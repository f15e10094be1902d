/*
 * Holds two maintain-agreement configurations side by side, the data before a change and the data
 * requested, so that a bulk transfer can carry both.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Bulk agreement transfer data, as the business tier passes it between screens, converters and
 * managers.
 */
public class BulkAgreementTransferDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both fields share one type, and nothing here requires either one to be set; equality
	 * compares each through its own equals.
	 */
	private MaintainAgreementRequestConfigurationDTO previousData;
	private MaintainAgreementRequestConfigurationDTO requestData;

	public MaintainAgreementRequestConfigurationDTO getPreviousData() {
		return previousData;
	}

	public void setPreviousData(MaintainAgreementRequestConfigurationDTO previousData) {
		this.previousData = previousData;
	}

	public MaintainAgreementRequestConfigurationDTO getRequestData() {
		return requestData;
	}

	public void setRequestData(MaintainAgreementRequestConfigurationDTO requestData) {
		this.requestData = requestData;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BulkAgreementTransferDTO other = (BulkAgreementTransferDTO) obj;
		return Objects.equals(previousData, other.previousData) && Objects.equals(requestData, other.requestData);
	}

	@Override
	public int hashCode() {
		// Hashes both configurations, counting a null one as 0.
		return Objects.hash(previousData, requestData);
	}
}
