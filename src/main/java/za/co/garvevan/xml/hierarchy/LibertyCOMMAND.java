/*
 * Models the root of a hierarchy broadcast as three nested levels that JAXB fills by field access.
 * LibertyCOMMAND holds one HierarchyNodeBroadcastMessage, which holds the system info and one
 * inner message, and the inner message holds the full-broadcast flag and the list of
 * LibertyHierarchyNodeBroadcast nodes. The nested classes are static, so each can be created on
 * its own and then attached with the outer setter. Their types are declared with an empty name,
 * which makes them anonymous types defined inside the element that uses them rather than named
 * global types.
 */
package za.co.garvevan.xml.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * COMMAND part of the hierarchy broadcast message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyCOMMAND", propOrder = {"hierarchyNodeBroadcastMessage"})
public class LibertyCOMMAND {

	@XmlElement(name = "HierarchyNodeBroadcastMessage")
	private LibertyCOMMAND.HierarchyNodeBroadcastMessage hierarchyNodeBroadcastMessage;

	public LibertyCOMMAND.HierarchyNodeBroadcastMessage getHierarchyNodeBroadcastMessage() {
		return hierarchyNodeBroadcastMessage;
	}

	public void setHierarchyNodeBroadcastMessage(LibertyCOMMAND.HierarchyNodeBroadcastMessage hierarchyNodeBroadcastMessage) {
		this.hierarchyNodeBroadcastMessage = hierarchyNodeBroadcastMessage;
	}

	/**
	 * System information and the broadcast nodes.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"systemInfo", "libertyHierarchyNodeBroadcastMessage"})
	public static class HierarchyNodeBroadcastMessage {

		@XmlElement(name = "SystemInfo")
		private LibertySystemInfo systemInfo;
		@XmlElement(name = "LibertyHierarchyNodeBroadcastMessage")
		private LibertyCOMMAND.HierarchyNodeBroadcastMessage.LibertyHierarchyNodeBroadcastMessage libertyHierarchyNodeBroadcastMessage;

		public LibertySystemInfo getSystemInfo() {
			return systemInfo;
		}

		public void setSystemInfo(LibertySystemInfo systemInfo) {
			this.systemInfo = systemInfo;
		}

		public LibertyCOMMAND.HierarchyNodeBroadcastMessage.LibertyHierarchyNodeBroadcastMessage getLibertyHierarchyNodeBroadcastMessage() {
			return libertyHierarchyNodeBroadcastMessage;
		}

		public void setLibertyHierarchyNodeBroadcastMessage(LibertyCOMMAND.HierarchyNodeBroadcastMessage.LibertyHierarchyNodeBroadcastMessage libertyHierarchyNodeBroadcastMessage) {
			this.libertyHierarchyNodeBroadcastMessage = libertyHierarchyNodeBroadcastMessage;
		}

		/**
		 * The broadcast nodes, with the indicator of a full or partial broadcast.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"fullBroadcastIndicator", "hierarchyNodeBroadcast"})
		public static class LibertyHierarchyNodeBroadcastMessage {

			// A Boolean rather than a boolean, so an absent element reads back as null, separate
			// from an explicit false.
			@XmlElement(name = "FullBroadcastIndicator")
			private Boolean fullBroadcastIndicator;
			// Each list entry is written as its own HierarchyNodeBroadcast sibling element, with
			// no wrapping element.
			@XmlElement(name = "HierarchyNodeBroadcast")
			private List<LibertyHierarchyNodeBroadcast> hierarchyNodeBroadcast;

			public Boolean isFullBroadcastIndicator() {
				return fullBroadcastIndicator;
			}

			public void setFullBroadcastIndicator(Boolean fullBroadcastIndicator) {
				this.fullBroadcastIndicator = fullBroadcastIndicator;
			}

			// Creates the list on first use and hands back the live list; with no setter, callers
			// add nodes through it, and a null list and an empty one both marshal as no elements.
			public List<LibertyHierarchyNodeBroadcast> getHierarchyNodeBroadcast() {
				if (hierarchyNodeBroadcast == null) {
					hierarchyNodeBroadcast = new ArrayList<LibertyHierarchyNodeBroadcast>();
				}
				return hierarchyNodeBroadcast;
			}
		}
	}
}
