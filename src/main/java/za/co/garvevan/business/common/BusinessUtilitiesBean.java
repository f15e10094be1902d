/*
 * Looks up month start and end dates in the rating database's calculation-date view, either for
 * the period containing a given date or for an explicit version, year and month. Each method finds
 * the rating data source through JNDI and runs a query built as a string. It reads FIRSTDAYOF and
 * LASTDAYOF from the first row into MonthEndDates and closes the query object in a finally block.
 * A missing row or an SQL error becomes DataNotFoundException, and a JNDI failure becomes
 * CommunicationException.
 */
package za.co.garvevan.business.common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import za.co.garvevan.database.DBAccessor;
import za.co.garvevan.database.QueryObject;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Stateless
public class BusinessUtilitiesBean implements IBusinessUtilitiesBean{

    /**
     * Renders the date as a yyyy-MM-dd string, which the first query uses as a literal compared
     * against each row's first and last day.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Retrieves RTG month end dates
     * 
     * @param currentMonth
     * @return MonthEndDates
     * @throws DataNotFoundException
     */
    public MonthEndDates getLibertyMonthEndDates(Date currentMonth) throws DataNotFoundException {

        // Declared outside the try so the finally block can close it; it stays null if the lookup
        // or the query fails first.
        QueryObject queryObj = null;
        try {
            DataSource ratingDatasource = (DataSource) new InitialContext().lookup("jdbc/rating/RatingDataSource");
            // Version 2 is fixed here; a date can fall inside more than one row's range, so rows
            // are ordered by month descending and only the first is kept, which picks the latest
            // month.
            String monthEndDatesQuery  ="SELECT * FROM SRS.CICALCULATIONDATEVIEW where versionid = 2 and '" +
            format.format(currentMonth) + "' between firstdayof and lastdayof order by month desc FETCH FIRST 1 ROWS ONLY";
            queryObj = new DBAccessor().doQuery(monthEndDatesQuery, ratingDatasource);
            ResultSet rs = queryObj.getResultSet();
            // Only the first row is read; no row means no period in version 2 covers the date.
            if (rs.next()) {
                Date ratingMonthStart = rs.getDate("FIRSTDAYOF");
                Date ratingMonthEnd = rs.getDate("LASTDAYOF");
                return new MonthEndDates(ratingMonthStart, ratingMonthEnd);
            } else {
                throw new DataNotFoundException("Could not get the last monthly run start date from the rating database, query returned no results");
            }
        } catch (NamingException e) {
            throw new CommunicationException(e);
        } catch (SQLException e) {
            // SQL failures are reported as DataNotFoundException carrying the driver's message, so
            // callers handle the same checked exception as for an empty result.
            throw new DataNotFoundException("Could not get the last monthly run start date from the rating database, query had error : "
                            + e.getMessage(), e);
        } finally {
            if (queryObj != null) {
                queryObj.close();
            }
        }

    }


    /**
     * Retrieves Sales LibertyMonthEndDates for a given month and year
     * @param version
     * @param year
     * @param month
     * @return MonthEndDates
     * @throws DataNotFoundException
     */
    public MonthEndDates getLibertyMonthEndDates(int version, int year, int month)
    throws DataNotFoundException {

        QueryObject queryObj = null;
        try {
            DataSource ratingDatasource = (DataSource) new InitialContext().lookup("jdbc/rating/RatingDataSource");
            // Unlike the other overload, the version is a parameter and rows are matched on year
            // and month rather than on a date range; the with ur clause makes it an uncommitted
            // read.
            String monthEndDatesQuery = "select * from srs.CICALCULATIONDATEVIEW where versionid = "
                + version + " and year = " + year + " and month = " + month
                + " with ur";
            queryObj = new DBAccessor().doQuery(monthEndDatesQuery, ratingDatasource);
            ResultSet rs = queryObj.getResultSet();
            // If several rows match, only the first one returned is used, since this query gives
            // no ordering.
            if (rs.next()) {
                Date ratingMonthStart = rs.getDate("FIRSTDAYOF");
                Date ratingMonthEnd = rs.getDate("LASTDAYOF");
                return new MonthEndDates(ratingMonthStart, ratingMonthEnd);

            } else {
                throw new DataNotFoundException("Could not get the last monthly run start date from the rating database, query returned no results");
            }
        } catch (NamingException e) {
            throw new CommunicationException(e);
        } catch (SQLException e) {
            throw new DataNotFoundException("Could not get the last monthly run start date from the rating database, query had error : "
                            + e.getMessage(), e);
        } finally {
            if (queryObj != null) {
                queryObj.close();
            }
        }
    }
}
