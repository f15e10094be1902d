/*
 * Checks the month start and end dates given for a day, and for a month and year.
 */
package za.co.garvevan.business.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.exceptions.data.DataNotFoundException;

public class BusinessUtilitiesBeanTest {

	@Test
	public void monthEndDatesOfADayAndOfAMonth() throws Exception {
		IBusinessUtilitiesBean bean = SRSTestContainer.bean("BusinessUtilitiesBean", IBusinessUtilitiesBean.class);
		// A February day in a leap year gives the first of the month as start and the 29th as end.
		MonthEndDates ofDay = bean.getLibertyMonthEndDates(Date.valueOf("2024-02-14"));
		assertEquals(Date.valueOf("2024-02-01"), ofDay.getMonthStart());
		assertEquals(Date.valueOf("2024-02-29"), ofDay.getMonthEnd());
		// With 2024 and month 3 the end is the last day of March. The first argument 2 finds
		// dates, but 9 finds none and throws DataNotFoundException.
		MonthEndDates ofMonth = bean.getLibertyMonthEndDates(2, 2024, 3);
		assertEquals(Date.valueOf("2024-03-31"), ofMonth.getMonthEnd());
		assertThrows(DataNotFoundException.class, () -> bean.getLibertyMonthEndDates(9, 2024, 3));
	}
}
