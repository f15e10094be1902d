package za.co.garvevan.business.agreement;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.integration.MessengerException;
import za.co.garvevan.stubs.outbox.Outbox;

/**
 * Passes agreement broadcasts and activities on to the agreement business system outside SRS, and
 * business card details on to Blueprint online.
 */
@Stateless
public class AgreementBusinessProxy implements IAgreementBusinessProxy {

	/** The receiving systems in the outbox stand-in. */
	public static final String AGREEMENT_BUSINESS = "agreementbusiness";

	public static final String BLUEPRINT = "blueprintonline";

	/**
	 * Broadcasts the agreement's number, kind and status with the activity (the broadcast action and
	 * the requestor's uacf id, as AgreementIntegrationController passes them).
	 */
	@Override
	public void triggerBroadcast(ApplicationContext appctx, AgreementVO agreementVO, String activityType, String activityCode)
			throws SystemException {
		Map<String, Object> broadcast = new LinkedHashMap<String, Object>();
		broadcast.put("agreementNumber", agreementVO.getAgreementObjectReference().getObjectOid());
		broadcast.put("kind", agreementVO.getKind());
		broadcast.put("status", agreementVO.getCurrentStatus());
		broadcast.put("activityType", activityType);
		broadcast.put("activityCode", activityCode);
		try {
			Outbox.writeNext(AGREEMENT_BUSINESS, "broadcast", broadcast);
		} catch (IOException e) {
			throw new SystemException("Could not broadcast agreement " + broadcast.get("agreementNumber"), 0, ExceptionUtils.ERROR, e);
		}
	}

	/**
	 * @return the number the agreement business system gave the activity
	 */
	@Override
	public long addNewActivity(String type, String code, String description) {
		Map<String, Object> activity = new LinkedHashMap<String, Object>();
		activity.put("type", type);
		activity.put("code", code);
		activity.put("description", description);
		try {
			return Outbox.writeNext(AGREEMENT_BUSINESS, "activity", activity);
		} catch (IOException e) {
			throw new CommunicationException("Could not add the activity " + type, e);
		}
	}

	/**
	 * The description of the activity of broadcasting the agreement, by whether the broadcast
	 * succeeded.
	 */
	@Override
	public String getActivityDescriptionString(long agreementNumber, boolean success) {
		return "Broadcast of agreement " + agreementNumber + (success ? " succeeded" : " failed");
	}

	@Override
	public void broadcastExternalBusinessCardDetails(BusinessCardDetailsDTO businessCardDetails) throws MessengerException {
		try {
			Outbox.writeNext(BLUEPRINT, "businesscard", businessCardDetails);
		} catch (IOException e) {
			throw new MessengerException("Could not send the business card details to Blueprint online", e);
		}
	}
}
