/*
 * Registers a stored agreement with FSB through the Astute integration controller. registerWithFSB
 * loads the agreement by its object id using IAgreementManagement and always passes the UPDATE
 * broadcast action. Both services are looked up through ServiceLocator on each call instead of
 * being injected.
 */
package za.co.garvevan.business.broadcast;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.helpers.lookup.ServiceLocator;

public class AstuteHelper implements IAstuteHelper
{

    /**
     * Log output from this class appears under the AstuteIntegrationController logger category.
     */
    private static final Logger logger  = Logger.getLogger(AstuteIntegrationController.class);

    /**
     * A NamingException is logged and rethrown as an IllegalStateException carrying the original cause.
     */
    private IAgreementManagement getAgreementManagement()
    {
        IAgreementManagement agreementManagement=null;
        try
        {
            // The lookup runs on every call and its result is not cached.
            agreementManagement=(IAgreementManagement)ServiceLocator.lookupService(IAgreementManagement.class);
        }
        catch (NamingException e) {logger.error("FSB Registration Error - getting Party Management",e); throw new IllegalStateException("FSB Registration Error - getting Party Management", e);}
        return agreementManagement;
    }

    /**
     * A NamingException is logged and rethrown as an IllegalStateException that keeps the original
     * cause.
     */
    private IAstuteIntegrationController getAstuteIntegrationController()
    {
        IAstuteIntegrationController astuteIntegrationController=null;
        try
        {
            astuteIntegrationController=(IAstuteIntegrationController)ServiceLocator.lookupService(IAstuteIntegrationController.class);
        }
        catch (NamingException e) {logger.error("FSB Registration Error - getting IAstuteIntegrationController",e); throw new IllegalStateException("FSB Registration Error - getting IAstuteIntegrationController", e);}
        return astuteIntegrationController;
    }

    public void registerWithFSB(Long agreementOid) throws DataNotFoundException
    {
        // The action is fixed, so every registration made through this helper is treated as an
        // update.
        AgreementManagement.Broadcast_Action broadcast_Action = AgreementManagement.Broadcast_Action.UPDATE;
        // DataNotFoundException is declared and not caught here, so it reaches the caller before
        // any registration is attempted.
        AgreementVO agreementVO = getAgreementManagement().getAgreementVOWithObjectOID(agreementOid);
        getAstuteIntegrationController().registerWithFSB(agreementVO, broadcast_Action);
    }
}
