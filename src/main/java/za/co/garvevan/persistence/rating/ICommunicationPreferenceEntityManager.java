package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.CommunicationPreference;

/**
 * Finder of the communication preferences.
 */
@Local
public interface ICommunicationPreferenceEntityManager {
	/**
	 * The preference for the business process and contact point, or null when there is none.
	 */
	CommunicationPreference getCommunicationPreference(String process, String contactPoint);
}
