// Stand-in for the core system (outside this program): the roles of one kind of an actual.
package za.co.garvevan.agreement.client.vo;

import java.io.Serializable;

/**
 * The roles of one kind that an actual holds.
 */
public class AgreementRoleListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int kind;
	private AgreementRoleVO[] agreementRoles = new AgreementRoleVO[0];

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public AgreementRoleVO[] getAgreementRoles() {
		return agreementRoles;
	}

	public void setAgreementRoles(AgreementRoleVO[] agreementRoles) {
		this.agreementRoles = agreementRoles != null ? agreementRoles : new AgreementRoleVO[0];
	}
}
