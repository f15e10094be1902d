/*
 * Fills the fixed-earning part of an agreement DTO in two passes. buildCoreRequirements finds the
 * agreement's single earnings component and stores references to its fixed-earning money
 * provisions in a load object on the DTO. build then fetches each referenced money provision
 * through the FTX manager, maps every series-of-cash-flows element to a FixedEarningDTO, refills
 * the DTO's earning list and clears the load, so build depends on an earlier buildCoreRequirements
 * call. copyAfterBuild gives another agreement a deep copy of the built earnings, and
 * buildValidValues supplies earning types and bond percentages.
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
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.FixedEarningsLoadDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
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

public class FixedEarningsBuilder extends AbstractAgreementDTOBuilder {

	/**
	 * Shared by all instances and used only for info messages when a component or role kind is
	 * missing.
	 */
	private static Logger logger = Logger.getLogger(FixedEarningsBuilder.class); 
	
	/**
	 * Turns the references lodged in the load into money provisions during build.
	 */
	private FtxManagerBPO ftxManager;
	/**
	 * Looks up the type of each cash-flow series for the earning DTO.
	 */
	private TypeManagerInterfaceBPO typeManager;
	
	/**
	 * The collaborators are kept as given, without a null check, and used on every build.
	 */
	public FixedEarningsBuilder (FtxManagerBPO ftxManager, TypeManagerInterfaceBPO typeManager) {
		this.ftxManager = ftxManager;
		this.typeManager = typeManager;
	}
	
	/*
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#getAssociatedRequestKind()
	 */
	@Override
	public RequestKindType getAssociatedRequestKind () {
		return RequestKindType.MaintainFixedEarningDetails;
	}
	
	/*
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void build (AgreementDTO agreement) throws DataNotFoundException {
		// Returns without change when no load is present, as after a previous successful build,
		// which clears the load below.
		if (agreement == null || agreement.getFixedEarningsLoad() == null) {
			// there is nothing to build...
			return;
		}
		// Earnings are collected in a local list before the agreement is touched, so an exception
		// on any reference leaves both the old earnings and the load in place.
		try {
			List<FixedEarningDTO> ret = new ArrayList<FixedEarningDTO>();
			ApplicationContext appContext = new ApplicationContext();
			// Each reference is looked up separately with the same fresh context; e.g. one
			// provision with two cash-flow series and another with none add two DTOs in total.
			for (ObjectReference fixEarnMPObjRef : agreement.getFixedEarningsLoad().getFixedEarningsToLoad()) {
				ParticularMoneyProvisionVO moneyProvision = ftxManager.getMoneyProvision(appContext, fixEarnMPObjRef);
				List<FixedEarningDTO> fixedEarnings = convertToFixedEarningDTO (moneyProvision);
				if (fixedEarnings != null) {
					ret.addAll(fixedEarnings);
				}
			}
			// Needs getFixedEarnings() to return a non-null list that can be cleared;
			// buildCoreRequirements sets a new ArrayList. The existing list object is reused and
			// refilled.
			agreement.getFixedEarnings().clear();
			agreement.getFixedEarnings().addAll(ret);
			// Clearing the load turns a second build call into an early return until
			// buildCoreRequirements runs again.
			agreement.setFixedEarningsLoad(null);
		} catch (PMPNotFoundException e) {
			// Each checked lookup failure becomes a CommunicationException carrying the original
			// exception as its cause.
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
		buildCoreForEarnings (agreementVO, agreementDTO);
	}

	/**
	 * @param agreementVO
	 * @param agreementDTO
	 */
	private void buildCoreForEarnings(AgreementVO agreementVO,
			AgreementDTO agreementDTO) {
		// The load is attached first, so it is present even when the agreement has no earnings
		// component; its reference list is filled only in the single-component branch.
		FixedEarningsLoadDTO load = new FixedEarningsLoadDTO ();
		agreementDTO.setFixedEarningsLoad(load);
		List<FixedEarningDTO> ret = new ArrayList<FixedEarningDTO>();	
		ApplicationContext appContext = new ApplicationContext();
		
		OnlyActualVO[] earningsComponents;
		try {
			// An absent earnings component is reported by KindNotFoundException, not by an empty
			// result.
			earningsComponents = agreementVO.getComponentsOfKind(ComponentKindEnumeration._EARNINGSCOMPONENT);
		} catch (KindNotFoundException e) {
			logger.info("No earnings component for agreement: " + agreementVO.getAgreementObjectReference().getObjectOid());
			// no earnings then
			agreementDTO.setFixedEarnings(ret);
			return;
		}
		// Exactly one earnings component is required; with zero or several, the load receives no
		// money provision references.
		if (earningsComponents != null && earningsComponents.length == 1) {
			OnlyActualVO earningsComponent = earningsComponents[0];
					
			// get the money provisions
			List<ObjectReference> mpCollection = getMoneyProvisionsForComponent (appContext, earningsComponent, RoleKindEnumeration.FIXEDEARNINGMONEYPROVISION);
			// Only references are lodged; build performs the money provision lookups later.
			load.setFixedEarningsToLoad(mpCollection);
		}
		// The earning list is set empty on both paths, ready for build to fill from the load.
		agreementDTO.setFixedEarnings(ret);
	}
	
	/**
	 * @param appContext
	 * @param component
	 * @param roleKind
	 * @return
	 */
	private List<ObjectReference> getMoneyProvisionsForComponent (ApplicationContext appContext, OnlyActualVO component, RoleKindEnumeration roleKind) {
		// Copies just the component, object and type oids of each role player into new references.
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
			// getRolesOfKind throws before the loop adds anything, so a missing role kind yields
			// an empty list.
			logger.info("No fixed deductions roles for component: " + component.getAgreementObjectReference().getObjectOid());
			// no money provisions then
		}
		return ret;
	}
	
	/**
	 * @param pmpVO
	 * @return
	 */
	private List<FixedEarningDTO> convertToFixedEarningDTO (ParticularMoneyProvisionVO pmpVO) {
		// Elements other than SeriesOfCashFlowsVO are skipped, so the result can be empty but is
		// never null.
		List<FixedEarningDTO> ret = new ArrayList<FixedEarningDTO>();
		// get the mpe's
		Collection mpeCollection = pmpVO.getMoneyProvisionElements();
		Iterator mpeCollItor = mpeCollection.iterator();			
		while (mpeCollItor.hasNext()) {
			MoneyProvisionElementVO mpeVO = (MoneyProvisionElementVO) mpeCollItor.next();
			if (mpeVO instanceof SeriesOfCashFlowsVO) {
				SeriesOfCashFlowsVO socf = (SeriesOfCashFlowsVO) mpeVO;
				FixedEarningDTO fixedEarning = new FixedEarningDTO();
				setFixedPayrollFromSeriesOfCashflows(socf, fixedEarning);
				ret.add(fixedEarning);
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
			// An existing end date is copied and the DTO flags it as not modifiable.
			fixedDeduction.setEnd(socf.getEndDate());
			fixedDeduction.setModifyEndDateEnabled(false);
		} else { // maintain end date
			// With no end date, setEnd is not called and the end date is flagged as modifiable.
			fixedDeduction.setModifyEndDateEnabled(true);
		}
		// die start date
		fixedDeduction.setStart(socf.getStartDate());
		// die frequency
		fixedDeduction.setFrequency(FrequencyType.getFrequencyType(socf.getFrequency().getOid()));
		
		// A failed type lookup is rethrown as CommunicationException, stopping build before the
		// agreement's earning list is cleared.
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
		// Both valid-value lists are set only when the payroll valid-values holder already exists.
		if (validAgreementValues.getValidPayrollValues() != null) {
			validAgreementValues.getValidPayrollValues().setValidBondPercentages(factory.getValidOnePercentBondPercentages());
		
			validAgreementValues.getValidPayrollValues().setValidEarningTypes(factory.getValidFixedEarningTypes());
		}
	}

	@Override
	public void copyAfterBuild (AgreementDTO source, AgreementDTO target) {
		// A null source list gives the target null, not an empty list.
		if (source.getFixedEarnings() == null) {
			target.setFixedEarnings(null);
			return;
		}
		// The serialization round trip yields deep copies, so edits to the target's earnings never
		// reach the source; the list and each element must be serializable.
		List<FixedEarningDTO> clonedList = (List<FixedEarningDTO>) SerializationUtils.clone((Serializable)source.getFixedEarnings());
		target.setFixedEarnings(clonedList);
	}

}
