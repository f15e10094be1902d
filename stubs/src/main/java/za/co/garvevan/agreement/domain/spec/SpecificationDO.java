// Stand-in for the core system (outside this program): the specification of an actual.
package za.co.garvevan.agreement.domain.spec;

/**
 * The specification an actual is made from: its kind, lifecycle and the specifications of its
 * properties and role lists.
 */
public class SpecificationDO {

	private int kind;
	private ActualLifecycle actualLifecycle;
	private PropertySpecDO[] propertySpecs = new PropertySpecDO[0];
	private TemporalPropertySpecDO[] temporalPropertySpecs = new TemporalPropertySpecDO[0];
	private RoleListSpecDO[] roleListSpecs = new RoleListSpecDO[0];
	private TemporalRoleListSpecDO[] temporalRoleListSpecs = new TemporalRoleListSpecDO[0];

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public ActualLifecycle getActualLifecycle() {
		return actualLifecycle;
	}

	public void setActualLifecycle(ActualLifecycle actualLifecycle) {
		this.actualLifecycle = actualLifecycle;
	}

	public PropertySpecDO[] getPropertySpecs() {
		return propertySpecs;
	}

	public void setPropertySpecs(PropertySpecDO[] propertySpecs) {
		this.propertySpecs = propertySpecs;
	}

	public TemporalPropertySpecDO[] getTemporalPropertySpecs() {
		return temporalPropertySpecs;
	}

	public void setTemporalPropertySpecs(TemporalPropertySpecDO[] temporalPropertySpecs) {
		this.temporalPropertySpecs = temporalPropertySpecs;
	}

	public RoleListSpecDO[] getRoleListSpecs() {
		return roleListSpecs;
	}

	public void setRoleListSpecs(RoleListSpecDO[] roleListSpecs) {
		this.roleListSpecs = roleListSpecs;
	}

	public TemporalRoleListSpecDO[] getTemporalRoleListSpecs() {
		return temporalRoleListSpecs;
	}

	public void setTemporalRoleListSpecs(TemporalRoleListSpecDO[] temporalRoleListSpecs) {
		this.temporalRoleListSpecs = temporalRoleListSpecs;
	}
}
