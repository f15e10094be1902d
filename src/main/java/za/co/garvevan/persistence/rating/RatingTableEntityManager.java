package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * Store of the MI rating tables: additional hierarchy views, node characteristics and address
 * classifications.
 */
@Stateless
public class RatingTableEntityManager implements IRatingTableEntityManager {

	private static final Logger logger = Logger.getLogger(RatingTableEntityManager.class);

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<AdditionalHierarchyViewEntity> getAddtionalHierarchyViews() {
		return all(AdditionalHierarchyViewEntity.class);
	}

	/**
	 * With no level, all views. Otherwise, on a change of the level, the views of that level;
	 * else the views of the levels below it (a higher level number).
	 */
	@Override
	public List<AdditionalHierarchyViewEntity> getLowerLevels(String levelValue, boolean onChange) {
		if (StringUtils.isBlank(levelValue)) {
			return getAddtionalHierarchyViews();
		}
		TypedQuery<AdditionalHierarchyViewEntity> query = entityManager.createQuery("select v from AdditionalHierarchyViewEntity v where v.level "
				+ (onChange ? "=" : ">") + " :level order by v.level, v.oid", AdditionalHierarchyViewEntity.class);
		return query.setParameter("level", Integer.valueOf(levelValue.trim())).getResultList();
	}

	@Override
	public AdditionalHierarchyViewEntity updateAdditionalHierarchy(AdditionalHierarchyViewEntity entity) {
		return entityManager.merge(entity);
	}

	@Override
	public void addAdditionalHierarchy(AdditionalHierarchyViewEntity entity, String createdBy) {
		add(entity, entity.getOid(), createdBy);
	}

	/**
	 * The highest oid of the views, or 0 when there are none.
	 */
	@Override
	public Long maxHierarchyAdditionalHierarchyView() {
		return max("select max(v.oid) from AdditionalHierarchyViewEntity v");
	}

	@Override
	public List<MiHierarchyNodeCharacteristicsEntity> getHierarchyNodeCharacteristics() {
		return all(MiHierarchyNodeCharacteristicsEntity.class);
	}

	@Override
	public MiHierarchyNodeCharacteristicsEntity updateHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity entity) {
		return entityManager.merge(entity);
	}

	@Override
	public void addHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity entity, String createdBy) {
		add(entity, entity.getOid(), createdBy);
	}

	/**
	 * The highest oid of the node characteristics, or 0 when there are none.
	 */
	@Override
	public Long maxHierarchyNodeCharacteristics() {
		return max("select max(c.oid) from MiHierarchyNodeCharacteristicsEntity c");
	}

	@Override
	public List<MiHierarchyNodeAddressClassificationEntity> getHierarchyAddressClassifications() {
		return all(MiHierarchyNodeAddressClassificationEntity.class);
	}

	@Override
	public MiHierarchyNodeAddressClassificationEntity updateHierarchyAddressClassification(MiHierarchyNodeAddressClassificationEntity entity) {
		return entityManager.merge(entity);
	}

	@Override
	public void addHierarchyAddressClassification(MiHierarchyNodeAddressClassificationEntity entity, String createdBy) {
		add(entity, entity.getOid(), createdBy);
	}

	/**
	 * Whether a classification of the suburb has this main town, town and province, ignoring case.
	 */
	@Override
	public boolean getSuburbByMainTownTownAndProvince(String suburb, String mainTown, String town, String province) {
		return !entityManager.createQuery("select c.oid from MiHierarchyNodeAddressClassificationEntity c where upper(c.suburb) = upper(:suburb)"
				+ " and upper(c.mainTown) = upper(:mainTown) and upper(c.town) = upper(:town) and upper(c.province) = upper(:province)", Long.class)
				.setParameter("suburb", suburb).setParameter("mainTown", mainTown).setParameter("town", town).setParameter("province", province)
				.getResultList().isEmpty();
	}

	/**
	 * All rows of the table of the entity class, by oid.
	 */
	private <T> List<T> all(Class<T> type) {
		return entityManager.createQuery("select e from " + type.getSimpleName() + " e order by e.oid", type).getResultList();
	}

	private void add(Object entity, Long oid, String createdBy) {
		entityManager.persist(entity);
		logger.info(entity.getClass().getSimpleName() + " " + oid + " added by " + createdBy);
	}

	private Long max(String jpql) {
		Number max = entityManager.createQuery(jpql, Number.class).getSingleResult();
		return max == null ? 0L : max.longValue();
	}
}
