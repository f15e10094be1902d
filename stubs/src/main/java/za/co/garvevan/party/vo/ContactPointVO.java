// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

/**
 * A way to reach a party (address, electronic address or telephone number).
 */
public class ContactPointVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private boolean isActive;
	private boolean isDefault;
	private boolean isPostal;
	private boolean relIsDirty;

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean getIsPostal() {
		return isPostal;
	}

	public void setIsPostal(boolean isPostal) {
		this.isPostal = isPostal;
	}

	public boolean getRelIsDirty() {
		return relIsDirty;
	}

	public void setRelIsDirty(boolean relIsDirty) {
		this.relIsDirty = relIsDirty;
	}
}
