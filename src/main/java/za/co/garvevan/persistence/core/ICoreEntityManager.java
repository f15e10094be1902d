/*
 * Local EJB contract with three save calls, which persist what goes to the core system and what
 * comes back, and two finders that read it for the report.
 */
package za.co.garvevan.persistence.core;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.report.BookControlDto;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.persistence.core.entity.CoreControlResponse;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;
import za.co.garvevan.persistence.core.entity.CoreTransferResponse;

/**
 * Store of the transfer requests sent to the core system and of its responses.
 */
@Local
public interface ICoreEntityManager {
	void saveCoreRequest(CoreTransferRequest request);

	void saveCoreResponse(CoreTransferResponse response);

	void saveBookControlResponse(CoreControlResponse response);

	List<ReportEnquiryResponseDto> findReport(ReportEnquiryDTO enquiry);

	/**
	 * Takes a row returned by findReport and looks up by its request id; null when the core system
	 * sent no control record.
	 */
	BookControlDto findBookControlRecord(ReportEnquiryResponseDto response);
}
