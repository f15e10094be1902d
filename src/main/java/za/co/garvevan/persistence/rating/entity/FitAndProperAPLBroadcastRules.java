/*
 * Maps one row of RATING.FITANDPROPER_APL_BROADCAST_RULES: a system prefix with two yes/no flags.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Which external system, by its prefix, needs the APL or the addendum in the fit and proper
 * broadcast.
 */
@Entity
@Table(name = "FITANDPROPER_APL_BROADCAST_RULES", schema = "RATING")
public class FitAndProperAPLBroadcastRules {
	@Id
	private Long id;
	/**
	 * Stored exactly as given, with no trimming or case folding here, so lookups must match the
	 * stored text.
	 */
	private String systemPrefix;
	/**
	 * Both flags are primitive booleans, false on a new instance, and they cannot represent a NULL
	 * column.
	 */
	private boolean requiresAPL;
	private boolean requiresAddendum;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSystemPrefix() {
		return systemPrefix;
	}

	public void setSystemPrefix(String systemPrefix) {
		this.systemPrefix = systemPrefix;
	}

	public boolean isRequiresAPL() {
		return requiresAPL;
	}

	public void setRequiresAPL(boolean requiresAPL) {
		this.requiresAPL = requiresAPL;
	}

	public boolean isRequiresAddendum() {
		return requiresAddendum;
	}

	public void setRequiresAddendum(boolean requiresAddendum) {
		this.requiresAddendum = requiresAddendum;
	}
}
