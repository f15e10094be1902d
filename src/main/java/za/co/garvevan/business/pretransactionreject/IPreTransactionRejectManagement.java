package za.co.garvevan.business.pretransactionreject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.pretransactionreject.PreTransactionRejectSearchDTO;
import za.co.garvevan.dto.pretransactionreject.RejectElementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.RejectElementEntity;

/**
 * Session Bean to handle the pre transaction reject messages.
 *
 */
@Local
public interface IPreTransactionRejectManagement extends Serializable
{
	/**
	 * Get the list of reject elements between the given reject timestamps.
	 *
	 * @param fromRejectTimestamp The from reject timestamp.
	 * @param toRejectTimestamp   The to reject timestamp.
	 * @return List of reject error elements
	 */
	List<RejectElementDTO> findByRejectTimestamp(Date fromRejectTimestamp, Date toRejectTimestamp);

	/**
	 * Get the list of reject elements for the specific request kind.
	 *
	 * @param requestKind The request kind.
	 * @return List of reject error elements
	 */
	List<RejectElementDTO> findByRequestKind(short requestKind);

	/**
	 * Get the list of reject error codes for the specific error
	 *
	 * @param errorCode The error code.
	 * @return List of reject error elements
	 */
	List<RejectElementDTO> findByErrorCode(short errorCode);

	/**
	 * Find a reject message using the timestamp, requestKind and technical flag search.
	 * @param ptrSearch PTR search object containing search parameters
	 * @param componentIdFlag TRUE to add component ID to search
	 * @return List of reject DTO objects
	 */
	List<RejectElementDTO> findByTimestampRequestKindAndTechnicalFlag(PreTransactionRejectSearchDTO ptrSearch, boolean componentIdFlag);

	/**
	 * Find a reject message using the timestamp, requestKind, scheme no, technical flag search.
	 * @param ptrSearch PTR search object containing search parameters
	 * @param componentIdFlag TRUE to add component ID to search
	 * @return List of reject DTO objects
	 */
	List<RejectElementDTO> findByTimestampRequestKindTechnicalFlagAndContractSchemeNumber
			(PreTransactionRejectSearchDTO ptrSearch, boolean componentIdFlag);

	/**
	 * Get a list of distinct componentIds from the reject elements.
	 * @throws DataNotFoundException
	 */
	public Collection<String> getComponentIDsFromRejectElements() throws DataNotFoundException;

	/**
	 * Builds a list of RejectElementDTO for n list of RejectElementEntity
	 * @param rejectElements
	 * @return
	 */
	public List<RejectElementDTO> buildRejectELementDTOFromEntity(List<RejectElementEntity> rejectElements);

	/**
	 * Search the rejected elements using the given search criteria.
	 */
	public List<RejectElementDTO> searchRejectedElement(PreTransactionRejectSearchDTO ptrSearchDTO);
	
	/**
	 * Delete the reject
	 * @param rejectOid
	 * @throws DataNotFoundException
	 */
	void deleteReject(long rejectOid) throws DataNotFoundException;

	/**
	 * Cancel the reject
	 * @param rejectOid
	 * @throws DataNotFoundException
	 */
	void cancelReject(long rejectOid) throws DataNotFoundException;
}
