package za.co.garvevan.business.converter;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.domain.actual.AgreementDO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.ftx.domain.vo.PaymentSchedulerVO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * This is a local EJB interface, so arguments and results are passed by reference.
 * populateAgreementDTO fills in the AgreementDTO the caller supplies rather than returning a new
 * one. Most methods convert agreement service value objects, such as AgreementVO, RequestVO,
 * AgreementRoleVO and PaymentSchedulerVO, into the matching DTOs. Several declare
 * CommunicationException, ConformanceTypeException or DataNotFoundException, which callers must
 * handle. convertVoRoleToDTORole has two overloads, one of which also takes a PropertyVO.
 * getPropertyOfKind returns a PropertyDTO typed by the Class argument passed with the kind.
 */
@Local
public interface IAgreementConverter {
     /**
     * converts the AgreementVO to the AgreementDTO
     *
     * @param agreementVO
     * @return
     * @throws CommunicationException
     * @throws ConformanceTypeException
     * @throws DataNotFoundException
     */
    public AgreementDTO convertAgreementVOToAgreementDTO(AgreementVO agreementVO) throws CommunicationException,
            ConformanceTypeException, DataNotFoundException;

    /**
     * Populates the AgreementDTO
     *
     * @param agreementDTO
     * @param agreementVO
     * @param propertySpecs
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException
     * @throws za.co.garvevan.exceptions.data.ConformanceTypeException
     */
    public void populateAgreementDTO(AgreementDTO agreementDTO,
                                     AgreementVO agreementVO,
                                     List<PropertySpecDTO> propertySpecs) throws CommunicationException, ConformanceTypeException;

    /**
     * Performs any additional conversion to AgreementDTO properties on the agreement
     * which is conversions from the base model AgreementVO
     *
     * @param agreementDTO
     */
    public void processPropertyConversionForPopulatedAgreement(AgreementDTO agreementDTO);

    /**
     * converts the RequestVO to the RequestDTO
     *
     * @param requestVO
     * @param includeDetails
     * @return
     */
    public RequestDTO convertRequestVOToRequestDTO(RequestVO requestVO, boolean includeDetails);

    /**
     * Converts the AgreementRoleVO to the AgreementRole DTO
     *
     * @param agreementRoleVO
     * @param agreementId
     * @return
     */
    public AgreementRoleDTO convertVoRoleToDTORole(long agreementId, AgreementRoleVO agreementRoleVO) throws DataNotFoundException;

    /**
     * Converts the AgreementRoleVO to the AgreementRole DTO
     *
     * @param agreementRoleVO
     * @param agreementId
     * @param propertyVO
     * @return
     */
    public AgreementRoleDTO convertVoRoleToDTORole(long agreementId, PropertyVO propertyVO,
                                                   AgreementRoleVO agreementRoleVO) throws DataNotFoundException;


    /**
     * Returns true/false to indicate whether payment
     * schedule disb.kind is do not pay (Light)
     *
     * @param accountNumber
     * @return
     */
    public boolean isPaySchedDoNotPayLight(long accountNumber);

    /**
     * Creates a PaymentSchedulerDTO from a AgreementVO for quotes
     *
     * @param agreementVO
     * @return
     */
    public PaymentSchedulerDTO getPaymentSchedulerDTOFromAgreementVO(AgreementVO agreementVO) throws CommunicationException, ConformanceTypeException;

    /**
     * <code>getAssociatedAgreementDetailsListFromAgreementVO</code> method gets the associated agreement details
     * from the AgreementVO.
     * Any AgreementLinkVO and AgreementOverviewVO on the agreements will be ignored.
     *
     * @param agreementVO
     * @return
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException
     */
    public List<AssociatedAgreementDetailsDTO> getAssociatedAgreementDetailsListFromAgreementVO(AgreementVO agreementVO) throws DataNotFoundException, CommunicationException;

    /**
     * Get property of kind
     *
     * @param agreementVO
     * @param kind
     * @param type
     * @return
     */
    public <T> PropertyDTO<T> getPropertyOfKind(AgreementVO agreementVO, PropertyKindType kind, Class<T> type) throws CommunicationException, ConformanceTypeException;

    /**
     * Creates a PaysToDTO from a AgreementVO for this party
     *
     * @param agreementVO
     * @return
     */
    public PaysToDTO getPaymentDetails(AgreementVO agreementVO);

    /**
     * Gets a PreIssueStatusDTO for a PreissueStatus int
     *
     * @param preIssueInt
     * @return
     */
    public PreIssueStatusDTO getPreIssueStatusDTOForPreIssueInt(int preIssueInt);

    /**
     * <code>populatePaySchedDTOFromVO</code> method populates the PaymentSchedulerDTO from the
     * PaymentSchedulerVO.
     *
     * @param paymentSchedulerVO
     * @param paymentSchedulerDTO
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException
     * @throws za.co.garvevan.exceptions.data.ConformanceTypeException
     *
     */
    public PaymentSchedulerDTO populatePaySchedDTOFromVO(PaymentSchedulerVO paymentSchedulerVO,
                                                         PaymentSchedulerDTO paymentSchedulerDTO) throws CommunicationException,
            ConformanceTypeException;

    /**
     * Gets a CommissionKindsDTO for the commKind int
     *
     * @param commKind
     * @param isCommKindInFTX
     * @return
     */
    public CommissionKindsDTO getCommKindDTOForCommKind(int commKind, boolean isCommKindInFTX);

    /**
     * Converts incentive details from AgreementVO to a list of incentive detail DTO's
     * Note: Incentive expected in FX on Agreement
     *
     * @param agreementVO
     * @return
     */
    public List<IncentiveDetailDTO> convertIncentiveVosToDTOs(AgreementVO agreementVO);

    /**
     * Converts incentive details from AgreementDO to a list of incentive detail DTO's
     * Note: Incentive expected in BOB/FX on Agreement
     */
    public List<IncentiveDetailDTO> convertIncentiveDOsToDTOs(AgreementDO agreementDO);

}
