package za.co.garvevan.dto.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.dto.transaction.RequestTransactionDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Outcome of loading request transactions from a file: the request kind, the file and the
 * transactions read, each with the messages of its validation.
 */
public class RequestTransactionBulkLoadResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private RequestKindType requestKind;
	private String fileName;
	private List<RequestTransactionDTO> transactions = new ArrayList<RequestTransactionDTO>();

	public RequestKindType getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(RequestKindType requestKind) {
		this.requestKind = requestKind;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<RequestTransactionDTO> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<RequestTransactionDTO> transactions) {
		this.transactions = transactions;
	}
}
