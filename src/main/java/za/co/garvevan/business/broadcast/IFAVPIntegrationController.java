package za.co.garvevan.business.broadcast;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.AgreementManagement;

/**
 * Local contract for FAVP letter broadcasts. The implementation reports failures by mail instead
 * of throwing.
 */
@Local
public interface IFAVPIntegrationController {

    /**
     * Broadcast the FAVP letter details for an intermediary and its partner
     * 
     * @param agreementVO    
     * 			The Intermediary AgreementVO Details
     * @param broadcastAction   
     * 			The broadcast action
     */
    public void broadcastForFAVPLetters(AgreementVO agreementVO, AgreementManagement.Broadcast_Action broadcastAction);

}
