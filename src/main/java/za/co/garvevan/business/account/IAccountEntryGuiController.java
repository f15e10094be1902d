/*
 * Declares the local business view that the GUI layer uses to fetch products, account entry types,
 * account types, agreement roles and filtered account entries. Every method returns a list of
 * DTOs. AccountEntryGuiController fulfils each one by delegating to IAccountManager.
 */
package za.co.garvevan.business.account;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;
import za.co.garvevan.dto.account.AccountEntryTypeDTO;
import za.co.garvevan.dto.account.ProductSpecDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;

@Local
public interface IAccountEntryGuiController {

    List<ProductSpecDTO> getAllProducts();

    List<AccountEntryTypeDTO> getAllAvailableAccountEntryTypes();

    List<AccountEntryDTO> getAllReturnedAccountEntries(AccountEntrySelectionCriteriaDTO accSelectionCriteriaList);
    
    List<AgreementRoleDTO> getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(ContextDTO context);
    
    List<AccountEntryTypeDTO> getAllAvailableAccountTypes(ContextDTO context);
    
    List<AccountEntryTypeDTO> getAllGroupedEntryTypeList();


}
