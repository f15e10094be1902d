/*
 * Local EJB contract for bulk-loading request transactions from a file, reporting on a load and
 * validating transactions for an agreement. A load reads a row range for one request kind and
 * returns a RequestTransactionBulkLoadResponseDTO, which the report methods then consume.
 * Validation runs at agreement, transaction and rule-limit level and signals failure through
 * ValidationException.
 */
package za.co.garvevan.business.request;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.request.RequestTransactionBulkLoadResponseDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.dto.transaction.RequestTransactionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.requests.EarningAndDeductionParentType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

@Local
public interface IRequestTransactionManagement {

	/**
	 * firstRow and lastRow bound the rows read from fileName; the second overload adds a validate
	 * flag.
	 */
	RequestTransactionBulkLoadResponseDTO loadRequestTransactionsFromFile(RequestKindType requestKind, String fileName, final int firstRow, final int lastRow) throws DataNotFoundException, ValidationException;

	RequestTransactionBulkLoadResponseDTO loadRequestTransactionsFromFile(RequestKindType requestKind, String fileName, final int firstRow, final int lastRow, boolean validate) throws DataNotFoundException,
	ValidationException;

	void createAndSendReport(RequestTransactionBulkLoadResponseDTO responseDTO);

	/**
	 * Writes the report for a load response to the given File, whereas createAndSendReport takes
	 * no file.
	 */
	void createReport(RequestTransactionBulkLoadResponseDTO responseDTO, File file);

	void doAgreementValidation(final long agreementNr, final RequestKindType requestKind) throws ValidationException, DataNotFoundException;

	void doTransactionValidation(final long agreementNr, final RequestKindType requestKind, final RequestTransactionDTO requestTransactionDTO) throws ValidationException;

	/**
	 * Only the rule-limit check takes the session user profile.
	 */
	void doTransactionRuleLimitValidation(final ISessionUserProfile sessionUserProfile, final long agreementNr, final RequestKindType requestKind, final RequestTransactionDTO requestTransactionDTO)
			throws ValidationException;

	public Date getTaxYearStartDate();

	RequestTransactionDTO convertRequestEnquiryToDTO(IRequestEnquiryRow requestRow, RequestTransactionDTO requestTransactionDTO);

	/**
	 * adhocOnly narrows the types returned for the parent type.
	 */
	List<TypeDTO> getTypesForParentType(EarningAndDeductionParentType type, boolean adhocOnly);

}
