/*
 * Holds one bank verification rule as nine plain fields. They can be set one by one, or all at
 * once through the full constructor, which takes them in declaration order. Under the no-argument
 * constructor, the boolean flags default to false, the ID and weighting to 0, and the strings and
 * AVS status to null. Equality and hashing cover all nine fields.
 */
package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.party.bankingdetail.type.AVSStatusType;

/**
 * Bank verification rules data, as the business tier passes it between screens, converters and
 * managers.
 */
public class BankVerificationRulesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	/**
	 * The check type and the indicator value are free text, and nothing here limits them to a
	 * fixed set.
	 */
	private String checkType;
	private String indicatorValue;
	private boolean bypass;
	private boolean actionPass;
	/**
	 * Weighting is an int with no range check, so zero or negative weights are stored as given.
	 */
	private int weighting;
	/**
	 * The field and its accessors use the spelling secondAutheriser, so bean tools see a property
	 * under that name.
	 */
	private boolean secondAutheriser;
	private String description;
	/**
	 * The AVS status is the only enum-typed field, and it stays null until set.
	 */
	private AVSStatusType avsStatus;

	public BankVerificationRulesDTO() {
	}

	public BankVerificationRulesDTO(long id, String checkType, String indicatorValue, boolean bypass, boolean actionPass, int weighting, boolean secondAutheriser, String description, AVSStatusType avsStatus) {
		this.id = id;
		this.checkType = checkType;
		this.indicatorValue = indicatorValue;
		this.bypass = bypass;
		this.actionPass = actionPass;
		this.weighting = weighting;
		this.secondAutheriser = secondAutheriser;
		this.description = description;
		this.avsStatus = avsStatus;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getIndicatorValue() {
		return indicatorValue;
	}

	public void setIndicatorValue(String indicatorValue) {
		this.indicatorValue = indicatorValue;
	}

	public boolean isBypass() {
		return bypass;
	}

	public void setBypass(boolean bypass) {
		this.bypass = bypass;
	}

	public boolean isActionPass() {
		return actionPass;
	}

	public void setActionPass(boolean actionPass) {
		this.actionPass = actionPass;
	}

	public int getWeighting() {
		return weighting;
	}

	public void setWeighting(int weighting) {
		this.weighting = weighting;
	}

	public boolean isSecondAutheriser() {
		return secondAutheriser;
	}

	public void setSecondAutheriser(boolean secondAutheriser) {
		this.secondAutheriser = secondAutheriser;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public AVSStatusType getAvsStatus() {
		return avsStatus;
	}

	public void setAvsStatus(AVSStatusType avsStatus) {
		this.avsStatus = avsStatus;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BankVerificationRulesDTO other = (BankVerificationRulesDTO) obj;
		// Primitive fields are boxed for Objects.equals and compared by value; the strings and the
		// AVS status treat null as equal only to null.
		return Objects.equals(id, other.id) && Objects.equals(checkType, other.checkType) && Objects.equals(indicatorValue, other.indicatorValue) && Objects.equals(bypass, other.bypass) && Objects.equals(actionPass, other.actionPass) && Objects.equals(weighting, other.weighting) && Objects.equals(secondAutheriser, other.secondAutheriser) && Objects.equals(description, other.description) && Objects.equals(avsStatus, other.avsStatus);
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields as equals, so equal rules always hash alike.
		return Objects.hash(id, checkType, indicatorValue, bypass, actionPass, weighting, secondAutheriser, description, avsStatus);
	}
}
