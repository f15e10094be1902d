// Stand-in for the core system (outside this program): its agreement manager BPO, on the AGREEMENT tables.
package za.co.garvevan.agreement.process;

import java.util.Collection;
import java.util.List;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.InvalidObjectReferenceException;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.exceptions.ExceptionUtils;

/**
 * Finds agreements, their components and requests, and raises requests (see ActualStore).
 */
@Stateless
@RemoteHome(AgreementManagerBPOHome.class)
public class AgreementManagerBPOBean {

	public AgreementVO getAgreement(ApplicationContext context, AgreementObjectReference agreement) throws OnlyActualNotFoundException {
		return ActualStore.agreement(agreement.getObjectOid(), true);
	}

	/**
	 * The agreement, with its components where asked for; its roles always carry the references of
	 * their role players.
	 */
	public AgreementVO getAgreement(ApplicationContext context, AgreementObjectReference agreement, boolean loadComponents,
			boolean loadRolePlayers) throws OnlyActualNotFoundException {
		// loadRolePlayers is ignored here, so roles carry their role players whatever the flag
		// says, while the interface loads role players only where the flag asks for them.
		return ActualStore.agreement(agreement.getObjectOid(), loadComponents);
	}

	public boolean existsAgreement(ApplicationContext context, AgreementObjectReference agreement) throws InvalidObjectReferenceException {
		if (agreement.getComponentOid() != ComponentEnum._AGREEMENT) {
			throw new InvalidObjectReferenceException(agreement + " names no agreement");
		}
		return ActualStore.exists(agreement.getObjectOid(), "REQUESTIND = 0");
	}

	public RequestVO getRequest(ApplicationContext context, AgreementObjectReference request) throws OnlyActualNotFoundException {
		return ActualStore.request(request.getObjectOid());
	}

	public RequestVO raiseRequest(ApplicationContext context, RequestVO request, LogicContext logicContext)
			throws OnlyActualNotFoundException, SpecificationViolationException {
		// The logic context is ignored and no behaviour logic runs, so nothing is ever kept in it,
		// unlike the interface, whose request logic may keep values there.
		return ActualStore.raise(request);
	}

	public RequestVO raiseEmptyRequestOfKind(ApplicationContext context, int requestKind) throws KindNotFoundException {
		return ActualStore.emptyRequest(requestKind);
	}

	/**
	 * The components of the agreement whose (product) kind is the one given.
	 */
	public AgreementObjectReference[] getComponentsForAgreementAndKind(ApplicationContext context, AgreementObjectReference agreement,
			int componentKind) throws OnlyActualNotFoundException {
		if (!ActualStore.exists(agreement.getObjectOid(), "REQUESTIND = 0")) {
			throw new OnlyActualNotFoundException("No agreement " + agreement.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		List<AgreementObjectReference> ret = ActualStore.references("COMPOSITE_ID = ? AND KIND = ?", agreement.getObjectOid(), componentKind);
		return ret.toArray(new AgreementObjectReference[ret.size()]);
	}

	public Collection<AgreementObjectReference> findAgreementReferencesByKind(ApplicationContext context, ProductKindEnumeration productKind) {
		return ActualStore.references("REQUESTIND = 0 AND KIND = ?", productKind.getValue());
	}
}
