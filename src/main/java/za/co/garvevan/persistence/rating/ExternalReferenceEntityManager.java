/*
 * Hands out external references from numbered ranges and tracks each issued reference in a
 * reservation table until it is committed or released. Ranges are read and advanced as JPA
 * entities, while reservation rows are written with plain SQL through the rating data source.
 * Reserving finds the range, then reuses a released reference before drawing a new number. Commit
 * and release each first check that the range exists.
 */
package za.co.garvevan.persistence.rating;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.rating.ExternalReferenceDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.rating.entity.MaxExternalRef;

/**
 * Issues external references from their ranges (RATING.MAX_EXTERNAL_REF, one per node type, or
 * per node type and anchoring role player). A reserved reference is kept in
 * RATING.EXTERNAL_REF_RESERVED until it is committed; a released one is issued again first.
 */
@Stateless
public class ExternalReferenceEntityManager implements IExternalReferenceEntityManager {

	private static final String RESERVED = "RATING.EXTERNAL_REF_RESERVED";

	/**
	 * These are the key columns shared by every reservation statement; key() fills their three
	 * placeholders in this order.
	 */
	private static final String KEY = " where NODE_TYPE = ? and ROLEPLAYER_TYPE_ID = ? and ROLEPLAYER_ANCHOR = ?";

	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	@Override
	public ExternalReferenceDTO getAvailableExternalReference(long nodeType) throws DataNotFoundException {
		// An unanchored range takes role player type 0 and a null anchor, so findRange matches
		// only ranges whose anchor is null.
		return reserve(reference(nodeType, 0, null));
	}

	@Override
	public ExternalReferenceDTO getAvailableExternalReference(long nodeType, long rolePlayerTypeId, String rolePlayerAnchor) throws DataNotFoundException {
		return reserve(reference(nodeType, rolePlayerTypeId, rolePlayerAnchor));
	}

	/**
	 * The reference is no longer reserved: it stays issued.
	 */
	@Override
	public void commitReservedReference(ExternalReferenceDTO reference) throws DataNotFoundException {
		// The result is discarded: the call only throws DataNotFoundException when no range
		// matches, before any row is touched.
		findRange(reference);
		FastLaneQuery.update(dataSource, "delete from " + RESERVED + KEY + " and REFERENCE = ?", key(reference, reference.getReference()));
	}

	/**
	 * The reserved reference goes back to its range, to be issued again.
	 */
	@Override
	public void releaseReservedReference(ExternalReferenceDTO reference) throws DataNotFoundException {
		findRange(reference);
		// Only a reservation that is not already released is flagged, so a second release changes
		// nothing.
		FastLaneQuery.update(dataSource, "update " + RESERVED + " set RELEASED = 1" + KEY + " and REFERENCE = ? and RELEASED = 0",
				key(reference, reference.getReference()));
	}

	@Override
	public void save(MaxExternalRef range) {
		if (range.getId() == null) {
			entityManager.persist(range);
		} else {
			entityManager.merge(range);
		}
	}

	private ExternalReferenceDTO reserve(ExternalReferenceDTO reference) throws DataNotFoundException {
		MaxExternalRef range = findRange(reference);
		// Released references are taken in REFERENCE order. For zero-padded strings of one length
		// this is numeric order, so 0007 comes before 0012.
		String released = FastLaneQuery.first(FastLaneQuery.column(dataSource, String.class,
				"select REFERENCE from " + RESERVED + KEY + " and RELEASED = 1 order by REFERENCE", key(reference)));
		if (released != null) {
			reference.setReference(released);
			FastLaneQuery.update(dataSource, "update " + RESERVED + " set RELEASED = 0" + KEY + " and REFERENCE = ?", key(reference, released));
		} else {
			reference.setReference(next(range));
			// Setting the current reference on the managed range is what advances it; the change
			// reaches the database at flush or commit.
			range.setCurrentReference(reference.getReference());
			FastLaneQuery.update(dataSource, "insert into " + RESERVED + " (NODE_TYPE, ROLEPLAYER_TYPE_ID, ROLEPLAYER_ANCHOR, REFERENCE, RELEASED)"
					+ " values (?, ?, ?, ?, 0)", key(reference, reference.getReference()));
		}
		reference.setReserved(true);
		return reference;
	}

	/**
	 * The reference after the current one of the range, zero-padded to its length.
	 */
	private static String next(MaxExternalRef range) throws DataNotFoundException {
		long min = Long.parseLong(range.getMinValue().trim());
		// With no current reference, the range starts at its minimum; otherwise it takes current +
		// 1, raised to the minimum if needed. For min 100, current 0105 gives 106; for max 999,
		// current 999 gives 1000, which throws.
		long next = range.getCurrentReference() == null ? min : Math.max(min, Long.parseLong(range.getCurrentReference().trim()) + 1);
		if (next > Long.parseLong(range.getMaxValue().trim())) {
			throw new DataNotFoundException("No reference of node type " + range.getNodeType() + " is left up to " + range.getMaxValue());
		}
		// leftPad only pads: with length 4, 106 becomes 0106, and a longer number is returned
		// unchanged.
		return StringUtils.leftPad(String.valueOf(next), range.getLength(), '0');
	}

	private MaxExternalRef findRange(ExternalReferenceDTO reference) throws DataNotFoundException {
		// With an anchor, the range must match the role player type and the anchor. Without one,
		// only the node type and a null anchor count, and the role player type is ignored.
		boolean anchored = reference.getAnchor() != null;
		TypedQuery<MaxExternalRef> query = entityManager.createQuery("select m from MaxExternalRef m where m.nodeType = :nodeType and "
				+ (anchored ? "m.rolePlayerTypeId = :typeId and m.rolePlayerAnchor = :anchor" : "m.rolePlayerAnchor is null"), MaxExternalRef.class)
				.setParameter("nodeType", reference.getNodeType());
		if (anchored) {
			query.setParameter("typeId", reference.getRoleplayerTypeId()).setParameter("anchor", reference.getAnchor());
		}
		MaxExternalRef range = FastLaneQuery.first(query.getResultList());
		if (range == null) {
			throw new DataNotFoundException("No external reference range for node type " + reference.getNodeType()
					+ (anchored ? " anchored on " + reference.getAnchor() : ""));
		}
		return range;
	}

	private static ExternalReferenceDTO reference(long nodeType, long rolePlayerTypeId, String anchor) {
		ExternalReferenceDTO reference = new ExternalReferenceDTO();
		reference.setNodeType((int) nodeType);
		reference.setRoleplayerTypeId(rolePlayerTypeId);
		reference.setAnchor(anchor);
		return reference;
	}

	/**
	 * The values of the reservation key of the reference, then the extra values.
	 */
	private static Object[] key(ExternalReferenceDTO reference, Object... extra) {
		Object[] values = new Object[3 + extra.length];
		values[0] = reference.getNodeType();
		values[1] = reference.getRoleplayerTypeId();
		// A null anchor is written and matched as an empty string, because SQL equality never
		// matches null.
		values[2] = reference.getAnchor() == null ? "" : reference.getAnchor();
		System.arraycopy(extra, 0, values, 3, extra.length);
		return values;
	}
}
