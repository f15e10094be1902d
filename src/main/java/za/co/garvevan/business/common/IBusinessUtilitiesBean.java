package za.co.garvevan.business.common;

import java.util.Date;

import javax.ejb.Local;

import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Both lookups return the first and last day of a period from the rating database. They throw
 * DataNotFoundException when no row matches.
 */
@Local
public interface IBusinessUtilitiesBean {

    /**
     * Retrieves Sales LibertyMonthEndDates
     * 
     * @param currentDate
     * @return MonthEndDates
     * @throws DataNotFoundException
     */
    public MonthEndDates getLibertyMonthEndDates(Date currentDate)
                    throws DataNotFoundException;

    /**
     * Retrieves Sales LibertyMonthEndDates
     * @param version
     * @param year
     * @param month
     * @return MonthEndDates
     * @throws DataNotFoundException
     */
    public MonthEndDates getLibertyMonthEndDates(int version, int year, int month)
                    throws DataNotFoundException;
    
    
    
}
