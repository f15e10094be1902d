package za.co.garvevan.business.reporting;

import javax.ejb.Local;

/**
 * Local view; the implementation sends no mail when no parties are pending.
 */
@Local
public interface IFAISDetailsReportController {

    /**
     * This method is used to send s report(csv file) to BA's that were not updated by the
     * external system and are pending FSB update.
     */
    void sendOutReportOnFSBNonUpdate();
}
