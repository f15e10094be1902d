package za.co.garvevan.helpers.config;

import java.io.File;

/**
 * The typed configuration parameters of the helpers: each names its key in the parameter file and
 * the value used when the file does not set it.
 */
public enum HelperConfigParameterTypes {

	WEBSERVICE_SBI_DOCLOCATION_SHARE("webservice.sbi.doclocation.share", "\\\\localhost\\sbidocs"),
	WEBSERVICE_SBI_DOCLOCATION_FOLDER("webservice.sbi.doclocation.folder",
			System.getProperty("java.io.tmpdir") + File.separator + "srs" + File.separator + "sbidocs"),
	PARTY_BROADCAST_ACTIVE("party.broadcast.active", Boolean.TRUE),
	PARTY_BROADCAST_NEW_NAMESPACE("party.broadcast.new.namespace", Boolean.TRUE),
	NEW_REQUEST_ENQUIRY_MAX_RESULTS("new.request.enquiry.max.results", Integer.valueOf(500)),
	NEW_REQUEST_ENQUIRY_MAX_QUERY_SECONDS("new.request.enquiry.max.query.seconds", Integer.valueOf(60)),
	MQ_SERVER_NAME("mq.server.name", "localhost"),
	MQ_SERVER_PORT("mq.server.port", Integer.valueOf(1414)),
	MQ_SERVER_CHANNEL("mq.server.channel", "SYSTEM.DEF.SVRCONN"),
	MQ_QUEUE_MANAGER("mq.queue.manager", "SRSLOCALQM"),
	IS_PRODUCTION("is.production", Boolean.FALSE),
	INCLUDE_REPORTHISTORY_FROMDATE("include.reporthistory.fromdate", null),
	FIND_AN_FA_NQFLEVEL("find.an.fa.nqflevel", Integer.valueOf(5)),
	FIND_AN_FA_EXAM_CODES("find.an.fa.exam.codes", ""),
	ERROR_MAILS_TO("error.mails.to", null),
	DUMMY_BANKING_DETAILS_WITH_VALIDATION("dummy.banking.details.with.validation", null),
	DUMMY_BANKING_DETAILS_NO_VALIDATION("dummy.banking.details.no.validation", null),
	DIRECTIVE_STARTDATE_MONTHEND_OVERLAP_DAYS("directive.startdate.monthend.overlap.days", Integer.valueOf(0)),
	DEFAULT_FROM_ADDRESS("default.from.address", null),
	BROADCAST_REPORT_TO_ADDRESS("broadcast.report.to.address", null),
	BROADCAST_AUTOSTART("broadcast.autostart", Boolean.FALSE),
	BANKING_DETAILS_DUMMY_RESULTS_FLAG("banking.details.dummy.results.flag", Boolean.FALSE);

	private final String key;
	private final Object defaultValue;

	private HelperConfigParameterTypes(String key, Object defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the key of this parameter in the parameter file
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the value used when the parameter file does not set this parameter, already in its
	 *         type (String, Integer, Boolean or Date); may be null
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}
}
