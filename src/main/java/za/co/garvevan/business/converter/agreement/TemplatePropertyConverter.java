/*
 * Converts an agreement's distribution template to and from an Integer temporal property of kind
 * Template. Reading takes the template id and its effective-from date. Writing looks the id up
 * through the injected description manager and builds a fresh DistributionTemplateDTO that
 * replaces the agreement's current one. createTemplateProperty builds the same kind of property
 * from loose values.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;

public class TemplatePropertyConverter extends AbstractAgreementPropertyConverter<Integer, TemporalPropertyDTO<Integer>> {

    /**
     * Source of Description rows, used when writing to turn a template id back into its
     * description text.
     */
    IDescriptionEntityManager descriptionManager;

    public TemplatePropertyConverter(IDescriptionEntityManager descriptionManager) {
        this.descriptionManager = descriptionManager;
    }

    @Override
    public TemporalPropertyDTO<Integer> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
        Integer value = null;
        // Effective-to is never read from the template, so the property always goes out
        // open-ended.
        Date effectiveTo = null;
        Date effectiveFrom = null;
        if (targetDTO != null && targetDTO.getDistributionDetails() != null) {
            value = targetDTO.getDistributionDetails().getId();
            effectiveFrom = targetDTO.getDistributionDetails().getEffectiveFrom();
        }

        return createTemporalPropertyDTO(PropertyKindType.Template, Integer.class, value, effectiveFrom, effectiveTo);
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Integer> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        } else if (property == null) {
            return;
        }

        // A new template is always built, so earlier template details are replaced rather than
        // merged.
        DistributionTemplateDTO distributionTemplate = new DistributionTemplateDTO();

        Integer value = property.getValue();
        if (value != null) {
            Description description = descriptionManager.findValueByUniqueID(value);

            // If the id is unknown, the id and description stay unset and only the effective-from
            // date is carried over.
            if (description != null) {
                distributionTemplate.setId(value);
                distributionTemplate.setDescription(description.getDescription());
                // Templates set from a property are marked as not allowing date changes.
                distributionTemplate.setDateChangeAllowed(false);
            }
        }
        distributionTemplate.setEffectiveFrom(property.getEffectiveFrom());

        targetDTO.setDistributionDetails(distributionTemplate);
    }

    public TemporalPropertyDTO<Integer> createTemplateProperty(Integer value, Date effectiveFrom, Date effectiveTo) {
        return createTemporalPropertyDTO(PropertyKindType.Template, Integer.class, value, effectiveFrom, effectiveTo);
    }

}
