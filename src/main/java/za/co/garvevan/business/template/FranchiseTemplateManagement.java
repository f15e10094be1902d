/*
 * Builds, looks up, checks and stores franchise templates. Each template is a description row, a
 * set of distribution kind group rates, and paired distribution version and detail records.
 * createTemplateObjects gives a template its new keys by reading the current maximum keys and
 * adding one, then fills the DTO with those keys. persistFranchiseTemplateDTO writes the same
 * objects through the entity managers and refuses a uniqId that already has a description.
 * validateTemplateKindGroups rejects rate sets that repeat a stored template or break the default
 * factor bounds. Lookups of stored templates pass a JPQL query built by createSQLScript from the
 * template ids held on rate rows.
 */
package za.co.garvevan.business.template;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.business.converter.ITemplateConverter;
import za.co.garvevan.dto.gui.templates.DescriptionDTO;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.gui.templates.DpeDistributionDetailDTO;
import za.co.garvevan.dto.gui.templates.DpeDistributionVersionDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.dto.gui.templates.MaintainFranchiseTemplateDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.rating.FranchiseTemplateKindEnum;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IDistributionKindGroupDefaultValuesEntityManager;
import za.co.garvevan.persistence.rating.IDistributionKindGroupMappingEntityManager;
import za.co.garvevan.persistence.rating.IDistributionKindGroupRatesEntityManager;
import za.co.garvevan.persistence.rating.IDpeDistributionDetailEntityManager;
import za.co.garvevan.persistence.rating.IDpeDistributionVersionEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.DistributionKindGroupDefaultValuesEntity;
import za.co.garvevan.persistence.rating.entity.DistributionKindGroupMappingEntity;
import za.co.garvevan.persistence.rating.entity.DistributionKindGroupRatesEntity;
import za.co.garvevan.persistence.rating.entity.DpeDistributionDetailEntity;
import za.co.garvevan.persistence.rating.entity.DpeDistributionVersionEntity;

/**
 * 
 * Stateless bean that creates, validates and persists franchise templates
 * and their distribution kind group rates.
 * 
 */

@Stateless(name = "FranchiseTemplateManagement")
public class FranchiseTemplateManagement implements
		IFranshiseTemplateManagement {

	/**
	 * Turns rate entities into rate DTOs for both rate lookup methods.
	 */
	@EJB
	private ITemplateConverter templateConverter;

	/**
	 * Supplies the highest rate id, the rate queries by template and by kind group, and the
	 * persistence of new rate rows.
	 */
	@EJB
	private IDistributionKindGroupRatesEntityManager distributionkindGroupRatesEntityManager;

	/**
	 * Supplies the highest uniqId, the highest reference per description kind, template existence
	 * checks and description queries.
	 */
	@EJB
	IDescriptionEntityManager descriptionEntityManager;

	/**
	 * Its mappings for a kind group decide how many version/detail pairs createTemplateObjects
	 * builds: one pair per mapping.
	 */
	@EJB
	IDistributionKindGroupMappingEntityManager groupMappingEntityManager;

	/**
	 * Supplies the highest version OID, from which new version OIDs are counted upward.
	 */
	@EJB
	IDpeDistributionVersionEntityManager distributionVersionEntityManager;

	/**
	 * Holds per-reference default, minimum and maximum factors and the default schedule used for
	 * new rates and bounds checks.
	 */
	@EJB
	private IDistributionKindGroupDefaultValuesEntityManager defaultValuesEntityManager;

	/**
	 * Saves the detail rows built in persistFranchiseTemplateDTO.
	 */
	@EJB
	IDpeDistributionDetailEntityManager distributionDetailEntityManager;

	private transient Logger logger = Logger.getLogger(FranchiseTemplateManagement.class);

	/**
	 * 
	 * @param franchiseTemplateDTO
	 * @return <code>FranchiseTemplateDTO</code> instance
	 */
	@Override
	public FranchiseTemplateDTO createTemplateObjects(
			FranchiseTemplateDTO franchiseTemplateDTO) {
		logger.info("IN createTemplateObjects - Begin");
		List<DistributionKindGroupRatesDTO> distributionKindGroupRatesDTOs = franchiseTemplateDTO
				.getDistributionKindGroupRatesDTOs();
		// Rates are keyed by reference so each mapping below can find its rate; if two rates share
		// a reference, the later one wins.
		Map<Integer, DistributionKindGroupRatesDTO> distributionKindGroupRatesDTOsMap = new HashMap<Integer, DistributionKindGroupRatesDTO>();
		for (DistributionKindGroupRatesDTO ratesDTO : distributionKindGroupRatesDTOs) {
			// The long reference is narrowed to int, so references must fit in an int to match the
			// mapping keys.
			int dkgref = (int) ratesDTO.getDistributionKindGroupReference();
			Integer dkgRef = new Integer(dkgref);
			distributionKindGroupRatesDTOsMap.put(dkgRef, ratesDTO);
		}
		// The new template uniqId is the global highest uniqId plus one, e.g. a maximum of 41
		// gives 42.
		Integer findMaxUniqid = descriptionEntityManager.findMaxUniqid();
		// The kind group is taken from the first rate only, so the rate list must not be empty;
		// all rates are taken to share that group.
		Long dkgId = distributionKindGroupRatesDTOs.get(0)
				.getDistributionKindGroup();
		Integer templateUniqueID = findMaxUniqid.intValue() + 1;

		FranchiseTemplateKindEnum franchiseTemplateKindEnum = getEnumByDKG(dkgId);
		// Unlike the uniqId, the reference is counted per description kind: the highest reference
		// for the template kind plus one.
		Integer templateMaxRef = descriptionEntityManager
				.findMaxReferenceByDescriptionKind(franchiseTemplateKindEnum
						.getTemplateKind());
		Integer templateRef = templateMaxRef.intValue() + 1;
		DescriptionDTO templateDescription = new DescriptionDTO();
		templateDescription.setDescription(franchiseTemplateDTO.getTemplateName());
		templateDescription.setDescriptionKind(franchiseTemplateKindEnum.getTemplateKind());
		templateDescription.setEndDate(null);
		templateDescription.setName(franchiseTemplateKindEnum
				.getDescriptionName());
		templateDescription.setReference(templateRef);
		// The description starts now and has no end date set.
		templateDescription.setStartDate(new java.util.Date());
		templateDescription.setUniqId(templateUniqueID);
		// The mappings are fetched by the enum's kind group, which equals dkgId because
		// getEnumByDKG matched on it.
		List<DistributionKindGroupMappingEntity> distributionkindGroupMappings = groupMappingEntityManager
				.findDistributionkindGroupMappingsByDistributionKindGroup(franchiseTemplateKindEnum
						.getDistributionKindGroup());
		List<DpeDistributionVersionDTO> dpeDistributionVersions = new ArrayList<DpeDistributionVersionDTO>();
		List<DpeDistributionDetailDTO> dpeDistributionDetails = new ArrayList<DpeDistributionDetailDTO>();
		Long dpeVersionMaxOID = distributionVersionEntityManager.findMaxOID();
		Long maxDistributionKindGroupRates = distributionkindGroupRatesEntityManager
				.maxDistributionKindGroupRates();
		// Rate ids continue after the highest stored rate id, or start at 1 when the rates table
		// has none.
		long dkgRatesID = 1L;
		if (maxDistributionKindGroupRates == null) {
			dkgRatesID = 1L;
		} else {
			dkgRatesID = maxDistributionKindGroupRates + 1;
		}
		// Each rate is tied to the new template and gets the next id, e.g. a maximum of 10 with
		// three rates gives ids 11, 12 and 13.
		for (DistributionKindGroupRatesDTO ratesDTO : distributionKindGroupRatesDTOs) {
			ratesDTO.setTemplateID(templateUniqueID.intValue());
			ratesDTO.setId(dkgRatesID);
			dkgRatesID++;
		}
		Long dpeVersionOID = dpeVersionMaxOID + 1;
		// For each mapping, one version and one detail are built, and both share the same OID.
		// That shared OID is how persistFranchiseTemplateDTO pairs them again. With a maximum of
		// 100 and two mappings, the OIDs are 101 and 102.
		for (DistributionKindGroupMappingEntity mapping : distributionkindGroupMappings) {
			DpeDistributionVersionDTO dpeDistributionVersion = new DpeDistributionVersionDTO();
			dpeDistributionVersion.setDistributionkind(mapping
					.getDistributionKindReference());
			dpeDistributionVersion.setDistributionDetailVersionOid(dpeVersionOID);
			dpeDistributionVersion.setOid((Long) dpeVersionOID);
			dpeDistributionVersion.setTemplateid(templateUniqueID.intValue());
			dpeDistributionVersions.add(dpeDistributionVersion);
			// If no rate was entered for the mapping's reference, its detail gets a zero factor
			// and a zero payment schedule.
			DistributionKindGroupRatesDTO distributionKindGroupRatesDTO = distributionKindGroupRatesDTOsMap
					.get(mapping.getDistributionKindGroupReference());
			DpeDistributionDetailDTO dpeDistributionDetail = new DpeDistributionDetailDTO();
			dpeDistributionDetail
					.setDistributiondetailversionoid(dpeDistributionVersion
							.getDistributionDetailVersionOid());
			// new BigDecimal is given the float widened to double, so it keeps the exact binary
			// value, e.g. 0.1f becomes 0.100000001490116119384765625.
			dpeDistributionDetail
					.setFactor(distributionKindGroupRatesDTO != null ? new BigDecimal(
							distributionKindGroupRatesDTO
									.getDistributionFactor())
							: BigDecimal.ZERO);
			dpeDistributionDetail
					.setPaymentscheduleversionoid(distributionKindGroupRatesDTO != null ? BigInteger
							.valueOf(distributionKindGroupRatesDTO
									.getDistributionSchedule())
							: BigInteger.ZERO);
			dpeDistributionDetails.add(dpeDistributionDetail);
			dpeVersionOID++;
		}
		// The DTO passed in is filled in place and the same instance is returned.
		franchiseTemplateDTO.setTemplateDescription(templateDescription);
		franchiseTemplateDTO.setDpeDistributionVersions(dpeDistributionVersions);
		franchiseTemplateDTO.setDpeDistributionDetails(dpeDistributionDetails);
		logger.info("IN createTemplateObjects - End");
		return franchiseTemplateDTO;
	}

	/**
	 * Get FranchiseTemplateKindEnum by Distribution Kind Group Id
	 * 
	 * @param DKGId
	 * @return <code>FranchiseTemplateKindEnum</code> instance
	 */
	private FranchiseTemplateKindEnum getEnumByDKG(Long DKGId) {
		// Linear scan over all enum constants; returns the first whose kind group equals the id,
		// or null when none does.
		FranchiseTemplateKindEnum[] values = FranchiseTemplateKindEnum.values();
		for (FranchiseTemplateKindEnum franchiseTemplateKindEnum : values) {
			if (franchiseTemplateKindEnum.getDistributionKindGroup() == DKGId
					.longValue()) {
				return franchiseTemplateKindEnum;
			}
		}
		return null;
	}

	/**
	 * Get DistributionKindGroupRates By Template Id
	 * 
	 * @param templateId
	 * @return <code>List<DistributionKindGroupRatesDTOs></code> collection
	 */
	@Override
	public List<DistributionKindGroupRatesDTO> getDistributionKindGroupRatesByTemplateId(
			int templateId) {
		logger.info("IN getDistributionKindGroupRatesByTemplateId - Begin");
		// The method first reads the rows stored for the template and converts them to DTOs.
		List<DistributionKindGroupRatesEntity> distributionkindGroupRates = distributionkindGroupRatesEntityManager
				.findDistributionkindGroupRatesByTemplateID(templateId);
		List<DistributionKindGroupRatesDTO> distributionkindGroupRatesDTOs = templateConverter
				.convertDistributionkindGroupRatesEntityToDistributionkindGroupRatesDTOs(distributionkindGroupRates);

		List<Description> dkgDescriptionList = null;
		// The description kind used for names is the kind group of the first stored rate; no rows
		// means no description lookup.
		if (distributionkindGroupRatesDTOs != null
				&& distributionkindGroupRatesDTOs.size() > 0) {
			dkgDescriptionList = getDescriptionByKind(distributionkindGroupRates
					.get(0).getDistributionKindGroup());
		}

		// Maps each description reference to its description so each rate can find its display
		// text by its kind group reference.
		Map<Integer, Description> dkgDescriptionMap = new HashMap<Integer, Description>();
		if (dkgDescriptionList != null) {
			for (Description description : dkgDescriptionList) {
				dkgDescriptionMap.put(
						new Integer(description.getReference()), description);
			}
		}

		// Each DTO's description is the text whose reference equals its kind group reference; when
		// none matches, it is set to the fixed string "test".
		for (DistributionKindGroupRatesDTO ratesDTO : distributionkindGroupRatesDTOs) {
			ratesDTO
					.setDescription(dkgDescriptionMap
							.get(new Integer(
									(int) ratesDTO
											.getDistributionKindGroupReference())) != null ? dkgDescriptionMap
							.get(
									new Integer(
											(int) ratesDTO
													.getDistributionKindGroupReference()))
							.getDescription()
							: "test");
		}
		logger.info("IN getDistributionKindGroupRatesByTemplateId - End");
		return distributionkindGroupRatesDTOs;
	}

	/**
	 * Get Existing Templates Stored On Distribution Kind Group Rates
	 * 
	 * @return <code>List<Description></code> collection
	 */
	@Override
	public List<Description> getExistingTemplatesStoredOnDKGRates() {
		logger.info("IN getExistingTemplatesStoredOnDKGRates - Begin");
		// Template ids are collected from the distinct rate rows; createSQLScript returns null
		// when there are none, and then an empty list is returned.
		List<DistributionKindGroupRatesEntity> distinctDistributionkindGroupRates = distributionkindGroupRatesEntityManager
				.findDistinctDistributionkindGroupRates();
		String sqlStatement = createSQLScript(distinctDistributionkindGroupRates);
		List<Description> templates = new ArrayList<Description>();
		if (sqlStatement != null) {
			templates = descriptionEntityManager
					.findDescriptionsByUniqueIDs(sqlStatement);
		}
		logger.info("IN getExistingTemplatesStoredOnDKGRates - End");
		return templates;
	}

	/**
	 * create Distribution Kind Group DTOs from Distribution Kind Group Default Values
	 * 
	 * @param kind
	 * @return <code>List<DistributionKindGroupRatesDTO></code> collection
	 */
	@Override
	public List<DistributionKindGroupRatesDTO> createDistributionKindGroupDTOsFromDKGDefaultValues(
			int kind) {
		logger.info("IN createDistributionKindGroupDTOsFromDKGDefaultValues - Begin");
		// The default rows for the kind become fresh, unsaved rate DTOs, one per row.
		List<DistributionKindGroupDefaultValuesEntity> findDGKDefaultValuesByDistributionKind = defaultValuesEntityManager
				.findDGKDefaultValuesByDistributionKind(kind);
		List<DistributionKindGroupRatesDTO> list = new ArrayList<DistributionKindGroupRatesDTO>();
		// Descriptions are loaded using the kind group of the first default row, so an empty
		// result throws IndexOutOfBoundsException here.
		List<Description> dkgDescriptionList = getDescriptionByKind(findDGKDefaultValuesByDistributionKind
				.get(0).getDistributionKindGroup());
		Map<Integer, Description> dkgDescriptionMap = new HashMap<Integer, Description>();
		for (Description description : dkgDescriptionList) {
			dkgDescriptionMap.put(new Integer(description.getReference()),
					description);
		}
		for (DistributionKindGroupDefaultValuesEntity values : findDGKDefaultValuesByDistributionKind) {
			DistributionKindGroupRatesDTO distributionKindGroupRatesDTO = new DistributionKindGroupRatesDTO();
			// The factor falls back from the default factor, to the maximum factor, to 0, e.g. no
			// default with a maximum of 2.5 gives 2.5f.
			distributionKindGroupRatesDTO
					.setDistributionFactor(values
							.getDefaultDistributionFactor() != null ? values
							.getDefaultDistributionFactor().floatValue()
							: values.getMaximumDistributionFactor() != null ? values
									.getMaximumDistributionFactor()
									.floatValue() : 0f);
			// The kind group is set from the argument, not from the default row.
			distributionKindGroupRatesDTO.setDistributionKindGroup(kind);
			distributionKindGroupRatesDTO.setDistributionKindGroupReference(values
					.getDistributionKindGroupReference().intValue());
			distributionKindGroupRatesDTO.setDistributionSchedule(values
					.getDefaultDistributionSchedule() != null ? values
					.getDefaultDistributionSchedule().intValue() : 0);
			// Id and template id stay 0 here; createTemplateObjects assigns both when these DTOs
			// are passed to it.
			distributionKindGroupRatesDTO.setId(0L);
			distributionKindGroupRatesDTO.setTemplateID(0L);
			distributionKindGroupRatesDTO.setDescription(dkgDescriptionMap
					.get(values.getDistributionKindGroupReference()) != null ? dkgDescriptionMap
					.get(values.getDistributionKindGroupReference())
					.getDescription()
					: "test");
			list.add(distributionKindGroupRatesDTO);
		}
		logger.info("IN createDistributionKindGroupDTOsFromDKGDefaultValues - End");
		return list;
	}

	/**
	 * Get Distribution Kind Group Rates By Distribution Kind Group Kind
	 * 
	 * @param dkgKind
	 * @return <code>List<DistributionKindGroupRatesDTO></code> collection
	 */
	@Override
	public List<DistributionKindGroupRatesDTO> getDistributionKindGroupRatesByDKGKind(
			int dkgKind) {
		logger.info("IN getDistributionKindGroupRatesByDKGKind - Begin");
		// Every stored rate for the kind group is returned, across all templates.
		List<DistributionKindGroupRatesEntity> distributionkindGroupRates = distributionkindGroupRatesEntityManager
				.findDistributionkindGroupRatesByDistributionKindGroup(dkgKind);
		logger.info("IN getDistributionKindGroupRatesByDKGKind - End");
		return templateConverter
				.convertDistributionkindGroupRatesEntityToDistributionkindGroupRatesDTOs(distributionkindGroupRates);
	}

	/**
	 * get Valid Distribution Kind Group Rates By Distribution Kind Group Kind
	 * 
	 * @param dkgKind
	 * @return <code>List<Description></code> collection
	 */
	@Override
	public List<Description> getValidDistributionKindGroupRatesByDKGKind(
			int dkgKind) {
		logger.info("IN getValidDistributionKindGroupRatesByDKGKind - Begin");
		List<DistributionKindGroupRatesDTO> distributionKindGroupRates = getDistributionKindGroupRatesByDKGKind(dkgKind);
		// Keeps only the first rate seen for each template id, so the list ends up with one rate
		// per template.
		Map uniqueTemplateForDKGs = new HashMap();
		for (DistributionKindGroupRatesDTO ratesDTO : distributionKindGroupRates) {
			Long key = new Long(ratesDTO.getTemplateID());
			if (!uniqueTemplateForDKGs.containsKey(key)) {
				uniqueTemplateForDKGs.put(key, ratesDTO);
			}
		}
		// The same list object is cleared and refilled with one rate per template, in HashMap
		// iteration order.
		distributionKindGroupRates.clear();
		Collection<DistributionKindGroupRatesDTO> values = uniqueTemplateForDKGs
				.values();
		for (DistributionKindGroupRatesDTO ratesDTO : values) {
			distributionKindGroupRates.add(ratesDTO);
		}
		// The reduced rates give the template ids whose descriptions are returned; an empty list
		// yields an empty result.
		String sqlStatement = createSQLScript(distributionKindGroupRates);
		List<Description> templates = new ArrayList<Description>();
		if (sqlStatement != null) {
			templates = descriptionEntityManager
					.findDescriptionsByUniqueIDs(sqlStatement);
		}
		logger.info("IN getValidDistributionKindGroupRatesByDKGKind - End");
		return templates;
	}

	/**
	 * persist FranchiseTemplateObjects
	 * 
	 * @param maintainFranchiseTemplateDTO
	 * @throws LogicExecutionException
	 */
	@Override
	public void persistFranchiseTemplateDTO(
			MaintainFranchiseTemplateDTO maintainFranchiseTemplateDTO)
			throws LogicExecutionException {
		logger.info("IN persistFranchiseTemplateDTO - Begin");
		DescriptionDTO templateDescription = maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getTemplateDescription();

		maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getDistributionKindGroupRatesDTOs();
		maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getDpeDistributionDetails();
		maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getDpeDistributionVersions();
		Description templateCheckIfExist = null;
		// A template whose uniqId already has a description is rejected before anything is
		// written, with codes 0 and 0.
		templateCheckIfExist = descriptionEntityManager
				.findValueByUniqueID(templateDescription.getUniqId());
		if (templateCheckIfExist != null) {
			throw new LogicExecutionException("template with the id "
					+ templateCheckIfExist.getUniqId() + " name "
					+ templateCheckIfExist.getName() + " exists", 0, 0);
		}
		// The description DTO's fields are copied one to one into a new entity.
		Description template = new Description();
		template.setDescription(templateDescription.getDescription());
		template
				.setDescriptionKind(templateDescription.getDescriptionKind());
		template.setEndDate(templateDescription.getEndDate());
		template.setName(templateDescription.getName());
		template.setReference(templateDescription.getReference());
		template.setStartDate(templateDescription.getStartDate());
		template.setUniqId(templateDescription.getUniqId());
		descriptionEntityManager.persist(template);

		List<DpeDistributionDetailDTO> dpeDistributionDetailDTOs = maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getDpeDistributionDetails();
		// Details are keyed by their version OID. Every version must have a detail with the same
		// OID, or the lookup below returns null and the detail copy throws.
		Map<Long, DpeDistributionDetailDTO> dpeDistributionDetailsMap = new HashMap<Long, DpeDistributionDetailDTO>();
		for (DpeDistributionDetailDTO detailDTO : dpeDistributionDetailDTOs) {
			dpeDistributionDetailsMap.put(detailDTO
					.getDistributiondetailversionoid(), detailDTO);
		}

		List<DpeDistributionVersionDTO> dpeDistributionVersions = maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getDpeDistributionVersions();
		// Each version and its matching detail are written together, detail first via save, then
		// version via persist.
		for (DpeDistributionVersionDTO versionDTO : dpeDistributionVersions) {
			DpeDistributionVersionEntity distributionVersion = new DpeDistributionVersionEntity();
			distributionVersion
					.setDistributionDetailVersionOid(versionDTO
							.getDistributionDetailVersionOid());
			distributionVersion.setDistributionkind(versionDTO
					.getDistributionkind());
			distributionVersion.setOid(versionDTO.getOid());
			distributionVersion.setTemplateid(versionDTO.getTemplateid());
			DpeDistributionDetailDTO dpeDistributionDetailDTO = dpeDistributionDetailsMap
					.get(versionDTO.getDistributionDetailVersionOid());
			DpeDistributionDetailEntity distributionDetail = new DpeDistributionDetailEntity();
			distributionDetail
					.setDistributiondetailversionoid(dpeDistributionDetailDTO
							.getDistributiondetailversionoid());
			distributionDetail.setFactor(dpeDistributionDetailDTO.getFactor());
			distributionDetail
					.setPaymentscheduleversionoid(dpeDistributionDetailDTO
							.getPaymentscheduleversionoid());
			distributionDetailEntityManager.save(distributionDetail);
			distributionVersionEntityManager.persist(distributionVersion);
		}

		List<DistributionKindGroupRatesDTO> distributionKindGroupRatesDTOs = maintainFranchiseTemplateDTO
				.getFranchiseTemplateDTO().getDistributionKindGroupRatesDTOs();
		// Each rate DTO becomes an entity: the float factor is widened into a BigDecimal, and the
		// long kind group, reference and template id are narrowed to int.
		for (DistributionKindGroupRatesDTO ratesDTO : distributionKindGroupRatesDTOs) {
			DistributionKindGroupRatesEntity distributionKindGroupRates = new DistributionKindGroupRatesEntity();
			distributionKindGroupRates.setDistributionFactor(new BigDecimal(
					ratesDTO.getDistributionFactor()));
			distributionKindGroupRates.setDistributionKindGroup((int) ratesDTO
					.getDistributionKindGroup());
			distributionKindGroupRates
					.setDistributionKindGroupReference((int) ratesDTO
							.getDistributionKindGroupReference());
			distributionKindGroupRates.setDistributionSchedule(ratesDTO
					.getDistributionSchedule());
			distributionKindGroupRates.setId(ratesDTO.getId());
			distributionKindGroupRates.setTemplateId((int) ratesDTO
					.getTemplateID());
			distributionkindGroupRatesEntityManager
					.persist(distributionKindGroupRates);
		}
		logger.info("IN persistFranchiseTemplateDTO - End");
	}

	/**
	 * Get description by kind
	 * 
	 * @param kind
	 * @return <code>List<Description></code> collection
	 */
	@Override
	public List<Description> getDescriptionByKind(int kind) {
		logger.info("IN getDescriptionByKind - Begin");
		List<Description> descriptions = descriptionEntityManager
				.findValuesByDescriptionKind((int) kind);
		logger.info("IN getDescriptionByKind - End");
		return descriptions;
	}

	/**
	 * Validate template and the detail
	 * 
	 * @param franchiseTemplateDTO
	 * @throws ValidationException
	 */
	@Override
	public void validateTemplateKindGroups(
			FranchiseTemplateDTO franchiseTemplateDTO)
			throws ValidationException {
		logger.info("IN validateTemplateKindGroups - Begin");
		// The kind group of the first rate stands for the whole input, so at least one rate is
		// required.
		int dkg = (int) franchiseTemplateDTO
				.getDistributionKindGroupRatesDTOs().get(0)
				.getDistributionKindGroup();
		List<String> errors = new ArrayList<String>();

		// Loads every template found on the rates table and, with one query per template, all of
		// its stored rates, keyed by uniqId.
		List<Description> existingTemplatesStoredOnDKGRates = getExistingTemplatesStoredOnDKGRates();
		Map<Integer, List<DistributionKindGroupRatesEntity>> existingTemplatesStoredOnDKGRatesMap = new HashMap<Integer, List<DistributionKindGroupRatesEntity>>();
		for (Description description : existingTemplatesStoredOnDKGRates) {
			List<DistributionKindGroupRatesEntity> distributionkindGroupRatesByTemplateID = distributionkindGroupRatesEntityManager
					.findDistributionkindGroupRatesByTemplateID(description
							.getUniqId());
			existingTemplatesStoredOnDKGRatesMap.put(new Integer(description
					.getUniqId()), distributionkindGroupRatesByTemplateID);
		}

		// Input rates are keyed by reference; duplicates keep the last rate.
		Map<Integer, DistributionKindGroupRatesDTO> distributionkindGroupRatesMap = new HashMap<Integer, DistributionKindGroupRatesDTO>();
		List<DistributionKindGroupRatesDTO> dkgRatesDTOs = franchiseTemplateDTO.getDistributionKindGroupRatesDTOs();
		for (DistributionKindGroupRatesDTO ratesDTO : dkgRatesDTOs) {
			int dkgref = (int) ratesDTO.getDistributionKindGroupReference();
			Integer dkgRef = new Integer(dkgref);
			distributionkindGroupRatesMap.put(dkgRef, ratesDTO);
		}

		Set<Integer> keySet = existingTemplatesStoredOnDKGRatesMap.keySet();
		boolean ratesCheckError = false;
		Integer templateId = 0;
		// Only stored templates whose first rate has the same kind group as the input are
		// compared; the others are logged and skipped.
		for (Integer index : keySet) {
			List<DistributionKindGroupRatesEntity> ratesByTemplateID = existingTemplatesStoredOnDKGRatesMap
					.get(index);
			if (ratesByTemplateID.get(0).getDistributionKindGroup().intValue() != dkg) {
				logger.info("not of kind group "
						+ ratesByTemplateID.get(0).getDistributionKindGroup()
						+ ratesByTemplateID.get(0).getTemplateId());
				continue;
			}
			// Once a fully matching template is found, later templates are not examined, so errors
			// still holds that template's matches.
			if (ratesCheckError) {
				break;
			}
			// Match messages are reset per template, so the count reflects only the template being
			// checked.
			errors.clear();

			// For each stored rate, a match needs an input rate with the same reference, the same
			// factor compared as float, and the same schedule.
			for (DistributionKindGroupRatesEntity entity : ratesByTemplateID) {
				// check if the rate already exist
				if (distributionkindGroupRatesMap.get(entity
						.getDistributionKindGroupReference()) != null) {
					if (entity.getDistributionFactor().floatValue() == distributionkindGroupRatesMap
							.get(entity.getDistributionKindGroupReference())
							.getDistributionFactor() &&
						entity.getDistributionSchedule().intValue() == distributionkindGroupRatesMap
								.get(
										entity
												.getDistributionKindGroupReference())
								.getDistributionSchedule()) {
							errors.add("rate exists on DKGRates already factor "
									+ entity.getDistributionFactor()
									+ " Sched "
									+ entity.getDistributionSchedule()
									+ " Ref "
									+ entity.getDistributionKindGroupReference()
									+ " template "
									+ entity.getTemplateId());
							logger.info("rate exists on DKGRates already factor "
									+ entity.getDistributionFactor()
									+ " Sched "
									+ entity.getDistributionSchedule()
									+ " Ref "
									+ entity.getDistributionKindGroupReference()
									+ " template "
									+ entity.getTemplateId());
							templateId = entity.getTemplateId();
					}
				}
				// A template counts as a duplicate when its matches equal the number of input
				// rates. For example, three input rates all matched by template 7 give three
				// messages, which sets the flag.
				if (errors.size() == dkgRatesDTOs.size()) {
					ratesCheckError = true;
					break;
				}
			}
		}

		// The match messages are replaced by one message naming the duplicate template's
		// description, found through the last matched template id.
		if (errors.size() == dkgRatesDTOs.size()) {
			Description templateDescription = descriptionEntityManager
					.findValueByUniqueID(templateId);
			errors.clear();
			errors.add("A template "
					+ templateDescription.getName()
					+ " already exists for the rates you have entered");
			throw new ValidationException(errors);
		}

		// The second phase checks each factor against the minimum and maximum on the default row
		// for its reference.
		errors.clear();
		List<DistributionKindGroupDefaultValuesEntity> dkgDefaultValues = defaultValuesEntityManager
				.findDGKDefaultValuesByDistributionKind((int) franchiseTemplateDTO
						.getDistributionKindGroupRatesDTOs().get(0)
						.getDistributionKindGroup());
		Map<Integer, DistributionKindGroupDefaultValuesEntity> dkgDefaultValuesMap = new HashMap<Integer, DistributionKindGroupDefaultValuesEntity>();
		// Default rows are keyed by reference; an input rate whose reference has no default row is
		// not range-checked.
		for (DistributionKindGroupDefaultValuesEntity entity : dkgDefaultValues) {
			dkgDefaultValuesMap.put(entity
					.getDistributionKindGroupReference(), entity);
		}

		for (DistributionKindGroupRatesDTO ratesDTO : dkgRatesDTOs) {
			int dkgref = (int) ratesDTO.getDistributionKindGroupReference();
			Integer dkgRef = new Integer(dkgref);
			if (dkgDefaultValuesMap.get(dkgRef) != null) {
				// A factor below the minimum adds a message giving the allowed range, e.g. 0.2
				// with bounds 0.5 and 1.5.
				if (ratesDTO.getDistributionFactor() < dkgDefaultValuesMap
						.get(dkgRef).getMinumumDistributionFactor()
						.floatValue()) {
					StringBuffer builder = new StringBuffer();
					builder
							.append("Factor "
									+ ratesDTO.getDistributionFactor()
									+ " less than the minimum value " + ratesDTO.getDescription());
					builder.append("[");
					builder.append("It should be between "
							+ dkgDefaultValuesMap.get(dkgRef)
									.getMinumumDistributionFactor()
									.floatValue() + " and "
							+ dkgDefaultValuesMap.get(dkgRef).getMaximumDistributionFactor().floatValue());
					builder.append("]");
					errors.add(builder.toString());
				}
				// A factor above the maximum adds a similar message, e.g. 2.0 with bounds 0.5 and
				// 1.5.
				if (ratesDTO.getDistributionFactor() > dkgDefaultValuesMap
						.get(dkgRef).getMaximumDistributionFactor()
						.floatValue()) {
					StringBuffer builder = new StringBuffer();
					builder
							.append("Factor "
									+ ratesDTO.getDistributionFactor()
									+ " greater than the maximum value " + ratesDTO.getDescription());
					builder.append("[");
					builder.append("It should be between "
							+ dkgDefaultValuesMap.get(dkgRef)
									.getMinumumDistributionFactor()
									.floatValue() + " and "
							+ dkgDefaultValuesMap.get(dkgRef).getMaximumDistributionFactor().floatValue());
					builder.append("]");
					errors.add(builder.toString());
				}
			}
		}

		// All range messages are collected first and thrown together in one ValidationException.
		if (errors.size() > 0) {
			throw new ValidationException(errors);
		}

		logger.info("IN validateTemplateKindGroups - End");
	}

	/**
	 * Builds a JPQL query for the descriptions whose uniqId is among the template ids of the given
	 * rates. Elements may be rate entities or rate DTOs; any element that is not an entity is cast
	 * to the DTO type.
	 */
	private <T> String createSQLScript(List<T> t) {

		StringBuffer query = new StringBuffer();
		query.append("select object(o) from Description o ");
		// An empty list gives null, and every caller then skips the query.
		if (t.size() == 0) {
			return null;
		}

		// A HashSet drops repeated template ids, so each id appears once in any order.
		HashSet<Integer> setdkgr = new HashSet<Integer>();
		if (t != null && t.size() > 0) {
			Object[] tArray = t.toArray();
			query.append("where o.uniqId in (");
			// A DTO's long template id is narrowed to int through Long.intValue, to match the
			// entities' Integer ids.
			for (int i = 0; i < tArray.length; i++) {
				if (i == tArray.length - 1) {
					setdkgr
							.add(tArray[i] instanceof DistributionKindGroupRatesEntity ? ((DistributionKindGroupRatesEntity) tArray[i])
									.getTemplateId()
									: new Integer(new Long(
											((DistributionKindGroupRatesDTO) tArray[i])
													.getTemplateID())
											.intValue()));
				} else {
					setdkgr
							.add(tArray[i] instanceof DistributionKindGroupRatesEntity ? ((DistributionKindGroupRatesEntity) tArray[i])
									.getTemplateId()
									: new Integer(new Long(
											((DistributionKindGroupRatesDTO) tArray[i])
													.getTemplateID())
											.intValue()));

				}
			}
		}
		Integer[] ids = new Integer[setdkgr.size()];
		setdkgr.toArray(ids);
		// Ids are joined with ", " and no trailing separator, e.g. ids 3 and 7 give "select
		// object(o) from Description o where o.uniqId in (3, 7 )".
		for (int i = 0; i < ids.length; i++) {
			if (i == ids.length - 1) {
				query.append(ids[i]);
			} else {
				query.append(ids[i]);
				query.append(", ");
			}
		}
		query.append(" )");

		return query.toString();
	}
}
