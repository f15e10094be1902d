/**
 * JAXB bindings of the partycontactdetails documents; their elements lie in the namespace below.
 */
@XmlSchema(namespace = "http://liberty.srs.service.party.contactdetails", elementFormDefault = XmlNsForm.QUALIFIED)
package za.co.garvevan.xml.partycontactdetails;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
