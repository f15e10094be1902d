// Stand-in for the client classes of the outside Stanlib batch reply web service: the batch confirmation message.
package za.co.garvevan.stanlib.replywebservice.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms the processing of one batch file: its counts and its successful and rejected
 * transactions by kind.
 */
public class BatchXMLConfirmationMsg {

	private TransactionDetailResponse transactionDetailResponse;

	public TransactionDetailResponse getTransactionDetailResponse() {
		return transactionDetailResponse;
	}

	public void setTransactionDetailResponse(TransactionDetailResponse transactionDetailResponse) {
		this.transactionDetailResponse = transactionDetailResponse;
	}

	/**
	 * The outcome of the batch file; counts are whole numbers written as text.
	 */
	public static class TransactionDetailResponse {

		private String fileId;
		private String openingTransactionTime;
		private String closingTransactionTime;
		private String receivedRecordCount;
		private String successfulTxnCount;
		private String txnRejectCount;
		private String totalDestSysRecordsCount;
		private RejectedTransactions rejectedTransactions;
		private SuccessfulTransactions successfulTransactions;

		public String getFileId() {
			return fileId;
		}

		public void setFileId(String fileId) {
			this.fileId = fileId;
		}

		public String getOpeningTransactionTime() {
			return openingTransactionTime;
		}

		public void setOpeningTransactionTime(String openingTransactionTime) {
			this.openingTransactionTime = openingTransactionTime;
		}

		public String getClosingTransactionTime() {
			return closingTransactionTime;
		}

		public void setClosingTransactionTime(String closingTransactionTime) {
			this.closingTransactionTime = closingTransactionTime;
		}

		public String getReceivedRecordCount() {
			return receivedRecordCount;
		}

		public void setReceivedRecordCount(String receivedRecordCount) {
			this.receivedRecordCount = receivedRecordCount;
		}

		public String getSuccessfulTxnCount() {
			return successfulTxnCount;
		}

		public void setSuccessfulTxnCount(String successfulTxnCount) {
			this.successfulTxnCount = successfulTxnCount;
		}

		public String getTxnRejectCount() {
			return txnRejectCount;
		}

		public void setTxnRejectCount(String txnRejectCount) {
			this.txnRejectCount = txnRejectCount;
		}

		public String getTotalDestSysRecordsCount() {
			return totalDestSysRecordsCount;
		}

		public void setTotalDestSysRecordsCount(String totalDestSysRecordsCount) {
			this.totalDestSysRecordsCount = totalDestSysRecordsCount;
		}

		public RejectedTransactions getRejectedTransactions() {
			return rejectedTransactions;
		}

		public void setRejectedTransactions(RejectedTransactions rejectedTransactions) {
			this.rejectedTransactions = rejectedTransactions;
		}

		public SuccessfulTransactions getSuccessfulTransactions() {
			return successfulTransactions;
		}

		public void setSuccessfulTransactions(SuccessfulTransactions successfulTransactions) {
			this.successfulTransactions = successfulTransactions;
		}

		/**
		 * The rejected transactions, by kind.
		 */
		public static class RejectedTransactions {

			private List<TxnDetail> txnDetail;

			/** The live list: callers add to it. */
			public List<TxnDetail> getTxnDetail() {
				if (txnDetail == null) {
					txnDetail = new ArrayList<TxnDetail>();
				}
				return txnDetail;
			}

			/**
			 * The count and total amount of one kind of transaction.
			 */
			public static class TxnDetail {

				private String key;
				private String description;
				private String recordCount;
				private String totalAmountValue;

				public String getKey() {
					return key;
				}

				public void setKey(String key) {
					this.key = key;
				}

				public String getDescription() {
					return description;
				}

				public void setDescription(String description) {
					this.description = description;
				}

				public String getRecordCount() {
					return recordCount;
				}

				public void setRecordCount(String recordCount) {
					this.recordCount = recordCount;
				}

				public String getTotalAmountValue() {
					return totalAmountValue;
				}

				public void setTotalAmountValue(String totalAmountValue) {
					this.totalAmountValue = totalAmountValue;
				}
			}
		}

		/**
		 * The successful transactions, by kind.
		 */
		public static class SuccessfulTransactions {

			private List<TxnDetail> txnDetail;

			/** The live list: callers add to it. */
			public List<TxnDetail> getTxnDetail() {
				if (txnDetail == null) {
					txnDetail = new ArrayList<TxnDetail>();
				}
				return txnDetail;
			}

			/**
			 * The count and total amount of one kind of transaction, as for the rejected ones.
			 */
			public static class TxnDetail extends RejectedTransactions.TxnDetail {
			}
		}
	}
}
