/*
 * Declares the local EJB contract for turning a list of distribution kind group rate entities into
 * GUI template data: either one franchise template built from the whole list, or a list of group
 * rate DTOs.
 */
package za.co.garvevan.business.converter;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.persistence.rating.entity.DistributionKindGroupRatesEntity;

@Local
public interface ITemplateConverter {
    /**
     * Converts distributionkindGroupRatesEntity to FranchiseTemplateDTO.
     *
     * @param distributionkindGroupRatesEntity
     * @return
     */
    public FranchiseTemplateDTO convertDistributionkindGroupRatesEntityToFranchiseTemplateDTO(List<DistributionKindGroupRatesEntity>
                                                                                      distributionkindGroupRatesEntity);

    /**
     * Converts list of distributionkindGroupRatesEntity to list of distributionkindGroupRatesDTO.
     *
     * @param distributionkindGroupRatesEntity
     * @return
     */
    public List<DistributionKindGroupRatesDTO> convertDistributionkindGroupRatesEntityToDistributionkindGroupRatesDTOs(List<DistributionKindGroupRatesEntity>
                                                                                                              distributionkindGroupRatesEntity);
}
