/*
 * Holds a start date and a name for a timer run as a serializable value; both are set once in the
 * constructor and only read afterwards.
 */
package za.co.garvevan.business.broadcast.data;

import java.io.Serializable;
import java.util.Date;

public class BaseTimerServiceRunData implements Serializable{
    private static final long serialVersionUID = 1L;
    private Date startedDate;
    private String name;


    public BaseTimerServiceRunData(Date startedDate, String name) {
        this.startedDate = startedDate;
        this.name = name;

    }


    public String getName() {
        return this.name;
    }


    public Date getStartedDate() {
        return this.startedDate;
    }

}
