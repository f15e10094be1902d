package za.co.garvevan.business.guicontrollers.transactions;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.pretransactionreject.PreTransactionRejectSearchDTO;
import za.co.garvevan.dto.pretransactionreject.RejectElementDTO;
import za.co.garvevan.exceptions.ApplicationException;
import za.co.garvevan.exceptions.data.ValidationException;

/**
 * Controller for the Transaction Rejects.
 *
 */
@Local
public interface TransactionRejectsGuiController {

    /**
     * Get component ids of the currently loaded rejections.
     * 
     */
    public List<String> getComponentIdFromRejectElement() throws ApplicationException;

    /**
     * Format the string as xml for readability.
     */
    public String prettyPrintXML(String xml);

    /**
     * Search for PRE Transaction DTOs based on the criteria provided.
     *
     * @return A {@link List} of those rejected transactions satisfying the search criteria.
     */
    List<RejectElementDTO> searchRejectedElement(PreTransactionRejectSearchDTO preTransactionRejectSearchDTO) throws ValidationException;

}
