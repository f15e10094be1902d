/*
 * Declares user administration operations for finding users by a filter or by user or party OID
 * and saving a profile edited by a session user. It also lists the menu items, rules, roles,
 * arithmetic types and rule data types available when configuring a profile.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.MenuItemDTO;
import za.co.garvevan.dto.userprofiles.PartyProfileDTO;
import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.dto.userprofiles.RuleDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rules.ArithmeticType;
import za.co.garvevan.interfaces.rules.RuleDataType;

public interface IUserAdminManagement {

	public List<PartyProfileDTO> findFastLaneUserStartingWith(String filter);

	/**
	 * Both OID lookups take primitive long ids, so a null boxed id fails at the caller before the
	 * call is made.
	 */
	public PartyProfileDTO findUser(long userOid) throws DataNotFoundException;

	public PartyProfileDTO findUserByPartyOID(long partyOid)
			throws DataNotFoundException;

	public PartyProfileDTO updateUser(PartyProfileDTO user,
			ISessionUserProfile createdBy);

	public List<MenuItemDTO> findAllAvailableMenuItems();

	public List<RuleDTO> findAllAvailableRules();

	public List<ProfileRoleDTO> findAllAvailableRoles();

	public List<ArithmeticType> getArithmeticTypess();
	
	/**
	 * Both populate methods return nothing, so the passed PartyProfileDTO is the only place a
	 * result can be delivered.
	 */
	public void populateMenuItemsforRole(PartyProfileDTO ud);
	
	public void populateRuleItemsforRole(PartyProfileDTO ud);

	public List<RuleDataType> findAllRuleDataTypes();

}
