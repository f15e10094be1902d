package za.co.garvevan.business.guicontrollers.account;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.account.DpeMpeDTO;
import za.co.garvevan.dto.account.DpeMpeGridDTO;
import za.co.garvevan.dto.account.ReleaseFutureEarningDTO;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.ftx.domain.bpo.MoneyProvisionBPOHome;
import za.co.garvevan.ftx.domain.exception.InvalidMPEStatusException;
import za.co.garvevan.ftx.domain.exception.MPENotFoundException;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.SingleCashFlowVO;
import za.co.garvevan.interfaces.account.IMoneyProvisionElementFLO;
import za.co.garvevan.interfaces.account.IMoneySchedulerFLO;
import za.co.garvevan.interfaces.account.IParticularMoneyProvisionFLO;
import za.co.garvevan.persistence.account.entity.fastlane.IFtxAccountEntityManager;
import za.co.garvevan.persistence.account.entity.fastlane.IReleaseFutureEarningEntityManager;
import za.co.garvevan.srs.type.SRSType;

/**
 *	GUI controller used to look up and release pending provisioned future earnings.
 *
 *	Releasing sets the end date and due date of each money provision element, and the next
 *	execution date of its money provision, to the current date. Released entries that have
 *	not been executed yet are written to the future earnings log.
 */
@Stateless
public class ReleaseFutureEarningGuiController implements IReleaseFutureEarningGuiController {

	/**
	 * Injected release future earning entity manager.
	 */	
	@EJB private IReleaseFutureEarningEntityManager releaseFEEntityManager;
	/**
	 * Injected account entity manager.
	 */	
	@EJB private IFtxAccountEntityManager accEntManager;
    /**
     * Injected money provision BPO home.
     */ 
    @EJB private MoneyProvisionBPOHome mpBpoManager;
    
    /**
     * Injected FTX manager BPO home.
     */ 
    @EJB private FtxManagerBPOHome ftxManager;    
    private static final Logger logger = Logger.getLogger(ReleaseFutureEarningGuiController.class);
	
	/**
	 * 
	 * @return The List allMoneyProvisionInclMoneyProvisionElementsList() represents the a finance structures of a money provisions.
	 * The result list is a JavaBean structure of ReleaseFutureEarningDTO
	 *
	 */
    public List<ReleaseFutureEarningDTO> allMoneyProvisionInclMoneyProvisionElementsList(Long srsId, long typeFinTXRole){

    	List<ReleaseFutureEarningDTO> allMPStructureList = new ArrayList<ReleaseFutureEarningDTO>(); 									// Hold return result
 
    	List<IMoneySchedulerFLO> monSched = accEntManager.moneySchedulerPerAgmID(srsId,typeFinTXRole);  												    // all money scheduler records related to supplier agreement		
    	// No money scheduler for this agreement, so return an empty list rather than null.
    	if (monSched.size() < 1){
    		return new ArrayList<ReleaseFutureEarningDTO>();
    	}
    	// Only the first money scheduler is searched for provisions. The other schedulers still go
    	// into the DTO.
    	List<IParticularMoneyProvisionFLO> pmpNoElementsList = accEntManager.allMoneyProvisionWithPmp(monSched.get(0));  						                 // all money provision records related to a money scheduler

    	// The scheduler has no money provisions, so return an empty list.
    	if (pmpNoElementsList.size() < 1){
    		return new ArrayList<ReleaseFutureEarningDTO>();
    	}
    		
    	List<IMoneyProvisionElementFLO> mpeElementsList = accEntManager.getMoneyProvisionElementsList(pmpNoElementsList);  // all mpe for a mp
    	List<IParticularMoneyProvisionFLO> pmpWithElement = accEntManager.allMpWithElements(pmpNoElementsList,mpeElementsList);	// all money provision record with elements


    	// When data is found the result holds exactly one DTO, and its SRS id is the first
    	// scheduler's role player.
    	ReleaseFutureEarningDTO dtoInst = new ReleaseFutureEarningDTO();
    	dtoInst.setMoneyScheduler(monSched);
    	dtoInst.setParticularMPWithElements(pmpWithElement);
    	dtoInst.setSrsid(monSched.get(0).getFinTxRoleplayerID());  // get a srs number from list
    	allMPStructureList.add(dtoInst);

    	return allMPStructureList;
    }
    
    public List<DpeMpeDTO> allDPELinkedFutureEarningsRelease(List<ReleaseFutureEarningDTO> mpDet){
    	
    	List<DpeMpeDTO> temp = new ArrayList<DpeMpeDTO>();
    	temp = releaseFEEntityManager.allDPELinkedFutureEarningsRelease(mpDet);
    	return temp;	
    }
 	
	/**
	 * Called once per release with every released row; an empty list is still passed on.
	 */
	public void writeFutureEarningsLogEntry(List<DpeMpeGridDTO> logDetail, String userLog) {
		releaseFEEntityManager.writeToFutureEarningLog(logDetail, userLog);
	}

	/**
	 * Moves the end, due and next execution dates of every element to now, then logs rows whose
	 * element was not yet executed. Rows are updated in place, not copied.
	 */
	public List<DpeMpeGridDTO> releaseAllFutureEarningsForPolicyList3(List<DpeMpeGridDTO> selectedPolList, String userLog) throws PMPNotFoundException, ValidationChainedException, CreateException, MPENotFoundException, InvalidMPEStatusException{
		
		Long mpeId;
		List<DpeMpeGridDTO> releasedCommList = new ArrayList<DpeMpeGridDTO>();
		
		List<ParticularMoneyProvisionVO> pmpVOList = new ArrayList<ParticularMoneyProvisionVO>();
		
		try{
			for (DpeMpeGridDTO inst: selectedPolList) {
				
				ObjectReference mpe = new ObjectReference(); 
				mpe.setObjectOid(inst.getMpoid());
				// The grid's mp oid is read as a distributed policy earnings money provision.
				mpe.setTypeOid(SRSType.DISTRIBUTEDPOLICYEARNINGSMONEYPROVISION);
				inst.getSrsId();
				
				ParticularMoneyProvisionVO pmpVoInstance = ftxManager.create().getMoneyProvision(new ApplicationContext(), mpe); //get mp
				pmpVOList.add(pmpVoInstance);
				List<MoneyProvisionElementVO> pmeVoList = new ArrayList<MoneyProvisionElementVO>();
				
				pmeVoList =(List<MoneyProvisionElementVO>)pmpVoInstance.getMoneyProvisionElements();
				mpeId = 0L;
				mpeId = pmpVoInstance.getObjectOid();
				
				DpeMpeGridDTO relCommInst = new DpeMpeGridDTO();
				boolean rowAdded = false;

				for ( MoneyProvisionElementVO mpeVoInstance : pmeVoList ) {
					// Each element is taken to be a single cash flow; any other element type fails
					// here with ClassCastException.
					SingleCashFlowVO sngleCFVOInstance  =(SingleCashFlowVO)(Object)mpeVoInstance;	
					// A fresh time is taken per element, so elements of one provision can get
					// slightly different instants.
					Date currentDate = getCurrentDate();
					sngleCFVOInstance.setEndDate(currentDate);		  
					sngleCFVOInstance.setDueDate(currentDate);
					pmpVoInstance.setNextExecutionDate(currentDate);
					// The whole provision is saved after each element change, so earlier elements
					// are written again along with later ones.
					mpBpoManager.create().updateMoneyProvisionElementDates(new ApplicationContext(),  pmpVoInstance);
					
					// Same object as the input row: the caller's list changes, and a row is added
					// at most once, when the provision has an unexecuted element.
					relCommInst = inst;
					
					// Built from the values just set, so all three grid dates equal that element's
					// current time.
					Timestamp timeStampDate = new Timestamp(sngleCFVOInstance.getDueDate().getTime());
					relCommInst.setDueDate(timeStampDate);
					Timestamp endDate = new Timestamp(sngleCFVOInstance.getEndDate().getTime());
					relCommInst.setEndDate(endDate);
					Timestamp nextExecDate = new Timestamp(pmpVoInstance.getNextExecutionDate().getTime());
					relCommInst.setNextExecutionDate(nextExecDate);
					/*Don't log details that are already executed*/
					if (sngleCFVOInstance.getExecutedDate() == null && !rowAdded) {
						releasedCommList.add(relCommInst);
						rowAdded = true;
					}
				}
			}	
			/***** Write log details************/
			writeFutureEarningsLogEntry(releasedCommList, userLog);
			
			// The log is written only after every provision is processed; an exception mid-loop
			// means nothing is logged.
			return releasedCommList;
			
		} catch (RemoteException e)
		{
			// Remote failures from the BPO homes are rethrown unchecked as CommunicationException.
			throw new CommunicationException(e);
		}	
	}
	
	/**
	 * Reads the current time from a default-zone Calendar; protected, so a subclass can supply
	 * another date.
	 */
	protected java.util.Date getCurrentDate() {
		
		final Calendar calendar = Calendar.getInstance();
		final java.util.Date now = calendar.getTime();
		return now;
	}
 }
