package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * System information block of the hierarchy broadcast; the sender fills no field of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertySystemInfo")
public class LibertySystemInfo {
}
