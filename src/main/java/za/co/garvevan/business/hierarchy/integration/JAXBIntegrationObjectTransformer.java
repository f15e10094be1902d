package za.co.garvevan.business.hierarchy.integration;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import za.co.garvevan.business.hierarchy.BroadcastType;
import za.co.garvevan.business.hierarchy.HierarchyBroadcastRequest;
import za.co.garvevan.business.hierarchy.vo.HierarchyNodeVO;
import za.co.garvevan.business.xmlwriters.SRSJAXBWriter;
import za.co.garvevan.xml.hierarchy.LibertyCOMMAND;
import za.co.garvevan.xml.hierarchy.LibertyHierarchyNodeBroadcast;
import za.co.garvevan.xml.hierarchy.LibertySystemInfo;
import za.co.garvevan.xml.hierarchy.Message;

/**
 * 
 * This class is used to transform a {@link HierarchyBroadcastRequest}
 * object to a xml representation using the JAXB library.
 */
public class JAXBIntegrationObjectTransformer implements
		IIntegrationObjectTransformer {

	/*
	 * The Logger
	 */
	private static Logger logger = Logger
			.getLogger(JAXBIntegrationObjectTransformer.class.getName());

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
		// other types leave it untouched.
		if (hierBroadreq.getBroadcastType()
				.equals(BroadcastType.PARTIAL)) {
			libHNBMessage.setFullBroadcastIndicator(false);
		}

		// The node list must not be null, since it is iterated unchecked. Converted nodes keep
		// list order.
		for (HierarchyNodeVO node : hierBroadreq.getHierarchyNodes()) {
			LibertyHierarchyNodeBroadcast converted = null;

			converted = JAXBConverterHelper.getLibertyHierarchyNodeBroadcast(node);

			libHNBMessage.getHierarchyNodeBroadcast().add(converted);
		}

		LibertySystemInfo libSysInfo = new LibertySystemInfo();
		hierNBMessage.setSystemInfo(libSysInfo);
		hierNBMessage.setLibertyHierarchyNodeBroadcastMessage(libHNBMessage);

		LibertyCOMMAND libCmd = new LibertyCOMMAND();
		libCmd.setHierarchyNodeBroadcastMessage(hierNBMessage);
		Message libMess = new Message();

		libMess.setCOMMAND(libCmd);
		libMess.setApplicationId("SRS");
		libMess.setComponentId("");
		libMess.setModuleId("");
		// This system id marks the plain hierarchy broadcast; the branch request transformer sets
		// its own.
		libMess.setSystemId("Hierarchy Broadcast");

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
				// Null nodes and nodes without a party are skipped; if none is left, the user id
				// stays unset.
				if (hierarchyVo != null && hierarchyVo.getPartyVO() != null) {

					libMess.setUserId(hierarchyVo.getPartyVO().getCreatedBy());
					break;
				}
			}
		}
		// The timestamp is when the message is built, not a date taken from any node.
		libMess.setTimeStamp(JAXBConverterHelper.getDateToXMLDate(new Date()));

		String xml = null;

		// A marshalling failure is logged and swallowed, so null is returned instead of an
		// exception.
		try {
			xml = SRSJAXBWriter.writeXMLRoot(libMess);
		} catch (JAXBException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}

		return xml;
	}
}
