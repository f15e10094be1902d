package za.co.garvevan.business.converter;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.business.converter.agreement.AbstractAgreementCodesPropertyConverter;
import za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter;
import za.co.garvevan.business.converter.agreement.AbstractProvidentFundDetailsPropertyConverter;
import za.co.garvevan.business.converter.agreement.AgreementPropertyConverterFactory;
import za.co.garvevan.business.converter.request.RequestPropertyConverterFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.rating.ICostCenterEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IPreauthLimitCategoryEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;

/**
 * Concrete implementation of property converter.
 * Uses lazily created factories to obtain converters that set/get property values from DTO objects.
 */
@Stateless
public class AgreementPropertyConverter implements IAgreementPropertyConverter {
    private Logger logger = Logger.getLogger(AgreementPropertyConverter.class);

    @EJB
    private ISpecManagment specManagement;

    @EJB
    private ICostCenterEntityManager costCenterManager;

    @EJB
    private IPreauthLimitCategoryEntityManager preauthCategoryManager;

    @EJB
    private IDescriptionEntityManager descriptionManager;
    
    @EJB
    private IRatingEntityManager ratingEntityManager;

    public AgreementPropertyConverter() {
        super();
    }

    private AgreementPropertyConverterFactory agreementPropertyConverterFactory;

    /**
     * Return the single converter factory instance
     * @return
     */
    private AgreementPropertyConverterFactory getAgreementPropertyConverterFactory() {
        // The factory is built on first use, not in the constructor. The @EJB fields are injected
        // only after construction, so creating it earlier would pass null managers. A stateless
        // bean instance serves one call at a time, so this check needs no locking.
        if (agreementPropertyConverterFactory == null) {
            agreementPropertyConverterFactory = new AgreementPropertyConverterFactory(descriptionManager, costCenterManager, preauthCategoryManager, specManagement, ratingEntityManager);
        }

        return agreementPropertyConverterFactory;
    }

    /**
     * Implemented from IAgreementPropertyConverter
     * @param kind the property kind
     * @param agreementDTO the agreement to take the value from
     * @return the property or <code>null</code> if the property kind does not appear on agreementDTO
     */
    @Override
    @SuppressWarnings("unchecked")
    public PropertyDTO getPropertyOfKindFromAgreementDTO(PropertyKindType kind, AgreementDTO agreementDTO) {
        // Get converter
        IPropertyConverter converter = getAgreementPropertyConverterFactory().getPropertyConverterForPropertyKind(kind);

        // The converter's base class decides which object it reads: the associated codes, the
        // provident fund detail, or the agreement itself. A converter of any other type gives
        // null, the same as having no converter.
        if (converter != null) {
            if (converter instanceof AbstractAgreementCodesPropertyConverter) {
                // Agreement codes
                return converter.getPropertyFromTargetDTO(agreementDTO.getAssociatedCodes());
            } else if(converter instanceof AbstractProvidentFundDetailsPropertyConverter) {
                // Provident fund details
                return converter.getPropertyFromTargetDTO(agreementDTO.getProvidentFundDetail());
            } else if(converter instanceof AbstractAgreementPropertyConverter){
                // Basic Agreement properties
                return converter.getPropertyFromTargetDTO(agreementDTO);
            }
        }

        return null;
    }

    /**
     * Implemented from IAgreementPropertyConverter.
     * @param agreementDTO is the agreement to set the property on
     * @param property is the property to set onto DTO
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processPropertyForAgreementDTO(AgreementDTO agreementDTO, PropertyDTO property) {
        // A null agreement is ignored. The property must not be null, because its kind is read
        // before any further check.
        if(agreementDTO == null) {
            return;
        }
        
        IPropertyConverter converter = getAgreementPropertyConverterFactory().getPropertyConverterForPropertyKind(property.getPropertyKind());

        // A missing converter is only logged, and only at debug level. The instanceof chain below
        // then matches nothing, so the property is dropped without an error.
        if(converter == null && logger.isDebugEnabled()) {
            logger.debug("No converter defined for property kind: "+property.getPropertyKind().getDescription());
        }

        // This uses the same dispatch as the getter above. Codes and provident fund converters
        // receive the sub-object, not the agreement, so that sub-object must already exist on
        // agreementDTO.
        if(converter instanceof AbstractAgreementCodesPropertyConverter) {
            // Agreement codes
            converter.setPropertyOnTargetDTO(agreementDTO.getAssociatedCodes(), property);
        } else if(converter instanceof AbstractProvidentFundDetailsPropertyConverter) {
            // Provident fund details
            converter.setPropertyOnTargetDTO(agreementDTO.getProvidentFundDetail(), property);
        } else if(converter instanceof AbstractAgreementPropertyConverter) {
            // Basic agreement properties
            converter.setPropertyOnTargetDTO(agreementDTO, property);
        }
    }

    private RequestPropertyConverterFactory requestPropertyConverterFactory;

    /**
     * Return the single converter factory instance
     * @return
     */
    private RequestPropertyConverterFactory getRequestPropertyConverterFactory() {
        // The request factory needs no injected managers. It is still created once per bean
        // instance and then reused.
        if(requestPropertyConverterFactory == null) {
            requestPropertyConverterFactory = new RequestPropertyConverterFactory();
        }

        return requestPropertyConverterFactory;
    }

    /**
     * Implemented from IAgreementPropertyConverter
     * @param kind the property kind
     * @param requestDTO the request to take the value from
     * @return the property or <code>null</code> if the property kind does not appear on requestDTO
     */
    @Override
    @SuppressWarnings("unchecked")
    public PropertyDTO getPropertyOfKindFromRequestDTO(PropertyKindType kind, RequestDTO requestDTO) {
        // Every request converter works on the RequestDTO itself, so no dispatch on converter type
        // is needed here.
        IPropertyConverter converter = getRequestPropertyConverterFactory().getPropertyConverterForPropertyKind(kind);

        if(converter != null) {
            return converter.getPropertyFromTargetDTO(requestDTO);
        }

        return null;
    }

    /**
     * Implemented from IAgreementPropertyConverter
     * @param requestDTO the request to set the property on
     * @param property the property to set
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processPropertyForRequestDTO(RequestDTO requestDTO, PropertyDTO property) {
        // A null request is ignored. The property must not be null, because its kind is read
        // straight after.
        if(requestDTO == null) {
            return;
        }
        
        IPropertyConverter converter = getRequestPropertyConverterFactory().getPropertyConverterForPropertyKind(property.getPropertyKind());

        if(converter == null && logger.isDebugEnabled()) {
            logger.debug("No converter defined for property kind: "+property.getPropertyKind().getDescription());
        }

        // Without a converter, the property is skipped after the debug log.
        if(converter != null) {
            converter.setPropertyOnTargetDTO(requestDTO, property);
        }
    }
}
