/*
 * Converts distribution kind group rate entities into DTOs, returned either as a bare list or
 * wrapped in a FranchiseTemplateDTO. Both public methods share one private loop, so any change to
 * the field mapping applies to both results. As a @Stateless EJB, instances are managed and may be
 * pooled by the container.
 */
package za.co.garvevan.business.converter;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.persistence.rating.entity.DistributionKindGroupRatesEntity;

@Stateless
public class TemplateConverter implements ITemplateConverter {

    private Logger logger;

    /**
     * Only the distribution group list is set on the template; every other template field keeps
     * whatever the new instance starts with.
     */
    @SuppressWarnings("unused")
    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.converter.ITemplateConverter#convertDistributionkindGroupRatesEntityToFranchiseTemplateDTO(java.util .List)
     */
    public FranchiseTemplateDTO convertDistributionkindGroupRatesEntityToFranchiseTemplateDTO(
            List<DistributionKindGroupRatesEntity> distributionkindGroupRates) {

        FranchiseTemplateDTO franchiseTemplateDTO = new FranchiseTemplateDTO();

        List<DistributionKindGroupRatesDTO> distributionGroupKindDTOs = createDistributionKindGroupRatesDTOs(distributionkindGroupRates);
        franchiseTemplateDTO.setDistributionKindGroupDTOs(distributionGroupKindDTOs);

        return franchiseTemplateDTO;
    }

    /**
     * Produces one DTO per entity, in input order; an empty list gives an empty result and a null
     * list throws NullPointerException at the loop.
     */
    private List<DistributionKindGroupRatesDTO> createDistributionKindGroupRatesDTOs(
            List<DistributionKindGroupRatesEntity> distributionkindGroupRates) {
        List<DistributionKindGroupRatesDTO> distributionGroupKindDTOs = new ArrayList<DistributionKindGroupRatesDTO>();

        for (DistributionKindGroupRatesEntity distributionkindGroupRates2 : distributionkindGroupRates) {
            DistributionKindGroupRatesDTO distributionKindGroupDTO = new DistributionKindGroupRatesDTO();
            // Numeric wrappers are narrowed to float and int, so a null factor, group, group
            // reference or template id throws NullPointerException, and a value outside the target
            // range may not survive the narrowing unchanged.
            distributionKindGroupDTO.setDistributionFactor(distributionkindGroupRates2.getDistributionFactor().floatValue());
            distributionKindGroupDTO.setDistributionKindGroup(distributionkindGroupRates2.getDistributionKindGroup().intValue());
            distributionKindGroupDTO.setDistributionKindGroupReference(distributionkindGroupRates2
                    .getDistributionKindGroupReference().intValue());
            distributionKindGroupDTO.setDistributionSchedule(distributionkindGroupRates2.getDistributionSchedule());
            distributionKindGroupDTO.setTemplateID(distributionkindGroupRates2.getTemplateId().intValue());

            distributionGroupKindDTOs.add(distributionKindGroupDTO);
        }
        return distributionGroupKindDTOs;
    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.converter.ITemplateConverter#convertDistributionkindGroupRatesEntityToDistributionkindGroupRatesDTOs
     * (java.util.List)
     */
    public List<DistributionKindGroupRatesDTO> convertDistributionkindGroupRatesEntityToDistributionkindGroupRatesDTOs(
            List<DistributionKindGroupRatesEntity> distributionkindGroupRates) {
        // Same mapping as the template method, returned without the FranchiseTemplateDTO wrapper.
        List<DistributionKindGroupRatesDTO> distributionGroupKindDTOs = createDistributionKindGroupRatesDTOs(distributionkindGroupRates);
        return distributionGroupKindDTOs;
    }

}
