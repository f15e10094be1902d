package za.co.garvevan.persistence.srs;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestInstanceEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestRequestInstanceLinkEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestTypeEntity;

/**
 * Store of the GUI requests, their stored images and the requests raised for them. A request oid
 * of 0 on a sub-request means that its request has not been raised yet.
 */
@Stateless
public class GuiRequestEntityManager implements IGuiRequestEntityManager {

	private static final String REQUEST_IDS = "select r.requestOid from GuiRequestEntity g join g.requestList r where r.requestOid <> 0";

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Stores the given instance itself, so that the caller's objects become the stored ones; their
	 * ids are set on return.
	 */
	@Override
	public void storeGuiRequest(GuiRequestEntity guiRequest) {
		entityManager.persist(guiRequest);
		entityManager.flush();
	}

	@Override
	public GuiRequestEntity findGuiRequest(long guiRequestId) throws DataNotFoundException {
		return findGuiRequest(guiRequestId, false);
	}

	@Override
	public GuiRequestEntity findGuiRequest(long guiRequestId, boolean loadAll) throws DataNotFoundException {
		GuiRequestEntity guiRequest = entityManager.find(GuiRequestEntity.class, guiRequestId);
		if (guiRequest == null) {
			throw new DataNotFoundException("No GUI request with id " + guiRequestId);
		}
		return loadAll ? loadAll(guiRequest) : guiRequest;
	}

	@Override
	public GuiRequestEntity findGuiRequestWithRequestId(long requestOid, boolean loadAll) throws DataNotFoundException {
		List<GuiRequestEntity> found = entityManager.createQuery(
				"select g from GuiRequestEntity g join g.requestList r where r.requestOid = ?1", GuiRequestEntity.class)
				.setParameter(1, requestOid).getResultList();
		if (found.isEmpty()) {
			throw new DataNotFoundException("No GUI request raised the request with oid " + requestOid);
		}
		return loadAll ? loadAll(found.get(0)) : found.get(0);
	}

	/**
	 * Sets the oid of the request raised for the sub-request; DataUpdateException when the
	 * sub-request already has one.
	 */
	@Override
	public void updateRequestOidForGuiRequestRequest(long guiRequestRequestId, long requestOid)
			throws DataNotFoundException, DataUpdateException {
		GuiRequestRequestEntity subRequest = entityManager.find(GuiRequestRequestEntity.class, guiRequestRequestId);
		if (subRequest == null) {
			throw new DataNotFoundException("No GUI sub-request with id " + guiRequestRequestId);
		}
		if (subRequest.getRequestOid() != 0) {
			throw new DataUpdateException("GUI sub-request " + guiRequestRequestId + " already has the request oid "
					+ subRequest.getRequestOid());
		}
		subRequest.setRequestOid(requestOid);
	}

	@Override
	public Long retrieveTargetPartyOidForGuiRequest(long guiRequestId) throws DataNotFoundException {
		return findGuiRequest(guiRequestId).getPartyOid();
	}

	@Override
	public Long retrieveTargetAgreementNrForGuiRequest(long guiRequestId) throws DataNotFoundException {
		return findGuiRequest(guiRequestId).getAgreementNr();
	}

	/**
	 * Sets the target party; DataUpdateException when the GUI request already targets another
	 * party.
	 */
	@Override
	public void updateTargetPartyOidForGuiRequest(long guiRequestId, long partyOid) throws DataNotFoundException, DataUpdateException {
		GuiRequestEntity guiRequest = findGuiRequest(guiRequestId);
		checkUnsetOrSame("party oid", guiRequest.getPartyOid(), partyOid, guiRequestId);
		guiRequest.setPartyOid(partyOid);
	}

	/**
	 * Sets the target agreement; DataUpdateException when the GUI request already targets another
	 * agreement.
	 */
	@Override
	public void updateTargetAgreementNrForGuiRequest(long guiRequestId, long agreementNr) throws DataNotFoundException,
			DataUpdateException {
		GuiRequestEntity guiRequest = findGuiRequest(guiRequestId);
		checkUnsetOrSame("agreement number", guiRequest.getAgreementNr(), agreementNr, guiRequestId);
		guiRequest.setAgreementNr(agreementNr);
	}

	@Override
	public List<Long> findRequestIdsForPartyOid(long partyOid) {
		return findRequestIds(partyOid, new RequestKindType[0]);
	}

	/**
	 * The requests raised for the party of the given kinds; with no kinds, of every kind.
	 */
	@Override
	public List<Long> findRequestIdsForPartyOid(long partyOid, RequestKindType[] requestKindTypes) {
		return findRequestIds(partyOid, requestKindTypes);
	}

	/**
	 * The requests raised of the given kinds, whatever their target; with no kinds, of every kind.
	 */
	@Override
	public List<Long> findRequestIdsForTemplateRequestKinds(RequestKindType[] requestKindTypes) {
		return findRequestIds(null, requestKindTypes);
	}

	private List<Long> findRequestIds(Long partyOid, RequestKindType[] requestKindTypes) {
		List<Integer> kinds = new ArrayList<Integer>(requestKindTypes.length);
		for (RequestKindType type : requestKindTypes) {
			kinds.add(type.getRequestKind());
		}
		TypedQuery<Long> query = entityManager.createQuery(REQUEST_IDS + (partyOid == null ? "" : " and g.partyOid = :party")
				+ (kinds.isEmpty() ? "" : " and r.requestKind in :kinds") + " order by r.requestOid", Long.class);
		if (partyOid != null) {
			query.setParameter("party", partyOid);
		}
		return (kinds.isEmpty() ? query : query.setParameter("kinds", kinds)).getResultList();
	}

	private static void checkUnsetOrSame(String target, Long current, long value, long guiRequestId) throws DataUpdateException {
		if (current != null && current.longValue() != value) {
			throw new DataUpdateException("GUI request " + guiRequestId + " already has the target " + target + " " + current);
		}
	}

	/**
	 * Reads the images and the requests of the GUI request with every stored instance and value.
	 */
	private static GuiRequestEntity loadAll(GuiRequestEntity guiRequest) {
		for (GuiRequestTypeEntity type : guiRequest.getInstanceTypeList()) {
			for (GuiRequestInstanceEntity instance : type.getInstanceList()) {
				load(instance);
			}
		}
		for (GuiRequestRequestEntity request : guiRequest.getRequestList()) {
			for (GuiRequestRequestInstanceLinkEntity link : request.getRequestInstanceList()) {
				load(link.getRequestInstance());
			}
		}
		return guiRequest;
	}

	private static void load(GuiRequestInstanceEntity instance) {
		if (instance != null) {
			instance.getValueList().size();
			for (GuiRequestInstanceEntity child : instance.getChildList()) {
				load(child);
			}
		}
	}
}
