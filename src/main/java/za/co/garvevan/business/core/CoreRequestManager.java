/*
 * Records consultant transfer requests and the replies to them. Each of the four save...Request
 * methods builds or completes a CoreTransferRequest row, with consultant codes left-padded to 13
 * characters, stores it through the core entity manager and then asks a JAXB helper, looked up by
 * JNDI on every call, to build the outbound message. The save...Response methods map an incoming
 * reply to a response entity, setting Success when its error code is "00" and Failure otherwise,
 * before storing it. Report lookups pass straight through to the core entity manager.
 */
package za.co.garvevan.business.core;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.PersistenceException;

import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.report.BookControlDto;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.persistence.core.ICoreEntityManager;
import za.co.garvevan.persistence.core.entity.CoreControlResponse;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;
import za.co.garvevan.persistence.core.entity.CoreTransferResponse;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.srs.integration.core.book.control.Control;
import za.co.garvevan.srs.integration.core.segment.resp.Response;

/**
 * Implementation class for business Services
 *
 * @see ICoreRequestManager
 */
@Stateless
public class CoreRequestManager implements ICoreRequestManager {

    /**
     * Stores request, response and control rows and serves the report queries; every save method
     * in this class writes through it.
     */
    @EJB
    ICoreEntityManager coreEntityManager;
    
    /**
     * Used only by saveContractRequest, to update the external policy reference when a PriBibLife
     * value is present.
     */
    @EJB
    IRatingEntityManager ratingEntityManager;

    /**
     * Builds a new book-type request row from the DTO and request, keeping the request date as
     * given and setting the executed date to now. The row is stored before the book message is
     * added, so a failed save leaves no message. Any failure in either step, checked or unchecked,
     * reaches the caller as a bare PersistenceException.
     */
    @Override
    public void saveBookRequest(String authorizer,CoreTransferDto dto, RequestDO request) throws PersistenceException {
            dto.setToConsultantCode(dto.getToConsultantCode());
            dto.setFromConsultantCode(dto.getFromConsultantCode());

            CoreTransferRequest coreTransferRequest  =new CoreTransferRequest();
            coreTransferRequest.setFromConsultant(make13Digit(dto.getFromConsultantCode()));
            coreTransferRequest.setToConsultant(make13Digit(dto.getToConsultantCode()));
            coreTransferRequest.setRequestId(request.getObjectOid());
            coreTransferRequest.setRequestType("book");
            coreTransferRequest.setTransferType(dto.getTransferTypeInd());
            coreTransferRequest.setRequester(String.valueOf(dto.getRequester()));
            coreTransferRequest.setRequestDate(new Timestamp(request.getRequestDate().getTime()));
            coreTransferRequest.setExecutedDate(new Timestamp(System.currentTimeMillis()));
            coreTransferRequest.setBranchInd("N");
            coreTransferRequest.setStatus("E");
            coreTransferRequest.setFromConsultantStatus(dto.getFromConsultantStatus());
            coreTransferRequest.setToConsultantStatus(dto.getToConsultantStatus());
            // The boolean advisory indicator becomes the text "on" or "off" in the row.
            if (dto.getAdvisoryFeeIndicator()) {
                coreTransferRequest.setAdvisoryFee("on");
            } else {
                coreTransferRequest.setAdvisoryFee("off");
            }
            coreTransferRequest.setAuthorise(authorizer);
        try {
            coreEntityManager.saveCoreRequest(coreTransferRequest);
            getJAXBHelper().addBookMessage(dto, request);
        } catch (PersistenceException e) {
            throw new PersistenceException();
        } catch(Exception e){
            e.getMessage();
            throw new PersistenceException();
        }


    }

    /**
     * Unlike the other request methods, this completes the caller's own CoreTransferRequest in
     * place rather than building a new one. It pads both consultant codes and fixes the type to
     * book, transfer type C, branch indicator Y, status E and advisory fee on. The consultant
     * statuses are copied from that entity onto the DTO before both go to addBranchMessage.
     */
    @Override
    public void saveBranchRequest(CoreTransferRequest dto,CoreTransferDto coreTransferDto ) throws PersistenceException {
        dto.setToConsultant(make13Digit(dto.getToConsultant()));
        dto.setFromConsultant(make13Digit(dto.getFromConsultant()));

        coreTransferDto.setToConsultantCode(coreTransferDto.getToConsultantCode());
        coreTransferDto.setFromConsultantCode(coreTransferDto.getFromConsultantCode());

        coreTransferDto.setFromConsultantStatus(dto.getFromConsultantStatus());
        coreTransferDto.setToConsultantStatus(dto.getToConsultantStatus());

        dto.setRequestType("book");
        dto.setTransferType("C");
        dto.setRequester(String.valueOf(dto.getRequester()));
        dto.setExecutedDate(new Timestamp(System.currentTimeMillis()));
        dto.setBranchInd("Y");
        dto.setStatus("E");
        dto.setAdvisoryFee("on");
        // The requester ends up as an empty string, because this assignment replaces the value set
        // a few lines above.
        dto.setRequester("");
        // Same save-then-message order and exception mapping as saveBookRequest.
        try{
            coreEntityManager.saveCoreRequest(dto);
            getJAXBHelper().addBranchMessage(dto,coreTransferDto);
        } catch (PersistenceException e) {
            throw new PersistenceException();
        } catch(Exception e){
            e.getMessage();
            throw new PersistenceException();
        }

    }

    /**
     * Builds a contract-type row with transfer type S, advisory fee off and branch indicator N,
     * and stores the contract number and PriBibLife reference from the DTO. Only
     * PersistenceException is remapped here, so other runtime failures pass through unchanged.
     */
    @Override
    public void saveContractRequest(String authorizer,CoreTransferDto dto, RequestDO request) throws PersistenceException {
            dto.setToConsultantCode(dto.getToConsultantCode());
            dto.setFromConsultantCode(dto.getFromConsultantCode());

            CoreTransferRequest coreTransferRequest = new CoreTransferRequest();
            coreTransferRequest.setFromConsultant(make13Digit(dto.getFromConsultantCode()));
            coreTransferRequest.setToConsultant(make13Digit(dto.getToConsultantCode()));
            coreTransferRequest.setRequestId(request.getObjectOid());
            coreTransferRequest.setContactNumber(dto.getContractNumber());
            coreTransferRequest.setRequestType("contract");
            coreTransferRequest.setAdvisoryFee("off");
            coreTransferRequest.setBranchInd("N");
            coreTransferRequest.setTransferType("S");

            // Truncates the request date to midnight in the default time zone. HOUR holds 0 to 11,
            // so also forcing AM_PM to AM gives hour of day 0. For example, 14:35:20.500 on a
            // given day becomes 00:00:00.000 of that same day.
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(request.getRequestDate().getTime());
            //for Value:12 Hour in Calendar
            time.set(Calendar.HOUR,0);
            //for Value:minute in Calendar
            time.set(Calendar.MINUTE,0);
            //for Value:second in Calendar
            time.set(Calendar.SECOND,0);
            //for Value:Millisecond in Calendar
            time.set(Calendar.MILLISECOND,0);
            //for Value:AM / PM in Calendar
            time.set(Calendar.AM_PM,Calendar.AM);

            coreTransferRequest.setRequester(String.valueOf(dto.getRequester()));
            coreTransferRequest.setRequestDate(new Timestamp(time.getTimeInMillis()));
            coreTransferRequest.setExecutedDate(new Timestamp(System.currentTimeMillis()));
            coreTransferRequest.setStatus("E");
            coreTransferRequest.setAuthorise(authorizer);
            coreTransferRequest.setFromConsultantStatus(dto.getFromConsultantStatus());
            coreTransferRequest.setToConsultantStatus(dto.getToConsultantStatus());
            coreTransferRequest.setPriBiblifeReference(dto.getPriBibLife());
            
			try {
				// The rating update runs first and only when a PriBibLife reference is set. If it
				// throws a PersistenceException, the request row is not saved and no message is
				// added.
				if(dto.getPriBibLife() != null){
					ratingEntityManager.updateExternalPolicyRef(dto);
				}
				
				coreEntityManager.saveCoreRequest(coreTransferRequest);
				getJAXBHelper().addContractMessage(dto, request);
			} catch (PersistenceException e) {
				throw new PersistenceException();
			}

    }

    /**
     * Same row layout as saveBookRequest, but typed segment and carrying the contract number. As
     * in saveContractRequest, only PersistenceException is remapped.
     */
    @Override
    public void saveSegmentRequest(String authorizer,CoreTransferDto dto, RequestDO request) throws PersistenceException {
            dto.setToConsultantCode(dto.getToConsultantCode());
            dto.setFromConsultantCode(dto.getFromConsultantCode());

            CoreTransferRequest coreTransferRequest = new CoreTransferRequest();
            coreTransferRequest.setFromConsultant(make13Digit(dto.getFromConsultantCode()));
            coreTransferRequest.setToConsultant(make13Digit(dto.getToConsultantCode()));
            coreTransferRequest.setRequestId(request.getObjectOid());
            coreTransferRequest.setRequestType("segment");
            coreTransferRequest.setTransferType(dto.getTransferTypeInd());
            coreTransferRequest.setContactNumber(dto.getContractNumber());
            coreTransferRequest.setRequester(String.valueOf(dto.getRequester()));
            coreTransferRequest.setRequestDate(new Timestamp(request.getRequestDate().getTime()));
            coreTransferRequest.setExecutedDate(new Timestamp(System.currentTimeMillis()));
            coreTransferRequest.setBranchInd("N");
            coreTransferRequest.setStatus("E");
            coreTransferRequest.setFromConsultantStatus(dto.getFromConsultantStatus());
            coreTransferRequest.setToConsultantStatus(dto.getToConsultantStatus());
            if (dto.getAdvisoryFeeIndicator()) {
                coreTransferRequest.setAdvisoryFee("on");
            } else {
                coreTransferRequest.setAdvisoryFee("off");
            }
            coreTransferRequest.setAuthorise(authorizer);

            try {
                coreEntityManager.saveCoreRequest(coreTransferRequest);
                getJAXBHelper().addSegmentMessage(dto, request);
            } catch (PersistenceException e) {
                throw new PersistenceException();
            }

    }

    /**
     * Looks up the JAXB helper by its interface name under the ejblocal: prefix on each call, so
     * no reference is cached between calls. A NamingException on lookup becomes a
     * CommunicationException. The context is closed in the finally block whether or not the lookup
     * succeeds.
     */
    public ICoreJAXBHelper getJAXBHelper() {
        InitialContext context = null;
        try {
            context = new InitialContext();
            return (ICoreJAXBHelper) (context.lookup("ejblocal:" + ICoreJAXBHelper.class.getName()));
        } catch (NamingException e) {
            throw new CommunicationException(e);
        } finally {
            if (context != null) {
                try {
                    context.close();
                } catch (NamingException e) {
                    // the looked-up reference is already held, so a failed close is ignored
                }
            }
        }
    }

    /**
     * Passes the enquiry straight to the core entity manager and returns its list as is.
     */
    @Override
    public List<ReportEnquiryResponseDto> findReport(ReportEnquiryDTO reportEnquiryRequestDto) throws Exception {
        return coreEntityManager.findReport(reportEnquiryRequestDto);
    }

    /**
     * Delegates to the core entity manager with no mapping of its own.
     */
    @Override
    public BookControlDto findBookControlRecord(ReportEnquiryResponseDto reportEnquiryResponseDto) throws Exception{
        return coreEntityManager.findBookControlRecord(reportEnquiryResponseDto);
    }

    /**
     * Mapping happens before the try. A non-numeric request id or a null error code therefore
     * fails with NumberFormatException or NullPointerException rather than a PersistenceException.
     */
    @Override
    public void saveSegmentResponse(Response request) throws PersistenceException {

        CoreTransferResponse coreTransferResponse = castSegmentResponse(request);
        try {
            coreEntityManager.saveCoreResponse(coreTransferResponse);
        } catch (PersistenceException e) {
            throw new PersistenceException();
        }


    }

    /**
     * Contract replies map like segment replies, and the contract number is not copied to the
     * response row.
     */
    @Override
    public void saveContractResponse(za.co.garvevan.srs.integration.core.contract.resp.Response request) throws PersistenceException {

        CoreTransferResponse coreTransferResponse = castContractResponse(request);
        try {
            coreEntityManager.saveCoreResponse(coreTransferResponse);
        } catch (PersistenceException e) {
            throw new PersistenceException();
        }

    }

    /**
     * Book replies also carry the contract number into the response row, via castBookResponse.
     */
    @Override
    public void saveBookResponse(za.co.garvevan.srs.integration.core.book.resp.Response request) throws PersistenceException {

        CoreTransferResponse coreTransferResponse = castBookResponse(request);
        try {
            coreEntityManager.saveCoreResponse(coreTransferResponse);
        } catch (PersistenceException e) {
            throw new PersistenceException();
        }

    }

    /**
     * A failed control reply is written twice: first as a Failure row in the transfer responses,
     * then as the control row. A successful one is written only as the control row. The flag
     * tested is the one castBookControlResponse derived from the "00" error code.
     */
    @Override
    public void saveBookControlResponse(Control control) throws PersistenceException {
        CoreControlResponse coreControlResponse = castBookControlResponse(control);
        try {
            if(coreControlResponse.getErrorFlag().equals("Failure")) {
                CoreTransferResponse coreTransferResponse = castControlResponse(control);
                coreEntityManager.saveCoreResponse(coreTransferResponse);
            }
            coreEntityManager.saveBookControlResponse(coreControlResponse);
        } catch (PersistenceException e) {
            throw new PersistenceException();
        }

    }

    /**
     * The error code is compared ignoring case, and only "00" means Success; any other value gives
     * Failure. getError must not return null, and the request id must parse as a long, for example
     * "1042" becomes 1042L.
     */
    private CoreTransferResponse castSegmentResponse(Response request) {

        CoreTransferResponse coreTransferResponse = new CoreTransferResponse();
        if (request.getError().equalsIgnoreCase("00")) {
            coreTransferResponse.setErrorFlag("Success");
        } else {
            coreTransferResponse.setErrorFlag("Failure");
        }
        coreTransferResponse.setErrorMessage(request.getErrorMsg());
        coreTransferResponse.setRequestId(Long.parseLong(request.getRequestId()));
        coreTransferResponse.setSystemName(request.getSystemInd());
        coreTransferResponse.setTimeCrated(new Timestamp(System.currentTimeMillis()));

        return coreTransferResponse;
    }

    private CoreTransferResponse castBookResponse(za.co.garvevan.srs.integration.core.book.resp.Response request) {

        CoreTransferResponse coreTransferResponse = new CoreTransferResponse();
        if (request.getError().equalsIgnoreCase("00")) {
            coreTransferResponse.setErrorFlag("Success");
        } else {
            coreTransferResponse.setErrorFlag("Failure");
        }
        coreTransferResponse.setErrorMessage(request.getErrorMsg());
        coreTransferResponse.setRequestId(Long.parseLong(request.getRequestId()));
        coreTransferResponse.setSystemName(request.getSystemInd());
        coreTransferResponse.setContactNumber(request.getContractNr());
        coreTransferResponse.setTimeCrated(new Timestamp(System.currentTimeMillis()));

        return coreTransferResponse;
    }

    /**
     * Used only for failed control replies, so the flag is fixed at Failure rather than read from
     * the error code.
     */
    private CoreTransferResponse castControlResponse(Control control) {

        CoreTransferResponse coreTransferResponse = new CoreTransferResponse();

        coreTransferResponse.setErrorFlag("Failure");

        coreTransferResponse.setErrorMessage(control.getErrorMsg());
        coreTransferResponse.setRequestId(Long.parseLong(control.getRequestId()));
        coreTransferResponse.setSystemName(control.getSystemInd());
        coreTransferResponse.setTimeCrated(new Timestamp(System.currentTimeMillis()));

        return coreTransferResponse;
    }

    /**
     * Also copies the total count from the control reply. The request id parsing and the "00" rule
     * match the response mappers.
     */
    private CoreControlResponse castBookControlResponse(Control control) {

        CoreControlResponse coreControlResponse = new CoreControlResponse();
        if (control.getError().equalsIgnoreCase("00")) {
            coreControlResponse.setErrorFlag("Success");
        } else {
            coreControlResponse.setErrorFlag("Failure");
        }
        coreControlResponse.setErrorMessage(control.getErrorMsg());
        coreControlResponse.setRequestId(Long.parseLong(control.getRequestId()));
        coreControlResponse.setSystemName(control.getSystemInd());
        coreControlResponse.setTotalCount(control.getTotalNr());
        coreControlResponse.setTimeCrated(new Timestamp(System.currentTimeMillis()));

        return coreControlResponse;
    }

    private CoreTransferResponse castContractResponse(za.co.garvevan.srs.integration.core.contract.resp.Response request) {

        CoreTransferResponse coreTransferResponse = new CoreTransferResponse();
        if (request.getError().equalsIgnoreCase("00")) {
            coreTransferResponse.setErrorFlag("Success");
        } else {
            coreTransferResponse.setErrorFlag("Failure");
        }
        coreTransferResponse.setErrorMessage(request.getErrorMsg());
        coreTransferResponse.setRequestId(Long.parseLong(request.getRequestId()));
        coreTransferResponse.setSystemName(request.getSystemInd());
        coreTransferResponse.setTimeCrated(new Timestamp(System.currentTimeMillis()));

        return coreTransferResponse;
    }


    /**
     * Pads via the string form of the Long, so a null code throws NullPointerException.
     */
    private String make13Digit(Long consultantCode) {
        return make13Digit(consultantCode.toString());
    }

    /**
     * Left-pads with zeros to 13 characters, adding one zero per missing character. For example,
     * "12345" has length 5, so eight zeros are added to give "0000000012345". Codes of 13 or more
     * characters are returned unchanged, never truncated, and a null code throws
     * NullPointerException.
     */
    private String make13Digit(String consultantCode) {

        int l = consultantCode.length();
        if (l < 13) {
            for (int cnt = l; cnt < 13; cnt++) {
                consultantCode = "0" + consultantCode;
            }
            return consultantCode;
        } else {
            return consultantCode;
        }

    }

}
