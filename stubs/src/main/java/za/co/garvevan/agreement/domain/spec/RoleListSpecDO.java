// Stand-in for the core system (outside this program): the specification of a role list.
package za.co.garvevan.agreement.domain.spec;

/**
 * The specification of the roles of one kind that an actual may hold.
 */
public class RoleListSpecDO {

	private int kind;
	private long typeOid;
	private RoleSpecDO roleSpec;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public RoleSpecDO getRoleSpec() {
		return roleSpec;
	}

	public void setRoleSpec(RoleSpecDO roleSpec) {
		this.roleSpec = roleSpec;
	}
}
