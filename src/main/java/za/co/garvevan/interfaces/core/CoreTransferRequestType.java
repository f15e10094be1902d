/*
 * Ties each core transfer to the RequestKindType it is raised as; all four kinds carry a true
 * GUI-request flag in RequestKindType.
 */
package za.co.garvevan.interfaces.core;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * The transfers of policies and books that the core executes, by request kind.
 */
public enum CoreTransferRequestType {

	BRANCH_TRANSFER(RequestKindType.BranchTransfer),
	BOOK_LEVEL_TRANSFER(RequestKindType.ProcessBookLevelTransfer),
	CONTRACT_TRANSFER(RequestKindType.ProcessContractTransfer),
	SEGMENTED_CONTRACT_TRANSFER(RequestKindType.ProcessSegmentedContractTransfer);

	/**
	 * Fixed per constant; this enum offers no lookup from a kind back to its transfer type.
	 */
	private final RequestKindType requestKindType;

	private CoreTransferRequestType(RequestKindType requestKindType) {
		this.requestKindType = requestKindType;
	}

	public RequestKindType getRequestKindType() {
		return requestKindType;
	}
}
