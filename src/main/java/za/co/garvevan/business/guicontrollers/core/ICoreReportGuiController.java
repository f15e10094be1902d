package za.co.garvevan.business.guicontrollers.core;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryPeriodDTO;
import za.co.garvevan.dto.gui.request.RequestUserDTO;
import za.co.garvevan.dto.report.BookControlDto;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Gui controller
 */
@Local
public interface ICoreReportGuiController
{

    /**
     * Returns the transfer request kinds, sorted by description
     *
     * @return RequestKindType list
     */
    public List<RequestKindType> getAllRequestKindTypeList();



    /**
     * @return A list of 4 periods
     */
    public List<RequestEnquiryPeriodDTO> getPeriodList();


    /**
     * Find users where their uacf id starts with the given string
     *
     * @param uacf The uacf string to search for
     * @return A list of matching users
     */
    public List<RequestUserDTO> findUsersWithUacfStartingWith(final String uacf);

    /**
     * The implementation returns null instead of throwing when the lookup or the call fails.
     */
    public List<ReportEnquiryResponseDto> findReport(ReportEnquiryDTO reportEnquiryRequestDto);

    /**
     * Returns null when the record cannot be fetched; failures are logged, not thrown.
     */
    public BookControlDto  findBookControlRecord(ReportEnquiryResponseDto reportEnquiryResponseDto);
}
