package za.co.garvevan.webservice.ha.tax.contribution;

import java.util.List;

/**
 * Result of the advisor details look-up for the contribution certificate: the business card and
 * the warnings found while building it.
 */
public class ContributionCertificateBusinessCardDTO {

	private ContributionCertificateBusinessCardJXBO businessCardObject;
	private List<String> warningMessageList;

	public ContributionCertificateBusinessCardJXBO getBusinessCardObject() {
		return businessCardObject;
	}

	public void setBusinessCardObject(ContributionCertificateBusinessCardJXBO businessCardObject) {
		this.businessCardObject = businessCardObject;
	}

	public List<String> getWarningMessageList() {
		return warningMessageList;
	}

	public void setWarningMessageList(List<String> warningMessageList) {
		this.warningMessageList = warningMessageList;
	}
}
