/*
 * Fills the fixed-deduction part of an agreement DTO in two passes. buildCoreRequirements reads
 * the agreement's single deductions component, records its medical aid number and additional
 * charge, and stores references to its fixed-deduction money provisions in a load object on the
 * DTO. build later fetches each referenced money provision through the FTX manager, turns every
 * series-of-cash-flows element into a FixedDeductionDTO, replaces the DTO's deduction list and
 * drops the load, so build must follow buildCoreRequirements. copyAfterBuild deep-copies the
 * finished list, and buildValidValues supplies the allowed deduction types.
 */
package za.co.garvevan.business.agreement.builder;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.common.enums.ComponentKindEnumeration;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.FixedDeductionsLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedPayrollDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPO;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.SeriesOfCashFlowsVO;
import za.co.garvevan.interfaces.agreements.FrequencyType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class FixedDeductionsBuilder extends AbstractAgreementDTOBuilder {

	/**
	 * Shared by all instances and used only for info messages when a component or role kind is
	 * absent.
	 */
	private static Logger logger = Logger.getLogger(FixedDeductionsBuilder.class); 
	
	/**
	 * Resolves the object references held in the load into money provisions during build.
	 */
	private FtxManagerBPO ftxManager;
	/**
	 * Turns the type oid of each cash-flow series into the type placed on the deduction DTO.
	 */
	private TypeManagerInterfaceBPO typeManager;
	
	/**
	 * Both collaborators are stored as given, without a null check, and used on every build.
	 */
	public FixedDeductionsBuilder (FtxManagerBPO ftxManager, TypeManagerInterfaceBPO typeManager) {
		this.ftxManager = ftxManager;
		this.typeManager = typeManager;
	}
	
	/*
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#getAssociatedRequestKind()
	 */
	@Override
	public RequestKindType getAssociatedRequestKind () {
		return RequestKindType.MaintainFixedDeductionDetails;
	}
	
	/*
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void build (AgreementDTO agreement) throws DataNotFoundException {
		// Returns without change when there is no load, which is also the state after a previous
		// successful build has cleared it at the end of this method.
		if (agreement == null || agreement.getFixedDeductionsLoad() == null) {
			// there is nothing to build...
			return;
		}
		// All money provisions are fetched and converted into a local list first, so a failure on
		// any reference leaves the agreement's existing deductions and its load untouched.
		try {
			List<FixedDeductionDTO> ret = new ArrayList<FixedDeductionDTO>();
			ApplicationContext appContext = new ApplicationContext();
			// Each reference costs one lookup, and one provision can yield zero or several
			// deductions: references A and B whose provisions hold two and one cash-flow series
			// give three DTOs in ret.
			for (ObjectReference fixEarnMPObjRef : agreement.getFixedDeductionsLoad().getFixedDeductionsToLoad()) {
				ParticularMoneyProvisionVO moneyProvision = ftxManager.getMoneyProvision(appContext, fixEarnMPObjRef);
				List<FixedDeductionDTO> fixedDeductions = convertToFixedDeductionDTO (moneyProvision, agreement.getFixedDeductionsLoad());
				if (fixedDeductions != null) {
					ret.addAll(fixedDeductions);
				}
			}
			// Relies on getFixedDeductions() returning a non-null list that can be cleared;
			// buildCoreRequirements sets it to a fresh ArrayList. The list is refilled in place
			// rather than replaced.
			agreement.getFixedDeductions().clear();
			agreement.getFixedDeductions().addAll(ret);
			// Dropping the load makes a repeated build call return early until
			// buildCoreRequirements lodges a new load.
			agreement.setFixedDeductionsLoad(null);
		} catch (PMPNotFoundException e) {
			// Checked lookup failures are rethrown as CommunicationException with the original
			// exception kept as the cause.
			throw new CommunicationException("PMPNotFoundException trying to get money provision", e);
		} catch (ValidationChainedException e) {
			throw new CommunicationException("ValidationChainedException trying to get money provision", e);
		} catch (RemoteException e) {
			throw new CommunicationException("RemoteException trying to get money provision", e);
		}
	}

	/*
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#buildCoreRequirements(za.co.garvevan.agreement.client.vo.AgreementVO, za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void buildCoreRequirements (
			AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {
		// lodge the load...
		buildFixedDeductionsCore (agreementVO, agreementDTO);
	}

	/**
	 * @param agreementVO
	 * @param agreementDTO
	 */
	private void buildFixedDeductionsCore(AgreementVO agreementVO,
			AgreementDTO agreementDTO) {
		// The load is attached before the component lookup, so the DTO carries a load even when no
		// deductions component exists; its reference list is set only in the single-component
		// branch below.
		FixedDeductionsLoadDTO load = new FixedDeductionsLoadDTO ();
		agreementDTO.setFixedDeductionsLoad(load);
		List<FixedDeductionDTO> ret = new ArrayList<FixedDeductionDTO>();	
		ApplicationContext appContext = new ApplicationContext();
		
		OnlyActualVO[] earningsComponents;
		try {
			// A missing deductions component arrives as KindNotFoundException rather than as an
			// empty array.
			earningsComponents = agreementVO.getComponentsOfKind(ComponentKindEnumeration._DEDUCTIONSCOMPONENT);
		} catch (KindNotFoundException e) {
			logger.info("No deductions component for agreement: " + agreementVO.getAgreementObjectReference().getObjectOid());
			// no deductions then
			agreementDTO.setFixedDeductions(ret);
			return;
		}
		// Only exactly one deductions component is handled; with none or several, no medical aid
		// details or money provision references are put on the load.
		if (earningsComponents != null && earningsComponents.length == 1) {
			OnlyActualVO earningsComponent = earningsComponents[0];
			try {
				// Each optional property is read in its own try, so a missing medical aid number
				// does not stop the additional charge from being read; a value of another type
				// fails the cast with ClassCastException.
				load.setMedicalAidNumber((String) earningsComponent.getValueOfPropertyOfKind(PropertyKindEnumeration._MEDICALAIDNUMBER));
			} catch (KindNotFoundException e) {
				// might not be there
			}
			try {
				load.setMedicalAidAdditionalCharge((CurrencyAmount) earningsComponent.getValueOfPropertyOfKind(PropertyKindEnumeration._MEDICALAIDADDITIONALCHARGE));
			} catch (KindNotFoundException e) {
				// might not be there
			}
		
			// get the money provisions
			List<ObjectReference> mpCollection = getMoneyProvisionsForComponent (appContext, earningsComponent, RoleKindEnumeration.FIXEDDEDUCTIONMONEYPROVISION);
			// Only the references are stored here; the money provisions themselves are fetched
			// later in build.
			load.setFixedDeductionsToLoad(mpCollection);
		}
		// On both paths the deduction list starts empty at this stage, and build fills it from the
		// load.
		agreementDTO.setFixedDeductions(ret);
	}
	
	/**
	 * @param appContext
	 * @param component
	 * @param roleKind
	 * @return
	 */
	private List<ObjectReference> getMoneyProvisionsForComponent (ApplicationContext appContext, OnlyActualVO component, RoleKindEnumeration roleKind) {
		// Builds new references holding only the component, object and type oids of each role
		// player, instead of keeping the role player references themselves.
		List<ObjectReference> ret = new ArrayList<ObjectReference>();
		try {
			AgreementRoleVO[] fixEarnMPRoles = component.getRolesOfKind (roleKind.getValue());
			for (AgreementRoleVO fixEarnMPRole : fixEarnMPRoles) {
				ObjectReference fixEarnMP = fixEarnMPRole.getRolePlayerRef();
				ObjectReference fixEarnMPObjRef = new ObjectReference();
				fixEarnMPObjRef.setComponentOid(fixEarnMP.getComponentOid());
				fixEarnMPObjRef.setObjectOid(fixEarnMP.getObjectOid());
				fixEarnMPObjRef.setTypeOid(fixEarnMP.getTypeOid());
				ret.add(fixEarnMPObjRef);
			}
		} catch (KindNotFoundException e) {
			// getRolesOfKind throws before any reference is added, so a missing role kind yields
			// an empty list.
			logger.info("No fixed deductions roles for component: " + component.getAgreementObjectReference().getObjectOid());
			// no money provisions then
		}
		return ret;
	}
	
	/**
	 * @param pmpVO
	 * @param load
	 * @return
	 */
	private List<FixedDeductionDTO> convertToFixedDeductionDTO (ParticularMoneyProvisionVO pmpVO, FixedDeductionsLoadDTO load) {
		// Only SeriesOfCashFlowsVO elements become deductions; other element kinds are skipped, so
		// a provision without such elements contributes an empty list.
		List<FixedDeductionDTO> ret = new ArrayList<FixedDeductionDTO>();
		// get the mpe's
		Collection mpeCollection = pmpVO.getMoneyProvisionElements();
		Iterator mpeCollItor = mpeCollection.iterator();			
		while (mpeCollItor.hasNext()) {
			MoneyProvisionElementVO mpeVO = (MoneyProvisionElementVO) mpeCollItor.next();
			if (mpeVO instanceof SeriesOfCashFlowsVO) {
				SeriesOfCashFlowsVO socf = (SeriesOfCashFlowsVO) mpeVO;
				FixedDeductionDTO fixedDeduction = new FixedDeductionDTO();
				setFixedPayrollFromSeriesOfCashflows(socf, fixedDeduction);
				ret.add(fixedDeduction);
			}
		}
		return ret;
	}

	/**
	 * @param socf
	 * @param fixedDeduction
	 */
	private void setFixedPayrollFromSeriesOfCashflows(SeriesOfCashFlowsVO socf,
			FixedPayrollDTO fixedDeduction) {
		// die oid	
		fixedDeduction.setOid(socf.getObjectOid());
		// nou die bedrag
		fixedDeduction.setAmount(socf.getBaseAmount().getValue());
		// die end date againlik
		if (socf.getEndDate() != null) {
			// A series that already has an end date keeps it, and the DTO flags that end date as
			// not modifiable.
			fixedDeduction.setEnd(socf.getEndDate());
			fixedDeduction.setModifyEndDateEnabled(false);
		} else { // maintain end date
			// Without an end date, setEnd is not called and the end date is flagged as modifiable.
			fixedDeduction.setModifyEndDateEnabled(true);
		}
		// die start date
		fixedDeduction.setStart(socf.getStartDate());
		// die frequency
		fixedDeduction.setFrequency(FrequencyType.getFrequencyType(socf.getFrequency().getOid()));
		
		// Failures of the type lookup surface as CommunicationException, which aborts build before
		// the agreement's deduction list is cleared.
		try {
			// die type
			fixedDeduction.setType(new TypeDTO(typeManager.getType(socf.getTypeOid())));
		} catch (EjbFinderSystemException e) {
			throw new CommunicationException("EjbFinderSystemException when trying to get types", e);
		} catch (ServiceNotFoundException e) {
			throw new CommunicationException("ServiceNotFoundException when trying to get types", e);
		} catch (RemoteException e) {
			throw new CommunicationException("RemoteException when trying to get types", e);
		}
	}
	
	

	/*
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#buildValidValues(za.co.garvevan.business.agreement.IValidAgreementValuesFactory, za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO)
	 */
	@Override
	public void buildValidValues (IValidAgreementValuesFactory factory,
			AgreementDTO agreementDTO, ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {
		// Valid deduction types are set only when a payroll valid-values holder already exists;
		// otherwise nothing changes.
		if (validAgreementValues.getValidPayrollValues() != null)
			validAgreementValues.getValidPayrollValues().setValidDeductionTypes(factory.getValidFixedDeductionTypes());
	}

	@Override
	public void copyAfterBuild (AgreementDTO source, AgreementDTO target) {
		// A null source list is mirrored as null on the target rather than as an empty list.
		if (source.getFixedDeductions() == null) {
			target.setFixedDeductions(null);
			return;
		}
		
		// SerializationUtils.clone serializes and deserializes the list, so the target gets deep
		// copies that share no deduction objects with the source; the list and each element must
		// be serializable for the clone to succeed.
		List<FixedDeductionDTO> clonedList = (List<FixedDeductionDTO>) SerializationUtils.clone((Serializable)source.getFixedDeductions());
		target.setFixedDeductions(clonedList);
	}

}
