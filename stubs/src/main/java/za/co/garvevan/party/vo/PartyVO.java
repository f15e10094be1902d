// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Collection;

/**
 * A party with its names, contact preferences, registrations and financial account detail, as far
 * as the loading options asked for them.
 */
public class PartyVO extends RolePlayerVO {

	private static final long serialVersionUID = 1L;

	private PartyNameVO defaultPartyNameVO;
	private Collection<PartyNameVO> partyNames;
	private Collection<ContactPreferenceVO> contactPreferences;
	private Collection<PartyRegistrationVO> partyregistrations;
	private FinancialAccountDetailVO financialAccountDetailVO;
	private String statusReason;

	public PartyNameVO getDefaultPartyNameVO() {
		return defaultPartyNameVO;
	}

	public void setDefaultPartyNameVO(PartyNameVO defaultPartyNameVO) {
		this.defaultPartyNameVO = defaultPartyNameVO;
	}

	public Collection<PartyNameVO> getPartyNames() {
		return partyNames;
	}

	public void setPartyNames(Collection<PartyNameVO> partyNames) {
		this.partyNames = partyNames;
	}

	public Collection<ContactPreferenceVO> getContactPreferences() {
		return contactPreferences;
	}

	public void setContactPreferences(Collection<ContactPreferenceVO> contactPreferences) {
		this.contactPreferences = contactPreferences;
	}

	public Collection<PartyRegistrationVO> getPartyregistrations() {
		return partyregistrations;
	}

	public void setPartyregistrations(Collection<PartyRegistrationVO> partyregistrations) {
		this.partyregistrations = partyregistrations;
	}

	public FinancialAccountDetailVO getFinancialAccountDetailVO() {
		return financialAccountDetailVO;
	}

	public void setFinancialAccountDetailVO(FinancialAccountDetailVO financialAccountDetailVO) {
		this.financialAccountDetailVO = financialAccountDetailVO;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}
}
