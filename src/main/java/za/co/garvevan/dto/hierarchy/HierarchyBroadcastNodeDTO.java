package za.co.garvevan.dto.hierarchy;

import java.io.Serializable;

/**
 * The message that asks for a hierarchy node to be broadcast.
 */
public class HierarchyBroadcastNodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long nodeId;

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
}
