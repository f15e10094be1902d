/*
 * Declares the local EJB contract for request categories. Both writes take a session id string and
 * return nothing, and they declare DataNotFoundException just as the lookup by id does.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

@Local
public interface IRequestCategoryManagement {
    public List<RequestCategoryDTO> findAllRequestCategories();
    public RequestCategoryDTO findRequestCategory(Long Id) throws DataNotFoundException;
    public void addRequestCategory(RequestCategoryDTO addRequestCategory, String sessionId) throws DataNotFoundException;
    public void updateRequestCategory(RequestCategoryDTO updRequestCategory, String sessionId) throws DataNotFoundException;
}
