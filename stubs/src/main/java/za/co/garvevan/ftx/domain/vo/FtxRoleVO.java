// Stand-in for the core system (outside this program): a role of a financial transaction object.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;

import za.co.garvevan.common.domain.ObjectReference;

/**
 * A role that links a financial transaction object (such as a scheduler) to its role player.
 */
public class FtxRoleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ObjectReference rolePlayer;

	public ObjectReference getRolePlayer() {
		return rolePlayer;
	}

	public void setRolePlayer(ObjectReference rolePlayer) {
		this.rolePlayer = rolePlayer;
	}
}
