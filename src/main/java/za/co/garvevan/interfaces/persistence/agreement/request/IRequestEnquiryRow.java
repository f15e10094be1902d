package za.co.garvevan.interfaces.persistence.agreement.request;

import java.util.Date;

/**
 * A row of the request enquiry: a request with its kind, status, agreement, party and the users
 * that raised and authorised it.
 */
public interface IRequestEnquiryRow {
	Long getRequestId();
	Integer getRequestKind();
	Integer getStatus();
	Long getAgreementNr();
	Long getPartyOid();
	Date getExecutedDate();
	Long getRequestorId();
	Long getAuthoriserId1();
	Long getAuthoriserId2();
	Integer getCommissionKindId();
	void setCommissionKind(String commissionKind);
}
