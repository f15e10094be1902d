/*
 * Stateless EJB that reads, updates and creates request categories, each with a name and a list of
 * request kind links. Reads fetch entities from the injected request entity manager and map them
 * to DTOs with a fresh RequestCategoryConverter per call. An update loads and detaches the entity,
 * copies the name, and then reconciles its kind links against the DTO's selected kinds through
 * convertRequestCategoryKinds before saving. An add builds a new entity through the converter,
 * attaches its kinds, and stores it with the creating user.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.converter.party.profile.RequestCategoryConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.helpers.util.CompareUtil;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.common.IDifferentObjectComparator;
import za.co.garvevan.persistence.agreement.IRequestEnumEntityManager;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryEntity;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryKindsEntity;

/**
 * Service to update request categories.<br>
 * 
 */
@Stateless
public class RequestCategoryManagement implements IRequestCategoryManagement, Serializable{
	
	private static final long serialVersionUID = 245655686749604101L;
	
	@EJB
	protected IRequestEnumEntityManager requestEntityManager;
	
	@EJB
	protected IPartyManagement partyManager;
	private static final Logger logger = Logger.getLogger(RequestCategoryManagement.class);
	
	@Override
	public List<RequestCategoryDTO> findAllRequestCategories() {
		
		RequestCategoryConverter requestCategoryConverter = new RequestCategoryConverter();
		List<RequestCategoryEntity> allCategoryEntitiesList = requestEntityManager.findAllRequestCategories();
		List<RequestCategoryDTO> allRequestCategoriesDTOList = new ArrayList<RequestCategoryDTO>();
		
		// Each entity is converted independently, in the order the entity manager returns them; no
		// entities gives an empty list.
		for(RequestCategoryEntity requestCategoryEntityObj : allCategoryEntitiesList){
			allRequestCategoriesDTOList.add(requestCategoryConverter.toDTO(requestCategoryEntityObj));
		}
		
		return allRequestCategoriesDTOList;
	
	}

	@Override
	public RequestCategoryDTO findRequestCategory(Long id) throws DataNotFoundException {
		
		RequestCategoryEntity requestCategoryEntity= null;
		// Unboxing throws NullPointerException for a null id before any lookup happens.
		long categoryId = id;
		requestCategoryEntity= requestEntityManager.findRequestCategory(categoryId);
		
		RequestCategoryDTO requestCategoryDTO = new RequestCategoryDTO();
		RequestCategoryConverter categoryConverter = new RequestCategoryConverter();
		categoryConverter.mergeToDTO(requestCategoryEntity, requestCategoryDTO);
		// mergeToDTO fills the plain fields only; the selected kinds are converted separately from
		// the entity's kind link list.
		requestCategoryDTO.setSelectedRequestKindsList(categoryConverter.convertRequestCategoryKindsEntityToList(requestCategoryEntity.getRequestCategoryKindsList()));
		return requestCategoryDTO;	
	}
	
	/**
	 * Updates the current list of request kind entities to match the updated list of request kinds
	 * and returns the current list.
	 * @param updatedList
	 * @param currentList
	 * @param childType
	 * @return
	 */
	public List<RequestCategoryKindsEntity> convertRequestCategoryKinds(List<RequestKindType> updatedList, List<RequestCategoryKindsEntity> currentList, Class<RequestCategoryKindsEntity> childType) {
		
		// Define comparator for matching the updated list against current list.
		IDifferentObjectComparator<RequestCategoryKindsEntity, RequestKindType> requestComparator = new IDifferentObjectComparator<RequestCategoryKindsEntity, RequestKindType>() {
			@Override
			public boolean isEqual(RequestCategoryKindsEntity currentObj, RequestKindType updatedObj) {
				// Matching uses ==, so a link matches an updated kind only when getRequestKind
				// returns that same instance.
				return currentObj.getRequestKind() == updatedObj;
			}
		};

		// Execute comparison using the match lists utility
		CompareUtil.MatchListResultObject<RequestCategoryKindsEntity, RequestKindType> match = CompareUtil.getInstance().matchDiffLists(
				currentList, updatedList, requestComparator, RequestCategoryKindsEntity.class, RequestKindType.class);

		// Process all request kinds that were added by adding a new entity to the current list.
		for (RequestKindType requestKind : match.getAddedCollection()) {

			RequestCategoryKindsEntity link;
			try {
				// childType needs an accessible no-argument constructor; reflection failures are
				// rethrown unchecked with the type name, aborting the whole update.
				link = childType.newInstance();

			} catch (IllegalAccessException e) {
				throw new RuntimeException("Illegal acceess exception: " + childType.getName(), e);
			} catch (InstantiationException e) {
				throw new RuntimeException("Unable to instantiate type: " + childType.getName(), e);
			}
			// Only the request kind is set on a new link; other fields stay at their constructor
			// defaults.
			link.setRequestKind(requestKind);
			currentList.add(link);
		}

		// Process all request kinds that have been removed
		for (RequestCategoryKindsEntity kindEntity : match.getRemoveCollection()) {
			// Removal goes through List.remove(Object), so it depends on the entity's equals; the
			// caller's list is changed in place.
			currentList.remove(kindEntity);
		}

		// The same list instance that was passed in is returned, now holding one link per kind
		// reported as kept or added.
		return currentList;
	}
	
	@Override
	public void updateRequestCategory(RequestCategoryDTO requestCategoryDTO, String createdBy) throws DataNotFoundException {
		
		RequestCategoryEntity requestCategoryEntity= null;
		requestCategoryEntity= requestEntityManager.findRequestCategory(requestCategoryDTO.getId());
		// The copy returned by detach is the one edited and later passed to updateRequestCategory,
		// so the name and kind changes are applied to it rather than to the lookup result.
		requestCategoryEntity = requestEntityManager.detach(requestCategoryEntity);
		requestCategoryEntity.setName(requestCategoryDTO.getName());
		// The existing link list is reconciled in place and set back, so links whose kind is still
		// selected keep their identity instead of being recreated.
		requestCategoryEntity.setRequestCategoryKindsList(convertRequestCategoryKinds(requestCategoryDTO.getSelectedRequestKindsList(), requestCategoryEntity.getRequestCategoryKindsList(), RequestCategoryKindsEntity.class));
		requestEntityManager.updateRequestCategory(requestCategoryEntity, createdBy);
	}

	@Override
	public void addRequestCategory(RequestCategoryDTO dto, String createdBy) throws DataNotFoundException {
		
		RequestCategoryConverter reqConverter = new RequestCategoryConverter();
		RequestCategoryEntity requestCategoryEntity = reqConverter.toEntity(dto, createdBy);
		// createdBy goes to both the converter and the entity manager, and the request kinds are
		// attached to the new entity before it is stored.
		requestEntityManager.addRequestCategory(reqConverter.convertPrepareRequestKindsToRequestCategory( dto,  requestCategoryEntity, createdBy), createdBy);
				
	}

	
}
