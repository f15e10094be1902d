/*
 * Turns an agreement's associated-agreement roles into detail DTOs in two phases that must run in
 * order. buildCoreRequirements scans the statistical and monetary earning component lists of an
 * AgreementVO. For each associated-agreement role it records a load DTO holding the role player
 * reference, the distribution percentage, the list kind and the dates, and it resets the details
 * list to an empty list. build then resolves each load DTO through the agreement manager bean to
 * the oid of its composite and converts the commission kind. It fills the details list and
 * discards the load list. For example, a monetary earning list with two such roles and a
 * statistical one with one role give three load DTOs and, once resolved, three detail DTOs.
 * buildValidValues refreshes the valid commission kinds, and copyAfterBuild deep-copies the
 * details.
 */
package za.co.garvevan.business.agreement.builder;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;

import org.apache.commons.lang.SerializationUtils;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.ComponentListVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementsLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.srs.type.SRSType;

/**
 * <code>AssociatedAgreementsBuilder</code> builder class for associated agreements
 * building associated agreements, copying associated agreements and updating the valid 
 * Commission kinds for associated agreements
 */
public class AssociatedAgreementsBuilder extends AbstractAgreementDTOBuilder {


  /**
   * Agreement Converter for converting kinds
   */
  private IAgreementConverter agreementConverter;
  
  /**
   * Agreement Manager BPO
   */
  private AgreementManagerBPOHome agreementManagerBPOHome;
  
  
  /**
   * The converter maps raw commission kinds to DTOs in build. The home creates the bean used to
   * look up each associated agreement.
   */
  public AssociatedAgreementsBuilder(IAgreementConverter agreementConverter,
      AgreementManagerBPOHome agreementManagerBPOHome) {
    this.agreementConverter = agreementConverter;
    this.agreementManagerBPOHome = agreementManagerBPOHome;
  }

  /**
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#getAssociatedRequestKind()
   */
  public RequestKindType getAssociatedRequestKind() {
    // Always the MaintainAssociatedAgreements kind, unlike builders whose kind is passed in.
    return RequestKindType.MaintainAssociatedAgreements;
  }

  
  /**
   * Builds List&lt;AssociatedAgreementDetailsDTO&gt; from List&lt;AssociatedAgreementsLoadDTO&gt; for the core requirements
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void build(AgreementDTO agreementDTO) throws DataNotFoundException {
	  
	  // With nothing to resolve the method returns early and the details list stays as
	  // buildCoreRequirements left it. This also makes a repeat call a no-op once the load list
	  // has been set to null below.
	  if (agreementDTO == null || 
			agreementDTO.getAssociatedAgreementsLoadList() == null ||
			agreementDTO.getAssociatedAgreementsLoadList().size() == 0) return;
  
	  // Results are gathered here first, so the details list on the DTO is only replaced when at
	  // least one entry resolves.
	  List<AssociatedAgreementDetailsDTO> wrapperList = new ArrayList<AssociatedAgreementDetailsDTO>();
	  // Declared outside the try so the OnlyActualNotFoundException message can name the reference
	  // being resolved. It is still null if the failure comes before the first assignment.
	  AgreementObjectReference assAgmtObjref = null;
	  try{
		  for (AssociatedAgreementsLoadDTO assAgreementDTO:agreementDTO.getAssociatedAgreementsLoadList()) {
			  AssociatedAgreementDetailsDTO details = new AssociatedAgreementDetailsDTO();
			  // A null reference, or one of any other ObjectReference type, fails instanceof and
			  // is skipped by the continue below.
			  if(assAgreementDTO.getAssociatedAgmtObjRef() instanceof AgreementObjectReference){
				  assAgmtObjref= (AgreementObjectReference)assAgreementDTO.getAssociatedAgmtObjRef();
			  } else {
				  assAgmtObjref = null;
			  }
			  if(assAgmtObjref == null){
				  continue;
			  }
			  AgreementVO associatedComponent = null;

			  // A new bean is created and a new ApplicationContext is used for every load entry.
			  associatedComponent = agreementManagerBPOHome.create().getAgreement(new ApplicationContext(),assAgmtObjref);
			  if (associatedComponent == null) {
				  // A reference that resolves to nothing is treated as an integrity error and
				  // raised as a SystemException, not as missing data.
				  throw new SystemException("Integrity Error: Can't find associated component: " + assAgmtObjref, 0,ExceptionUtils.ERROR);
			  }
			  // Must be a composite.  It can't not be a composite
			  if (associatedComponent.getComposite() == null || associatedComponent.getComposite().getObjectOid() == -1) {
				  // An oid of -1 is handled in the same way as a null composite.
				  throw new SystemException("Integrity Error: No composite for associated component: " + assAgmtObjref, 0,ExceptionUtils.ERROR);
			  }

			  // Stores the composite's oid, not the associated component's own identity.
			  details.setAssociatedAgreement(associatedComponent.getComposite().getObjectOid());
			  details.setAssociatedPercentage(assAgreementDTO.getPercentage());
			  // Converts the list kind recorded by buildCoreRequirements into a commission kind
			  // DTO.
			  details.setCommissionKind(agreementConverter.getCommKindDTOForCommKind(assAgreementDTO.getCommKind(),true)); 
			  details.setStartDate(assAgreementDTO.getStartDate());
			  details.setEndDate(assAgreementDTO.getEndDate());
			  wrapperList.add(details); 
		  }
		  // If every entry was skipped, the existing details list is left unchanged.
		  if (wrapperList.size() > 0) {
			  // note the clear and addAll must not be changed!
			  agreementDTO.getAssociatedAgreementDetailsList().clear();
			  // Refilling the list in place keeps the same list instance, so any code already
			  // holding the DTO's list sees the new entries. The list must be non-null, which
			  // buildCoreRequirements ensures.
			  agreementDTO.getAssociatedAgreementDetailsList().addAll(wrapperList);
		  }
		  // Clearing the load list marks this phase as done.
		  agreementDTO.setAssociatedAgreementsLoadList(null);
		  
	  }
	  catch (OnlyActualNotFoundException e) {
		  throw new DataNotFoundException("OnlyActualNotFound for AgreementObjectreference" + assAgmtObjref);
      } catch (RemoteException e) {
          // Remote and bean creation failures both surface as CommunicationException.
          throw new CommunicationException("RemoteException caused while getting associated agreements in builder");
      } catch (CreateException e) {
          throw new CommunicationException ("CreateException caused while getting associated agreements in builder");
      }

  }


  /**
   * Builds List&lt;AssociatedAgreementsLoadDTO&gt; from AgreementVO
   *
   * @param agreementVO AgreementVO to build from
   * @param agreementDTO AgreementDTO to build to
   * @throws DataNotFoundException
   */
  public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {        
    // The details list is always reset to this empty list; only build fills it.
    List<AssociatedAgreementDetailsDTO> list = new ArrayList<AssociatedAgreementDetailsDTO>();
    List<AssociatedAgreementsLoadDTO> loadDTOList = new ArrayList<AssociatedAgreementsLoadDTO>();
	ObjectReference associatedComponentReference = null;    
    // Only stop here when we do not have an agreementVO
    if (agreementVO == null) {
      // With no VO, only the details list is set and the load list is left as it was.
      agreementDTO.setAssociatedAgreementDetailsList(list);
      return;
    }
    ComponentListVO[] listVOs = agreementVO.getComponentLists();    
    try {
    	// Get the associated agreements for the earning component lists
    	if(listVOs != null){
    		for (ComponentListVO listVO:listVOs) {
      		// Only earning component lists are scanned; lists of any other type contribute no
      		// associated agreements.
      		if (listVO.getTypeOid() == SRSType.STATISTICAL_EARNING ||      			
      			listVO.getTypeOid() == SRSType.MONETARY_EARNING) {
      				OnlyActualVO[] vo = agreementVO.getComponentsOfKind(listVO.getKind());	 
      				if(vo != null){
      					// Roles are read from the first component of the list's kind only.
      					AgreementRoleVO[] voList = vo[0].getRolesOfKind(RoleKindEnumeration._ASSOCIATEDAGREEMENT);
      					if(voList != null){
      						for (AgreementRoleVO rvo : voList) {
      							associatedComponentReference = new AgreementObjectReference(rvo.getRolePlayerRef());      						
      							// The distribution factor property is expected to hold a
      							// Percentage; any other type causes a ClassCastException.
      							Percentage factor = (Percentage)rvo.getValueOfPropertyOfKind(PropertyKindType.AssociatedAgreementDistributionFactor.getPropertyKind());
      							AssociatedAgreementsLoadDTO loadDTO = new AssociatedAgreementsLoadDTO(); 
      							loadDTO.setAssociatedAgmtObjRef(associatedComponentReference);
      							loadDTO.setPercentage(factor);
      							// The raw list kind is stored here and only converted to a DTO in
      							// build.
      							loadDTO.setCommKind(listVO.getKind());
      							loadDTO.setStartDate(rvo.getStartDate());
      							loadDTO.setEndDate(rvo.getEndDate());
      							loadDTOList.add(loadDTO);
      						}
      					}
      				}        		
      			}
    		}
    	}
    }
	catch (KindNotFoundException e) {
   		// The cause is kept on the DataNotFoundException.
   		throw new DataNotFoundException ("Role of Kind Associated Agreements not found for agreement in builder",e);
    }
	// The load list is handed to build, and the details list is left empty until build runs.
	agreementDTO.setAssociatedAgreementsLoadList(loadDTOList);
	agreementDTO.setAssociatedAgreementDetailsList(list);
  }


  /**
   * Builds the validAgreementValues for Commission kinds for associated agreements
   * @param validValuesFactory not null valid values factory
   * @param agreementDTO the agreement being built
   * @param validAgreementValues not null ValidAgreementValuesDTO
   * @throws za.co.garvevan.exceptions.data.DataNotFoundException
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#buildValidValues(za.co.garvevan.business.agreement.IValidAgreementValuesFactory, za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO)
   */
  public void buildValidValues(IValidAgreementValuesFactory validValuesFactory, AgreementDTO agreementDTO,
      ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
    // Both the holder and its list must exist. The list is refilled in place, so an absent list is
    // never created here.
    if (validAgreementValues != null && validAgreementValues.getValidCommKindsForAssociatedAgmt() != null) {
      validAgreementValues.getValidCommKindsForAssociatedAgmt().clear();
      validAgreementValues.getValidCommKindsForAssociatedAgmt().addAll(validValuesFactory.getValidCommKindListForAssAgmt());
    }
  }

  /**
   * Make a clone of the associated agreement details
   * @see za.co.garvevan.business.agreement.builder.IAgreementDTOBuilder#copyAfterBuild(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.AgreementDTO)
   */
  public void copyAfterBuild(AgreementDTO oldDTO, AgreementDTO newDTO) {
    // A null source list gives a null target list rather than an empty one.
    if (oldDTO.getAssociatedAgreementDetailsList() == null) {
      newDTO.setAssociatedAgreementDetailsList(null);
      return;
    }
    // The serialization round trip deep-copies every detail DTO, so the two agreements share no
    // detail objects.
    List<AssociatedAgreementDetailsDTO> clonedList = (List<AssociatedAgreementDetailsDTO>)SerializationUtils.clone((Serializable)oldDTO.getAssociatedAgreementDetailsList());
    newDTO.setAssociatedAgreementDetailsList(clonedList);
  }


}
