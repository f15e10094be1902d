package za.co.garvevan.business.agreement.builder;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * This interface is used to tie the collection of agreement builders together.
 */
@Local
public interface IAgreementDTOBuilder {

    /**
     * Builds the core requirements of the agreement DTO from the agreement
     * core details.
     * 
     * @param agreementVO agreement core details 
     * @param agreementDTO agreement DTO
     * @throws DataNotFoundException thrown if something goes wrong with the building 
     * of the core requirements
     */
    void buildAgreementCore(AgreementVO agreementVO,
            AgreementDTO agreementDTO) throws DataNotFoundException;

    /**
     * This method is used to build the agreement DTO with the specified core requirements
     * as well as valid values if applicable and param buildProfile determines 
     * which builder will run.
     * 
     * @param agreementDTO
     * @param dto
     * @param validAgreementValues
     * @param buildProfile
     * @throws DataNotFoundException
     */
    void buildAgreementDTO(AgreementDTO agreementDTO, 
    		AgreementDTO dto,
            ValidAgreementValuesDTO validAgreementValues, AgreementDTOBuildProfile buildProfile) throws DataNotFoundException;
    
    void buildValidAgreementValuesOnly(AgreementDTO agreementDTO, 
            ValidAgreementValuesDTO validAgreementValues, AgreementDTOBuildProfile buildProfile)
            throws DataNotFoundException;
    
    /**
     * This method caters for a flag which can be set to true in case of re-initialisation - 
     * This involves re-setting those valid values which were set previously 
     * 
     * @param dto
     * @param validAgreementValues
     * @param buildProfile
     * @param refreshValuesList
     * @throws DataNotFoundException
     */
    void buildValidAgreementValuesOnly(AgreementDTO dto, 
            ValidAgreementValuesDTO validAgreementValues, AgreementDTOBuildProfile buildProfile, boolean refreshValuesList)
            throws DataNotFoundException;

}
