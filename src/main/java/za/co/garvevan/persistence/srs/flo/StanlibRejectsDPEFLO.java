package za.co.garvevan.persistence.srs.flo;

import java.math.BigDecimal;

/**
 * Read-only row: for one commission kind, how many Stanlib DPE rejects there were on a day and
 * the total commission they carried.
 */
public class StanlibRejectsDPEFLO {
	private Integer commissionkind;
	private Long commkindcount;
	private BigDecimal totalcommperkind;

	public Integer getCommissionkind() {
		return commissionkind;
	}

	public void setCommissionkind(Integer commissionkind) {
		this.commissionkind = commissionkind;
	}

	public Long getCommkindcount() {
		return commkindcount;
	}

	public void setCommkindcount(Long commkindcount) {
		this.commkindcount = commkindcount;
	}

	public BigDecimal getTotalcommperkind() {
		return totalcommperkind;
	}

	public void setTotalcommperkind(BigDecimal totalcommperkind) {
		this.totalcommperkind = totalcommperkind;
	}
}
