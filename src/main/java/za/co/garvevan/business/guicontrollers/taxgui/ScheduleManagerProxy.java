package za.co.garvevan.business.guicontrollers.taxgui;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import za.co.garvevan.dto.scheduling.SchedulingResponseDTO;
import za.co.garvevan.helpers.exceptions.HelperException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.srs.domain.scheduling.SchedulingManagerHome;
import za.co.garvevan.xml.tax.Application;
import za.co.garvevan.xml.tax.Parameter;

/**
 * Hands a schedule job to the scheduling manager (TaxGuiController.JNDI) with the parameters of its
 * XML message, each in its type.
 */
@Stateless
public class ScheduleManagerProxy implements IScheduleManagerProxy {

	/** How a parameter of type Date is written. */

	@Override
	public SchedulingResponseDTO executeScheduleJob(int jobId, String xmlMessage) throws NamingException,
			IllegalArgumentException, ParseException, HelperException {
		Application application;
		try {
			application = (Application) JAXBContext.newInstance(Application.class).createUnmarshaller()
					.unmarshal(new StringReader(xmlMessage));
		} catch (JAXBException e) {
			throw new HelperException("The parameters of schedule job " + jobId + " can not be read", e);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		if (application.getParameters() != null) {
			for (Parameter parameter : application.getParameters().getParameter()) {
				parameters.put(parameter.getName(), valueOf(parameter));
			}
		}
		SchedulingManagerHome home = (SchedulingManagerHome) new InitialContext().lookup(TaxGuiController.JNDI);
		try {
			return home.create().executeJob(jobId, parameters);
		} catch (RemoteException | CreateException e) {
			throw new HelperException("The scheduling manager could not run schedule job " + jobId, e);
		}
	}

	/**
	 * The value of a parameter in its type: Integer, Date (yyyy-MM-dd), or the text for any other
	 * type; null when it has no value.
	 */
	private static Object valueOf(Parameter parameter) throws ParseException {
		String value = parameter.getValue() == null ? null : parameter.getValue().trim();
		if (value == null || value.isEmpty()) {
			return null;
		}
		if ("Integer".equalsIgnoreCase(parameter.getType())) {
			return Integer.valueOf(value);
		}
		if ("Date".equalsIgnoreCase(parameter.getType())) {
			return DateUtil.getInstance().getDateFromString(value);
		}
		return value;
	}
}
