package za.co.garvevan.policyinfo.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A policy information message put on the policy info transaction queue.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PolicyInfoLibertyMessageJXBO")
@XmlRootElement(name = "LibertyMessage")
public class PolicyInfoLibertyMessageJXBO {
}
