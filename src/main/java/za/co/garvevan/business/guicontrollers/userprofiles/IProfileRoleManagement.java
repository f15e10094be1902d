/*
 * Declares the local EJB contract for profile role maintenance: listing, finding, creating and
 * updating roles, where both writes take the session user profile. It also supplies the choice
 * lists a role editor needs: available menu items and rules, arithmetic types, rule data types and
 * request kind types.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.MenuItemDTO;
import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.dto.userprofiles.RuleDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.rules.ArithmeticType;
import za.co.garvevan.interfaces.rules.RuleDataType;

@Local
public interface IProfileRoleManagement {
    public List<ProfileRoleDTO> findAllRoles();

    public ProfileRoleDTO findRole(long id) throws DataNotFoundException;

    public ProfileRoleDTO createRole(ProfileRoleDTO role, ISessionUserProfile sessionUserProfile);

    public ProfileRoleDTO updateRole(ProfileRoleDTO role, ISessionUserProfile sessionUserProfile);

    public List<MenuItemDTO> findAllAvailableMenuItems();

    public List<RuleDTO> findAllAvailableRules();

    public List<ArithmeticType> getArithmeticTypes();

    public List<RuleDataType> findAllRuleDataTypes();

    public List<RequestKindType> getRequestKindTypes();
}
