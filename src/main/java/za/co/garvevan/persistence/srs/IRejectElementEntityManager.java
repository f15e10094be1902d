/*
 * Local contract of the reject store. It offers finders by error code, by timestamp range, by
 * request kind, and by combinations of these with technical flag, contract scheme number and
 * component id. It also offers a search returning flat rows, the distinct component ids,
 * per-commission-kind counts, and find, update and delete by oid.
 */
package za.co.garvevan.persistence.srs;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.pretransactionreject.PreTransactionRejectSearchDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.RejectElementEntity;
import za.co.garvevan.persistence.srs.flo.StanlibRejectsDPEFLO;

/**
 * Store of the pre-transaction rejects.
 */
@Local
public interface IRejectElementEntityManager {
	List<RejectElementEntity> findByErrorCode(short errorCode);

	List<RejectElementEntity> findByRejectTimestamp(Date fromRejectTimestamp, Date toRejectTimestamp);

	List<RejectElementEntity> findByRequestKind(short requestKind);

	/**
	 * In each combined finder the timestamp range comes first, then the request kind and technical
	 * flag. Where both appear, the contract scheme number comes before the component id.
	 */
	List<RejectElementEntity> findByTimestampRequestKindAndTechnicalFlag(Date fromDate, Date toDate, short requestKind, String technicalFlag);

	List<RejectElementEntity> findByTimestampRequestKindTechnicalFlagAndCompId(Date fromDate, Date toDate, short requestKind, String technicalFlag, String componentId);

	List<RejectElementEntity> findByTimestampRequestKindTechnicalFlagAndContractSchemeNumber(Date fromDate, Date toDate, short requestKind, String technicalFlag, String contractSchemeNumber);

	List<RejectElementEntity> findByTimestampRequestKindTechnicalFlagContractSchemeNumberAndCompId(Date fromDate, Date toDate, short requestKind, String technicalFlag, String contractSchemeNumber, String componentId);

	/**
	 * Returns RejectElementFLO rows rather than entities; each row carries the error code's screen
	 * message and technical flag.
	 */
	List<RejectElementFLO> searchRejectedElement(PreTransactionRejectSearchDTO search);

	/**
	 * Declares DataNotFoundException for the case where no reject has a component id.
	 */
	Collection<String> getComponentIDsFromRejectElements() throws DataNotFoundException;

	/**
	 * Counts the Stanlib DPE rejects requested on the given day, per commission kind.
	 */
	List<StanlibRejectsDPEFLO> findCountsOfRejectsbyRequestdate(Date requestedDate);

	/**
	 * The reject with the given oid, or null when there is none.
	 */
	RejectElementEntity findRejectElementById(long rejectOid);

	void updateReject(RejectElementEntity reject);

	/**
	 * Declares DataNotFoundException for an oid that matches no reject.
	 */
	void deleteReject(long rejectOid) throws DataNotFoundException;
}
