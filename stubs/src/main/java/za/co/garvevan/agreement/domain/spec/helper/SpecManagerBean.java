// Stand-in for the core system (outside this program): its local specification manager, on the AGREEMENT reference tables.
package za.co.garvevan.agreement.domain.spec.helper;

import java.util.List;

import javax.ejb.LocalHome;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.domain.spec.ActualLifecycle;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.domain.spec.ComponentListSpecDO;
import za.co.garvevan.agreement.domain.spec.ProductDO;
import za.co.garvevan.agreement.domain.spec.PropertySpecDO;
import za.co.garvevan.agreement.domain.spec.SpecificationDO;
import za.co.garvevan.agreement.domain.spec.TemporalConstantPropertyDO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads the product specifications: products by specification id or kind, property and component
 * list specifications, constant properties and actual lifecycles.
 */
@Stateless
@LocalHome(SpecManagerLocalHome.class)
public class SpecManagerBean {

	public SpecificationDO getProductForID(long specificationId) throws ProductNotFoundException {
		return product("ID = ?", specificationId);
	}

	public ProductDO[] getAllProducts() {
		List<ProductDO> ret = Specs.products("REQUESTIND = 0");
		return ret.toArray(new ProductDO[ret.size()]);
	}

	public ProductDO getProductOfKind(int productKind) throws ProductNotFoundException {
		return product("REQUESTIND = 0 AND KIND = ?", productKind);
	}

	public PropertySpecDO getPropertySpecForKind(int propertyKind) throws SpecNotFoundException {
		List<PropertySpecDO> ret = Specs.propertySpecs("k.ID = ?", propertyKind);
		if (ret.isEmpty()) {
			throw new SpecNotFoundException("No property kind " + propertyKind, 0, ExceptionUtils.ERROR);
		}
		return ret.get(0);
	}

	/**
	 * The constant of the property kind, or null when the kind has none.
	 */
	public TemporalConstantPropertyDO getTemporalConstantPropertyForKind(int propertyKind) {
		List<TemporalConstantPropertyDO> ret = Specs.propertyKinds("k.ID = ? AND k.CONSTANTVALUE IS NOT NULL", rs -> {
			TemporalConstantPropertyDO constant = new TemporalConstantPropertyDO();
			constant.setValue(Specs.parse(rs.getString("CONSTANTVALUE"), Specs.valueClass(rs)));
			return constant;
		}, propertyKind);
		return ret.isEmpty() ? null : ret.get(0);
	}

	public ComponentListSpecDO getComponentListSpecForKind(int componentKind) throws SpecNotFoundException {
		ComponentListSpecDO ret = Db.first("SELECT COMPONENTPRODUCTKIND FROM AGREEMENT.COMPONENTLISTSPEC WHERE COMPONENTKIND = ?", rs -> {
			ComponentListSpecDO spec = new ComponentListSpecDO();
			spec.setComponentOnlyActualKind(rs.getInt(1));
			return spec;
		}, componentKind);
		if (ret == null) {
			throw new SpecNotFoundException("No component list of kind " + componentKind, 0, ExceptionUtils.ERROR);
		}
		return ret;
	}

	public ActualLifecycle getActualLifecycleForName(String name) throws SpecNotFoundException {
		ActualLifecycle ret = Specs.lifecycle(name);
		if (ret == null) {
			throw new SpecNotFoundException("No lifecycle " + name, 0, ExceptionUtils.ERROR);
		}
		return ret;
	}

	public ActualLifecycleStatus getActualLifecycleStatusForID(long statusId) throws SpecNotFoundException {
		String lifecycle = Db.first("SELECT LIFECYCLE FROM AGREEMENT.ACTUALLIFECYCLESTATUS WHERE ID = ?", rs -> rs.getString(1), statusId);
		if (lifecycle != null) {
			for (ActualLifecycleStatus status : Specs.lifecycle(lifecycle).getAllActualLifeCycleStatuses()) {
				if (status.getId() == statusId) {
					return status;
				}
			}
		}
		throw new SpecNotFoundException("No lifecycle status " + statusId, 0, ExceptionUtils.ERROR);
	}

	private static ProductDO product(String where, Object key) throws ProductNotFoundException {
		List<ProductDO> ret = Specs.products(where, key);
		if (ret.isEmpty()) {
			throw new ProductNotFoundException("No product for " + key, 0, ExceptionUtils.ERROR);
		}
		return ret.get(0);
	}
}
