/*
 * Adds nothing to the base timer-run record; its constructor only forwards the start date and
 * name.
 */
package za.co.garvevan.business.broadcast.data;

import java.util.Date;

public class ScheduledCommunicationTimerServiceRunData extends BaseTimerServiceRunData{
    private static final long serialVersionUID = 1L;

    public ScheduledCommunicationTimerServiceRunData(Date startedDate, String name){
        super(startedDate, name);
    }

}
