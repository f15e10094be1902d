package za.co.garvevan.persistence.agreement;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.contracting.ContractEnquiryDTO;

/**
 * Searches the policy transactions paid to agreements.
 */
@Local
public interface IContractEnquiryEntityManager {
	List<IContractEnquiryFLO> searchByContractNo(ContractEnquiryDTO enquiry, boolean libertyActive);

	/**
	 * Counts the Stanlib DPE earnings of the file processed on the given day, per commission kind.
	 */
	List<StanlibDPEReplyQueryFLO> findNumberOfStanlibDPESProcessedByHeader(Date requestedDate, String fileId);
}
