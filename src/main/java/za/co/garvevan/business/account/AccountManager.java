/*
 * Implements the account business operations as a stateless session bean, translating results from
 * type manager, spec manager, agreement and persistence services into GUI DTOs. Entry type lists
 * start from six fixed parent type names resolved through the type manager. Account type lists
 * come from the subtypes of the intermediary account type. Role lists come from the product spec
 * that matches the agreement division's kind. The spec manager home is looked up once per instance
 * and cached in a field, while the type manager is reached either through the injected home or
 * through a fresh JNDI lookup per call. Checked failures are mostly wrapped by systemFailure in a
 * SystemException, which these methods throw without declaring it.
 */
package za.co.garvevan.business.account;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import za.co.garvevan.account.domain.bpo.AccountBPOLocal;
import za.co.garvevan.account.domain.bpo.AccountBPOLocalHome;
import za.co.garvevan.account.domain.entity.AccountLocalHome;
import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.account.domain.vo.AccountSearchCriteriaVO;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.domain.spec.ProductDO;
import za.co.garvevan.agreement.domain.spec.RoleListSpecDO;
import za.co.garvevan.agreement.domain.spec.helper.SpecManagerLocalHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;
import za.co.garvevan.dto.account.AccountEntryTypeDTO;
import za.co.garvevan.dto.account.ProductSpecDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.interfaces.account.IAccountEntryFLO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.persistence.account.IAccountEntryEntityManager;
import za.co.garvevan.srs.type.SRSType;

@Stateless
public class AccountManager implements IAccountManager {
	/**
	 * Home for the account BPO; getAccountBPO creates a new local BPO from it on every call.
	 */
	@EJB AccountBPOLocalHome accountBPOLocalHome;
	@EJB AccountLocalHome accountLocalHome;
	/**
	 * Injected type manager home, used by getAllAvailableAccountTypes and getPaymentTypes; the
	 * other type lookups go through JNDI instead.
	 */
	@EJB TypeManagerInterfaceBPOHome typeManagerHome;
	@EJB IAccountEntryEntityManager accountEntityManager;
	@EJB
	IAgreementManagement agmManager;
	
	/**
	 * Reassigned from a JNDI lookup at the start of every getAllGroupedEntryTypeList call, and no
	 * other method reads it.
	 */
	TypeManagerInterfaceBPOHome home;
	/**
	 * Filled lazily by getSpecManager and then reused by the same instance.
	 * getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList reads it directly and relies
	 * on an earlier getSpecManager call in that method to have set it.
	 */
	SpecManagerLocalHome specManagerHome;

    /**
     * Looks up the spec manager home once and caches it.
     */
    private SpecManagerLocalHome getSpecManager(){
    
        // If the lookup fails, a SystemException carrying the cause is thrown.
        try {
        	// Because of the null check, only the first call on a bean instance does the JNDI
        	// lookup; later calls return the cached home.
        	if (specManagerHome==null){
				specManagerHome = (SpecManagerLocalHome)new InitialContext().lookup("ejblocal:ejb/za/co/garvevan/agreement/domain/spec/helper/SpecManager");
        	}
		} catch (NamingException e) {
			throw systemFailure(e);
		}  
		return specManagerHome;
		
    }

    /* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountManager#getAllProducts()
	 */
	@Override
	public List<ProductSpecDTO> getAllProducts() {
		specManagerHome = getSpecManager();
		List<ProductSpecDTO> allProductDTOList = new ArrayList<ProductSpecDTO>();
		try {
			// A CreateException is rethrown as SystemException.
			ProductDO[] allProducts = getSpecManager().create().getAllProducts();
		    // Each ProductDO becomes one DTO in the same order, with the product kind used as the
		    // product id. An empty array yields an empty list rather than null.
		    for (int i=0; i<allProducts.length;i++){
		    	ProductSpecDTO prodInst = new ProductSpecDTO();
				prodInst.setProductName(allProducts[i].getProductName());
				prodInst.setProductId(allProducts[i].getKind());
				allProductDTOList.add(prodInst);
		    }
		} catch (CreateException e) {
			throw systemFailure(e);
		}
		return allProductDTOList;
	}
	
	@Override
	public List<AccountEntryTypeDTO> getAllGroupedEntryTypeList(){
		// The six parent type names are resolved in this order, so the returned list keeps it:
		// net, regulatory, generated, interest, PAYE payment, transaction.
		ArrayList ACCOUNT_ENTRY_TYPES_COL = new ArrayList();
		ACCOUNT_ENTRY_TYPES_COL.add("NetAccountEntry");	
		ACCOUNT_ENTRY_TYPES_COL.add("RegulatoryAccountEntry");
		ACCOUNT_ENTRY_TYPES_COL.add("GeneratedAccountEntry");
		ACCOUNT_ENTRY_TYPES_COL.add("InterestAccountEntry");
		ACCOUNT_ENTRY_TYPES_COL.add("PAYEPayment");
		ACCOUNT_ENTRY_TYPES_COL.add("Transaction");
List<AccountEntryTypeDTO> parentTypesList = new ArrayList<AccountEntryTypeDTO>();
	    // Any caught failure is rethrown as SystemException.
	    try {
	    	
             home = (TypeManagerInterfaceBPOHome)new InitialContext().lookup("ejb/common/TypeManagerInterfaceBPOHome");
             TypeManagerInterfaceBPO typeManagerInterfaceBPO = home.create();
	    	 List<TypeVO> entriesList = new ArrayList<TypeVO>();
	    	 // One remote lookup per name, so six calls are made before any DTO is built.
	    	 for (int a=0; a<ACCOUNT_ENTRY_TYPES_COL.size(); a++){
	    		 TypeVO b = typeManagerInterfaceBPO.getType(ACCOUNT_ENTRY_TYPES_COL.get(a).toString());
	    		 entriesList.add(b);
	    	 }
	    	List<TypeVO> tempList = new ArrayList<TypeVO>();
	    	for (TypeVO instVO : entriesList){
	    		typeManagerInterfaceBPO.getType(instVO.getOid());
	    		AccountEntryTypeDTO inst = new AccountEntryTypeDTO();
	    		// Only the six parents are returned here, not their subtypes, and each is labelled
	    		// by description rather than name. A successful call therefore returns exactly six
	    		// DTOs.
	    		inst.setAccountEntryTypeId(instVO.getOid());
	    		inst.setAccountEntryTypeName(instVO.getDescription());	
	    		parentTypesList.add(inst);
	    	}
	    	
	    } catch (NamingException e) {
	        throw systemFailure(e);
	    } catch (EjbFinderSystemException e) {
			throw systemFailure(e);
		} catch (ServiceNotFoundException e) {
			throw systemFailure(e);
		} catch (IllegalArgumentException e) {
			throw systemFailure(e);
		} catch (RemoteException e) {
			throw systemFailure(e);
		} catch (CreateException e) {
			throw systemFailure(e);
		}
	    return parentTypesList;
	}
	
	
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountManager#getAllAvailableAccountEntryTypes()
	 */
	@Override
	public List<AccountEntryTypeDTO> getAllAvailableAccountEntryTypes() {
		 List<AccountEntryTypeDTO> accEntTypeDTOList = new ArrayList<AccountEntryTypeDTO>();
		 List<TypeVO> filteredList = new ArrayList<TypeVO>();
		try {
			
			
			TypeManagerInterfaceBPOHome home = (TypeManagerInterfaceBPOHome)new InitialContext().lookup("ejb/common/TypeManagerInterfaceBPOHome");
            TypeManagerInterfaceBPO typeManagerInterfaceBPO = home.create();
	    	 ArrayList ACCOUNT_ENTRY_TYPES_COL = new ArrayList();
	    	 ACCOUNT_ENTRY_TYPES_COL.add("NetAccountEntry");	
	    	 ACCOUNT_ENTRY_TYPES_COL.add("RegulatoryAccountEntry");
	    	 ACCOUNT_ENTRY_TYPES_COL.add("GeneratedAccountEntry");
	    	 ACCOUNT_ENTRY_TYPES_COL.add("InterestAccountEntry");
	    	 ACCOUNT_ENTRY_TYPES_COL.add("PAYEPayment");
	    	 ACCOUNT_ENTRY_TYPES_COL.add("Transaction");
	    	 List<TypeVO> entriesList = new ArrayList<TypeVO>();
	    	 for (int a=0; a<ACCOUNT_ENTRY_TYPES_COL.size(); a++){
	    		 TypeVO b = typeManagerInterfaceBPO.getType(ACCOUNT_ENTRY_TYPES_COL.get(a).toString());
	    		 entriesList.add(b);
	    	 }
	    	// Collects the subtype oids of all six parents into one flat list without removing
	    	// duplicates, so an oid listed under two parents yields two DTOs. The parents
	    	// themselves are not included. For example, parents with 3, 0, 2, 1, 4 and 0 subtypes
	    	// give 10 DTOs.
	    	List<Long> listAllSubs = new ArrayList<Long>();
	    	List<Long> lst;
	    	for (TypeVO instVO : entriesList){
	    		lst = typeManagerInterfaceBPO.getAllSubTypeOids(instVO.getOid());
	    		System.out.println("Parent type:"+instVO.getOid()+":"+instVO.getDescription()+":size:"+lst.size());
				for(Long lstInst:lst){
					
					listAllSubs.add(lstInst);
					System.out.println("Added id:"+lstInst);
				}
			}
			TypeVO inst;
	    	for (Long instVO : listAllSubs){
	    		 AccountEntryTypeDTO accETypeInst = new AccountEntryTypeDTO();
				// Each subtype oid needs one more remote getType call. The total is twelve type
				// manager calls (six name lookups and six subtype queries) plus one per subtype
				// found.
				inst = typeManagerInterfaceBPO.getType(instVO.longValue());
				accETypeInst.setAccountEntryTypeId(inst.getOid());
			    // Entries are labelled with the type name here, whereas getAllGroupedEntryTypeList
			    // uses the description.
			    accETypeInst.setAccountEntryTypeName(inst.getName());
			    accEntTypeDTOList.add(accETypeInst);
			}
		} catch (NamingException e) {
			throw systemFailure(e);
		} catch (RemoteException e) {
			throw systemFailure(e);
		} catch (CreateException e) {
			throw systemFailure(e);
		} catch (EjbFinderSystemException e) {
			throw systemFailure(e);
		} catch (ServiceNotFoundException e) {
			throw systemFailure(e);
		} catch (IllegalArgumentException e) {
			throw systemFailure(e);
		}
		System.out.println("Account Entry Types Size:"+accEntTypeDTOList.size());
		return accEntTypeDTOList;
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountManager#getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(za.co.garvevan.dto.userprofiles.ContextDTO)
	 */
	@Override
	public List<AgreementRoleDTO> getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(
			ContextDTO context) {
		// The context, its agreement context and its division must all be non-null. The division
		// kind selects the product whose role specs are examined.
		int kind = context.getAgreementContextDTO().getAgreementDivision().getKind();
		List<AgreementRoleDTO> agmRoleDTOList = new ArrayList<AgreementRoleDTO>();
		
		try {
			getSpecManager().create().getProductOfKind(kind);
			
			String product = AgreementKindType.getAgreementKindType(kind).getProductId();
			
			System.out.println("PRODUCT:"+product);
			 // Reads the cached field directly. The getSpecManager call above fills that field, so
			 // that call must stay before this line.
			 ProductDO specProdKind = specManagerHome.create().getProductOfKind(kind);
			 RoleListSpecDO[] ae = specProdKind.getRoleListSpecs();
			 RoleListSpecDO[] tempRoleList = ae.clone();
			 List<RoleListSpecDO> accountPSDRoles = new ArrayList<RoleListSpecDO>();
			 RoleListSpecDO tempRoleInst;
			 for (RoleListSpecDO roleInst:tempRoleList){
				 System.out.println("PSD SAYS:");
				 tempRoleInst = new RoleListSpecDO();
				 tempRoleInst = roleInst;
				 System.out.println("Check:"+roleInst.getRoleSpec().getObjectReference().getTypeOid()+": and : "+SRSType.ACCOUNTAGREEMENTROLE);
				 // Keeps only role specs whose role refers to the account agreement role type; the
				 // product's other roles are skipped.
				 if (roleInst.getRoleSpec().getObjectReference().getTypeOid()==SRSType.ACCOUNTAGREEMENTROLE){
					 System.out.println(roleInst.getKind()+":"+roleInst.getTypeOid()+"::"+roleInst.getRoleSpec().getObjectReference().getObjectOid() +":"+roleInst.getRoleSpec().getObjectReference().getTypeOid());
					 accountPSDRoles.add(tempRoleInst);
					 
				 }
			 }
			 System.out.println("Account PSD ROles:"+accountPSDRoles.size());
			 
			 
			 
			 // For each kept role spec, the agreement's roles of that role kind are appended. The
			 // result follows role spec order and can hold the same role twice if two specs map to
			 // the same kind.
			 for (RoleListSpecDO instDo:accountPSDRoles){
					 Collection intList = agmManager.getAgreementRoleDTOForAgreement(context
						.getAgreementContextDTO().getAgreementNumber(), RoleKindType.getRoleKindTypeForKind(instDo.getKind()));
					 System.out.println("PErson account Roles:"+intList.size());
					 for (Object obj:intList){
						 // The agreement service returns a raw Collection, so each element is
						 // cast. An element that is not an AgreementRoleDTO throws
						 // ClassCastException, which is not caught here.
						 AgreementRoleDTO temp = (AgreementRoleDTO)obj;
						 System.out.println("SRS ID:"+temp.getAgreementNumber()+":"+temp.getRoleKindDescription()+":"+temp.getRolePlayerReference()+":"+temp.getRolePlayerID()+":"+temp.getKind()+":"+temp.getRolePlayerType());
						 agmRoleDTOList.add(temp);
					 }
			 }
			 
		} catch (ProductNotFoundException e) {
			e.printStackTrace();
		} catch (EJBException e) {
			e.printStackTrace();
		} catch (CreateException e) {
			throw systemFailure(e);
		} catch (DataNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return agmRoleDTOList;
	}

	@Override
	public List<AccountEntryTypeDTO> getAllAvailableAccountTypes(
			ContextDTO context) {
		List<AccountEntryTypeDTO> allAvailableAccountList = new ArrayList<AccountEntryTypeDTO>();
        try{
			// Lists the subtypes of the intermediary account type; an empty subtype list gives an
			// empty result, not null.
			List<Long> allSubInterTypesList = typeManagerHome.create().getAllSubTypeOids(SRSType.INTERMEDIARYACCOUNT);
            for (Long e : allSubInterTypesList) {           	
            	TypeVO instVO = new TypeVO();
            	// A new type manager bean is created from the injected home for every subtype
            	// fetched.
            	instVO = typeManagerHome.create().getType(e.longValue());
            	AccountEntryTypeDTO instAETypeDto = new  AccountEntryTypeDTO();
            	instAETypeDto.setAccountEntryTypeId(instVO.getOid());
            	instAETypeDto.setAccountEntryTypeName(instVO.getName());
                allAvailableAccountList.add(instAETypeDto);
            }
            
            
        }
        catch (EjbFinderSystemException e) {
   	        throw systemFailure(e);
        } catch (ServiceNotFoundException e) {
 	        throw systemFailure(e);
        } catch (RemoteException e) {
         throw systemFailure(e);
        } catch (CreateException e) {
 	        throw systemFailure(e);
        }
		return allAvailableAccountList;
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.account.IAccountManager#getAllReturnedAccountEntries(za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO)
	 */
	@Override
	public List<AccountEntryDTO> getAllReturnedAccountEntries(
			AccountEntrySelectionCriteriaDTO accSelectionCriteriaList) {
		
		// These diagnostics dereference the selected entry type list and the selected account
		// type. A criteria object missing either throws NullPointerException before the query
		// runs.
		System.out.println("Criteria:"+accSelectionCriteriaList.getFromDate()+":"+accSelectionCriteriaList.getToDate());
		System.out.println("And acc entry types:"+accSelectionCriteriaList.getSelectedAccountEntryTypeList().size());
		System.out.println("Selected account:"+accSelectionCriteriaList.getSelectedAccountTypeRole().getAccountEntryTypeName());
		System.out.println("---- match selected account to selected account---");
		System.out.println("Selected:"+accSelectionCriteriaList.getSelectedAccountTypeRole().getAccountEntryTypeId()+accSelectionCriteriaList.getSelectedAccountTypeRole().getAccountEntryTypeName());
		
		List<IAccountEntryFLO> floList = new ArrayList<IAccountEntryFLO>();
		System.out.println("SIZE: "+floList.size());
		// The result comes straight from the persistence entity manager; this method adds no
		// filtering of its own.
		return accountEntityManager.getAllReturnedAccountEntries(accSelectionCriteriaList);
	}
	
	@Override
	public ArrayList<AccountEntryVO> getAccountEntries(
			ApplicationContext appContext, ObjectReference accountOR,
			Date start, Date end, List entryTypes) {
		try {
			// get iterator for account entries
			
			AccountSearchCriteriaVO searchVO = new AccountSearchCriteriaVO();
			// The account reference, the entry type list and the date range go to the BPO finder
			// as four keyed criteria.
			searchVO.set("ACCOUNT_OBJ_REF", accountOR);
			searchVO.set("ACCOUNT_ENTRY_TYPES_LIST", entryTypes);
			searchVO.set("DATE_TO", end);
			searchVO.set("DATE_FROM", start);
			
			// A new local BPO is created for the search. Its CreateException, like any other
			// exception in this block, is wrapped in a SystemException that keeps the original as
			// cause.
			Collection paymentORs = getAccountBPO().findAccountEntryVOs(appContext,
					searchVO);
			Iterator iter = paymentORs.iterator();
			
			ArrayList<AccountEntryVO> payments = new ArrayList<AccountEntryVO>();
			// Copies the raw collection into a typed list in the finder's order. An element that
			// is not an AccountEntryVO throws ClassCastException, and the catch below wraps that
			// too.
			while (iter.hasNext()) {
				payments.add((AccountEntryVO)iter.next());
			}
			return payments;
		} catch (Exception e) {
			SystemException s = new SystemException();
			s.initCause(e);
			throw s;
		}
	}

	@Override
	public ArrayList<Long> getPaymentTypes() {
		// building list of payment types
		ArrayList<Long> paymentTypes = new ArrayList<Long>();
		// The result order is fixed: the net account entry type first, then its subtypes, then the
		// two conversion types. For example, two net subtypes give a list of five oids.
		paymentTypes.add(Long.valueOf(SRSType.NETACCOUNTENTRY));
		try {
			// Failures here are rethrown as SystemException and not swallowed.
			paymentTypes.addAll(typeManagerHome.create().getAllSubTypeOids(SRSType.NETACCOUNTENTRY));
		} catch (EjbFinderSystemException e) {
			// Each of the four failure kinds is rethrown under the same message, with the original
			// exception kept as cause.
			SystemException sys = new SystemException("Could not get sub types", 0, 0);
			sys.initCause(e);
			throw sys;
		} catch (ServiceNotFoundException e) {
			SystemException sys = new SystemException("Could not get sub types", 0, 0);
			sys.initCause(e);
			throw sys;
		} catch (RemoteException e) {
			SystemException sys = new SystemException("Could not get sub types", 0, 0);
			sys.initCause(e);
			throw sys;
		} catch (CreateException e) {
			SystemException sys = new SystemException("Could not get sub types", 0, 0);
			sys.initCause(e);
			throw sys;
		}
		paymentTypes.add(Long.valueOf(SRSType.CONVERSIONSETTLEMENTACCOUNTENTRY));
		paymentTypes.add(Long.valueOf(SRSType.CONVERSIONBALANCETAKEON));
		return paymentTypes;
	}

	  /**
	   * Each call creates a fresh BPO from the home, so no BPO is shared between calls.
	   */
	  private AccountBPOLocal getAccountBPO() throws CreateException{
		  return accountBPOLocalHome.create();
	  }

	  /**
	   * Returns the exception instead of throwing it, so callers write throw systemFailure(e) and
	   * the compiler sees the branch end. initCause succeeds because the exception is new and has
	   * no cause yet.
	   */
	  private static SystemException systemFailure(Exception cause) {
		  SystemException s = new SystemException();
		  s.initCause(cause);
		  return s;
	  }
}
