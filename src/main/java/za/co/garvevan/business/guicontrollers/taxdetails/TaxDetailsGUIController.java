/*
 * Stateless bean that asks the rating entity manager for tax-year date ranges containing today's
 * date and returns fixed BBBEE option arrays.
 */
package za.co.garvevan.business.guicontrollers.taxdetails;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.rating.IRatingEntityManager;

@Stateless(name = "TaxDetailsGUIController")
public class TaxDetailsGUIController implements ITaxDetailsGUIController {

	@EJB private IPartyManagement partyManagment;
	@EJB private IRatingEntityManager ratingEntityManager;
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.guicontrollers.taxdetails.ITaxDetailsGUIController#getCurrentSARSTaxYear()
	 */
	@Override
	public DateRange getCurrentSARSTaxYear() {
		// Selector 1 is passed here and 2 in getCurrentLibertyTaxYear; a new Date() is built on
		// each call, so the range follows the server clock.
		DateRange dtRange = this.ratingEntityManager.getTaxYearDates( new Date(), 1);
		// Writes the bounds to standard output on every call.
		System.out.println("Start Date: " + dtRange.getStartDate() + ", End Date: " + dtRange.getEndDate());
		return dtRange;
	}
	
	@Override
	public DateRange getCurrentLibertyTaxYear() {
		return this.ratingEntityManager.getTaxYearDates( new Date(), 2);
	}
	
	@Override
	public Integer[] getBBBEELevel() {
		// Level 0 is placed last after levels 1 to 8; a new array is built on each call, so a
		// caller changing it does not affect later calls.
		Integer[] bbbeeLevels = {1, 2, 3, 4, 5, 6, 7, 8, 0};
		return bbbeeLevels;
	}
	
	@Override
	public String[] getBBBEECompSize() {
		// Also built fresh on each call, holding the three size codes in this order.
		String[] compSizes = { "EME", "QSE", "GENERIC" };
		return compSizes;
	}
}
