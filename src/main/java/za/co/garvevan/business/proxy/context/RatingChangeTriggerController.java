package za.co.garvevan.business.proxy.context;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.broadcast.IFitAndProperIntegrationController;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.interfaces.rating.IRatingChangeTriggerController;
import za.co.garvevan.persistence.rating.RatingFitAndProperProperties;

/**
 * Contoller that detects Rating table changes
 */
@Stateless
public class RatingChangeTriggerController implements IRatingChangeTriggerController {

	@EJB
	private IFitAndProperIntegrationController fitAndProperIntegrationController;

	@EJB
	private ISecurityManagement securityManagement;

	/**
	 * Names are matched case-insensitively; each matching entry starts its own background thread.
	 */
	private final static String[] FIT_PROPER_BROADCAST_TRIGGER_TABLES = new String[] { "SRS.FIT_PROPER_EXTERNALCODE_CATEGORY_MAPPING",
			"SRS.FIT_PROPER_CHANNEL_WAIVER", "SRS.FIT_PROPER_PROPERTIES","SRS.FIT_PROPER_EXTERNALCODE_EXAM_MAPPING", "SRS.FIT_PROPER_APL_BROADCAST_RULES" };


	/**
	 * Method checks what changed in the Rating tables and runs a thread that will update all FIT and PROPER parties
	 * 
	 * @param ratingTableName - Name of the table that changed
	 */
	@Override
	public void checkTableTriggers(final String ratingTableName) {
		// A null name causes no thread start and no cache reset.
		if (ratingTableName == null) {
			return;
		}
		for (final String tableName : FIT_PROPER_BROADCAST_TRIGGER_TABLES) {
			if (ratingTableName.equalsIgnoreCase(tableName)) {
				// Scheduling runs as the system profile's party on a separate thread, so this call
				// returns without waiting for it.
				FPRatingChangeThread thread = new FPRatingChangeThread(securityManagement.getSystemProfile().getPartyOid(), fitAndProperIntegrationController);
				thread.start();
			}
		}

		// ENTITY CACHING
		if (ratingTableName.equalsIgnoreCase("SRS.FIT_PROPER_PROPERTIES")) {
			RatingFitAndProperProperties.getInstance().resetCache();
		}
	}

}
