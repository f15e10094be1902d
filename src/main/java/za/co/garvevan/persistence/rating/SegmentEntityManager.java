/*
 * Keeps segment versions, their anchors and segment names through JPA. The lookups of active
 * versions all start from ACTIVE_SEGMENTS and add conditions on the anchor, taking the highest id
 * when one version is wanted. The add methods persist and flush at once, while the update methods
 * merge and leave writing to the transaction. findSegment returns null for an unknown id, whereas
 * findSegmentName throws DataNotFoundException.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;
import za.co.garvevan.persistence.rating.entity.SegmentAnchorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;

/**
 * Store of the segments, their anchors and their names. A segment version is active from its
 * start date until the day before its end date; the new rows get their generated ids at once.
 */
@Stateless
public class SegmentEntityManager implements ISegmentEntityManager {

	/**
	 * Every query built on this text appends " and ..." conditions, so the text from
	 * DifferentialFactorEntityManager.active must be a complete boolean expression on the alias s.
	 */
	private static final String ACTIVE_SEGMENTS = "select s from SegmentEntity s where" + DifferentialFactorEntityManager.active("s");

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Adds the segment version, with its anchor when the anchor is new.
	 */
	@Override
	public void addSegment(SegmentEntity segment) {
		SegmentAnchorEntity anchor = segment.getAnchorEntity();
		// An anchor with an id that the persistence context does not manage is merged first and
		// its managed copy put on the segment, so persist refers to the managed anchor; an anchor
		// with no id, or one already managed, is left as it is.
		if (anchor != null && anchor.getId() != null && !entityManager.contains(anchor)) {
			segment.setAnchorEntity(entityManager.merge(anchor));
		}
		entityManager.persist(segment);
		// Flushing sends the insert now, so a constraint failure is thrown from this call rather
		// than at commit.
		entityManager.flush();
	}

	@Override
	public void updateSegment(SegmentEntity segment) {
		// The merged copy is not returned, so the caller's object stays detached and later changes
		// to it are not saved.
		entityManager.merge(segment);
	}

	/**
	 * The segment version with the id, or null when there is none.
	 */
	@Override
	public SegmentEntity findSegment(int id) {
		return entityManager.find(SegmentEntity.class, Integer.valueOf(id));
	}

	@Override
	public List<SegmentEntity> findAllSegments() {
		return entityManager.createQuery("select s from SegmentEntity s order by s.id", SegmentEntity.class).getResultList();
	}

	/**
	 * The active version of the anchor, or null when it has none.
	 */
	@Override
	public SegmentEntity findActiveSegmentWithAnchorId(int anchorId) {
		// Sorting by id descending puts the highest id among the active versions first in the list
		// passed to FastLaneQuery.first.
		return FastLaneQuery.first(entityManager.createQuery(ACTIVE_SEGMENTS + " and s.anchorEntity.id = :anchorId order by s.id desc", SegmentEntity.class)
				.setParameter("anchorId", anchorId).getResultList());
	}

	@Override
	public List<SegmentEntity> findActiveSegmentWithNameId(int segmentNameId) {
		// Matches through the anchor's segment name, so every active version under any anchor with
		// that name is returned, in id order.
		return entityManager.createQuery(ACTIVE_SEGMENTS + " and s.anchorEntity.segmentNameId.id = :nameId order by s.id", SegmentEntity.class)
				.setParameter("nameId", segmentNameId).getResultList();
	}

	@Override
	public SegmentEntity findActiveSegmentWithContextTypeAndId(SegmentContextType type, long contextId) throws DataNotFoundException {
		// The context id is boxed as a Long before binding, and with several active versions the
		// highest id comes first.
		SegmentEntity segment = FastLaneQuery.first(entityManager.createQuery(ACTIVE_SEGMENTS
				+ " and s.anchorEntity.segmentType = :type and s.anchorEntity.segmentContext_Id = :contextId order by s.id desc", SegmentEntity.class)
				.setParameter("type", type).setParameter("contextId", Long.valueOf(contextId)).getResultList());
		// Here no active version is an error, unlike findActiveSegmentWithAnchorId, which gives
		// null.
		if (segment == null) {
			throw new DataNotFoundException("No active segment for " + type + " " + contextId);
		}
		return segment;
	}

	@Override
	public void addSegmentName(SegmentNameEntity segmentName) {
		entityManager.persist(segmentName);
		// As in addSegment, the insert and any failure from it happen inside this call.
		entityManager.flush();
	}

	@Override
	public void updateSegmentName(SegmentNameEntity segmentName) {
		entityManager.merge(segmentName);
	}

	@Override
	public SegmentNameEntity findSegmentName(int id) throws DataNotFoundException {
		SegmentNameEntity segmentName = entityManager.find(SegmentNameEntity.class, Integer.valueOf(id));
		if (segmentName == null) {
			throw new DataNotFoundException("No segment name with id " + id);
		}
		return segmentName;
	}

	@Override
	public List<SegmentNameEntity> findAllSegmentNames() {
		// Sorted by the name text, not by id.
		return entityManager.createQuery("select n from SegmentNameEntity n order by n.segmentName", SegmentNameEntity.class).getResultList();
	}
}
