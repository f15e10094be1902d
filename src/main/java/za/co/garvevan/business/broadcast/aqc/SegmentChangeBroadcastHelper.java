package za.co.garvevan.business.broadcast.aqc;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;
import za.co.garvevan.srs.type.SRSType;

/**
 * Stateless bean that turns a segment change into agreement broadcasts. The segment type decides
 * which agreements are collected, and the count decides whether they are broadcast now or
 * scheduled for the evening.
 */
@Stateless
public class SegmentChangeBroadcastHelper implements ISegmentChangeBroadcastHelper{

    @EJB
    private AgreementManagerBPOHome agreementManagerBPOHome;
    
    @EJB
    private  IAgreementIntegrationController  agreementIntegrationController ;
    
    @EJB
    private SecurityContextBPOHome securityContextBPOHome;
    
    @EJB
    private IPartyEntityManager partyEntityManager;
    
    @EJB
    private IAgreementEntityManager agreementEntityManager;
    
    /**
     * Each broadcast path rebuilds this list before passing it to scheduleBroadcast.
     */
    private List<Long> agreementNosToBroadcast;
    
    /**
     * Up to and including this many agreements are broadcast synchronously. For example, 1000 are
     * sent immediately, while 1001 are all scheduled.
     */
    private static final int NUMBER_OF_AGMTS_ALLOWED_FOR_SYNC_BROADCAST=1000;
    
    /**
     * Used with minute 1 and second 0 to give a batch time of 20:01 on the current day.
     */
    private static final int HOUR_OF_DAY_FOR_BATCH_BROADCAST=20;
    
    
    /** 
     * This method does some broadcasting related logic and calls appropriate broadcast method 
     * based on segment type 
     * 1) If its type is agreement then broadcast the agreements with a "BELONGSTO" role for the segment context
     * 2) If its type is a branch/unit then broadcast agmts linked to that branch and agmts under the units of the branch too 
     * 3) If its type is agreement kind then broadcast agmts of that kind
     */
    public void broadcastForAgreements(SegmentDTO segmentDTO) throws DataNotFoundException, InconsistentDataException, za.co.garvevan.security.exceptions.SecurityException{

        // A null segment has nothing to broadcast, so the method returns without error.
        if(segmentDTO==null){
            return;
        }
        
        ApplicationContext appContext = new ApplicationContext();

        // get the details
        long segmentContextId = segmentDTO.getSegmentContextId();
        SegmentContextType segmentType = segmentDTO.getSegmentType();

        // Segment types other than these three match no case, and nothing is broadcast for them.
        switch (segmentType) {
        case AGREEMENT:
            broadcastForAgreementRoleBased(appContext, segmentContextId);
            break;
        case PARTY:
            broadcastForPartyRoleBased(appContext, segmentContextId);
            break;
        case AGREEMENT_KIND:
            broadcastForAgreementKindBased(appContext, segmentContextId);
            break;
        }
    }
    
    /**
     * This method broadcasts all agreements of a specified kind 
     */
    private void broadcastForAgreementKindBased(ApplicationContext appContext,
            long segmentContextId) throws DataNotFoundException,
            InconsistentDataException, za.co.garvevan.security.exceptions.SecurityException {
        Collection<AgreementObjectReference> agmtColl = null; 

        // the segment context id holds the product kind value
        ProductKindEnumeration productKindEnumeration = getProductKindEnumerationForValue((int) segmentContextId);   
        if(productKindEnumeration == null){
            throw new DataNotFoundException("ProductKindEnumeration not found for value =" + segmentContextId); 
        }

        try {
            AgreementManagerBPO agreementManagerBPO = agreementManagerBPOHome.create();
            agmtColl = agreementManagerBPO.findAgreementReferencesByKind(appContext, productKindEnumeration);  

            // In this path an empty result is an error. The party and role paths return quietly
            // instead.
            if (agmtColl == null || agmtColl.size()==0) {
                throw new DataNotFoundException("No Agreements found of Kind-" + segmentContextId + "...No Broadcast done");
            }
            
            agreementNosToBroadcast = new ArrayList<Long>();
            Iterator<AgreementObjectReference> iter = agmtColl.iterator();
            while (iter.hasNext()) {
                AgreementObjectReference objectReference = iter.next();   
                agreementNosToBroadcast.add(objectReference.getObjectOid());
            }

            scheduleBroadcast(agreementNosToBroadcast);
        } catch (RemoteException e) {
            throw new CommunicationException("Remote Exception caused while retriveing AgreementManagerBPO interface in broadcastForAgreementKindBased()");
        } catch (CreateException e) {
            throw new CommunicationException("Create Exception caused while retriveing AgreementManagerBPO interface in broadcastForAgreementKindBased()");
        }
    }
    
    /**
     * This method broadcast all agreements linked to a specified branch/unit
     */
    private void broadcastForPartyRoleBased(ApplicationContext appContext,long segmentContextId) throws DataNotFoundException,
            InconsistentDataException, za.co.garvevan.security.exceptions.SecurityException {
        // retrieve the agreements that are homed at the branch given by the
        // segmentContextId
        List<PartyRoleRolePlayerFLO> agmtsOfBranchList = partyEntityManager
                .findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(segmentContextId, SRSType.ISHOMETO, true);

        // Agreements homed directly at the party are added first, then those homed at each of its
        // units. Nothing is de-duplicated, so a number returned by more than one lookup is
        // broadcast once per occurrence.
        agreementNosToBroadcast = new ArrayList<Long>();
        
        // A null result from a lookup is treated as an empty list.
        if (agmtsOfBranchList != null) {
            for (PartyRoleRolePlayerFLO rolePlayerFLO : agmtsOfBranchList) {
                agreementNosToBroadcast.add(rolePlayerFLO.getContextId());
            }
        }

        // Get Units of Branch
        List<PartyRoleRolePlayerFLO> unitsOfBranchList = partyEntityManager .findActivePartyRolesWherePartyIsRolePlayer(segmentContextId, SRSType.UNIT);
        if (unitsOfBranchList != null) {
            for (PartyRoleRolePlayerFLO playerFLO : unitsOfBranchList) {
                // for each of these units...get their applicable agreements
                List<PartyRoleRolePlayerFLO> agmtsOfUnitsList = partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(
                        playerFLO.getContextId(), SRSType.ISHOMETO, true);
                if (agmtsOfUnitsList != null) {
                    for (PartyRoleRolePlayerFLO roleRolePlayerFLO : agmtsOfUnitsList) {
                        agreementNosToBroadcast.add(roleRolePlayerFLO.getContextId());
                    }
                }
            }
        }

        scheduleBroadcast(agreementNosToBroadcast);
        
    }
    
    /**
     * This method broadcasts agreements which have a "BELONGSTO" role for the segmentContextId
     * 
     */
    private void broadcastForAgreementRoleBased(ApplicationContext appContext, long segmentContextId) throws DataNotFoundException,
            InconsistentDataException, za.co.garvevan.security.exceptions.SecurityException {
        // get the list of agreements that have a specific role type
        List<AgreementRoleDTO> roleList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(Arrays.asList(segmentContextId),
                RoleKindType.BELONGSTO, AgreementRoleDTO.class);

        // No BELONGSTO roles is logged and skipped rather than raised as an error.
        if(roleList==null || roleList.size() ==0){
            // we dont have agreement that linked to the role of type "BELONGSTO" for the given context id....just return;
            System.err.println("There are no Agreements that has \"BELONGSTO\" role for " + segmentContextId + "\n...No Broadcast Done !!");
            return;
        }

        agreementNosToBroadcast = new ArrayList<Long>();
        for (AgreementRoleDTO roleDto : roleList) {
            agreementNosToBroadcast.add(roleDto.getAgreementNumber());
        }

        // broadcast according to no of agmts found
        scheduleBroadcast(agreementNosToBroadcast);
    }

    /**
     * Returns the first kind whose value matches, or null when none does.
     */
    private ProductKindEnumeration getProductKindEnumerationForValue(int value) {
        ProductKindEnumeration[] enumerations = ProductKindEnumeration.getAllKindEnums();
        for (ProductKindEnumeration productKindEnumeration : enumerations) {
            if (productKindEnumeration.getValue() == value) {
                return productKindEnumeration;
            }
        }

        return null;
    }
    
    /**
     * This method should schedule calls to the Broadcast Service in a phased manner
     * 1) If no of agmts are small then do it immediately(sync) - up to 1000
     * 2) If no of Agmts are large schedule them for 20:01 today - more than 1000
     */
    private void scheduleBroadcast(List<Long> agreements) throws DataNotFoundException,InconsistentDataException,za.co.garvevan.security.exceptions.SecurityException{
        // A null or empty list broadcasts nothing and logs nothing.
        if(agreements==null || agreements.size()==0){
            return;
        }
        
        System.err.println("No of Agreements to be Broadcast:-" + agreements.size());
        
        if(agreements.size() <= NUMBER_OF_AGMTS_ALLOWED_FOR_SYNC_BROADCAST){
            for (long agmtNo : agreements) {
                // The security profile is fetched again for each agreement. If a fetch fails, the
                // remaining agreements are not broadcast, but earlier calls have already been
                // made.
                agreementIntegrationController.broadcastAgreementSynchronous(agmtNo,getUserSecurityProfile().getPartyOid(), AgreementManagement.Broadcast_Action.NULL);
            }
        }
        else{
            // Only the time fields are changed, so the date stays today and milliseconds keep
            // their current value. A call made after 20:01 produces a time that is already past.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY,HOUR_OF_DAY_FOR_BATCH_BROADCAST);
            // 01 and 00 are octal literals with the values 1 and 0.
            calendar.set(Calendar.MINUTE, 01);
            calendar.set(Calendar.SECOND, 00);
            Date scheduleDate = calendar.getTime();
            for (long agmtNo : agreements) {
                agreementIntegrationController.scheduleAgreementBroadcast(agmtNo,getUserSecurityProfile().getPartyOid(),scheduleDate, AgreementManagement.Broadcast_Action.NULL);
            }
        }
        
    }
    
    /**
     * A security context bean is created on every call. A null profile becomes
     * InconsistentDataException.
     */
    private UserSecurityProfile getUserSecurityProfile() throws InconsistentDataException, za.co.garvevan.security.exceptions.SecurityException{
        UserSecurityProfile userSecurityProfile = null;
        try {
            userSecurityProfile = securityContextBPOHome.create().getUserSecurityProfile();

            if (userSecurityProfile == null) {
                throw new InconsistentDataException("Inconsistent Data.....UserSecurityProfile not found");
            }

            return userSecurityProfile;
        } catch (RemoteException e) {
            throw new CommunicationException("Could not get security context bean", e);
        } catch (CreateException e) {
            throw new CommunicationException("Could not create security context bean", e);
        }

    }
    
}
