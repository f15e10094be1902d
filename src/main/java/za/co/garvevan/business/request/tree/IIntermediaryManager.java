package za.co.garvevan.business.request.tree;

import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;

import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.account.domain.vo.AccountVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;

/**
 * @MoObjectName Intermediary Manager
 */
public interface IIntermediaryManager {
	// Request Arrangement

	/**
	 * @tech Find the IRequest entries that are subRequests of the specified
	 *       request
	 * @param appContext
	 * @param request
	 * @return
	 */
	public RequestVO[] getRequestChildren(ApplicationContext appContext, RequestVO request);

	/**
	 * @tech do a find of the Request object using the specified reference
	 * @param appContext
	 * @param reqReference
	 * @return
	 */
	public RequestVO getRequest(ApplicationContext appContext, ObjectReference reqReference);

	/**
	 * @tech resolve the requests (VO's) found by the specified references
	 * @param appContext
	 * @param requestReferenceAOFs
	 * @return
	 */
	public Collection getRequests(ApplicationContext appContext, Collection requestReferenceAOFs);



	/**
	 * @tech: gets the name of the type specified with the given typeOid
	 * @param typeOid
	 * @return
	 */
	public String getTypeDescription(long typeOid);

	/**
	 * resolve MoneyProvisionElementObjectReferences to MoneyProvisionElementVOs
	 */
	public Collection resolveMoneyProvisionElementReferences(ApplicationContext appContext,
			Collection moneyProvisionElementOFs) throws CreateException;

	/**
	 * @MoDescription retrieves Money Provisions (decision)
	 */
	public ParticularMoneyProvisionVO getMoneyProvision(ApplicationContext applCtx,
			ObjectReference moneyProvisionOR);

	/**
	 * @MoDescription retrieves Payment Information (decision)
	 */
	public Collection getPaymentsByReferences(ApplicationContext appContext,
			Collection objectReferencesCollection, int searchType) throws CreateException;

	/**
	 * @techShortDescription searches for the hierarchies this payment belongs to
	 * @param anApplCtx
	 * @param aPaymentObjRef
	 * @return
	 * @throws CreateException
	 */
	public Map getPaymentHierarchies(ApplicationContext anApplCtx, ObjectReference aPaymentObjRef)
			throws CreateException;

	/**
	 * @tech resolve the single AccountEntry found by the specified reference
	 * @param appContext
	 * @param referenceAOF
	 * @return
	 */
	public AccountEntryVO resolveAccountEntryReference(ApplicationContext appContext,
			ObjectReference referenceAOF) throws CreateException;

	/**
	 * @tech resolve the AccountEntries (VO's) found by the specified references
	 * @param appContext
	 * @param aeReferenceAOFs
	 * @return
	 */
	public Collection resolveAccountEntryReferences(ApplicationContext appContext,
			Collection aeReferenceAOFs) throws CreateException;

	/**
	 * @tech resolve the account found by the specified reference
	 * @param appContext
	 * @param referenceAOF
	 * @return
	 */
	public AccountVO resolveAccountReference(ApplicationContext appContext,
			ObjectReference referenceAOF) throws CreateException;
}
