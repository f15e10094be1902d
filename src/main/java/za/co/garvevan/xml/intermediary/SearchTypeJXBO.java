package za.co.garvevan.xml.intermediary;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kinds of id the intermediary service searches by; the names are those of the service
 * search types.
 */
@XmlType(name = "SearchTypeJXBO")
@XmlEnum
public enum SearchTypeJXBO {

	SRSID,
	UACFID,
	THIRTEENDIGITCONSULTANTCODE,
	PARTYOID,
	PASSPORT,
	ID,
	UPN,
	STANLINKUNITTRUSTCODE,
	STANLIBOFFSHOREUNITTRUSTCODE,
	STANLIBLINKEDBUSINESSCODE,
	RISKFUNDCODE,
	PROVIDENTFUNDNUMBER,
	MEDSCHEMECODE,
	LIBERTYACTIVECODE,
	LCBQUANTUMCODE,
	COMPASSCODE
}
