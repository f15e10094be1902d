/*
 * Builds SQL text with bind values and runs it through FastLaneQuery on the agreement datasource;
 * only the policy-information update goes through JPA. The request enquiry starts from the
 * REQUESTS select, appends filters, ordering and paging, then fills in the kind, status and
 * property values row by row. The PAYE lookups and the property checks each run one fixed query
 * shape whose sort direction or extra condition comes from the public method. The ascending and
 * descending variants differ only in the order suffix passed down.
 */
package za.co.garvevan.persistence.agreement;

import static za.co.garvevan.persistence.agreement.AgreementSql.ON_RECORD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.request.RequestEnquiryPropertyDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.persistence.agreement.entity.RecordPolicyInfoEntity;
import za.co.garvevan.persistence.agreement.entity.fastlane.PAYERequestFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;

/**
 * Reads and updates the requests of the core's agreement tables: the request enquiry, PAYE
 * requests, checks of request property values, and the policy information and policy earnings
 * that requests record (AGREEMENT.RECORD_POLICY_INFO and AGREEMENT.DPE_REQUEST).
 */
@Stateless
public class RequestEntityManager implements IRequestEntityManager {

	/** The property kind that holds the tax basis of a PAYE request (added to the PAYE request specification in srs-data.sql). */
	private static final int TAX_BASIS = 154;

	/**
	 * Has no where clause: find appends the filters. The left joins keep requests that have no DPE
	 * or policy-info row, with those columns null. authoriser(0) and authoriser(1) give the first
	 * and second authorisers. fundCodeId is the smallest FUND_CODES id whose code equals the
	 * recorded fund code.
	 */
	private static final String REQUESTS = "select a.OID as requestId, a.KIND as requestKind, a.CURRENTSTATUS_ID as status, a.TARGETACTUAL_ID as agreementNr,"
			+ " a.EXECUTEDDATE, " + AgreementSql.rolePlayer(RoleKindEnumeration._REQUESTOR, "a.OID") + " as requestorId, " + authoriser(0)
			+ " as authoriserId1, " + authoriser(1) + " as authoriserId2, d.COMMKIND as commissionKindId, d.PRODUCTREF,"
			+ " d.PREMIUMFREQUENCY as premiumFrequencyId, d.DPEAMT as dpeAmount, d.ALLOCAMOUNT as dpeAllocatedAmount, i.PRODUCTREFERENCE as productCodeId,"
			+ " (select min(f.ID) from RATING.FUND_CODES f where f.FUNDCODE = i.FUNDCODE) as fundCodeId from AGREEMENT.STRUCTUREDACT a"
			+ " left join AGREEMENT.DPE_REQUEST d on d.REQUESTID = a.OID left join AGREEMENT.RECORD_POLICY_INFO i on i.STRUCTUREDACTID = a.OID";

	/**
	 * The seven placeholders are bound in order: request kind, agreement, status, start day, end
	 * day, the property kind (the "?" handed to AgreementSql.column), then its value. paye appends
	 * the sort direction after REQUESTEDDATE and a.OID as the tie-break.
	 */
	private static final String PAYE = "select a.OID as payeId, a.REQUESTEDDATE from AGREEMENT.STRUCTUREDACT a where a.REQUESTIND = 1 and a.KIND = ?"
			+ " and a.TARGETACTUAL_ID = ? and a.CURRENTSTATUS_ID = ? and cast(a.REQUESTEDDATE as date) between ? and ? and "
			+ AgreementSql.column(ConformanceType.LONG, "?", "v.LONGVAL", "a.OID", 0) + " = ? order by a.REQUESTEDDATE ";

	/**
	 * Used only by updateAUMRequest; every other method reads and writes through dataSource.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	/**
	 * Passes no property kinds, so rows carry no additional property values.
	 */
	@Override
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO search, int fromRecord, int toRecord,
			Class<? extends IRequestEnquiryRow> rowClass) {
		return findRequests(search, fromRecord, toRecord, rowClass, null);
	}

	/**
	 * The requests that meet the search, oldest first, rows fromRecord to toRecord (counting from
	 * 1) when toRecord is not below fromRecord, each with the values of the given property kinds.
	 */
	@Override
	public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO search, int fromRecord, int toRecord,
			Class<? extends IRequestEnquiryRow> rowClass, List<RequestEnquiryPropertyDTO> properties) {
		// An empty suffix sorts ascending, oldest first.
		return find(search, fromRecord, toRecord, rowClass, properties, "");
	}

	@Override
	public RequestEnquiryResultDTO findLatestRequests(RequestEnquirySearchDTO search, int fromRecord, int toRecord,
			Class<? extends IRequestEnquiryRow> rowClass, List<RequestEnquiryPropertyDTO> properties) {
		// " desc" reverses both sort keys. Paging is applied after sorting, so rows 1 to n are the
		// n newest.
		return find(search, fromRecord, toRecord, rowClass, properties, " desc");
	}

	/**
	 * The first executed PAYE request of the agreement with the tax basis, requested on the days
	 * from the start to the end date; null when there is none.
	 */
	@Override
	public PAYERequestFLO findFirstPAYERequestForTaxbasis(long agreementNumber, Date startDate, Date endDate, int taxBasis) {
		// An empty suffix sorts ascending, so the earliest requested one comes first.
		return paye(agreementNumber, startDate, endDate, taxBasis, "");
	}

	@Override
	public PAYERequestFLO findLastPAYERequestForTaxbasis(long agreementNumber, Date startDate, Date endDate, int taxBasis) {
		// Sorts descending, so the latest requested one comes first.
		return paye(agreementNumber, startDate, endDate, taxBasis, " desc");
	}

	@Override
	public boolean stringPropertyExistsOnRequest(RequestStatusType status, long propertyKind, String value, long agreementNumber) {
		// No extra condition: any agreement other than the given one counts.
		return propertyExists(status, ConformanceType.STRING, propertyKind, value, agreementNumber, "");
	}

	@Override
	public boolean longPropertyExistsOnRequest(RequestStatusType status, long propertyKind, long value, long agreementNumber) {
		// Same check against the LONG property tables.
		return propertyExists(status, ConformanceType.LONG, propertyKind, value, agreementNumber, "");
	}

	@Override
	public boolean stringPropertyExistsOnRequestForInProgressAgreement(RequestStatusType status, long propertyKind, String value,
			long agreementNumber) {
		// Collects the spec ids of the pre-activation statuses as a comma-separated list. For
		// example, ids 3 and 5 give "3, 5".
		StringBuilder inProgress = new StringBuilder();
		for (AgreementStatusType preActivation : AgreementStatusType.getPreActivationStatus()) {
			inProgress.append(inProgress.length() == 0 ? "" : ", ").append(preActivation.getSpecId());
		}
		// Limits the check to requests whose target agreement is now in one of those statuses. The
		// ids are written into the SQL text, not bound.
		return propertyExists(status, ConformanceType.STRING, propertyKind, value, agreementNumber,
				" and a.TARGETACTUAL_ID in (select t.OID from AGREEMENT.STRUCTUREDACT t where t.CURRENTSTATUS_ID in (" + inProgress + "))");
	}

	/**
	 * Keeps the policy information of the request, replacing what it held.
	 */
	@Override
	public void updateAUMRequest(RecordPolicyInfoEntity policyInfo) {
		// Ids of the rows already held for the same request, by structuredActId.
		List<Long> held = entityManager.createQuery("select i.id from RecordPolicyInfoEntity i where i.structuredActId = ?1", Long.class)
				.setParameter(1, policyInfo.getStructuredActId()).getResultList();
		if (held.isEmpty()) {
			// No row yet: persist inserts one, and the database assigns the id.
			entityManager.persist(policyInfo);
		} else {
			// Takes over the first held row's id, so merge updates that row instead of inserting
			// another.
			policyInfo.setId(held.get(0));
			entityManager.merge(policyInfo);
		}
	}

	/**
	 * Keeps the policy earning of the request, replacing what it held.
	 */
	@Override
	public void updateDPEMRequest(DistributePolicyEarningDTO earning) {
		// Deleting the request's rows first means the insert replaces them rather than adding
		// beside them.
		FastLaneQuery.update(dataSource, "delete from AGREEMENT.DPE_REQUEST where REQUESTID = ?", earning.getRequestId());
		// Twelve columns, bound in the same order as the getters listed after the SQL.
		FastLaneQuery.update(dataSource, "insert into AGREEMENT.DPE_REQUEST (REQUESTID, POLICYREF, PRODUCTREF, BENEFITTYPE, COMMKIND, CONTINCIND,"
				+ " MOVEMENTCODE, PREMIUMFREQUENCY, DPEAMT, ALLOCAMOUNT, MPID, FILEID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", earning.getRequestId(),
				earning.getPolicyRef(), earning.getProductRef(), earning.getBenefitType(), earning.getCommKind(), earning.getContIncInd(),
				earning.getMovementCode(), earning.getPremiumFrequency(), earning.getDpeAmt(), earning.getAllocAmount(), earning.getMpId(),
				earning.getFileId());
	}

	/**
	 * The requests of the search in the order (of their dates), with the property values and,
	 * on RequestEnquiryRowDTO rows, the kind and status types.
	 */
	private RequestEnquiryResultDTO find(RequestEnquirySearchDTO search, int fromRecord, int toRecord, Class<? extends IRequestEnquiryRow> rowClass,
			List<RequestEnquiryPropertyDTO> properties, String order) {
		// Bind values, added in the same order as their placeholders are appended to sql; moving a
		// step changes that order.
		List<Object> values = new ArrayList<Object>();
		// EXECUTED filters and sorts on the executed date; any other date type, null included,
		// uses the requested date.
		String date = search.getDateType() == RequestDateType.EXECUTED ? "a.EXECUTEDDATE" : "a.REQUESTEDDATE";
		// Status is passed as null when the search names none. The casts compare whole days, so a
		// time of day on either side does not matter.
		StringBuilder sql = new StringBuilder(REQUESTS).append(FastLaneQuery.where(values, false, "a.REQUESTIND = ?", 1, "a.CURRENTSTATUS_ID = ?",
				search.getRequestStatus() == null ? null : search.getRequestStatus().getSpecId(), "cast(" + date + " as date) >= ?",
				FastLaneQuery.day(search.getStartDate()), "cast(" + date + " as date) <= ?", FastLaneQuery.day(search.getEndDate())));
		// Request kind codes of the search; stays empty when the list is null.
		List<Object> kinds = new ArrayList<Object>();
		if (search.getRequestKindList() != null) {
			for (RequestKindType kind : search.getRequestKindList()) {
				kinds.add(kind.getRequestKind());
			}
		}
		// Each of the three filters adds its own SQL and values after the where clause.
		AgreementSql.in(sql, values, "a.TARGETACTUAL_ID", search.getAgreementIdList());
		AgreementSql.in(sql, values, "a.OID", search.getRequestIdList());
		AgreementSql.in(sql, values, "a.KIND", kinds);
		// Rows without the chosen date sort by a.REQUESTDATE instead. a.OID breaks ties, so equal
		// dates keep one fixed order and pages neither overlap nor skip rows.
		sql.append(" order by coalesce(" + date + ", a.REQUESTDATE)" + order + ", a.OID" + order);
		// Paging applies only when fromRecord is positive and toRecord is not below it; otherwise
		// all rows come back.
		if (fromRecord > 0 && toRecord >= fromRecord) {
			sql.append(" offset ? rows fetch next ? rows only");
			// Converts the 1-based record range to SQL offset and count. For example, fromRecord
			// 11 and toRecord 20 give offset 10 and fetch 10.
			values.add(fromRecord - 1);
			values.add(toRecord - fromRecord + 1);
		}
		List<? extends IRequestEnquiryRow> rows = FastLaneQuery.list(dataSource, rowClass, sql.toString(), values.toArray());
		for (IRequestEnquiryRow row : rows) {
			// Only RequestEnquiryRowDTO rows are enriched; other row classes are returned as read.
			if (row instanceof RequestEnquiryRowDTO) {
				RequestEnquiryRowDTO dto = (RequestEnquiryRowDTO) row;
				dto.setRequestKindType(RequestKindType.getRequestKindTypeForKind(row.getRequestKind()));
				// Matches the row's status id against every RequestStatusType spec id. A null
				// status, or one no type has, leaves statusType unset.
				for (RequestStatusType status : RequestStatusType.values()) {
					if (row.getStatus() != null && status.getSpecId() == row.getStatus()) {
						dto.setStatusType(status);
					}
				}
				// A null property list counts as no properties.
				for (RequestEnquiryPropertyDTO property : properties == null ? new ArrayList<RequestEnquiryPropertyDTO>() : properties) {
					// Runs one query per row and per property kind.
					@SuppressWarnings("rawtypes")
					List<TemporalPropertyFLO> held = AgreementSql.values(dataSource, row.getRequestId(), property.getPropertyKind().getPropertyKind(),
							ON_RECORD, true);
					// Keeps only the last value in the returned list, keyed by the property kind.
					// A row with no value gets no entry.
					if (!held.isEmpty()) {
						dto.getAdditionalProperties().put(property.getPropertyKind().getPropertyKind(), held.get(held.size() - 1).getValue());
					}
				}
			}
		}
		// Only the row list is set on the result.
		RequestEnquiryResultDTO ret = new RequestEnquiryResultDTO();
		ret.setResultList(rows);
		return ret;
	}

	private PAYERequestFLO paye(long agreementNumber, Date startDate, Date endDate, int taxBasis, String order) {
		// The trailing a.OID sort, in the same direction, makes the pick stable when two requests
		// share a requested date.
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, PAYERequestFLO.class, PAYE + order + ", a.OID" + order,
				RequestKindType.PAYE.getRequestKind(), agreementNumber, RequestStatusType.EXECUTED.getSpecId(), FastLaneQuery.day(startDate),
				FastLaneQuery.day(endDate), TAX_BASIS, taxBasis));
	}

	/**
	 * Whether a request in the status (meeting the condition), against another agreement than
	 * the given one or against none yet, holds the value for the property kind.
	 */
	private boolean propertyExists(RequestStatusType status, ConformanceType type, long propertyKind, Object value, long agreementNumber,
			String condition) {
		// The type's name selects the tables: STRING reads AGREEMENT.STRINGPROPERTY and column
		// STRINGVAL, LONG reads LONGPROPERTY and LONGVAL. The value is bound, while condition is
		// appended as raw SQL. True as soon as any request id is returned.
		return !FastLaneQuery.column(dataSource, Long.class, "select a.OID from AGREEMENT.STRUCTUREDACT a join AGREEMENT.PROPERTY p"
				+ " on p.STRUCTUREDACT_ID = a.OID join AGREEMENT." + type.name() + "PROPERTY v on v.OID = p.OID where a.REQUESTIND = 1"
				+ " and a.CURRENTSTATUS_ID = ? and v.PROPERTYKIND_ID = ? and v." + type.name() + "VAL = ?"
				+ " and (a.TARGETACTUAL_ID is null or a.TARGETACTUAL_ID <> ?)" + condition, status.getSpecId(), propertyKind, value, agreementNumber)
				.isEmpty();
	}

	/**
	 * The r-th authoriser (from 0) of the request.
	 */
	private static String authoriser(int position) {
		// position 0 gives the authoriser role with the lowest OID and 1 the next. The scalar
		// subquery yields null when the request has fewer authorisers.
		return "(select r.ROLEPLAYER_ID from AGREEMENT.AGREEMENTROLE r where r.STRUCTUREDACT_ID = a.OID and r.KIND = "
				+ RoleKindEnumeration._AUTHORISOR + " order by r.OID limit 1 offset " + position + ")";
	}
}
