/*
 * Declares the local EJB contract for reading specification data. It covers permitted life-cycle
 * status transitions, property specs and their allowed values, role kinds per product kind, and
 * the agreement and product kinds tied to requests and components. Its methods are independent
 * lookups with no call order between them.
 */
package za.co.garvevan.business.agreement;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;

import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.ActualLifeCycleType;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ComponentKindType;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * As a local interface it serves only callers in the same application, and arguments and results
 * are passed by reference rather than copied.
 */
@Local
public interface ISpecManagment {
	public List<ActualLifeCycleStatusDTO> getValidTransitionsForId(long currentStatusId) 
	throws SpecNotFoundException, CreateException;
	
	/**
	 * The Class argument fixes the element type T of the returned list.
	 */
	public <T> List<T> getAllowedValuesForPropertyOfKind(PropertyKindType kind,Class<T> valueType)
		throws SpecNotFoundException, CreateException, ConformanceTypeException;
	
	public List<PropertySpecDTO> getPropertySpecsForAgreementSpecification(long agreementSpecOID)
	throws CommunicationException;
	
	public PropertySpecDTO getPropertySpecForPropertyKind(PropertyKindType kind)
	throws CommunicationException;
	
	public List<ActualLifeCycleStatusDTO> getActualLifeCycleStatusesForAgreementSpecification(long agreementSpecOID)
	throws CommunicationException;
	
	/**
	 * Unlike the specification-OID variant above, this one is keyed by life-cycle type and can
	 * also report SpecNotFoundException.
	 */
	public List<ActualLifeCycleStatusDTO> getActualLifeCycleStatusesForName(ActualLifeCycleType actualLifeCycleType) 
	throws CommunicationException, SpecNotFoundException;
	
	public List<RoleKindType> getRoleKindsForProductKind(ProductKindType productKind) throws SpecNotFoundException;
	
	/**
	 * The result is a plain Object, so callers must cast it to the type that the property kind
	 * holds.
	 */
	public Object getTemporalConstantPropertyValueForKind(PropertyKindType propertyKind) throws SpecNotFoundException;
	
	/**
	 * @param requestKindType
	 * @return List of corresponding agreement kind types that contain this request.
	 * @throws CommunicationException
	 */
	List<AgreementKindType> getAgreementKindsThatContainRequest(RequestKindType requestKindType) throws CommunicationException;
	
	ProductKindType getProductKindForComponent(ComponentKindType componentKind) throws SpecNotFoundException;
}
