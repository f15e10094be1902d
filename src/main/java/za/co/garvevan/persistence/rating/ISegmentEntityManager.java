package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;
import za.co.garvevan.persistence.rating.entity.SegmentEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;

/**
 * Store of the segments, their anchors and their names.
 */
@Local
public interface ISegmentEntityManager {
	void addSegment(SegmentEntity segment);

	void updateSegment(SegmentEntity segment);

	SegmentEntity findSegment(int id);

	List<SegmentEntity> findAllSegments();

	SegmentEntity findActiveSegmentWithAnchorId(int anchorId);

	List<SegmentEntity> findActiveSegmentWithNameId(int segmentNameId);

	/**
	 * The active segment anchored on the context of the given type and id.
	 */
	SegmentEntity findActiveSegmentWithContextTypeAndId(SegmentContextType type, long contextId) throws DataNotFoundException;

	void addSegmentName(SegmentNameEntity segmentName);

	void updateSegmentName(SegmentNameEntity segmentName);

	SegmentNameEntity findSegmentName(int id) throws DataNotFoundException;

	List<SegmentNameEntity> findAllSegmentNames();
}
