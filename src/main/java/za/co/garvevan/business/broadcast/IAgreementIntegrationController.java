package za.co.garvevan.business.broadcast;

import java.util.Date;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Local contract for agreement broadcasts. Agreements are either marked for the scheduler, with or
 * without an effective date, or sent synchronously by OID or by an already loaded AgreementVO. The
 * OID variants declare DataNotFoundException, and the AgreementVO variants declare no checked
 * exception. The forceSend overloads apply to Astute only.
 */
@Local
public interface IAgreementIntegrationController {

    /**
     * Mark agreement to be broadcast in scheduler
     *
     * @param agreementOid        The agreement oid
     * @param partyOid            The party oid
     * @param broadcastEventType  Type of broadcast
     */
    public void scheduleAgreementBroadcast(long agreementOid, long partyOid,
                                          AgreementManagement.Broadcast_Action broadcastEventType);

    /**
     * Mark agreement to be broadcast in scheduler
     * 
     * @param agreementOid
     *            The agreement oid
     * @param partyOid
     *            The party oid
     * @param effectiveDate
     *            The effective date
     * @param broadcastEventType
     *            Type of broadcast
     */
    public void scheduleAgreementBroadcast(long agreementOid, long partyOid,
                                          Date effectiveDate, AgreementManagement.Broadcast_Action broadcastEventType);

    /**
     * Send application to the external world synchronously
     *
     * @param agreementOid        The agreement oid
     * @param partyOid            The party oid
     * @param broadcastEventType  Type of broadcast
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException
     */
    public void broadcastAgreementSynchronous(long agreementOid, long partyOid,
                                             AgreementManagement.Broadcast_Action broadcastEventType) throws DataNotFoundException;

    /**
     * Send application to the external world synchronously
     *
     * @param agreementOid        The agreement oid
     * @param partyOid            The party oid
     * @param broadcastEventType  Type of broadcast
     * @param forceSend           Accept that 'lost' data will be re-broadcast by Astute
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException
     */
    public void broadcastAgreementSynchronous(long agreementOid, long partyOid,
                                             AgreementManagement.Broadcast_Action broadcastEventType, boolean forceSend) throws DataNotFoundException;

    /**
     * Send application to the external world synchronously
     *
     * @param agreementVO         The agreement VO
     * @param partyOid            The party oid
     * @param broadcastEventType  Type of broadcast
     */
    public void broadcastAgreementSynchronous(AgreementVO agreementVO,
            long partyOid, AgreementManagement.Broadcast_Action broadcastEventType);

    /**
     * Send application to the external world synchronously
     *
     * @param agreementVO         The agreement VO
     * @param partyOid            The party oid
     * @param broadcastEventType  Type of broadcast
     * @param forceSend           Only for Astute - indicate that lost data can be re-broadcasted by Astute
     */
    public void broadcastAgreementSynchronous(AgreementVO agreementVO,
            long partyOid, AgreementManagement.Broadcast_Action broadcastEventType, boolean forceSend);

    /**
     * Scheduling variant declared REQUIRES_NEW, unlike the two scheduleAgreementBroadcast
     * overloads above, which carry no transaction attribute of their own.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void testScheduleAgreementBroadcast(long agreementOid, long partyOid,
                                              AgreementManagement.Broadcast_Action broadcastEventType);
}
