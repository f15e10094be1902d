/*
 * Local EJB view of the agreement privileges controller: its methods list a party's own
 * agreements, the agreements it grants others access to, those it has been granted access to, and
 * those reporting to it, plus its profile roles and security roles.
 */
package za.co.garvevan.business.guicontrollers;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local
public interface IAgreementPrivilegesController
{
    public abstract List<AgreementPrivilegesDataDTO> getUserOwnAgreements(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException;

    public abstract List<AgreementPrivilegesDataDTO> getAgreementsTheUserHasBeenAllowedAccess(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException;

    public abstract List<AgreementPrivilegesDataDTO> getReportsToAgreements(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException;

    public abstract List<AgreementPrivilegesDataDTO> getAgreementsThatTheUserAllowedAccess(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException;

    /**
     * Takes a single agreement DTO instead of a party OID and does not declare
     * InconsistentDataException.
     */
    public abstract List<AgreementPrivilegesDataDTO> getAgreementsThatTheUserAllowedAccess(AgreementPrivilegesDataDTO ownAgreements)
            throws DataNotFoundException, CommunicationException;

    /**
     * AgreementPrivilegesController throws DataNotFoundException for a party OID of zero.
     */
    public abstract List<ProfileRoleDTO> getProfileRoleDTOsForParty(long partyOID)
            throws DataNotFoundException;
    
    /**
     * Declares no checked exceptions; AgreementPrivilegesController returns null when the role
     * lookup fails.
     */
    public abstract List<String> getTamRolesForUacfID(String uacfID);


}
