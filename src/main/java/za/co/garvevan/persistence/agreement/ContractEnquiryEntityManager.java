package za.co.garvevan.persistence.agreement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.contracting.ContractEnquiryDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * Searches the policy earnings that executed Distribute Policy Earning requests distributed to
 * agreements (AGREEMENT.DPE_REQUEST, by the request's oid).
 */
@Stateless
public class ContractEnquiryEntityManager implements IContractEnquiryEntityManager {

	/** The date type of the enquiry that searches on the requested date; any other searches on the executed date. */
	private static final String REQUESTED_DATE_TYPE = "2";

	private static final String EARNINGS = " from AGREEMENT.DPE_REQUEST d join AGREEMENT.STRUCTUREDACT a on a.OID = d.REQUESTID";

	private static final String EXECUTED = " where a.CURRENTSTATUS_ID = ?";

	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	/**
	 * The earnings of the contract (its policy reference; for Liberty Active any policy whose
	 * reference starts with it), dated on the days of the enquiry's period, of its commission
	 * kind or kinds and agreements when it names them, in the order they were executed.
	 */
	@Override
	public List<IContractEnquiryFLO> searchByContractNo(ContractEnquiryDTO enquiry, boolean libertyActive) {
		String date = REQUESTED_DATE_TYPE.equals(enquiry.getDateType()) ? "a.REQUESTEDDATE" : "a.EXECUTEDDATE";
		List<Object> values = new ArrayList<Object>();
		values.add(RequestStatusType.EXECUTED.getSpecId());
		values.add(libertyActive ? enquiry.getContractNo() + "%" : enquiry.getContractNo());
		values.add(FastLaneQuery.day(enquiry.getDateFrom()));
		values.add(FastLaneQuery.day(enquiry.getDateTo()));
		StringBuilder sql = new StringBuilder("select d.*, a.TARGETACTUAL_ID as srsAgmtCode, a.EXECUTEDDATE").append(EARNINGS).append(EXECUTED)
				.append(" and d.POLICYREF like ? and cast(").append(date).append(" as date) between ? and ?");
		List<Long> kinds = numbers(enquiry.getCommKind());
		kinds.addAll(numbers(enquiry.getCommKindsSet()));
		AgreementSql.in(sql, values, "d.COMMKIND", kinds);
		AgreementSql.in(sql, values, "a.TARGETACTUAL_ID", numbers(enquiry.getAgmtNumber()));
		return new ArrayList<IContractEnquiryFLO>(
				FastLaneQuery.list(dataSource, ContractEnquiryFLO.class, sql.append(" order by a.EXECUTEDDATE, a.OID").toString(), values.toArray()));
	}

	/**
	 * Per commission kind (with its product name), then in all (commission kind null), the
	 * number of earnings of the file requested on the day and their total DPE amount.
	 */
	@Override
	public List<StanlibDPEReplyQueryFLO> findNumberOfStanlibDPESProcessedByHeader(Date requestedDate, String fileId) {
		return FastLaneQuery.list(dataSource, StanlibDPEReplyQueryFLO.class, "select d.COMMKIND as commissionKind, max(s.NAME) as name,"
				+ " count(*) as commKindCount, sum(d.DPEAMT) as totalCommPerKind" + EARNINGS
				+ " left join AGREEMENT.SPECIFICATION s on s.REQUESTIND = 0 and s.KIND = d.COMMKIND" + EXECUTED
				+ " and d.FILEID = ? and cast(a.REQUESTEDDATE as date) = ?"
				+ " group by rollup (d.COMMKIND) order by d.COMMKIND nulls last",
				RequestStatusType.EXECUTED.getSpecId(), fileId, FastLaneQuery.day(requestedDate));
	}

	/**
	 * The numbers in the text (a number, a list of them, or null for none).
	 */
	private static List<Long> numbers(String text) {
		List<Long> ret = new ArrayList<Long>();
		for (String number : (text == null ? "" : text).split("\\D+")) {
			if (!number.isEmpty()) {
				ret.add(Long.valueOf(number));
			}
		}
		return ret;
	}
}
