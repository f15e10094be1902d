/*
 * Declares the local account service that AccountEntryGuiController consumes and AccountManager
 * implements. Most methods return GUI DTO lists built from type manager, spec and agreement
 * services. Two expose lower-level data instead: getAccountEntries returns entry value objects for
 * one account over a date range, and getPaymentTypes returns the type oids counted as payments.
 */
package za.co.garvevan.business.account;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;
import za.co.garvevan.dto.account.AccountEntryTypeDTO;
import za.co.garvevan.dto.account.ProductSpecDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;

@Local
public interface IAccountManager {

    ArrayList<AccountEntryVO> getAccountEntries(
        ApplicationContext appContext, ObjectReference accountOR, Date start, Date end, List entryTypes);
    
    ArrayList<Long> getPaymentTypes();

    List<ProductSpecDTO> getAllProducts() ;

    List<AccountEntryTypeDTO> getAllAvailableAccountEntryTypes();

    List<AccountEntryDTO> getAllReturnedAccountEntries(AccountEntrySelectionCriteriaDTO accSelectionCriteriaList);

    List<AccountEntryTypeDTO> getAllAvailableAccountTypes(ContextDTO context);
    
    List<AgreementRoleDTO> getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(ContextDTO context);
    
    List<AccountEntryTypeDTO> getAllGroupedEntryTypeList();

}
