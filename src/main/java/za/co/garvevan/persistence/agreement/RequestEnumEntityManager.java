package za.co.garvevan.persistence.agreement;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryEntity;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryKindsEntity;
import za.co.garvevan.persistence.agreement.entity.RequestKindEntity;

/**
 * Store of the request kinds and of the request categories with their request kinds.
 */
@Stateless
public class RequestEnumEntityManager implements IRequestEnumEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<RequestKindEntity> findAllRequestKinds() {
		return entityManager.createQuery("select k from RequestKindEntity k order by k.id", RequestKindEntity.class).getResultList();
	}

	@Override
	public List<RequestCategoryEntity> findAllRequestCategories() {
		return entityManager.createQuery("select distinct c from RequestCategoryEntity c left join fetch c.requestCategoryKindsList order by c.name, c.id",
				RequestCategoryEntity.class).getResultList();
	}

	/**
	 * The category with its request kinds loaded.
	 */
	@Override
	public RequestCategoryEntity findRequestCategory(long id) throws DataNotFoundException {
		RequestCategoryEntity category = entityManager.find(RequestCategoryEntity.class, id);
		if (category == null) {
			throw new DataNotFoundException("No request category with id " + id);
		}
		category.getRequestCategoryKindsList().size();
		return category;
	}

	@Override
	public void addRequestCategory(RequestCategoryEntity category, String createdBy) {
		category.setCreatedBy(createdBy);
		category.setCreationTime(link(category, createdBy));
		entityManager.persist(category);
	}

	/**
	 * Stores the category as given (a detached copy): its name, its new request kinds, and drops
	 * the kinds it no longer lists.
	 */
	@Override
	public void updateRequestCategory(RequestCategoryEntity category, String updatedBy) {
		link(category, updatedBy);
		Set<Long> kept = new HashSet<Long>();
		for (RequestCategoryKindsEntity kind : category.getRequestCategoryKindsList()) {
			kept.add(kind.getId());
		}
		RequestCategoryEntity held = entityManager.find(RequestCategoryEntity.class, category.getId());
		for (RequestCategoryKindsEntity kind : held.getRequestCategoryKindsList()) {
			if (!kept.contains(kind.getId())) {
				entityManager.remove(kind);
			}
		}
		entityManager.merge(category);
	}

	/**
	 * The category (as findRequestCategory gives it), no longer managed.
	 */
	@Override
	public RequestCategoryEntity detach(RequestCategoryEntity category) {
		entityManager.detach(category);
		return category;
	}

	/**
	 * Sets the category on its request kinds (and the user on those new to it) and its
	 * modification time, which it returns.
	 */
	private static Timestamp link(RequestCategoryEntity category, String user) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (RequestCategoryKindsEntity kind : category.getRequestCategoryKindsList()) {
			kind.setRequestCategoryEntity(category);
			if (kind.getCreatedBy() == null) {
				kind.setCreatedBy(user);
			}
		}
		category.setModificationTime(now);
		return now;
	}
}
