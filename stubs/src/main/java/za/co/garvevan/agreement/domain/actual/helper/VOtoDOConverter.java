// Stand-in for the core system (outside this program): turns actual value objects into domain objects.
package za.co.garvevan.agreement.domain.actual.helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.garvevan.agreement.client.vo.AgreementRoleListVO;
import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.ComponentListVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.TemporalPropertyValue;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationDoesNotSupportActualsException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.common.exceptions.VOtoDOConversionException;
import za.co.garvevan.agreement.domain.actual.AgreementDO;
import za.co.garvevan.agreement.domain.actual.AgreementRoleDO;
import za.co.garvevan.agreement.domain.actual.ComponentListDO;
import za.co.garvevan.agreement.domain.actual.OnlyActualDO;
import za.co.garvevan.agreement.domain.actual.PropertyDO;
import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.ExceptionUtils;

/**
 * Turns the value object of an actual (agreement, component or request) into its domain object, with its
 * properties as they stand at the context's effective date, its roles and, one level after the other,
 * its components. Holds no state, so one converter can serve every caller.
 */
public class VOtoDOConverter {

	/**
	 * The domain object of the actual. The actual must name a product kind and the specification it was
	 * made from, and every property value must be of its property's conformance type.
	 */
	public OnlyActualDO createOnlyActualDOfromOnlyActualVO(ApplicationContext context, OnlyActualVO actual)
			throws ProductNotFoundException, SpecificationViolationException, SpecificationDoesNotSupportActualsException,
			VOtoDOConversionException {
		if (actual == null) {
			throw new VOtoDOConversionException("No actual to convert", 0, ExceptionUtils.ERROR);
		}
		long oid = actual.getAgreementObjectReference().getObjectOid();
		OnlyActualDO ret;
		if (actual instanceof AgreementVO) {
			AgreementVO agreement = (AgreementVO) actual;
			AgreementDO agreementDO = new AgreementDO();
			agreementDO.setStartDate(agreement.getStartDate());
			agreementDO.setEndDate(agreement.getEndDate());
			ret = agreementDO;
		} else if (actual instanceof RequestVO) {
			RequestDO requestDO = new RequestDO();
			requestDO.setRequestDate(((RequestVO) actual).getRequestDate());
			ret = requestDO;
		} else {
			throw new VOtoDOConversionException("Actual " + oid + " is of an unknown class " + actual.getClass().getName(), 0,
					ExceptionUtils.ERROR);
		}
		if (actual.getKind() <= 0) {
			throw new ProductNotFoundException("Actual " + oid + " names no product kind", 0, ExceptionUtils.ERROR);
		}
		if (actual.getSpecification() == null) {
			throw new SpecificationDoesNotSupportActualsException("Actual " + oid + " names no specification it was made from",
					0, ExceptionUtils.ERROR);
		}
		ret.setObjectOid(oid);
		ret.setTypeOid(actual.getTypeOid());
		ret.setKind(actual.getKind());
		ret.setProperties(convertProperties(context, actual, oid));
		for (AgreementRoleListVO roleList : actual.getRoleLists()) {
			for (AgreementRoleVO role : roleList.getAgreementRoles()) {
				createRoleDOFromRoleVO(ret, role);
			}
		}
		ComponentListVO[] componentLists = actual.getComponentLists();
		ComponentListDO[] componentListDOs = new ComponentListDO[componentLists.length];
		for (int i = 0; i < componentLists.length; i++) {
			ComponentListDO listDO = new ComponentListDO();
			listDO.setKind(componentLists[i].getKind());
			listDO.setTypeOid(componentLists[i].getTypeOid());
			OnlyActualVO[] components = componentLists[i].getComponents();
			OnlyActualDO[] componentDOs = new OnlyActualDO[components.length];
			for (int j = 0; j < components.length; j++) {
				componentDOs[j] = createOnlyActualDOfromOnlyActualVO(context, components[j]);
			}
			listDO.setComponents(componentDOs);
			componentListDOs[i] = listDO;
		}
		ret.setComponentLists(componentListDOs);
		return ret;
	}

	/**
	 * The domain object of the role, on the actual's domain object: the role the actual already holds
	 * with the same oid, brought up to date with the value object, or else a new role added to it. The
	 * role must have a role player.
	 */
	public AgreementRoleDO createRoleDOFromRoleVO(OnlyActualDO actual, AgreementRoleVO role) throws VOtoDOConversionException {
		if (actual == null || role == null) {
			throw new VOtoDOConversionException("A role and the actual it belongs to are needed to convert a role", 0,
					ExceptionUtils.ERROR);
		}
		long oid = role.getObjectReference().getObjectOid();
		if (role.getRolePlayerRef() == null) {
			throw new VOtoDOConversionException("Role " + oid + " of kind " + role.getKind() + " on actual "
					+ actual.getObjectOid() + " has no role player", 0, ExceptionUtils.ERROR);
		}
		AgreementRoleDO ret = null;
		for (AgreementRoleDO held : actual.getRoles()) {
			if (oid > 0 && held.getObjectOid() == oid) {
				ret = held;
				break;
			}
		}
		if (ret == null) {
			ret = new AgreementRoleDO();
			ret.setActual(actual);
			actual.getRoles().add(ret);
		}
		// the end date first: on a role domain object with its oid, a changed end date is stored
		ret.setEndDate(role.getEndDate());
		ret.setObjectOid(oid);
		ret.setTypeOid(role.getTypeOid());
		ret.setKind(role.getKind());
		ret.setRolePlayerRef(role.getRolePlayerRef());
		ret.setStartDate(role.getStartDate());
		return ret;
	}

	/**
	 * The properties with their values at the context's effective date; a temporal property takes the
	 * value on record that is effective then and starts last, or none.
	 */
	private PropertyDO[] convertProperties(ApplicationContext context, OnlyActualVO actual, long oid)
			throws SpecificationViolationException {
		Date at = context != null && context.getEffectiveDate() != null ? context.getEffectiveDate() : new Date();
		List<PropertyDO> ret = new ArrayList<PropertyDO>();
		for (PropertyVO property : actual.getProperties()) {
			Object value;
			if (property instanceof TemporalPropertyVO) {
				TemporalPropertyValue chosen = null;
				for (TemporalPropertyValue temporalValue : ((TemporalPropertyVO) property).getTemporalValues(at, at)) {
					if (chosen == null || (temporalValue.getEffectiveFrom() != null
							&& (chosen.getEffectiveFrom() == null || temporalValue.getEffectiveFrom().after(chosen.getEffectiveFrom())))) {
						chosen = temporalValue;
					}
				}
				value = chosen != null ? chosen.getValue() : null;
			} else {
				value = property.getValue();
			}
			Class conformanceType = property.getConformanceType();
			if (value != null && conformanceType != null && !conformanceType.isInstance(value)) {
				throw new SpecificationViolationException("Property of kind " + property.getKind() + " of actual " + oid
						+ " holds a " + value.getClass().getName() + " where its specification takes a "
						+ conformanceType.getName(), 0, ExceptionUtils.ERROR);
			}
			PropertyDO propertyDO = new PropertyDO();
			propertyDO.setKind(property.getKind());
			propertyDO.setValue(value);
			ret.add(propertyDO);
		}
		return ret.toArray(new PropertyDO[ret.size()]);
	}
}
