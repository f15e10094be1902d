// Stand-in for the core system (outside this program): its agreement behaviour logic, which applies the sections of an agreement that an executed request maintains.
package za.co.garvevan.agreement.process;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.enums.ComponentKindEnumeration;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.common.enums.Frequency;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.ConsultantFinanceIncentiveDTO;
import za.co.garvevan.dto.agreement.EstablishAllowanceDTO;
import za.co.garvevan.dto.agreement.GEPIncentiveDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.PBSIncentiveDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.payroll.FixedPayrollDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.ftx.domain.enumeration.StatusEnumeration;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.stubs.core.Db;

/**
 * Applies the section of the screen's agreement (the logic context's "GuiRequestDTO") that an
 * executed request of an agreement maintains: where it pays to, its pool account, its payment
 * scheduler, its fixed deductions and earnings (each a money provision of its deductions or
 * earnings component), its incentives, its associated agreements and its hold corporate
 * commission indicator. Other kinds, and a request handed no agreement or no section, change
 * nothing here.
 */
final class AgreementBehaviourLogic {

	/** The component of the object references of accounts (as the agreements' account roles hold them). */
	private static final long ACCOUNT = 4;

	/** The list and product kind of the intermediary level, whose component lists hold the incentives. */
	private static final int INTERMEDIARY_LEVEL = 55;

	private AgreementBehaviourLogic() {
	}

	static void execute(RequestVO request, Object screen, long agreementOid) throws OnlyActualNotFoundException {
		AgreementDTO agreement = ActualStore.screenAgreement(screen);
		RequestKindType kind = RequestKindType.getRequestKindTypeForKind(request.getKind());
		if (agreement == null || kind == null) {
			return;
		}
		Date requested = request.getRequestedDate() == null ? new Date() : request.getRequestedDate();
		switch (kind) {
		case MaintainPaysTo:
			paysTo(agreementOid, agreement.getPaymentDetails(), requested);
			break;
		case MaintainPoolAccount:
			poolAccount(agreementOid, agreement.getFranchisePoolAccount(), requested);
			break;
		case MaintainPaymentSchedulerDetails:
		case MaintainPaymentSchedulerDetailsWithApproval:
			scheduler(agreementOid, agreement.getPaymentSchedulerDTO(), requested);
			break;
		case MaintainFixedDeductionDetails:
			payroll(agreementOid, ComponentKindEnumeration._DEDUCTIONSCOMPONENT, RoleKindEnumeration._FIXEDDEDUCTIONMONEYPROVISION,
					SRSType.FIXEDDEDUCTION, agreement.getFixedDeductions(), requested);
			break;
		case MaintainFixedEarningDetails:
			payroll(agreementOid, ComponentKindEnumeration._EARNINGSCOMPONENT, RoleKindEnumeration._FIXEDEARNINGMONEYPROVISION,
					SRSType.FIXEDEARNING, agreement.getFixedEarnings(), requested);
			break;
		case MaintainIncentiveDetails:
			incentives(agreementOid, agreement.getCurrentAndFutureIncentives(), requested);
			break;
		case MaintainAssociatedAgreements:
			associated(agreementOid, agreement.getAssociatedAgreementDetailsList(), requested);
			break;
		case MaintainCorpCommIndicator:
			TemporalPropertyDTO<Boolean> hold = agreement.getHoldCorpCommission();
			if (hold != null && hold.getValue() != null) {
				ActualStore.setValues(agreementOid, ActualStore.temporal(PropertyKindType.HoldCorpCommission.getPropertyKind(), hold.getValue(),
						hold.getEffectiveFrom() == null ? requested : hold.getEffectiveFrom(), hold.getEffectiveTo()));
			}
			break;
		default:
		}
	}

	/**
	 * The agreement pays to the organisation's agreement, or to its own (current) account: the role
	 * of the other kind ends where the new one starts. The pays-to and current account role kinds
	 * hold one role each: a new organisation takes the place of the one paid to before, and the
	 * own account becomes current again.
	 */
	private static void paysTo(long oid, PaysToDTO given, Date requested) {
		boolean organisation = given != null && given.getPayto() == PaysToDTO.PayToType.ORGANISATION;
		if (given == null || given.getPayto() == null || organisation && given.getOrgAgreementNumber() == null) {
			return;
		}
		Date start = given.getEffectiveFrom() == null ? requested : given.getEffectiveFrom();
		int ended = organisation ? RoleKindEnumeration._CURRENTACCOUNT : RoleKindEnumeration._PAYSTO;
		Db.update("UPDATE AGREEMENT.AGREEMENTROLE SET ENDDATE = ? WHERE STRUCTUREDACT_ID = ? AND KIND = ? AND (ENDDATE IS NULL OR ENDDATE > ?)", start,
				oid, ended, start);
		if (!organisation) {
			Db.update("UPDATE AGREEMENT.AGREEMENTROLE SET ENDDATE = NULL WHERE OID = (SELECT MAX(OID) FROM AGREEMENT.AGREEMENTROLE "
					+ "WHERE STRUCTUREDACT_ID = ? AND KIND = ?)", oid, RoleKindEnumeration._CURRENTACCOUNT);
		} else if (Db.update("UPDATE AGREEMENT.AGREEMENTROLE SET ROLEPLAYERCOMP_ID = ?, ROLEPLAYERTYPE_ID = ?, ROLEPLAYER_ID = ?, STARTDATE = ?, "
				+ "ENDDATE = NULL WHERE STRUCTUREDACT_ID = ? AND KIND = ?", ComponentEnum._AGREEMENT, typeOf(given.getOrgAgreementNumber()),
				given.getOrgAgreementNumber(), start, oid, RoleKindEnumeration._PAYSTO) == 0) {
			addRole(oid, RoleKindEnumeration._PAYSTO, agreement(given.getOrgAgreementNumber()), start, null);
		}
	}

	/**
	 * Opens the franchise pool account (an account in the agreement's pool account role), sets its
	 * interest rate from its date, and transfers into the pool at the percentage from its date: the
	 * rate of the pool money provision (made when the agreement has none) that replaces the open one.
	 */
	private static void poolAccount(long oid, FranchisePoolAccountDTO given, Date requested) throws OnlyActualNotFoundException {
		if (given == null) {
			return;
		}
		if (given.isCreatePoolAccount() && ActualStore.roles(oid, RoleKindEnumeration._POOLACCOUNT).isEmpty()) {
			long account = Db.nextOid();
			Db.update("INSERT INTO ACCOUNT.ACCOUNT (OID) VALUES (?)", account);
			addRole(oid, RoleKindEnumeration._POOLACCOUNT, new ObjectReference(ACCOUNT, 0, account),
					given.getPoolAccountEffectiveDate() == null ? requested : given.getPoolAccountEffectiveDate(), null);
		}
		if (given.getPoolAccountInterestRate() != null) {
			ActualStore.setValues(oid, ActualStore.temporal(PropertyKindType.PoolInterestRate.getPropertyKind(), given.getPoolAccountInterestRate(),
					given.getPoolAccountInterestRateEffectiveDate() == null ? requested : given.getPoolAccountInterestRateEffectiveDate(), null));
		}
		if (given.getPoolTransferPercentage() == null) {
			return;
		}
		Date from = given.getPoolTransferPercentageEffectiveDate() == null ? requested : given.getPoolTransferPercentageEffectiveDate();
		List<AgreementRoleVO> provisions = ActualStore.roles(oid, RoleKindEnumeration._POOLMONEYPROVISION);
		long provision = provisions.isEmpty() ? Db.nextOid() : provisions.get(0).getRolePlayerRef().getObjectOid();
		if (provisions.isEmpty()) {
			Db.update("INSERT INTO FTX.MONEYPROVISION (OID) VALUES (?)", provision);
			addRole(oid, RoleKindEnumeration._POOLMONEYPROVISION, new ObjectReference(0, 0, provision), from, null);
		}
		Db.update("UPDATE FTX.RATE SET ENDDATE = ? WHERE MONEYPROVISION_ID = ? AND ENDDATE IS NULL", from, provision);
		Db.update("INSERT INTO FTX.RATE (OID, MONEYPROVISION_ID, RATE, STARTDATE) VALUES (?, ?, ?, ?)", Db.nextOid(), provision,
				given.getPoolTransferPercentage().getValue(), from);
	}

	/**
	 * Stores the comments and pre-issue status of the agreement and, unless it pays to an
	 * organisation (whose scheduler pays it), its payment scheduler: the scheduler of its open
	 * payment scheduler role, made from the custom date when it has none. The scheduler pays daily,
	 * weekly on the day given or on the dates of its calendar; with do not pay it is inactive from
	 * the suspension date (its role's do not pay value), at the request of the one named.
	 */
	private static void scheduler(long oid, PaymentSchedulerDTO given, Date requested) throws OnlyActualNotFoundException {
		if (given == null) {
			return;
		}
		ActualStore.setValues(oid, property(PropertyKindType.PaySchedComments.getPropertyKind(), given.getComments()),
				property(PropertyKindType.PreIssueStatus.getPropertyKind(), given.getPreIssueStatus() == null ? null : given.getPreIssueStatus().getId()));
		if (given.isHasPaysTo()) {
			return;
		}
		AgreementRoleVO role = ActualStore.roles(oid, RoleKindType.PAYMENTSCHEDULER.getKind()).stream().filter(r -> r.getEndDate() == null).reduce((a, b) -> b)
				.orElse(null);
		if (role == null) {
			long scheduler = Db.nextOid();
			Date start = given.getEffDateCustom() == null ? requested : given.getEffDateCustom();
			Db.update("INSERT INTO FTX.MONEYSCHEDULER (OID, STARTDATE) VALUES (?, ?)", scheduler, start);
			Db.update("INSERT INTO FTX.FTXROLE (OID, MONEYSCHEDULER_ID, ROLEPLAYERCOMP_ID, ROLEPLAYERTYPE_ID, ROLEPLAYER_ID) VALUES (?, ?, ?, ?, ?)",
					Db.nextOid(), scheduler, ComponentEnum._AGREEMENT, typeOf(oid), oid);
			addRole(oid, RoleKindType.PAYMENTSCHEDULER.getKind(), new ObjectReference(0, 0, scheduler), start, null);
			role = ActualStore.roles(oid, RoleKindType.PAYMENTSCHEDULER.getKind()).stream().reduce((a, b) -> b).get();
		}
		long scheduler = role.getRolePlayerRef().getObjectOid();
		Date anniversary = null;
		if (given.getPayWeekly() != null) {
			Calendar day = Calendar.getInstance();
			while (day.get(Calendar.DAY_OF_WEEK) != given.getPayWeekly().getDay()) {
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			anniversary = day.getTime();
		}
		Db.update("UPDATE FTX.MONEYSCHEDULER SET STATUS_ID = ?, STATUSDESCRIPTION = ?, FREQUENCY_ID = ?, ANNIVERSARYDATE = ?, NEXTDUEDATE = ? WHERE OID = ?",
				given.isDoNotPay() ? StatusEnumeration._INACTIVE : StatusEnumeration._ACTIVE,
				given.isDoNotPay() ? "Inactive, requested by " + (given.getRequestedBy() == null ? "" : given.getRequestedBy()) : null,
				given.isPayDaily() ? (Object) Frequency.DAILY.getOid() : anniversary != null ? (Object) Frequency.WEEKLY.getOid() : null, anniversary,
				given.getNextDueDate(), scheduler);
		Db.update("DELETE FROM FTX.PAYMENTSCHEDULE WHERE MONEYSCHEDULER_ID = ?", scheduler);
		if (given.isCalSchedule() && given.getAllPaymentScheduleColl() != null) {
			for (Date date : given.getAllPaymentScheduleColl()) {
				Db.update("INSERT INTO FTX.PAYMENTSCHEDULE (OID, MONEYSCHEDULER_ID, EFFECTIVEDATE) VALUES (?, ?, ?)", Db.nextOid(), scheduler, date);
			}
		}
		TemporalPropertyVO suspended = ActualStore.temporal(PropertyKindType.PaySchedDoNotPay.getPropertyKind(), true,
				given.getEffDateSuspend() == null ? requested : given.getEffDateSuspend(), null);
		if (!given.isDoNotPay()) {
			suspended.setTemporalValues(null);
		}
		ActualStore.setRoleValue(role.getObjectReference().getObjectOid(), suspended);
	}

	/**
	 * The fixed deductions or earnings: a new one (no oid yet) is a money provision of the type,
	 * paying a series of its amount at its frequency from its start to its end, in a role of the
	 * kind of the agreement's deductions or earnings component (made when the agreement has none);
	 * one the agreement holds takes the end the screen gives it.
	 */
	private static void payroll(long oid, int componentKind, int roleKind, long provisionType, List<? extends FixedPayrollDTO> given, Date requested) {
		if (given == null) {
			return;
		}
		for (FixedPayrollDTO payroll : given) {
			if (payroll.getOid() > 0) {
				Db.update("UPDATE FTX.MONEYPROVISIONELEMENT SET ENDDATE = ? WHERE OID = ?", payroll.getEnd(), payroll.getOid());
				continue;
			}
			Date start = payroll.getStart() == null ? requested : payroll.getStart();
			long component = ActualStore.component(oid, componentKind, componentKind, start);
			long provision = Db.nextOid();
			Db.update("INSERT INTO FTX.MONEYPROVISION (OID, TYPE_ID) VALUES (?, ?)", provision, provisionType);
			Db.update("INSERT INTO FTX.MONEYPROVISIONELEMENT (OID, MONEYPROVISION_ID, TYPE_ID, BASEAMOUNT, CURRENCY, STARTDATE, ENDDATE, FREQUENCY_ID) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", Db.nextOid(), provision, payroll.getType() == null ? null : payroll.getType().getOid(),
					payroll.getAmount(), CurrencyEnum.ZAR.name(), start, payroll.getEnd(),
					payroll.getFrequency() == null ? Frequency.MONTHLY.getOid() : payroll.getFrequency().getOid());
			addRole(component, roleKind, new ObjectReference(0, provisionType, provision), start, payroll.getEnd());
		}
	}

	/**
	 * The incentives: a new one (no id yet) is a component of its product kind in its list of the
	 * agreement's intermediary level (made when the agreement has none), with the amounts and
	 * indicators of its kind; one the agreement holds takes the dates the screen gives it.
	 */
	private static void incentives(long oid, List<IncentiveDetailDTO> given, Date requested) throws OnlyActualNotFoundException {
		if (given == null) {
			return;
		}
		for (IncentiveDetailDTO incentive : given) {
			if (incentive.getId() > 0) {
				Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET STARTDATE = COALESCE(?, STARTDATE), ENDDATE = ? WHERE OID = ? AND COMPOSITE_ID IS NOT NULL",
						incentive.getStartDate(), incentive.getEndDate(), incentive.getId());
				continue;
			}
			Date start = incentive.getStartDate() == null ? requested : incentive.getStartDate();
			long levelKind = incentive.getIncentiveLevelComponentKind() > 0 ? incentive.getIncentiveLevelComponentKind() : INTERMEDIARY_LEVEL;
			long level = ActualStore.component(oid, (int) levelKind, (int) levelKind, start);
			long component = ActualStore.addComponent(level, (int) (incentive.getComponentKind() > 0 ? incentive.getComponentKind() : incentive.getKind()),
					incentive.getKind(), start);
			Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET ENDDATE = ? WHERE OID = ?", incentive.getEndDate(), component);
			if (incentive instanceof GEPIncentiveDTO) {
				GEPIncentiveDTO gep = (GEPIncentiveDTO) incentive;
				ActualStore.setValues(component, property(PropertyKindEnumeration._DONOTPAYINDICATOR, gep.isDoNotPayInd()),
						property(PropertyKindEnumeration._GUARANTEEDMINIMUMEARNING, gep.getGepAmount() == null ? null : amount(gep.getGepAmount())));
			} else if (incentive instanceof PBSIncentiveDTO) {
				PBSIncentiveDTO pbs = (PBSIncentiveDTO) incentive;
				ActualStore.setValues(component, property(PropertyKindEnumeration._AMOUNT, amount(pbs.getPbsValidationAmt())),
						property(PropertyKindEnumeration._PAYCASECOUNTBONUS, pbs.getPayCaseCountBonus()));
			} else if (incentive instanceof EstablishAllowanceDTO) {
				EstablishAllowanceDTO allowance = (EstablishAllowanceDTO) incentive;
				ActualStore.setValues(component, property(PropertyKindEnumeration._AMOUNT, amount(allowance.getEstablishAllowanceAmt())),
						property(PropertyKindEnumeration._STOPPAYMENT, allowance.getStopPayment()),
						property(PropertyKindEnumeration._SETTLEFLAG, allowance.getSettleFlag()));
			} else if (incentive instanceof ConsultantFinanceIncentiveDTO) {
				ConsultantFinanceIncentiveDTO finance = (ConsultantFinanceIncentiveDTO) incentive;
				ActualStore.setValues(component, property(PropertyKindEnumeration._OVERRIDEVARIABLEPERCENTAGE, finance.getOverrideVariablePercentage()),
						property(PropertyKindEnumeration._CONSULTANTFINANCEADVANCEENDDATE, finance.getIncentiveAdvanceEndDate()));
			}
		}
	}

	/**
	 * The associated agreements: the agreement's component of the commission kind (made when it has
	 * none) is associated with the other agreement's component of that kind (likewise), for the
	 * period and share given; an association it holds (the same component from the same start)
	 * takes the end and share the screen gives it.
	 */
	private static void associated(long oid, List<AssociatedAgreementDetailsDTO> given, Date requested) {
		if (given == null) {
			return;
		}
		for (AssociatedAgreementDetailsDTO association : given) {
			if (association.getCommissionKind() == null || association.getAssociatedAgreement() <= 0) {
				continue;
			}
			int commissionKind = association.getCommissionKind().getId();
			Date start = association.getStartDate() == null ? requested : association.getStartDate();
			long component = ActualStore.component(oid, commissionKind, commissionKind, start);
			long other = ActualStore.component(association.getAssociatedAgreement(), commissionKind, commissionKind, start);
			PropertyVO share = property(PropertyKindType.AssociatedAgreementDistributionFactor.getPropertyKind(), association.getAssociatedPercentage());
			AgreementRoleVO held = ActualStore.roles(component, RoleKindEnumeration._ASSOCIATEDAGREEMENT).stream()
					.filter(r -> r.getRolePlayerRef().getObjectOid() == other && r.getStartDate() != null && r.getStartDate().getTime() == start.getTime())
					.findFirst().orElse(null);
			if (held == null) {
				AgreementRoleVO role = role(RoleKindEnumeration._ASSOCIATEDAGREEMENT, agreement(other), start, association.getEndDate());
				role.setProperties(new PropertyVO[] { share });
				ActualStore.addRole(component, role);
			} else {
				Db.update("UPDATE AGREEMENT.AGREEMENTROLE SET ENDDATE = ? WHERE OID = ?", association.getEndDate(), held.getObjectReference().getObjectOid());
				ActualStore.setRoleValue(held.getObjectReference().getObjectOid(), share);
			}
		}
	}

	private static void addRole(long oid, int kind, ObjectReference player, Date start, Date end) {
		ActualStore.addRole(oid, role(kind, player, start, end));
	}

	/** A role of the kind (of the type of its role kind) played from start to end. */
	private static AgreementRoleVO role(int kind, ObjectReference player, Date start, Date end) {
		AgreementRoleVO ret = new AgreementRoleVO();
		ret.setKind(kind);
		ret.getObjectReference().setTypeOid(Db.first("SELECT TYPE_ID FROM AGREEMENT.ROLEKIND WHERE ID = ?", rs -> rs.getLong(1), kind));
		ret.setRolePlayerRef(player);
		ret.setStartDate(start);
		ret.setEndDate(end);
		return ret;
	}

	/** The reference of the agreement (or component) as a role player. */
	private static ObjectReference agreement(long oid) {
		return new ObjectReference(ComponentEnum._AGREEMENT, typeOf(oid), oid);
	}

	private static long typeOf(long oid) {
		return ActualStore.playerType(ComponentEnum._AGREEMENT, oid);
	}

	private static CurrencyAmount amount(Number value) {
		return value == null ? null : new CurrencyAmount(new BigDecimal(value.toString()), CurrencyEnum.ZAR);
	}

	/** A property of the kind with the value (none when null). */
	private static PropertyVO property(int kind, Object value) {
		PropertyVO ret = new PropertyVO();
		ret.setKind(kind);
		try {
			ret.setValue(value);
		} catch (ConformanceTypeViolationException e) {
			throw new IllegalStateException(e);
		}
		return ret;
	}
}
