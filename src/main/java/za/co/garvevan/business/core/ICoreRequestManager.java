package za.co.garvevan.business.core;

import java.util.List;

import javax.ejb.Local;
import javax.persistence.PersistenceException;

import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.report.BookControlDto;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;
import za.co.garvevan.srs.integration.core.book.control.Control;
import za.co.garvevan.srs.integration.core.segment.resp.Response;

/**
 * Facade interface for the Core Business Services
 *
 */
@Local
public interface ICoreRequestManager {
	
    /**
     * This method saves all book request from the ui
     * @param authorizer authorization User
     * @param coreTransferDto the dto to be saved
    * @param request the domain object
     *
     */
    public void saveBookRequest( String authorizer, CoreTransferDto coreTransferDto, RequestDO request) throws PersistenceException;
    /**
     * This method saves all branch request from the ui
     * @param coreTransferRequest  the dto to be saved
     * @param coreTransferDto the domain object
     *
     */
    public void saveBranchRequest(CoreTransferRequest coreTransferRequest,CoreTransferDto coreTransferDto ) throws PersistenceException;
    /**
     * This method saves all contract request from the ui
     * @param authorizer authorization User.
     * @param coreTransferDto the dto to be saved
     * @param request the domain object
     *
     */
    public void saveContractRequest(String authorizer, CoreTransferDto coreTransferDto, RequestDO request) throws PersistenceException;
    /**
     * This method saves all segment request from the ui
     * @param authorizer authorization User.
     * @param coreTransferDto  the dto to be saved
     * @param request the domain object
     *
     */
    public void saveSegmentRequest( String authorizer, CoreTransferDto coreTransferDto, RequestDO request) throws PersistenceException;
    /**
     * This method finds report from the db to be displayed in the ui
     * @param reportRequestDto  the dto to be saved
     * @return List<ReportEnquiryResponseDto>
     *
     */
    List<ReportEnquiryResponseDto> findReport(ReportEnquiryDTO reportRequestDto) throws Exception;
    /**
     * This method finds book control report from the db to be displayed in the ui
     * @param reportResponseDto  the dto to be searched
     * @return BookControlDto
     *
     */
    BookControlDto findBookControlRecord(ReportEnquiryResponseDto reportResponseDto) throws Exception;
    /**
     * This method store response when acknowledging a segment request
     * @param segmentResponse  the dto to be saved
     *
     */
    public void saveSegmentResponse(Response segmentResponse) throws PersistenceException;
    /**
     * This method store response when a contract is acknowledged
     * @param contractResponse  the dto to be saved
     *
     */
    public void saveContractResponse( za.co.garvevan.srs.integration.core.contract.resp.Response  contractResponse) throws PersistenceException;
    /**
     * This method store response when a book is acknowledged
     * @param bookResponse  the dto to be saved
     *
     */
    public void saveBookResponse(za.co.garvevan.srs.integration.core.book.resp.Response bookResponse) throws PersistenceException;
    /**
     * This method store response when a book control is acknowledging response
     * @param control  the dto to be saved
     *
     */
    public void saveBookControlResponse(Control control) throws PersistenceException;





}
