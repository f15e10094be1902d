package za.co.garvevan.business.guicontrollers.agreement;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.business.guicontrollers.IContextManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementPartnerRolesGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRoleGridDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateHistoryDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyNameAgreementFLO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.IBankCodesEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.entity.BankCode;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.DateUtil;
import za.co.garvevan.xml.queries.Query;
import za.co.garvevan.xml.queries.QueryHelper;

/**
 * Stateless bean between the GUI and the agreement and party management beans. Most methods
 * delegate directly; a few build grid rows or choose values from several lookups.
 */
@Stateless
public class AgreementGUIController implements IAgreementGUIController {

    //Logging
    private static Logger logger = Logger.getLogger(AgreementGUIController.class.getName());

    @EJB
    IAgreementManagement agreementManagement;

    @EJB
    IAgreementConverter agreementConverter;

    @EJB
    IPartyManagement partyManagement;

    @EJB
    IPartyEntityManager entityManager;

    @EJB
    IDescriptionEntityManager descriptionManager;
    
	@EJB
	IAgreementValidator agreementValidator;  

	@EJB
	IBankCodesEntityManager bankCodesEntityManager;
	
	@EJB
	IContextManagement contextManagement;
	
	@EJB
	IAgreementIntegrationController agreementIntegrationController;
	
	@EJB
	private SecurityContextBPOHome securityContextBPOHome;
	
	@EJB
	IAgreementEntityManager agreementEntityManager;
	
    @Resource(name = "AgreementDatasource")
    DataSource agreementDataSource;


    /**
     * DataNotFoundException is turned into ValidationException so callers handle a single checked
     * type. ValidationException passes through unchanged.
     */
    @Override
	public void validateCommKindsForAddAssociatedAgmt(long centralAgreementOID, int associatedAgmtRoleKind) throws ValidationException {
    	try {
    		agreementManagement.validateCommKindsForAddAssociatedAgmt(centralAgreementOID, associatedAgmtRoleKind);	
    	} catch (DataNotFoundException e) {
    		throw new ValidationException(e.getMessage());
    	} catch (ValidationException e) {
    		throw e;
    	}
	}

	/**
	 * Returns OIDs of agreements whose status reason contains "fraud", for every party matching
	 * the identification number. DataNotFoundException is skipped at each level, so a party or
	 * agreement without data never stops the scan.
	 */
	@Override
    public List<Long> getSRSAgreementNumbersWithStatusReasonFraudForIdentificationNumber( long typeOid, String identificationNumber ) {

        List<Long> ret = new ArrayList< Long >();
        try {
            List<ResultPartyDTO> parties = null;

            // Only PERSON and ORGANISATION type OIDs are handled. Any other leaves parties null
            // and gives an empty list.
            if( typeOid == SRSType.PERSON )
                parties = partyManagement.findPartyWithIdentityNumber( identificationNumber );
            else if( typeOid == SRSType.ORGANISATION )
                parties = partyManagement.findPartyWithOrganisationRegistrationNumber( identificationNumber, null );

            if( parties != null ) {
                for( ResultPartyDTO party : parties ) {
                    try {
                        List<ResultAgreementDTO> agreements = agreementManagement.findAgreementWithParty( party.getOid() );
                        if( agreements != null ) {
                            for( ResultAgreementDTO agreement : agreements ) {
                                try {
                                    String statusReason = findStatusReasonForAgreementObjectId( agreement.getOid() );
                                    // Case-insensitive substring match, so "Suspected Fraud"
                                    // matches as well as "fraud".
                                    if( statusReason.toLowerCase().contains( "fraud")) {
                                        ret.add( agreement.getOid() );
                                    }
                                } catch( DataNotFoundException e ) {
                                    logger.warn("No status reason property found for agreement with id : " + agreement.getOid());
                                }
                            }
                        }
                    } catch (DataNotFoundException e) {
                    }
                }
            }
        } catch( DataNotFoundException e ) {
        }

        return ret;
    }

    /**
     * Reads the StatusReason column of the first row only. No row gives DataNotFoundException, and
     * SQL errors become the unchecked CommunicationException.
     */
    private String findStatusReasonForAgreementObjectId(Long agreementId) throws DataNotFoundException {

        Query query = QueryHelper.getBusinessLayerQuery("Agreement", "SRS_getStatusReasonForAgreementObjectId");
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = null;
        try {
            connection = agreementDataSource.getConnection();
            preparedStatement = connection.prepareStatement( query.getQuery());

            preparedStatement.setObject( 1, agreementId  );

            resultSet = preparedStatement.executeQuery();

            if( resultSet.next()) {
                return resultSet.getString( "StatusReason");
            } else {
            	throw new DataNotFoundException("Status Reason not found for agreement id: " + agreementId);
            }
        } catch ( SQLException e ) {
            e.printStackTrace();
            throw new CommunicationException(e);
        } finally {
            // Close failures are only logged, so they never replace the returned value or the
            // exception thrown from the try.
            try {
                if( resultSet != null ) resultSet.close();
                if( preparedStatement != null ) preparedStatement.close();
                if( connection != null ) connection.close();
            } catch( Exception e ) {
                logger.warn( "Unable to clean up connection", e );
            }
        }
    }


    @Override
    //Fill in temporary data to be used to show a row in the agreement grid
    public void setUpAgreementGridRoleData(AgreementRoleGridDTO gridRow) {

        // If AgreementParty is not set, then set it from the role player.
    	if ((gridRow.getAgreementParty() == null) || 
    		(gridRow.getAgreementParty().getOid() <= 0)) {
            try {
                // A REPORTSTO role whose role player is already a party uses it directly.
                // Otherwise the role player OID is taken as an agreement number and its
                // intermediary party is looked up.
                if(gridRow.getRole().getRolePlayerReference() instanceof ResultPartyDTO && gridRow.getRole().getKind().longValue() == SRSType.REPORTSTO) {
                	gridRow.setAgreementParty((ResultPartyDTO)gridRow.getRole().getRolePlayerReference());
                } else {
                	gridRow.setAgreementParty(partyManagement.findPartyIntermediaryWithAgreementNr(gridRow.getRole().getRolePlayerReference().getOid()));
                }
            } catch (DataNotFoundException e1) {
                // A placeholder party named "Unknown" keeps the row displayable when no party is
                // found.
                ResultPartyDTO party = new ResultPartyDTO();
                party.setName("Unknown");
                gridRow.setAgreementParty(party);
                logger.error( "Agreement " + gridRow.getRole().getRolePlayerReference().getOid() + " party data could not be found");
            }
    	}

        // Set up Agreement Home Data
        try {
            // The home comes from the first HASHOME role only. No home role, or missing data,
            // leaves the agreement home unset.
            Collection<AgreementRoleDTO> hasHomeRole = agreementManagement.getAgreementRoleDTOForAgreement(gridRow.getRole().getRolePlayerReference().getOid(), RoleKindType.HASHOME);

            if (hasHomeRole.size() > 0) {
                AgreementRoleDTO homeRole = hasHomeRole.iterator().next();
                if(homeRole.getRolePlayerReference() != null) {
                    ResultPartyDTO home = partyManagement.findPartyWithObjectOid(homeRole.getRolePlayerReference().getOid());
                gridRow.setAgreementHome(home);
                }
            }
        } catch (DataNotFoundException e) {
        }
    }

    //Method Used for the Partner Roles and displaying in the Agreement Roles Grid
	@Override
	public void setUpAgreementPartnerRolesGridData(AgreementPartnerRolesGridDTO gridRow) {

		// "Unknown" stays as the name when no party name is found or any lookup fails.
		String name = "Unknown";
		List<Long> rolePlayerIdList = new ArrayList<Long>();
		List<AgreementRoleDTO> agreementDetailList = null;
		long agreementNum = 0;

        // Set up the partner name, kind, agreement number, dates and type from the role.
    	if ((gridRow.getRole() != null) || 
    		(gridRow.getAgreementNr() <= 0)) {
		 
        try{	        		        			
    	   
		   PartyNameAgreementFLO agreementFLO = null;
    		
    		// For IN ASSOCIATION WITH, the grid's agreement number may be on either side of the
    		// role. It is first looked up as role player; if no role comes back, it is looked up
    		// as agreement and the role player's OID is used as the other agreement.
    		if (gridRow.getRole().getKind().intValue() == RoleKindEnumeration._INASSOCIATIONWITH) {
				
				rolePlayerIdList = new ArrayList<Long>();
				rolePlayerIdList.add(gridRow.getAgreementNr());
				
				agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(rolePlayerIdList, RoleKindType.INASSOCIATIONWITH, AgreementRoleDTO.class);
									
				if (agreementDetailList != null && !agreementDetailList.isEmpty()) { 
			        agreementNum = agreementDetailList.get(0).getAgreementNumber();
					agreementFLO = (PartyNameAgreementFLO)entityManager.findPartyNamesForAgreements(agreementDetailList.get(0).getAgreementNumber(), PartyNameAgreementFLO.class);	
				} 
				else {
					
					agreementNum = gridRow.getAgreementNr();
					rolePlayerIdList = new ArrayList<Long>();
					rolePlayerIdList.add(gridRow.getAgreementNr());
					
					agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForAgreements(rolePlayerIdList, RoleKindType.INASSOCIATIONWITH,AgreementRoleDTO.class, true);
					// An empty result here throws and lands in the catch below, which leaves the
					// row named "Unknown".
					agreementNum = agreementDetailList.get(0).getRolePlayerReference().getOid();
					agreementFLO = (PartyNameAgreementFLO)entityManager.findPartyNamesForAgreements(agreementNum, PartyNameAgreementFLO.class);						
				}				
			} 
    		else {
			 agreementNum = gridRow.getRole().getAgreementNumber();
			 agreementFLO = (PartyNameAgreementFLO)entityManager.findPartyNamesForAgreements(agreementNum, PartyNameAgreementFLO.class);
			}
    		name = (agreementFLO != null != false)? agreementFLO.getName() : name;
    		gridRow.setName(name);
			gridRow.setKind(gridRow.getRole().getKind());
			gridRow.setAgreementRoleKind(agreementNum);	
			gridRow.setEffectiveFrom(gridRow.getRole().getEffectiveFrom());
			gridRow.setEffectiveTo(gridRow.getRole().getEffectiveTo());
			gridRow.setType(gridRow.getRole().getType());
        } catch (Exception e1) {
            PartyNameAgreementFLO agreementFLO = new PartyNameAgreementFLO();
    		gridRow.setName(name);
            logger.error( "Agreement " + gridRow.getRole().getRolePlayerReference().getOid() + " party data could not be found");
        }
	  }    	
  }

	@Override
	public List<TypeVO> getServicingTypeList() throws DataNotFoundException {	
		return agreementManagement.getServicingTypeList();
	}

	@Override
	public List<TypeVO> getBusinessStakeHolderTypeList() throws DataNotFoundException {
		return agreementManagement.getBusinessStakeHolderTypeList();
	}

	@Override
	public Collection<RoleKindType> getAllowableRoleTypesForAgreement(	long agreementSpecificationId, ProjectBaseType projectType) throws ProductNotFoundException {
		return agreementManagement.getAllowableRoleTypesForAgreement(agreementSpecificationId, projectType);	
	}

	@Override
	public ResultPartyDTO findParentOfHierarchyNode(long hierarchyNodeOid, long partyTypeOID) throws DataNotFoundException {
		return partyManagement.findParentOfHierarchyNode(hierarchyNodeOid, partyTypeOID);
	}

	@Override
	public ResultPartyDTO findHierarchyNodeManager(long hierarchyNodeOid, long partyTypeOID) throws DataNotFoundException {
		return partyManagement.findHierarchyNodeManager(hierarchyNodeOid, partyTypeOID);
	}

	@Override
	public void validateAgreementRoles(long agreementNumber, long agreementKind, Date startDate, 
			Collection<AgreementRoleDTO> newRoles, Collection<AgreementRoleDTO> existingRoles) throws ValidationException {
		agreementValidator.validateAgreementRoles(agreementNumber, agreementKind,
				startDate, newRoles, existingRoles);
	}
	@Override
	public void validateSalesCategory(String salesCategory) throws ValidationException {
		agreementValidator.validateSalesCategory(salesCategory);
	}

	@Override
	public void validateThirteenDigitCode(AgreementHomeRoleDTO agentDTO) throws ValidationException {
		// A null DTO passes a null code to the validator instead of failing here.
		agreementValidator.validateThirteenDigitCode(agentDTO != null ? agentDTO.getConsultantCode() : null, 0);		
	}

	@Override
	public void validatePaysToDTO(Long currentAgreementOid, PaysToDTO paysToDTO) throws ValidationException {
		agreementValidator.validatePaysToDTO(currentAgreementOid, paysToDTO);
	}

	@Override
	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long srsAgreementNr) throws DataNotFoundException ,CommunicationException {		
		return  agreementManagement.findAgreementWithSRSAgreementNr(srsAgreementNr);
	}

	@Override
	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(String externalReference,  ContractingSearchOptionsDTO searchOptions) throws DataNotFoundException  {
		return partyManagement.findHierarchyNodeWithExternalReference(externalReference, searchOptions);
	}
	
	@Override
	public IPartyNameAgreementFLO findPartyNameForAgreement(long agreementNumber) throws DataNotFoundException {
		return partyManagement.findPartyNameForAgreement(agreementNumber);
	}
	
    @Override
    public List<DistributionTemplateHistoryDTO> getTemplateHistoryForAgreementNo(AgreementDTO agreementDTO) {
        List<DistributionTemplateHistoryDTO> retList = new ArrayList<DistributionTemplateHistoryDTO>();
        List<DistributionTemplateHistoryDTO> templateHistory;
        try {
            templateHistory = agreementManagement.findTemplateHistoryForAgmtCode(agreementDTO.getId());

            // A null history from the manager becomes an empty list.
            if (templateHistory == null) {
                return Collections.emptyList();
            }
            for (DistributionTemplateHistoryDTO historyDTO : templateHistory) {
                // One entry without a template ID discards the whole history, not just that entry.
                if (historyDTO.getTemplateId() == null)
                {
                    logger.fatal("TemplateID is null while fetching History");
                    return Collections.emptyList();
                }
                Description description;
                description = descriptionManager.findValueByUniqueID(historyDTO.getTemplateId());
                // Entries with no matching description keep whatever template description they
                // already had.
                if (description != null) {
                    historyDTO.setTemplateDesc(description.getDescription());
                }
                retList.add(historyDTO);
            }
            // Reverses the ascending effective-to order, so the latest end date comes first.
            Collections.sort(retList, Collections.reverseOrder(new EffectiveToDateComparator()));
            return retList;
        } catch (CommunicationException e) {
            e.printStackTrace();
        } catch (DataNotFoundException e) {
        }
        return Collections.emptyList();
    }

    private class EffectiveToDateComparator implements Comparator<DistributionTemplateHistoryDTO> {
        @Override
        public int compare(DistributionTemplateHistoryDTO o1, DistributionTemplateHistoryDTO o2)
        {
            return DateUtil.compareDates(o1.getEffectiveTo(), o2.getEffectiveTo());
        }
    }

	@Override
	public List<Long> getBankAgreementNumbers() {
		
		// One entry per bank code in the order the entity manager returns; duplicate agreement IDs
		// are kept.
		List<BankCode> list = bankCodesEntityManager.findAllBankCodes();
		List<Long> ret = new ArrayList<Long>();
		for( BankCode bankCode : list ) {
			ret.add( bankCode.getAgreementId());
		}
		return ret;
	}
	
	@Override
	public ContextDTO getAgreementContext(long agmtId) throws DataNotFoundException, CommunicationException {
		
		// The same number is used for both the agreement and the intermediary party lookups, and
		// either one missing throws DataNotFoundException.
		ResultAgreementDTO agreement = agreementManagement.findAgreementWithSRSAgreementNr(agmtId); 
		ResultPartyDTO party = partyManagement.findPartyIntermediaryWithAgreementNr(agmtId);
		
		return contextManagement.getContext(party, agreement);
		
	}

	@Override
	public void broadcastAgreement(long agreementOid) throws DataNotFoundException, za.co.garvevan.security.exceptions.SecurityException {	
		
		AgreementVO agreementVO = agreementManagement.getAgreementVOWithObjectOID(agreementOid);
		
		//Broadcast action type
		AgreementManagement.Broadcast_Action actionType = (agreementVO != null && agreementVO.getCurrentStatus() != null 
				&& agreementVO.getCurrentStatus().equalsIgnoreCase("Terminated")) 
				? AgreementManagement.Broadcast_Action.TERMINATE : AgreementManagement.Broadcast_Action.UPDATE;
				
		//Get user security profile
		UserSecurityProfile userSecurityProfile;
		try {
			// Remote and create failures from the security bean both become
			// CommunicationException, so the broadcast is never sent without a user profile.
			userSecurityProfile = securityContextBPOHome.create().getUserSecurityProfile();
		} catch (RemoteException e) {
			throw new CommunicationException("Could not get security context bean",e);		
		} catch (CreateException e) {
			throw new CommunicationException("Could not create security context bean", e);
		}	
		
		// Runs synchronously, with the current user's party OID passed as the acting party.
		agreementIntegrationController.broadcastAgreementSynchronous(agreementVO, userSecurityProfile.getPartyOid(), actionType);
	}

	@Override
	public PaymentSchedulerDTO getPaymentSchedulerDTOForPaysTO(long agreementOid) throws DataNotFoundException, ConformanceTypeException {
		AgreementVO agreementVO = agreementManagement.getAgreementVOWithObjectOID(agreementOid);
		return  agreementConverter.getPaymentSchedulerDTOFromAgreementVO(agreementVO);
		
	}

	@Override
	public AdvisorQualityCodeDTO getAdvisorQualityCodeDetailsForParty(PartyDTO partyDTO) throws DataNotFoundException, ConformanceTypeException {
		
		// A null party gives null rather than an exception.
		if(partyDTO == null) return null;
		
		ObjectReference partyRef = new ObjectReference(1L, partyDTO.getTypeOID(), partyDTO.getOid());
		return partyManagement.getAdvisorQualityCodesForPartyObjRef(partyRef);		
	}

	/**
	 * Segment is chosen in this order. With no home roles or more than one, the default for the
	 * agreement kind is used. With exactly one home, the BELONGSTO role player's segment is tried
	 * first, then the branch segment of that home, then the default.
	 */
	@Override
	public SegmentDTO getApplicableSegmentTypeForAddAgreement(List<AgreementHomeRoleDTO> agreementHomeDTOList, List<AgreementRoleDTO> agreementRoleDTOList, int agmtKind) {
		
		SegmentDTO segmentDTO = null;
		boolean defaultSegmentReq = false;
		boolean isBelongsToExist = false;
		long belongsToRolePlayerId = 0;
		
		//if Agreement home is entered for Agreement
		//In case of agreement home consisting of  multiple home roles, we always need to default segmentType.
		if(!(agreementHomeDTOList == null || agreementHomeDTOList.size() == 0)) {									
			
			if(agreementHomeDTOList.size() > 1) {
				return agreementManagement.getDefaultSegmentTypeForAgreementKind(agmtKind);
			} else {
				AgreementHomeRoleDTO agreementHomeRoleDTO = agreementHomeDTOList.get(0);
					
				// The labelled block lets the break leave at the first BELONGSTO role found, so
				// any later BELONGSTO roles are ignored.
				outer: if(!(agreementRoleDTOList == null || agreementRoleDTOList.size() <= 0)) {
					
					for(AgreementRoleDTO agmtRoleDTO : agreementRoleDTOList) {
						
						if(agmtRoleDTO.getKind().longValue() == RoleKindEnumeration.BELONGSTO.getValue()) {
							//BELONGSTO ROLE FOUND
							belongsToRolePlayerId = agmtRoleDTO.getRolePlayerID();
							isBelongsToExist = true;
							break outer;
						}									
					}
				}
				
				if(isBelongsToExist) {	
					
					// A missing or null segment for the BELONGSTO role player falls through to the
					// branch lookup below.
					try {
						segmentDTO = agreementManagement.getSegmentDTOForBelongsToRolePlayerId(belongsToRolePlayerId);
						if(segmentDTO != null) {
							return segmentDTO;
						}
					} catch (DataNotFoundException dnfe) {
						///Do nothing .. we cross check the second criteria
					}
				}
				
				try {	
					// A null segment, a not-found error or inconsistent data all fall back to the
					// default segment for the agreement kind.
					segmentDTO = agreementManagement.getSegmentTypeForBranch(agreementHomeRoleDTO.getRolePlayerID());
					if(segmentDTO == null) {
						defaultSegmentReq = true;
					}
				} catch (DataNotFoundException dnfe) {
					defaultSegmentReq = true;
				} catch (InconsistentDataException ide) {
					defaultSegmentReq = true;
				}	
		
				return (defaultSegmentReq) ? agreementManagement.getDefaultSegmentTypeForAgreementKind(agmtKind) : segmentDTO;
			}
		} else {
			//Agreement home is not entered hence get the default segment type for agreementkind
			return agreementManagement.getDefaultSegmentTypeForAgreementKind(agmtKind);
		}		
	}

	@Override
	public List<EffectiveAQCDTO> getEffectiveAQCValuesForAddAgreement(AdvisorQualityCodeDTO advisorQualityCodeDTO, SegmentDTO segmentDTO) {
		return agreementManagement.getEffectiveAQCValuesForAQCDTOAndSegment(advisorQualityCodeDTO, segmentDTO);
	}
 


}
