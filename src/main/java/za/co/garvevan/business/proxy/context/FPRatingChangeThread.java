package za.co.garvevan.business.proxy.context;

import java.util.Date;

import org.apache.log4j.Logger;

import za.co.garvevan.business.broadcast.IFitAndProperIntegrationController;

/**
 * Thread that is configured to update all FIT And Proper parties, after a Rating change is detected
 * This thread will run asynchronously on the server
 */
class FPRatingChangeThread extends Thread  {


	private long requestorPartyOID;
	private IFitAndProperIntegrationController fitAndProperIntegrationController;

	private static final Logger logger = Logger.getLogger(FPRatingChangeThread.class);


	public FPRatingChangeThread(long requestorPartyOID, IFitAndProperIntegrationController fitAndProperIntegrationController) {
		this.requestorPartyOID = requestorPartyOID;
		this.fitAndProperIntegrationController = fitAndProperIntegrationController;
	}


	@Override
	public void run() {
		// Start time is taken before scheduling so the closing log reports elapsed milliseconds,
		// whether scheduling succeeded or failed.
		long time = System.currentTimeMillis();
		logger.info("Rating tables changed, setting up fit and proper broadcast for all stored parties");
		// Any failure is logged and swallowed, so run() always ends normally and the thread that
		// started this one never sees the error.
		try {
			fitAndProperIntegrationController.scheduleFPUpdateForStoredParties(requestorPartyOID, new Date());
		} catch (Exception e) {
			logger.error("Rating tables changed, but scheduling update of all parties failed msg: " + e.getMessage(), e);
		}
		logger.info("Finished scheduling update of parties times taken = " + (System.currentTimeMillis() - time));
	}

}
