/*
 * Schedules and triggers the broadcast of one hierarchy node. It loads the node's party and passes
 * the effective periods of its ISPARTOF, ISADMINISTEREDBY and ISRUNBY role players, and of the
 * party itself, to the base class's checkFutureChanges. It sends the immediate node-broadcast
 * request only when the party is already effective. If the node cannot be found, an error email is
 * sent before the exception is rethrown.
 */
package za.co.garvevan.business.hierarchy;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.broadcast.AbstractBroadcastController;
import za.co.garvevan.business.broadcast.IScheduledCommunicationController;
import za.co.garvevan.business.hierarchy.vo.IHierarchyNodeVOHelper;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.srs.type.SRSType;

@Stateless(name="HierarchyIntegrationController")
public class HierarchyIntegrationController extends AbstractBroadcastController implements IHierarchyIntegrationController {
	
	@EJB IHierarchyBroadcastHelper broadcastHelper;
	
	@EJB protected IScheduledCommunicationController scheduledCommunicationController;
	@EJB IHierarchyNodeVOHelper nodeHelper;
	@EJB RolePlayerManagerHome rolePlayerManagerHome;

	private static final Logger logger = Logger.getLogger(HierarchyIntegrationController.class);
	
	public void broadcastHierarchyNode(long nodeId,long requestorPartyID) throws CommunicationException, DataNotFoundException{
		Calendar c = Calendar.getInstance();
		// The reference time is two minutes after now, so a party whose effective-from falls
		// within the next two minutes already counts as effective. The same time is used to build
		// the application context.
		c.add(Calendar.MINUTE, 2);
		Date today = c.getTime();
		ApplicationContext appContext = getApplicationContext(today);
		PartyVO partyVO = null; 
		try{
			partyVO = nodeHelper.getPartyVO(appContext, nodeId);
		}catch(DataNotFoundException e){
			// The email is sent before rethrowing, and if sending it fails, its
			// CommunicationException replaces the DataNotFoundException.
			broadcastHelper.sendErrorEmail("Error getting hierarchy node", "Error getting hierarchy node for nodeId [ "+nodeId+" ]");
			throw e;
		}
		long[] types = { SRSType.ISPARTOF, SRSType.ISADMINISTEREDBY, SRSType.ISRUNBY };
		RolePlayerManager rolePlayerManager = null;
		try {
			// A new role player manager is created through its home interface on every call, and
			// remote and create failures become CommunicationException.
			rolePlayerManager = rolePlayerManagerHome.create();
		} catch (RemoteException e) {
			throw new CommunicationException(e.getMessage(),e);
		} catch (CreateException e) {
			throw new CommunicationException(e.getMessage(),e);
		}
		// Schedule future changes for each role player of the node
		for (long type : types) {
			List<PartyRoleVO> roles = nodeHelper.getRolePlayersOfType(appContext, rolePlayerManager, partyVO, type);
			if (roles != null) {
				for (PartyRoleVO partyRoleVO : roles) {
					checkFutureChanges(nodeId, CommunicationType.HIERARCHY_BROADCAST, null, today, partyRoleVO.getEffectiveFrom(),
							partyRoleVO.getEffectiveTo(), requestorPartyID);
				}
			}
		}
		if (partyVO != null) {
			checkFutureChanges(nodeId, CommunicationType.HIERARCHY_BROADCAST, null, today, partyVO.getEffectiveFrom(), partyVO.getEffectiveTo(), requestorPartyID);
			// For example, with now at 10:00 the reference time is 10:02, so an effective-from of
			// 10:01 sends the message and 10:03 does not.
			if(partyVO.getEffectiveFrom().compareTo(today)<=0){
				broadcastHelper.sendBroadcastNodeMessage(nodeId);
			}
		}
	}

	@Override
	protected Logger getLogger() {
		return (logger);
	}

	@Override
	protected IScheduledCommunicationController getScheduledCommunicationController() {
		return scheduledCommunicationController;
	}
}
