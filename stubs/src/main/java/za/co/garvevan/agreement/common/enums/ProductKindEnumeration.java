// Stands in for the core system's enumeration of product kinds.
package za.co.garvevan.agreement.common.enums;

import java.io.Serializable;

/**
 * The core's product kinds: an int code (the _ constants) and a constant object for each,
 * with its description.
 */
public final class ProductKindEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _ACCELERATEDCOMMISSION = 0;
	public static final int _ADHOCINTERMEDIARYFEEPRODUCT = 1;
	public static final int _AGENTINTERMEDIARYAGREEMENT = 2;
	public static final int _ANNUALISEDPREMIUMINCOME = 3;
	public static final int _ASANDWHENCOMMISSIONEXTENSIONSPRODUCT = 4;
	public static final int _ASANDWHENCOMMISSIONPRODUCT = 5;
	public static final int _ASSETBASEDCONSULTINGFEEPRODUCT = 6;
	public static final int _BINDERFEEPRODUCT = 7;
	public static final int _BONUSPRODUCTIONCREDITS = 8;
	public static final int _BROKERCONSULTANTINTERMEDIARYAGREEMENT = 9;
	public static final int _BROKERINTERMEDIARYAGREEMENT = 10;
	public static final int _CONSULTANTFINANCEPRODUCT = 11;
	public static final int _CONTRIBUTIONCONSULTINGFEEPRODUCT = 12;
	public static final int _CORPORATENEWBUSINESSBLUEPRINTALLOWANCE = 13;
	public static final int _CORPORATESERVICINGBLUEPRINTALLOWANCE = 14;
	public static final int _DIRECTINTERMEDIARYAGREEMENT = 15;
	public static final int _ESTABLISHMENTALLOWANCEPRODUCT = 16;
	public static final int _FIRSTYEARCOMMISSION = 17;
	public static final int _FRANCHISEINTERMEDIARYAGREEMENT = 18;
	public static final int _FRANCHISEMANAGERINTERMEDIARYAGREEMENT = 19;
	public static final int _GUARANTEEDEXPENSEPAYMENTPRODUCT = 20;
	public static final int _INDIVIDUALNEWBUSINESSBLUEPRINTALLOWANCE = 21;
	public static final int _INDIVIDUALSERVICINGBLUEPRINTALLOWANCE = 22;
	public static final int _INITIALADVISORYFEEEXTENSIONSPRODUCT = 23;
	public static final int _INITIALADVISORYFEEEXTENSIONSPRODUCTCREDITSPRODUCT = 24;
	public static final int _INITIALADVISORYFEEPRODUCT = 25;
	public static final int _INITIALCOMMISSIONPRODUCT = 26;
	public static final int _INTERMEDIARYADMINISTRATIONFEEPRODUCT = 27;
	public static final int _INTRODUCTORYCOMMISSION = 28;
	public static final int _LEADMANAGEMENTSERVICEFEEPRODUCT = 29;
	public static final int _LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT = 30;
	public static final int _LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT = 31;
	public static final int _LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT = 32;
	public static final int _NEWBUSINESSBLUEPRINTALLOWANCE = 33;
	public static final int _ONGOINGADVISORYFEEEXTENSIONSPRODUCT = 34;
	public static final int _ONGOINGADVISORYFEEEXTENSIONSPRODUCTIONCREDITSPRODUCT = 35;
	public static final int _ONGOINGADVISORYFEEPRODUCT = 36;
	public static final int _ONGOINGCOMMISSIONPRODUCT = 37;
	public static final int _POLICYCOUNT = 38;
	public static final int _PRACTICEBUILDINGSUBSIDYPRODUCT = 39;
	public static final int _PREISSUECOMMISSION = 40;
	public static final int _PRODUCTIONCREDITS = 41;
	public static final int _REFERRALFEEPRODUCT = 42;
	public static final int _RENEWALCOMMISSION = 43;
	public static final int _SECRETARIALALLOWANCEPRODUCT = 44;
	public static final int _SERVICINGBLUEPRINTALLOWANCE = 45;
	public static final int _STANDARDCORPORATEFIRSTYEARCOMMISSION = 46;
	public static final int _STANDARDCORPORATEMONTHLYINTROCOMMISSIONPRODUCT = 47;
	public static final int _STANDARDCORPORATEMONTHLYRENEWALCOMMISSIONPRODUCT = 48;
	public static final int _STANDARDCORPORATESUBSEQUENTCOMMISSION = 49;
	public static final int _STOPORDERBROKERINTERMEDIARYAGREEMENT = 50;
	public static final int _TRAILERCOMMISSION = 51;

	public static final ProductKindEnumeration ACCELERATEDCOMMISSION = new ProductKindEnumeration(_ACCELERATEDCOMMISSION, "Accelerated Commission");
	public static final ProductKindEnumeration ADHOCINTERMEDIARYFEEPRODUCT = new ProductKindEnumeration(_ADHOCINTERMEDIARYFEEPRODUCT, "Adhoc Intermediary Fee");
	public static final ProductKindEnumeration AGENTINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_AGENTINTERMEDIARYAGREEMENT, "Agent Intermediary Agreement");
	public static final ProductKindEnumeration ANNUALISEDPREMIUMINCOME = new ProductKindEnumeration(_ANNUALISEDPREMIUMINCOME, "Annualised Premium Income");
	public static final ProductKindEnumeration ASANDWHENCOMMISSIONEXTENSIONSPRODUCT = new ProductKindEnumeration(_ASANDWHENCOMMISSIONEXTENSIONSPRODUCT, "As And When Commission Extensions");
	public static final ProductKindEnumeration ASANDWHENCOMMISSIONPRODUCT = new ProductKindEnumeration(_ASANDWHENCOMMISSIONPRODUCT, "As And When Commission");
	public static final ProductKindEnumeration ASSETBASEDCONSULTINGFEEPRODUCT = new ProductKindEnumeration(_ASSETBASEDCONSULTINGFEEPRODUCT, "Asset Based Consulting Fee");
	public static final ProductKindEnumeration BINDERFEEPRODUCT = new ProductKindEnumeration(_BINDERFEEPRODUCT, "Binder Fee");
	public static final ProductKindEnumeration BONUSPRODUCTIONCREDITS = new ProductKindEnumeration(_BONUSPRODUCTIONCREDITS, "Bonus Production Credits");
	public static final ProductKindEnumeration BROKERCONSULTANTINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_BROKERCONSULTANTINTERMEDIARYAGREEMENT, "Broker Consultant Intermediary Agreement");
	public static final ProductKindEnumeration BROKERINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_BROKERINTERMEDIARYAGREEMENT, "Broker Intermediary Agreement");
	public static final ProductKindEnumeration CONSULTANTFINANCEPRODUCT = new ProductKindEnumeration(_CONSULTANTFINANCEPRODUCT, "Consultant Finance");
	public static final ProductKindEnumeration CONTRIBUTIONCONSULTINGFEEPRODUCT = new ProductKindEnumeration(_CONTRIBUTIONCONSULTINGFEEPRODUCT, "Contribution Consulting Fee");
	public static final ProductKindEnumeration CORPORATENEWBUSINESSBLUEPRINTALLOWANCE = new ProductKindEnumeration(_CORPORATENEWBUSINESSBLUEPRINTALLOWANCE, "Corporate New Business Blueprint Allowance");
	public static final ProductKindEnumeration CORPORATESERVICINGBLUEPRINTALLOWANCE = new ProductKindEnumeration(_CORPORATESERVICINGBLUEPRINTALLOWANCE, "Corporate Servicing Blueprint Allowance");
	public static final ProductKindEnumeration DIRECTINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_DIRECTINTERMEDIARYAGREEMENT, "Direct Intermediary Agreement");
	public static final ProductKindEnumeration ESTABLISHMENTALLOWANCEPRODUCT = new ProductKindEnumeration(_ESTABLISHMENTALLOWANCEPRODUCT, "Establishment Allowance");
	public static final ProductKindEnumeration FIRSTYEARCOMMISSION = new ProductKindEnumeration(_FIRSTYEARCOMMISSION, "First Year Commission");
	public static final ProductKindEnumeration FRANCHISEINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_FRANCHISEINTERMEDIARYAGREEMENT, "Franchise Intermediary Agreement");
	public static final ProductKindEnumeration FRANCHISEMANAGERINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_FRANCHISEMANAGERINTERMEDIARYAGREEMENT, "Franchise Manager Intermediary Agreement");
	public static final ProductKindEnumeration GUARANTEEDEXPENSEPAYMENTPRODUCT = new ProductKindEnumeration(_GUARANTEEDEXPENSEPAYMENTPRODUCT, "Guaranteed Expense Payment");
	public static final ProductKindEnumeration INDIVIDUALNEWBUSINESSBLUEPRINTALLOWANCE = new ProductKindEnumeration(_INDIVIDUALNEWBUSINESSBLUEPRINTALLOWANCE, "Individual New Business Blueprint Allowance");
	public static final ProductKindEnumeration INDIVIDUALSERVICINGBLUEPRINTALLOWANCE = new ProductKindEnumeration(_INDIVIDUALSERVICINGBLUEPRINTALLOWANCE, "Individual Servicing Blueprint Allowance");
	public static final ProductKindEnumeration INITIALADVISORYFEEEXTENSIONSPRODUCT = new ProductKindEnumeration(_INITIALADVISORYFEEEXTENSIONSPRODUCT, "Initial Advisory Fee Extensions");
	public static final ProductKindEnumeration INITIALADVISORYFEEEXTENSIONSPRODUCTCREDITSPRODUCT = new ProductKindEnumeration(_INITIALADVISORYFEEEXTENSIONSPRODUCTCREDITSPRODUCT, "Initial Advisory Fee Extensions Production Credits");
	public static final ProductKindEnumeration INITIALADVISORYFEEPRODUCT = new ProductKindEnumeration(_INITIALADVISORYFEEPRODUCT, "Initial Advisory Fee");
	public static final ProductKindEnumeration INITIALCOMMISSIONPRODUCT = new ProductKindEnumeration(_INITIALCOMMISSIONPRODUCT, "Initial Commission");
	public static final ProductKindEnumeration INTERMEDIARYADMINISTRATIONFEEPRODUCT = new ProductKindEnumeration(_INTERMEDIARYADMINISTRATIONFEEPRODUCT, "Intermediary Administration Fee");
	public static final ProductKindEnumeration INTRODUCTORYCOMMISSION = new ProductKindEnumeration(_INTRODUCTORYCOMMISSION, "Introductory Commission");
	public static final ProductKindEnumeration LEADMANAGEMENTSERVICEFEEPRODUCT = new ProductKindEnumeration(_LEADMANAGEMENTSERVICEFEEPRODUCT, "Lead Management Service Fee");
	public static final ProductKindEnumeration LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT, "Liberty At Work Commission Only Intermediary Agreement");
	public static final ProductKindEnumeration LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT, "Liberty At Work Salaried Contractor Intermediary Agreement");
	public static final ProductKindEnumeration LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT, "Liberty At Work Salaried Employee Intermediary Agreement");
	public static final ProductKindEnumeration NEWBUSINESSBLUEPRINTALLOWANCE = new ProductKindEnumeration(_NEWBUSINESSBLUEPRINTALLOWANCE, "New Business Blueprint Allowance");
	public static final ProductKindEnumeration ONGOINGADVISORYFEEEXTENSIONSPRODUCT = new ProductKindEnumeration(_ONGOINGADVISORYFEEEXTENSIONSPRODUCT, "Ongoing Advisory Fee Extensions");
	public static final ProductKindEnumeration ONGOINGADVISORYFEEEXTENSIONSPRODUCTIONCREDITSPRODUCT = new ProductKindEnumeration(_ONGOINGADVISORYFEEEXTENSIONSPRODUCTIONCREDITSPRODUCT, "Ongoing Advisory Fee Extensions Production Credits");
	public static final ProductKindEnumeration ONGOINGADVISORYFEEPRODUCT = new ProductKindEnumeration(_ONGOINGADVISORYFEEPRODUCT, "Ongoing Advisory Fee");
	public static final ProductKindEnumeration ONGOINGCOMMISSIONPRODUCT = new ProductKindEnumeration(_ONGOINGCOMMISSIONPRODUCT, "Ongoing Commission");
	public static final ProductKindEnumeration POLICYCOUNT = new ProductKindEnumeration(_POLICYCOUNT, "Policy Count");
	public static final ProductKindEnumeration PRACTICEBUILDINGSUBSIDYPRODUCT = new ProductKindEnumeration(_PRACTICEBUILDINGSUBSIDYPRODUCT, "Practice Building Subsidy");
	public static final ProductKindEnumeration PREISSUECOMMISSION = new ProductKindEnumeration(_PREISSUECOMMISSION, "Pre Issue Commission");
	public static final ProductKindEnumeration PRODUCTIONCREDITS = new ProductKindEnumeration(_PRODUCTIONCREDITS, "Production Credits");
	public static final ProductKindEnumeration REFERRALFEEPRODUCT = new ProductKindEnumeration(_REFERRALFEEPRODUCT, "Referral Fee");
	public static final ProductKindEnumeration RENEWALCOMMISSION = new ProductKindEnumeration(_RENEWALCOMMISSION, "Renewal Commission");
	public static final ProductKindEnumeration SECRETARIALALLOWANCEPRODUCT = new ProductKindEnumeration(_SECRETARIALALLOWANCEPRODUCT, "Secretarial Allowance");
	public static final ProductKindEnumeration SERVICINGBLUEPRINTALLOWANCE = new ProductKindEnumeration(_SERVICINGBLUEPRINTALLOWANCE, "Servicing Blueprint Allowance");
	public static final ProductKindEnumeration STANDARDCORPORATEFIRSTYEARCOMMISSION = new ProductKindEnumeration(_STANDARDCORPORATEFIRSTYEARCOMMISSION, "Standard Corporate First Year Commission");
	public static final ProductKindEnumeration STANDARDCORPORATEMONTHLYINTROCOMMISSIONPRODUCT = new ProductKindEnumeration(_STANDARDCORPORATEMONTHLYINTROCOMMISSIONPRODUCT, "Standard Corporate Monthly Intro Commission");
	public static final ProductKindEnumeration STANDARDCORPORATEMONTHLYRENEWALCOMMISSIONPRODUCT = new ProductKindEnumeration(_STANDARDCORPORATEMONTHLYRENEWALCOMMISSIONPRODUCT, "Standard Corporate Monthly Renewal Commission");
	public static final ProductKindEnumeration STANDARDCORPORATESUBSEQUENTCOMMISSION = new ProductKindEnumeration(_STANDARDCORPORATESUBSEQUENTCOMMISSION, "Standard Corporate Subsequent Commission");
	public static final ProductKindEnumeration STOPORDERBROKERINTERMEDIARYAGREEMENT = new ProductKindEnumeration(_STOPORDERBROKERINTERMEDIARYAGREEMENT, "Stop Order Broker Intermediary Agreement");
	public static final ProductKindEnumeration TRAILERCOMMISSION = new ProductKindEnumeration(_TRAILERCOMMISSION, "Trailer Commission");

	/** All kinds, each at the index of its own value. */
	private static final ProductKindEnumeration[] ALL = {ACCELERATEDCOMMISSION, ADHOCINTERMEDIARYFEEPRODUCT, AGENTINTERMEDIARYAGREEMENT, ANNUALISEDPREMIUMINCOME, ASANDWHENCOMMISSIONEXTENSIONSPRODUCT, ASANDWHENCOMMISSIONPRODUCT, ASSETBASEDCONSULTINGFEEPRODUCT, BINDERFEEPRODUCT, BONUSPRODUCTIONCREDITS, BROKERCONSULTANTINTERMEDIARYAGREEMENT, BROKERINTERMEDIARYAGREEMENT, CONSULTANTFINANCEPRODUCT, CONTRIBUTIONCONSULTINGFEEPRODUCT, CORPORATENEWBUSINESSBLUEPRINTALLOWANCE, CORPORATESERVICINGBLUEPRINTALLOWANCE, DIRECTINTERMEDIARYAGREEMENT, ESTABLISHMENTALLOWANCEPRODUCT, FIRSTYEARCOMMISSION, FRANCHISEINTERMEDIARYAGREEMENT, FRANCHISEMANAGERINTERMEDIARYAGREEMENT, GUARANTEEDEXPENSEPAYMENTPRODUCT, INDIVIDUALNEWBUSINESSBLUEPRINTALLOWANCE, INDIVIDUALSERVICINGBLUEPRINTALLOWANCE, INITIALADVISORYFEEEXTENSIONSPRODUCT, INITIALADVISORYFEEEXTENSIONSPRODUCTCREDITSPRODUCT, INITIALADVISORYFEEPRODUCT, INITIALCOMMISSIONPRODUCT, INTERMEDIARYADMINISTRATIONFEEPRODUCT, INTRODUCTORYCOMMISSION, LEADMANAGEMENTSERVICEFEEPRODUCT, LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT, LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT, LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT, NEWBUSINESSBLUEPRINTALLOWANCE, ONGOINGADVISORYFEEEXTENSIONSPRODUCT, ONGOINGADVISORYFEEEXTENSIONSPRODUCTIONCREDITSPRODUCT, ONGOINGADVISORYFEEPRODUCT, ONGOINGCOMMISSIONPRODUCT, POLICYCOUNT, PRACTICEBUILDINGSUBSIDYPRODUCT, PREISSUECOMMISSION, PRODUCTIONCREDITS, REFERRALFEEPRODUCT, RENEWALCOMMISSION, SECRETARIALALLOWANCEPRODUCT, SERVICINGBLUEPRINTALLOWANCE, STANDARDCORPORATEFIRSTYEARCOMMISSION, STANDARDCORPORATEMONTHLYINTROCOMMISSIONPRODUCT, STANDARDCORPORATEMONTHLYRENEWALCOMMISSIONPRODUCT, STANDARDCORPORATESUBSEQUENTCOMMISSION, STOPORDERBROKERINTERMEDIARYAGREEMENT, TRAILERCOMMISSION};

	private final int value;

	private final String description;

	private ProductKindEnumeration(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * All kinds, indexed by their value.
	 */
	public static ProductKindEnumeration[] getAllKindEnums() {
		return ALL.clone();
	}

	@Override
	public String toString() {
		return description;
	}
}
