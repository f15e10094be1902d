package za.co.garvevan.xml.reporting;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A date of a report, given either as epoch milliseconds (Time) or as an XML date; the
 * milliseconds win when both are present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportDate", propOrder = {"time", "date"})
public class ReportDate {

	@XmlElement(name = "Time")
	private Long time;
	@XmlElement(name = "Date")
	private XMLGregorianCalendar date;

	public ReportDate() {
	}

	public ReportDate(long time) {
		this.time = time;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public XMLGregorianCalendar getDate() {
		return date;
	}

	public void setDate(XMLGregorianCalendar date) {
		this.date = date;
	}
}
