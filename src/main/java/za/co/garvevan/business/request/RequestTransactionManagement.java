package za.co.garvevan.business.request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseBigDecimal;
import org.supercsv.cellprocessor.ParseDate;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.CsvListWriter;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.io.ICsvListWriter;
import org.supercsv.prefs.CsvPreference;

import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.request.RequestTransactionBulkLoadResponseDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.dto.transaction.RequestTransactionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.communication.MailingException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.requests.EarningAndDeductionParentType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.request.IRequestDTO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.rating.IRatingEntityManager;

/**
 * Transaction requests (earnings and deductions of agreements): loads them from a CSV file and
 * validates them, reports on a load, and converts enquiry rows to them.
 * <p>
 * The file has a header line, then one transaction a line: agreement number, type oid, amount,
 * effective date (yyyy-MM-dd) and an optional description.
 */
@Stateless
public class RequestTransactionManagement implements IRequestTransactionManagement {

	private static final Logger logger = Logger.getLogger(RequestTransactionManagement.class);

	/** The kind of the Liberty tax year in the rating tax years. */
	private static final int LIBERTY_TAX_YEAR = 2;

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/** The columns of a transaction file, by the property each fills. */
	private static final String[] COLUMNS = { "agreementNumber", "typeOid", "amount", "effectiveDate", "description" };

	@EJB
	IAgreementEntityManager agreementEntityManager;

	@EJB
	IValidAgreementValuesFactory validAgreementValuesFactory;

	@EJB
	IRatingEntityManager ratingEntityManager;

	@EJB
	IRequestManagement requestManagement;

	@Override
	public RequestTransactionBulkLoadResponseDTO loadRequestTransactionsFromFile(RequestKindType requestKind, String fileName, int firstRow,
			int lastRow) throws DataNotFoundException, ValidationException {
		return loadRequestTransactionsFromFile(requestKind, fileName, firstRow, lastRow, true);
	}

	/**
	 * Reads the transactions on the lines firstRow to lastRow (both included, the header line not
	 * counted) and, when validate is set, validates each, keeping its messages on it.
	 * 
	 * @throws DataNotFoundException
	 *             when the file does not exist or holds no transaction in the range
	 * @throws ValidationException
	 *             when the file is not a transaction file
	 */
	@Override
	public RequestTransactionBulkLoadResponseDTO loadRequestTransactionsFromFile(RequestKindType requestKind, String fileName, int firstRow,
			int lastRow, boolean validate) throws DataNotFoundException, ValidationException {
		RequestTransactionBulkLoadResponseDTO response = new RequestTransactionBulkLoadResponseDTO();
		response.setRequestKind(requestKind);
		response.setFileName(fileName);
		CellProcessor[] processors = { new NotNull(new ParseLong()), new NotNull(new ParseLong()), new NotNull(new ParseBigDecimal()),
				new NotNull(new ParseDate(DATE_FORMAT)), new Optional() };
		try (ICsvBeanReader reader = new CsvBeanReader(new FileReader(fileName), CsvPreference.STANDARD_PREFERENCE)) {
			reader.getHeader(true);
			RequestTransactionDTO transaction;
			while ((transaction = reader.read(RequestTransactionDTO.class, COLUMNS, processors)) != null) {
				int line = reader.getLineNumber() - 1;
				if (line < firstRow) {
					continue;
				}
				if (line > lastRow) {
					break;
				}
				transaction.setLineNumber(line);
				transaction.setRequestKind(requestKind);
				if (validate) {
					validate(transaction);
				}
				response.getTransactions().add(transaction);
			}
		} catch (FileNotFoundException e) {
			throw new DataNotFoundException("The file " + fileName + " was not found", e);
		} catch (SuperCsvException e) {
			throw new ValidationException("The file " + fileName + " is not a transaction file: " + e.getMessage());
		} catch (IOException e) {
			throw new CommunicationException("Could not read the file " + fileName, e);
		}
		if (response.getTransactions().isEmpty()) {
			throw new DataNotFoundException("No transactions in " + fileName + " between rows " + firstRow + " and " + lastRow);
		}
		logger.info("Loaded " + response.getTransactions().size() + " " + requestKind + " transactions from " + fileName);
		return response;
	}

	private void validate(RequestTransactionDTO transaction) {
		try {
			doAgreementValidation(transaction.getAgreementNumber(), transaction.getRequestKind());
			doTransactionValidation(transaction.getAgreementNumber(), transaction.getRequestKind(), transaction);
		} catch (ValidationException e) {
			transaction.getErrorMessages().addAll(e.getErrorMessages());
		} catch (DataNotFoundException e) {
			transaction.getErrorMessages().add(e.getMessage());
		}
	}

	/**
	 * Writes the report of the load to a temporary file and mails it to the recipients of error mails.
	 */
	@Override
	public void createAndSendReport(RequestTransactionBulkLoadResponseDTO responseDTO) {
		File report = null;
		try {
			report = File.createTempFile("request-transactions-", ".csv");
			createReport(responseDTO, report);
			new MailHelper().sendErrorEmailToLDAPErrorRecipients("Request transactions loaded from " + responseDTO.getFileName(),
					countLine(responseDTO), new File[] { report });
		} catch (IOException | MailingException e) {
			throw new CommunicationException("Could not send the report of " + responseDTO.getFileName(), e);
		} finally {
			if (report != null) {
				report.delete();
			}
		}
	}

	private static String countLine(RequestTransactionBulkLoadResponseDTO responseDTO) {
		int failed = 0;
		for (RequestTransactionDTO transaction : responseDTO.getTransactions()) {
			failed += transaction.getErrorMessages().isEmpty() ? 0 : 1;
		}
		return responseDTO.getTransactions().size() + " " + responseDTO.getRequestKind() + " transactions read, " + failed + " with errors";
	}

	/**
	 * A CSV report: a line for each transaction with its values and its messages, or OK.
	 */
	@Override
	public void createReport(RequestTransactionBulkLoadResponseDTO responseDTO, File file) {
		SimpleDateFormat dateFormat = DateUtil.getInstance().getNewDateFormat();
		try (ICsvListWriter writer = new CsvListWriter(new FileWriter(file), CsvPreference.STANDARD_PREFERENCE)) {
			writer.writeHeader("line", "agreementNumber", "typeOid", "amount", "effectiveDate", "description", "result");
			for (RequestTransactionDTO transaction : responseDTO.getTransactions()) {
				writer.write(transaction.getLineNumber(), transaction.getAgreementNumber(), transaction.getTypeOid(), transaction.getAmount(),
						transaction.getEffectiveDate() == null ? null : dateFormat.format(transaction.getEffectiveDate()),
						transaction.getDescription(), transaction.getErrorMessages().isEmpty() ? "OK" : String.join("; ",
								transaction.getErrorMessages()));
			}
			writer.writeComment(countLine(responseDTO));
		} catch (IOException e) {
			throw new CommunicationException("Could not write the report to " + file, e);
		}
	}

	/**
	 * @throws DataNotFoundException
	 *             when the agreement does not exist
	 * @throws ValidationException
	 *             when the agreement is declined: no requests may be raised against it
	 */
	@Override
	public void doAgreementValidation(long agreementNr, RequestKindType requestKind) throws ValidationException, DataNotFoundException {
		List<AgreementStatusFLO> statuses = agreementEntityManager.findAgreementsStatus(Arrays.asList(agreementNr));
		if (statuses.isEmpty()) {
			throw new DataNotFoundException("Agreement nr " + agreementNr + " is not a valid agreement nr.");
		}
		if (AgreementStatusType.getRequestStatusTypeForSpecId(statuses.get(0).getStatusID()) == AgreementStatusType.DECLINED) {
			throw new ValidationException(requestKind + " requests may not be raised against declined agreement " + agreementNr);
		}
	}

	/**
	 * A transaction is of the agreement, has an amount and is of an earning or a deduction type.
	 */
	@Override
	public void doTransactionValidation(long agreementNr, RequestKindType requestKind, RequestTransactionDTO requestTransactionDTO)
			throws ValidationException {
		List<String> errors = new ArrayList<String>();
		if (requestTransactionDTO.getAgreementNumber() == null || requestTransactionDTO.getAgreementNumber() != agreementNr) {
			errors.add("The transaction is not of agreement " + agreementNr);
		}
		if (requestTransactionDTO.getAmount() == null) {
			errors.add("The transaction has no amount");
		}
		boolean knownType = false;
		for (EarningAndDeductionParentType parentType : EarningAndDeductionParentType.values()) {
			for (TypeDTO type : getTypesForParentType(parentType, false)) {
				knownType |= requestTransactionDTO.getTypeOid() != null && type.getOid() == requestTransactionDTO.getTypeOid();
			}
		}
		if (!knownType) {
			errors.add("Type " + requestTransactionDTO.getTypeOid() + " is no earning or deduction type");
		}
		if (!errors.isEmpty()) {
			throw new ValidationException(errors);
		}
	}

	/**
	 * Evaluates the rules that the request kind applies when a request is raised, for the user, on
	 * the transaction.
	 */
	@Override
	public void doTransactionRuleLimitValidation(ISessionUserProfile sessionUserProfile, final long agreementNr, RequestKindType requestKind,
			final RequestTransactionDTO requestTransactionDTO) throws ValidationException {
		IRequestDTO request = new IRequestDTO() {
			@Override
			public Object getDtoObject() {
				return requestTransactionDTO;
			}

			@Override
			public Long getTargetAgreementNr() {
				return agreementNr;
			}

			@Override
			public Long getTargetPartyOid() {
				return null;
			}

			@Override
			public Long getTargetActualId() {
				return null;
			}
		};
		try {
			requestManagement.validateRuleForRaiseRequest(requestKind, sessionUserProfile, request);
		} catch (RequestException | RequestConfigurationException e) {
			throw new ValidationException(e.getMessage());
		}
	}

	/** The start of the current Liberty tax year. */
	@Override
	public Date getTaxYearStartDate() {
		return ratingEntityManager.getTaxYearDates(new Date(), LIBERTY_TAX_YEAR).getStartDate();
	}

	/**
	 * Fills the transaction (a new one when none is given) from the request of the row: its oid,
	 * kind, agreement, executed date and, for a row that has one, its amount.
	 */
	@Override
	public RequestTransactionDTO convertRequestEnquiryToDTO(IRequestEnquiryRow requestRow, RequestTransactionDTO requestTransactionDTO) {
		RequestTransactionDTO transaction = requestTransactionDTO != null ? requestTransactionDTO : new RequestTransactionDTO();
		transaction.setRequestOid(requestRow.getRequestId());
		transaction.setRequestKind(requestRow.getRequestKind() == null ? null : RequestKindType.getRequestKindTypeForKind(requestRow.getRequestKind()));
		transaction.setAgreementNumber(requestRow.getAgreementNr());
		transaction.setEffectiveDate(requestRow.getExecutedDate());
		if (requestRow instanceof RequestEnquiryRowDTO && ((RequestEnquiryRowDTO) requestRow).getAmount() != null) {
			transaction.setAmount(new BigDecimal(((RequestEnquiryRowDTO) requestRow).getAmount().toString()));
		}
		return transaction;
	}

	/**
	 * The subtypes of the earning or deduction type; adhocOnly keeps those named ad hoc.
	 */
	@Override
	public List<TypeDTO> getTypesForParentType(EarningAndDeductionParentType type, boolean adhocOnly) {
		List<TypeDTO> types = new ArrayList<TypeDTO>();
		for (TypeDTO subType : validAgreementValuesFactory.getTypeSubTree(type.getTypeOid())) {
			if (!adhocOnly || (subType.getName() != null && subType.getName().replaceAll("[\\s_-]", "").toLowerCase().contains("adhoc"))) {
				types.add(subType);
			}
		}
		return types;
	}
}
