/*
 * Declares the local EJB contract for listing, finding by id, creating and updating menu items.
 * Only creation receives the session user profile, and only the lookup by id declares
 * DataNotFoundException.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.MenuItemDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

@Local
public interface IMenuManagement {
    public List<MenuItemDTO> findAllMenuItems();

    public MenuItemDTO findMenuItem(long id) throws DataNotFoundException;

    public MenuItemDTO createMenuItem(MenuItemDTO menuItem, ISessionUserProfile sessionUserProfile);

    public MenuItemDTO updateMenuItem(MenuItemDTO menuItem);
}
