/*
 * Local EJB contract returning FSB registration messages for an agreement number as untyped
 * objects.
 */
package za.co.garvevan.business.guicontrollers.reports;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IReportRegistrationGUIController {

	public List<Object> getFSBRegistrationMessages(long agreementNumber);
	
	}
