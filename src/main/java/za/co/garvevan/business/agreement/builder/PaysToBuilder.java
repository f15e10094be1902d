/*
 * Works out where an agreement's payments go from its roles. A single active CURRENTACCOUNT role
 * means own account. Failing that, a single active PAYSTO role means an organisation, and the
 * organisation agreement number is taken from the role player. The first role kind that gives a
 * result is written to the DTO's payment details. build does nothing. Valid pays-to choices come
 * from the factory, and copyAfterBuild deep-copies the payment details.
 */
package za.co.garvevan.business.agreement.builder;

import java.util.Date;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class PaysToBuilder extends AbstractAgreementDTOBuilder {

    private static Logger logger = Logger.getLogger(PaysToBuilder.class);

    @Override
    public void build(AgreementDTO agreement) throws DataNotFoundException {

    }

    @Override
    public RequestKindType getAssociatedRequestKind() {
        return RequestKindType.MaintainPaysTo;
    }

    @Override
    public void buildCoreRequirements(AgreementVO agreementVO,AgreementDTO agreementDTO) throws DataNotFoundException {
        // A null VO leaves the DTO's payment details untouched.
        if(agreementVO==null) return;
        
        PaysToDTO ret = null;
        // The order matters: own account is checked before pays-to, so an agreement with an active
        // role of each kind is treated as own account.
        RoleKindType[] searchRoles = {RoleKindType.CURRENTACCOUNT, RoleKindType.PAYSTO};
        for (RoleKindType searchRole : searchRoles) {         
            try {
                ret = getPaymentDetailsForRole(agreementVO,searchRole);
                if (ret == null) {
                    continue;
                }
                agreementDTO.setPaymentDetails(ret);
                return;
            }
             catch(KindNotFoundException e){
                if (logger.isDebugEnabled()) { logger.debug("Role kind not found trying to get payment details", e); }
                continue;
            }
        }
    } 
    
    /**
     * Needs exactly one role of the kind. Zero roles or several roles return null. The role's end
     * date must be strictly after the current time, so a role ending now or earlier returns null.
     * Null arguments throw IllegalArgumentException.
     */
    protected PaysToDTO getPaymentDetailsForRole(AgreementVO agreementVO,RoleKindType roleKind) throws KindNotFoundException,CommunicationException{
        
        if(agreementVO==null||roleKind==null)
            throw new IllegalArgumentException("AgreementVO and RoleKind must not be null");
        
        PaysToDTO ret = new PaysToDTO();
        AgreementRoleVO[] roles = agreementVO.getRolesOfKind(roleKind.getKind());
    
        if(roles == null||roles.length != 1) return null;
            
        AgreementRoleVO role = roles[0];
        Date endDate = role.getEndDate();
        Date today = new Date(System.currentTimeMillis());
        if(endDate!=null&&!endDate.after(today)){
            return null;
        }
        boolean payToOrg = false;
        switch (roleKind){
            case CURRENTACCOUNT: 
                ret.setPayto(PaysToDTO.PayToType.OWN_ACCOUNT);
                break;
            case PAYSTO: 
                payToOrg = true;
                ret.setPayto(PaysToDTO.PayToType.ORGANISATION);
                break;
            // Any other role kind leaves the pay-to type unset but still returns a DTO with the
            // start date.
            default:
        }
        ret.setEffectiveFrom(role.getStartDate());
        
        // The organisation agreement number is the role player's object OID, and it is only set
        // for PAYSTO.
        if(payToOrg&&role.getRolePlayerRef()!=null){
            ret.setOrgAgreementNumber(role.getRolePlayerRef().getObjectOid());
        }
        return ret;   
    }

    @Override
    public void buildValidValues(IValidAgreementValuesFactory factory,
            AgreementDTO agreementDTO, ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
        // The list is cleared and refilled in place with choices the factory derives from the
        // agreement DTO. It is skipped if the list is null.
        if(validAgreementValues!=null&&validAgreementValues.getValidPaysToChoices()!=null){
            validAgreementValues.getValidPaysToChoices().clear();
            
            validAgreementValues.getValidPaysToChoices().addAll(factory.getValidPaysToChoices(agreementDTO));
        }
    }

    @Override
    public void copyAfterBuild(AgreementDTO source, AgreementDTO target) {
        // A null source clears the target. Otherwise the target gets its own deep copy made by
        // serialization.
        if (source.getPaymentDetails() == null) {
            target.setPaymentDetails(null);
            return;
        }
        target.setPaymentDetails((PaysToDTO) SerializationUtils.clone(source.getPaymentDetails()));
    }

}
