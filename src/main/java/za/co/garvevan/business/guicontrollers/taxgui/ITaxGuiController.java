/*
 * Local EJB view of the tax GUI controller. It reports and clears the pending catch queue and
 * looks up the configured folder paths. It lists, reads and saves template XML as JAXB Application
 * objects, and starts a tax run from an Application together with its log record.
 */
package za.co.garvevan.business.guicontrollers.taxgui;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import za.co.garvevan.dto.taxxml.TaxGuiPathDTO;
import za.co.garvevan.dto.taxxml.TaxLogDTO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.tax.ITaxToolsModel;
import za.co.garvevan.xml.tax.Application;

@Local
public interface ITaxGuiController {

	public int getCatchQueueCount();

	public void updateTaxQueueInformation(ITaxToolsModel taxToolsModel);

	public void clearCatchQueue();

	public List<String> retrieveXMLFileNames();

	public String getCurrentFullSelectedTemplatePath();

	public String getLogPath();

	public String getTemplatePath();

	public String getPdbPath();

	public String getAgmnumPath();

	public String getSeperator();

	public String getTcsMailToAddress();

	public List<AgreementKindType> retrieveAllAgreementKinds();

	public Application readXML2(String fileName);

	/**
	 * Writes to the template most recently chosen through readXML2 and returns that file re-read.
	 */
	public Application saveXML(Application app);

	public List<TaxGuiPathDTO> retrieveAllTaxLDAPPaths();

	public void execute(Application jaxbObj, TaxLogDTO logDto);

	public Map<String, String> retrieveAllTaxLDAPPathsMap();

	public List<TaxLogDTO> retrieveTaxLog();

}
