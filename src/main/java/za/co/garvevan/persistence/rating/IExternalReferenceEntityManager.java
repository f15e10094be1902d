package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.ExternalReferenceDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.rating.entity.MaxExternalRef;

/**
 * Issues external references (such as consultant code parts) from their ranges: a reference is reserved, then committed or released.
 */
@Local
public interface IExternalReferenceEntityManager {
	/**
	 * Reserves the next available reference of the node type.
	 */
	ExternalReferenceDTO getAvailableExternalReference(long nodeType) throws DataNotFoundException;

	/**
	 * Reserves the next available reference of the node type within the range anchored on the given role player.
	 */
	ExternalReferenceDTO getAvailableExternalReference(long nodeType, long rolePlayerTypeId, String rolePlayerAnchor) throws DataNotFoundException;

	void commitReservedReference(ExternalReferenceDTO reference) throws DataNotFoundException;

	void releaseReservedReference(ExternalReferenceDTO reference) throws DataNotFoundException;

	void save(MaxExternalRef range);
}
