/*
 * Serves as a stateless local session bean that hands GUI requests to the container-injected
 * IAccountManager. Those requests cover account entries, account entry types, products and
 * agreement roles. Each method declared by IAccountEntryGuiController passes its argument
 * unchanged and returns the manager's list as is. Filtering, type lookups and error translation
 * therefore all happen in the manager. The bean keeps no per-call state, so the container may
 * route any call to any pooled instance.
 */
package za.co.garvevan.business.account;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import za.co.garvevan.agreement.domain.spec.helper.SpecManagerLocalHome;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;
import za.co.garvevan.dto.account.AccountEntryTypeDTO;
import za.co.garvevan.dto.account.ProductSpecDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;

@Stateless
public class AccountEntryGuiController implements IAccountEntryGuiController {
	
	/**
	 * Injected by the container after the bean is created. Every interface method dereferences it,
	 * so an instance built with new outside the container throws a NullPointerException on its
	 * first call.
	 */
	@EJB 
	protected IAccountManager accManager;

	/**
	 * The container needs a public no-argument constructor to create pooled instances; all setup
	 * comes from injection.
	 */
	public AccountEntryGuiController() {
	}

    /* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountEntryGuiController#getAllAvailableAccountTypes(za.co.garvevan.dto.userprofiles.ContextDTO)
	 */
	@Override
	public List<AccountEntryTypeDTO> getAllAvailableAccountTypes(
			ContextDTO context) {
		// The context is passed through untouched, and the manager's version does not read it; it
		// lists the subtypes of the intermediary account type.
		return accManager.getAllAvailableAccountTypes(context);
	}
	
	public List<AgreementRoleDTO> getAllAllowedAccountTypes(ApplicationContext appContext, ContextDTO context) {
		List<AgreementRoleDTO> agmRoleDTOList = new ArrayList<AgreementRoleDTO>();
		
		try {
			TypeManagerInterfaceBPOHome typeHome = (TypeManagerInterfaceBPOHome) new InitialContext().lookup("ejb/common/TypeManagerInterfaceBPOHome");
			typeHome.create();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
		
		  SpecManagerLocalHome specManagerHome;
		try {
			specManagerHome = (SpecManagerLocalHome) new InitialContext().lookup("ejblocal:ejb/za/co/garvevan/agreement/domain/spec/helper/SpecManager");
			specManagerHome.create().getAllProducts();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
		  
		return null;
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountEntryGuiController#getAllProducts()
	 */
	@Override
	public List<ProductSpecDTO> getAllProducts() {
		return accManager.getAllProducts();
	}

    /* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountEntryGuiController#getAllAvailableAccountEntryTypes()
	 */
	@Override
	public List<AccountEntryTypeDTO> getAllAvailableAccountEntryTypes() {
		return accManager.getAllAvailableAccountEntryTypes();
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountEntryGuiController#getAllReturnedAccountEntries(za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO)
	 */
	@Override
	public List<AccountEntryDTO> getAllReturnedAccountEntries(
			AccountEntrySelectionCriteriaDTO accSelectionCriteriaList) {
		// The criteria object reaches the manager as is. Before querying, the manager dereferences
		// the object's selected entry type list and selected account type, so a null in either
		// fails there.
		return accManager.getAllReturnedAccountEntries(accSelectionCriteriaList);
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountEntryGuiController#getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(za.co.garvevan.dto.userprofiles.ContextDTO)
	 */
	@Override
	public List<AgreementRoleDTO> getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(
			ContextDTO context) {
		return accManager.getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(context);
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountEntryGuiController#getAllGroupedEntryTypeList()
	 */
	@Override
	public List<AccountEntryTypeDTO> getAllGroupedEntryTypeList() {
		return accManager.getAllGroupedEntryTypeList();
	}
	
}
