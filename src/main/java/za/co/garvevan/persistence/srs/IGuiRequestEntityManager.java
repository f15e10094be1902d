package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;

/**
 * Store of the GUI requests, their stored images and the requests raised for them.
 */
@Local
public interface IGuiRequestEntityManager {
	void storeGuiRequest(GuiRequestEntity guiRequest);

	GuiRequestEntity findGuiRequest(long guiRequestId) throws DataNotFoundException;

	/**
	 * Finds the GUI request; with loadAll its images and requests are read as well.
	 */
	GuiRequestEntity findGuiRequest(long guiRequestId, boolean loadAll) throws DataNotFoundException;

	/**
	 * Finds the GUI request that raised the request with the given oid.
	 */
	GuiRequestEntity findGuiRequestWithRequestId(long requestOid, boolean loadAll) throws DataNotFoundException;

	void updateRequestOidForGuiRequestRequest(long guiRequestRequestId, long requestOid) throws DataNotFoundException, DataUpdateException;

	Long retrieveTargetPartyOidForGuiRequest(long guiRequestId) throws DataNotFoundException;

	Long retrieveTargetAgreementNrForGuiRequest(long guiRequestId) throws DataNotFoundException;

	void updateTargetPartyOidForGuiRequest(long guiRequestId, long partyOid) throws DataNotFoundException, DataUpdateException;

	void updateTargetAgreementNrForGuiRequest(long guiRequestId, long agreementNr) throws DataNotFoundException, DataUpdateException;

	List<Long> findRequestIdsForPartyOid(long partyOid);

	List<Long> findRequestIdsForPartyOid(long partyOid, RequestKindType[] requestKindTypes);

	List<Long> findRequestIdsForTemplateRequestKinds(RequestKindType[] requestKindTypes);
}
