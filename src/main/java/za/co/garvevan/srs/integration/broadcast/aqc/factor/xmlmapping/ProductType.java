package za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of product a factor row of the broadcast is for.
 */
@XmlType(name = "ProductType")
@XmlEnum
public enum ProductType {

	RISK,
	INVEST,
	ELM_RISK,
	ELM_INVEST
}
