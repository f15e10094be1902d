/*
 * Manages rating segments and their links to the parties or agreements they are scoped to, as a
 * stateless EJB. A new segment is checked against its context (an agreement or a party of division
 * type), stored with a fresh anchor, and then tied back to that context by a segment role in the
 * agreement or party component. Updates end the current segment row today and either append a
 * replacement row on the same anchor or, when the end date is marked active, close the linked role
 * instead. Reads convert stored segment entities to DTOs through SegmentConverter.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.CardinalityViolationException;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationDoesNotSupportActualsException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.common.exceptions.VOtoDOConversionException;
import za.co.garvevan.agreement.domain.actual.AgreementRoleDO;
import za.co.garvevan.agreement.domain.actual.OnlyActualDO;
import za.co.garvevan.agreement.domain.actual.helper.VOtoDOConverter;
import za.co.garvevan.agreement.process.AgreementBPO;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.converter.SegmentConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.application.CreateChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.util.HierarchyLookUp;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.persistence.rating.ISegmentEntityManager;
import za.co.garvevan.persistence.rating.entity.SegmentAnchorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;
import za.co.garvevan.srs.type.SRSType;

@Stateless
public class SegmentManagement implements ISegmentManagement {

    /**
     * Persistence gateway for segments, segment names and anchors; every read and write of segment
     * rows goes through it.
     */
    @EJB
    private ISegmentEntityManager segmentEntityManager;
    
    @EJB
    private IPartyManagement partyManager;
    
    /**
     * Used both to check that an agreement context exists and to load the agreement VO that roles
     * are added to.
     */
    @EJB
    private IAgreementManagement agreementManager;
    
    @EJB
    private AgreementBPOHome agreementBPOHome;
    
    @EJB
    private PartyManagerHome partyManagerHome;
    
    /**
     * Filled lazily by getRolePlayerManager through JNDI, so it starts null; read it only through
     * that method.
     */
    private RolePlayerManager rolePlayerManager;
	
    private static final Logger logger = Logger.getLogger(SegmentManagement.class);
	
	/**
	 * Declared format for today's date; getCurrentDate builds its value from the clock, not from
	 * this pattern.
	 */
	public static final String DATE_FORMAT_NOW = "yyyy-MM-dd";
	
	/**
	 * One converter shared by every instance; updateAgreementSegmentRole uses it to turn agreement
	 * and role VOs into domain objects.
	 */
	private static final VOtoDOConverter voToDOConverter = new VOtoDOConverter ();
	

    @Override
    public List<SegmentDTO> findAllSegmentsPerSegmentNameList(int id) {
    	List<SegmentEntity> allEnt = segmentEntityManager.findActiveSegmentWithNameId(id);
    	
    	List<SegmentDTO> allDTO = new ArrayList<SegmentDTO>();
    	for(SegmentEntity e: allEnt) {
    		SegmentDTO dtoinst = new SegmentDTO();
    		SegmentConverter conv = new SegmentConverter();
    		dtoinst = conv.toDTO(e);
    		allDTO.add(dtoinst);
    	}	
    	return allDTO;
    }

    @Override
    public SegmentDTO findSegmentPerID(int id) {
    	SegmentEntity segEntity =  segmentEntityManager.findSegment(id);
    	SegmentConverter conv = new SegmentConverter();
    	SegmentDTO segDto = conv.toDTO(segEntity);
    	return segDto;
    }
	
	/**
	 * Gives today as a java.sql.Date built from the current milliseconds; it is used as the start
	 * date of new segments, as the end date of superseded ones and as a role's effective-to.
	 */
	private Date getCurrentDate() {
		SimpleDateFormat now = new SimpleDateFormat(DATE_FORMAT_NOW);
		now.format(new java.util.Date());
		Date sqlToday = new java.sql.Date(new java.util.Date().getTime());
		return sqlToday;
	}
    
    /**
     * Gives the open-ended end date, 9999-12-31, parsed through DateUtil; a ParseException from
     * that parse reaches the caller, and addSegment turns it into a ValidationException.
     */
    private Date getEndDateFormat() throws ParseException {
    	DateUtil dateUtil = DateUtil.getInstance();
    		Date maxEndDate = new java.sql.Date(dateUtil.getDateFromString("9999-12-31").getTime());
    	return maxEndDate;
    }
    
    /**
     * Adds a has-segment role to the agreement named by the segment's context id, with the segment
     * anchor as role player. The anchor id must already be set, so addSegment calls this only
     * after persisting the anchor.
     */
    private void addAgreementSegmentRole(SegmentDTO addSegment) throws ValidationException {
    	
    	Long contextId = addSegment.getSegmentContextId();
    	try {
    		
    		// Checks the agreement exists by its SRS agreement number before any role work starts;
    		// a null result is routed to the DataNotFoundException handler.
    		ResultAgreementDTO result = agreementManager.findAgreementWithSRSAgreementNr(contextId);
    		if(result == null){
    			throw new DataNotFoundException();
    		}
    		
    		int kind = RoleKindEnumeration._HASSEGMENT;
    		AgreementRoleVO role = null;
    		AgreementBPO agreementBPO = agreementBPOHome.create();
    		
    		AgreementVO agmVO = agreementManager.getAgreementVOWithObjectOID(contextId);

    	    ApplicationContext appContext = new ApplicationContext();
    	    // Starts from an empty role of the has-segment kind tied to the agreement's reference,
    	    // then fills in a start date of now and the role player.
    	    role = agreementBPO.createEmptyRoleOfKind (appContext, kind, agmVO.getAgreementObjectReference());
    	    role.setStartDate(new java.sql.Date (System.currentTimeMillis()) );
    	    
    	    ObjectReference objectReference = new ObjectReference ();
    	    // Points the role player at the rating component's segment anchor; the Long anchor id
    	    // is narrowed to int here.
    	    objectReference.setObjectOid(addSegment.getSegmentAnchorId().intValue());
    	    objectReference.setComponentOid(ComponentEnum.RATING.getValue());
    	    role.setRolePlayerRef(objectReference);
    	    role.getObjectReference().setTypeOid(SRSType.RATINGAGREEMENTROLE);
    	    // addRoleOfKind applies the agreement specification; a second has-segment role on the
    	    // same agreement surfaces as CardinalityViolationException and is reported below as a
    	    // ValidationException.
    	    agmVO = (AgreementVO) (agreementBPO.addRoleOfKind (appContext, agmVO, role));
    	        
    	        
    	}catch(KindNotFoundException e){
    		logger.error("Error Kind not found:" + e.getMessage() +":" + e.getCause());
    		throw new CommunicationException(e);
    	}catch(VOtoDOConversionException e){
    		logger.error("Error");
    		throw new ValidationException("Agreement already consists of a segment role:" + contextId +":" + e.getMessage());
    	}catch(SpecNotFoundException e){
    		logger.error("Error Spec not found:" + e.getMessage() + ":" + e.getCause());
    		throw new CommunicationException(e);
    	}catch(CreateChainedException e){
    		logger.error("ChainedExcpetion not found:" + e.getMessage() + ":" + e.getCause());
    		throw new CommunicationException(e);
    	}catch(RemoteException e){
    		logger.error("Remote exception not found:" + e.getMessage() + ":" + e.getCause());
    		throw new CommunicationException(e);
    	}catch(CreateException e){
    		logger.error("Create excpetion not found:" + e.getMessage() + ":" + e.getCause());
    		throw new CommunicationException(e);
    	}catch(CardinalityViolationException e){
    		logger.error("Error cardionality correct. Segment AgreementRole already exists:" + e.getMessage() + ":" + e.getCause());
    		throw new ValidationException("Agreement segment Role already exists for this context id:" + addSegment.getSegmentContextId());
    	}catch(CommunicationException e){
    		logger.error("Error in creating segment role." + e.getMessage());
    		throw new RuntimeException();
    	}catch(DataNotFoundException e){
    		logger.error("Error finding data to add for Segment role:" + contextId);
    		throw new ValidationException("Agreement VO can not be found!" + contextId);
    	}
    }

    /**
     * Links the party named by the segment's context id to the segment anchor through a new
     * is-segment-to party role. Like the agreement case, it relies on the anchor id that
     * addSegment sets after persisting.
     */
    private void addPartySegmentRole(SegmentDTO addSegment) throws ValidationException {
    	
    	ApplicationContext appContext = new ApplicationContext();
    	PartyVO partyVO = null;
    	List<String> errorMessage  = new ArrayList<String>();
    	try{
	    
	    	ObjectReference obj = new ObjectReference ();
	        obj.setComponentOid (1L);
	        obj.setObjectOid(addSegment.getSegmentContextId());
	        obj.setTypeOid(1643L);
	        
	        PartyManager partyManager = partyManagerHome.create();
			
			try {				

				// Loads the party through a fresh PartyManager bean; a null party leads to a
				// ValidationException carrying the context id, and a RemoteException here becomes
				// an unchecked RuntimeException.
				partyVO = partyManager.getParty(appContext, obj, (short)1);
				if(partyVO == null){
					throw new DataNotFoundException();
				}
			}
			catch ( RemoteException ce) {
				throw new RuntimeException(ce);
			} catch (DataNotFoundException e) {
				errorMessage.add("Party on segment context id couldn't be found for context id: " +
						addSegment.getSegmentContextId());
				throw new ValidationException("Party Context id not found:" + addSegment.getSegmentContextId());
			}
	   		 	
			//Add new party role: Has segment
	        PartyRoleVO partyRoleVO = new PartyRoleVO();
	        partyRoleVO.setComponentId(ComponentEnum.PARTY.getValue());
	        // The role's context is the segment anchor, so this role ties the party to one anchor
	        // and not to any single dated segment row.
	        partyRoleVO.setContextId(addSegment.getSegmentAnchorId().intValue());
	        partyRoleVO.setContextType(-1L);
	        // setComponentId runs twice; the RATING value set second is the one the role carries.
	        partyRoleVO.setComponentId(ComponentEnum.RATING.getValue());	        
	        partyRoleVO.setCreatedBy("Admin");
	        partyRoleVO.setCreationTime(new Timestamp((new java.util.Date()).getTime()));
	        // The role's effective period is copied from the party, so it starts and ends with the
	        // party itself and not with the segment.
	        partyRoleVO.setEffectiveFrom(partyVO.getEffectiveFrom());
	        partyRoleVO.setEffectiveTo(partyVO.getEffectiveTo());
	        // The party acts as both role player and root party; the version starts at 1 for a
	        // newly created role.
	        partyRoleVO.setRolePlayerAnchor(partyVO.getObjectOid());
	        partyRoleVO.setRootPartyAnchor(partyVO.getObjectOid());
	        partyRoleVO.setTypeOid(PartyRoleType.ISSEGMENTTO.getType());
	        partyRoleVO.setVersion(1);
	        getRolePlayerManager().createPartyRole(appContext,partyRoleVO);
	        
    	}	catch ( RemoteException ce) {
    		throw (SystemException) ExceptionUtils.getInstance().add(
        			ce, "Cannot add composite for Roleplayer with id "
        					+ (partyVO == null ? null : partyVO.getObjectOid())
        					+ " and party with id " + " and type "
        					+ " and with partyRoleType ", 0,
        			ExceptionUtils.WARNING, SystemException.class);
    	}catch(SystemException e){
    		logger.error("Error occurred on adding party role to segment" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch(InvalidRolePlayerException e){
    		logger.error("Invalid roleplayer exception on adding segment party role:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch(InvalidDataException e){
    		logger.error("Invalid data exception on adding party role to segment:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch(MissingDataException e){
    		logger.error("Missing data exception on adding party role to segment:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch(LogicExecutionException e){
    		logger.error("Logic execution data exception on adding party role to segment:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch(InvalidPartyRegException e){
    		logger.error("Invalid party reg exception on adding party role to segment:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch(CreateException e){
    		logger.error("Invalid data exception on adding party role to segment:" + e.getMessage());
    		throw new RuntimeException(e);
    	}
    }
    
	/**
	 * Looks up and creates the role player bean on the first call and caches it in the field, so
	 * later calls on the same bean instance reuse it. Any lookup or creation failure, including a
	 * ClassCastException, becomes a LogicExecutionException without the original cause.
	 */
	protected RolePlayerManager getRolePlayerManager() throws LogicExecutionException {
		if (rolePlayerManager == null) {
			try {
				RolePlayerManagerHome rolePlayerManagerHome = (RolePlayerManagerHome) new InitialContext()
						.lookup("ejb/za/co/garvevan/party/process/roleplayer/RolePlayerManager");
				rolePlayerManager = rolePlayerManagerHome.create();
			} catch (Exception e) {
				throw new LogicExecutionException(
						"There was a problem getting the RolePlayerManager bean", 0, 0);
			} //end try catch        
		} //end if
    	return rolePlayerManager;
	}
    
    /**
     * Accepts a party context only if the party exists and its type is a subtype of division. A
     * missing party returns false, while a communication failure is rethrown as a new
     * CommunicationException.
     */
    private boolean checkPartyVerification(long id){
    	
    	ResultPartyDTO partyDto = null;
    	try {
        	partyDto = partyManager.findPartyWithObjectOid(id);
        }
        catch(CommunicationException e) {
        	logger.error("Communication error occurred in finding context id for segment:"
					+ id);
        	throw new CommunicationException();
        }catch(DataNotFoundException e) {
        	logger.error("Error find context id for segment:" + id);
			return false;
        }
        // Type check against the division hierarchy; for example, a party found for id 42 whose
        // type is not under division is rejected even though it exists.
        if(!HierarchyLookUp.isSubType(partyDto.getTypeOid(), SRSType.DIVISION)) {
        	return false;
        }
    	return true;
    }
    
    /**
     * True when the agreement lookup returns normally, false when it throws DataNotFoundException;
     * a communication failure becomes a RuntimeException.
     */
    private boolean checkAgreementVerification(long id){

    	try {
    		agreementManager.findAgreementWithSRSAgreementNr(id);
    	}catch(CommunicationException e){
    		logger.error("Comm error on segment context agreement validation:" + e.getMessage());
    		throw new RuntimeException();
    	}catch(DataNotFoundException e){
    		return false;
    	}
    	return true;
    }
    
    
    /**
     * Rejects a context id that does not point at a valid agreement or party for the segment's
     * type. Segment types other than AGREEMENT and PARTY pass without any check.
     */
    private void validateContextID(SegmentDTO addSegment) throws ValidationException{
        if(addSegment.getSegmentType() == SegmentContextType.AGREEMENT) {
        	if(!checkAgreementVerification(addSegment.getSegmentContextId())){
        		List<String> errorMessage  = new ArrayList<String>();
        		errorMessage.add("Agreement context id: " + addSegment.getSegmentContextId() + " not valid!");
        		throw new ValidationException(errorMessage);
        	}
        } else if(addSegment.getSegmentType() == SegmentContextType.PARTY) {
        	//Find party through party manager
        	if(!checkPartyVerification(addSegment.getSegmentContextId())){
        		List<String> errorMessage  = new ArrayList<String>();
        		errorMessage.add("Party context id: " + addSegment.getSegmentContextId() + " not valid!");
        		throw new ValidationException(errorMessage);
        	}
        }

    }

    /**
     * Enforces at most one active segment per context type and id. The lookup reports absence only
     * by throwing DataNotFoundException, so a normal return means a clash and leads to a
     * ValidationException.
     */
    private void validateSegmentContextIDExist(SegmentDTO segmentDTO) throws ValidationException {
    	try{
    		segmentEntityManager.findActiveSegmentWithContextTypeAndId(segmentDTO.getSegmentType(), 
    													segmentDTO.getSegmentContextId());
    		List<String> errorMessage  = new ArrayList<String>();
			// This message list is built but the exception thrown below carries its own text
			// instead.
			errorMessage.add("Error on: context id for this  type already exists: " + segmentDTO.getSegmentContextId() + " not valid for type:" + segmentDTO.getSegmentType());
			throw new ValidationException("Segment Already exist: Context id:"
					+ segmentDTO.getSegmentContextId() + " for type:" + segmentDTO.getSegmentType());
    	}catch(DataNotFoundException e){
    		//Means that the context id and type can exist.
    		return;
    	}
    }
    
    @Override
    public SegmentDTO addSegment(SegmentDTO addSegment) throws ValidationException {

    	//Validate context id before passing
    	validateContextID(addSegment);
    	
    	//If contextid already exists for type, then return error or throw exception
    	validateSegmentContextIDExist(addSegment);
    	
    	// New segments always start today and run until 9999-12-31; whatever start and end dates
    	// the caller sent are overwritten.
    	addSegment.setStartDate(getCurrentDate());

    	try {
			addSegment.setEndDate(getEndDateFormat());
		} catch (ParseException e) {
			throw new ValidationException("End date setting for segment could not be parsed:" + e.getMessage());
		}
    	
    	SegmentConverter conv = new SegmentConverter();
        SegmentEntity segEntity = conv.toEntity(addSegment);  
        
        SegmentNameEntity segmentNameEntity = null;
        try {
        	// A missing segment name is treated as a broken precondition and thrown as
        	// IllegalStateException, not as a ValidationException.
        	segmentNameEntity = segmentEntityManager.findSegmentName(addSegment.getSegmentNameId().getId());
        } catch (DataNotFoundException e) {
            throw new IllegalStateException("Unable to find the segment name entity for the id: " + addSegment.getSegmentNameId().getId());
        }
        SegmentNameDTO nameDto = new SegmentNameDTO(); 
        // Replaces the caller's name reference on the input DTO with the full name read from
        // storage.
        conv.segmentNameToDTO(nameDto, segmentNameEntity);
        addSegment.setSegmentNameId(nameDto);
        
        SegmentAnchorEntity segmentAnchorEntity = null;
        // Each added segment gets a new anchor holding its context id, type and name;
        // updateSegment later hangs replacement rows on this same anchor.
        segmentAnchorEntity = new SegmentAnchorEntity ();
        segmentAnchorEntity.setSegmentContext_Id(addSegment.getSegmentContextId());
        segmentAnchorEntity.setSegmentType(addSegment.getSegmentType());
        segmentAnchorEntity.setSegmentNameId(segmentNameEntity);
        
        segEntity.setAnchorEntity(segmentAnchorEntity);
        
        segmentEntityManager.addSegment(segEntity);

        // Read only after addSegment so the anchor's assigned id is available for the role that
        // follows.
        addSegment.setSegmentAnchorId(segmentAnchorEntity.getId());

        if(addSegment.getSegmentType() == SegmentContextType.PARTY) {
        	addPartySegmentRole(addSegment);
        } else if(addSegment.getSegmentType() == SegmentContextType.AGREEMENT) {
        	addAgreementSegmentRole(addSegment);
        }
        // Returns a conversion of the stored entity; the name and anchor id set above were written
        // onto the input DTO.
        return conv.toDTO(segEntity);
     }
    @Override
	public SegmentDTO updateSegment(SegmentDTO updSegment) throws ValidationException {
    	SegmentDTO newSeg = null;
    	SegmentConverter conv = new SegmentConverter();
    	try {
    		SegmentEntity segmentEntity = segmentEntityManager.findSegment(updSegment.getId());
    		if(segmentEntity ==  null){
    			throw new DataNotFoundException();
    		}
    		SegmentAnchorEntity segAnchorEntity = segmentEntity.getAnchorEntity();	
    		
    		// The context check runs against the incoming DTO's type and id, not the stored
    		// anchor's.
    		validateContextID(updSegment);

    		//Deactivate the previous segment entity.
    		segmentEntity.setEndDate(getCurrentDate());
    		segmentEntityManager.updateSegment(segmentEntity);
    		
    		SegmentEntity newSegEnt = null;
    		// Only the exact text true, in any letter case, ends the segment; any other value
    		// creates a replacement, and a null value throws a NullPointerException that the catch
    		// below wraps.
    		if(updSegment.getEndDateActive().equalsIgnoreCase("true")){
    			newSegEnt = segmentEntity;
        		// For example, updating segment 7 with endDateActive TRUE saves row 7 ending
        		// today, closes its agreement role or deletes its party role, and returns row 7.
        		updateRole(segmentEntity);

    		}
    		else{
    			//Only save the new segment to the db if the enddate is not yet defined.
    			newSegEnt = conv.toEntity(updSegment);
    			// The replacement keeps the old anchor, so context, type and name stay the same
    			// across versions of the segment.
    			newSegEnt.setAnchorEntity(segAnchorEntity);
    			// Clearing the id and modification time makes the entity manager store this as a
    			// new row and not overwrite the one just ended.
    			newSegEnt.setId(null);
    			newSegEnt.setModificationTime(null);
    			segmentEntityManager.addSegment(newSegEnt);
    		}
    		newSeg = conv.toDTO(newSegEnt);

    		return newSeg;

    	}  catch(Exception e ) {
    		throw new IllegalStateException("Unable to find the segment name entity for the id " + updSegment.getSegmentNameId().getId() + " : " +e.getMessage() +":"+ e.getCause());
    	}
        
    }
    
    /**
     * Finds the agreement's has-segment role and sets its effective-to to today, then loads the
     * has-segment roles through the agreement BPO and converts the single one found into a role
     * domain object with that end date.
     */
    private void updateAgreementSegmentRole(SegmentEntity newSeg) throws ValidationException {

    	try{
		Collection<AgreementRoleDTO> agmRoleDto = agreementManager.getAgreementRoleDTOForAgreement(newSeg.getAnchorEntity().getSegmentContext_Id(), RoleKindType.HASSEGMENT);
		AgreementRoleDTO segmentRole = null;
		for(AgreementRoleDTO role : agmRoleDto){
			// Takes the first role whose kind matches has-segment; if none matches, segmentRole
			// stays null and the line that sets its effective-to throws.
			if(role.getKind().longValue() == RoleKindType.HASSEGMENT.getKind()){
				segmentRole = role;
				break;
			}
			
		}

		AgreementBPO agreementBPO = agreementBPOHome.create();

	    ApplicationContext appContext = new ApplicationContext();

	    // The reference uses the rating component and the segment type, with the agreement context
	    // id as object id.
	    AgreementObjectReference agmObjRef = new AgreementObjectReference();
	    agmObjRef.setComponentOid(ComponentEnum._RATING);
	    agmObjRef.setObjectOid(newSeg.getAnchorEntity().getSegmentContext_Id());
	    agmObjRef.setTypeOid(SRSType.SEGMENT);
	    
	    segmentRole.setEffectiveTo(this.getCurrentDate());
	    AgreementRoleVO[] roles = agreementBPO.getRolesOfKind(appContext, RoleKindType.HASSEGMENT.getKind(), agmObjRef);
	    // More than one has-segment role is a ValidationException; exactly one is expected, and an
	    // empty array fails on the index below.
	    if(roles.length > 1){
			List<String> errorMessage  = new ArrayList<String>();
			errorMessage.add("Segment role for this agreement context id already exists:" + newSeg.getAnchorEntity().getSegmentContext_Id());
			throw new ValidationException(errorMessage);
	    }
	    AgreementRoleVO segmentRoleVO = roles[0];
	    AgreementVO agmVO = agreementManager.getAgreementVOWithObjectOID(newSeg.getAnchorEntity().getSegmentContext_Id());

	    // The agreement VO is converted first because the role domain object is built against it.
	    OnlyActualDO onlyActualDO = voToDOConverter.createOnlyActualDOfromOnlyActualVO(appContext, agmVO);
	    AgreementRoleDO  agmRoleDO = voToDOConverter.createRoleDOFromRoleVO(onlyActualDO, segmentRoleVO);
	    // The end date copies the today value set on segmentRole above.
	    agmRoleDO.setEndDate(new java.sql.Date (segmentRole.getEffectiveTo().getTime()));

    	} catch (OnlyActualNotFoundException e) {
    		logger.error("Error in only actual while update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	} catch (KindNotFoundException e) {
    		logger.error("Error in finding kind while update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	} catch (ProductNotFoundException e) {
    		logger.error("Error in finding product for updating segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	} catch (SpecificationViolationException e) {
    		logger.error("Violation in specification for updated segment role while update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	} catch (SpecificationDoesNotSupportActualsException e) {
    		logger.error("Error in spec not supporting actuals while update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	} catch (VOtoDOConversionException e) {
    		logger.error("Error in converting segment role VO  to DO while update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch (DataNotFoundException e) {
    		logger.error("Error in finding segment role to update while updating segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch (RemoteException e) {
    		logger.error("Error in update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	}catch (CreateException e) {
    		logger.error("Error in update segment role:" + e.getMessage());
    		throw new RuntimeException(e);
    	}
    }
    /**
     * Removes the party's segment role for this anchor's context party: it reads the party's
     * is-segment-to roles and deletes the first whose type equals SRSType.SEGMENT. If none
     * matches, partyRoleVO stays null and the delete call throws a NullPointerException.
     */
    private void updatePartySegmentRole(SegmentEntity newSeg) throws ValidationException {
    	ApplicationContext appContext = new ApplicationContext();
    	ObjectReference ref = new ObjectReference ();
        ref.setComponentOid (ComponentEnum.PARTY.getValue());
        ref.setObjectOid(newSeg.getAnchorEntity().getSegmentContext_Id());
		try {
			//Find partyrole instance here for segment role type.
			
			Collection<Long> type = new ArrayList<Long>(1);
			type.add(PartyRoleType.ISSEGMENTTO.getType());
			// The role player manager filters the party's roles by the single type placed in this
			// list.
			Collection<PartyRoleVO> partySegmentRole = getRolePlayerManager().getPartyRole(appContext, ref, type);
			PartyRoleVO partyRoleVO = null;
			for(PartyRoleVO partyRoleInstance : partySegmentRole){
				if(partyRoleInstance.getTypeOid() == SRSType.SEGMENT){
					partyRoleVO = partyRoleInstance;
					break;
				}
			}
			getRolePlayerManager().deletePartyRole(appContext, partyRoleVO.getObjectReference());
		} catch (CommunicationException e1) {
			throw new RuntimeException(e1);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		} catch (LogicExecutionException e) {
			throw new RuntimeException(e);
		} catch (MissingDataException e) {
			throw new RuntimeException(e);
		} catch (InvalidDataException e) {
			throw new RuntimeException(e);
		} catch (InvalidPartyRegException e) {
			throw new RuntimeException(e);
		}
    }
    
    /**
     * Picks the role update by the stored anchor's segment type; other types leave every role
     * untouched.
     */
    public void updateRole(SegmentEntity newSeg) throws ValidationException {
    	if(newSeg.getAnchorEntity().getSegmentType() == SegmentContextType.AGREEMENT){
    		updateAgreementSegmentRole(newSeg);
    	}else if(newSeg.getAnchorEntity().getSegmentType() == SegmentContextType.PARTY){
    		updatePartySegmentRole(newSeg);
    	}
    }

	@Override
	public List<SegmentDTO> findAllSegments() {
		SegmentConverter conv = new SegmentConverter();
    	List<SegmentEntity> segEnt = segmentEntityManager.findAllSegments();
    	List<SegmentDTO> returnList = new ArrayList<SegmentDTO>();
    	for(SegmentEntity ent: segEnt){
    		returnList.add(conv.toDTO(ent));
    	}
    	return returnList;
	}

	
	
}
