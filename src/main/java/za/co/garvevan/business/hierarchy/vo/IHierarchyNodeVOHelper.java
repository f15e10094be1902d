/*
 * Local business interface for the stateless hierarchy helper: it builds a whole hierarchy node
 * and exposes the party and role lookups it uses.
 */
package za.co.garvevan.business.hierarchy.vo;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;

@Local
public interface IHierarchyNodeVOHelper {
    /**
     * Throws DataNotFoundException when the node or a related party cannot be found.
     */
    HierarchyNodeVO getHeirarchyNode(ApplicationContext appContext, long nodeId) throws DataNotFoundException, CommunicationException;

    List<PartyRoleVO> getRolePlayersOfType(ApplicationContext appContext, RolePlayerManager rolePlayerManager, PartyVO partyVO, long type);

    PartyRoleVO getRolePlayerOfType(ApplicationContext appContext, RolePlayerManager rolePlayerManager, PartyVO partyVO, long type);

    PartyVO getPartyVO(ApplicationContext appContext, long objectOid) throws DataNotFoundException, CommunicationException;
}
