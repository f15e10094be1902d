/*
 * Adapts agreement incentive data for the agreement maintenance flow. The request kind is not
 * fixed: the caller supplies it at construction and getAssociatedRequestKind returns it.
 * buildCoreRequirements and build do nothing, so the only work is done in two places.
 * buildValidValues copies the manpower, direct manpower and GEP incentive amount lists from the
 * valid-values factory onto the valid-values DTO. copyAfterBuild gives the target agreement its
 * own copy of the current and future incentives.
 */
package za.co.garvevan.business.agreement.builder;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * AgreementIncentivesBuilder class to initialize the
 *  incentive so that it can be managed or maintained for agreement
 *
 */

public class AgreementIncentivesBuilder extends AbstractAgreementDTOBuilder{
	
  /**
   * Set only by the constructor and read only by getAssociatedRequestKind, so each instance
   * reports the kind it was created with.
   */
  protected RequestKindType requestKindType;
  
  private static final Logger logger = org.apache.log4j.Logger.getLogger(AgreementIncentivesBuilder.class);
    
  public AgreementIncentivesBuilder(RequestKindType requestKindType) {
		 this.requestKindType=requestKindType;
	 }  
	 

  /**
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#getAssociatedRequestKind()
   */
  public RequestKindType getAssociatedRequestKind() {
	  
    return requestKindType;
  }

  /**
   * @param agreement
   * @throws DataNotFoundException
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#buildCoreRequirements(za.co.garvevan.agreement.client.vo.AgreementVO, za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void buildCoreRequirements(AgreementVO agreement,AgreementDTO agreementDTO) throws DataNotFoundException {
  }

  /**
   * @param agreement
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void build(AgreementDTO agreement) throws DataNotFoundException {
  }
  
  /**
   * 
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#copyAfterBuild(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void copyAfterBuild(AgreementDTO fromDTO, AgreementDTO toDTO) {
    // SerializationUtils.clone serializes and then deserializes the list, giving a deep copy, so
    // changes to the target's incentives do not reach the source. This needs the list and every
    // element in it to be serializable, or the cast and clone fail at runtime.
    toDTO.setCurrentAndFutureIncentives((List)SerializationUtils.clone((Serializable)fromDTO.getCurrentAndFutureIncentives()));
  }

  /**
   * 
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#buildValidValues(za.co.garvevan.business.agreement.IValidAgreementValuesFactory, za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO)
   */
  public void buildValidValues(IValidAgreementValuesFactory validValuesFactory,AgreementDTO agreement, ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
	  
    // Each factory list is set by reference, replacing whatever the DTO held. Builders that clear
    // and refill an existing list behave differently.
    List validManPowerValues = validValuesFactory.getValidManpower();
    validAgreementValues.setValidManpower(validManPowerValues);
    List validDirectManPowerValues = validValuesFactory.getValidDirectManpower();
    validAgreementValues.setValidDirectManpower(validDirectManPowerValues);
    // No null checks are made here, so the factory and validAgreementValues must both be non-null.
    validAgreementValues.setGepIncentiveAmounts(validValuesFactory.getValidGEPIncetiveAmounts());
  }
  
}
