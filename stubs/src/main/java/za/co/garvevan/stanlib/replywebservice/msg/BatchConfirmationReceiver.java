// Stand-in for the outside Stanlib batch reply web service: checks and records batch confirmations, on this machine.
package za.co.garvevan.stanlib.replywebservice.msg;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import za.co.garvevan.stanlib.replywebservice.lib.BatchXMLConfirmationMsg;
import za.co.garvevan.stanlib.replywebservice.lib.BatchXMLConfirmationMsg.TransactionDetailResponse;
import za.co.garvevan.stanlib.replywebservice.lib.ComplexType;

/**
 * Takes the confirmation of a batch file: it is REJECTED when it names no file or a count or
 * amount is not a number, else ACCEPTED, or REPLACED when a confirmation of the same file was
 * taken before. The files confirmed are held for the life of the JVM.
 */
public class BatchConfirmationReceiver implements BATCHXMLPROCESSMSGPortType {

	public static final String ACCEPTED = "ACCEPTED";
	public static final String REPLACED = "REPLACED";
	public static final String REJECTED = "REJECTED";

	private static final Logger logger = Logger.getLogger(BatchConfirmationReceiver.class);

	/** File id: when its confirmation was taken. */
	private static final Map<String, Date> confirmedFiles = new ConcurrentHashMap<String, Date>();

	@Override
	public ComplexType update(BatchXMLConfirmationMsg confirmation) {
		TransactionDetailResponse detail = confirmation == null ? null : confirmation.getTransactionDetailResponse();
		if (detail == null || detail.getFileId() == null || detail.getFileId().trim().isEmpty()) {
			return answer(REJECTED, "The confirmation names no batch file");
		}
		String fileId = detail.getFileId().trim();
		long received;
		long successful;
		long rejected;
		try {
			received = count("receivedRecordCount", detail.getReceivedRecordCount());
			successful = count("successfulTxnCount", detail.getSuccessfulTxnCount());
			rejected = count("txnRejectCount", detail.getTxnRejectCount());
			count("totalDestSysRecordsCount", detail.getTotalDestSysRecordsCount());
			if (detail.getSuccessfulTransactions() != null) {
				for (TransactionDetailResponse.SuccessfulTransactions.TxnDetail txn : detail.getSuccessfulTransactions().getTxnDetail()) {
					checkDetail(txn.getKey(), txn.getRecordCount(), txn.getTotalAmountValue());
				}
			}
			if (detail.getRejectedTransactions() != null) {
				for (TransactionDetailResponse.RejectedTransactions.TxnDetail txn : detail.getRejectedTransactions().getTxnDetail()) {
					checkDetail(txn.getKey(), txn.getRecordCount(), txn.getTotalAmountValue());
				}
			}
		} catch (IllegalArgumentException e) {
			return answer(REJECTED, "Batch file " + fileId + ": " + e.getMessage());
		}
		Date before = confirmedFiles.put(fileId, new Date());
		String counts = "Batch file " + fileId + ": " + successful + " successful and " + rejected + " rejected of "
				+ received + " records received";
		if (before != null) {
			return answer(REPLACED, counts + "; replaces the confirmation taken at " + before);
		}
		return answer(ACCEPTED, counts);
	}

	private static long count(String field, String value) {
		try {
			return Long.parseLong(value == null ? "" : value.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(field + " '" + value + "' is not a whole number");
		}
	}

	private static void checkDetail(String key, String recordCount, String totalAmountValue) {
		count("recordCount of '" + key + "'", recordCount);
		try {
			new BigDecimal(totalAmountValue == null ? "" : totalAmountValue.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("totalAmountValue '" + totalAmountValue + "' of '" + key + "' is not an amount");
		}
	}

	private static ComplexType answer(String status, String description) {
		ComplexType answer = new ComplexType();
		answer.setStatus(status);
		answer.setDescription(description);
		logger.info("Batch confirmation " + answer);
		return answer;
	}
}
