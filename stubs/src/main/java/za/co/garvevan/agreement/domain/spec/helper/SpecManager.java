// Stand-in for the core system (outside this program): the local specification manager.
package za.co.garvevan.agreement.domain.spec.helper;

import javax.ejb.EJBLocalObject;

import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.domain.spec.ActualLifecycle;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.domain.spec.ComponentListSpecDO;
import za.co.garvevan.agreement.domain.spec.ProductDO;
import za.co.garvevan.agreement.domain.spec.PropertySpecDO;
import za.co.garvevan.agreement.domain.spec.SpecificationDO;
import za.co.garvevan.agreement.domain.spec.TemporalConstantPropertyDO;

/**
 * Reads the product specifications: products, property and component list specifications, constant
 * properties and actual lifecycles.
 */
public interface SpecManager extends EJBLocalObject {

	SpecificationDO getProductForID(long specificationId) throws ProductNotFoundException;

	ProductDO[] getAllProducts();

	ProductDO getProductOfKind(int productKind) throws ProductNotFoundException;

	PropertySpecDO getPropertySpecForKind(int propertyKind) throws SpecNotFoundException;

	/**
	 * The constant property of the kind, or null when there is none.
	 */
	TemporalConstantPropertyDO getTemporalConstantPropertyForKind(int propertyKind);

	ComponentListSpecDO getComponentListSpecForKind(int componentKind) throws SpecNotFoundException;

	ActualLifecycle getActualLifecycleForName(String name) throws SpecNotFoundException;

	ActualLifecycleStatus getActualLifecycleStatusForID(long statusId) throws SpecNotFoundException;
}
