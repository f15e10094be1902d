package za.co.garvevan.business.reporting;

import javax.ejb.Local;
import javax.xml.bind.JAXBException;

import za.co.garvevan.dto.reports.ReportingMessageDTO;

/**
 * Local view for queueing report requests; the returned id is the one the JMS provider assigns on
 * send.
 */
@Local
public interface IReportingMessageHelper
{
	/**
	 * Send a Report message payload to the appropriate queue for processing. If a agreement is known, use the setAgreementNumber method on the report DTO
	 * params.
	 * 
	 * @param reportMessage
	 *            Report message payload
	 * @return Submitted JMS Message id
	 */
	public String sendReportMessage(ReportingMessageDTO reportMessage) throws JAXBException;
}
