/*
 * Converts between ReportingMessageDTO and the XML-bound Report type, and turns incoming text into
 * a DTO. The string entry point first tests for the tilde format of five numeric fields, then for
 * XML, and parses with whichever matches. XML goes through the JAXB reader into a Report and then
 * into a DTO, while tilde text is split and its fields are mapped one by one. The converter keeps
 * no state beyond its logger.
 */
package za.co.garvevan.business.reporting;

import java.util.ArrayList;
import java.util.Date;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.xmlreaders.SRSJAXBReader;
import za.co.garvevan.dto.reports.ReportingMessageDTO;
import za.co.garvevan.interfaces.reporting.StatementKindType;
import za.co.garvevan.xml.reporting.Report;
import za.co.garvevan.xml.reporting.ReportDate;

/**
 * Helper Class to handle conversion between Report DTO and legacy Reporting Message payloads
 * 
 * 
 */
public class ReportingMessageConverter
{
	private Logger logger = Logger.getLogger(ReportingMessageConverter.class);

	/**
	 * Get the Reporting Message DTO from a string in either Report or Report Message format.
	 * 
	 * @param input
	 *            The string wrapping the payload
	 * 
	 * @return A valid Reporting Message DTO, null otherwise
	 * 
	 * @throws JAXBException
	 */
	public ReportingMessageDTO getReportingMessageDTOFromString(String input) throws JAXBException
	{
		// A null input fails both tests and so reaches the exception below.
		if ( isReportMessageString(input) )
		{
			return getReportingMessageDTOFromReportMessageString(input);
		}
		else if ( isReportXMLMessage(input) )
		{
			return getReportingMessageDTOFromReportXML(input);
		}

		// Thrown for null, blank or any text that is neither tilde-formatted nor XML.
		throw new IllegalArgumentException("Message does not conform to any acceptable type");
	}

	private ReportingMessageDTO getReportingMessageDTOFromReportXML(String xml) throws JAXBException
	{
		if ( xml == null )
		{
			return null;
		}

		ReportingMessageDTO ret = null;

		// Unmarshalling errors propagate as JAXBException.
		Report report = (Report) SRSJAXBReader.getXMLRoot(Report.class, xml);

		ret = getReportingMessageDTOFromReport(report);

		return ret;
	}

	private ReportingMessageDTO getReportingMessageDTOFromReportMessageString(String message)
	{
		if ( message == null )
		{
			return null;
		}
		// Repeats the format check so direct callers also get null for text that does not match.
		if ( !isReportMessageString(message) )
		{
			return null;
		}

		// For example, "1000~2000~3000~42~1" splits into the five tokens start, end, last-run,
		// agreement and month-end flag.
		String[] tokens = message.split("~");
		// message is in form startDate~endDate~lastRunDate~agreementNumber~isMonthEnd

		if ( tokens.length != 5 )
		{
			return null;
		}

		ReportingMessageDTO ret = new ReportingMessageDTO();

		ret.setStartDate(getDateFromLongString(tokens[0]));
		ret.setEndDate(getDateFromLongString(tokens[1]));
		ret.setLastRunDate(getDateFromLongString(tokens[2]));

		try
		{
			// A digit run too long for a long, for example 20 digits, overflows; it is logged and
			// the agreement number stays unset.
			ret.setAgreementNumber(Long.parseLong(tokens[3]));
		}
		catch ( NumberFormatException e )
		{
			logger.warn("Could not parse long value", e);
		}
		// Only "1" means month end; since the pattern allows one digit here, any other digit means
		// false.
		ret.setMonthEnd(tokens[4].equals("1"));

		/*
		 * Legacy report payloads had a different statement kind requirement based on whether or not it was a month end report.
		 */
		ret.setStatementKinds(new ArrayList<StatementKindType>());
		// Month-end messages ask for four statement kinds, and others only for commission.
		if ( ret.isMonthEnd() )
		{
			ret.getStatementKinds().add(StatementKindType.COMMISSION);
			ret.getStatementKinds().add(StatementKindType.FE);
			ret.getStatementKinds().add(StatementKindType.PCR);
			ret.getStatementKinds().add(StatementKindType.LOAN);
		}
		else
		{
			ret.getStatementKinds().add(StatementKindType.COMMISSION);
		}

		return ret;
	}

	private Date getDateFromLongString(String date)
	{
		try
		{
			// The token is read as milliseconds since the epoch, so "0" gives the epoch itself;
			// overflow yields null.
			return new Date(Long.parseLong(date));
		}
		catch ( NumberFormatException e )
		{
			logger.warn("Could not parse long value", e);
			return null;
		}
	}

	public ReportingMessageDTO getReportingMessageDTOFromReport(Report report)
	{
		if ( report == null )
		{
			return null;
		}

		ReportingMessageDTO ret = new ReportingMessageDTO();

		ret.setAgreementNumber(report.getAgreementNumber());
		ret.setMonthEnd(report.isMonthEnd());
		ret.setStartDate(getDateFromReportDate(report.getStart()));
		ret.setEndDate(getDateFromReportDate(report.getEnd()));
		ret.setLastRunDate(getDateFromReportDate(report.getLastRunDate()));
		ret.setStatementKinds(report.getStatementKinds());

		return ret;

	}

	Date getDateFromReportDate(ReportDate reportDate)
	{
		if ( reportDate == null )
		{
			return null;
		}
		// A positive millisecond time takes precedence; a time of 0, or none at all, falls back to
		// the XML calendar date.
		if ( reportDate.getTime() != null && reportDate.getTime() > 0 )
		{
			return new Date(reportDate.getTime());
		}
		if ( reportDate.getDate() != null )
		{
			// The XML calendar is turned into a Date through GregorianCalendar.
			return reportDate.getDate().toGregorianCalendar().getTime();
		}

		return null;
	}

	public Report getReportFromReportingMessageDTO(ReportingMessageDTO report)
	{
		if ( report == null )
		{
			return null;
		}

		Report ret = new Report();

		ret.setAgreementNumber(report.getAgreementNumber());
		ret.setStart(getReportDateFromDate(report.getStartDate()));
		ret.setEnd(getReportDateFromDate(report.getEndDate()));
		ret.setLastRunDate(getReportDateFromDate(report.getLastRunDate()));
		ret.setMonthEnd(report.isMonthEnd());

		// A null kinds list leaves the Report's list as it is; otherwise the kinds are added to
		// it.
		if ( report.getStatementKinds() != null )
		{
			ret.getStatementKinds().addAll(report.getStatementKinds());
		}

		return ret;
	}

	ReportDate getReportDateFromDate(Date date)
	{
		if ( date == null )
		{
			return null;
		}

		// The ReportDate carries only the millisecond value and no calendar date.
		return new ReportDate(date.getTime());
	}

	public boolean isReportMessageString(String message)
	{
		if ( message == null )
		{
			return false;
		}

		// Four runs of one or more digits, then exactly one digit; matches needs the whole string,
		// so "1~2~3~4~10" fails.
		String regex = "[\\d]+~[\\d]+~[\\d]+~[\\d]+~[\\d]";

		return message.matches(regex);
	}

	public boolean isReportXMLMessage(String message)
	{
		if ( message == null )
		{
			return false;
		}

		// Any text that contains "<?xml" in any letter case counts as XML; whether it is well
		// formed is left to the parser.
		return message.toLowerCase().contains("<?xml");
	}
}
