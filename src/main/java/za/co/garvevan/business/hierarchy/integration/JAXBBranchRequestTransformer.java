package za.co.garvevan.business.hierarchy.integration;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import za.co.garvevan.business.hierarchy.BroadcastType;
import za.co.garvevan.business.hierarchy.HierarchyBroadcastRequest;
import za.co.garvevan.business.hierarchy.vo.HierarchyNodeVO;
import za.co.garvevan.business.xmlwriters.SRSJAXBWriter;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyCOMMAND;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyHierarchyNodeBroadcast;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyMessage;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertySystemInfo;

/**
 * 
 * This class is used to transform a {@link HierarchyBroadcastRequest}
 * object to a xml representation using the JAXB library.
 */
public class JAXBBranchRequestTransformer implements
		IIntegrationObjectTransformer {

	/*
	 * The Logger
	 */
	private static Logger logger = Logger
			.getLogger(JAXBBranchRequestTransformer.class.getName());

	/**
	 * 
	 * This method walks through the {@link HierarchyBroadcastRequest} object graph and
	 * creates the xml representation using the JAXB library
	 * @param hierBroadreq 
	 * 	
	 */
	@Override
	public String createNodeBroadcast(HierarchyBroadcastRequest hierBroadreq) {

		LibertyCOMMAND.HierarchyNodeBroadcastMessage.LibertyHierarchyNodeBroadcastMessage libHNBMessage = new LibertyCOMMAND.HierarchyNodeBroadcastMessage.LibertyHierarchyNodeBroadcastMessage();
		LibertyCOMMAND.HierarchyNodeBroadcastMessage hierNBMessage = new LibertyCOMMAND.HierarchyNodeBroadcastMessage();

		// A null broadcast type throws NullPointerException here. Only PARTIAL sets the indicator;
		// any other type leaves it as the message object holds it.
		if (hierBroadreq.getBroadcastType()
				.equals(BroadcastType.PARTIAL)) {
			libHNBMessage.setFullBroadcastIndicator(false);
		}

		// The node list is iterated without a null check, so it must not be null. Nodes are added
		// in list order.
		for (HierarchyNodeVO node : hierBroadreq.getHierarchyNodes()) {
			LibertyHierarchyNodeBroadcast converted = null;

			converted = JAXBBranchRequestConverterHelper.getLibertyHierarchyNodeBroadcast(node);

			libHNBMessage.getHierarchyNodeBroadcast().add(converted);
			// This is overwritten on every pass, so the last node's code wins; with no nodes it is
			// never set.
			libHNBMessage.setConsultantCode(node.getConsultantCode());
		}

		LibertySystemInfo libSysInfo = new LibertySystemInfo();
		hierNBMessage.setSystemInfo(libSysInfo);
		hierNBMessage.setLibertyHierarchyNodeBroadcastMessage(libHNBMessage);

		LibertyCOMMAND libCmd = new LibertyCOMMAND();
		libCmd.setHierarchyNodeBroadcastMessage(hierNBMessage);
		LibertyMessage libMess = new LibertyMessage();

		libMess.setCOMMAND(libCmd);
		libMess.setApplicationId("SRS");
		libMess.setComponentId("");
		libMess.setModuleId("");
		// This system id separates branch request broadcasts from the plain hierarchy broadcast.
		libMess.setSystemId("Branch Request Hierarchy Broadcast");

		/*
		 * For a partial broadcast of a single node, the creator of the
		 * node's party is added to the header as the user.
		 */
		if (hierBroadreq.getBroadcastType().equals(BroadcastType.PARTIAL)
				&& hierBroadreq.getHierarchyNodes() != null
				&& hierBroadreq.getHierarchyNodes().size() == 1) {

			/*
			 * Use the first node that has a party.
			 */
			for (HierarchyNodeVO hierarchyVo : hierBroadreq.getHierarchyNodes()) {
				// Null nodes and nodes without a party are skipped; if none has a party, no user
				// id is set.
				if (hierarchyVo != null && hierarchyVo.getPartyVO() != null) {

					libMess.setUserId(hierarchyVo.getPartyVO().getCreatedBy());
					break;
				}
			}
		}
		libMess.setTimeStamp(JAXBBranchRequestConverterHelper.getDateToXMLDate(new Date()));

		String xml = null;

		// A marshalling failure is only logged and null is returned, so callers must treat null as
		// failure.
		try {
			xml = SRSJAXBWriter.writeXMLRoot(libMess);
		} catch (JAXBException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}

		return xml;
	}
}
