/*
 * Loads FAIS license details for an agreement through IAgreementManagement. buildCoreRequirements
 * places a blank FAISLicenseDTO on the agreement DTO. build then passes the agreement id and that
 * current license to getFAISLicenceDTOForAgreementNumber, and stores the result only when it is
 * non-null. If build runs without buildCoreRequirements first, it passes whatever license the DTO
 * already holds. buildValidValues copies one valid-values list, the long-term insurance
 * categories, and copyAfterBuild deep-clones the license onto another agreement DTO.
 */
package za.co.garvevan.business.agreement.builder;

import org.apache.commons.lang.SerializationUtils;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidFAISLicenseValuesDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Builder class for FAISLicense Information
 * 
 * 
 */
public class FAISLicenseBuilder extends AbstractAgreementDTOBuilder {
    
    /**
     * Used only by build, to fetch the filled license.
     */
    IAgreementManagement agreementManagement;
    /**
     * @param agreementManagement for retrieving FAISLicenseDTODetails
     */
    public FAISLicenseBuilder(IAgreementManagement agreementManagement) {
        this.agreementManagement = agreementManagement;
    }

    /**
     * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#getAssociatedRequestKind()
     * {@inheritDoc}
     */
    public RequestKindType getAssociatedRequestKind() {
        return RequestKindType.MaintainFAISLicense;
    }
    
    /**
     * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#buildCoreRequirements(za.co.garvevan.agreement.client.vo.AgreementVO, za.co.garvevan.dto.agreement.AgreementDTO)
     * {@inheritDoc}
     */
    public void buildCoreRequirements(AgreementVO agreementVO,AgreementDTO agreementDTO) throws DataNotFoundException {
        // Any license already on the DTO is replaced by a blank one.
        agreementDTO.setFaisLicense(new FAISLicenseDTO());
    }

    /**
     * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
     * {@inheritDoc}
     */
    public void build(AgreementDTO agreement) throws DataNotFoundException {
        FAISLicenseDTO originalFAISLicenseDTO = agreement.getFaisLicense();
        // The current license is passed along with the id so the management call can build on it.
        FAISLicenseDTO convertedFAISLicenseDTO = agreementManagement.getFAISLicenceDTOForAgreementNumber(agreement.getId(), originalFAISLicenseDTO);
        // A null result keeps the license that was passed in, so the DTO never loses its license
        // here.
        if (convertedFAISLicenseDTO != null) {
            agreement.setFaisLicense(convertedFAISLicenseDTO);
        }
    }

    /**
     * 
     * {@inheritDoc}
     * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#buildValidValues(za.co.garvevan.business.agreement.IValidAgreementValuesFactory, za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO)
     */
    public void buildValidValues(IValidAgreementValuesFactory validValuesFactory, AgreementDTO agreementDTO,
            ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
        // Nothing happens unless the target already holds a FAIS valid-values DTO.
        if (validAgreementValues.getValidFAISLicenseValues() != null) {
            ValidFAISLicenseValuesDTO validFaisLicenseValuesDTO= validValuesFactory.getValidFAISLicenseValues();
            // Only the long-term insurance category list is copied; the target's other valid
            // values stay as they were.
            validAgreementValues.getValidFAISLicenseValues().setValidLongTermInsuranceCategory(validFaisLicenseValuesDTO.getValidLongTermInsuranceCategory());
        }
        
    }

    /**
     * 
     * {@inheritDoc}
     * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#copyAfterBuild(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.AgreementDTO)
     */
    public void copyAfterBuild(AgreementDTO oldDTO, AgreementDTO newDTO) {
        // A null target is rejected before anything else is checked.
        if (newDTO == null) {
            throw new IllegalArgumentException("Cannot have a null target");
        }
        if (oldDTO == null) {
            // A null source leaves the target's license untouched. By contrast, a source with a
            // null license clears the target's license below.
            return;
        }
        if (oldDTO.getFaisLicense() == null) {
            newDTO.setFaisLicense(null);
            return;
        }
        // The serialization clone gives the target its own license object, not shared with the
        // source.
        newDTO.setFaisLicense((FAISLicenseDTO) SerializationUtils.clone(oldDTO.getFaisLicense()));
    }
    
}
