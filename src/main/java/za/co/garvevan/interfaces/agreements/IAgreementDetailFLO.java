package za.co.garvevan.interfaces.agreements;

import java.util.Date;

/**
 * Fast-lane view of the simple details of an agreement: kind, status and consultant code.
 */
public interface IAgreementDetailFLO {

	long getAgreementNumber();

	Long getKind();

	/** The spec id of the agreement's current status. */
	Long getStatusCode();

	/** The name of the agreement's current status. */
	String getStatus();

	Date getStatusStartDate();

	Date getStartDate();

	/** The thirteen-digit consultant code. */
	Long getConsCode();
}
