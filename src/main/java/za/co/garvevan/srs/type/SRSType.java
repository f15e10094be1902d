/*
 * Gathers the core's type oids as long constants, grouped by what they type. Code compares them
 * with the type oid of a value object and uses them to build object references for new objects. No
 * two constants share a value, so a type oid matches at most one name, even where the party and
 * role number ranges overlap.
 */
package za.co.garvevan.srs.type;

/**
 * Type oids of the core's type tree (parties, registrations, contact points, roles, agreements,
 * accounts), as the code compares and passes them.
 */
public final class SRSType {

	/* Parties */
	public static final long PERSON = 1611;
	/**
	 * Only PERSON makes the party accessor create a person; any other party type it is given
	 * creates an organisation.
	 */
	public static final long ORGANISATION = 1002;
	/**
	 * Meeting a COMPANY parent ends the channel walk with no channel, that is 0.
	 */
	public static final long COMPANY = 1631;
	/**
	 * DIVISION is the channel: the walk up the parent links stops on it and returns its oid, and a
	 * division is its own channel.
	 */
	public static final long DIVISION = 1004;
	public static final long REGION = 1005;
	public static final long SUBREGION = 1006;
	public static final long BRANCH = 1643;
	public static final long UNIT = 1644;
	public static final long REGULATORY_BODY = 1009;
	public static final long ADVANCEDPRACTICE = 1010;
	public static final long SEGMENT = 1012;

	/* Party registrations */
	public static final long NATIONALREGISTRATION = 1020;
	/**
	 * Identity card, passport and national registration are the national types. A new registration
	 * of one of them becomes a national registration, and the accessor prefers them in the order
	 * identity card, passport, national registration.
	 */
	public static final long IDENTITYCARD = 1021;
	public static final long PASSPORT = 1022;
	/**
	 * A company registration keeps its own start and end dates, and a change to either updates it.
	 */
	public static final long COMPANYREGISTRATION = 1030;
	public static final long INCOMETAXREGISTRATION = 1040;
	public static final long MEDICAL_AID = 1060;
	public static final long STANLIBUACFID = 1070;
	public static final long AQCCALCULATEDRISK = 1081;
	public static final long AQCCALCULATEDINVEST = 1082;
	public static final long AQCCALCULATEDELMRISK = 1083;
	public static final long AQCCALCULATEDELMINVEST = 1084;
	public static final long AQCCALCULATEDSHORTTERM = 1085;
	public static final long AQCMANUALRISK = 1086;
	public static final long AQCMANUALINVEST = 1087;
	public static final long AQCMANUALELMRISK = 1088;
	public static final long AQCMANUALELMINVEST = 1089;
	public static final long AQCMANUALSHORTTERM = 1090;
	public static final long BBBEE = 1096;

	/* Contact points and their usages */
	public static final long TELEPHONENUMBER = 1410;
	public static final long ELECTRONICADDRESS = 1420;
	public static final long POSTALADDRESS = 1431;
	public static final long PHYSICALADDRESS = 1432;
	public static final long HOME = 1441;
	public static final long BUSINESS = 1442;
	public static final long SECURE = 1443;

	/* Party roles; the employee links of hierarchy nodes have the numbers of PartyManagement's employee types */
	public static final long ISPARTOF = 1601;
	/**
	 * ISPARTOF, above, is the parent link, followed at most twenty levels deep. ISRUNBY,
	 * ISADMINISTEREDBY, ISSUPERVISEDBY, ISCOMPLIENCEOFFICEROF and ISCOMANAGER are the five types
	 * read when a node's employee links are collected.
	 */
	public static final long ISRUNBY = 1656;
	public static final long ISADMINISTEREDBY = 1657;
	public static final long ISHOMETO = 1604;
	public static final long ISSERVICINGCONSULTANTOF = 1605;
	public static final long ISSERVICEDBYPANEL = 1606;
	public static final long ISCOMPLIENCEOFFICEROF = 1665;
	public static final long INTERMEDIARY = 1608;
	public static final long ISSUPERVISEDBY = 1666;
	/**
	 * The first current EMPLOYEE role of a person is its employee role. When there is none,
	 * setting a date creates one with this type and the person as its anchors.
	 */
	public static final long EMPLOYEE = 1610;
	public static final long ADDITIONALBRANCHOF = 1622;
	public static final long SYSTEMUSER = 1612;
	public static final long ISCOMANAGER = 1671;
	public static final long PARTNERTO = 1614;
	public static final long ISPANELOF = 1615;
	public static final long SERVICELOCATION_REGION = 1616;
	public static final long SERVICELOCATION_POSTALCODE = 1617;
	public static final long SERVICELOCATION_AREA = 1618;
	public static final long ISPRIMARYAGREEMENT = 1619;
	public static final long GUIROLE = 1620;
	public static final long HIERARCHY = 1621;

	/* Agreements, their levels, earnings and roles; REPORTSTO and HASBUSINESSSTAKEHOLDER are the agreement role kinds of RoleKindType */
	public static final long INTERMEDIARY_AGREEMENT = 2001;
	public static final long INTERMEDIARY_LEVEL = 2002;
	public static final long MANAGER_LEVEL = 2003;
	public static final long INCENTIVE = 2004;
	public static final long STATISTICAL_EARNING = 2005;
	public static final long MONETARY_EARNING = 2006;
	public static final long FAIS_LICENSE = 2007;
	public static final long FAISLICENSESUBCATERORIES = 2008;
	public static final long ISSERVICEDBYAGREEMENTROLE = 2010;
	public static final long PARTYAGREEMENTROLE = 2011;
	public static final long MANAGESAGREEMENTROLE = 2012;
	public static final long ACCOUNTAGREEMENTROLE = 2013;
	public static final long RATINGAGREEMENTROLE = 2014;
	public static final long HASBUSINESSSTAKEHOLDER = 2111;
	public static final long REPORTSTO = 2128;

	/* Accounts, money schedulers and provisions */
	public static final long POOLMONEYSCHEDULER = 3001;
	public static final long FUTUREEARNINGSMONEYSCHEDULER = 3002;
	public static final long NETACCOUNTENTRY = 3003;
	public static final long CONVERSIONSETTLEMENTACCOUNTENTRY = 3004;
	public static final long CONVERSIONBALANCETAKEON = 3005;
	public static final long INTERMEDIARYACCOUNT = 3006;
	public static final long DISTRIBUTEDPOLICYEARNINGSMONEYPROVISION = 3007;
	public static final long FIXEDEARNING = 3008;
	public static final long FIXEDDEDUCTION = 3009;

	/**
	 * The private constructor keeps the class a holder of constants, and it is never instantiated.
	 */
	private SRSType() {
	}
}
