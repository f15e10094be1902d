package za.co.garvevan.persistence.agreement;

import java.math.BigDecimal;

/**
 * Read-only row: for one commission kind of a Stanlib DPE file, how many earnings were processed
 * and their total commission.
 */
public class StanlibDPEReplyQueryFLO {
	private Integer commissionKind;
	private String name;
	private Long commKindCount;
	private BigDecimal totalCommPerKind;

	public Integer getCommissionKind() {
		return commissionKind;
	}

	public void setCommissionKind(Integer commissionKind) {
		this.commissionKind = commissionKind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getCommKindCount() {
		return commKindCount;
	}

	public void setCommKindCount(Long commKindCount) {
		this.commKindCount = commKindCount;
	}

	public BigDecimal getTotalCommPerKind() {
		return totalCommPerKind;
	}

	public void setTotalCommPerKind(BigDecimal totalCommPerKind) {
		this.totalCommPerKind = totalCommPerKind;
	}
}
