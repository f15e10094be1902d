package za.co.garvevan.persistence.core;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.report.BookControlDto;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.persistence.core.entity.CoreControlResponse;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;
import za.co.garvevan.persistence.core.entity.CoreTransferResponse;

/**
 * Store of the transfer requests sent to the core system, its responses and its book control
 * records, and the report of them.
 */
@Stateless
public class CoreEntityManager implements ICoreEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	@Override
	public void saveCoreRequest(CoreTransferRequest request) {
		entityManager.persist(request);
	}

	@Override
	public void saveCoreResponse(CoreTransferResponse response) {
		entityManager.persist(response);
	}

	@Override
	public void saveBookControlResponse(CoreControlResponse response) {
		entityManager.persist(response);
	}

	/**
	 * The transfer requests of the enquiry's type, requested on its days, newest first: each once
	 * for every response to it, or once without one.
	 */
	@Override
	public List<ReportEnquiryResponseDto> findReport(ReportEnquiryDTO enquiry) {
		List<Object> values = new ArrayList<Object>();
		String where = FastLaneQuery.where(values, false, "r.REQUESTTYPE = ?", enquiry.getRequestType(), "cast(r.REQUESTDATE as date) >= ?",
				FastLaneQuery.day(enquiry.getFromDate()), "cast(r.REQUESTDATE as date) <= ?",
				FastLaneQuery.day(enquiry.getToDate()));
		return FastLaneQuery.list(dataSource, ReportEnquiryResponseDto.class, "select r.REQUESTID, r.REQUESTTYPE, r.TRANSFERTYPE, r.FROMCONSULTANT,"
				+ " r.TOCONSULTANT, r.REQUESTDATE, r.STATUS, s.ERRORFLAG, s.ERRORMESSAGE from SRS.CORE_TRANSFER_REQUEST r"
				+ " left join SRS.CORE_TRANSFER_RESPONSE s on s.REQUESTID = r.REQUESTID" + where + " order by r.REQUESTDATE desc, r.REQUESTID, s.ID",
				values.toArray());
	}

	/**
	 * The latest book control record of the report's request, or null when the core system has
	 * sent none.
	 */
	@Override
	public BookControlDto findBookControlRecord(ReportEnquiryResponseDto response) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, BookControlDto.class, "select ERRORFLAG, ERRORMESSAGE, TOTALCOUNT, TIMECRATED"
				+ " from SRS.CORE_CONTROL_RESPONSE where REQUESTID = ? order by TIMECRATED desc, ID desc", response.getRequestId()));
	}
}
