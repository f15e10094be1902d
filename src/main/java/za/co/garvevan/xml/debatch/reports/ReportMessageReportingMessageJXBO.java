package za.co.garvevan.xml.debatch.reports;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reporting message put on the pre-transaction report reply queue after a debatch run.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportMessageReportingMessageJXBO")
@XmlRootElement(name = "ReportingMessage")
public class ReportMessageReportingMessageJXBO {
}
