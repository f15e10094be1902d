/*
 * Declares the local EJB business interface behind the policy transaction screens, which also
 * extends Serializable. It offers reference lists (fund codes, product references, commission
 * kinds, benefit types and groups, fund categories, GL company codes, business units, month and
 * frequency choices), single lookups by id or by description type and id, and operations on an
 * IPolicyTransactionModel.
 */
package za.co.garvevan.business.guicontrollers.transactions;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.gui.request.FundCodeDTO;
import za.co.garvevan.dto.gui.request.ProductCodeDTO;
import za.co.garvevan.dto.gui.templates.DescriptionDTO;
import za.co.garvevan.dto.transaction.IPolicyTransactionModel;
import za.co.garvevan.dto.transaction.PolicyInfoCommissionCalculationDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

@Local
public interface IPolicyTransactionGuiController extends Serializable {

    List<FundCodeDTO> getAllFundCodes();

    List<ProductCodeDTO> getAllPolicyInfoProductReferences();

    List<DescriptionDTO> getAllCommissionKinds();

    List<DescriptionDTO> getAllContributionIncIndicatorList();

    List<DescriptionDTO> getAllProductReferences();

    List<DescriptionDTO> getAllBenefitTypes();

    DescriptionDTO getDescription(int descriptionTypeId, int descriptionId);

    List<String> getGLCompanyCodeList();

    List<String> getBusinessUnitList();

    List<Integer> getNumberOfMonthsList();

    List<Integer> getCommissionFrequencyList();

    ProductCodeDTO getAUMProductCodeById(Long id);

    FundCodeDTO getFundCodeById(Long id);

    /**
     * Returns nothing, so any set-up reaches the caller only through the model instance it passed
     * in.
     */
    void initialisePageModel(IPolicyTransactionModel policyTransactionModel);

    /**
     * A failed check is reported by throwing ValidationException rather than by a return value;
     * the request kind travels alongside the model.
     */
    void doValidation(RequestKindType requestKind, IPolicyTransactionModel policyTransactionModel) throws ValidationException;

    /**
     * Unlike the lookups, this operation declares DataNotFoundException and takes the operator id
     * as a short.
     */
    void cancelReject(long Id, short operatorId) throws DataNotFoundException;

    PolicyInfoCommissionCalculationDTO initialisePolicyInfoCalculation(Long id);

    List<ProductCodeDTO> getPolicyInfoProductReferencesForInfoKindType(long kind);

    List<DescriptionDTO> getAllBenefitGroups();

    List<FundCodeDTO> getAllFundCodesForBatchCode(String agreementType);

    List<DescriptionDTO> getAllFundCategories();

}
