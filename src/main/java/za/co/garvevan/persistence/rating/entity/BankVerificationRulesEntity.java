/*
 * Holds one row of RATING.BANK_VERIFICATION_RULES in plain fields with no behaviour, each mapped
 * to the column of its own name.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A rule applied to a bank account verification result: for a check type and indicator value,
 * its weighting and whether it passes, is bypassed or needs a second authoriser.
 */
@Entity
@Table(name = "BANK_VERIFICATION_RULES", schema = "RATING")
public class BankVerificationRulesEntity {
	/**
	 * A primitive long with no generation, so a new instance has id 0 until the caller sets one.
	 */
	@Id
	private long id;
	private String checkType;
	private String indicatorValue;
	private String description;
	/**
	 * A primitive int, so an instance built in code starts with weighting 0.
	 */
	private int weighting;
	/**
	 * The three flags are primitive booleans mapped straight from their columns, and an instance
	 * built in code starts with each false.
	 */
	private boolean actionPass;
	private boolean bypass;
	private boolean secondAutheriser;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getWeighting() {
		return weighting;
	}

	public void setWeighting(int weighting) {
		this.weighting = weighting;
	}

	public boolean isActionPass() {
		return actionPass;
	}

	public void setActionPass(boolean actionPass) {
		this.actionPass = actionPass;
	}

	public boolean isBypass() {
		return bypass;
	}

	public void setBypass(boolean bypass) {
		this.bypass = bypass;
	}

	public boolean isSecondAutheriser() {
		return secondAutheriser;
	}

	public void setSecondAutheriser(boolean secondAutheriser) {
		this.secondAutheriser = secondAutheriser;
	}
}
