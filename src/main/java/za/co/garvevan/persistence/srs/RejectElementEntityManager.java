/*
 * Each entity finder builds an array of condition and value pairs, either inline or through
 * criteria. findRejects hands that array to FastLaneQuery.where, which returns the where clause
 * and fills the value list that is then bound to a JPQL query. searchRejectedElement sends the
 * same pairs through FastLaneQuery.where into plain SQL over the data source and returns
 * RejectElementFLO rows. The Stanlib count also runs as SQL, while find, update and delete by oid
 * use the entity manager directly.
 */
package za.co.garvevan.persistence.srs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.pretransactionreject.PreTransactionRejectSearchDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.srs.entity.RejectElementEntity;
import za.co.garvevan.persistence.srs.flo.StanlibRejectsDPEFLO;

/**
 * Store of the pre-transaction rejects. The searches filter on the criteria that are given, the
 * reject alias {@code r} and its error code alias {@code e} being the same in JPQL and in SQL;
 * results come newest reject first.
 */
@Stateless
public class RejectElementEntityManager implements IRejectElementEntityManager {

	/**
	 * Appended after the where clause of both the JPQL and the SQL reject queries, which is why
	 * both queries must call the reject r.
	 */
	private static final String ORDER = " order by r.rejectTimestamp desc";

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Used for the queries written in SQL; the JPQL queries go through the entity manager.
	 */
	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	@Override
	public List<RejectElementEntity> findByErrorCode(short errorCode) {
		// The condition is on the joined error code e, not on the reject itself. The value is
		// boxed because the pairs are held as Object.
		return findRejects(new Object[] { "e.errorCode = ?", Short.valueOf(errorCode) });
	}

	@Override
	public List<RejectElementEntity> findByRejectTimestamp(Date fromRejectTimestamp, Date toRejectTimestamp) {
		// Both bounds are inclusive, so a reject stamped exactly at toRejectTimestamp is found. A
		// null bound leaves that side of the range open.
		return findRejects(criteria(fromRejectTimestamp, toRejectTimestamp, null, null, null, null));
	}

	@Override
	public List<RejectElementEntity> findByRequestKind(short requestKind) {
		// Every other criterion is null, so request kind is the only condition that applies.
		return findRejects(criteria(null, null, Short.valueOf(requestKind), null, null, null));
	}

	@Override
	public List<RejectElementEntity> findByTimestampRequestKindAndTechnicalFlag(Date fromDate, Date toDate, short requestKind,
			String technicalFlag) {
		// A null technicalFlag drops that condition; it does not match rejects whose flag is null.
		return findRejects(criteria(fromDate, toDate, Short.valueOf(requestKind), technicalFlag, null, null));
	}

	@Override
	public List<RejectElementEntity> findByTimestampRequestKindTechnicalFlagAndCompId(Date fromDate, Date toDate, short requestKind,
			String technicalFlag, String componentId) {
		return findRejects(criteria(fromDate, toDate, Short.valueOf(requestKind), technicalFlag, null, componentId));
	}

	@Override
	public List<RejectElementEntity> findByTimestampRequestKindTechnicalFlagAndContractSchemeNumber(Date fromDate, Date toDate,
			short requestKind, String technicalFlag, String contractSchemeNumber) {
		return findRejects(criteria(fromDate, toDate, Short.valueOf(requestKind), technicalFlag, contractSchemeNumber, null));
	}

	@Override
	public List<RejectElementEntity> findByTimestampRequestKindTechnicalFlagContractSchemeNumberAndCompId(Date fromDate, Date toDate,
			short requestKind, String technicalFlag, String contractSchemeNumber, String componentId) {
		return findRejects(criteria(fromDate, toDate, Short.valueOf(requestKind), technicalFlag, contractSchemeNumber, componentId));
	}

	@Override
	public List<RejectElementFLO> searchRejectedElement(PreTransactionRejectSearchDTO search) {
		List<Object> values = new ArrayList<Object>();
		// The second argument is false here, where the query is SQL, and true in findRejects,
		// where it is JPQL. Any search field may be null, which leaves its condition out.
		String where = FastLaneQuery.where(values, false, criteria(search.getFromDate(), search.getToDate(), search.getRequestKind(),
				search.getTechnicalFlag(), search.getContractSchemeNumber(), search.getComponentId()));
		// The left join keeps rejects whose error code has no ERRORCODE_ELEMENT row; those rows
		// get a null guimessage and technicalFlag. When a technical flag is given, such rows drop
		// out, because null never equals a value.
		return FastLaneQuery.list(dataSource, RejectElementFLO.class,
				"select r.*, e.guimessage, e.technicalFlag from SRS.REJECT_ELEMENT r left join SRS.ERRORCODE_ELEMENT e"
						+ " on e.errorCode = r.errorCode" + where + ORDER, values.toArray());
	}

	@Override
	public Collection<String> getComponentIDsFromRejectElements() throws DataNotFoundException {
		// Returns only non-null component ids, each once, in ascending order.
		List<String> ids = entityManager.createQuery("select distinct r.componentId from RejectElementEntity r"
				+ " where r.componentId is not null order by r.componentId", String.class).getResultList();
		// An empty result is reported as DataNotFoundException rather than as an empty collection.
		if (ids.isEmpty()) {
			throw new DataNotFoundException("No reject has a component id");
		}
		return ids;
	}

	/**
	 * The Stanlib DPE rejects are the rejects of Distribute Policy Earning requests; they are
	 * counted and their amounts summed per commission kind.
	 */
	@Override
	public List<StanlibRejectsDPEFLO> findCountsOfRejectsbyRequestdate(Date requestedDate) {
		// Rows are grouped by commission kind, and coalesce turns a sum over only null amounts
		// into 0. The Distribute Policy Earning request kind is bound as a Short, and the
		// requested date must equal the column exactly.
		return FastLaneQuery.list(dataSource, StanlibRejectsDPEFLO.class,
				"select commissionkind, count(*) as commkindcount, coalesce(sum(amount), 0) as totalcommperkind"
						+ " from SRS.REJECT_ELEMENT where requestKind = ? and requesteddate = ?"
						+ " group by commissionkind order by commissionkind",
				Short.valueOf((short) RequestKindType.DistributePolicyEarning.getRequestKind()), requestedDate);
	}

	@Override
	public RejectElementEntity findRejectElementById(long rejectOid) {
		// EntityManager.find returns null for an unknown oid; deleteReject relies on this.
		return entityManager.find(RejectElementEntity.class, rejectOid);
	}

	@Override
	public void updateReject(RejectElementEntity reject) {
		// merge copies the given state onto the managed reject and inserts it when no row has its
		// id. The argument itself is not made managed, so changes made to it after the call are
		// not saved.
		entityManager.merge(reject);
	}

	@Override
	public void deleteReject(long rejectOid) throws DataNotFoundException {
		// remove needs a managed instance, so the reject is loaded first.
		RejectElementEntity reject = findRejectElementById(rejectOid);
		if (reject == null) {
			// An unknown oid becomes DataNotFoundException instead of reaching remove with null.
			throw new DataNotFoundException("No reject with oid " + rejectOid);
		}
		entityManager.remove(reject);
	}

	/**
	 * The search criteria as pairs of condition and value; a condition applies when its value is
	 * given. The contract scheme number is the policy reference of the reject.
	 */
	private static Object[] criteria(Date fromDate, Date toDate, Short requestKind, String technicalFlag, String contractSchemeNumber,
			String componentId) {
		// There are six pairs, and each condition holds one ? for its value. The dates pass
		// through FastLaneQuery.timestamp first, and the technical flag is tested on the joined
		// error code e rather than on the reject.
		return new Object[] { "r.rejectTimestamp >= ?", FastLaneQuery.timestamp(fromDate), "r.rejectTimestamp <= ?",
				FastLaneQuery.timestamp(toDate), "r.requestKind = ?", requestKind, "e.technicalFlag = ?", technicalFlag,
				"r.policyReference = ?", contractSchemeNumber, "r.componentId = ?", componentId };
	}

	private List<RejectElementEntity> findRejects(Object[] criteria) {
		List<Object> values = new ArrayList<Object>();
		// The left join on r.errorCode lets e name the reject's error code while keeping rejects
		// that have none. values stays empty until where fills it, so where must run before bind.
		return FastLaneQuery.bind(entityManager.createQuery("select r from RejectElementEntity r left join r.errorCode e"
				+ FastLaneQuery.where(values, true, criteria) + ORDER, RejectElementEntity.class), values).getResultList();
	}
}
