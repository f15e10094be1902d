// Stands in for the core system's enumeration of property kinds.
package za.co.garvevan.agreement.common.enums;

import java.io.Serializable;

/**
 * The core's property kinds: an int code (the _ constants) and a constant object for each,
 * with its description.
 */
public final class PropertyKindEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _ADVANCEDPRACTICESHAREPERCENTAGE = 2;
	public static final int _AMOUNT = 3;
	public static final int _ANNUALPENSIONABLEEARNINGSSNAPSHOT = 6;
	public static final int _BENEFICIARYNAME = 10;
	public static final int _BENEFITPERCENTAGE = 11;
	public static final int _BENEFITTYPENAMES = 12;
	public static final int _CALCULATIONPERIODENDDATE = 17;
	public static final int _CALCULATIONPERIODSTARTDATE = 18;
	public static final int _CONSULTANTFINANCEADVANCEENDDATE = 23;
	public static final int _DATE_OF_BIRTH = 25;
	public static final int _DIRECTMANPOWER = 29;
	public static final int _DISABILITYINDICATOR = 30;
	public static final int _DONOTPAYINDICATOR = 32;
	public static final int _DPERATOR = 33;
	public static final int _GUARANTEEDMINIMUMEARNING = 50;
	public static final int _IDENTITYNUMBER = 61;
	public static final int _KROLLCHECKDONE = 73;
	public static final int _LIBERTYTENURE = 78;
	public static final int _MAINTAINTHIRTEENDIGITCONSCODE = 79;
	public static final int _MANPOWER = 80;
	public static final int _MEDICALAIDADDITIONALCHARGE = 84;
	public static final int _MEDICALAIDNUMBER = 85;
	public static final int _MONTHLYPENSIONABLEEARNINGS = 89;
	public static final int _ONEPERCENTBONDMEMBEREARNINGAMOUNT = 93;
	public static final int _OVERRIDEVARIABLEPERCENTAGE = 96;
	public static final int _PAYCASECOUNTBONUS = 98;
	public static final int _PRODUCTIONCLUBSTATUSSNAPSHOT = 116;
	public static final int _PROVIDENTFUNDCONTRIBUTIONAMOUNT = 117;
	public static final int _PROVIDENTFUNDCONTRIBUTIONRATE = 118;
	public static final int _QUALIFIERTABLE = 120;
	public static final int _RELATIONSHIP = 121;
	public static final int _RETIREDINDICATOR = 122;
	public static final int _RISKAQCGROUP = 123;
	public static final int _RISKAQCVALUE = 124;
	public static final int _RISKBENEFITAMOUNT = 125;
	public static final int _RISKBENEFITBASE = 126;
	public static final int _RISKBENEFITPREMIUM = 127;
	public static final int _RISKBENEFITRATE = 128;
	public static final int _SCRIPTEDADVISORCHECK = 131;
	public static final int _SETTLEFLAG = 133;
	public static final int _STATUS = 138;
	public static final int _STATUSREASON = 139;
	public static final int _STOPPAYMENT = 142;
	public static final int _THIRTEENDIGITCONSCODE = 151;

	public static final PropertyKindEnumeration ADVANCEDPRACTICESHAREPERCENTAGE = new PropertyKindEnumeration(_ADVANCEDPRACTICESHAREPERCENTAGE, "Advanced Practice Share Percentage");
	public static final PropertyKindEnumeration AMOUNT = new PropertyKindEnumeration(_AMOUNT, "Amount");
	public static final PropertyKindEnumeration ANNUALPENSIONABLEEARNINGSSNAPSHOT = new PropertyKindEnumeration(_ANNUALPENSIONABLEEARNINGSSNAPSHOT, "Annual Pensionable Earnings Snapshot");
	public static final PropertyKindEnumeration BENEFICIARYNAME = new PropertyKindEnumeration(_BENEFICIARYNAME, "Beneficiary Name");
	public static final PropertyKindEnumeration BENEFITPERCENTAGE = new PropertyKindEnumeration(_BENEFITPERCENTAGE, "Benefit Percentage");
	public static final PropertyKindEnumeration BENEFITTYPENAMES = new PropertyKindEnumeration(_BENEFITTYPENAMES, "Benefit Type Names");
	public static final PropertyKindEnumeration CALCULATIONPERIODENDDATE = new PropertyKindEnumeration(_CALCULATIONPERIODENDDATE, "Calculation Period End Date");
	public static final PropertyKindEnumeration CALCULATIONPERIODSTARTDATE = new PropertyKindEnumeration(_CALCULATIONPERIODSTARTDATE, "Calculation Period Start Date");
	public static final PropertyKindEnumeration CONSULTANTFINANCEADVANCEENDDATE = new PropertyKindEnumeration(_CONSULTANTFINANCEADVANCEENDDATE, "Consultant Finance Advance End Date");
	public static final PropertyKindEnumeration DATE_OF_BIRTH = new PropertyKindEnumeration(_DATE_OF_BIRTH, "Date Of Birth");
	public static final PropertyKindEnumeration DIRECTMANPOWER = new PropertyKindEnumeration(_DIRECTMANPOWER, "Direct Man Power");
	public static final PropertyKindEnumeration DISABILITYINDICATOR = new PropertyKindEnumeration(_DISABILITYINDICATOR, "Disability Indicator");
	public static final PropertyKindEnumeration DONOTPAYINDICATOR = new PropertyKindEnumeration(_DONOTPAYINDICATOR, "Do Not Pay Indicator");
	public static final PropertyKindEnumeration DPERATOR = new PropertyKindEnumeration(_DPERATOR, "DPE Rator");
	public static final PropertyKindEnumeration GUARANTEEDMINIMUMEARNING = new PropertyKindEnumeration(_GUARANTEEDMINIMUMEARNING, "Guaranteed Minimum Earning");
	public static final PropertyKindEnumeration IDENTITYNUMBER = new PropertyKindEnumeration(_IDENTITYNUMBER, "Identity Number");
	public static final PropertyKindEnumeration KROLLCHECKDONE = new PropertyKindEnumeration(_KROLLCHECKDONE, "KROLL Check Done");
	public static final PropertyKindEnumeration LIBERTYTENURE = new PropertyKindEnumeration(_LIBERTYTENURE, "Liberty Tenure");
	public static final PropertyKindEnumeration MAINTAINTHIRTEENDIGITCONSCODE = new PropertyKindEnumeration(_MAINTAINTHIRTEENDIGITCONSCODE, "Maintain Thirteen Digit Cons Code");
	public static final PropertyKindEnumeration MANPOWER = new PropertyKindEnumeration(_MANPOWER, "Man Power");
	public static final PropertyKindEnumeration MEDICALAIDADDITIONALCHARGE = new PropertyKindEnumeration(_MEDICALAIDADDITIONALCHARGE, "Medical Aid Additional Charge");
	public static final PropertyKindEnumeration MEDICALAIDNUMBER = new PropertyKindEnumeration(_MEDICALAIDNUMBER, "Medical Aid Number");
	public static final PropertyKindEnumeration MONTHLYPENSIONABLEEARNINGS = new PropertyKindEnumeration(_MONTHLYPENSIONABLEEARNINGS, "Monthly Pensionable Earnings");
	public static final PropertyKindEnumeration ONEPERCENTBONDMEMBEREARNINGAMOUNT = new PropertyKindEnumeration(_ONEPERCENTBONDMEMBEREARNINGAMOUNT, "One Percent Bond Member Earning Amount");
	public static final PropertyKindEnumeration OVERRIDEVARIABLEPERCENTAGE = new PropertyKindEnumeration(_OVERRIDEVARIABLEPERCENTAGE, "Override Variable Percentage");
	public static final PropertyKindEnumeration PAYCASECOUNTBONUS = new PropertyKindEnumeration(_PAYCASECOUNTBONUS, "Pay Case Count Bonus");
	public static final PropertyKindEnumeration PRODUCTIONCLUBSTATUSSNAPSHOT = new PropertyKindEnumeration(_PRODUCTIONCLUBSTATUSSNAPSHOT, "Production Club Status Snapshot");
	public static final PropertyKindEnumeration PROVIDENTFUNDCONTRIBUTIONAMOUNT = new PropertyKindEnumeration(_PROVIDENTFUNDCONTRIBUTIONAMOUNT, "Provident Fund Contribution Amount");
	public static final PropertyKindEnumeration PROVIDENTFUNDCONTRIBUTIONRATE = new PropertyKindEnumeration(_PROVIDENTFUNDCONTRIBUTIONRATE, "Provident Fund Contribution Rate");
	public static final PropertyKindEnumeration QUALIFIERTABLE = new PropertyKindEnumeration(_QUALIFIERTABLE, "Qualifier Table");
	public static final PropertyKindEnumeration RELATIONSHIP = new PropertyKindEnumeration(_RELATIONSHIP, "Relationship");
	public static final PropertyKindEnumeration RETIREDINDICATOR = new PropertyKindEnumeration(_RETIREDINDICATOR, "Retired Indicator");
	public static final PropertyKindEnumeration RISKAQCGROUP = new PropertyKindEnumeration(_RISKAQCGROUP, "Risk AQC Group");
	public static final PropertyKindEnumeration RISKAQCVALUE = new PropertyKindEnumeration(_RISKAQCVALUE, "Risk AQC Value");
	public static final PropertyKindEnumeration RISKBENEFITAMOUNT = new PropertyKindEnumeration(_RISKBENEFITAMOUNT, "Risk Benefit Amount");
	public static final PropertyKindEnumeration RISKBENEFITBASE = new PropertyKindEnumeration(_RISKBENEFITBASE, "Risk Benefit Base");
	public static final PropertyKindEnumeration RISKBENEFITPREMIUM = new PropertyKindEnumeration(_RISKBENEFITPREMIUM, "Risk Benefit Premium");
	public static final PropertyKindEnumeration RISKBENEFITRATE = new PropertyKindEnumeration(_RISKBENEFITRATE, "Risk Benefit Rate");
	public static final PropertyKindEnumeration SCRIPTEDADVISORCHECK = new PropertyKindEnumeration(_SCRIPTEDADVISORCHECK, "Scripted Advisor Check");
	public static final PropertyKindEnumeration SETTLEFLAG = new PropertyKindEnumeration(_SETTLEFLAG, "Settle Flag");
	public static final PropertyKindEnumeration STATUS = new PropertyKindEnumeration(_STATUS, "Status");
	public static final PropertyKindEnumeration STATUSREASON = new PropertyKindEnumeration(_STATUSREASON, "Status Reason");
	public static final PropertyKindEnumeration STOPPAYMENT = new PropertyKindEnumeration(_STOPPAYMENT, "Stop Payment");
	public static final PropertyKindEnumeration THIRTEENDIGITCONSCODE = new PropertyKindEnumeration(_THIRTEENDIGITCONSCODE, "Thirteen Digit Cons Code");

	private final int value;

	private final String description;

	private PropertyKindEnumeration(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
