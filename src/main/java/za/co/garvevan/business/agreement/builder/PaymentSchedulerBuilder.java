/*
 * Builds the payment scheduler section of an AgreementDTO in two steps. buildCoreRequirements
 * reads the agreement VO. It fills a PaymentSchedulerDTO with the pays-to flag, the comments and
 * the pre-issue status. It also fills a PaymentSchedulerLoadDTO with a fallback start date and,
 * for own-account agreements, the scheduler role reference. build must run after that, because it
 * needs both DTOs. It resolves the scheduler from the FTX manager service, either from the stored
 * reference or from the organisation agreement's scheduler role. It then merges the result into
 * the DTO and drops the load DTO. copyAfterBuild deep-copies the finished DTO.
 */
package za.co.garvevan.business.agreement.builder;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.CreateException;

import org.apache.commons.lang.SerializationUtils;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.ftx.domain.exception.MoneySchedulerNotFoundException;
import za.co.garvevan.ftx.domain.vo.PaymentSchedulerVO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.UserActionType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.srs.util.agreement.RoleKind;

public class PaymentSchedulerBuilder extends AbstractAgreementDTOBuilder {

    /**
     * Used for property lookups, pre-issue status conversion and merging the scheduler VO into the
     * DTO.
     */
    private IAgreementConverter agreementConverter = null;

    /**
     * A new FTX manager bean is created from this home on every scheduler lookup.
     */
    private FtxManagerBPOHome ftxManagerBPOHome = null;

    /**
     * Only used by build, to load the organisation agreement by its OID.
     */
    private IAgreementManagement agreementManagement=null;

    public PaymentSchedulerBuilder(IAgreementConverter agreementConverter,
            FtxManagerBPOHome ftxManagerBPOHome, IAgreementManagement agreementManagement) {

        this.agreementConverter = agreementConverter;
        this.ftxManagerBPOHome = ftxManagerBPOHome;
        this.agreementManagement = agreementManagement;
    }

    @Override
    public RequestKindType getAssociatedRequestKind() {
        return RequestKindType.MaintainPaymentSchedulerDetails;
    }

    @Override
    public void build(AgreementDTO agreement) throws DataNotFoundException {
        PaymentSchedulerVO paymentSchedulerVO = null;
        PaymentSchedulerDTO populatedPaymentSchedulerDTO = null;

        PropertyDTO<Integer> preIssuStatusForOrg = null;
        PropertyDTO<String> comment = null;

        // Both DTOs must be present. Because the load DTO is set to null at the end, a second call
        // to build does nothing.
        if(agreement!=null
                &&agreement.getPaymentSchedulerDTO()!=null
                &&agreement.getPaymentSchedulerLoadDTO()!=null){

            boolean hasPaysToOrg = agreement.getPaymentSchedulerDTO().isHasPaysTo();

            try {
                // The own-account path reuses the reference captured by buildCoreRequirements. On
                // the pays-to path no reference was stored, so it is resolved here from the
                // organisation agreement.
                if(!hasPaysToOrg){
                    paymentSchedulerVO = getPaymentSchedulerVOFromPaymentSchedRef(
                                        agreement.getPaymentSchedulerLoadDTO().getPaymentSchedulerObjectReference());
                }
                else{
                    // get the paymentscheduler roles objectoid and the preIssueStatus for 
                    // the Organistion/pays to agreement           
                    String paysToAgmtNo = agreement.getPaymentSchedulerDTO().getPaysToAgreement();
                    // This value was written as the text of the organisation agreement number in
                    // buildCoreRequirements and is parsed back into a long here.
                    AgreementVO paysToVO = agreementManagement.getAgreementVOWithObjectOID(Long.parseLong(paysToAgmtNo));
                    
                    preIssuStatusForOrg = agreementConverter.getPropertyOfKind(paysToVO,PropertyKindType.PreIssueStatus,Integer.class);
                    comment = agreementConverter.getPropertyOfKind(paysToVO,PropertyKindType.PaySchedComments,String.class);
                    
                    // The nested ternary maps a missing property or a missing value to 0 before
                    // conversion. For example, value 3 gives 3, and no property gives 0.
                    agreement.getPaymentSchedulerDTO().setPreIssueStatus(
                            agreementConverter.getPreIssueStatusDTOForPreIssueInt(
                                    (preIssuStatusForOrg != null) ? (preIssuStatusForOrg.getValue() != null) ? (Integer)preIssuStatusForOrg.getValue() : 0 
                                            : 0));
                    // Replaces any comments already on the DTO with the organisation agreement's
                    // comments, or with null if it has none.
                    agreement.getPaymentSchedulerDTO().setComments((comment != null) ? comment.getValue() : null);
                    
                    paymentSchedulerVO = this
                            .getPaymentSchedulerVOFromPaymentSchedRef(getPaymentSchedulerObjReference(paysToVO));
                }
                
                // The returned DTO replaces the agreement's DTO further down, so all later changes
                // are made on the populated instance.
                populatedPaymentSchedulerDTO = agreementConverter.populatePaySchedDTOFromVO(paymentSchedulerVO,agreement.getPaymentSchedulerDTO());
                populatedPaymentSchedulerDTO.setEffDateCustom(getCustomEffDate(hasPaysToOrg,paymentSchedulerVO,agreement.getPaymentSchedulerLoadDTO().getDefStartDtForCustomEffDt()));

                // Defaults the calendar scheduler action to ADD only when populating left it
                // unset.
                UserActionType actionType = populatedPaymentSchedulerDTO.getActionTypeForCalScheduler();
                if (actionType == null) {
                    populatedPaymentSchedulerDTO.setActionTypeForCalScheduler(UserActionType.ADD);
                }
                
                agreement.setPaymentSchedulerDTO(populatedPaymentSchedulerDTO);
                // Dropping the load DTO marks the build as done and frees the reference and
                // default date.
                agreement.setPaymentSchedulerLoadDTO(null);
                
            } catch (CommunicationException e) {
                // Rethrown as a new CommunicationException that carries only the original message.
                throw new CommunicationException(e.getMessage());
            } catch (ConformanceTypeException e) {
                // Both data exceptions are turned into DataNotFoundException, which is what this
                // method declares.
                throw new DataNotFoundException("ConformanceTypeException caused in PaymentScheduler builder");
            } catch (KindNotFoundException e) {
                throw new DataNotFoundException("Role of Kind paymentScheduler does not exist for the Pays To agreement");
            }
            
        }       
    }

    @Override
    public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {

        PaymentSchedulerDTO paymentSchedulerDTO = new PaymentSchedulerDTO();
        PaymentSchedulerLoadDTO loadDTO = new PaymentSchedulerLoadDTO();
        
        PropertyDTO<Integer> preIssuStatus  = null;
        PropertyDTO<String> comment  = null;
        PaysToDTO paysToDTO = null;
        
        // One agreement kind is excluded here. It gets only an empty scheduler DTO and no load
        // DTO, so build later skips it.
        if(agreementVO!=null&&agreementVO.getKind()!=AgreementKindType.LIBERTY_ATWORK_SALARIEDEMP.getKind()){
            try {
                paysToDTO = agreementConverter.getPaymentDetails(agreementVO);
                
                // A null pays-to result leaves hasPaysTo and the pays-to agreement unset, and the
                // pre-issue status falls back to 0.
                if(paysToDTO!=null){
                    if(paysToDTO.getPayto() == PaysToDTO.PayToType.OWN_ACCOUNT){
                        paymentSchedulerDTO.setHasPaysTo(false);
                        paymentSchedulerDTO.setPaysToAgreement(null);
                        // The pre-issue status is read from this agreement only for own-account
                        // payment. For organisation payment, build reads it from the organisation
                        // agreement.
                        preIssuStatus = agreementConverter.getPropertyOfKind(agreementVO,PropertyKindType.PreIssueStatus,Integer.class);
                    }
                    else{
                        paymentSchedulerDTO.setHasPaysTo(true);
                        // Stored as text. build turns it back into a number with Long.parseLong.
                        paymentSchedulerDTO.setPaysToAgreement(String.valueOf(paysToDTO.getOrgAgreementNumber()));
                    }
                }
                
                comment = agreementConverter.getPropertyOfKind(agreementVO,PropertyKindType.PaySchedComments,String.class);
                if(comment!=null)paymentSchedulerDTO.setComments(comment.getValue());
                
                // Same fallback as in build: a missing property or value becomes 0 before
                // conversion.
                paymentSchedulerDTO.setPreIssueStatus(agreementConverter.getPreIssueStatusDTOForPreIssueInt(
                        (preIssuStatus != null) ? (preIssuStatus.getValue() != null) ? (Integer)preIssuStatus.getValue(): 0
                                : 0));
                
                // This start date is the fallback custom effective date when an own-account
                // scheduler has no start date.
                loadDTO.setDefStartDtForCustomEffDt(agreementVO.getStartDate());
                
                // The reference is only captured for own-account agreements. It is null when no
                // open scheduler role exists.
                if(!paymentSchedulerDTO.isHasPaysTo()){
                    loadDTO.setPaymentSchedulerObjectReference(getPaymentSchedulerObjReference(agreementVO));
                }
            } catch (CommunicationException e) {
                throw new CommunicationException(e.getMessage());
            } catch (KindNotFoundException e) {
                throw new DataNotFoundException("Role of Kind paymentScheduler does not exist for the agreement");
            } catch (ConformanceTypeException e) {
                throw new DataNotFoundException("ConformanceTypeException caused in PaymentScheduler builder");
            }
            
            // Both DTOs are attached only on this path. If an exception is thrown first, the
            // agreement DTO is left untouched.
            agreementDTO.setPaymentSchedulerLoadDTO(loadDTO);
            agreementDTO.setPaymentSchedulerDTO(paymentSchedulerDTO);
        }else{
            agreementDTO.setPaymentSchedulerDTO(paymentSchedulerDTO);
        }
    }    
    
    /**
     * Returns the role player reference of a PAYMENTSCHEDULER role with no end date. If several
     * are open, the last one in array order wins. For example, [ended, open A, open B] gives B.
     * Returns null for a null VO, for no roles, or when every role has ended.
     */
    private ObjectReference getPaymentSchedulerObjReference(AgreementVO agreementVO) throws KindNotFoundException{
        
        ObjectReference objectReference = null;

        if(agreementVO==null) return null;

        AgreementRoleVO[] agreementRoleVOs = agreementVO.getRolesOfKind(RoleKind.PAYMENTSCHEDULER);
        if (agreementRoleVOs == null || agreementRoleVOs.length == 0) return null;

        for (AgreementRoleVO agreementRoleVO : agreementRoleVOs) {
            if ((agreementRoleVO.getEndDate() == null)) {
                objectReference = agreementRoleVO.getRolePlayerRef();
            }
        }

        return objectReference;
    }
    
    /**
     * Copies the object, component and type OIDs into a new reference and asks the FTX manager for
     * the scheduler. A null reference returns null. A scheduler that is not found gives an empty
     * PaymentSchedulerVO instead of null, so build carries on. Validation, remote and create
     * failures become CommunicationException.
     */
    private PaymentSchedulerVO getPaymentSchedulerVOFromPaymentSchedRef(
            ObjectReference objRef) {
        
        PaymentSchedulerVO paymentSchedulerVO = null;
        
        if (objRef == null)
            return paymentSchedulerVO;
        
        try {
            ObjectReference rolePlayerObjRef = new ObjectReference();
            rolePlayerObjRef.setObjectOid(objRef.getObjectOid());
            rolePlayerObjRef.setComponentOid(objRef.getComponentOid());
            rolePlayerObjRef.setTypeOid(objRef.getTypeOid());   
            
            paymentSchedulerVO = ftxManagerBPOHome.create().getPaymentScheduler(
                    new ApplicationContext(), rolePlayerObjRef);
        }
         catch(MoneySchedulerNotFoundException e){
            paymentSchedulerVO = new PaymentSchedulerVO();
        }
        catch(ValidationChainedException e){
            throw new CommunicationException(
                    "ValidationChainedException caused while retreiving paymentSchedulerVO in Payment Scheduler Builder");
        } catch (RemoteException e) {
            throw new CommunicationException(
                    "RemoteException caused while retreiving paymentSchedulerVO in Payment Scheduler Builder");
        } catch (CreateException e) {
            throw new CommunicationException(
                    "CreateException caused while retreiving paymentSchedulerVO in Payment Scheduler Builder");
        }
        return paymentSchedulerVO;
    }

    @Override
    public void buildValidValues(IValidAgreementValuesFactory factory, AgreementDTO agreementDTO, ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
        // Each valid-value list is cleared and refilled in place. A list that is null is left
        // alone.
        if(validAgreementValues!=null&&validAgreementValues.getValidPreIssueStatus()!=null){
            validAgreementValues.getValidPreIssueStatus().clear();
            validAgreementValues.getValidPreIssueStatus().addAll(factory.getValidPreIssueStatus());
        }

        if(validAgreementValues!=null&&validAgreementValues.getValidCommissionKinds()!=null){
            validAgreementValues.getValidCommissionKinds().clear();
            validAgreementValues.getValidCommissionKinds().addAll(factory.getValidCommKindList());
        }
    }

    @Override
    public void copyAfterBuild(AgreementDTO source, AgreementDTO target) {
        // A null source clears the target. Otherwise the serialization clone gives the target its
        // own deep copy, so later edits to it do not reach the source.
        if (source.getPaymentSchedulerDTO() == null) {
            target.setPaymentSchedulerDTO(null);
            return;
        }
        target.setPaymentSchedulerDTO((PaymentSchedulerDTO) SerializationUtils.clone(source.getPaymentSchedulerDTO()));
    }
    
    /**
     * A null VO gives the current time. For own account, the scheduler start date is used, or the
     * agreement start date when that is null. For pays-to, the scheduler start date is returned as
     * is, even if null. For example, own account with no scheduler start and an agreement start of
     * the first of the month gives the first of the month.
     */
    private Date getCustomEffDate(boolean hasPaysToOrg, PaymentSchedulerVO paymentSchedulerVO,Date defaultAgmtStartDt){
            
        if(paymentSchedulerVO==null){
            return new Date();
        }
        
        return !hasPaysToOrg?
                (paymentSchedulerVO.getStartDate()!=null)?paymentSchedulerVO.getStartDate():defaultAgmtStartDt
                :paymentSchedulerVO.getStartDate();
    }

}
