package za.co.garvevan.persistence.srs.entity;

/**
 * The system properties kept in the database: the online system mode and the date of the last
 * scheduled communication report.
 */
public enum SystemPropertyValueType {
	SYSTEM_MODE,
	SCHEDULED_COMM_LAST_REPORT_DATE
}
