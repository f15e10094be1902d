// Stand-in for the core system (outside this program): its party manager, behind PartyManagerHome.
package za.co.garvevan.party.process.partymanager;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.vo.FinancialAccountDetailVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;

/**
 * Reads parties from the PARTY tables (PartyStore). A party always comes with the parts that the
 * loading options choose among: names, registrations, contact preferences and financial account
 * detail.
 */
@Stateless
@RemoteHome(PartyManagerHome.class)
public class PartyManagerBean {

	/**
	 * @return the party as it holds at the context's dates, or null when the party exists but
	 *         holds at none of them
	 * @throws InvalidPartyRegException
	 *             when there is no party with the oid
	 */
	public PartyVO getParty(ApplicationContext context, ObjectReference party, short loadingOptions) throws InvalidPartyRegException {
		PartyVO found = PartyStore.party(PartyStore.at(context), party.getObjectOid());
		if (found == null && PartyStore.lastPartyVersion(party.getObjectOid()) == null) {
			throw new InvalidPartyRegException("There is no party with oid " + party.getObjectOid());
		}
		return found;
	}

	/**
	 * @return the financial account detail of the agreement role in force now, or null
	 */
	public FinancialAccountDetailVO getFinancialAccountDetail(long agreementRoleOid) {
		return PartyStore.financialAccountDetail(PartyStore.now(), agreementRoleOid);
	}

	/**
	 * @return the default name of the party that plays a role in the context of the agreement now
	 *         (first and last name of a person, full name of an organisation), or null when no
	 *         party does
	 */
	public String getPartyNameForAgreement(long agreementOid) {
		for (PartyRoleVO role : PartyStore.rolesOfAgreement(PartyStore.now(), agreementOid)) {
			PartyVO party = PartyStore.party(PartyStore.now(), role.getRolePlayerAnchor());
			if (party != null) {
				PartyNameVO name = party.getDefaultPartyNameVO();
				if (name instanceof PersonNameVO) {
					PersonNameVO person = (PersonNameVO) name;
					return ((person.getFirstName() == null ? "" : person.getFirstName()) + " " + (person.getLastName() == null ? "" : person.getLastName()))
							.trim();
				}
				return name instanceof UnstructuredNameVO ? ((UnstructuredNameVO) name).getFullName() : null;
			}
		}
		return null;
	}
}
