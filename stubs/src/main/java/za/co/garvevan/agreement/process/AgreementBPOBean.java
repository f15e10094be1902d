// Stand-in for the core system (outside this program): its agreement BPO, on the AGREEMENT tables.
package za.co.garvevan.agreement.process;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualCreateException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.domain.actual.helper.VOtoDOConverter;
import za.co.garvevan.agreement.domain.spec.helper.Specs;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.exceptions.ApplicationException;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.stubs.core.Db;

/**
 * Works on single actuals: executes requests and changes their status, finds the requests raised
 * against an actual, adds roles and reads roles and property values (see ActualStore).
 */
@Stateless
@RemoteHome(AgreementBPOHome.class)
public class AgreementBPOBean {

	public OnlyActualVO executeRequest(ApplicationContext context, RequestVO request) throws LogicExecutionException {
		return ActualStore.execute(request, null);
	}

	public OnlyActualVO executeRequest(ApplicationContext context, RequestVO request, LogicContext logicContext) throws LogicExecutionException {
		return ActualStore.execute(request, logicContext);
	}

	/**
	 * Moves the stored request to the status of its lifecycle with the name; a declined activation
	 * declines the agreement it would have activated.
	 */
	public void changeStatus(ApplicationContext context, RequestVO request, String statusDescription)
			throws OnlyActualCreateException, SpecificationViolationException {
		long oid = request.getAgreementObjectReference().getObjectOid();
		if (!ActualStore.exists(oid, "1 = 1")) {
			throw new OnlyActualCreateException("Actual " + oid + " is not stored", 0, ExceptionUtils.ERROR);
		}
		Long status = ActualStore.statusNamed(oid, statusDescription);
		if (status == null) {
			throw new SpecificationViolationException("The lifecycle of actual " + oid + " has no status " + statusDescription, 0,
					ExceptionUtils.ERROR);
		}
		ActualStore.setStatus(oid, status);
		Long activated = Db.first("SELECT TARGETACTUAL_ID FROM AGREEMENT.STRUCTUREDACT WHERE OID = ? AND REQUESTIND = 1 AND KIND = ?",
				rs -> Db.nullableLong(rs, "TARGETACTUAL_ID"), oid, RequestKindType.ActivateAgreement.getRequestKind());
		if (activated != null && status == RequestStatusType.DECLINED.getSpecId()) {
			ActualStore.moveTo(activated, AgreementStatusType.DECLINED.getPsdId());
		}
	}

	public RequestVO[] getRequests(ApplicationContext context, OnlyActualVO actual, RequestStatusEnumeration[] statuses)
			throws OnlyActualNotFoundException {
		return getRequests(context, actual, statuses, null);
	}

	/**
	 * The requests raised against the actual that are in one of the statuses and (when kinds are
	 * given) of one of the kinds.
	 */
	public RequestVO[] getRequests(ApplicationContext context, OnlyActualVO actual, RequestStatusEnumeration[] statuses,
			RequestKindEnumeration[] kinds) throws OnlyActualNotFoundException {
		long oid = actual.getAgreementObjectReference().getObjectOid();
		if (!ActualStore.exists(oid, "1 = 1")) {
			throw new OnlyActualNotFoundException("No actual " + oid, 0, ExceptionUtils.ERROR);
		}
		List<Object> params = new ArrayList<Object>();
		params.add(oid);
		for (RequestStatusEnumeration status : statuses) {
			params.add(status.getValue());
		}
		String where = "REQUESTIND = 1 AND TARGETACTUAL_ID = ? AND CURRENTSTATUS_ID IN (" + FastLaneQuery.markers(statuses.length) + ")";
		if (kinds != null) {
			where += " AND KIND IN (" + FastLaneQuery.markers(kinds.length) + ")";
			for (RequestKindEnumeration kind : kinds) {
				params.add(kind.getValue());
			}
		}
		List<RequestVO> ret = new ArrayList<RequestVO>();
		for (AgreementObjectReference request : ActualStore.references(where, params)) {
			ret.add(ActualStore.request(request.getObjectOid()));
		}
		return ret.toArray(new RequestVO[ret.size()]);
	}

	/**
	 * A new role of the kind, with the properties of its kind, for an actual whose specification
	 * holds roles of the kind; it is not added yet.
	 */
	public AgreementRoleVO createEmptyRoleOfKind(ApplicationContext context, int roleKind, AgreementObjectReference actual)
			throws KindNotFoundException, SpecNotFoundException {
		Long type = Db.first("SELECT TYPE_ID FROM AGREEMENT.ROLEKIND WHERE ID = ?", rs -> rs.getLong(1), roleKind);
		if (type == null) {
			throw new KindNotFoundException("No role kind " + roleKind, 0, ExceptionUtils.ERROR);
		}
		if (!ActualStore.holdsRoleKind(actual.getObjectOid(), roleKind)) {
			throw new SpecNotFoundException("The specification of actual " + actual.getObjectOid() + " holds no roles of kind " + roleKind, 0,
					ExceptionUtils.ERROR);
		}
		AgreementRoleVO ret = new AgreementRoleVO();
		ret.setKind(roleKind);
		ret.setObjectReference(new ObjectReference(ComponentEnum._AGREEMENT, type, 0));
		ret.setProperties(ActualStore.templates(Specs.OF_ROLEKIND, roleKind).values().toArray(new PropertyVO[0]));
		return ret;
	}

	/**
	 * Adds the role to the stored actual, whose specification must hold roles of its kind, and
	 * returns the actual with it.
	 */
	public OnlyActualVO addRoleOfKind(ApplicationContext context, OnlyActualVO actual, AgreementRoleVO role) throws KindNotFoundException {
		long oid = actual.getAgreementObjectReference().getObjectOid();
		if (!ActualStore.holdsRoleKind(oid, role.getKind())) {
			throw new KindNotFoundException("Actual " + oid + " holds no roles of kind " + role.getKind(), 0, ExceptionUtils.ERROR);
		}
		ActualStore.addRole(oid, role);
		try {
			return ActualStore.load(oid, true);
		} catch (OnlyActualNotFoundException e) {
			throw new EJBException(e);
		}
	}

	public AgreementRoleVO[] getRolesOfKind(ApplicationContext context, int roleKind, AgreementObjectReference actual)
			throws OnlyActualNotFoundException, KindNotFoundException {
		return ActualStore.load(actual.getObjectOid(), false).getRolesOfKind(roleKind);
	}

	/**
	 * The value of the actual's property of the kind as it stands at the context's effective date.
	 */
	public Object getValueOfPropertyOfKind(ApplicationContext context, int propertyKind, AgreementObjectReference actual)
			throws OnlyActualNotFoundException, KindNotFoundException, LogicExecutionException {
		OnlyActualVO held = ActualStore.load(actual.getObjectOid(), false);
		held.getPropertyOfKind(propertyKind);
		try {
			return new VOtoDOConverter().createOnlyActualDOfromOnlyActualVO(context, held).getValueOfPropertyOfKind(context, propertyKind);
		} catch (ApplicationException e) {
			throw new LogicExecutionException("Could not read property " + propertyKind + " of actual " + actual.getObjectOid(), 0,
					ExceptionUtils.ERROR, e);
		}
	}

	/**
	 * Whether the role player is reached from the actual by following the role players (agreements)
	 * of its roles of the kind, at most the given number of levels up.
	 */
	public boolean isRolePlayerParentOf(ApplicationContext context, AgreementObjectReference actual, ObjectReference rolePlayer, int roleKind,
			int maxLevels) {
		Set<Long> seen = new HashSet<Long>();
		List<Long> level = new ArrayList<Long>();
		level.add(actual.getObjectOid());
		for (int i = 0; i < maxLevels && !level.isEmpty(); i++) {
			level = Db.longs("SELECT ROLEPLAYER_ID FROM AGREEMENT.AGREEMENTROLE WHERE KIND = ? AND ROLEPLAYERCOMP_ID = ? AND STRUCTUREDACT_ID IN ("
					+ FastLaneQuery.markers(level.size()) + ")", roleKind, ComponentEnum._AGREEMENT, level);
			if (level.contains(rolePlayer.getObjectOid())) {
				return true;
			}
			level.removeAll(seen);
			seen.addAll(level);
		}
		return false;
	}
}
