/*
 * Local contract for sending an agreement contact response; REQUIRES_NEW runs each send in a new
 * container transaction of its own, apart from any transaction the caller holds.
 */
package za.co.garvevan.business.messaging.agreementcontact;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local
public interface IAgreementContactManager {

  @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
  void sendResponseMessage(String message, String responseMessageId)
      throws CommunicationException, ValidationException;

}
