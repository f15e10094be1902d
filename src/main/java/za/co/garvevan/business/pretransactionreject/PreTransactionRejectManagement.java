/*
 * Answers queries about pre-transaction reject records by passing the search values to the reject
 * entity manager and turning the returned rows into RejectElementDTO objects. Most finders return
 * entities and share buildRejectELementDTOFromEntity, while searchRejectedElement returns flat FLO
 * rows converted by a private builder with slightly different null handling. Both builders return
 * an empty list rather than null when nothing matches. cancelReject looks up a reject and
 * reassigns it to error code 0 before saving it. deleteReject only delegates.
 */
package za.co.garvevan.business.pretransactionreject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.dto.pretransactionreject.ErrorCodeElementDTO;
import za.co.garvevan.dto.pretransactionreject.PreTransactionRejectSearchDTO;
import za.co.garvevan.dto.pretransactionreject.RejectElementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.IRejectElementEntityManager;
import za.co.garvevan.persistence.srs.RejectElementFLO;
import za.co.garvevan.persistence.srs.entity.ErrorCodeElementEntity;
import za.co.garvevan.persistence.srs.entity.ErrorCodeElementEntityManager;
import za.co.garvevan.persistence.srs.entity.RejectElementEntity;

/**
 * Stateless Session Bean for the pre transaction rejection
 */
@Stateless
public class PreTransactionRejectManagement implements IPreTransactionRejectManagement {

    /**
     * Serves every query, delete and update in this bean.
     */
    @EJB
    IRejectElementEntityManager rejectElementEntityManager;

    /**
     * Used only by cancelReject, to fetch the error code 0 element.
     */
    @EJB
    ErrorCodeElementEntityManager errorCodeElementEntityManager;

    @EJB
    IAgreementManagement agreementManagement;

    private static final long serialVersionUID = -4450610862454497188L;
    private Logger logger = Logger.getLogger(PreTransactionRejectManagement.class);
    

    @Override
    public List<RejectElementDTO> findByErrorCode(short errorCode) {

        // A null or empty result becomes an empty list in the builder, so callers never receive
        // null.
        List<RejectElementEntity> rejectElements = 
        	this.rejectElementEntityManager.findByErrorCode(errorCode);

        return buildRejectELementDTOFromEntity(rejectElements);
    }
    
    
    @Override
    public List<RejectElementDTO> findByRejectTimestamp(Date fromRejectTimestamp,
    													Date toRejectTimestamp) {

        List<RejectElementEntity> rejectElements =
        		this.rejectElementEntityManager.findByRejectTimestamp(fromRejectTimestamp, toRejectTimestamp);
        
        return buildRejectELementDTOFromEntity(rejectElements);
    }

    @Override
    public List<RejectElementDTO> findByRequestKind(short requestKind) {
        List<RejectElementEntity> rejectElements = this.rejectElementEntityManager.findByRequestKind(requestKind);
        return buildRejectELementDTOFromEntity(rejectElements);
    }

    @Override
    public List<RejectElementDTO> findByTimestampRequestKindAndTechnicalFlag(
            PreTransactionRejectSearchDTO ptrSearch, boolean includeComponentId) {

        List<RejectElementEntity> rejectElements;

        // The flag picks the query variant. When it is false, the component ID in ptrSearch is
        // ignored even if it is set.
        if (includeComponentId) {
            rejectElements = this.rejectElementEntityManager.findByTimestampRequestKindTechnicalFlagAndCompId(
                        ptrSearch.getFromDate(), ptrSearch.getToDate(), ptrSearch.getRequestKind(),
                        ptrSearch.getTechnicalFlag(), ptrSearch.getComponentId());
        } else {
            rejectElements = this.rejectElementEntityManager.findByTimestampRequestKindAndTechnicalFlag(
                    ptrSearch.getFromDate(), ptrSearch.getToDate(), ptrSearch.getRequestKind(), ptrSearch.getTechnicalFlag());
        }

        return buildRejectELementDTOFromEntity(rejectElements);
    }

    @Override
    public List<RejectElementDTO> findByTimestampRequestKindTechnicalFlagAndContractSchemeNumber(
            PreTransactionRejectSearchDTO ptrSearch, boolean includeComponentId) {

        List<RejectElementEntity> rejectElements;

        // Same choice as the method above, but both variants also filter on the contract scheme
        // number from ptrSearch.
        if (includeComponentId) {
            rejectElements = this.rejectElementEntityManager.findByTimestampRequestKindTechnicalFlagContractSchemeNumberAndCompId(
                        ptrSearch.getFromDate(), ptrSearch.getToDate(), ptrSearch.getRequestKind(),
                        ptrSearch.getTechnicalFlag(), ptrSearch.getContractSchemeNumber(), ptrSearch.getComponentId());
        } else {
            rejectElements = this.rejectElementEntityManager.findByTimestampRequestKindTechnicalFlagAndContractSchemeNumber(
                    ptrSearch.getFromDate(), ptrSearch.getToDate(), ptrSearch.getRequestKind(),
                    ptrSearch.getTechnicalFlag(), ptrSearch.getContractSchemeNumber());
        }

        return buildRejectELementDTOFromEntity(rejectElements);
    }

    @Override
    public Collection<String> getComponentIDsFromRejectElements() throws DataNotFoundException {
        // Returned as the manager gives it; a DataNotFoundException from the manager reaches the
        // caller unchanged.
        return this.rejectElementEntityManager.getComponentIDsFromRejectElements();
    }
	
	@Override
	public List<RejectElementDTO> searchRejectedElement(PreTransactionRejectSearchDTO ptrSearchDTO) {		
		List<RejectElementFLO> rejectElements;
		
		// The search returns FLO rows rather than entities, so the entity builder cannot be reused
		// here.
		rejectElements = this.rejectElementEntityManager.searchRejectedElement(ptrSearchDTO);
		
		return buildRejectELementDTOFromFLO(rejectElements);
	}
	
	private List<RejectElementDTO> buildRejectELementDTOFromFLO(List<RejectElementFLO> rejectElements) {
        List<RejectElementDTO> retList = new ArrayList<RejectElementDTO>();
		
		// Returns a new empty list for null or empty input, matching the entity builder.
		if (rejectElements == null || rejectElements.size() == 0) {
			return retList;
		}
		
		for (RejectElementFLO rej : rejectElements) {
			RejectElementDTO dto = new RejectElementDTO();
			if ( rej.getAmount() != null) {
				// The amount is copied from its decimal string form, so the DTO keeps the original
				// decimal value rather than a binary double approximation.
				dto.setAmount(new BigDecimal(rej.getAmount().toString()));
				// The currency code is copied only when an amount exists. A row with a currency
				// but no amount leaves the DTO's currency unset, unlike the entity builder, which
				// always copies it.
				dto.setAmountCurrCode(rej.getAmountcurrcode());
			}
			dto.setBenefitType(rej.getBenefittype());
			dto.setCionBalanceInd(rej.getCionbalanceind());
			if (rej.getCommissiondiscountfactor() != null) {
			// Converted through doubleValue, unlike the amount, which goes through its string
			// form.
			dto.setCommDiscFactor(new BigDecimal(rej.getCommissiondiscountfactor().doubleValue()));
			}
			dto.setCommissionKind(rej.getCommissionkind());
			dto.setCompassMovTxnCode(rej.getCompassmovementtransactioncode());
			dto.setCompassTransactionCode(rej.getCompasstransactioncode());
			dto.setComponentId(rej.getComponentId());
			dto.setContIncrInd(rej.getContincrind());
			dto.setDescription(rej.getDescription());
			// The FLO carries the error code fields flat, so the DTO is built from them with a
			// null description. It is created for every row, whatever those fields hold.
			dto.setErrorCode(new ErrorCodeElementDTO(rej.getErrorCode(), null, rej.getGuimessage(), rej.getTechnicalFlag()));
			dto.setErrorMessage(rej.getErrormessage());
			dto.setExceptionChain(rej.getExceptionchain());
			dto.setGrowthPensionInd(rej.getGrowthpensionind());
			dto.setGuardBankFundCode(rej.getGuardbankfundcode());
			dto.setLifeAssured(rej.getLifeassured());
			dto.setMovEffCode(rej.getMovementcode());
			dto.setMovEffDate(rej.getMovementeffdate());
			dto.setNumberOfMonths(rej.getNumberofmonths());
			dto.setOid(rej.getOid());
			dto.setPolicyRef(rej.getPolicyReference());
			dto.setPolicyStartDate(rej.getPolicystartdate());
			dto.setPremiumFreq(rej.getPremiumfrequency());
			dto.setProductRef(rej.getProductreference());
			dto.setRejectTimestamp(rej.getRejectTimestamp());
			dto.setRequestedDate(rej.getRequesteddate());
			dto.setRequestKind(rej.getRequestKind());
			dto.setSrsAgmtNo(rej.getSrsAgreementNumber());
			dto.setXmlMessage(rej.getXmlmessage());
			retList.add(dto);
		}
		
		return retList;
    }

    /**
     * Builds up a list reject dtos from entities
     *
     * @param rejectElements {@link RejectElementEntity}
     * @return {@link RejectElementDTO}
     */
    public List<RejectElementDTO> buildRejectELementDTOFromEntity(List<RejectElementEntity> rejectElements) {
        // Each call gets a fresh list that the caller owns.
        List<RejectElementDTO> retList = new ArrayList<RejectElementDTO>();

        if (rejectElements == null || rejectElements.size() == 0) {
            return retList;
        }

        // Start and end times bracket only the conversion loop, for the debug log below.
        long endCONVERSION;
        long startCONVERSION = System.currentTimeMillis();
        for (RejectElementEntity rej : rejectElements) {
            RejectElementDTO dto = new RejectElementDTO();
            // Amount is copied from its decimal string form, as in the FLO builder. A null amount
            // stays null.
            dto.setAmount(rej.getAmount() == null ? null : new BigDecimal(rej.getAmount().toString()));

            dto.setAmountCurrCode(rej.getAmountcurrcode());
            dto.setBenefitType(rej.getBenefittype());
            dto.setCionBalanceInd(rej.getCionbalanceind());
            if (rej.getCommissiondiscountfactor() != null) {
                // A null commission discount factor leaves the DTO field at its default.
                dto.setCommDiscFactor(new BigDecimal(rej.getCommissiondiscountfactor().doubleValue()));
            }

            dto.setCommissionKind(rej.getCommissionkind());
            dto.setCompassMovTxnCode(rej.getCompassmovementtransactioncode());
            dto.setCompassTransactionCode(rej.getCompasstransactioncode());
            dto.setComponentId(rej.getComponentId());
            dto.setContIncrInd(rej.getContincrind());
            dto.setDescription(rej.getDescription());
            // Entities carry the error code as a related element, which may be absent. Absent
            // gives a null DTO error code; present copies all four fields, description included.
            dto.setErrorCode(rej.getErrorCode() != null ?
                    new ErrorCodeElementDTO(rej.getErrorCode().getErrorCode(), rej.getErrorCode().getDescription(), rej.getErrorCode().getGuimessage(), rej.getErrorCode().getTechnicalFlag())
                    : null);
            dto.setErrorMessage(rej.getErrormessage());
            dto.setExceptionChain(rej.getExceptionchain());
            dto.setGrowthPensionInd(rej.getGrowthpensionind());
            dto.setGuardBankFundCode(rej.getGuardbankfundcode());
            dto.setLifeAssured(rej.getLifeassured());
            dto.setMovEffCode(rej.getMovementcode());
            dto.setMovEffDate(rej.getMovementeffdate());
            dto.setNumberOfMonths(rej.getNumberofmonths());
            dto.setOid(rej.getOid());
            dto.setPolicyRef(rej.getPolicyReference());
            dto.setPolicyStartDate(rej.getPolicystartdate());
            dto.setPremiumFreq(rej.getPremiumfrequency());
            dto.setProductRef(rej.getProductreference());
            dto.setRejectTimestamp(rej.getRejectTimestamp());
            dto.setRequestedDate(rej.getRequesteddate());
            dto.setRequestKind(rej.getRequestKind());
            dto.setSrsAgmtNo(rej.getSrsAgreementNumber());
            dto.setXmlMessage(rej.getXmlmessage());
            // Rows keep the order of the input list.
            retList.add(dto);
        }
        endCONVERSION = System.currentTimeMillis();
        // Integer division truncates to whole seconds, so a 1500 ms conversion logs 1 and anything
        // under 1000 ms logs 0.
        logger.debug("Time taken to Convert Reject Entity ---> Reject DTO :::" + ((endCONVERSION - startCONVERSION) / 1000) + " seconds");

        return retList;
    }

    @Override
    public void deleteReject(long rejectOid) throws DataNotFoundException {
    	// No lookup is done here; whether a missing oid raises DataNotFoundException is up to the
    	// entity manager.
    	rejectElementEntityManager.deleteReject(rejectOid);
    }
    
	@Override
	public void cancelReject(long rejectId) throws DataNotFoundException {

		// This lookup sits outside the try block, so a RuntimeException it throws is not wrapped
		// into DataNotFoundException.
		RejectElementEntity rejectEntity = rejectElementEntityManager.findRejectElementById(rejectId);
		try {
			// DataNotFoundException is a checked exception, so the RuntimeException handler below
			// does not catch it and it reaches the caller with its own message.
			if (rejectEntity == null) {
				logger.warn("Could not find reject entity with oid '" + rejectId +"'");
				throw new DataNotFoundException("Could not find reject entity with oid '" + rejectId +"'");
			}
			// The guard avoids building the message string when debug logging is off. The current
			// status is the error code's description, or null when the reject has no error code.
			if (logger.isDebugEnabled()) {
				logger.debug("Found reject entity with oid '" + rejectId + "', currentStatus="
						+ (rejectEntity.getErrorCode() == null ? null : rejectEntity.getErrorCode().getDescription()));
			}
			
			/** Update the Error Code to entry 0 for the current Reject Entity */
			ErrorCodeElementEntity errorCodeElementEntity = errorCodeElementEntityManager.getErrorCodeElement(Short.valueOf("0"));
			// When code 0 is not found, the reject keeps its existing error code but is still
			// passed to updateReject below.
			if (errorCodeElementEntity != null) {
				rejectEntity.setErrorCode(errorCodeElementEntity);
				logger.info("Found reject message error, new Status=" + errorCodeElementEntity.getDescription());
			}else {
				logger.warn("Unable to find reject message for reject, code 0"); 
			}
			// Runs on both branches, so cancelling always issues an update call.
			rejectElementEntityManager.updateReject(rejectEntity);
		} catch (RuntimeException e) {
			logger.error(e);
			throw new DataNotFoundException("Could not find or update reject entity with oid '" + rejectId + "'");
		}
	}
}
