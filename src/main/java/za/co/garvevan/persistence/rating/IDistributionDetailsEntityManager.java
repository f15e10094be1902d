package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.DistributionDetails;

/**
 * Finder of the distribution lines of the distribution templates.
 */
@Local
public interface IDistributionDetailsEntityManager {
	List<DistributionDetails> getDistributionDetailsForTemplateID(int templateId, int templateDescriptionKind, int distribKindDescriptionKind);
}
