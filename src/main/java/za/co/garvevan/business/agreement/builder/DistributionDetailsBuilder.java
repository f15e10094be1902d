package za.co.garvevan.business.agreement.builder;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * <code>DistributionDetailsBuilder</code> builder class for distribution details,
 * updating the valid distribution templates for the agreement
 */
public class DistributionDetailsBuilder extends AbstractAgreementDTOBuilder {


  
  /**
   * Empty Constructor
   */
  public DistributionDetailsBuilder() {
    
  }

  /**
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#getAssociatedRequestKind()
   */
  public RequestKindType getAssociatedRequestKind() {
    // This builder is selected for distribution detail maintenance. Its build, core requirement
    // and copy steps do nothing.
    return RequestKindType.MaintainDistributionDetails;
  }

  
  /**
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void build(AgreementDTO agreementVO) throws DataNotFoundException {
  }


  /**
   * It does nothing
   * @param agreementVO AgreementVO to build from
   * @param agreementDTO AgreementDTO to build to
   * @throws DataNotFoundException
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#buildCoreRequirements(za.co.garvevan.agreement.client.vo.AgreementVO, za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {        
  }


  /**
   * Builds the validAgreementValues for distribution templates
   * @param validValuesFactory not null valid values factory
   * @param agreementDTO the agreement the templates are retrieved for
   * @param validAgreementValues not null ValidAgreementValuesDTO
   * @throws za.co.garvevan.exceptions.data.DataNotFoundException
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#buildValidValues(za.co.garvevan.business.agreement.IValidAgreementValuesFactory, za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO)
   */
  public void buildValidValues(IValidAgreementValuesFactory validValuesFactory, AgreementDTO agreementDTO,
      ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
    // validAgreementValues must not be null. When its template list is null, no templates are
    // loaded.
    if (validAgreementValues.getValidDistributionTemplates() != null) {
      // The list is filled in place rather than replaced, so existing holders of it see the new
      // templates.
      validAgreementValues.getValidDistributionTemplates().clear();
      // Unlike most valid values, the templates depend on the agreement being built, so
      // agreementDTO is passed through.
      validAgreementValues.getValidDistributionTemplates().addAll(validValuesFactory.getValidDistributionTemplates(agreementDTO));
    }
  }

  /**
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#copyAfterBuild(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void copyAfterBuild(AgreementDTO oldDTO, AgreementDTO newDTO) {
  }


}
