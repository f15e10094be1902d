/*
 * Gathers the criteria for an info slip document search: a date range, a commission-only switch,
 * and a search choice that selects between three possible targets. All three target fields are
 * kept side by side, and nothing here clears the ones the chosen ChoiceOfSearchEnum value does not
 * use, so a reader should look at selectedUserChoiceOfSearch first.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Criteria of an info slip document search.
 */
public class InfoSlipDocumentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date startDate;
	private Date endDate;
	private boolean viewCommissionOnly;
	private ChoiceOfSearchEnum selectedUserChoiceOfSearch;
	/**
	 * A primitive long, so an advisor that has not been selected reads as 0.
	 */
	private long selectedAdvisor;
	/**
	 * The setter keeps the caller's list itself, so any later change to that list shows here.
	 */
	private List<Long> servicedAdvisorsList;
	private BranchOrUnitDTO selectedBranchOrUnit;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isViewCommissionOnly() {
		return viewCommissionOnly;
	}

	public void setViewCommissionOnly(boolean viewCommissionOnly) {
		this.viewCommissionOnly = viewCommissionOnly;
	}

	public ChoiceOfSearchEnum getSelectedUserChoiceOfSearch() {
		return selectedUserChoiceOfSearch;
	}

	public void setSelectedUserChoiceOfSearch(ChoiceOfSearchEnum selectedUserChoiceOfSearch) {
		this.selectedUserChoiceOfSearch = selectedUserChoiceOfSearch;
	}

	public long getSelectedAdvisor() {
		return selectedAdvisor;
	}

	public void setSelectedAdvisor(long selectedAdvisor) {
		this.selectedAdvisor = selectedAdvisor;
	}

	public List<Long> getServicedAdvisorsList() {
		return servicedAdvisorsList;
	}

	public void setServicedAdvisorsList(List<Long> servicedAdvisorsList) {
		this.servicedAdvisorsList = servicedAdvisorsList;
	}

	public BranchOrUnitDTO getSelectedBranchOrUnit() {
		return selectedBranchOrUnit;
	}

	public void setSelectedBranchOrUnit(BranchOrUnitDTO selectedBranchOrUnit) {
		this.selectedBranchOrUnit = selectedBranchOrUnit;
	}
}
