/*
 * Local EJB contract for searching request enquiry records and for turning enquiry rows into
 * transaction DTOs. The findRequests overloads all take a search DTO and add, in growing
 * combinations, a first record and maximum count, the IRequestEnquiryRow class to use, property
 * kinds and fetch types. Any of these searches may fail with a query timeout as well as a request
 * error. Two further lookups return the first or last PAYE request for an agreement and tax basis.
 */
package za.co.garvevan.business.request;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.transaction.RequestTransactionDTO;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestEnquiryFetchType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.persistence.agreement.entity.fastlane.PAYERequestFLO;

/**
 * Use this interface to access Request Enquiry records
 *
 *
 */
@Local
public interface IRequestEnquiryManagement {
	/**
	 * Default timeout in milliseconds for query
	 */
	public long getDefaultTimeoutInMillis();
	/**
	 * Typed int to match the maxProcessedRecords parameters of the paged searches below, just as
	 * the timeout above is given in milliseconds.
	 */
	public int getDefaultNumberOfRecordsToRetrieve();
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO requestSearchDTO) throws RequestException, QueryTimeoutException;
	/**
	 * In the paged form, firstRecord and maxProcessedRecords bound the result window, and
	 * enquiryClass picks which IRequestEnquiryRow type the rows are.
	 */
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO requestSearchDTO, int firstRecord, int maxProcessedRecords, Class<? extends IRequestEnquiryRow> enquiryClass)
			throws RequestException, QueryTimeoutException;
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO requestSearchDTO, Collection<PropertyKindType> propertyKinds) throws RequestException, QueryTimeoutException;
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO requestSearchDTO,
			int firstRecord,
			int maxProcessedRecords,
			Class<? extends IRequestEnquiryRow> enquiryClass,
			Collection<PropertyKindType> propertyKinds)
					throws RequestException, QueryTimeoutException;

	/**
	 * fetchTypes is varargs, so callers may pass no RequestEnquiryFetchType at all, or one, or
	 * several.
	 */
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO requestSearchDTO,
			int firstRecord,
			int maxProcessedRecords,
			Class<? extends IRequestEnquiryRow> enquiryClass,
			RequestEnquiryFetchType... fetchTypes)
					throws RequestException, QueryTimeoutException;

	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO requestSearchDTO,
			int firstRecord,
			int maxProcessedRecords,
			Class<? extends IRequestEnquiryRow> enquiryClass,
			Collection<PropertyKindType> propertyKinds,
			RequestEnquiryFetchType... fetchTypes)
					throws RequestException, QueryTimeoutException;

	/**
	 * The agreement number, from date, row attach date and tax basis together select the PAYE
	 * request; the last-request lookup below takes the same four arguments.
	 */
	public PAYERequestFLO findFirstPAYERequestForTaxbasis(long agreementNumber, Date fromDate, Date rowAttachDate, int taxBasis);
	public PAYERequestFLO findLastPAYERequestForTaxbasis(long agreementNumber, Date fromDate, Date rowAttachDate, int taxBasis);
	/**
	 * Takes the DTO to fill as well as the enquiry row, and returns a RequestTransactionDTO.
	 */
	public RequestTransactionDTO converRequestEnquiryToDTO(IRequestEnquiryRow requestRow, RequestTransactionDTO requestTransactionDTO);
}
