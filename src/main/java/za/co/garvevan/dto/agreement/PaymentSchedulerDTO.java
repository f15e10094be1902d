/*
 * Holds the settings and dates of one payment scheduler: several pay flags, a weekday choice, a
 * list of payment dates, the next due date, suspend and custom effective dates, history dates, a
 * pays-to agreement, comments, and who requested the change. The class stores each value as set
 * and does not check any field against another. equals and hashCode cover all seventeen fields.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.agreement.properties.DaysOfTheWeekDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.interfaces.agreements.UserActionType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Payment scheduler data, as the business tier passes it between screens, converters and managers.
 */
public class PaymentSchedulerDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserActionType actionTypeForCalScheduler;
	private Date historyEffectiveDate;
	private boolean doNotPay;
	/**
	 * Stored separately; nothing here derives it from paysToAgreement, so the two can disagree.
	 */
	private boolean hasPaysTo;
	/**
	 * Three fields carry the GUI request marking, each for both MaintainPaymentSchedulerDetails
	 * and MaintainPaymentSchedulerDetailsWithApproval: this list, the weekday choice and the
	 * pre-issue status.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaymentSchedulerDetails, RequestKindType.MaintainPaymentSchedulerDetailsWithApproval })
	private List<Date> allPaymentScheduleColl;
	private boolean calSchedule;
	private String comments;
	private Date effDateCustom;
	/**
	 * The suspend and custom effective dates are separate fields, and the class does not order
	 * them against nextDueDate or the history dates.
	 */
	private Date effDateSuspend;
	private boolean existingScheduler;
	private Date historyEndDate;
	private Date nextDueDate;
	private boolean payDaily;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaymentSchedulerDetails, RequestKindType.MaintainPaymentSchedulerDetailsWithApproval })
	private DaysOfTheWeekDTO payWeekly;
	private String paysToAgreement;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaymentSchedulerDetails, RequestKindType.MaintainPaymentSchedulerDetailsWithApproval })
	private PreIssueStatusDTO preIssueStatus;
	/**
	 * Plain text, compared exactly and with case counting by String.equals.
	 */
	private String requestedBy;

	public UserActionType getActionTypeForCalScheduler() {
		return actionTypeForCalScheduler;
	}

	public void setActionTypeForCalScheduler(UserActionType actionTypeForCalScheduler) {
		this.actionTypeForCalScheduler = actionTypeForCalScheduler;
	}

	public Date getHistoryEffectiveDate() {
		return historyEffectiveDate;
	}

	public void setHistoryEffectiveDate(Date historyEffectiveDate) {
		this.historyEffectiveDate = historyEffectiveDate;
	}

	public boolean isDoNotPay() {
		return doNotPay;
	}

	public void setDoNotPay(boolean doNotPay) {
		this.doNotPay = doNotPay;
	}

	public boolean isHasPaysTo() {
		return hasPaysTo;
	}

	public void setHasPaysTo(boolean hasPaysTo) {
		this.hasPaysTo = hasPaysTo;
	}

	public List<Date> getAllPaymentScheduleColl() {
		return allPaymentScheduleColl;
	}

	/**
	 * Stores the caller's list itself, so later adds or removals through that list change this
	 * scheduler, its equality and its hash.
	 */
	public void setAllPaymentScheduleColl(List<Date> allPaymentScheduleColl) {
		this.allPaymentScheduleColl = allPaymentScheduleColl;
	}

	public boolean isCalSchedule() {
		return calSchedule;
	}

	public void setCalSchedule(boolean calSchedule) {
		this.calSchedule = calSchedule;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getEffDateCustom() {
		return effDateCustom;
	}

	public void setEffDateCustom(Date effDateCustom) {
		this.effDateCustom = effDateCustom;
	}

	public Date getEffDateSuspend() {
		return effDateSuspend;
	}

	public void setEffDateSuspend(Date effDateSuspend) {
		this.effDateSuspend = effDateSuspend;
	}

	public boolean isExistingScheduler() {
		return existingScheduler;
	}

	public void setExistingScheduler(boolean existingScheduler) {
		this.existingScheduler = existingScheduler;
	}

	public Date getHistoryEndDate() {
		return historyEndDate;
	}

	public void setHistoryEndDate(Date historyEndDate) {
		this.historyEndDate = historyEndDate;
	}

	public Date getNextDueDate() {
		return nextDueDate;
	}

	public void setNextDueDate(Date nextDueDate) {
		this.nextDueDate = nextDueDate;
	}

	public boolean isPayDaily() {
		return payDaily;
	}

	public void setPayDaily(boolean payDaily) {
		this.payDaily = payDaily;
	}

	public DaysOfTheWeekDTO getPayWeekly() {
		return payWeekly;
	}

	/**
	 * Stores the DaysOfTheWeekDTO as given, so equality here depends on that class's own equals.
	 */
	public void setPayWeekly(DaysOfTheWeekDTO payWeekly) {
		this.payWeekly = payWeekly;
	}

	public String getPaysToAgreement() {
		return paysToAgreement;
	}

	public void setPaysToAgreement(String paysToAgreement) {
		this.paysToAgreement = paysToAgreement;
	}

	public PreIssueStatusDTO getPreIssueStatus() {
		return preIssueStatus;
	}

	public void setPreIssueStatus(PreIssueStatusDTO preIssueStatus) {
		this.preIssueStatus = preIssueStatus;
	}

	public String getRequestedBy() {
		return requestedBy;
	}

	public void setRequestedBy(String requestedBy) {
		this.requestedBy = requestedBy;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PaymentSchedulerDTO other = (PaymentSchedulerDTO) obj;
		// The date list compares element by element and in order, so the same dates in a different
		// order make two schedulers unequal. An empty list and null also differ.
		return Objects.equals(actionTypeForCalScheduler, other.actionTypeForCalScheduler) && Objects.equals(historyEffectiveDate, other.historyEffectiveDate) && Objects.equals(doNotPay, other.doNotPay) && Objects.equals(hasPaysTo, other.hasPaysTo) && Objects.equals(allPaymentScheduleColl, other.allPaymentScheduleColl) && Objects.equals(calSchedule, other.calSchedule) && Objects.equals(comments, other.comments) && Objects.equals(effDateCustom, other.effDateCustom) && Objects.equals(effDateSuspend, other.effDateSuspend) && Objects.equals(existingScheduler, other.existingScheduler) && Objects.equals(historyEndDate, other.historyEndDate) && Objects.equals(nextDueDate, other.nextDueDate) && Objects.equals(payDaily, other.payDaily) && Objects.equals(payWeekly, other.payWeekly) && Objects.equals(paysToAgreement, other.paysToAgreement) && Objects.equals(preIssueStatus, other.preIssueStatus) && Objects.equals(requestedBy, other.requestedBy);
	}

	@Override
	public int hashCode() {
		// Every mutable field feeds the hash, so a scheduler that is changed after being put in a
		// HashSet or used as a HashMap key is no longer found under its new hash.
		return Objects.hash(actionTypeForCalScheduler, historyEffectiveDate, doNotPay, hasPaysTo, allPaymentScheduleColl, calSchedule, comments, effDateCustom, effDateSuspend, existingScheduler, historyEndDate, nextDueDate, payDaily, payWeekly, paysToAgreement, preIssueStatus, requestedBy);
	}
}
