/*
 * Local EJB contract for broadcasting agreements and external business-card details, and for
 * registering and describing activities. Broadcast failures surface as SystemException or the
 * marshalling, validation, messaging and creation exceptions declared on the card method.
 */
package za.co.garvevan.business.agreement;

import javax.ejb.CreateException;
import javax.ejb.Local;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.integration.MessengerException;

@Local
public interface IAgreementBusinessProxy {


	/**
	 * Broadcasts the given agreement for the given activity type and code.
	 */
	public void triggerBroadcast(ApplicationContext appctx, AgreementVO agreementVO, String activityType, String activityCode) throws SystemException;
	/**
	 * Registers an activity from its type, code and description and returns a long produced by the
	 * implementation.
	 */
	public long addNewActivity(String type, String code, String description);
	public String getActivityDescriptionString(long kind, boolean b);
	

	/**
	 * Broadcasts the external business card details.
	 * @param businessCardDetails
	 */
	void broadcastExternalBusinessCardDetails(BusinessCardDetailsDTO businessCardDetails) throws MarshalException,
			ValidationException, MessengerException, CreateException;
}
