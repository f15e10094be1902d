package za.co.garvevan.persistence.agreement;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.request.RequestEnquiryPropertyDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.persistence.agreement.entity.RecordPolicyInfoEntity;
import za.co.garvevan.persistence.agreement.entity.fastlane.PAYERequestFLO;

/**
 * Reads and updates requests: the request enquiry, PAYE requests, property checks and recorded policy information.
 */
@Local
public interface IRequestEntityManager {
	RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO search, int fromRecord, int toRecord, Class<? extends IRequestEnquiryRow> rowClass) throws QueryTimeoutException;

	RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO search, int fromRecord, int toRecord, Class<? extends IRequestEnquiryRow> rowClass, List<RequestEnquiryPropertyDTO> properties) throws QueryTimeoutException;

	/**
	 * As findRequests, newest first.
	 */
	RequestEnquiryResultDTO findLatestRequests(RequestEnquirySearchDTO search, int fromRecord, int toRecord, Class<? extends IRequestEnquiryRow> rowClass, List<RequestEnquiryPropertyDTO> properties) throws QueryTimeoutException;

	PAYERequestFLO findFirstPAYERequestForTaxbasis(long agreementNumber, Date startDate, Date endDate, int taxBasis);

	PAYERequestFLO findLastPAYERequestForTaxbasis(long agreementNumber, Date startDate, Date endDate, int taxBasis);

	/**
	 * Whether a request in the status holds a property of the kind with the value, for another agreement than the given one.
	 */
	boolean stringPropertyExistsOnRequest(RequestStatusType status, long propertyKind, String value, long agreementNumber);

	boolean longPropertyExistsOnRequest(RequestStatusType status, long propertyKind, long value, long agreementNumber);

	/**
	 * As stringPropertyExistsOnRequest, for requests of agreements that are still being created.
	 */
	boolean stringPropertyExistsOnRequestForInProgressAgreement(RequestStatusType status, long propertyKind, String value, long agreementNumber);

	void updateAUMRequest(RecordPolicyInfoEntity policyInfo);

	void updateDPEMRequest(DistributePolicyEarningDTO policyEarning);
}
