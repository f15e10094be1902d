package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.rating.entity.DistributionDetails;

/**
 * Finder of the distribution lines of a distribution template: the DPE distribution versions of
 * the template with their details, each named by the description of its distribution kind and
 * of its payment schedule.
 */
@Stateless
public class DistributionDetailsEntityManager implements IDistributionDetailsEntityManager {

	private static final String QUERY = "select v.OID as id, v.TEMPLATEID as templateId, k.DESCRIPTION as distribKindDescription,"
			+ " d.FACTOR as factor, s.DESCRIPTION as paymentSchedule"
			+ " from RATING.DPE_DISTRIBUTION_VERSION v"
			+ " join RATING.DESCRIPTION t on t.UNIQID = v.TEMPLATEID and t.DESCRIPTIONKIND = ?"
			+ " join RATING.DPE_DISTRIBUTION_DETAIL d on d.DISTRIBUTIONDETAILVERSIONOID = v.DISTRIBUTIONDETAILVERSIONOID"
			+ " left join RATING.DESCRIPTION k on k.DESCRIPTIONKIND = ? and k.REFERENCE = v.DISTRIBUTIONKIND"
			+ " left join RATING.DESCRIPTION s on s.DESCRIPTIONKIND = ? and s.REFERENCE = d.PAYMENTSCHEDULEVERSIONOID"
			+ " where v.TEMPLATEID = ? order by v.OID";

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	/**
	 * The lines of the template, found only when the template is a description of the template
	 * kind; the distribution kinds are described by the descriptions of the given kind.
	 */
	@Override
	public List<DistributionDetails> getDistributionDetailsForTemplateID(int templateId, int templateDescriptionKind, int distribKindDescriptionKind) {
		return FastLaneQuery.list(dataSource, DistributionDetails.class, QUERY, templateDescriptionKind, distribKindDescriptionKind,
				DescriptionKindType.DISTRIBUTION_SCHEDULE_KIND.getKind(), templateId);
	}
}
