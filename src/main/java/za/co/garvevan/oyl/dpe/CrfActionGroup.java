package za.co.garvevan.oyl.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * CRF action group of a DPE message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrfActionGroup")
public class CrfActionGroup {
}
