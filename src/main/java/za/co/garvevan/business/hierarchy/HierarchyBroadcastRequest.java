/*
 * Carries a broadcast type and a collection of hierarchy nodes to the XML transformer. Nodes start
 * in an empty Vector, and addHierarchyNode appends to whichever collection is current, including
 * one passed to setHierarchyNodes.
 */
package za.co.garvevan.business.hierarchy;

import java.util.Collection;
import java.util.Vector;

import za.co.garvevan.business.hierarchy.vo.HierarchyNodeVO;

public class HierarchyBroadcastRequest {
	
	private BroadcastType broadcastType;
	
	private Collection<HierarchyNodeVO> hierarchyNodes;

	public HierarchyBroadcastRequest(BroadcastType broadcastType) {
		super();
		this.broadcastType = broadcastType;
		this.hierarchyNodes = new Vector<HierarchyNodeVO>();
	}

	public BroadcastType getBroadcastType() {
		return broadcastType;
	}

	public void setBroadcastType(BroadcastType broadcastType) {
		this.broadcastType = broadcastType;
	}

	/**
	 * Returns the held collection itself, so changes the caller makes to it show up in the
	 * request.
	 */
	public Collection<HierarchyNodeVO> getHierarchyNodes() {
		return hierarchyNodes;
	}

	public void setHierarchyNodes(Collection<HierarchyNodeVO> hierarchyNodes) {
		this.hierarchyNodes = hierarchyNodes;
	}
	
	public void addHierarchyNode(HierarchyNodeVO node){
		this.hierarchyNodes.add(node);
	}
	
}
