/*
 * Answers lookups against the product specification held by the SpecManager EJB: lifecycle
 * statuses and their allowed transitions, property specs and their allowed values, the agreement,
 * role and product kinds tied to requests, products and components, and temporal constant values.
 * Every method obtains a fresh SpecManager from the injected home, queries it with the integer
 * code taken from the caller's kind enum, and converts the returned domain objects into DTOs or
 * kind enums. Most methods turn EJB, creation and lookup failures into a CommunicationException
 * carrying the cause, but some let SpecNotFoundException or CreateException reach the caller
 * unchanged.
 */
package za.co.garvevan.business.agreement;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.domain.spec.ActualLifecycle;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.domain.spec.ComponentListSpecDO;
import za.co.garvevan.agreement.domain.spec.ProductDO;
import za.co.garvevan.agreement.domain.spec.PropertySpecDO;
import za.co.garvevan.agreement.domain.spec.RequestSpecDO;
import za.co.garvevan.agreement.domain.spec.RoleListSpecDO;
import za.co.garvevan.agreement.domain.spec.SpecificationDO;
import za.co.garvevan.agreement.domain.spec.TemporalConstantPropertyDO;
import za.co.garvevan.agreement.domain.spec.TemporalPropertySpecDO;
import za.co.garvevan.agreement.domain.spec.helper.SpecManager;
import za.co.garvevan.agreement.domain.spec.helper.SpecManagerLocalHome;
import za.co.garvevan.business.converter.SpecConverter;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.fatal.InconsistentConfigurationException;
import za.co.garvevan.interfaces.agreements.ActualLifeCycleType;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ComponentKindType;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Stateless session bean: the container may route any call to any pooled instance, so the class
 * holds no per-caller state, only the injected home and a converter.
 */
@Stateless
public class SpecManagement implements ISpecManagment {

    /**
     * Access to logging files
     */
    private static final Logger logger = Logger.getLogger(SpecManagement.class);

    /**
     * Injected by the container. Each method calls create() on it to get its own SpecManager
     * rather than caching one, and a failed create() surfaces as CreateException.
     */
    @EJB
    SpecManagerLocalHome specManagerHome;

    /**
     * Turns PropertySpecDO and TemporalPropertySpecDO objects into PropertySpecDTO through its
     * getPropertySpecDTO methods.
     */
    SpecConverter specConverter = new SpecConverter();

    /*
     * (non-Javadoc)
     * 
     * @see za.co.garvevan.business.agreement.ISpecManagment#getValidTransitionsForId (long)
     */
    @Override
    public List<ActualLifeCycleStatusDTO> getValidTransitionsForId(long specId) throws SpecNotFoundException, CreateException {
        // Stays empty when the id has no lifecycle status, so an unknown id yields an empty list
        // here rather than an exception; lookup and creation failures propagate unwrapped.
        List<ActualLifeCycleStatusDTO> ret = new ArrayList<>();

        ActualLifecycleStatus actualLifecycleStatus = specManagerHome.create().getActualLifecycleStatusForID(specId);
        if (actualLifecycleStatus != null) {
            // Each permitted next status is copied into a DTO of its name and id, in the order the
            // status returns them.
            ActualLifecycleStatus[] validTransitionStatuses = actualLifecycleStatus.getValidTransitions();
            for (ActualLifecycleStatus next : validTransitionStatuses) {
                ret.add(new ActualLifeCycleStatusDTO(next.getName(), next.getId()));

            }
        }

        return ret;
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.garvevan.business.agreement.ISpecManagment#getAllowedValuesForPropertyOfKind (za.co.garvevan.interfaces.agreements.requests.PropertyKindType, java.lang.Class)
     */
    @Override
    public <T> List<T> getAllowedValuesForPropertyOfKind(PropertyKindType propertyKind, Class<T> targetClass) throws SpecNotFoundException, CreateException, ConformanceTypeException {

        List<T> ret = new ArrayList<>();
        // The spec returns an untyped list, so each element is checked against targetClass below.
        List list = specManagerHome.create().getPropertySpecForKind(propertyKind.getPropertyKind()).getAllowedValues();
        for (Object obj : list) {
            // Class.cast lets null through and rejects any other element of the wrong type. The
            // first mismatch, for example an Integer when targetClass is String, abandons the
            // whole call with ConformanceTypeException and returns no partial list.
            try {
                ret.add(targetClass.cast(obj));
            } catch (ClassCastException e) {
                throw new ConformanceTypeException("Conformance type exception getting allowed values for property of kind " + propertyKind.getPropertyKind());
            }
        }

        return ret;
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.garvevan.business.agreement.ISpecManagment#getPropertySpecsForAgreementSpecification (long)
     */
    @Override
    public List<PropertySpecDTO> getPropertySpecsForAgreementSpecification(long specificationID) throws CommunicationException {

        List<PropertySpecDTO> ret = new ArrayList<>();
        try {
            SpecManager specManager = specManagerHome.create();
            // The specification id is resolved as a product; an unknown id raises
            // ProductNotFoundException, which is wrapped below.
            SpecificationDO taskDO = specManager.getProductForID(specificationID);
            // Plain property specs are added first and temporal ones after, so callers get that
            // order in one flat list.
            PropertySpecDO[] result = taskDO.getPropertySpecs();
            for (PropertySpecDO prop : result) {
                ret.add(specConverter.getPropertySpecDTO(prop));
            }

            TemporalPropertySpecDO[] temporalResult = taskDO.getTemporalPropertySpecs();
            for (TemporalPropertySpecDO prop : temporalResult) {
                ret.add(specConverter.getPropertySpecDTO(prop));
            }
            return ret;
        } catch (ProductNotFoundException e) {
            throw new CommunicationException("ProductNotFoundException thrown while trying to get property specs for agreement specification" , e);
        } catch (EJBException e) {
            throw new CommunicationException("EJBException thrown while trying to get property specs for agreement specification" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying to get property specs for agreement specification" , e);
        } catch (ConformanceTypeViolationException e) {
            throw new CommunicationException("ConformanceTypeViolationException thrown while trying to get property specs for agreement specification" , e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.garvevan.business.agreement.ISpecManagment#getAgreementKindsThatContainRequest (za.co.garvevan.interfaces.agreements.requests.RequestKindType)
     */
    @Override
    public List<AgreementKindType> getAgreementKindsThatContainRequest(RequestKindType requestKindType) throws CommunicationException {

        // Gets one entry per matching request spec, not per product kind, and duplicates are not
        // removed: two products of the same kind that both offer the request add that kind twice.
        List<AgreementKindType> ret = new ArrayList<>();
        try {
            SpecManager specManager = specManagerHome.create();
            ProductDO[] result = specManager.getAllProducts();
            for (ProductDO prod : result) {
                // Null products and null request specs in the arrays are skipped rather than
                // failing the scan.
                if (prod != null) {
                    RequestSpecDO[] requestList = prod.getRequestSpecs();
                    for (RequestSpecDO req : requestList) {
                        if (req != null) {
                            // Request kinds are compared by integer code, not by enum identity.
                            if (req.getKind() == requestKindType.getRequestKind()) {
                                AgreementKindType type = AgreementKindType.getAgreementKindType(prod.getKind());
                                // A product kind with no AgreementKindType is logged and left out,
                                // so the result can be shorter than the number of matches.
                                if (type == null) {
                                    logger.warn("Request kind " + requestKindType + " found for product with kind " + prod.getKind() + " but no AgreementKindType exist for this kind");
                                } else {
                                    ret.add(type);
                                }
                            }
                        }
                    }
                }
            }
            // Returns an empty list when no product offers the request.
            return ret;
        } catch (EJBException e) {
            throw new CommunicationException("EJBException thrown while trying to get Agreement Kinds That Contain Request" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying to get Agreement Kinds That Contain Request" , e);
        }
    }

    @Override
    public PropertySpecDTO getPropertySpecForPropertyKind(PropertyKindType propertyType) throws CommunicationException {
        try {
            SpecManager specManager = specManagerHome.create();
            // The property kind is looked up by its integer code; the description is used only in
            // error messages.
            PropertySpecDO spec = specManager.getPropertySpecForKind(propertyType.getPropertyKind());
            return specConverter.getPropertySpecDTO(spec);
        } catch (ProductNotFoundException e) {
            throw new CommunicationException("ProductNotFoundException thrown while trying to get spec for property kind \"" + propertyType.getDescription() + "\"" , e);
        } catch (EJBException e) {
            throw new CommunicationException("EJBException thrown while trying to get spec for property kind \"" + propertyType.getDescription() + "\"" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying to get spec for property kind \"" + propertyType.getDescription() + "\"" , e);
        } catch (SpecNotFoundException e) {
            throw new InconsistentConfigurationException(
                    "Unable to retrieve the spec for property kind \"" + propertyType.getDescription() + "\"", e);
        } catch (ConformanceTypeViolationException e) {
            throw new CommunicationException("ConformanceTypeViolationException thrown while trying to get " +
                    " spec for property kind \"" + propertyType.getDescription() + "\"" , e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.garvevan.business.agreement.ISpecManagment#getActualLifeCycleStatusesForAgreementSpecification
     * (long)
     */
    @Override
    public List<ActualLifeCycleStatusDTO> getActualLifeCycleStatusesForAgreementSpecification(long specificationID) throws CommunicationException {

        List<ActualLifeCycleStatusDTO> ret = new ArrayList<>();
        try {
            SpecManager specManager = specManagerHome.create();
            SpecificationDO specificationDO = specManager.getProductForID(specificationID);
            // Statuses come from the lifecycle attached to the specification. The list holds every
            // status that lifecycle defines, not just the transitions out of one state.
            ActualLifecycleStatus[] statuses = specificationDO.getActualLifecycle().getAllActualLifeCycleStatuses();

            for (ActualLifecycleStatus next : statuses) {
                ret.add(new ActualLifeCycleStatusDTO(next.getName(), next.getId()));

            }

            return ret;
        } catch (ProductNotFoundException e) {
            throw new CommunicationException("ProductNotFoundException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        } catch (EJBException e) {
            throw new CommunicationException("ProductNotFoundException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        } catch (CreateException e) {
            throw new CommunicationException("ProductNotFoundException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.garvevan.business.agreement.ISpecManagment#getActualLifeCycleStatusesForName
     * (za.co.garvevan.interfaces.agreements.ActualLifeCycleType)
     */
    @Override
    public List<ActualLifeCycleStatusDTO> getActualLifeCycleStatusesForName(ActualLifeCycleType actualLifeCycleType) throws CommunicationException, SpecNotFoundException {

        List<ActualLifeCycleStatusDTO> ret = new ArrayList<>();
        try {
            SpecManager specManager = specManagerHome.create();
            // The lifecycle is found by the type's getPsdId value. SpecNotFoundException from this
            // lookup reaches the caller unwrapped, as the throws clause allows.
            ActualLifecycle actualLifeCycleDO = specManager.getActualLifecycleForName(actualLifeCycleType.getPsdId());
            ActualLifecycleStatus[] statuses = actualLifeCycleDO.getAllActualLifeCycleStatuses();

            for (ActualLifecycleStatus next : statuses) {
                ret.add(new ActualLifeCycleStatusDTO(next.getName(), next.getId()));

            }

            return ret;
        } catch (ProductNotFoundException e) {
            throw new CommunicationException("ProductNotFoundException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        } catch (EJBException e) {
            throw new CommunicationException("EJBException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        }

    }

    @Override
    public List<RoleKindType> getRoleKindsForProductKind(ProductKindType productKind) throws SpecNotFoundException {
        try {
            SpecManager specManager = specManagerHome.create();

            // The product is found by its integer kind code, and each role list spec's kind is
            // mapped back to a RoleKindType in the order the product lists them.
            ProductDO prodDO = specManager.getProductOfKind(productKind.getKind());
            List<RoleKindType> list = new ArrayList<>();
            for (RoleListSpecDO roleDO : prodDO.getRoleListSpecs()) {
                list.add(RoleKindType.getRoleKindTypeForKind(roleDO.getKind()));
            }
            return list;
        } catch (EJBException e) {
            // CommunicationException is thrown although the throws clause names only
            // SpecNotFoundException, so it must be an unchecked exception.
            throw new CommunicationException("EJBException thrown while trying to get "+
                    "property specs for agreement specification" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying to "+
                    "get property specs for agreement specification" , e);
        }
    }

    @Override
    public Object getTemporalConstantPropertyValueForKind(PropertyKindType propertyKindType) throws SpecNotFoundException {

        try {
            SpecManager specManager = specManagerHome.create();

            TemporalConstantPropertyDO temporalConstantPropertyDO = specManager.getTemporalConstantPropertyForKind(propertyKindType.getPropertyKind());
            // A missing constant comes back as null and is turned into a SpecNotFoundException
            // naming the kind's description.
            if (temporalConstantPropertyDO == null) {
                throw new SpecNotFoundException("Constant Property Kind" + propertyKindType.getDescription() + " not found in PSD", 0, 0);
            }
            // The value is returned as a plain Object, so callers cast it to the type they expect
            // for that kind.
            return temporalConstantPropertyDO.getValue();

        } catch (EJBException e) {
            throw new CommunicationException("EJBException thrown while trying to "+
                    "get constant property specs for agreement specification" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying "+
                    "to get constant property specs for agreement specification" , e);
        }
    }

    @Override
    public ProductKindType getProductKindForComponent(ComponentKindType compKind) throws SpecNotFoundException {
        try {
            SpecManager specManager = specManagerHome.create();

            // The component list spec for the kind supplies getComponentOnlyActualKind, an integer
            // code that ProductKindType converts to its enum.
            ComponentListSpecDO specDO = specManager.getComponentListSpecForKind(compKind.getKind());
            return ProductKindType.getProductKindType(specDO.getComponentOnlyActualKind());
        } catch (EJBException e) {
            throw new CommunicationException("EJBException thrown while trying "+
                    "to get constant property specs for agreement specification" , e);
        } catch (CreateException e) {
            throw new CommunicationException("CreateException thrown while trying "+
                    "to get constant property specs for agreement specification" , e);
        }
    }
}
