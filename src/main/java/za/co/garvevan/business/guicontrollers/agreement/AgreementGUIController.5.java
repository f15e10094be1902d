package za.co.garvevan.business.guicontrollers.agreement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.common.exceptions.businessexceptions.InvalidConformanceTypeException;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.PrimaryAgreementDivisionType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusAndStatusReasonFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.ISalesCategoriesMapEntityManager;
import za.co.garvevan.persistence.rating.entity.SalesCategoriesMapEntity;

@Stateless
public class AgreementGUIController implements IAgreementGUIController {

	private static Logger logger = Logger.getLogger(AgreementGUIController.class.getName());
	@EJB
	IAgreementManagement agreementManagement;
	@EJB
	IPartyEntityManager entityManager;
	@EJB
	protected ISalesCategoriesMapEntityManager salesCategoriesMapEntityManager;
	/**
	 * Cached primary agreement map: the key is a primary agreement division kind and the value is
	 * that division's primary agreement number. Methods here reuse it while it is non-null.
	 */
	Map<Long, Long> primaryAgreementMap;

	/**
	 * Returns true only when the agreement's id appears among the primary agreement numbers,
	 * across all divisions; missing id or party oid (zero or less) gives false.
	 */
	private boolean getPreviousPrimaryAgreementVal(AgreementDTO agreementDTO) {
		Long currentAgmtNumber = null;
		Map<Long, Long> primaryAgmtMap = null;
		if (agreementDTO != null && agreementDTO.getId() > 0 && agreementDTO.getPartyOid() > 0) {
			try {
				currentAgmtNumber = Long.valueOf(agreementDTO.getId());
				Map<Long, Long> primaryAgreementMap = null;
				// The party's map is loaded and cached only while no map is held yet; a held map
				// is not reloaded here.
				if (getPrimaryAgreementMap() == null) {
					primaryAgreementMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
					setPrimaryAgreementMap(primaryAgreementMap);
				}
				primaryAgmtMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
			} catch (ValidationException e) {
				// The checked ValidationException is wrapped in an unchecked SystemException so
				// callers need not declare it.
				SystemException sys = new SystemException(
						"Exception occurred when trying to obtain Primary Agreement details.", 0, 0);
				sys.initCause(e);
				throw sys;
			}
			if (primaryAgmtMap != null && primaryAgmtMap.size() > 0) {
				// retrieve the Map values
				Collection<Long> primaryAgmtNumbers = primaryAgmtMap.values();
				if (primaryAgmtNumbers.contains(currentAgmtNumber)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Sets the primary and forced flags on the given DTO and returns it. The division's recorded
	 * primary number, if any, is kept through setCurrPrimaryAgreementNumber.
	 */
	@Override
	public AgreementDTO getPrimaryAgreementValForAgreement(AgreementDTO agreementDTO) {
		int currentKind = agreementDTO.getKind();
		// Reset first so a number left from an earlier agreement never carries over to this one.
		setCurrPrimaryAgreementNumber(0);
		if (agreementDTO != null && agreementDTO.getId() > 0 && agreementDTO.getPartyOid() > 0
				&& agreementDTO.getKind() > 0) {
			Long currentAgmtNumber = Long.valueOf(agreementDTO.getId());
			Map<Long, Long> primaryAgreementMap = null;
			try {
				PrimaryAgreementDivisionType currDivisionType = AgreementKindType.getAgreementKindType(currentKind)
						.getPrimaryAgreementDivisionType();
				if (getPrimaryAgreementMap() == null) {
					primaryAgreementMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
					setPrimaryAgreementMap(primaryAgreementMap);
				}
				if (primaryAgreementMap != null && primaryAgreementMap.size() > 0) {
					// Already the recorded primary for a division: primary, and not forced because
					// the user may still change it.
					if (primaryAgreementMap.values().contains(currentAgmtNumber)) {
						agreementDTO.setPrimaryAgreement(true);
						agreementDTO.setPrimaryAgreementForced(false);
						return agreementDTO;
					} else {
						// Not primary itself, so remember which agreement holds primary for this
						// agreement's division.
						if (primaryAgreementMap.keySet().contains(Long.valueOf(currDivisionType.getKind()))) {
							setCurrPrimaryAgreementNumber(
									primaryAgreementMap.get(Long.valueOf(currDivisionType.getKind())));
						}
					}
				}
			} catch (ValidationException e1) {
				SystemException sys = new SystemException(
						"Exception occurred when trying to obtain Primary Agreement details.", 0, 0);
				sys.initCause(e1);
				throw sys;
			}
			List<Long> partyAgreementNumbers = entityManager.findAllAgreementsLinkedToParty(agreementDTO.getPartyOid());
			// Other agreements of the same kind on the party; the current agreement number is
			// passed so it can be left out.
			List<AgreementStatusAndStatusReasonFLO> partyAgreementFlos = getAgreementsInPartyAndKind(
					partyAgreementNumbers, currentAgmtNumber, currentKind);
			if (null != partyAgreementFlos && partyAgreementFlos.size() > 0) {
				boolean isCurrentAgreementInForce = isAgreementInForce(currentAgmtNumber, currentKind);
				boolean isOtherAgmtInForce = isAgreementInForce(partyAgreementFlos);
				// Decision table on "in force" status. Current only: forced primary. Both: not
				// primary, user may choose. Other only: forced not primary. Neither: decided by
				// isPrimaryAgreement.
				if (isCurrentAgreementInForce && !isOtherAgmtInForce) {
					agreementDTO.setPrimaryAgreement(true);
					agreementDTO.setPrimaryAgreementForced(true);
					return agreementDTO;
				} else if (isCurrentAgreementInForce && isOtherAgmtInForce) {
					agreementDTO.setPrimaryAgreement(false);
					agreementDTO.setPrimaryAgreementForced(false);
					return agreementDTO;
				} else if (!isCurrentAgreementInForce && isOtherAgmtInForce) {
					agreementDTO.setPrimaryAgreement(false);
					agreementDTO.setPrimaryAgreementForced(true);
					return agreementDTO;
				} else if (!isCurrentAgreementInForce && !isOtherAgmtInForce) {
					agreementDTO = isPrimaryAgreement(agreementDTO, currentAgmtNumber, partyAgreementNumbers);
					return agreementDTO;
				} else {
					PrimaryAgreementDTO primaryAgmDTO = determineContextPartiesPrimaryAgmtSOLOHCatchUP(agreementDTO.getPartyOid());
					agreementDTO.setPrimaryAgreementDTO(primaryAgmDTO);
					return agreementDTO;
				}

			} else {
				// No other agreement of this kind on the party, so this one must be primary and
				// the user cannot change it.
				agreementDTO.setPrimaryAgreement(true);
				agreementDTO.setPrimaryAgreementForced(true);
				return agreementDTO;
			}
		}
		agreementDTO.setPrimaryAgreement(false);
		agreementDTO.setPrimaryAgreementForced(false);
		return agreementDTO;
	}

	/**
	 * For an agreement not yet created. Returns true when it should become primary for its
	 * division, and records the division's current primary number, or 0 when none is recorded.
	 */
	@Override
	public boolean getPrimaryAgmntValForAddAgreement(Map<Long, Long> primaryAgreementMap, int agreementKind,
			long partyOid) {
		boolean isCurrentAgreementInForce = false;
		Long primaryAgmtNumber = null;
		PrimaryAgreementDivisionType divisionType = AgreementKindType.getAgreementKindType(agreementKind)
				.getPrimaryAgreementDivisionType();
		// No primary recorded for the division (no map, no key, or null value), so decide from the
		// party's other agreements of the same kind.
		if (primaryAgreementMap == null || !primaryAgreementMap.containsKey(Long.valueOf(divisionType.getKind()))
				|| primaryAgreementMap.get(Long.valueOf(divisionType.getKind())) == null) {
			List<Long> partyAgreementNumbers = entityManager.findAllAgreementsLinkedToParty(partyOid);
			List<AgreementStatusAndStatusReasonFLO> partyAgreementFlos = getAgreementsInPartyAndKind(
					partyAgreementNumbers, 0, agreementKind);
			if (null != partyAgreementFlos && partyAgreementFlos.size() > 0) {
				boolean isOtherAgmtInForce = isAgreementInForce(partyAgreementFlos);

				// Becomes primary only if none of the same kind is in force; an empty list also
				// gives true below.
				if (!isOtherAgmtInForce) {
					setCurrPrimaryAgreementNumber(0);
					return true;
				} else if (isOtherAgmtInForce) {
					setCurrPrimaryAgreementNumber(0);
					return false;
				} else {
					return false;
				}

			} else {
				setCurrPrimaryAgreementNumber(0);
				return true;
			}
		} else {
			primaryAgmtNumber = primaryAgreementMap.get(Long.valueOf(divisionType.getKind()));
			// A recorded primary still in force keeps its place, so the new agreement is not
			// primary; an inactive one can be replaced.
			isCurrentAgreementInForce = isAgreementInForce(primaryAgmtNumber, agreementKind);
			if (isCurrentAgreementInForce) {
				setCurrPrimaryAgreementNumber(primaryAgmtNumber);
				return false;
			} else {
				setCurrPrimaryAgreementNumber(primaryAgmtNumber);
				return true;
			}
		}
	}

	/**
	 * Same rule as the private check above: true only if the agreement id is one of the recorded
	 * primary numbers.
	 */
	@Override
	public boolean isCurrentAgreementPrimary(AgreementDTO agreementDTO) {
		Long currentAgmtNumber = null;
		Map<Long, Long> primaryAgreementMap = null;
		if (agreementDTO != null && agreementDTO.getId() > 0 && agreementDTO.getPartyOid() > 0) {
			try {
				currentAgmtNumber = Long.valueOf(agreementDTO.getId());
				if (getPrimaryAgreementMap() == null) {
					primaryAgreementMap = getPrimaryAgreementMap(agreementDTO.getPartyOid());
					setPrimaryAgreementMap(primaryAgreementMap);
				}
			} catch (ValidationException e) {
				SystemException sys = new SystemException(
						"Exception occurred when trying to obtain Primary Agreement details.", 0, 0);
				sys.initCause(e);
				throw sys;
			}
			if (primaryAgreementMap != null && primaryAgreementMap.size() > 0) {
				// retrieve the Map values
				Collection<Long> primaryAgmtNumbers = primaryAgreementMap.values();
				if (primaryAgmtNumbers.contains(currentAgmtNumber)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Allowed when codes are present and either there is no previous version to compare or they
	 * differ from it.
	 */
	private boolean isMaintainAgreementCodesRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                          MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getAssociatedCodes() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null && previousMaintainAgreementDTO.getAgreementDTO().getAssociatedCodes() != null) {
			AgreementCodesDTO current = maintainAgreementDTO.getAgreementDTO().getAssociatedCodes();
			AgreementCodesDTO previous = previousMaintainAgreementDTO.getAgreementDTO().getAssociatedCodes();
			return !(current.equals(previous));
		}
		return true;
	}

	private boolean isMaintainDistributionDetailsRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                               MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getDistributionDetails() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null && previousMaintainAgreementDTO.getAgreementDTO().getDistributionDetails() != null) {
			// Deep copies via Java serialization; the DTO must be Serializable or the clone
			// throws. The equality check runs on the copies.
			DistributionTemplateDTO currentClone = (DistributionTemplateDTO) SerializationUtils
					.clone(maintainAgreementDTO.getAgreementDTO().getDistributionDetails());
			DistributionTemplateDTO previousClone = (DistributionTemplateDTO) SerializationUtils
					.clone(previousMaintainAgreementDTO.getAgreementDTO().getDistributionDetails());
			return !(currentClone.equals(previousClone));
		}
		return true;
	}

	private boolean isMaintainAdvisorQualityCodeRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                              MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO() == null) {
			return false;
		}

		if (previousMaintainAgreementDTO != null &&
                previousMaintainAgreementDTO.getAgreementDTO() != null &&
                previousMaintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO() != null) {

			AdvisorQualityCodeDTO currentClone = (AdvisorQualityCodeDTO) SerializationUtils
					.clone(maintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO());

			AdvisorQualityCodeDTO previousClone = (AdvisorQualityCodeDTO) SerializationUtils
					.clone(previousMaintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO());

			return !(currentClone.equals(previousClone));
		}

		return true;
	}

	/**
	 * Always false, whatever the inputs.
	 */
	private boolean isMaintainMaxUpfronCommPercentRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                                MaintainAgreementDTO previousMaintainAgreementDTO) {
		return false;
	}

	/**
	 * Null current gives false. With no previous version, only a current record that has medical
	 * aid counts as a change. Otherwise any difference reported by ComparatorUtil does.
	 */
	private boolean isMaintainMedicalAidRequestAllowedForAddAgreement(MedicalAidDetailDTO medicalCurrent,
                                                                     MedicalAidDetailDTO medicalBefore) {
		if (medicalCurrent == null)
			return false;
		if (medicalBefore == null && medicalCurrent != null && medicalCurrent.isHasMedicalAid())
			return true;

		return ComparatorUtil.compareObjects(medicalCurrent, medicalBefore, true).size() != 0;
	}

	/**
	 * FAIS details apply unless the agreement's sales category is in the without-FAIS list.
	 */
	private boolean isMaintainFAISDetailsRequestAllowedForAddAgreement(AgreementDTO agmtDTO) {
		String contextSalesCat = agmtDTO.getSalesCategory();
		List<String> excludeSalesCat = getSalesCategoryWithoutFAIS();
		if (excludeSalesCat.contains(contextSalesCat))
			return false;
		return true;
	}

	@Override
	public List<String> getSalesCategoryWithoutFAIS() {
		return salesCategoriesMapEntityManager.getSalesCategoryWithoutFAIS();
	}
	
	public List<SalesCategoriesMapEntity> getSalesCategoryForServicingPanel() {
		return salesCategoriesMapEntityManager.getSalesCategoryForServicingPanel();
	}
	
	private boolean isMaintainAdvisorQualityCodeRequestAllowedForAddAgreement(
			MaintainAgreementDTO maintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getAdvisorQualityCodeDTO() == null) {
			return false;
		}

		AdvisorQualityCodeDTO advisorQualityCodeDTO = maintainAgreementDTO.getAgreementDTO()
				.getAdvisorQualityCodeDTO();

		// true as soon as any manual AQC entry is maintainable
		boolean isAqcModified = false;

		// Null entries and null manual lists are skipped.
		for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {

			List<AQCDTO> manualAQCDtos = detailsWithTypeDTO != null ? detailsWithTypeDTO.getManualAQCDTOs() : null;

			if (manualAQCDtos == null)
				continue;

			for (AQCDTO aqcdto : manualAQCDtos) {

				if (aqcdto.isMaintainable()) {
					isAqcModified = true;
					break;
				}
			}

			if (isAqcModified) {
				break;
			}
		}

		return isAqcModified;
	}

	/**
	 * Compares supervisor roles while ignoring ISSERVICEDBY and HASBUSINESSSTAKEHOLDER kinds on
	 * both sides, so only other supervisor roles count as a change.
	 */
	private boolean isMaintainAgreementSupervisors(MaintainAgreementDTO maintainAgreementDTO,
                                                  MaintainAgreementDTO previousMaintainAgreementDTO) {
		// Roles are removed from a copy while looping over the original list, which avoids
		// ConcurrentModificationException. remove relies on equals and drops the first equal role.
		List<AgreementRoleDTO> otherRoles = new ArrayList<AgreementRoleDTO>(
				maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles());

		for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
			if ((role.getKind() == RoleKindType.ISSERVICEDBY.getKind())
					|| (role.getKind() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind())) {
				otherRoles.remove(role);
			}
		}

		// A previous version with no supervisor roles is compared as an empty list.
		List<AgreementRoleDTO> otherRolesOld = new ArrayList<AgreementRoleDTO>();
		if (previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles() != null) {
			otherRolesOld = new ArrayList<AgreementRoleDTO>(previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles());

			for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
				if ((role.getKind() == RoleKindType.ISSERVICEDBY.getKind())
						|| (role.getKind() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind())) {
					otherRolesOld.remove(role);
				}
			}
		}
		return ComparatorUtil.compareObjects(otherRoles, otherRolesOld, true).size() != 0;
	}

	private boolean isPoolAccountRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                               MaintainAgreementDTO previousMaintainAgreementDTO) {

		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		// Pool account requests apply only to FRANCHISE agreements.
		if (maintainAgreementDTO.getAgreementDTO().getKind() != AgreementKindType.FRANCHISE.getKind()) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null && previousMaintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount() != null) {
			FranchisePoolAccountDTO current = maintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount();
			FranchisePoolAccountDTO previous = previousMaintainAgreementDTO.getAgreementDTO().getFranchisePoolAccount();
			return !(current.equals(previous));
		}
		return true;
	}

	private boolean isMaintainIntermediaryAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
                                                                 MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		// Each side is reduced to the fields relevant to this request kind before comparing, so
		// other edits do not trigger the request.
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null) {
			try {
				AgreementDTO currentClone = maintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.MaintainIntermediaryAgreement);
				AgreementDTO previousClone = previousMaintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.MaintainIntermediaryAgreement);
				return !(currentClone.equals(previousClone));
			} catch (InvalidConformanceTypeException e) {
				SystemException sys = new SystemException(
						"Cannot do AgreementDTO comparison when checking for MaintainIntermediaryAgreement ", 0, 0);
				sys.initCause(e);
				throw sys;
			}
		}
		return true;

	}
	private boolean isCreateServicingPanelRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
		if (maintainAgreementDTO == null) {
			return false;
		}
		if (maintainAgreementDTO.getAgreementDTO() == null) {
			return false;
		}
		if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO()!= null) {
			try {
				AgreementDTO currentClone = maintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.CreateServicingPanel);
				AgreementDTO previousClone = previousMaintainAgreementDTO.getAgreementDTO()
						.getAgreementDTOForRequestComparison(RequestKindType.CreateServicingPanel);
				getSalesCategoryForServicingPanel();
				return !(currentClone.equals(previousClone));
			} catch (InvalidConformanceTypeException e) {
				SystemException sys = new SystemException(
						"Cannot do AgreementDTO comparison when checking for MaintainIntermediaryAgreement ", 0, 0);
				sys.initCause(e);
				throw sys;
			}
		}
		return true;
	}

	@Override
	public boolean doesAgreementExist(long agreementNo) {
		try {
			this.agreementManagement.findAgreementWithSRSAgreementNr(agreementNo);
			return true;
		} catch (CommunicationException e) {
			logger.fatal("CommunicationException while searching for Agreements");
			return false;
		} catch (DataNotFoundException e) {
			return false;
		}
	}

}
