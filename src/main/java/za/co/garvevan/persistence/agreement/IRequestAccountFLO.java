package za.co.garvevan.persistence.agreement;

import java.util.Date;

/**
 * A request of an agreement that was executed within a period.
 */
public interface IRequestAccountFLO {
	long getRequestId();
	Date getExecutedDate();
}
