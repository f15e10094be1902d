/*
 * Builds the franchise pool account section of an AgreementDTO. buildCoreRequirements sets a
 * FranchisePoolAccountDTO from the single POOLACCOUNT role and the pool interest rate property. It
 * also sets a PoolAccountLoadDTO holding a copy of the single POOLMONEYPROVISION role player
 * reference. build must run afterwards: it uses that reference to fetch the account-based money
 * provision from the FTX manager service and copies the open rate into the transfer percentage. It
 * then drops the load DTO. copyAfterBuild deep-copies the pool account DTO.
 */
package za.co.garvevan.business.agreement.builder;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.PoolAccountLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.ftx.domain.vo.AccountBasedProvisionVO;
import za.co.garvevan.ftx.domain.vo.RateVO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class PoolAccountBuilder extends AbstractAgreementDTOBuilder {

    private static Logger logger = Logger.getLogger(PoolAccountBuilder.class);

    private FtxManagerBPOHome ftxManagerBPOHome = null;

    private IAgreementConverter agreementConverter = null;
    
    

    public PoolAccountBuilder(FtxManagerBPOHome ftxManagerBPOHome, IAgreementConverter agreementConverter) {
        this.ftxManagerBPOHome = ftxManagerBPOHome;
        this.agreementConverter = agreementConverter;
    }

    @Override
    public RequestKindType getAssociatedRequestKind() {
        return RequestKindType.MaintainPoolAccount;
    }
    
    @Override
    public void build(AgreementDTO agreement) throws DataNotFoundException{

        // build only acts while the load DTO is present. It is set to null at the end, so a
        // repeated call does nothing.
        if (agreement != null && agreement.getFranchisePoolAccountLoad() != null) {
            if (agreement.getFranchisePoolAccountLoad().getPoolAccountMoneyProvision() != null) {
                
            	// The knowledge and effective dates are both set to the current time, so the
            	// provision is read as of the time of the call.
            	ApplicationContext applicationContext = new ApplicationContext();
                applicationContext.setKnowledgeDate(new Timestamp(System.currentTimeMillis()));
                applicationContext.setEffectiveDate(new Date(System.currentTimeMillis()));
                
                AccountBasedProvisionVO accountBasedProvisionVO = null;
                try{
                    accountBasedProvisionVO = ftxManagerBPOHome.create().getAccountBasedMoneyProvisionByObjRef(applicationContext,agreement.getFranchisePoolAccountLoad().getPoolAccountMoneyProvision());
                }catch(Exception e){
                	logger.warn("Exception caught when trying to get pool money provision",e);
                    return;
                }
                
                // Every used rate with no end date overwrites the previous values, so the last
                // open rate in iteration order wins. For example, with rates 5 (ended) and 7
                // (open), the result is 7 with its start date.
                Collection collection = (Collection)accountBasedProvisionVO.getUsedRates();
                Iterator iterator = collection.iterator();
                while(iterator.hasNext()){
                    RateVO rateVO = (RateVO)iterator.next();
                    if(rateVO.getEndDate()==null){
                        logger.debug("\n[ DEBUG ] ----------------------------- ");
                        logger.debug("[ DEBUG ] Rate: " + rateVO.getRate());
                        logger.debug("[ DEBUG ] Start Date: " + rateVO.getStartDate());
                        logger.debug("[ DEBUG ] End Date: " + rateVO.getEndDate());
                        logger.debug("[ DEBUG ] ----------------------------- \n");

                        // Relies on buildCoreRequirements having set the franchise pool account on
                        // this agreement.
                        agreement.getFranchisePoolAccount().setPoolTransferPercentageEffectiveDate(rateVO.getStartDate());
                        agreement.getFranchisePoolAccount().setPoolTransferPercentage(rateVO.getRate());
                        
                    }
                }
                
            }
            
        	// Cleared even when there was no money provision reference, because build has nothing
        	// more to load.
        	agreement.setFranchisePoolAccountLoad(null);
            return;

        }
    }

    @Override
    public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {
        
    	FranchisePoolAccountDTO ret = new FranchisePoolAccountDTO();
        PoolAccountLoadDTO loadDTO = new PoolAccountLoadDTO();
        // The load DTO is attached before any check, so even a null VO leaves an empty load DTO
        // for build.
        agreementDTO.setFranchisePoolAccountLoad(loadDTO);

        if (agreementVO == null) {
        	agreementDTO.setFranchisePoolAccount(ret);
            return;
        }
        
        try {
            AgreementRoleVO[] agreementRoleVOs = agreementVO.getRolesOfKind(RoleKindEnumeration.POOLACCOUNT.getValue());
            // Zero or several pool account roles mean no pool account should be created, and every
            // effective date defaults to today.
            if (agreementRoleVOs == null || agreementRoleVOs.length != 1) {
                ret.setCreatePoolAccount(false);
                
                ret.setPoolTransferPercentageEffectiveDate(new Date());
                ret.setPoolAccountInterestRateEffectiveDate(new Date());
                ret.setPoolAccountEffectiveDate(new Date());
            }
            else{

                ret.setCreatePoolAccount(true);
                // With exactly one role, the pool account starts on that role's start date. The
                // interest rate date is set only if the property exists.
                ret.setPoolAccountEffectiveDate(agreementRoleVOs[0].getStartDate());
                //load pool account interest rate (if exists)
                TemporalPropertyDTO<Percentage> poolInterest = (TemporalPropertyDTO) agreementConverter.getPropertyOfKind(agreementVO,PropertyKindType.PoolInterestRate,Percentage.class);
               if(poolInterest!=null){
            	   ret.setPoolAccountInterestRate(poolInterest.getValue());
            	   ret.setPoolAccountInterestRateEffectiveDate(poolInterest.getEffectiveFrom());
                }
               
             }           
        }
        catch(KindNotFoundException e){
            if (logger.isDebugEnabled()) { logger.debug("Kind not found when trying to load franchise pool account details", e); }
        } 
        catch (ConformanceTypeException e) {
            // A conformance error is fatal. The pool account DTO is then never attached, but the
            // load DTO already was.
            logger.fatal("Invalid conformance type when trying to load franchise pool account details", e);
            throw new DataNotFoundException("Invalid Conformance Type loading franchise pool account details",e);
        }
        
        try {
            // Looked up separately from the pool account role, so a money provision reference is
            // captured even when the pool account role check fails.
            AgreementRoleVO[] agreementRoleVOs = agreementVO.getRolesOfKind(RoleKindEnumeration.POOLMONEYPROVISION.getValue());
            if (agreementRoleVOs == null || agreementRoleVOs.length != 1) {
                // Without a single provision role the transfer percentage date defaults to today.
                // The load DTO keeps no reference, so build skips the rate lookup.
                ret.setPoolTransferPercentageEffectiveDate(new Date());
            } else{
                // The object, component and type OIDs are copied into a new reference, so the load
                // DTO does not share the role's reference.
                ObjectReference moneyprovisionObjectReference = new ObjectReference();
                moneyprovisionObjectReference.setComponentOid(agreementRoleVOs[0].getRolePlayerRef().getComponentOid());
                moneyprovisionObjectReference.setTypeOid(agreementRoleVOs[0].getRolePlayerRef().getTypeOid());
                moneyprovisionObjectReference.setObjectOid(agreementRoleVOs[0].getRolePlayerRef().getObjectOid());

                loadDTO.setPoolAccountMoneyProvision(moneyprovisionObjectReference);
                
            }
        }
        catch(KindNotFoundException e){
            if (logger.isDebugEnabled()) { logger.debug("Kind not found when trying to load franchise pool account details", e); }
        } 
        

        // Attached only after both lookups, so build and copyAfterBuild see the final values.
        agreementDTO.setFranchisePoolAccount(ret);
    }
    
    /*
     * NOTE DOES Nothing
     */
    @Override
    public void buildValidValues(IValidAgreementValuesFactory factory, AgreementDTO agreementDTO,ValidAgreementValuesDTO validAgreementValues)
            throws DataNotFoundException {

    }

    @Override
    public void copyAfterBuild(AgreementDTO source, AgreementDTO target) {
        // A null source clears the target. Otherwise the serialization clone gives the target its
        // own deep copy.
        if (source.getFranchisePoolAccount() == null) {
        	target.setFranchisePoolAccount(null);
            return;
        }
        target.setFranchisePoolAccount((FranchisePoolAccountDTO) SerializationUtils.clone(source.getFranchisePoolAccount()));
    }
    

}
