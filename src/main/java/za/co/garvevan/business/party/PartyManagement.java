/*
 * Serves party lookups, organisational hierarchy navigation and party-role maintenance as a
 * stateless session bean. Most lookups build an ObjectReference or PartySearchCriteria, pass it to
 * an injected party, role-player or entity-manager bean, and convert the returned value objects
 * into DTOs. Remote, creation and finder failures are wrapped in the unchecked
 * CommunicationException, and empty results mostly surface as DataNotFoundException. Shared state
 * is a lazily created RolePlayerManager and PartyManager per bean instance, static caches for SQL
 * queries and spoken languages, and two fixed role-type lists used when wealth connection access
 * is withdrawn. Role deletions move the ApplicationContext effective date for the delete, put it
 * back, and then schedule a broadcast.
 */
package za.co.garvevan.business.party;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.NonUniqueResultException;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.autoreplies.ContactDetailsElectronicFLO;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.business.broadcast.IPartyIntegrationController;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.converter.party.PartyLanguagesConverter;
import za.co.garvevan.business.party.bankingdetails.BankingDetailsIntegrationHelper;
import za.co.garvevan.business.xmlreaders.SRSJAXBReader;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPO;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.database.DBAccessor;
import za.co.garvevan.database.PreparedStatementObject;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.contracting.SearchIndividualNameDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCValueDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.party.bankingdetail.BankVerificationRulesDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsSearchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingVerificationResponseDTO;
import za.co.garvevan.dto.party.bankingdetail.type.AVSRule;
import za.co.garvevan.dto.party.bankingdetail.type.AVSStatusType;
import za.co.garvevan.dto.party.bankingdetail.type.AccountHolderRelType;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceWrapperDTO;
import za.co.garvevan.dto.party.contactdetail.type.BusinessProcessType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.DirectivesDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyNameAgreementFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithSubtypeFLO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.fatal.InconsistentConfigurationException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.helpers.persistence.TemporalityHelper;
import za.co.garvevan.helpers.util.CompareUtil;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.common.IDifferentObjectComparator;
import za.co.garvevan.interfaces.party.AQCSourceType;
import za.co.garvevan.interfaces.party.BankingDetailType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.party.flow.INavigateTreeInformationPanelFlo;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.party.PartyBPOLocalHome;
import za.co.garvevan.party.process.party.PartyEJBLocalHome;
import za.co.garvevan.party.process.party.PartyInterface;
import za.co.garvevan.party.process.party.PartyInterfaceHome;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocal;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocalHome;
import za.co.garvevan.party.process.partyrole.PartyRoleEJBLocal;
import za.co.garvevan.party.process.partyrole.PartyRoleEJBLocalHome;
import za.co.garvevan.party.process.partyrole.PartyRoleManager;
import za.co.garvevan.party.process.partyrole.PartyRoleManagerHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.FinancialAccountDetailVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartySearchCriteria;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.party.vo.bbbee.BBBEEVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.IPartyLanguagesEntityManager;
import za.co.garvevan.persistence.party.entity.PartyLanguagesEntity;
import za.co.garvevan.persistence.party.entity.fastlane.AdditionalBranchOFFLO;
import za.co.garvevan.persistence.rating.IBankVerificationRulesEntityManager;
import za.co.garvevan.persistence.rating.ICommunicationPreferenceEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.BankVerificationRulesEntity;
import za.co.garvevan.persistence.rating.entity.CommunicationPreference;
import za.co.garvevan.persistence.rating.entity.fastlane.FindAnFAConfigFLO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.queries.Query;

/**
 * This Business process object contains methods relating to party management /
 * selection
 */
@Stateless(name = "PartyManagement")
public class PartyManagement implements IPartyManagement {

	// Cached spoken languages
	private static List<LanguagePreferenceDBEnumDTO> SPOKEN_LANGUAGE_LIST;

	/**
	 * Language key to DTO, built on first use by getSpokenLanguagesMap from the cached language
	 * list. It is static, so every bean instance in the class loader shares it, and it stays null
	 * until the first lookup.
	 */
	private static Map<Integer, LanguagePreferenceDBEnumDTO> SPOKEN_LANGUAGE_MAP;

	// Logger
	private static final Logger logger = Logger.getLogger(PartyManagement.class);

	// Remote lookups
	@Resource(name = "PartyDatasource")
	DataSource partyDatasource;

	@EJB
	PartyBPOLocalHome partyBPOHome;

	/**
	 * Used by getPartyManager for the cached bean and also called directly by several finders,
	 * which each create a fresh PartyManager per call. setPartyManager can replace it.
	 */
	@EJB
	PartyManagerHome partyManagerHome;

	/**
	 * The only source of the bean cached by getRolePlayerManager. Several methods later read that
	 * cached field directly, so they depend on getRolePlayerManager having run first.
	 */
	@EJB
	RolePlayerManagerHome rolePlayerManagerHome;

	/**
	 * Runs the finder-style queries: party ids by type, and full PartyVO searches by
	 * PartySearchCriteria.
	 */
	@EJB
	PartyEJBLocalHome partyEJBLocalHome;

	/**
	 * Used by findPartyVOWithAgreementNr to load the party behind a role found on an agreement.
	 */
	@EJB
	PartyRoleManagerHome partyRoleManagerHome;

	/**
	 * Supplies the role players of an agreement for a given role type in
	 * findPartyVOWithAgreementNr.
	 */
	@EJB
	PartyRoleBPOLocalHome partyRoleBPOLocalHome;

	/**
	 * Agreement lookups used by the tax details, wealth connection and pays-to role methods.
	 */
	@EJB
	IAgreementManagement agreementManagment;

	/**
	 * Direct queries for party names, role rows, agreements under hierarchy nodes, AQC history and
	 * contact details.
	 */
	@EJB
	IPartyEntityManager partyEntityManager;

	/**
	 * Loads agreement detail and status rows by agreement number, and pays-to roles for a list of
	 * agreements.
	 */
	@EJB
	IAgreementEntityManager agreementEntityManager;

	/**
	 * A new PartyInterface bean is created from this home on every call. It serves party
	 * registrations (BBBEE, medical aid, AQC) and directive history.
	 */
	@EJB
	PartyInterfaceHome partyInterfaceHome;

	/**
	 * Converts party, role, tax, BBBEE and medical aid value objects into the DTOs returned by
	 * this bean.
	 */
	@EJB
	IPartyConverter partyConverter;

	/**
	 * Finds roles by context id and type. getPartyRolesVOsForPartyOID uses it for inverse role
	 * types.
	 */
	@EJB
	PartyRoleEJBLocalHome partyRoleLocalHome;

	/**
	 * Schedules an agreement broadcast after wealth connection roles are deleted for a party that
	 * is an intermediary.
	 */
	@EJB
	IAgreementIntegrationController agreementIntegrationController;

	/**
	 * Schedules a party broadcast after wealth connection roles are deleted for a party that is
	 * not an intermediary.
	 */
	@EJB
	IPartyIntegrationController partyIntegrationController;

	/**
	 * Reads, detaches and rewrites the spoken-language rows of a party.
	 */
	@EJB
	IPartyLanguagesEntityManager partyLanguageEntityManager;

	/**
	 * Supplies the find-an-FA configuration row checked by isFindAnFASearchable.
	 */
	@EJB
	IRatingEntityManager ratingEntityManager;

	/**
	 * Resolves a business process and contact point ("Email" or "SMS") to the
	 * CommunicationPreference whose type and id become a new party role.
	 */
	@EJB
	ICommunicationPreferenceEntityManager commPreferenceEntityManager;

	/**
	 * Supplies all bank verification rules. The public setter replaces it.
	 */
	@EJB
	IBankVerificationRulesEntityManager bankVerificationRulesEntityManager;

	/**
	 * Link role types that, while still running, keep a party's wealth connection access in
	 * checkAndAdjustWCaccessForPartyRole.
	 */
	private static List<PartyRoleType> nodeAndPALinkTypes;

	/**
	 * Wealth connection role types. Roles of these types are removed when a party's last
	 * qualifying link ends.
	 */
	private static List<PartyRoleType> wcRoleTypes;

	static {
		// Each list is filled and then replaced by an unmodifiable view, so the shared static
		// lists cannot be changed through any caller that receives them.
		nodeAndPALinkTypes = new ArrayList<PartyRoleType>(3);
		nodeAndPALinkTypes.add(PartyRoleType.ISRUNBY);
		nodeAndPALinkTypes.add(PartyRoleType.ISADMINISTEREDBY);
		nodeAndPALinkTypes.add(PartyRoleType.ISPERSONALASISSTANTTO);
		nodeAndPALinkTypes = Collections.unmodifiableList(nodeAndPALinkTypes);

		// Holds two entries. ArrayList grows past the initial capacity of 1 on the second add.
		wcRoleTypes = new ArrayList<PartyRoleType>(1);
		wcRoleTypes.add(PartyRoleType.WEALTHCONNECTIONUSER);
		wcRoleTypes.add(PartyRoleType.WEALTHCONNECTIONTESTUSER);
		wcRoleTypes = Collections.unmodifiableList(wcRoleTypes);
	}

	/**
	 * Lazy load of Remote Session Bean, Unchecked Exception thrown instead of
	 * CreateException and RemoteException
	 * 
	 * @return RolePlayerManager
	 */
	private RolePlayerManager rolePlayerManagerBean;

	/**
	 * Creates the RolePlayerManager on first use and keeps it in the instance field, so later
	 * calls on this bean instance reuse it. Both RemoteException and CreateException become
	 * CommunicationException, which keeps callers free of checked EJB exceptions.
	 */
	private RolePlayerManager getRolePlayerManager() {
		if (rolePlayerManagerBean == null) {
			try {
				rolePlayerManagerBean = rolePlayerManagerHome.create();
			} catch (RemoteException e) {
				throw new CommunicationException(e);
			} catch (CreateException e) {
				throw new CommunicationException(e);
			}
		}
		return rolePlayerManagerBean;
	}

	/**
	 * Lazy load of Remote Session Bean, Unchecked Exception thrown instead of
	 * CreateException and RemoteException
	 * 
	 * @return PartyManager
	 */
	private PartyManager partyManagerBean;

	/**
	 * Same lazy pattern as getRolePlayerManager, for PartyManager. Only a few methods use it;
	 * others call partyManagerHome.create() directly and get a new bean each time.
	 */
	private PartyManager getPartyManager() {
		if (partyManagerBean == null) {
			try {
				partyManagerBean = partyManagerHome.create();
			} catch (RemoteException e) {
				throw new CommunicationException(e);
			} catch (CreateException e) {
				throw new CommunicationException(e);
			}
		}
		return partyManagerBean;
	}

	/**
	 * Collects the context id of every active role in which the party is the role player with the
	 * INTERMEDIARY role-player type. isPartyAnIntermediary treats these ids as agreement numbers.
	 * The result is an empty list when no such roles exist.
	 */
	public List<Long> findAllAgreementsLinkedToParty(long partyOid) {
		List<Long> list = new ArrayList<Long>();
		for (PartyRoleRolePlayerFLO flo : this.partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(partyOid, PartyRoleType.INTERMEDIARY.getType(), true)) {
			list.add(flo.getContextId());
		}
		return list;
	}

	/**
	 * Given a channel, find the ids of its descendants of the given type
	 * 
	 * @param type
	 * @param channelRolePlayerID
	 * @return
	 * @throws DataNotFoundException
	 */
	public List<Long> findPartyIDsByTypeAndChannel(long type, long channelRolePlayerID) throws DataNotFoundException {

		try {
			ApplicationContext context = new ApplicationContext();
			// Descendants are found through ISPARTOF links at the context's knowledge date and at
			// the effective date converted to java.sql.Date. An empty result is turned into
			// DataNotFoundException, so callers never receive an empty list.
			List<Long> results = getRolePlayerManager().getDescendantRolePlayerIdsForChannelUsingType(channelRolePlayerID, ((long) SRSType.ISPARTOF), type, context.getKnowledgeDate(), new Date(context.getEffectiveDate().getTime()));
			if (results.size() == 0) {
				throw new DataNotFoundException("Found no records for the given criteria");
			}
			return results;
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		}
	}
	
	/**
	 * Like findPartyIDsByTypeAndChannel, but every hierarchy node type returned by
	 * getHierarchyTypeList is allowed at once. A missing type list or an empty descendant list
	 * surfaces as DataNotFoundException.
	 */
	public List<Long> findPartyIDsByChannel(long channelRolePlayerID) throws DataNotFoundException {

		try {
			List<IDValueDTO> allowedTypes = getHierarchyTypeList();
			List<Long> types = new ArrayList<Long>();
			if (allowedTypes != null && allowedTypes.size() != 0) {
				for (IDValueDTO type : allowedTypes) {
					types.add(type.getOid());
				}
			}
			ApplicationContext context = new ApplicationContext();
			// Passes the whole ApplicationContext rather than separate dates, so the manager
			// applies the context's own temporality.
			List<Long> results = getRolePlayerManager().getAllDescendantsForChannelUsingTypes(channelRolePlayerID, ((long) SRSType.ISPARTOF), types, context);
			if (results.size() == 0) {
				throw new DataNotFoundException("Found no records for the given criteria");
			}
			return results;
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Copies the finder's collection into a new ArrayList, so the caller receives a List it can
	 * modify.
	 */
	public List<Long> findPartyIDsByType(long type) throws DataNotFoundException {
		try {
			ApplicationContext context = new ApplicationContext();
			Collection<Long> results = partyEJBLocalHome.getIdsByType(type, context.getKnowledgeDate(), new Date(context.getEffectiveDate().getTime()));
			if (results.size() == 0) {
				throw new DataNotFoundException("Found no records for the given criteria");
			}
			return new ArrayList<Long>(results);
		} catch (FinderException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Find Parties with Names without worrying about temporality, sorted by name
	 * 
	 * @param type
	 * @return List
	 */
	public List<IPartyNameAndIdFLO> findPartyNamesWithIDByTypeAndChannel(long type, long channel, boolean includeFutureEndedNodes) {
		// This empty list is returned when the channel has no descendants of the type. The finally
		// block still logs the elapsed time at debug level on both paths.
		List<IPartyNameAndIdFLO> ret = Collections.emptyList();
		long time = System.currentTimeMillis();
		try {
			List<Long> results = findPartyIDsByTypeAndChannel(type, channel);
			// Names are fetched in one call for all ids and copied into a new ArrayList, so the
			// sort below does not act on the collection returned by the entity manager.
			List<IPartyNameAndIdFLO> flos = new ArrayList<IPartyNameAndIdFLO>(partyEntityManager.findPartyNamesForIds(results));

			Collections.sort(flos, new Comparator<IPartyNameAndIdFLO>() {
				@Override
				public int compare(IPartyNameAndIdFLO o1, IPartyNameAndIdFLO o2) {
					// String.compareTo is case-sensitive, so a name starting with "Z" sorts before
					// one starting with "a".
					return o1.getName().compareTo(o2.getName());
				}

			});
			return flos;

		} catch (DataNotFoundException e) {
			return ret;
		} finally {
			if (logger.isDebugEnabled())
				logger.debug("findPartyNamesWithIDByTypeAndChannel time = " + (System.currentTimeMillis() - time));
		}
	}

	/**
	 * Loads each descendant id as a full ResultPartyDTO, one remote call per id. Ids whose party
	 * cannot be loaded are reported on standard error and skipped instead of failing the whole
	 * call.
	 */
	public List<ResultPartyDTO> findPartiesByTypeAndChannel(long type, long channel, boolean includeFutureEndedNodes) throws DataNotFoundException {
		Collection<Long> results = findPartyIDsByTypeAndChannel(type, channel);
		if (results.size() == 0) {
			throw new DataNotFoundException("Found no parties using type " + type);
		}
		List<ResultPartyDTO> ret = new ArrayList<ResultPartyDTO>(results.size());
		for (Long id : results) {
			try {
				ResultPartyDTO party = findPartyWithObjectOid(id.longValue());
				// With includeFutureEndedNodes false, a party is dropped when it has a real end
				// date. An effectiveTo of null or the maximum date keeps it, while any other end
				// date, past or future, removes it.
				if (!includeFutureEndedNodes && party.getEffectiveTo() != null && !TemporalityHelper.getInstance().isMaxDate(party.getEffectiveTo())) {
					continue;
				}
				ret.add(party);
			} catch (DataNotFoundException ex) {
				System.err.println("Could not find party with id " + id + " in method findPartiesByTypeAndChannel with type = " + type + " channel = " + channel);
			}
		}
		// Sorted by the display name that populateSearchResult built, case-sensitively, after
		// filtering.
		Collections.sort(ret, new Comparator<ResultPartyDTO>() {
			@Override
			public int compare(ResultPartyDTO o1, ResultPartyDTO o2) {
				return o1.getName().compareTo(o2.getName());
			}

		});
		return ret;
	}

	/**
	 * Runs the name search only over the party ids below the channel with the given type. The list
	 * stays null only when no ids were found, which leads to DataNotFoundException.
	 */
	public List<ResultPartyDTO> findHierarchyNodesByNameTypeAndChannel(String name, long type, long channel) throws DataNotFoundException {
		Collection<Long> results = this.findPartyIDsByTypeAndChannel(type, channel);
		List<ResultPartyDTO> list = null;
		if (results != null && results.size() != 0) {
			PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
			partySearchCriteria.setFullName(name);
			partySearchCriteria.setPartyIdsToSearchThrough(new ArrayList<Long>(results));
			list = this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
		}
		if (list == null) {
			throw new DataNotFoundException("Could not find any results for search");
		}
		return list;
	}

	/**
	 * Same as findHierarchyNodesByNameTypeAndChannel, but the search covers descendants of every
	 * hierarchy node type.
	 */
	public List<ResultPartyDTO> findHierarchyNodesByNameAndChannel(String name, long channel) throws DataNotFoundException {
		Collection<Long> results = this.findPartyIDsByChannel(channel);
		List<ResultPartyDTO> list = null;
		if (results != null && results.size() != 0) {
			PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
			partySearchCriteria.setFullName(name);
			partySearchCriteria.setPartyIdsToSearchThrough(new ArrayList<Long>(results));
			list = this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
		}
		if (list == null) {
			throw new DataNotFoundException("Could not find any results for search");
		}
		return list;
	}

	/**
	 * Loads each party found for the type with findPartyWithObjectOid. Missing parties are
	 * reported on standard error and skipped, and the result keeps the finder's order without
	 * sorting.
	 */
	public List<ResultPartyDTO> findPartiesByType(long type) throws DataNotFoundException {
		Collection<Long> results = findPartyIDsByType(type);
		if (results.size() == 0) {
			throw new DataNotFoundException("Found no parties using type " + type);
		}
		List<ResultPartyDTO> ret = new ArrayList<ResultPartyDTO>(results.size());
		for (Long id : results) {
			try {
				ret.add(findPartyWithObjectOid(id.longValue()));
			} catch (DataNotFoundException ex) {
				System.err.println("Could not find party with id " + id + " in method findPartiesByType with type = " + type);
			}
		}
		return ret;
	}

	/**
	 * A DataNotFoundException from the id lookup is swallowed, so a type with no parties gives an
	 * empty list rather than an exception.
	 */
	public List<IPartyNameAndIdFLO> findPartyNamesByType(long type) {
		List<Long> results = null;
		try {
			results = findPartyIDsByType(type);
		} catch (DataNotFoundException e) { /* nothing to do, an empty collection is returned instead */
		}
		if (results == null || results.size() == 0) {
			return Collections.emptyList();
		}
		List<IPartyNameAndIdFLO> flos = new ArrayList<IPartyNameAndIdFLO>(partyEntityManager.findPartyNamesForIds(results));

		Collections.sort(flos, new Comparator<IPartyNameAndIdFLO>() {
			public int compare(IPartyNameAndIdFLO o1, IPartyNameAndIdFLO o2) {
				return o1.getName().compareTo(o2.getName());
			}

		});
		return flos;
	}

	/**
	 * Returns the hierarchy node types, based on the subtypes set up for the
	 * Company SRSType. A change in the types might change the view for users.
	 */
	public List<IDValueDTO> getHierarchyTypeList() throws DataNotFoundException {
		try {
			InitialContext context = new InitialContext();
			TypeManagerInterfaceBPOHome home = (TypeManagerInterfaceBPOHome) context.lookup("ejb/common/TypeManagerInterfaceBPOHome");
			TypeManagerInterfaceBPO typeManagerInterfaceBPO = home.create();
			List<Long> lst = typeManagerInterfaceBPO.getAllSubTypeOids(SRSType.COMPANY);
			// No subtypes means no hierarchy node types can exist, so this is reported as missing
			// data rather than as an empty list.
			if (lst == null || lst.size() == 0) {
				throw new DataNotFoundException("Could not find any subtypes for type 1631(Company)");
			}
			List<IDValueDTO> ret = new ArrayList<IDValueDTO>();
			for (Long oid : lst) {
				TypeVO vo = typeManagerInterfaceBPO.getType(oid);
				IDValueDTO dto = new IDValueDTO();
				dto.setName(vo.getName());
				dto.setOid(vo.getOid());
				ret.add(dto);
			}
			return ret;
		} catch (NamingException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (EjbFinderSystemException e) {
			throw new CommunicationException(e);
		} catch (ServiceNotFoundException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Linear scan of the hierarchy type list. It returns null both when no type has that oid and
	 * when there are no hierarchy types at all.
	 */
	public IDValueDTO getHierarchyType(long type) {
		try {
			for (IDValueDTO value : getHierarchyTypeList()) {
				if (value.getOid() == type) {
					return value;
				}
			}
		} catch (DataNotFoundException e) {
			return null;
		}
		return null;
	}

	/**
	 * A new list is built on every call, so callers may change it without affecting later calls.
	 */
	public List<IDValueDTO> getEmployeeHierarchyRoleTypeList() {
		ArrayList<IDValueDTO> types = new ArrayList<IDValueDTO>();
		types.add(new IDValueDTO("Manager", 1656));
		types.add(new IDValueDTO("Secretary", 1657));
		types.add(new IDValueDTO("Supervisor", 1666));
		types.add(new IDValueDTO("Complience Officer", 1665));
		types.add(new IDValueDTO("CoManager", 1671));
		return types;
	}

	/**
	 * Get SIMS roles types (Not Super Specific Subclass of Employee types for
	 * Org units, as this they really have no meaning for employee roles, they
	 * are purely defined for SIMS)
	 * 
	 * @return List
	 */
	public List<IDValueDTO> getSIMSHierarchyRoleTypeList() {
		// Holds a single entry, the ADDITIONALBRANCHOF type.
		ArrayList<IDValueDTO> types = new ArrayList<IDValueDTO>();
		types.add(new IDValueDTO("Additional Branch of", SRSType.ADDITIONALBRANCHOF));
		return types;
	}

	/**
	 * Returns the entry of getEmployeeHierarchyRoleTypeList with the given oid, or null when none
	 * matches.
	 */
	public IDValueDTO getEmployeeHierarchyRoleType(long type) {
		for (IDValueDTO value : getEmployeeHierarchyRoleTypeList()) {
			if (value.getOid() == type) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Get the SIMS role type with the given oid
	 * 
	 * @return IDValueDTO or null if not found
	 */
	public IDValueDTO getSIMSHierarchyRoleType(long type) {
		// Returns null when the oid is not ADDITIONALBRANCHOF, since that is the only entry
		// scanned.
		for (IDValueDTO value : getSIMSHierarchyRoleTypeList()) {
			if (value.getOid() == type) {
				return value;
			}
		}
		return null;
	}


	/**
	 * Scans the same employee role list as getEmployeeHierarchyRoleType, so both return the same
	 * result for the same oid.
	 */
	public IDValueDTO getSubType(long type) {
		for (IDValueDTO value : getEmployeeHierarchyRoleTypeList()) {
			if (value.getOid() == type) {
				return value;
			}
		}
		return null;
	}


	/**
	 * Looks the oid up among the subtypes of FAISLICENSESUBCATERORIES. A missing subtype list is
	 * logged as an error and answered with null.
	 */
	public IDValueDTO getSubTypeForCategories(long type) {
		try {
			for (IDValueDTO value : getTypeListForCategories(SRSType.FAISLICENSESUBCATERORIES)) {
				if (value.getOid() == type) {
					return value;
				}
			}
		} catch (DataNotFoundException e) {
			logger.error(e.getMessage());
			return null;
		}
		return null;
	}

	/**
	 * Convenience overload that evaluates the search at the dates of a fresh ApplicationContext.
	 */
	private List<ResultPartyDTO> findPartyWithPartySearchCriteria(PartySearchCriteria partySearchCriteria, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {
		return findPartyWithPartySearchCriteria(new ApplicationContext(), partySearchCriteria, searchOptionsDTO);
	}

	/**
	 * Every named search goes through here. Paging values come from the options DTO when one is
	 * given, and the finder runs at the context's knowledge date, effective date and period of
	 * interest.
	 */
	private List<ResultPartyDTO> findPartyWithPartySearchCriteria(ApplicationContext appContext, PartySearchCriteria partySearchCriteria, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {

		if (searchOptionsDTO != null) {
			partySearchCriteria.setRetrieveStartingFrom(searchOptionsDTO.getRetrieveStartingFrom());
			partySearchCriteria.setRetrieveNumberOfRecords(searchOptionsDTO.getRetrieveNumberOfRecords());
			// Only advanced practice is matched on this
			if (searchOptionsDTO.getRegistrationType() > 0) {
				// When the options carry any registration type above zero, the type filter becomes
				// a list holding only ADVANCEDPRACTICE.
				List<Long> typesList = new ArrayList<Long>();
				typesList.add(new Long(SRSType.ADVANCEDPRACTICE));
				partySearchCriteria.setTypes(typesList);
			}
		}

		try {
			/**
			 * Loading option specifies now which classes to load in the party tree
			 * Additional constants here will signify additional data loads
			 */
			Collection<PartyVO> results = partyEJBLocalHome.getAllByPartySearchCriteria(partySearchCriteria, appContext.getKnowledgeDate(), new Date(appContext.getEffectiveDate().getTime()), appContext.getPeriodOfInterest(), (short) (1 | 2 | 4));
			if (results.size() == 0) {
				throw new DataNotFoundException("Found no records for the given criteria");
			}
			// The cast requires the finder to return a List. Each PartyVO is then converted and
			// gets its own job title query.
			return populateSearchResult((List<PartyVO>) results);
		} catch (FinderException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Searches by registration number with registration type 1022 and returns every match.
	 */
	public List<ResultPartyDTO> findPartyWithPassportNumber(String passportNumber) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setRegistrationNumber(passportNumber);
		partySearchCriteria.setRegistrationType(1022);
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
	}

	/**
	 * Two or more matches raise NonUniqueResultException. An empty result has already raised
	 * DataNotFoundException in the search, so list.get(0) always has an element here.
	 */
	public ResultPartyDTO findPartyWithStanlibUACFID(String stanlibUACFID) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setRegistrationNumber(stanlibUACFID);
		partySearchCriteria.setRegistrationType(SRSType.STANLIBUACFID);
		List<ResultPartyDTO> list = this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
		if (list.size() > 1) {
			throw new NonUniqueResultException("Found more than one party with the same stanlibUACFID number");
		}
		return list.get(0);
	}

	/**
	 * Searches by registration number with registration type 1021 and returns every match.
	 */
	public List<ResultPartyDTO> findPartyWithIdentityNumber(String idNumber) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setRegistrationNumber(idNumber);
		partySearchCriteria.setRegistrationType(1021);
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
	}

	/**
	 * Matches on the party's external reference rather than on a registration number.
	 */
	public List<ResultPartyDTO> findPartyWithUacfID(String uacfID) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setExternalReference(uacfID);
		List<ResultPartyDTO> list = this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
		return list;
	}

	/**
	 * Copies birth date, surname, first name and initials from the DTO as they are, null fields
	 * included. Paging and the advanced practice restriction come from the options.
	 */
	public List<ResultPartyDTO> findPartyWithPartyName(SearchIndividualNameDTO partyNameDTO, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setBirthDate(partyNameDTO.getDateOfBirth());
		partySearchCriteria.setLastName(partyNameDTO.getSurname());
		partySearchCriteria.setFirstName(partyNameDTO.getFirstName());
		partySearchCriteria.setInitials(partyNameDTO.getInitials());
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, searchOptionsDTO);
	}

	/**
	 * Matches on the full name field, which holds organisation names.
	 */
	public List<ResultPartyDTO> findPartyWithOrganisationName(String organisationName, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setFullName(organisationName);
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, searchOptionsDTO);
	}

	public List<ResultPartyDTO> findPartyWithOrganisationNameAndOfType(String organisationName, long type, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {
		return findPartyWithOrganisationNameAndOfType(new ApplicationContext(), organisationName, type, searchOptionsDTO);
	}

	/**
	 * Restricts the full name search to the one given type. Options whose registration type is
	 * above zero narrow it to ADVANCEDPRACTICE instead.
	 */
	public List<ResultPartyDTO> findPartyWithOrganisationNameAndOfType(ApplicationContext appContext, String organisationName, long type, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {

		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setFullName(organisationName);
		ArrayList<Long> types = new ArrayList<Long>(1);
		types.add(type);
		partySearchCriteria.setTypes(types);
		return this.findPartyWithPartySearchCriteria(appContext, partySearchCriteria, searchOptionsDTO);
	}

	/**
	 * Search for party's that have the specific external reference
	 */
	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(String externalrefernce, ContractingSearchOptionsDTO searchOptionsDTO) throws DataNotFoundException {
		return findHierarchyNodeWithExternalReference(new ApplicationContext(), externalrefernce, searchOptionsDTO);
	}

	/**
	 * Limits the external reference search to hierarchy node types. Because getHierarchyTypeList
	 * throws when the company type has no subtypes, that case ends in DataNotFoundException before
	 * any search runs.
	 */
	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(ApplicationContext appContext, String externalrefernce, ContractingSearchOptionsDTO searchOptionsDTO) throws DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		List<IDValueDTO> hiertypes = getHierarchyTypeList();
		ArrayList<Long> types = new ArrayList<Long>();
		if (hiertypes != null && hiertypes.size() != 0) {
			for (IDValueDTO type : hiertypes) {
				types.add(type.getOid());
			}
			partySearchCriteria.setTypes(types);
		}
		partySearchCriteria.setExternalReference(externalrefernce);
		return this.findPartyWithPartySearchCriteria(appContext, partySearchCriteria, searchOptionsDTO);
	}

	public List<ResultPartyDTO> findPartyWithOrganisationRegistrationNumber(String registrationNumber, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setRegistrationNumber(registrationNumber);
		partySearchCriteria.setRegistrationType(1030);
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, searchOptionsDTO);
	}

	public List<ResultPartyDTO> findPartyWithOrganisationVatRegistrationNumber(String vatRegistrationNumber, ContractingSearchOptionsDTO searchOptionsDTO) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setRegistrationNumber(vatRegistrationNumber);
		partySearchCriteria.setRegistrationType(1041);
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, searchOptionsDTO);
	}

	public List<ResultPartyDTO> findAdvancedPracticeByName(String partyName) throws CommunicationException, DataNotFoundException {
		// Uses the same code as organisation search
		return this.findPartyWithOrganisationName(partyName, new ContractingSearchOptionsDTO());
	}

	public ResultPartyDTO findPartyWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException {
		return findPartyWithObjectOid(new ApplicationContext(), objectOid);
	}

	/**
	 * Loads a single party by object oid with component oid 1 and no type oid, using loading
	 * option 6 and a newly created PartyManager. A null result and InvalidPartyRegException both
	 * become DataNotFoundException.
	 */
	public ResultPartyDTO findPartyWithObjectOid(ApplicationContext applicationContext, long objectOid) throws CommunicationException, DataNotFoundException {
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(1);
		obj.setObjectOid(objectOid);
		try {
			PartyManager partyManager = partyManagerHome.create();
			try {
				/**
				 * Loading option specifies now which classes to load in the party tree
				 * Additional constants here will signify additional data loads
				 */
				PartyVO partyVO = partyManager.getParty(applicationContext, obj, (short) 6);
				if (partyVO == null) {
					throw new DataNotFoundException();
				}
				return convertPartyVOToResult(partyVO);
			} catch (InvalidPartyRegException e) {
				logger.debug("Unable to find party for object oid = " + objectOid);
				throw new DataNotFoundException();
			}
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	public ResultPartyDTO findAdvancedPracticeWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException {
		return findAdvancedPracticeWithObjectOid(new ApplicationContext(), objectOid);
	}

	/**
	 * Loads the party as findPartyWithObjectOid does, then also rejects any party whose type is
	 * not ADVANCEDPRACTICE with DataNotFoundException.
	 */
	public ResultPartyDTO findAdvancedPracticeWithObjectOid(ApplicationContext applicationContext, long objectOid) throws CommunicationException, DataNotFoundException {
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(1);
		obj.setObjectOid(objectOid);
		try {
			PartyManager partyManager = partyManagerHome.create();
			try {
				/**
				 * Loading option specifies now which classes to load in the party tree
				 * Additional constants here will signify additional data loads
				 */
				PartyVO partyVO = partyManager.getParty(applicationContext, obj, (short) 6);
				if (partyVO == null) {
					throw new DataNotFoundException();
				}
				if (partyVO != null && partyVO.getTypeOid() != SRSType.ADVANCEDPRACTICE) {
					throw new DataNotFoundException();
				}
				return convertPartyVOToResult(partyVO);
			} catch (InvalidPartyRegException e) {
				logger.debug("Unable to find party for object oid = " + objectOid);
				throw new DataNotFoundException();
			}
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Unlike the other loaders, this passes checked exceptions straight to the caller and returns
	 * whatever the manager gives, which may be null. The loading option comes from the caller.
	 */
	public PartyVO getPartyVO(long objectOid, short loadingOption) throws RemoteException, CreateException, InvalidPartyRegException {
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(1);
		obj.setObjectOid(objectOid);

		PartyManager partyManager = partyManagerHome.create();
		PartyVO partyVO = partyManager.getParty(new ApplicationContext(), obj, loadingOption);
		return partyVO;

	}

	/**
	 * Loads the same party twice: once with loading option 6, which feeds the main DTO conversion,
	 * and once with option 5, whose contact preferences and role-based communication preferences
	 * are added to that DTO. The timing text is built only when debug logging is on.
	 */
	public PartyDTO getPartyDTOWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException {
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(1);
		obj.setObjectOid(objectOid);

		try {
			PartyManager partyManager = partyManagerHome.create();
			try {
				long lastTime = System.currentTimeMillis();
				StringBuilder builder = new StringBuilder();

				PartyVO partyVOWithRegDetails = partyManager.getParty(new ApplicationContext(), obj, (short) 6);
				if (logger.isDebugEnabled()) {
					builder.append(String.format("\n|%10d| - |%s|", System.currentTimeMillis() - lastTime, "Get party name"));
					lastTime = System.currentTimeMillis();
				}		

				
				PartyVO partyVOWithContactDetails = partyManager.getParty(new ApplicationContext(), obj, (short) 5);
				if (logger.isDebugEnabled()) {
					builder.append(String.format("\n|%10d| - |%s|", System.currentTimeMillis() - lastTime, "Get party contact point"));
					lastTime = System.currentTimeMillis();
				}		
				
				// Both loads must succeed. If either gives null, the party is treated as not
				// found.
				if (partyVOWithRegDetails == null || partyVOWithContactDetails == null) {
					throw new DataNotFoundException();
				}

				PartyDTO dto = this.partyConverter.convertPartyVOToPartyDTO(partyVOWithRegDetails);
				if (logger.isDebugEnabled()) {
					builder.append(String.format("\n|%10d| - |%s|", System.currentTimeMillis() - lastTime, "Convert Party"));
					lastTime = System.currentTimeMillis();
				}		


				// Contact preferences come from the second load, because the first load's VO is
				// only used for the main conversion.
				dto.setContactPreferences(new ContactPreferenceWrapperDTO(this.partyConverter.createPartyContactDetailsFromVo(partyVOWithContactDetails.getContactPreferences())));
				if (logger.isDebugEnabled()) {
					builder.append(String.format("\n|%10d| - |%s|", System.currentTimeMillis() - lastTime, "Set contact preferences"));
					lastTime = System.currentTimeMillis();
				}		


				List<CommunicationPreferenceDTO> underwritingCommPreferences = getUnderwritingCommPreferences(partyVOWithContactDetails);
				dto.setCommunicationPreferences(underwritingCommPreferences);
				if (logger.isDebugEnabled()) {
					builder.append(String.format("\n|%10d| - |%s|", System.currentTimeMillis() - lastTime, "Set comm preferences"));
					lastTime = System.currentTimeMillis();
					logger.debug("Get Party DTO for party "+ objectOid + "\n" + builder.toString());
				}		

				return dto;
			} catch (InvalidPartyRegException e) {
				logger.debug("Unable to find party for object oid = " + objectOid);
				throw new DataNotFoundException();
			}
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Build the communication preferences (email / SMS opt-ins per business
	 * process) from the party's communication preference roles.
	 * 
	 * @param partyVOWithContactDetails
	 * @return the communication preferences found
	 * @throws RemoteException
	 */
	private List<CommunicationPreferenceDTO> getUnderwritingCommPreferences(PartyVO partyVOWithContactDetails) throws RemoteException {
		// Builds one CommunicationPreferenceDTO per matching role, flagged for a single channel. A
		// party with both an underwriting email role and an underwriting SMS role therefore gets
		// two DTOs, not one merged DTO. Matching is done on each role's context type, and roles
		// with a context type of zero or less are skipped.
		List<Long> uwCommRoleTypes = Arrays.asList(new Long[] { PartyRoleType.UNDERWRITING_EMAIL.getType(), PartyRoleType.UNDERWRITING_SMS.getType(), PartyRoleType.DISBURSEMENT_EMAIL.getType(), PartyRoleType.DISBURSEMENT_SMS.getType(), PartyRoleType.VALUE_SERVICES_EMAIL.getType(), PartyRoleType.VALUE_SERVICES_SMS.getType(),
				PartyRoleType.BONUS_PAYMENT_EMAIL.getType(), PartyRoleType.BONUS_PAYMENT_SMS.getType() });
		List<CommunicationPreferenceDTO> commPreferences = new ArrayList<CommunicationPreferenceDTO>();
		ObjectReference objectReference = new ObjectReference();
		objectReference.setComponentOid(ComponentEnum._PARTY);
		objectReference.setObjectOid(partyVOWithContactDetails.getObjectOid());
		Collection<PartyRoleVO> roles = this.getRolePlayerManager().getPartyRole(new ApplicationContext(), objectReference, uwCommRoleTypes);
		CommunicationPreferenceDTO commPreferenceDTO = null;
		if (roles != null && !roles.isEmpty()) {
			for (PartyRoleVO partyRoleVO : roles) {
				if (partyRoleVO != null && partyRoleVO.getContextType() > 0) {
					// Example: a role whose context type is UNDERWRITING_SMS produces a DTO with
					// business process UNDERWRITING, optedInSMS true and the role's effectiveFrom
					// date.
					if (PartyRoleType.UNDERWRITING_EMAIL.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.UNDERWRITING);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInEmail(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.UNDERWRITING_SMS.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.UNDERWRITING);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInSMS(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.DISBURSEMENT_EMAIL.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.DISBURSEMENT);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInEmail(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.DISBURSEMENT_SMS.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.DISBURSEMENT);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInSMS(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.VALUE_SERVICES_EMAIL.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.VALUE_SERVICES);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInEmail(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.VALUE_SERVICES_SMS.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.VALUE_SERVICES);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInSMS(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.BONUS_PAYMENT_EMAIL.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.BONUS_PAYMENT);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInEmail(true);
						commPreferences.add(commPreferenceDTO);
					}
					if (PartyRoleType.BONUS_PAYMENT_SMS.getType() == partyRoleVO.getContextType()) {
						commPreferenceDTO = new CommunicationPreferenceDTO();
						commPreferenceDTO.setBusinessProcessType(BusinessProcessType.BONUS_PAYMENT);
						commPreferenceDTO.setEffectiveFrom(partyRoleVO.getEffectiveFrom());
						commPreferenceDTO.setOptedInSMS(true);
						commPreferences.add(commPreferenceDTO);
					}

				}
			}
		}
		return commPreferences;
	}

	/**
	 * Node linking structure methods
	 */
	public ResultPartyDTO findParentOfHierarchyNode(long partyOID, long partyTypeOID) throws DataNotFoundException {
		if (partyOID == 0) {
			throw new DataNotFoundException("Input variable was null");
		}
		ApplicationContext context = new ApplicationContext();
		ObjectReference ref = new ObjectReference(ComponentEnum._PARTY, partyTypeOID, partyOID);
		RolePlayerManager manager = this.getRolePlayerManager();
		List<PartyRoleVO> currentRoles = null;
		try {
			currentRoles = manager.getRolePlayersOfType(context, ref, ((long) SRSType.ISPARTOF), (short) (1));
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Input variable was incorrect");
		}

		if (currentRoles == null || currentRoles.size() == 0) {
			throw new DataNotFoundException("No ispartof roles found");
		}
		if (currentRoles.size() > 1) {
			logger.warn("More than one active parent found for node with id " + partyOID + " of type " + partyTypeOID);
		}

		// The parent is read from the first role only, so the result depends on the order the
		// manager returns roles in.
		HierarchyNodeLinkDTO parent = this.partyConverter.createHierarchyNodeLinkDTOFromRoleVo(currentRoles.get(0));
		return parent.getPartyLink();
	}

	/**
	 * Same lookup as findParentOfHierarchyNode with the ISRUNBY link, returning the selected party
	 * of the first employee link found. Unlike that method, a zero oid is not rejected up front.
	 */
	public ResultPartyDTO findHierarchyNodeManager(long partyOID, long partyTypeOID) throws DataNotFoundException {
		ApplicationContext context = new ApplicationContext();
		ObjectReference ref = new ObjectReference(ComponentEnum._PARTY, partyTypeOID, partyOID);
		RolePlayerManager manager = this.getRolePlayerManager();
		List<PartyRoleVO> currentRoles = null;
		try {
			currentRoles = manager.getRolePlayersOfType(context, ref, ((long) SRSType.ISRUNBY), (short) (1));
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Input variable was incorrect");
		}

		if (currentRoles == null || currentRoles.size() == 0) {
			throw new DataNotFoundException("No isrunby roles found");
		}
		if (currentRoles.size() > 1) {
			logger.warn("More than one active manager found for node with id " + partyOID + " of type " + partyTypeOID);
		}

		HierarchyEmployeeLinkDTO managerDTO = this.partyConverter.createEmployeeLinkFromRoleVo(currentRoles.get(0));
		return managerDTO.getSelectedParty();
	}

	/**
	 * Uses the ISADMINISTEREDBY link and returns the first role player only.
	 * findHierarchyNodeAssistant uses the same link but returns all distinct role players.
	 */
	public ResultPartyDTO findHierarchyNodeSecretary(long partyOID, long partyTypeOID) throws DataNotFoundException {
		ApplicationContext context = new ApplicationContext();
		ObjectReference ref = new ObjectReference(ComponentEnum._PARTY, partyTypeOID, partyOID);
		RolePlayerManager manager = this.getRolePlayerManager();
		List<PartyRoleVO> currentRoles = null;
		try {
			currentRoles = manager.getRolePlayersOfType(context, ref, ((long) SRSType.ISADMINISTEREDBY), (short) (1));
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			logger.error("Invalid Party registration passed in input for finding Hierarchy Node Secretary");
			throw new DataNotFoundException("Input variable was incorrect");
		}
		if (currentRoles == null || currentRoles.size() == 0) {
			throw new DataNotFoundException("No isAdministeredBy roles found");
		}

		if (currentRoles.size() > 1) {
			logger.warn("More than one active manager found for node with id " + partyOID + " of type " + partyTypeOID);
		}

		HierarchyEmployeeLinkDTO managerDTO = this.partyConverter.createEmployeeLinkFromRoleVo(currentRoles.get(0));
		return managerDTO.getSelectedParty();
	}

	/**
	 * Parent types allowed for each child type. For example, BRANCH gives [REGION, SUBREGION] and
	 * UNIT gives [BRANCH], while DIVISION or any unlisted type gives an empty list.
	 */
	public List<Long> getAllowableHierarchyParentTypesForChildTypes(long childType) {
		List<Long> types = new ArrayList<Long>();
		if (childType == SRSType.DIVISION) {
			// Division has no parent
		} else if (childType == SRSType.REGION) {
			types.add(SRSType.DIVISION);
		} else if (childType == SRSType.SUBREGION) {
			types.add(SRSType.REGION);
		} else if (childType == SRSType.BRANCH) {
			types.add(SRSType.REGION);
			types.add(SRSType.SUBREGION);
		} else if (childType == SRSType.UNIT) {
			types.add(SRSType.BRANCH);
		}
		return types;
	}

	/**
	 * Loads the party playing role type 1654 on the agreement with loading option 7, then converts
	 * it. A missing party raises DataNotFoundException inside findPartyVOWithAgreementNr.
	 */
	public ResultPartyDTO findPartyIntermediaryWithAgreementNr(long agreementNr) throws DataNotFoundException, CommunicationException {
		ApplicationContext appContext = new ApplicationContext();

		PartyVO partyVO = null;
		partyVO = findPartyVOWithAgreementNr(appContext, agreementNr, (short) (1 | 2 | 4), 1654L);

		return convertPartyVOToResult(partyVO);

	}

	public ResultPartyDTO findAdvancedPracticeFoaAGivenAgreementNr(long agreementNr, List<Long> partyRoleTypeList) throws DataNotFoundException, CommunicationException {
		ApplicationContext appContext = new ApplicationContext();

		PartyVO partyVO = null;
		List<Long> roleTypeList = partyRoleTypeList;
		// Each role type is tried in the given order. A type with no party moves on to the next type.
		for (long roleType : roleTypeList) {
			try {

				partyVO = findPartyVOWithAgreementNr(appContext, agreementNr, (short) (1 | 2 | 4), roleType);
				if (partyVO != null || partyVO.getId() > 0) {

					break;
				}
			} catch (DataNotFoundException e) {
				continue;
			}
		}

		// partyVO stays null only if every role type threw DataNotFoundException, or if the list
		// was empty.
		if (partyVO == null) {
			throw new DataNotFoundException("No party found for agreement " + agreementNr);
		}
		return convertPartyVOToResult(partyVO);

	}

	/**
	 * Runs query Q000003 from the cached query set with the party oid as its only parameter and
	 * reads the jobTitle column of the first row. populateSearchResult calls this for every search
	 * result, so each result costs one more database round trip.
	 */
	public String getIntermediaryJobTitle(long partyOid) throws DataNotFoundException, CommunicationException {
		Query query = getQuery("Q000003");
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Connection connection = null;
		try {
			connection = this.partyDatasource.getConnection();
			preparedStatement = connection.prepareStatement(query.getQuery());
			preparedStatement.setLong(1, partyOid);
			resultSet = preparedStatement.executeQuery();
			// No row means the party has no job title. populateSearchResult catches this and
			// leaves the field unset.
			if (!resultSet.next()) {
				throw new DataNotFoundException("No job title for partyOid = " + partyOid);
			}
			return resultSet.getString("jobTitle");
		} catch (SQLException e) {
			throw new CommunicationException(e);
		} finally {
			// Result set, statement and connection are closed in reverse order of opening. Close
			// failures are only logged, so they never hide the real result or exception.
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (preparedStatement != null) {
					preparedStatement.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.warn("Unable to clean up connection", e);
			}
		}
	}

	/**
	 * A null input list yields an empty result list instead of an exception.
	 */
	private List<ResultPartyDTO> populateSearchResult(List<PartyVO> results) throws CommunicationException {
		ArrayList<ResultPartyDTO> resultList = new ArrayList<ResultPartyDTO>();
		if (results == null) {
			return resultList;
		}
		for (PartyVO partyVO : results) {
			resultList.add(convertPartyVOToResult(partyVO));
		}
		return resultList;
	}

	/**
	 * A null PartyVO yields an empty ResultPartyDTO rather than null, so callers always get an
	 * object back.
	 */
	private ResultPartyDTO convertPartyVOToResult(PartyVO partyVO) throws CommunicationException {
		ResultPartyDTO dto = new ResultPartyDTO();
		if (partyVO != null) {
			dto.setPartyOid(partyVO.getObjectOid());
			dto.setTypeOid(partyVO.getObjectReference().getTypeOid());
			dto.setComponentOid(partyVO.getObjectReference().getComponentOid());

			dto.setEffectiveFrom(partyVO.getEffectiveFrom());
			dto.setEffectiveTo(partyVO.getEffectiveTo());

			populateSearchResult(dto, partyVO);
		}
		return dto;
	}

	/**
	 * Fills the display name, first identification number, birth date, UPN, external reference and
	 * job title of a search result.
	 */
	private void populateSearchResult(ResultPartyDTO dto, PartyVO partyVO) throws CommunicationException {

		PersonNameVO personNameVO = null;

		for (Object obj : partyVO.getPartyNames()) {

			// The first person name wins and ends the loop. Unstructured names overwrite each
			// other until then, so the name kept is a person name if one exists, otherwise the
			// last unstructured name.
			if (obj instanceof PersonNameVO) {
				personNameVO = (PersonNameVO) obj;

				// Missing parts become empty strings and the joined text is trimmed. For example,
				// no title, first name "A" and last name "B" give " A B", which trims to "A B".
				String fullname = personNameVO.getPrefixTitleVO() != null ? personNameVO.getPrefixTitleVO().getName() : "";
				fullname += " " + (personNameVO.getFirstName() != null ? personNameVO.getFirstName() : "");
				fullname += " " + (personNameVO.getLastName() != null ? personNameVO.getLastName() : "");

				dto.setName(fullname.trim());
				dto.setFirstName(personNameVO.getFirstName());
				dto.setLastName(personNameVO.getLastName());
				break;
			} else if (obj instanceof UnstructuredNameVO) {
				String name = ((UnstructuredNameVO) obj).getFullName();
				dto.setName(name);
			}
		}

		if (partyVO.getPartyregistrations() != null) {

			for (Object obj : partyVO.getPartyregistrations()) {

				// Every registration is cast to PartyRegistrationVO. The first registration of
				// type 1021, 1022 or 1030 supplies the id number shown.
				PartyRegistrationVO regVO = (PartyRegistrationVO) obj;
				// Identity number, passport number or company registration number
				if ((regVO.getTypeOid() == 1021) || (regVO.getTypeOid() == 1022) || (regVO.getTypeOid() == 1030)) {
					dto.setIdNumber(regVO.getExternalReference());
					break;
				}
			}
		}

		// Birth date and UPN exist only on PersonVO, so organisations leave them unset.
		if (partyVO instanceof PersonVO) {
			dto.setDateOfBirth(((PersonVO) partyVO).getBirthDate());
			dto.setUpn(((PersonVO) partyVO).getUPN());
		}

		dto.setExternalReference(partyVO.getExternalReference());

		// Repeats the oid set in convertPartyVOToResult, and the job title lookup below reads it
		// back from the DTO.
		dto.setPartyOid(partyVO.getObjectOid());

		// A missing job title is logged at debug only. A database failure still escapes as
		// CommunicationException.
		try {
			dto.setJobTitle(getIntermediaryJobTitle(dto.getPartyOid()));
		} catch (DataNotFoundException e) {
			// Does not have a job title.
			logger.debug("Unable to retrieve job title for party, " + partyVO.getObjectOid());
		}

	}

	/**
	 * Query definitions keyed by query id, shared by all bean instances, so each definition is
	 * read from XML only once in the normal case.
	 */
	private static Map<String, Query> queryMap = Collections.synchronizedMap(new HashMap<String, Query>());

	/**
	 * Returns the cached definition or reads it from the "Party" query set. Lookup and insert are
	 * separate calls, so concurrent first requests for one id may each read it, and the last put
	 * is kept.
	 */
	private Query getQuery(String queryId) {
		if (queryMap == null) {
			queryMap = new HashMap<String, Query>();
		}

		Query query = queryMap.get(queryId);
		if (query != null) {
			return query;
		}

		SRSJAXBReader srsJAXBReader = new SRSJAXBReader();
		query = srsJAXBReader.getDatabaseQuery("Party", queryId);

		queryMap.put(queryId, query);

		return query;
	}

	/**
	 * Returns null without touching the database when the DTO already has a key or has no name.
	 * Otherwise the name is upper-cased first, so "north" and "North" both resolve to the cost
	 * centre "NORTH".
	 */
	public CostCenterDBEnumDTO storeNewCostCentre(CostCenterDBEnumDTO newCostCentre) {
		if (newCostCentre.getKey() != null || newCostCentre.getName() == null || newCostCentre.getName().equals("")) {
			// Already found
			return null;
		}
		DBAccessor acc = new DBAccessor();

		try {
			String costCentre = newCostCentre.getName().toUpperCase();

			CostCenterDBEnumDTO current = null;
			try {
				// The helper signals an unknown name with IllegalArgumentException, so the catch
				// block below is the insert path.
				current = DatabaseEnumHelper.getDatabaseEnumUsingName(CostCenterDBEnumDTO.class, costCentre);
				// Already Exists (throws exception if not found.);
				return current;
			} catch (IllegalArgumentException e) {
				// Doesnt exist, Add it
				PreparedStatementObject stOb = new PreparedStatementObject(1, costCentre);
				List<PreparedStatementObject> prepList = Arrays.asList(new PreparedStatementObject[] { stOb });

				// The upper-cased name is bound as parameter 1 of the insert. The new row is then
				// read back through the same helper, so the returned DTO carries the key the
				// database gave it.
				acc.doUpdateQuery("insert into party.ENUM_COSTCENTRE(name) values (?)", partyDatasource, prepList);

				return DatabaseEnumHelper.getDatabaseEnumUsingName(CostCenterDBEnumDTO.class, costCentre);
			}
		} catch (SQLException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * @param partyID
	 */
	public List<ISimpleAgreementHomeFLO> findAllAgreementsLinkedToHierarchyNode(long partyID, Integer fromRowFetch, Integer toRowFetch) {

		return this.partyEntityManager.findAgreementsLinkedToHierarchyNode(partyID, fromRowFetch, toRowFetch);

	}

	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNodeMore(long partyID) {
		return this.findAllAgreementsLinkedToHierarchyNodeMore(partyID, null, null);
	}

	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNodeMore(long partyID, Integer toFetch) {
		return this.findAllAgreementsLinkedToHierarchyNodeMore(partyID, null, toFetch);
	}

	/**
	 * Normalises the row range before fetching. With fromFetch 10 and toFetch null, toFetch
	 * becomes the node's total agreement count (say 57), so rows 10 to 57 are read. With toFetch
	 * 20 and fromFetch null, fromFetch becomes 0. With both null, both are passed on as null.
	 */
	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNodeMore(long partyID, Integer fromFetch, Integer toFetch) {
		if ((toFetch == null) && (fromFetch != null)) {
			int countAgm = findAllNodeSubAgreementCount(partyID);
			toFetch = countAgm;

		} else if ((toFetch != null) && (fromFetch == null)) {
			fromFetch = 0;
		}

		List<ISimpleAgreementHomeFLO> simpleAgreements = this.findAllAgreementsLinkedToHierarchyNode(partyID, fromFetch, toFetch);
		List<Long> agreements = new ArrayList<Long>(simpleAgreements.size());
		// Keyed by agreement number, so a number that appears twice keeps only its last DTO, and
		// the returned values come out in hash order, not fetch order.
		HashMap<Long, SimpleAgreementDetailDTO> map = new HashMap<Long, SimpleAgreementDetailDTO>();
		for (ISimpleAgreementHomeFLO flo : simpleAgreements) {
			SimpleAgreementDetailDTO simpleDetailDTO = new SimpleAgreementDetailDTO();
			simpleDetailDTO.setName(flo.getName());
			simpleDetailDTO.setAgreementNumber(flo.getAgreementNumber());
			simpleDetailDTO.setPartyOID(flo.getPartyOID());
			agreements.add(flo.getAgreementNumber());
			map.put(flo.getAgreementNumber(), simpleDetailDTO);
		}

		List<IAgreementDetailFLO> agreementDetails = null;
		agreementDetails = this.agreementEntityManager.findAgreementsSimpleDetail(agreements);
		// A size mismatch is only logged. DTOs with no matching detail row are still returned
		// without consCode, status, kind or start date.
		if (agreementDetails.size() != simpleAgreements.size()) {
			logger.warn("The agreement details size does not match the original list, please check the data");
		}
		for (IAgreementDetailFLO flo : agreementDetails) {
			SimpleAgreementDetailDTO simpleDetailDTO = map.get(flo.getAgreementNumber());
			simpleDetailDTO.setConsCode(flo.getConsCode());
			simpleDetailDTO.setStatus(flo.getStatus());
			simpleDetailDTO.setStatusCode(flo.getStatusCode());
			simpleDetailDTO.setKind(flo.getKind());
			simpleDetailDTO.setStartDate(flo.getStartDate());
		}

		return map.values();
	}

	/**
	 * Null fields in a row get defaults: component -1, context type 0, context id 0 and link type
	 * 0. A RoleReference therefore never holds null numbers.
	 */
	public List<RoleReference> getActivePartyRolesWherePartyIsRolePlayer(long partyid) {
		List<RoleReference> ret = new ArrayList<RoleReference>();
		for (PartyRoleRolePlayerFLO flo : partyEntityManager.findActivePartyRolesWherePartyIsRolePlayer(partyid)) {
			RoleReference ref = this.new RoleReference();
			ref.rolePlayerLinked = new ObjectReference(flo.getComponentId() == null ? -1 : flo.getComponentId(), flo.getContextType() == null ? 0 : flo.getContextType(), flo.getContextId() == null ? 0 : flo.getContextId());
			ref.roleLinkType = flo.getType() == null ? 0 : flo.getType();
			ret.add(ref);
		}
		return ret;
	}

	/**
	 * The component oid is set to party only when a link type is known; otherwise the reference
	 * keeps the ObjectReference defaults. Unlike the role-player variant, this one also copies the
	 * role oid.
	 */
	public List<RoleReference> getActivePartyRolesWherePartyIsContext(ObjectReference partyRef) {
		List<RoleReference> ret = new ArrayList<RoleReference>();
		for (PartyRoleContextFLO flo : partyEntityManager.findActivePartyRolesWherePartyIsContext(partyRef.getObjectOid(), partyRef.getTypeOid())) {
			RoleReference ref = this.new RoleReference();
			Long linkType = flo.getLinkType();

			ObjectReference objRef = new ObjectReference();
			ref.rolePlayerLinked = objRef;

			if (linkType != null) {
				objRef.setTypeOid(linkType == null ? 0 : linkType);
				// Assume the component Oid is always party
				objRef.setComponentOid(ComponentEnum.PARTY.getValue());
			}

			objRef.setObjectOid(flo.getLinkOid() == null ? 0 : flo.getLinkOid());

			ref.roleLinkType = flo.getType() == null ? 0 : flo.getType();

			ref.roleOID = flo.getRoleOid();

			ret.add(ref);
		}
		return ret;
	}

	/**
	 * Method reutrns the division the branch / party belongs to
	 * 
	 * @param hierarchyNodePartyOID
	 * @param hierarchyNodeTypeId
	 * @return ResultPartyDTO
	 * @throws DataNotFoundException
	 */
	public ResultPartyDTO getDivisionForHierarchyNode(long hierarchyNodePartyOID, long hierarchyNodeTypeId) throws DataNotFoundException {
		long currentType = hierarchyNodeTypeId;
		long channelReturn = hierarchyNodePartyOID;
		int count = 0;
		ObjectReference objectReference = new ObjectReference(1, hierarchyNodeTypeId, hierarchyNodePartyOID);
		boolean first = true;
		PartyRoleVO role = null;
		try {
			ArrayList<Long> types = new ArrayList<Long>(1);
			types.add(new Long(SRSType.ISPARTOF));
			while (currentType != SRSType.DIVISION) {
				// After the first step the next lookup starts from the parent found in the
				// previous step, held as the context id and type of that role.
				if (!first) {
					objectReference = new ObjectReference();
					objectReference.setComponentOid(1);
					objectReference.setObjectOid(role.getContextId());
					objectReference.setTypeOid(role.getContextType());
				}
				first = false;
				Collection<PartyRoleVO> roles = this.getRolePlayerManager().getPartyRole(new ApplicationContext(), objectReference, types);
				if (roles.size() > 0) {
					// Only the first ISPARTOF role is followed when several exist.
					role = roles.iterator().next();
				}
				// The check uses roles.size() as well, because role still holds the previous
				// step's role when this step finds nothing.
				if (role == null || roles.size() == 0) {
					throw new DataNotFoundException("Could not find the division for id " + hierarchyNodePartyOID + " and type " + hierarchyNodeTypeId);
				}
				currentType = role.getContextType();
				channelReturn = role.getContextId();

				// Guard against cyclic or overly deep hierarchies
				if (++count == 20) {
					throw new DataNotFoundException("Could not find the division for id " + hierarchyNodePartyOID + " and type " + hierarchyNodeTypeId);
				}
			}
		} catch (RemoteException e) {
			throw new CommunicationException("Could not get the RolePlayerManager bean", e);
		}
		return findPartyWithObjectOid(channelReturn);
	}

	/**
	 * @param partyID
	 * @return true if the party is an intermediary for any agreement where the agreement is not declined.
	 */
	public boolean isPartyAnIntermediary(long partyID) {
		return isPartyAnIntermediary(partyID, null);
	}

	/**
	 * Returns true as soon as one linked agreement has a status that is neither DECLINED nor one
	 * of the excluded statuses. For example, one DECLINED agreement plus one agreement with an
	 * excluded status gives false. Exclusions are matched by status spec id.
	 */
	public boolean isPartyAnIntermediary(long partyID, AgreementStatusType[] excudeCheckOnTheseAgreementStatuses) {
		List<Long> agreementList = this.findAllAgreementsLinkedToParty(partyID);

		if (agreementList.size() == 0) {
			return false;
		}

		HashMap<Long, AgreementStatusType> excusionTypes = new HashMap<Long, AgreementStatusType>();
		if (excudeCheckOnTheseAgreementStatuses != null) {
			for (AgreementStatusType type : excudeCheckOnTheseAgreementStatuses) {
				excusionTypes.put(type.getSpecId(), type);
			}
		}

		for (AgreementStatusFLO flo : this.agreementEntityManager.findAgreementsStatus(agreementList)) {

			if ((excusionTypes.get(flo.getStatusID()) == null) && (flo.getStatusID().longValue() != AgreementStatusType.DECLINED.getSpecId())) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Asks for names of one agreement with an empty party oid list, and returns the first row when
	 * several come back.
	 */
	public IPartyNameAgreementFLO findPartyNameForAgreement(long agreementNumber) throws DataNotFoundException
	{
		List<Long> agmts = new ArrayList<Long>(1);
		agmts.add(agreementNumber);
		Collection<IPartyNameAgreementFLO> results = this.partyEntityManager.findPartyNamesForAgreementsAndPartyOids(agmts, new ArrayList<Long>(0), PartyNameAgreementFLO.class);
		if (results == null || results.size() == 0) {
			throw new DataNotFoundException("Could not find the party name for the agreement " + agreementNumber);
		}
		return results.iterator().next();
	}

	/**
	 * Each call creates a new InitialContext and looks the bean up under "ejblocal:" plus the
	 * interface's class name.
	 */
	public static IPartyManagement getInstance() throws NamingException {
		return (IPartyManagement) (new InitialContext().lookup("ejblocal:" + IPartyManagement.class.getName()));
	}

	/**
	 * Read-only link description returned by the two getActivePartyRoles methods. The private
	 * constructor means instances are created only inside this bean, using this.new.
	 */
	public class RoleReference {
		private long roleLinkType;
		private ObjectReference rolePlayerLinked;
		private long roleOID;
		/**
		 * Neither builder in this bean assigns version, so it reads as 0.
		 */
		private int version;

		private RoleReference() {
		}

		public long getRoleOID() {
			return roleOID;
		}

		public int getVersion() {
			return version;
		}

		public long getRoleLinkType() {
			return roleLinkType;
		}

		public ObjectReference getRolePlayerLinked() {
			return rolePlayerLinked;
		}
	}

	/**
	 * Find all parties of the given type
	 */
	public List<INavigateTreeInformationPanelFlo> findAllPartyTypes(long type, Class<? extends INavigateTreeInformationPanelFlo> resultClass) {
		// Delegates to the entity manager, which builds rows of the requested result class.
		return this.partyEntityManager.findAllPartyTypes(type, resultClass);
	}

	public List<INavigateTreeInformationPanelFlo> findAllNodeChildren(long id, Class<? extends INavigateTreeInformationPanelFlo> resultClass) {
		return this.partyEntityManager.findAllNodeChildren(id, resultClass);

	}

	/**
	 * Total agreement count under the node. findAllAgreementsLinkedToHierarchyNodeMore uses it as
	 * the upper row bound when only a start row is given.
	 */
	public int findAllNodeSubAgreementCount(long id) {

		return partyEntityManager.findAgreementsLinkedToHierarchyNodeCount(id);
	}

	/**
	 * Only parties that are intermediaries have tax details; any other party gets
	 * DataNotFoundException before a remote call is made. The party's registrations are read with
	 * loading option 4, BBBEE data is swapped in, and the result is converted together with the
	 * agreement contextAgNo, with directive history optionally added.
	 */
	public TaxDetailsDTO getTaxDetailsDTOWithObjectOid(long partyOid, long contextAgNo, boolean includeHistory) throws CommunicationException, DataNotFoundException {
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(1);
		obj.setObjectOid(partyOid);

		TaxDetailsDTO taxDetailsDTO = null;
		List<DirectivesDTO> directiveList = null;
		boolean partyIntermed = isPartyAnIntermediary(partyOid);
		if (!partyIntermed) {
			throw new DataNotFoundException("Party is not an Intermediary! Tax Details not available!");
		}
		try {
			PartyManager partyManager = partyManagerHome.create();
			PartyVO partyWithPartyReg = partyManager.getParty(new ApplicationContext(), obj, (short) 4);
			if (partyWithPartyReg == null) {
				throw new DataNotFoundException();
			}
			Collection partyRegColl = partyWithPartyReg.getPartyregistrations();
			if (partyRegColl == null || partyRegColl.size() == 0)
				throw new DataNotFoundException("No Party Registrations found for Party");
			ArrayList newPartyRegColl = new ArrayList();
			// The empty list is attached to the VO before it is filled. It is filled below through
			// the same reference, so the VO ends up holding the rebuilt registrations.
			partyWithPartyReg.setPartyregistrations(newPartyRegColl);
			Collection<BBBEEVO> BBBeeCol = getBBBEEVODetailsForParty(new ApplicationContext(), partyOid);

			for (Iterator iter = partyRegColl.iterator(); iter.hasNext();) {
				PartyRegistrationVO partyRegistrationVO = (PartyRegistrationVO) iter.next();
				// A type-1096 registration is replaced by the BBBEE VO with the same object oid.
				// One with no matching BBBEE VO is left out of the rebuilt list, while every other
				// registration is copied unchanged.
				if (partyRegistrationVO.getTypeOid() == 1096) {
					for (BBBEEVO bbbVO : BBBeeCol) {
						if (partyRegistrationVO.getObjectOid() == bbbVO.getObjectOid()) {
							newPartyRegColl.add(bbbVO);
							// Removing the matched BBBEE VO stops it matching a second
							// registration. Breaking out right after means the inner loop's
							// iterator is never advanced after the removal.
							BBBeeCol.remove(bbbVO);
							break;
						}
					}
				} else {
					newPartyRegColl.add(partyRegistrationVO);
				}
			}

			AgreementVO agreementVO = this.agreementManagment.getAgreementVOWithObjectOID(contextAgNo);
			taxDetailsDTO = this.partyConverter.convertPartyRegVOToTaxDetailsDTO(agreementVO, newPartyRegColl);
			directiveList = taxDetailsDTO.getDirectivesDTOList();

			if (includeHistory) {
				// History is read from the original registration collection, which still holds the
				// income tax registrations.
				List<DirectivesDTO> directivesHistory = getDirectivesHistory(partyRegColl);
				if (directivesHistory != null && directivesHistory.size() > 0) {
					directiveList.addAll(directivesHistory);
				}
			}

			taxDetailsDTO.setPartyOID(partyOid);
			// Current and historic directives are sorted together in their natural order, so
			// DirectivesDTO must be Comparable.
			Collections.sort(directiveList);
			taxDetailsDTO.setDirectivesDTOList(directiveList);
			return taxDetailsDTO;
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Unable to find party registrations for object oid = " + partyOid);
		} catch (LogicExecutionException e) {
			throw new DataNotFoundException("Logic Execution Exception caused while retrieving Directives History");
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Reads BBBEE registrations over a 100-year window that starts 100 years before today. Records
	 * whose start and end fall on the same day, records that have been replaced, and records whose
	 * converted bbbeeOid is 0 are dropped.
	 */
	public List<BBBEEDTO> getBBBEEHistoryForPartyOID(long partyoid) {
		Timestamp timestamp = DateUtil.getInstance().getMaxTimestamp();
		ArrayList<BBBEEDTO> beeDetails = new ArrayList<BBBEEDTO>();
		GregorianCalendar cal = new GregorianCalendar();
		cal.add(Calendar.YEAR, -100);
		ApplicationContext context = new ApplicationContext();
		TimeDuration duration = new TimeDuration();
		duration.setYears(100);
		context.setPeriodOfInterest(duration);
		context.setEffectiveDate(cal.getTime());
		Collection<BBBEEVO> bbbeeDetails = getBBBEEVODetailsForParty(context, partyoid);
		DateUtil util = DateUtil.getInstance();
		if (bbbeeDetails != null && bbbeeDetails.size() > 0) {
			for (BBBEEVO bee : bbbeeDetails) {
				// If dates are equal, means that the party registration is only for today
				if (util.compareDatePart(bee.getEffectiveFrom(), bee.getEffectiveTo()) == 0) {
					continue;
				}
				// If the replacement time is anything but the max timestamp, it has been replaced
				if (util.compareDatePart(bee.getReplacementTime(), timestamp) != 0) {
					continue;
				}
				// Now convert to bbbeeDTO
				BBBEEDTO detail = this.partyConverter.convertBBBEEVOToBBBEEDTO(bee);
				if (detail.getBBBEEOid() != 0) {
					// Only keep those with a bbbeeoid that is not 0
					beeDetails.add(detail);
				}
			}
		}

		return beeDetails;
	}

	/**
	 * The reference always carries the ORGANISATION type and the request always asks for the BBBEE
	 * registration type. A new PartyInterface bean is created for each call.
	 */
	public Collection<BBBEEVO> getBBBEEVODetailsForParty(ApplicationContext applicationContext, long partyoid) {
		ObjectReference partyObjectReference = new ObjectReference();
		partyObjectReference.setComponentOid(1L);
		partyObjectReference.setTypeOid(SRSType.ORGANISATION);
		partyObjectReference.setObjectOid(partyoid);

		TypeVO typeVO = new TypeVO();
		typeVO.setOid(SRSType.BBBEE);
		try {
			Collection<BBBEEVO> result = this.partyInterfaceHome.create().getPartyRegistration(applicationContext, partyObjectReference, typeVO);
			return result;
		} catch (RemoteException e) {
			throw new CommunicationException("Cannot retrieve BBBEE Aid Details for Party [" + (partyObjectReference != null ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
		} catch (CreateException e) {
			throw new CommunicationException("Cannot retrieve BBBEE Aid Details [" + (partyObjectReference != null ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
		}
	}

	/**
	 * Reads directive history for each income tax registration. The list is created anew for each
	 * such registration that has directives, so the returned list holds the directives of the last
	 * one. It is null when none has any, and directives without an external reference are skipped.
	 */
	private List<DirectivesDTO> getDirectivesHistory(Collection partyRegistrationsColl) throws LogicExecutionException {
		ApplicationContext appContext = new ApplicationContext();
		List<DirectivesDTO> dirHistoryList = null;
		try {
			for (Iterator iter = partyRegistrationsColl.iterator(); iter.hasNext();) {
				PartyRegistrationVO partyRegistrationVO = (PartyRegistrationVO) iter.next();
				if (partyRegistrationVO instanceof IncomeTaxRegistrationVO) {
					PartyInterface partyInterface = partyInterfaceHome.create();
					DirectiveVO[] directiveVOs = partyInterface.getDirectiveHistory(partyRegistrationVO.getObjectReference(), appContext);
					if (directiveVOs != null) {
						List<DirectiveVO> dirVOList = Arrays.asList(directiveVOs);
						DirectivesDTO directivesDTO = null;
						dirHistoryList = new ArrayList<DirectivesDTO>();
						for (DirectiveVO directiveVO : dirVOList) {
							if (directiveVO.getExternalReference() != null) {
								directivesDTO = new DirectivesDTO();
								directivesDTO.setOid(directiveVO.getObjectOid());
								directivesDTO.setDirectiveNo(directiveVO.getExternalReference());
								directivesDTO.setPercentage(directiveVO.getPercentage());
								directivesDTO.setStartDate(directiveVO.getEffectiveFrom());
								directivesDTO.setEndDate(directiveVO.getEffectiveTo());
								dirHistoryList.add(directivesDTO);
							}
						}
					}

				}
			}
		} catch (CreateException ce) {
			throw new CommunicationException(ce);
		} catch (RemoteException re) {
			throw new CommunicationException(re);
		}

		return dirHistoryList;
	}

	/*
	 * Gets the banking details for the party or agreement role. The financial account details are retrieved
	 * from the party component, the rest of the banking details are retrieved via the banking details
	 * integration helper.
	 */
	public BankingDetailsDTO getBankingDetailsDTOWithObjectOid(BankingDetailsSearchDTO bankingDetailsSearchDTO) throws CommunicationException, DataNotFoundException {
		BankingDetailsDTO bankingDetailsDTO = null;
		try {
			FinancialAccountDetailVO financialAccDetVO = null;

			// Agreement-level banking details come from the agreement role oid. A RemoteException
			// there is reported as a CommunicationException.
			if (BankingDetailType.AGREEMENT.equals(bankingDetailsSearchDTO.getBankingDetailType())) {
				try {
					financialAccDetVO = this.getPartyManager().getFinancialAccountDetail(bankingDetailsSearchDTO.getAgreementRoleOid());
				} catch (RemoteException e) {
					throw new CommunicationException(e);
				}
			}

			if (BankingDetailType.PARTY.equals(bankingDetailsSearchDTO.getBankingDetailType())) {
				ObjectReference obj = new ObjectReference();
				obj.setComponentOid(1);
				obj.setObjectOid(bankingDetailsSearchDTO.getPartyOid());
				PartyVO partyVO = this.getPartyManager().getParty(new ApplicationContext(), obj, (short) 9);
				if (partyVO == null) {
					throw new DataNotFoundException("Party Details not found for party with oid:" + bankingDetailsSearchDTO.getPartyOid());
				}
				financialAccDetVO = partyVO.getFinancialAccountDetailVO();

			}

			// The account detail's external reference must be present and non-empty. It is the
			// number that is parsed into a Long below, and non-numeric text throws
			// NumberFormatException.
			if (financialAccDetVO == null || financialAccDetVO.getExternalReference() == null || !StringUtils.isNotEmpty(financialAccDetVO.getExternalReference())) {
				throw new DataNotFoundException("Financial Account Details not found for party");
			}

			bankingDetailsDTO = new BankingDetailsDTO();
			String bratlinkNo = financialAccDetVO.getExternalReference();
			long requestOid = financialAccDetVO.getRequestOid();
			bankingDetailsDTO.setBratLinkNo(new Long(bratlinkNo));
			int accHolder = financialAccDetVO.getAccHolderRel();
			bankingDetailsDTO.setAccHolderRel(AccountHolderRelType.getNameUsingId(accHolder));
			bankingDetailsDTO.setPartyoid(bankingDetailsSearchDTO.getPartyOid());
			bankingDetailsDTO.setActionType(ActionType.VIEW);

			// The full party DTO is loaded again because the helper needs the root party as well
			// as the banking DTO.
			PartyDTO rootParty = getPartyDTOWithObjectOid(bankingDetailsSearchDTO.getPartyOid());
			bankingDetailsDTO = getBankingDetailsHelper().getBankingDetailsFromMQSI(bankingDetailsDTO, rootParty);
			// The request oid is set after the helper returns, so it lands on the DTO the helper
			// gave back rather than only on the one passed in.
			bankingDetailsDTO.setRequestOid(new Long(requestOid));
			return bankingDetailsDTO;
		} catch (ValidationException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Invalid Party Reg Exception while fetching Financial Account Details for party");
		}

	}

	/**
	 * Protected, so a subclass can supply a different helper. The default is the helper's shared
	 * instance.
	 */
	protected BankingDetailsIntegrationHelper getBankingDetailsHelper() {
		return BankingDetailsIntegrationHelper.getInstance();
	}

	/**
	 * Loads the party with option 9 and returns its account external reference as a Long. A
	 * missing party, a missing account detail or a blank reference all give DataNotFoundException,
	 * and a non-numeric reference throws NumberFormatException.
	 */
	public Long getBankingDetailsBratlinkWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException {
		ObjectReference obj = new ObjectReference();
		obj.setComponentOid(1);
		obj.setObjectOid(objectOid);

		try {
			PartyManager partyManager = partyManagerHome.create();
			PartyVO partyVOWithFinDetails = partyManager.getParty(new ApplicationContext(), obj, (short) 9);
			if (partyVOWithFinDetails == null) {
				throw new DataNotFoundException("Financial Account Details not found for party");
			}

			FinancialAccountDetailVO financialAccDetVO = partyVOWithFinDetails.getFinancialAccountDetailVO();
			if (financialAccDetVO == null || financialAccDetVO.getExternalReference() == null || financialAccDetVO.getExternalReference().trim().isEmpty()) {
				throw new DataNotFoundException("Financial Account Details not found for party");
			}
			return new Long(financialAccDetVO.getExternalReference());
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Financial Account Details not found for party");
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Sets the caller's DTO to the VALIDATE action before sending it, so the passed object is
	 * changed. A CommunicationException is rethrown unchanged.
	 */
	public BankingDetailsDTO validateFinancialAccountDetails(BankingDetailsDTO bankingDetailsDTO, PartyDTO rootPartyDTO) throws CommunicationException, ValidationException, DataNotFoundException {
		BankingDetailsDTO detailsDTO = null;

		try {
			bankingDetailsDTO.setActionType(ActionType.VALIDATE);
			detailsDTO = getBankingDetailsHelper().getBankingDetailsFromMQSI(bankingDetailsDTO, rootPartyDTO);
			return detailsDTO;
		} catch (CommunicationException e) {

			throw e;

		}

	}

	/*
	 * Methods to get the Party Advisor Quality Code Details - start
	 */

	public List<PartyAQCHistoryFLO> getAQCHistoryForPartyAndAQCType(long partyOid, long partyRegAqcType, boolean includeReplaced) {
		return partyEntityManager.findAQCHistoryForParty(partyOid, partyRegAqcType, includeReplaced);
	}

	/**
	 * Get Advisor Quality Code for a party using Object Reference (ObjectOid and ObjectType)
	 */
	public AdvisorQualityCodeDTO getAdvisorQualityCodesForPartyObjRef(ObjectReference partyObjectReference) throws DataNotFoundException {
		if (partyObjectReference == null) {
			throw new DataNotFoundException("Passed Party Object reference is null");
		}

		List<PartyRegistrationVO> advisorQualityCodeVos = new ArrayList<PartyRegistrationVO>();
		for (long typeOid : getAllAdvisorQualityCodeSRSTypes()) {
			try {
				ApplicationContext applicationContext = new ApplicationContext();
				TypeVO typeVO = new TypeVO();
				typeVO.setOid(typeOid);
				Collection<MedicalAidVO> coll = this.partyInterfaceHome.create().getPartyRegistration(applicationContext, partyObjectReference, typeVO);
				if (coll != null && coll.size() > 0) {
					for (Iterator<MedicalAidVO> iterator = coll.iterator(); iterator.hasNext();) {
						PartyRegistrationVO partyRegistrationVO = (PartyRegistrationVO) iterator.next();
						advisorQualityCodeVos.add(partyRegistrationVO);
					}
				}
			} catch (RemoteException e) {
				throw new CommunicationException("Cannot retrieve AQC Details for Party [" + (partyObjectReference != null ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
			} catch (CreateException e) {
				throw new CommunicationException("Cannot retrieve AQC Details for Party [" + (partyObjectReference != null ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
			}
		}

		return populateAdvisorQualityCodeDTOFromVO(advisorQualityCodeVos);
	}

	/**
	 * Sorts the registrations into five per-type buckets and then derives one effective value per
	 * bucket. For a given type oid only the last registration read survives, because each manual
	 * match replaces the whole manual list and each calculated match replaces the calculated
	 * entry.
	 */
	private AdvisorQualityCodeDTO populateAdvisorQualityCodeDTOFromVO(List<PartyRegistrationVO> advisorQualityCodeVOs) throws DataNotFoundException {
		AdvisorQualityCodeDTO advisorQualityCodeDTO = new AdvisorQualityCodeDTO();
		List<AQCDetailsWithTypeDTO> aqcDetailsTypeDTOList = new ArrayList<AQCDetailsWithTypeDTO>();
		AQCDetailsWithTypeDTO riskAQCDTO = new AQCDetailsWithTypeDTO(AQCType.RISK);
		AQCDetailsWithTypeDTO investAQCDTO = new AQCDetailsWithTypeDTO(AQCType.INVESTMENT);
		AQCDetailsWithTypeDTO elmRiskAQCDTO = new AQCDetailsWithTypeDTO(AQCType.ELM_RISK);
		AQCDetailsWithTypeDTO elmInvestAQCDTO = new AQCDetailsWithTypeDTO(AQCType.ELM_INVESTMENT);
		AQCDetailsWithTypeDTO shortTermAQCDTO = new AQCDetailsWithTypeDTO(AQCType.SHORT_TERM);
		List<AQCDTO> manualAQCDtos = null;

		// Initialise list for effective AQC Values
		List<EffectiveAQCDTO> effectiveAQCValues = new ArrayList<EffectiveAQCDTO>();
		EffectiveAQCDTO effectiveAQCDTO = null;

		for (PartyRegistrationVO registrationVO : advisorQualityCodeVOs) {
			// The AQC value is the trimmed external reference, or null when there is none.
			String aqcValue = registrationVO.getExternalReference() != null ? registrationVO.getExternalReference().trim() : null;
			java.util.Date startDate = registrationVO.getEffectiveFrom();
			java.util.Date endDate = registrationVO.getEffectiveTo();
			AQCDTO aqcDTO = new AQCDTO(startDate, endDate, new AQCValueDTO(aqcValue));

			if (registrationVO.getTypeOid() == SRSType.AQCCALCULATEDRISK) {
				riskAQCDTO.setCalculatedAQCDTO(aqcDTO);
			} else if (registrationVO.getTypeOid() == SRSType.AQCCALCULATEDINVEST) {
				investAQCDTO.setCalculatedAQCDTO(aqcDTO);
			} else if (registrationVO.getTypeOid() == SRSType.AQCCALCULATEDELMRISK) {
				elmRiskAQCDTO.setCalculatedAQCDTO(aqcDTO);
			} else if (registrationVO.getTypeOid() == SRSType.AQCCALCULATEDELMINVEST) {
				elmInvestAQCDTO.setCalculatedAQCDTO(aqcDTO);
			} else if (registrationVO.getTypeOid() == SRSType.AQCMANUALRISK) {
				manualAQCDtos = new ArrayList<AQCDTO>();
				manualAQCDtos.add(aqcDTO);
				riskAQCDTO.setManualAQCDTOs(manualAQCDtos);
			} else if (registrationVO.getTypeOid() == SRSType.AQCMANUALINVEST) {
				manualAQCDtos = new ArrayList<AQCDTO>();
				manualAQCDtos.add(aqcDTO);
				investAQCDTO.setManualAQCDTOs(manualAQCDtos);
			} else if (registrationVO.getTypeOid() == SRSType.AQCMANUALELMRISK) {
				manualAQCDtos = new ArrayList<AQCDTO>();
				manualAQCDtos.add(aqcDTO);
				elmRiskAQCDTO.setManualAQCDTOs(manualAQCDtos);
			} else if (registrationVO.getTypeOid() == SRSType.AQCMANUALELMINVEST) {
				manualAQCDtos = new ArrayList<AQCDTO>();
				manualAQCDtos.add(aqcDTO);
				elmInvestAQCDTO.setManualAQCDTOs(manualAQCDtos);
			} else if (registrationVO.getTypeOid() == SRSType.AQCMANUALSHORTTERM) {
				manualAQCDtos = new ArrayList<AQCDTO>();
				manualAQCDtos.add(aqcDTO);
				shortTermAQCDTO.setManualAQCDTOs(manualAQCDtos);
			} else if (registrationVO.getTypeOid() == SRSType.AQCCALCULATEDSHORTTERM) {
				shortTermAQCDTO.setCalculatedAQCDTO(aqcDTO);
			}
		}

		aqcDetailsTypeDTOList.add(riskAQCDTO);
		aqcDetailsTypeDTOList.add(investAQCDTO);
		aqcDetailsTypeDTOList.add(elmRiskAQCDTO);
		aqcDetailsTypeDTOList.add(elmInvestAQCDTO);
		aqcDetailsTypeDTOList.add(shortTermAQCDTO);

		// Populate EffectiveAQCValues
		for (AQCDetailsWithTypeDTO detailsWithTypeDTO : aqcDetailsTypeDTOList) {
			effectiveAQCDTO = getInitialEffectiveAQCValues(detailsWithTypeDTO);
			if (effectiveAQCDTO == null) {
				// Continue to get the next ones if the effectiveAQCValue is not present
				continue;
			}
			effectiveAQCValues.add(effectiveAQCDTO);
		}

		advisorQualityCodeDTO.setAqcDetailsWithTypeDTO(aqcDetailsTypeDTOList);
		advisorQualityCodeDTO.setEffectiveAQCValues(effectiveAQCValues);

		return advisorQualityCodeDTO;
	}

	/**
	 * A current manual value takes precedence over a calculated one. For example, a manual value
	 * that ended yesterday and a calculated value that runs to next month give the calculated
	 * value. When nothing in the bucket is current, or the bucket is empty, the result is null.
	 */
	private EffectiveAQCDTO getInitialEffectiveAQCValues(AQCDetailsWithTypeDTO detailsWithTypeDTO) {
		EffectiveAQCDTO effectiveAQCDTO = null;
		AQCDTO calcAqcDTO = detailsWithTypeDTO.getCalculatedAQCDTO();
		List<AQCDTO> manualAQCList = detailsWithTypeDTO.getManualAQCDTOs();
		boolean isCalAQCPresent = calcAqcDTO != null ? true : false;
		boolean isManualAQCPresent = manualAQCList != null && manualAQCList.size() > 0 ? true : false;

		if (!isCalAQCPresent && !isManualAQCPresent) {
			return null;
		} else if (isCalAQCPresent && !isManualAQCPresent) {
			if (checkForAQCDates(calcAqcDTO)) {
				effectiveAQCDTO = new EffectiveAQCDTO(detailsWithTypeDTO.getAqcType(), AQCSourceType.CALCULATED, calcAqcDTO.getAqcValueDTO().getText(), calcAqcDTO.getEndDate());
			}
			return effectiveAQCDTO;
		} else if (!isCalAQCPresent && isManualAQCPresent) {
			AQCDTO manualAqcDTO = manualAQCList.get(0);
			if (checkForAQCDates(manualAqcDTO)) {
				effectiveAQCDTO = new EffectiveAQCDTO(detailsWithTypeDTO.getAqcType(), AQCSourceType.MANUAL, manualAqcDTO.getAqcValueDTO().getText(), manualAqcDTO.getEndDate());
			}
			return effectiveAQCDTO;
		} else if (isCalAQCPresent && isManualAQCPresent) {
			AQCDTO manualAqcDTO = manualAQCList.get(0);
			if (checkForAQCDates(manualAqcDTO)) {
				effectiveAQCDTO = new EffectiveAQCDTO(detailsWithTypeDTO.getAqcType(), AQCSourceType.MANUAL, manualAqcDTO.getAqcValueDTO().getText(), manualAqcDTO.getEndDate());
			} else if (checkForAQCDates(calcAqcDTO)) {
				effectiveAQCDTO = new EffectiveAQCDTO(detailsWithTypeDTO.getAqcType(), AQCSourceType.CALCULATED, calcAqcDTO.getAqcValueDTO().getText(), calcAqcDTO.getEndDate());
			}
		}
		return effectiveAQCDTO;
	}

	/**
	 * Compares date parts only. A value starting today and ending today counts as current, and a
	 * null end date means open-ended.
	 */
	private boolean checkForAQCDates(AQCDTO aqcDTO) {
		Date currentDate = new Date(System.currentTimeMillis());
		if ((DateUtil.getInstance().compareDatePart(aqcDTO.getStartDate(), currentDate) <= 0)) {
			if (aqcDTO.getEndDate() == null || ((DateUtil.getInstance().compareDatePart(aqcDTO.getEndDate(), currentDate)) >= 0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lists, for each AQCType value, its manual type and then its calculated type.
	 */
	private List<Long> getAllAdvisorQualityCodeSRSTypes() {
		List<Long> list = new ArrayList<Long>();
		for (AQCType t : AQCType.values()) {
			list.add(Long.valueOf(t.getManualType()));
			list.add(Long.valueOf(t.getCalculatedType()));
		}
		return list;
	}

	/* Methods to get the Party Advisor Quality Code Details - end */

	public PartyVO findPartyVOWithAgreementNr(ApplicationContext appContext, long agreementNr, short loadingOptions, long partyRoleType) throws DataNotFoundException, CommunicationException {

		try {
			long a = System.currentTimeMillis();
			TypeVO typeVo = new TypeVO();
			typeVo.setOid(partyRoleType);
			PartyRoleBPOLocal partyRoleBPOBean = partyRoleBPOLocalHome.create();
			Collection resultList = null;
			try {
				resultList = partyRoleBPOBean.getRolePlayers(appContext, agreementNr, typeVo, (short) 1);
			} catch (InvalidPartyRegException e) {
				throw new DataNotFoundException();
			}
			if (resultList == null || resultList.size() == 0) {
				throw new DataNotFoundException();
			}

			PartyRoleEJBLocal foundObj = (PartyRoleEJBLocal) resultList.iterator().next();

			ObjectReference objRef = new ObjectReference();
			objRef.setComponentOid(1);
			objRef.setObjectOid(foundObj.getObjectOid());
			objRef.setTypeOid(partyRoleType);

			// The party is loaded with a fresh ApplicationContext, not appContext, so only the
			// role-player lookup above uses the caller's dates.
			PartyRoleManager partyRoleManager = partyRoleManagerHome.create();
			PartyVO partyVO = null;
			try {
				partyVO = partyRoleManager.getParty(new ApplicationContext(), objRef, loadingOptions);
			} catch (MissingDataException e) {
				throw new DataNotFoundException(e);
			} catch (InvalidRolePlayerException e) {
				throw new DataNotFoundException(e);
			} catch (InvalidPartyRegException e) {
				throw new DataNotFoundException(e);
			}

			if (partyVO == null) {
				throw new DataNotFoundException();
			}

			return partyVO;
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Uses today's effective date with a 100-year period of interest, and passes the context to
	 * the main overload.
	 */
	public Collection<PartyRoleVO> getPartyRolesVOsForPartyOID(long partyoid, List<PartyRoleType> roleTypes) {
		ApplicationContext context = new ApplicationContext();
		TimeDuration duration = new TimeDuration();
		duration.setYears(100);
		context.setPeriodOfInterest(duration);
		return getPartyRolesVOsForPartyOID(context, partyoid, roleTypes);
	}

	/**
	 * Checks whether the party linked by the given role has wealth connection party roles. If so, and the given
	 * role has ended and no other active agreements or links remain, the wealth connection roles are removed and
	 * the change is broadcast.
	 * 
	 * @param partyRole
	 * @param context
	 *            the application context used for the deletes
	 * @param sessionUserPartyOID
	 * @return true if we have changed the WC access
	 */
	public boolean checkAndAdjustWCaccessForPartyRole(PartyRoleVO partyRole, ApplicationContext context, long sessionUserPartyOID) {
		if (partyRole == null) {
			return false;
		}
		// Only these seven role types are accepted; any other type raises
		// IllegalArgumentException. A null role returns false before this check.
		if ((partyRole.getTypeOid() == PartyRoleType.ISRUNBY.getType()) || (partyRole.getTypeOid() == PartyRoleType.ISADMINISTEREDBY.getType()) || (partyRole.getTypeOid() == PartyRoleType.ISASSISTEDBY.getType()) || (partyRole.getTypeOid() == PartyRoleType.INTERMEDIARY.getType()) || (partyRole.getTypeOid() == PartyRoleType.ISSUPERVISEDBY.getType())
				|| (partyRole.getTypeOid() == PartyRoleType.ISCOMPLIENCEOFFICEROF.getType()) || (partyRole.getTypeOid() == PartyRoleType.ISCOMANAGER.getType())) {

			boolean agreementRole = partyRole.getTypeOid() == PartyRoleType.INTERMEDIARY.getType();

			// For an INTERMEDIARY role the party is the role player. For the hierarchy link types
			// it is the role's context.
			long partyID = agreementRole ? partyRole.getRolePlayerAnchor() : partyRole.getContextId();

			// First retrieve the roles that are wealthconnection roles
			Collection<PartyRoleVO> wcRoles = getPartyRolesVOsForPartyOID(partyID, wcRoleTypes);
			if ((wcRoles == null) || (wcRoles.size() == 0)) {
				// no wc roles so leaving method
				return false;
			}

			// No delete if the party still has an active agreement
			try {
				// Any other agreement of the party whose status text contains "active", compared
				// in lower case, keeps the wealth connection access. The agreement of the ending
				// role itself is ignored.
				if (agreementRole) {
					List<ResultAgreementDTO> agmts = this.agreementManagment.findAgreementWithParty(partyID);
					for (ResultAgreementDTO agmt : agmts) {
						if ((agmt.getObjectReference().getObjectOid() != partyRole.getContextId()) && (agmt.getAgreementStatus().toLowerCase().contains("active"))) {
							// There is an active agreement (Not the one we are trying to delete) so leave method
							return false;
						}
					}
				} else {

					// For hierarchy links only the party's best agreement is checked. A
					// DataNotFoundException from either lookup means there is no agreement and the
					// checks go on.
					Long agmtNumber = this.agreementManagment.findBestAgreementForParty(partyID, false, false);
					if (agmtNumber != null && agmtNumber > 0) {
						List<Long> agmt = new ArrayList<Long>(1);
						agmt.add(agmtNumber);

						List<IAgreementDetailFLO> agmtDetail = this.agreementManagment.findAgreementsSimpleDetail(agmt);
						if (agmtDetail.size() > 0) {
							if (agmtDetail.get(0).getStatus().toLowerCase().contains("active")) {
								// There is an active agreement so leave method
								return false;
							}
						}
					}
				}
			} catch (DataNotFoundException e) {
				// Not found so we can continue
			}

			boolean wcAccessChanged = false;
			DateUtil dateUtil = DateUtil.getInstance();
			// Only applies when the party role has ended
			if ((partyRole.getEffectiveTo() != null) && (dateUtil.compareDatePart(partyRole.getEffectiveTo(), dateUtil.getMaxDatePart()) != 0)) {
				// Any other node or PA link that outlives this role, either open-ended or ending
				// on a later day, keeps the access and returns false.
				Collection<PartyRoleVO> otherLinks = getPartyRolesVOsForPartyOID(partyID, nodeAndPALinkTypes);
				for (PartyRoleVO link : otherLinks) {
					// Check other party roles for valid dates ... if any are ended later or max ... then we dont delete
					if ((link.getObjectOid() != partyRole.getObjectOid()) && ((link.getEffectiveTo() == null) || (dateUtil.compareDatePart(link.getEffectiveTo(), partyRole.getEffectiveTo()) > 0))) {
						return false;// leave
					}
				}

				for (PartyRoleVO wcRole : wcRoles) {
					// check to see if wc role's EFFECTIVE TO date is greater than the party
					// role EffectiveTo...if so we terminate the wc role
					if ((wcRole.getEffectiveTo() == null) || (dateUtil.compareDatePart(wcRole.getEffectiveTo(), partyRole.getEffectiveTo()) > 0)) {

						// The caller's effective date is saved, so it can be put back once the
						// delete has used the later of the role end date and today. For example, a
						// role ending next month is deleted with next month's date, while one that
						// ended last week is deleted with today's.
						java.util.Date effectiveDate = context.getEffectiveDate();

						// Delete effective from the later of the party role end date and now
						if (dateUtil.compareDatePart(partyRole.getEffectiveTo(), new java.util.Date()) > 0) {
							context.setEffectiveDate(partyRole.getEffectiveTo());
						} else {
							context.setEffectiveDate(new java.util.Date());
						}

						try {

							this.getRolePlayerManager().deletePartyRole(context, wcRole.getObjectReference());

							// Now reset the effective date after the delete
							context.setEffectiveDate(effectiveDate);
							wcAccessChanged = true;

							// Now we broadcast the changes
							if (isPartyAnIntermediary(partyID)) {
								// The child party is an intermediary
								Long agmtID = this.agreementManagment.findBestAgreementForParty(partyID, true, true);

								this.agreementIntegrationController.scheduleAgreementBroadcast(agmtID, sessionUserPartyOID, AgreementManagement.Broadcast_Action.NULL);
							} else {

								this.partyIntegrationController.schedulePartyBroadcast(partyID, sessionUserPartyOID);

							}

						} catch (Exception e) {
							// Every failure is logged. CommunicationException is rethrown as is,
							// and anything else is wrapped in one.
							logger.error("Error occured when deleting wc role for party " + partyID + " msg : " + e.getMessage(), e);
							if (e instanceof CommunicationException) {
								throw (CommunicationException) e;
							}
							throw new CommunicationException("There was a system error when attempting to access the party system", e);
						}
					}
				}
				if (agreementRole) // we only have to do the following if the relationship that ends is the agreement
										// link
				{
					// now we have to go through all the intermediaries PA's which have a wc
					// role that should be removed
					removeWCaccessforAllintermediariesPAs(context, partyID, sessionUserPartyOID);
				}
			}
			// True only when at least one wealth connection role of the party itself was deleted.
			// Deletions for the intermediary's PAs do not change the result.
			return wcAccessChanged;

		} else {
			throw new IllegalArgumentException("Only ISRUNBY,ISADMINISTEREDBY, ISASSISTEDBY or INTERMEDIARY or COMANAGER roles are catered for in this method");
		}

	}

	/**
	 * For every PA assisting the intermediary, deletes the PA's wealth connection roles that are
	 * not tied to a hierarchy node, but only when the PA has no other personal-assistant link. One
	 * broadcast is scheduled per PA that lost access.
	 */
	private void removeWCaccessforAllintermediariesPAs(ApplicationContext context, long intermediaryPartyOID, long sessionUserPartyOID) {
		DateUtil dateUtil = DateUtil.getInstance();
		try {
			// now we retrieve all the PA's linked to the given intermediary

			ArrayList<PartyRoleType> assistantType = new ArrayList<PartyRoleType>(1);
			assistantType.add(PartyRoleType.ISASSISTEDBY);
			Collection<PartyRoleVO> paRoles = getPartyRolesVOsForPartyOID(intermediaryPartyOID, assistantType);

			// now we retrieve the PA party linked roles

			ArrayList<PartyRoleType> paType = new ArrayList<PartyRoleType>(1);
			paType.add(PartyRoleType.ISPERSONALASISSTANTTO);

			// now we go through the PA's roles and examine whether there are no other intermediaries
			// linked to the PA anymore...if it is still linked to a different one, we leave it
			for (PartyRoleVO pa : paRoles) {

				// now check wealth connection role exists for PA's
				Collection<PartyRoleVO> paWCRoles = getPartyRolesVOsForPartyOID(pa.getContextId(), wcRoleTypes);
				// A PA without wealth connection roles needs no further lookups.
				if (paWCRoles.size() == 0) {
					// No WC roles so continue with next PA
					continue;
				}

				// now check PA is not linked to another Intermediary, if it is then we dont delete the wc role
				Collection<PartyRoleVO> palinksToOtherIntermediaries = getPartyRolesVOsForPartyOID(pa.getContextId(), paType);
				boolean linked = false;
				for (PartyRoleVO paLink : palinksToOtherIntermediaries) {
					// Any PA link whose role oid differs from this assistant role's oid counts as
					// a link to another intermediary and keeps the PA's access.
					if (paLink.getObjectOid() != pa.getObjectOid()) {
						// there is still a link to this PA for another int
						linked = true;
					}
				}
				boolean accessRemoved = false;
				if (!linked) {
					for (PartyRoleVO wcRole : paWCRoles) {
						// A context id above zero marks a wealth connection role tied to a
						// hierarchy node, and such roles are kept.
						if (wcRole.getContextId() > 0) {
							// Skip this step if the wealth connection is linked to a hierarchy node (ISRUNBY, or
							// ISADMISTERED BY or ISASSISTEDBY)
							continue;
						}
						accessRemoved = true;
						// The user id is set on the shared context before the delete and is not
						// reset afterwards. The effective date is the later of the role's start
						// and today, and it is put back after each delete.
						java.util.Date effectiveDate = context.getEffectiveDate();
						// Put in the user id to check for when doing the delete
						context.setUserid("" + sessionUserPartyOID);
						// If the effective from date for wcRole is after now then we delete
						// effective from that date
						if (dateUtil.compareDatePart(wcRole.getEffectiveFrom(), new java.util.Date()) > 0) {
							context.setEffectiveDate(wcRole.getEffectiveFrom());
						} else {
							context.setEffectiveDate(new java.util.Date());
						}

						getRolePlayerManager().deletePartyRole(context, wcRole.getObjectReference());

						// Now reset the effective date after the delete
						context.setEffectiveDate(effectiveDate);
					}
					// now we examine whether to broadcast changes caused by deletion of wc roles in the above loop

					if (accessRemoved) {
						// now we determine if it an intermediary or not
						if (isPartyAnIntermediary(pa.getContextId())) {
							Long agmtID = this.agreementManagment.findBestAgreementForParty(pa.getContextId(), true, true);
							this.agreementIntegrationController.scheduleAgreementBroadcast(agmtID, sessionUserPartyOID, AgreementManagement.Broadcast_Action.NULL);
						} else {
							this.partyIntegrationController.schedulePartyBroadcast(pa.getContextId(), sessionUserPartyOID);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure for any PA stops the whole pass, and CommunicationException is kept as
			// is.
			logger.error("Error occured when deleting the PA's linked to party " + intermediaryPartyOID + " msg : " + e.getMessage(), e);
			if (e instanceof CommunicationException) {
				throw (CommunicationException) e;
			}
			throw new CommunicationException("There was a system error when attempting to access the party system", e);
		}
	}

	/**
	 * Returns the party's roles of the requested types, read as role player for normal types and
	 * as context for inverse types. A null type list gives null. Roles whose start equals their
	 * end are dropped unless the context's effective date lies before today, so historic queries
	 * keep them.
	 */
	public Collection<PartyRoleVO> getPartyRolesVOsForPartyOID(ApplicationContext context, long partyoid, List<PartyRoleType> roleTypes) {

		boolean includeSameDay = DateUtil.getInstance().compareDatePart(context.getEffectiveDate(), new java.util.Date()) < 0;

		if (roleTypes == null) {
			return null;
		}

		// This list is only used to size the two type lists below.
		List<PartyRoleType> types = PartyRoleType.getPartyRoleTypes(ProjectBaseType.PARTY, ProjectBaseType.PARTY, false);
		List<Long> normalTypes = new ArrayList<Long>(types.size());
		List<Long> inverseTypes = new ArrayList<Long>(types.size());
		for (PartyRoleType type : roleTypes) {
			if (type.isInverseRole()) {
				inverseTypes.add(type.getType());
			} else {
				normalTypes.add(type.getType());
			}
		}

		ObjectReference partyVOObjRef = new ObjectReference();
		partyVOObjRef.setComponentOid(ComponentEnum._PARTY);
		partyVOObjRef.setObjectOid(partyoid);
		Collection<PartyRoleVO> currentRoles = null;
		try {
			RolePlayerManager rolePlayerManager = this.getRolePlayerManager();
			if (normalTypes.size() > 0) {
				currentRoles = rolePlayerManager.getPartyRole(context, partyVOObjRef, normalTypes);
			}

			// Inverse types are found through the party as role context, and each match is turned
			// into its role-player VO with option 1.
			if (inverseTypes.size() > 0) { // Find the linking parties
				if (currentRoles == null) {
					currentRoles = new ArrayList<PartyRoleVO>();
				}
				for (Long type : inverseTypes) {
					Collection partyRoleEJBs = this.partyRoleLocalHome.findByContextIdAndType(partyVOObjRef.getObjectOid(), type, context.getKnowledgeDate(), new java.sql.Date(context.getEffectiveDate().getTime()), context.getPeriodOfInterest());
					for (Iterator iterator = partyRoleEJBs.iterator(); iterator.hasNext();) {
						PartyRoleEJBLocal partyRoleEJBLocal = (PartyRoleEJBLocal) iterator.next();

						PartyRoleVO vo = (PartyRoleVO) partyRoleEJBLocal.getRolePlayerVO((short) 1);
						currentRoles.add(vo);
					}
				}
			}
			ArrayList<PartyRoleVO> ret = new ArrayList<PartyRoleVO>();
			if (currentRoles != null && currentRoles.size() > 0) {
				for (Iterator<PartyRoleVO> iterator = currentRoles.iterator(); iterator.hasNext();) {
					PartyRoleVO vo = iterator.next();
					// The full Date compareTo is used here, so start and end must match to the
					// millisecond for a role to be skipped.
					if (!includeSameDay && vo.getEffectiveTo() != null && vo.getEffectiveFrom() != null) {
						// Ignore all party roles where EffectiveFrom == EffectiveTo
						if (vo.getEffectiveFrom().compareTo(vo.getEffectiveTo()) == 0)
						{
							continue;
						}
					}
					ret.add(vo);
				}
			}
			return ret;
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (FinderException e) {
			throw new CommunicationException(e);
		}
	}

	 /**
	  * The converter flag is true when the party is not the role player anchor, meaning the party
	  * sits on the context side of the role.
	  */
	 public List<PartyRoleDTO> getPartyRolesForPartyOID(long partyoid, boolean fillInExtraRolePlayerReferenceDetails, List<PartyRoleType> roleTypes) {

		Collection<PartyRoleVO> partyRoleVOs = getPartyRolesVOsForPartyOID(partyoid, roleTypes);
		
		if (partyRoleVOs == null) {
			return Collections.emptyList();
		}
		ArrayList<PartyRoleDTO> partyRoles = new ArrayList<PartyRoleDTO>();

		for (PartyRoleVO vo : partyRoleVOs) {
			if(vo.getRolePlayerAnchor() != partyoid) {
				partyRoles.add(partyConverter.convertPartyRoleVoToPartyRoleDTO(vo, fillInExtraRolePlayerReferenceDetails,true));
			}else {
				partyRoles.add(partyConverter.convertPartyRoleVoToPartyRoleDTO(vo, fillInExtraRolePlayerReferenceDetails,false));
			}
		}
		return partyRoles;
	}
	 
	 /**
	  * Uses an effective date 100 years before today with a 100-year period, so the includeSameDay
	  * rule in the overload keeps zero-length roles in this history.
	  */
	 public List<PartyRoleDTO> getPartyRolesHistoryForPartyOID(long partyoid, boolean fillInExtraRolePlayerReferenceDetails, List<PartyRoleType> roleTypes) {

			GregorianCalendar cal = new GregorianCalendar();
			cal.add(Calendar.YEAR, -100);
			ApplicationContext context = new ApplicationContext();
			TimeDuration duration = new TimeDuration();
			duration.setYears(100);
			context.setPeriodOfInterest(duration);
			context.setEffectiveDate(cal.getTime());
		 
		Collection<PartyRoleVO> partyRoleVOs = getPartyRolesVOsForPartyOID(context,partyoid, roleTypes);
		
		if (partyRoleVOs == null) {
			return Collections.emptyList();
		}
		ArrayList<PartyRoleDTO> partyRoles = new ArrayList<PartyRoleDTO>();

		for (PartyRoleVO vo : partyRoleVOs) {
			if(vo.getRolePlayerAnchor() != partyoid) {
				partyRoles.add(partyConverter.convertPartyRoleVoToPartyRoleDTO(vo, fillInExtraRolePlayerReferenceDetails,true));
			}else {
				partyRoles.add(partyConverter.convertPartyRoleVoToPartyRoleDTO(vo, fillInExtraRolePlayerReferenceDetails,false));
			}
		}
		return partyRoles;
	}

	 /**
	  * Reads medical aid registrations over the same 100-year window as the BBBEE history. Only
	  * same-day records are skipped; replaced versions are not filtered out here.
	  */
	 public List<MedicalAidDetailDTO> getMedicalAidHistoryForPartyOID(long partyoid) {
			ArrayList<MedicalAidDetailDTO> medDetails = new ArrayList<MedicalAidDetailDTO>();
			GregorianCalendar cal = new GregorianCalendar();
			cal.add(Calendar.YEAR, -100);
			ApplicationContext context = new ApplicationContext();
			TimeDuration duration = new TimeDuration();
			duration.setYears(100);
			context.setPeriodOfInterest(duration);
			context.setEffectiveDate(cal.getTime());
			Collection<MedicalAidVO> medicalAidDetails = getMedicalAidVODetailsForParty(context, partyoid);
			DateUtil util = DateUtil.getInstance();
			if (medicalAidDetails != null && medicalAidDetails.size() > 0) {
				for (MedicalAidVO med : medicalAidDetails) {
					// If dates are equal, means that the party registration is only for today
					if (util.compareDatePart(med.getEffectiveFrom(), med.getEffectiveTo()) == 0) {
						continue;
					}
						// Now convert to medicalAidDTO
						MedicalAidDetailDTO detail = partyConverter.convertMedicalAidVOToMedicalAidDTO(med);
							medDetails.add(detail);
				}
			}
			return medDetails;
		}
	 
	/**
	 * Collects the pays-to roles of all agreements linked to the party and keeps those current as
	 * of today. No agreements, or DataNotFoundException from the lookup, gives an empty list.
	 */
	public List<AgreementRoleDTO> getPaysToAgreementRolesForPartyOid(long partyOid) {

		List<AgreementRoleDTO> agreementNrList = new ArrayList<AgreementRoleDTO>();

		try {
			List<ResultAgreementDTO> resultList = agreementManagment.findAgreementWithParty(partyOid);

			if (resultList.size() == 0) {
				return agreementNrList;
			}

			List<Long> agreementList = new ArrayList<Long>();
			for (ResultAgreementDTO dto : resultList) {
				agreementList.add(dto.getAgreementNumber());
			}
			
			if (logger.isDebugEnabled()) {
				logger.debug("Agreements linked to party oid " + partyOid + " with agreements " + agreementList);
			}

			List<AgreementRoleDTO> roleList = agreementEntityManager.findAgreementRolesOfTypeForAgreements(agreementList, RoleKindType.PAYSTO, AgreementRoleDTO.class, true);
			agreementNrList.addAll(TemporalityHelper.getInstance().getCurrentObjects(DateUtil.getInstance().getTodayDatePart(), roleList));

			logger.info(
					"Party OID " + partyOid + " has the following agreements [" + agreementList + "] with " + 
					agreementNrList.size() + " active paysTo roles and " + roleList.size() + " paysTo roles."
			);
			if (logger.isDebugEnabled()) {

				for (AgreementRoleDTO dto : roleList) {
					logger.debug("PaysTo roles found " + 
							dto.getAgreementNumber() +" - " + 
							dto.getRolePlayerID() + "  " +
							dto.getRolePlayerReference()
					);
				}
			}
		} catch (DataNotFoundException e) {
			// nothing to do here
		}
		return agreementNrList;
	}

	/**
	 * Same steps as getHierarchyTypeList, but for the subtypes of any given type.
	 */
	public List<IDValueDTO> getTypeListForCategories(long type) throws DataNotFoundException {
		try {
			InitialContext context = new InitialContext();
			TypeManagerInterfaceBPOHome home = (TypeManagerInterfaceBPOHome) context.lookup("ejb/common/TypeManagerInterfaceBPOHome");
			TypeManagerInterfaceBPO typeManagerInterfaceBPO = home.create();
			List<Long> lst = typeManagerInterfaceBPO.getAllSubTypeOids(type);
			if (lst == null || lst.size() == 0) {
				throw new DataNotFoundException("Could not find any subtypes for type 1631(Company)");
			}
			List<IDValueDTO> ret = new ArrayList<IDValueDTO>();
			for (Long oid : lst) {
				TypeVO vo = typeManagerInterfaceBPO.getType(oid);
				IDValueDTO dto = new IDValueDTO();
				dto.setName(vo.getName());
				dto.setOid(vo.getOid());
				ret.add(dto);
			}
			return ret;
		} catch (NamingException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (EjbFinderSystemException e) {
			throw new CommunicationException(e);
		} catch (ServiceNotFoundException e) {
			throw new CommunicationException(e);
		}
	}
	
	/**
	 * Returns the first current medical aid record converted to a DTO, or null when there is none.
	 * Having more than one is only logged.
	 */
	public MedicalAidDetailDTO getMedicalAidDetailsForParty(long partyoid) {
		Collection<MedicalAidVO> medicalAidDetails = getMedicalAidVODetailsForParty(new ApplicationContext(), partyoid);
		if (medicalAidDetails != null && medicalAidDetails.size() > 0) {
			MedicalAidVO medicalAidDetail = medicalAidDetails.iterator().next();
			if (medicalAidDetails.size() > 1) {
				logger.warn("More than one active medical aid detail found for party id " + partyoid);
			}
			// Now convert to medicalAidDTO
			return partyConverter.convertMedicalAidVOToMedicalAidDTO(medicalAidDetail);
		} else {
			return null;
		}
	}

	/**
	 * The reference always carries the PERSON type and the request asks for the MEDICAL_AID
	 * registration type, with a new PartyInterface bean created for each call.
	 */
	public Collection<MedicalAidVO> getMedicalAidVODetailsForParty(ApplicationContext applicationContext, long partyoid) {
		ObjectReference partyObjectReference = new ObjectReference();
		partyObjectReference.setComponentOid(1L);
		partyObjectReference.setTypeOid(SRSType.PERSON);
		partyObjectReference.setObjectOid(partyoid);

		TypeVO typeVO = new TypeVO();
		typeVO.setOid(SRSType.MEDICAL_AID);
		try {
			Collection<MedicalAidVO> result = this.partyInterfaceHome.create().getPartyRegistration(applicationContext, partyObjectReference, typeVO);
			return result;
		} catch (RemoteException e) {
			throw new CommunicationException("Cannot retrieve Medical Aid Details for Party [" + (partyObjectReference != null ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
		} catch (CreateException e) {
			throw new CommunicationException("Cannot retrieve Medical Aid Details [" + (partyObjectReference != null ? partyObjectReference.getObjectOid() : "") + "] " + e.getMessage(), e);
		}
	}
	
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(long partyOid, long rolePlayerType, boolean activeRoles) {
		return partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(partyOid, rolePlayerType, activeRoles);
	}

	/**
	 * pass in a list of rolePlayerTypes containing 0..N rolePlayerTypes
	 * @param partyOid
	 * @param rolePlayerTypeList
	 * @param activeRoles
	 * @return
	 */
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerTypes(long partyOid, List<Long> rolePlayerTypeList, boolean activeRoles) {
		return partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerTypes(partyOid, rolePlayerTypeList, activeRoles);
	}
	
	
	
	/**
	 * Returns the first non-null email address among the party's secure electronic contact
	 * details, or null when there is none.
	 */
	public String getSecureEmailAddressForPartyOid(long partyOid) {
		List<ContactDetailsElectronicFLO> contactDetails = partyEntityManager.findElectronicContactDetails(partyOid, SRSType.SECURE, SRSType.ELECTRONICADDRESS, 1L, -1);

		
		if (contactDetails == null || contactDetails.size() == 0) {
			return null;
		}
		
		for (Iterator<ContactDetailsElectronicFLO> iter = contactDetails.iterator(); iter.hasNext();) {
			ContactDetailsElectronicFLO flo = iter.next();
			if (flo.getEmailAddress() !=null) {
				return flo.getEmailAddress();
			}
		}
		return null;
	}

	/**
	 * @param roletype
	 * @param branchtype
	 * @param branchOid
	 * @return the related oid or null if not found
	 */
	public Long findLBFNDPRelations(long roletype, long branchtype,long branchOid){
		return partyEntityManager.findLBFNDPRelations(roletype, branchtype,branchOid);
	}

	/**
	 * @param partyOID
	 * @return the "additional branch of" parents and children of the party
	 */
	public List<AdditionalBranchOFFLO> getAddBrchOfParentsAndChildren(long partyOID){
		return partyEntityManager.getAddBrchOfParentsAndChildren(partyOID);
	}
	
	/**
	 * Maps each ISPRIMARYAGREEMENT role's subtype to its context id, skipping rows where either is
	 * null. A repeated subtype keeps the last row, and an empty map is returned as null.
	 */
	public Map<Long,Long> getPrimaryAgreementMapForPartyOid(long partyOid) {
		List<PartyRoleWithSubtypeFLO> partyDetails = partyEntityManager.getPartyRoleWithSubtypeForRolePlayer(partyOid, SRSType.ISPRIMARYAGREEMENT);
		if (partyDetails == null || partyDetails.size() == 0) {
			return null;
		}
		
		Map<Long,Long> primaryAgmtMap = new HashMap<Long, Long>();
		for (Iterator<PartyRoleWithSubtypeFLO> iter = partyDetails.iterator(); iter.hasNext();) {
			PartyRoleWithSubtypeFLO flo = iter.next();
			if (flo.getContextId()!=null && flo.getSubtype() !=null) {
				primaryAgmtMap.put(flo.getSubtype(),flo.getContextId());
			}
		}
		return primaryAgmtMap.size() ==0 ? null : primaryAgmtMap;
	}
		
	/**
	 * A null result from the entity manager becomes an empty list.
	 */
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRootParty(long rootPartyAnchor, List<Long> contextType, long rolePlayerType) {
		
		List<PartyRoleRolePlayerFLO> flos = partyEntityManager.findActivePartyRolesWherePartyIsRootParty(rootPartyAnchor, contextType, rolePlayerType);
		if (flos == null) {
			return new ArrayList<PartyRoleRolePlayerFLO>();
		}
		return flos;
	}
	
	public List<PartyRoleWithContextFLO> findPartiesByTypeAndContextId(long type, long objectOid) throws DataNotFoundException {
		List<PartyRoleWithContextFLO> contextFLOs = partyEntityManager.findPartiesByTypeAndContextId(type, objectOid);
		if (contextFLOs == null) {
			return new ArrayList<PartyRoleWithContextFLO>();
		}
		return contextFLOs;
	}

	/**
	 * Every active co-manager is converted and collected in a HashSet. Duplicates by
	 * ResultPartyDTO equality are removed, and the returned order is not defined.
	 */
	public List<ResultPartyDTO> findHierarchyNodeCoManager(long oid, long typeOid) throws DataNotFoundException {
		ApplicationContext context = new ApplicationContext();
		ObjectReference ref = new ObjectReference(ComponentEnum._PARTY, typeOid, oid);
		RolePlayerManager manager = this.getRolePlayerManager();
		List<PartyRoleVO> currentRoles = null;
		try {
			currentRoles = manager.getRolePlayersOfType(context, ref, ((long) SRSType.ISCOMANAGER), (short) (1));
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Input variable was incorrect");
		}

		if (currentRoles == null || currentRoles.size() == 0) {
			throw new DataNotFoundException("No isrunby roles found");
		}
		if (currentRoles.size() > 1) {
			logger.warn("More than one active co manager found for node with id " + oid + " of type " + typeOid);
		}

		Set<ResultPartyDTO> employeeLinkDTOs = new HashSet<ResultPartyDTO>();
		for (PartyRoleVO partyRoleVO : currentRoles) {
			HierarchyEmployeeLinkDTO managerDTO = this.partyConverter.createEmployeeLinkFromRoleVo(partyRoleVO);
			employeeLinkDTOs.add(managerDTO.getSelectedParty());
		}
		List<ResultPartyDTO> partyDTOs = new ArrayList<ResultPartyDTO>();
		partyDTOs.addAll(employeeLinkDTOs);
		return partyDTOs;

	}

	/**
	 * Same collection steps as findHierarchyNodeCoManager, for the ISCOMPLIENCEOFFICEROF link.
	 */
	public List<ResultPartyDTO> findHierarchyNodeComplianceOfficer(long oid, long typeOid) throws DataNotFoundException {
		ApplicationContext context = new ApplicationContext();
		ObjectReference ref = new ObjectReference(ComponentEnum._PARTY, typeOid, oid);
		RolePlayerManager manager = this.getRolePlayerManager();
		List<PartyRoleVO> currentRoles = null;
		try {
			currentRoles = manager.getRolePlayersOfType(context, ref, ((long) SRSType.ISCOMPLIENCEOFFICEROF), (short) (1));
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Input variable was incorrect");
		}

		if (currentRoles == null || currentRoles.size() == 0) {
			throw new DataNotFoundException("No isrunby roles found");
		}
		if (currentRoles.size() > 1) {
			logger.warn("More than one active compliance manager found for node with id " + oid + " of type " + typeOid);
		}

		Set<ResultPartyDTO> employeeLinkDTOs = new HashSet<ResultPartyDTO>();
		for (PartyRoleVO partyRoleVO : currentRoles) {
			HierarchyEmployeeLinkDTO managerDTO = this.partyConverter.createEmployeeLinkFromRoleVo(partyRoleVO);
			employeeLinkDTOs.add(managerDTO.getSelectedParty());
		}
		List<ResultPartyDTO> partyDTOs = new ArrayList<ResultPartyDTO>();
		partyDTOs.addAll(employeeLinkDTOs);
		return partyDTOs;

	}

	/**
	 * Uses the same ISADMINISTEREDBY link as findHierarchyNodeSecretary, but returns every
	 * distinct role player instead of only the first.
	 */
	public List<ResultPartyDTO> findHierarchyNodeAssistant(long partyOID, long partyTypeOID) throws DataNotFoundException {
		ApplicationContext context = new ApplicationContext();
		ObjectReference ref = new ObjectReference(ComponentEnum._PARTY, partyTypeOID, partyOID);
		RolePlayerManager manager = this.getRolePlayerManager();
		List<PartyRoleVO> currentRoles = null;
		try {
			currentRoles = manager.getRolePlayersOfType(context, ref, ((long) SRSType.ISADMINISTEREDBY), (short) (1));
		} catch (SystemException e) {
			throw new CommunicationException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (InvalidPartyRegException e) {
			throw new DataNotFoundException("Input variable was incorrect");
		}

		if (currentRoles == null || currentRoles.size() == 0) {
			throw new DataNotFoundException("No isrunby roles found");
		}
		if (currentRoles.size() > 1) {
			logger.warn("More than one active administrator or secretary found for node with id " + partyOID + " of type " + partyTypeOID);
		}

		Set<ResultPartyDTO> employeeLinkDTOs = new HashSet<ResultPartyDTO>();
		for (PartyRoleVO partyRoleVO : currentRoles) {
			HierarchyEmployeeLinkDTO managerDTO = this.partyConverter.createEmployeeLinkFromRoleVo(partyRoleVO);
			employeeLinkDTOs.add(managerDTO.getSelectedParty());
		}
		List<ResultPartyDTO> partyDTOs = new ArrayList<ResultPartyDTO>();
		partyDTOs.addAll(employeeLinkDTOs);
		return partyDTOs;

	}

	/**
	 * Get the languages that a party speaks
	 * 
	 * @param partyOid
	 * @return
	 */
	public List<LanguagePreferenceDBEnumDTO> getLanguagePreferencesForPartyOid(long partyOid) {
		List<PartyLanguagesEntity> eList = partyLanguageEntityManager.findAllCurrentPartyLanguagesForPartyOid(partyOid);
		List<LanguagePreferenceDBEnumDTO> list = new ArrayList<LanguagePreferenceDBEnumDTO>();
		for (PartyLanguagesEntity e : eList) {
			LanguagePreferenceDBEnumDTO d = getSpokenLanguagesMap().get(e.getLanguageType());
			if (d == null) {
				throw new InconsistentConfigurationException("Linked party language is not valid. (" + e.getLanguageType() + ")");
			}
			list.add(d);
		}

		return list;
	}

	/**
	 * Update the spoken languages of a party. This will incorporate the following steps:
	 * 1) Check the current languages
	 * 2) If the new list is different...
	 * 2+) Set the ones not in the new list to ended
	 * 2+) Add the ones not occurring in the current list
	 * 
	 * @param partyOid
	 * @param newList
	 */
	public void updateLanguagePreferencesForPartyOid(long partyOid, List<LanguagePreferenceDBEnumDTO> newList) {
		List<PartyLanguagesEntity> currentList = this.partyLanguageEntityManager.findAllCurrentPartyLanguagesForPartyOid(partyOid);
		// The rows are detached first, so reusing matched entities in the update list does not
		// write them back through the persistence context.
		currentList = this.partyLanguageEntityManager.detachPartyLanguagesList(currentList);
		IDifferentObjectComparator<PartyLanguagesEntity, LanguagePreferenceDBEnumDTO> comp = new IDifferentObjectComparator<PartyLanguagesEntity, LanguagePreferenceDBEnumDTO>() {

			public boolean isEqual(PartyLanguagesEntity currentObj, LanguagePreferenceDBEnumDTO updatedObj) {
				return currentObj.getLanguageType() == updatedObj.getKeyInt();
			}

		};
		CompareUtil.MatchListResultObject<PartyLanguagesEntity, LanguagePreferenceDBEnumDTO> matchObj = CompareUtil.getInstance().matchDiffLists(currentList, newList, comp, PartyLanguagesEntity.class, LanguagePreferenceDBEnumDTO.class);

		boolean change = false;
		List<PartyLanguagesEntity> updatedEntityList = new ArrayList<PartyLanguagesEntity>();
		PartyLanguagesConverter converter = new PartyLanguagesConverter(getSpokenLanguagesList());
		for (CompareUtil.MatchedObject<PartyLanguagesEntity, LanguagePreferenceDBEnumDTO> a : matchObj.getMatchedObjectCollection()) {
			System.out.println(" matched " + a.getCurrentObject());
			updatedEntityList.add(a.getCurrentObject());
		}
		for (LanguagePreferenceDBEnumDTO a : matchObj.getAddedCollection()) {
			System.out.println(" Added " + a);
			PartyLanguagesEntity e = new PartyLanguagesEntity();
			e.setLanguageType(a.getKeyInt());
			e.setSpokenOnly(true);
			updatedEntityList.add(e);
			change = true;
		}
		// Removed languages are left out of the update list. Their only effect is to force the
		// rewrite.
		for (PartyLanguagesEntity r : matchObj.getRemoveCollection()) {
			System.out.println(" removed " + r);
			change = true;
		}

		if (change) {
			// The full desired list goes to the entity manager together with the fixed string
			// "XYZ0001".
			this.partyLanguageEntityManager.updatePartyLanguagesForParty(partyOid, updatedEntityList, "XYZ0001");
		} else {
			logger.warn("No changes to spoken langauges, not updating");
		}
	}

	/**
	 * Brings the find-an-FA qualification role in line with the flag. No role and false does
	 * nothing; no role and true creates a role starting today; a role and false deletes it at
	 * today's date; a role and true leaves it alone.
	 */
	public void updateFindAnFAQualificationForPartyOid(long partyOid, boolean qualifies) {
		Collection<PartyRoleVO> roles = this.getPartyRolesVOsForPartyOID(partyOid, Arrays.asList(PartyRoleType.FIND_AN_FA_QUALIFICATION));

		if (roles.size() == 0 && !qualifies) {
			return;
		}
		PartyRoleVO currentRole = null;
		if (roles.size() > 0) {
			currentRole = roles.iterator().next();
		}

		if (currentRole == null && qualifies) {
			// Adding new Role
			currentRole = new PartyRoleVO();

			currentRole.setObjectOid(-1);
			currentRole.setId(-1);
			// The role is anchored to the party as both role player and root party, and has no
			// context.
			currentRole.getObjectReference().setTypeOid(PartyRoleType.FIND_AN_FA_QUALIFICATION.getType());
			currentRole.setComponentId(ComponentEnum._PARTY);
			currentRole.setRolePlayerAnchor(partyOid);
			currentRole.setRootPartyAnchor(partyOid);
			currentRole.setVersion(1);

			currentRole.setEffectiveFrom(DateUtil.getInstance().getTodayDatePart());
			logger.info("Adding Find an FA qualification role for party " + partyOid + " - " + currentRole.getObjectReference());
			try {
				// Persist the role
				this.rolePlayerManagerBean.updatePartyRole(new ApplicationContext(), currentRole);
			} catch (RemoteException e) {
				throw new CommunicationException(e);
			} catch (InvalidRolePlayerException e) {
				throw new CommunicationException("Error adding find an FA qualification role", e);
			} catch (InvalidDataException e) {
				throw new CommunicationException("Error adding find an FA qualification role", e);
			}

		} else if (currentRole != null && !qualifies) {
			// Remove Role
			currentRole.setEffectiveTo(DateUtil.getInstance().getTodayDatePart());

			logger.info("Removing Find an FA qualification role for party " + partyOid + " - " + currentRole.getObjectReference());
			try {
				ApplicationContext appContext = new ApplicationContext();
				// A fresh context makes the delete effective at the current date. The end date set
				// on the VO above is not sent, since only its reference is passed.
				this.rolePlayerManagerBean.deletePartyRole(appContext, currentRole.getObjectReference());
			} catch (RemoteException e) {
				throw new CommunicationException(e);
			} catch (InvalidDataException e) {
				throw new CommunicationException("Error removing find an FA qualification role", e);
			} catch (MissingDataException e) {
				throw new CommunicationException("Error removing find an FA qualification role", e);
			} catch (InvalidPartyRegException e) {
				throw new CommunicationException("Error removing find an FA qualification role", e);
			}

		}
	}

	/**
	 * Same four cases as updateFindAnFAQualificationForPartyOid, for the CONTACTABLE_ADVISOR role.
	 * The cached manager was set by the role lookup at the start.
	 */
	public void updateFindAnFAContactableForPartyOid(long partyOid, boolean contactable) {
		Collection<PartyRoleVO> roles = this.getPartyRolesVOsForPartyOID(partyOid, Arrays.asList(PartyRoleType.CONTACTABLE_ADVISOR));

		if (roles.size() == 0 && !contactable) {
			return;
		}
		PartyRoleVO currentRole = null;
		if (roles.size() > 0) {
			currentRole = roles.iterator().next();
		}

		if (currentRole == null && contactable) {
			// Adding new Role
			currentRole = new PartyRoleVO();

			currentRole.setObjectOid(-1);
			currentRole.setId(-1);
			currentRole.getObjectReference().setTypeOid(PartyRoleType.CONTACTABLE_ADVISOR.getType());
			currentRole.setComponentId(ComponentEnum._PARTY);
			currentRole.setRolePlayerAnchor(partyOid);
			currentRole.setRootPartyAnchor(partyOid);
			currentRole.setVersion(1);

			currentRole.setEffectiveFrom(DateUtil.getInstance().getTodayDatePart());
			logger.info("Adding Find an FA contactable role for party " + partyOid + " - " + currentRole.getObjectReference());
			try {
				// Persist the role
				this.rolePlayerManagerBean.updatePartyRole(new ApplicationContext(), currentRole);
			} catch (RemoteException e) {
				throw new CommunicationException(e);
			} catch (InvalidRolePlayerException e) {
				throw new CommunicationException("Error adding find an FA contactable role", e);
			} catch (InvalidDataException e) {
				throw new CommunicationException("Error adding find an FA contactable role", e);
			}

		} else if (currentRole != null && !contactable) {
			// Remove Role
			currentRole.setEffectiveTo(DateUtil.getInstance().getTodayDatePart());

			logger.info("Removing Find an FA qualification role for party " + partyOid + " - " + currentRole.getObjectReference());
			try {
				this.rolePlayerManagerBean.deletePartyRole(new ApplicationContext(), currentRole.getObjectReference());
			} catch (RemoteException e) {
				throw new CommunicationException(e);
			} catch (InvalidDataException e) {
				throw new CommunicationException("Error removing find an FA contactable role", e);
			} catch (MissingDataException e) {
				throw new CommunicationException("Error removing find an FA contactable role", e);
			} catch (InvalidPartyRegException e) {
				throw new CommunicationException("Error removing find an FA contactable role", e);
			}

		}
	}
	
	/**
	 * True only when the configuration for this kind and belongsTo is published ('Y'), its status
	 * equals the agreement status ignoring case, and either no qualification is required ('N') or
	 * the advisor has one. For example, published, status matching, qualification required and
	 * hasQualification false gives false.
	 */
	public boolean isFindAnFASearchable(long agreementKind, Long belongsTo, String agreementStatus, boolean hasQualification) {
		FindAnFAConfigFLO flo = this.ratingEntityManager.getFindAnFAConfigsWithAgreementKindAndNr(agreementKind, belongsTo);
		// With no configuration row the advisor is not searchable, and a warning is logged.
		if (flo == null) {
			logger.warn("No find an FA flo found for agreement " + agreementKind + " belongs to " + belongsTo + " combination");
			return false;
		}

		logger.info(
				"FindAnFAConfigFLO  " + 
				" publish=" + flo.getIsPublish() + 
				" ,status=" + flo.getAgreementStatus() + 
				" ,getIsRequireQualification=" + flo.getIsRequireQualification() +
				" ,guyHasQual=" + hasQualification + 
				" ,guyStatus=" + agreementStatus
		);
		
		if (flo.getIsPublish() == 'Y' && 
				flo.getAgreementStatus().toUpperCase().equalsIgnoreCase(agreementStatus.toUpperCase()) && 
				(
						flo.getIsRequireQualification() == 'N' || 
						(flo.getIsRequireQualification() == 'Y' && hasQualification)
				)
		) {
			return true;
		} else {
			return false;
		}
	}
	
	
	
	/*
	 * Stand alone method for retrieving spoken languages not integrated with other queries
	 * as yet.
	 */
	private List<LanguagePreferenceDBEnumDTO> getSpokenLanguagesList() {
		if (SPOKEN_LANGUAGE_LIST == null) {
			List<LanguagePreferenceDBEnumDTO> languageList = DatabaseEnumHelper.getDatabaseDTO(LanguagePreferenceDBEnumDTO.class, true, true, false, false);
			SPOKEN_LANGUAGE_LIST = Collections.unmodifiableList(languageList);
		}
		return SPOKEN_LANGUAGE_LIST;
	}
	
	/**
	 * Built from the cached list, keyed by each language's integer key, and kept in a static
	 * unmodifiable map. Concurrent first calls may each build it.
	 */
	private Map<Integer, LanguagePreferenceDBEnumDTO> getSpokenLanguagesMap() {
		if (SPOKEN_LANGUAGE_MAP == null) {
			List<LanguagePreferenceDBEnumDTO> languageList = getSpokenLanguagesList();
			Map<Integer, LanguagePreferenceDBEnumDTO> tmpMap = new HashMap<Integer, LanguagePreferenceDBEnumDTO>();
			for (LanguagePreferenceDBEnumDTO d : languageList) {
				tmpMap.put(d.getKeyInt(), d);
			}
			SPOKEN_LANGUAGE_MAP = Collections.unmodifiableMap(tmpMap);
		}
		return SPOKEN_LANGUAGE_MAP;
	}

	/**
	 * Applies an opt-in or opt-out for one business process. It does nothing unless the party and
	 * the preference are given and the party oid is non-zero.
	 */
	public void createCommunicationPreferences(PartyDTO partyDTO, CommunicationPreferenceDTO commPrefDTO) throws InvalidRolePlayerException, InvalidDataException, MissingDataException, InvalidPartyRegException {
		try {

			String contactPoint = null;
			List<CommunicationPreference> commPreferences = new ArrayList<CommunicationPreference>();
			CommunicationPreference communicationPreference = null;
			ApplicationContext context = new ApplicationContext();
			if (partyDTO != null && partyDTO.getOid() != 0L && commPrefDTO != null) {

				// Holds only the channels whose flag is set, true or false. A null flag therefore
				// adds no role types for that channel and neither the opt-in nor the opt-out
				// branch acts on it.
				List<PartyRoleType> roleTypes = getComPrefRoleType(commPrefDTO);
				
				
				ObjectReference objectReference = new ObjectReference();
				objectReference.setComponentOid(ComponentEnum._PARTY);
				objectReference.setObjectOid(partyDTO.getOid());
				
				// A true opt-in looks up, for each role type of that channel, whether the party already has that
				// role. Only role types with no role yet add a communication preference to create.
				// The preference is found by business process and contact point, "Email" or "SMS".
				if (commPrefDTO.getOptedInEmail() != null && commPrefDTO.getOptedInEmail()) {
					if (roleTypes != null && !roleTypes.isEmpty()) {
						for (PartyRoleType partyRoleType : roleTypes) {
							if (partyRoleType != null && isEmailCommPrefRoleType(partyRoleType)) {
								Collection<PartyRoleVO> roles = this.getRolePlayerManager().getPartyRole(new ApplicationContext(), objectReference, Arrays.asList(partyRoleType.getType()));
								// A preference is queued only for role types the party does not
								// yet have, so repeated opt-ins create no duplicate roles.
								if (roles != null && roles.isEmpty()) {
									contactPoint = "Email";
									communicationPreference = this.commPreferenceEntityManager.getCommunicationPreference(commPrefDTO.getBusinessProcessType().getProcess(), contactPoint);
									if (communicationPreference != null) {
										commPreferences.add(communicationPreference);
									}
								}
							}
						}
					}
				} else {
					if (roleTypes != null && !roleTypes.isEmpty()) {
						for (PartyRoleType partyRoleType : roleTypes) {
							if (partyRoleType != null && isEmailCommPrefRoleType(partyRoleType)) {
								Collection<PartyRoleVO> roles = this.getRolePlayerManager().getPartyRole(new ApplicationContext(), objectReference, Arrays.asList(partyRoleType.getType()));
								// Existing roles are deleted only when the flag is explicitly
								// false, at the current date.
								if (roles != null && !roles.isEmpty() && commPrefDTO.getOptedInEmail() != null && !commPrefDTO.getOptedInEmail()) {
									for (PartyRoleVO partyRoleVO : roles) {
										context.setEffectiveDate(new java.util.Date());
										// The cached bean is set here, because
										// getRolePlayerManager was called on the line above.
										rolePlayerManagerBean.deletePartyRole(context, partyRoleVO.getObjectReference());
									}
								}
							}
						}
					}
				}
				
				if (commPrefDTO.getOptedInSMS() != null && commPrefDTO.getOptedInSMS()) {
					if (roleTypes != null && !roleTypes.isEmpty()) {
						for (PartyRoleType partyRoleType : roleTypes) {
							if (partyRoleType != null && !isEmailCommPrefRoleType(partyRoleType)) {
								Collection<PartyRoleVO> roles = this.getRolePlayerManager().getPartyRole(new ApplicationContext(), objectReference, Arrays.asList(partyRoleType.getType()));
								if (roles != null && roles.isEmpty()) {
									contactPoint = "SMS";
									communicationPreference = this.commPreferenceEntityManager.getCommunicationPreference(commPrefDTO.getBusinessProcessType().getProcess(), contactPoint);
									if (communicationPreference != null) {
										commPreferences.add(communicationPreference);
									}
								}
							}
						}
					}
				} else {
					if (roleTypes != null && !roleTypes.isEmpty()) {
						for (PartyRoleType partyRoleType : roleTypes) {
							if (partyRoleType != null && !isEmailCommPrefRoleType(partyRoleType)) {
								Collection<PartyRoleVO> roles = this.getRolePlayerManager().getPartyRole(new ApplicationContext(), objectReference, Arrays.asList(partyRoleType.getType()));
								if (roles != null && !roles.isEmpty() && commPrefDTO.getOptedInSMS() != null && !commPrefDTO.getOptedInSMS()) {
									for (PartyRoleVO partyRoleVO : roles) {
										context.setEffectiveDate(new java.util.Date());
										rolePlayerManagerBean.deletePartyRole(context, partyRoleVO.getObjectReference());
									}
								}
							}
						}
					}
				}
				// Each queued preference becomes a rating-component role starting today. Its type
				// and context type come from the preference type, its context id from the
				// preference id, and it is anchored to the party. Both anchors hold the party oid.
				if (!commPreferences.isEmpty()) {
					PartyRoleVO currentRole = null;
					for (CommunicationPreference commPref : commPreferences) {
						// Adding new Role
						currentRole = new PartyRoleVO();

						currentRole.setObjectOid(-1);
						currentRole.setId(-1);
						currentRole.getObjectReference().setTypeOid(commPref.getType());
						currentRole.setContextType(commPref.getType());
						currentRole.setContextId(commPref.getId());
						currentRole.setComponentId(ComponentEnum._RATING);
						currentRole.setRolePlayerAnchor(partyDTO.getOid());
						currentRole.setRootPartyAnchor(partyDTO.getOid());
						currentRole.setVersion(1);

						currentRole.setEffectiveFrom(DateUtil.getInstance().getTodayDatePart());
						this.rolePlayerManagerBean.createPartyRole(new ApplicationContext(), currentRole);
					}
				}
			}
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Only these four are email types. Every other type is handled as SMS by
	 * createCommunicationPreferences.
	 */
	private boolean isEmailCommPrefRoleType(PartyRoleType roleType) {
		return roleType == PartyRoleType.UNDERWRITING_EMAIL || roleType == PartyRoleType.DISBURSEMENT_EMAIL || roleType == PartyRoleType.VALUE_SERVICES_EMAIL || roleType == PartyRoleType.BONUS_PAYMENT_EMAIL;
	}

	public List<ISimpleAgreementHomeFLO> findBranchFromCostCenter(String costCenter) {
		List<ISimpleAgreementHomeFLO> flo = this.partyEntityManager.findBranchFromCostCenter(costCenter);
		return flo;
	}
	
	/**
	 * Maps the business process to its email and SMS role types, adding a type whenever that
	 * channel's flag is non-null, even when it is false, so the caller can delete on opt-out. For
	 * example, DISBURSEMENT with email false and SMS null gives [DISBURSEMENT_EMAIL].
	 */
	private List<PartyRoleType> getComPrefRoleType(CommunicationPreferenceDTO commPrefDTO) {
		PartyRoleType roleType = null;
		List<PartyRoleType> roleTypes = new ArrayList<PartyRoleType>();
		if (commPrefDTO != null && commPrefDTO.getBusinessProcessType() != null) {
			
			switch (commPrefDTO.getBusinessProcessType()) {
			case UNDERWRITING:
				if (commPrefDTO.getOptedInEmail() != null) {
					roleType = PartyRoleType.UNDERWRITING_EMAIL;
					roleTypes.add(roleType);
				}
				if (commPrefDTO.getOptedInSMS() != null) {
					roleType = PartyRoleType.UNDERWRITING_SMS;
					roleTypes.add(roleType);
				}
				break;
			case DISBURSEMENT:
				if (commPrefDTO.getOptedInEmail() != null) {
					roleType = PartyRoleType.DISBURSEMENT_EMAIL;
					roleTypes.add(roleType);
				}
				if (commPrefDTO.getOptedInSMS() != null) {
					roleType = PartyRoleType.DISBURSEMENT_SMS;
					roleTypes.add(roleType);
				}			
				break;
			case VALUE_SERVICES:
				if (commPrefDTO.getOptedInEmail() != null) {
					roleType = PartyRoleType.VALUE_SERVICES_EMAIL;
					roleTypes.add(roleType);
				}
				if (commPrefDTO.getOptedInSMS() != null) {
					roleType = PartyRoleType.VALUE_SERVICES_SMS;
					roleTypes.add(roleType);
				}
				break;
			case BONUS_PAYMENT:
				if (commPrefDTO.getOptedInEmail() != null) {
					roleType = PartyRoleType.BONUS_PAYMENT_EMAIL;
					roleTypes.add(roleType);
				}
				if (commPrefDTO.getOptedInSMS() != null) {
					roleType = PartyRoleType.BONUS_PAYMENT_SMS;
					roleTypes.add(roleType);
				}
				break;
			default:
				break;
			}
		}
		return roleTypes;
	}
	
	
	/**
	 * Replaces only the home. A PartyManager already cached by getPartyManager stays in use.
	 */
	protected void setPartyManager(PartyManagerHome partyManagerHome) {
		this.partyManagerHome = partyManagerHome;		
	}

	/**
	 * Loads every verification rule on each call and matches them against the response. Reflection
	 * access failures are wrapped in CommunicationException.
	 */
	public List<BankVerificationRulesDTO> validateBankingDetailsResponse(BankingVerificationResponseDTO bankingVerificationResponseDTO) {

		List<BankVerificationRulesDTO> validateAVSFields = new ArrayList<BankVerificationRulesDTO>();
		
		List<BankVerificationRulesEntity> bankVerificationRules = bankVerificationRulesEntityManager.findAllBankVerificationRules();
		
		
		try {
			validateAVSFields = validateAVSFields(bankingVerificationResponseDTO, bankVerificationRules);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new CommunicationException(e);
		}

		return validateAVSFields;
	}

	/**
	 * Checks each declared field of type AVSStatusType that has a value against every AVSRule
	 * annotation on that field. Each rule whose check type equals the annotation value and whose
	 * indicator equals the status's AVS status yields a result DTO, so one field with two
	 * annotations can match twice. Field order follows getDeclaredFields, which Java does not
	 * guarantee.
	 */
	private List<BankVerificationRulesDTO> validateAVSFields(BankingVerificationResponseDTO verificationResponseDTO, List<BankVerificationRulesEntity> bankVerificationRules) throws IllegalArgumentException, IllegalAccessException {
		
		List<BankVerificationRulesDTO> avsWebValidationResponseDTOs = new ArrayList<BankVerificationRulesDTO>();
		
		Field[] fields = BankingVerificationResponseDTO.class.getDeclaredFields();
		
		for (Field field : fields) {
			if(field.getType().equals(AVSStatusType.class)) {
				// Needed to read private fields of the response DTO.
				field.setAccessible(true);
				Object object = field.get(verificationResponseDTO);
				AVSStatusType avStatus = (AVSStatusType) object;
				if(avStatus==null) {
					continue;
				}
				AVSRule[] annotationsByType = field.getAnnotationsByType(AVSRule.class);
				for (AVSRule avsRule : annotationsByType) {
					bankVerificationRules.stream().filter(
							rule -> (rule.getCheckType().equals(avsRule.value()) && avStatus.getMqAvsStatus().equals(rule.getIndicatorValue())))
					.forEach(rule -> avsWebValidationResponseDTOs.add
							(new BankVerificationRulesDTO(rule.getId(), rule.getCheckType(), rule.getIndicatorValue(), rule.isBypass(), rule.isActionPass(), rule.getWeighting(), rule.isSecondAutheriser(), rule.getDescription(),avStatus)));
					
				}
				}
		}
		return avsWebValidationResponseDTOs;
	}

	/**
	 * Replaces the injected rules manager.
	 */
	public void setBankingVerificationRulesEntityManager(IBankVerificationRulesEntityManager bankVerificationRulesEntityManager) {
		this.bankVerificationRulesEntityManager = bankVerificationRulesEntityManager;
	} 
	
	/**
	 * Searches by UPN only and returns every match.
	 */
	public List<ResultPartyDTO> findPartyWithUPN(String upn) throws CommunicationException, DataNotFoundException {
		PartySearchCriteria partySearchCriteria = new PartySearchCriteria();
		partySearchCriteria.setUpn(upn);
		return this.findPartyWithPartySearchCriteria(partySearchCriteria, null);
	}

}
