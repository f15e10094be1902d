// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Collection;

import za.co.garvevan.party.vo.namevalue.LanguagePreferenceVO;
import za.co.garvevan.party.vo.namevalue.PreferredMediumVO;

/**
 * How a role player wants to be contacted for a purpose (its type): the contact points, the
 * preferred medium and the language.
 */
public class ContactPreferenceVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private long rolePlayerAnchor;
	private Collection<ContactPointVO> contactPoints;
	private PreferredMediumVO preferredMediumVO;
	private short languagePreference;
	private LanguagePreferenceVO languagePreferenceVO;

	public long getRolePlayerAnchor() {
		return rolePlayerAnchor;
	}

	public void setRolePlayerAnchor(long rolePlayerAnchor) {
		this.rolePlayerAnchor = rolePlayerAnchor;
	}

	public Collection<ContactPointVO> getContactPoints() {
		return contactPoints;
	}

	public void setContactPoints(Collection<ContactPointVO> contactPoints) {
		this.contactPoints = contactPoints;
	}

	public PreferredMediumVO getPreferredMediumVO() {
		return preferredMediumVO;
	}

	public void setPreferredMediumVO(PreferredMediumVO preferredMediumVO) {
		this.preferredMediumVO = preferredMediumVO;
	}

	public short getLanguagePreference() {
		return languagePreference;
	}

	public void setLanguagePreference(short languagePreference) {
		this.languagePreference = languagePreference;
	}

	public LanguagePreferenceVO getLanguagePreferenceVO() {
		return languagePreferenceVO;
	}

	public void setLanguagePreferenceVO(LanguagePreferenceVO languagePreferenceVO) {
		this.languagePreferenceVO = languagePreferenceVO;
	}
}
