/*
 * Local EJB contract giving two current tax-year date ranges and the option lists for BBBEE level
 * and company size.
 */
package za.co.garvevan.business.guicontrollers.taxdetails;

import javax.ejb.Local;

import za.co.garvevan.persistence.agreement.entity.DateRange;

@Local
public interface ITaxDetailsGUIController {

	public DateRange getCurrentSARSTaxYear(); 
	
	public DateRange getCurrentLibertyTaxYear();
	
	public Integer[] getBBBEELevel();
	
	public String[] getBBBEECompSize();
}
