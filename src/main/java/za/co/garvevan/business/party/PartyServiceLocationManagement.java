/*
 * Builds the postal service locations a party serves from its SERVICE_LOCATION party roles. Each
 * role's context id is filed by context type into a region, area or postal code map. The three key
 * sets go to the postal entity manager in one query. Each returned location is then tagged with
 * the oid and context type of the role that matched it. The injected party management supplies the
 * roles and the postal entity manager the locations.
 */
package za.co.garvevan.business.party;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.exceptions.fatal.InconsistentConfigurationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.helpers.util.proxy.ProxyMatchListResultForPostalServiceLocations;
import za.co.garvevan.interfaces.common.IDifferentObjectComparator;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyServiceLocationRetrieveType;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.persistence.rating.IPostalEntityManager;
import za.co.garvevan.srs.type.SRSType;

@Stateless(name = "PartyServiceLocationManagement")
public class PartyServiceLocationManagement implements IPartyServiceLocationManagement{

	@EJB
	protected IPostalEntityManager postalEntityManager;
	@EJB
	protected IPartyManagement partyManagement;
	
	/**
	 * One-element role type list shared by every call, so the role query asks for service location
	 * roles only.
	 */
	static List<PartyRoleType> serviceLocationPartyRolesList = Arrays.asList(PartyRoleType.SERVICE_LOCATION);
	
	@Override
	public List<PostalServiceLocationsDTO> getServiceLocationsForPartyOid(long pPartyOid){
		// Passes a null types array, not an empty one, on to the postal query.
		return getServiceLocationsForPartyOid(pPartyOid, null);
	}
	
	@Override
	public List<PostalServiceLocationsDTO> getServiceLocationsForPartyOid(long pPartyOid, PartyServiceLocationRetrieveType... types){
		
		Collection<PartyRoleVO> roles = partyManagement.getPartyRolesVOsForPartyOID(pPartyOid, serviceLocationPartyRolesList);
		
		Date today = new Date();
		DateUtil du = DateUtil.getInstance();
		// Each map goes from a location id (the role's context id) to the party role oid; if two
		// roles share a context id, the later one in iteration order overwrites the earlier.
		Map<Long,Long> regionSet = new HashMap<Long,Long>();
		Map<Long,Long> areaSet = new HashMap<Long,Long>();
		Map<Long,Long> postalSet = new HashMap<Long,Long>();
		
		for (Iterator<PartyRoleVO> role = roles.iterator(); role.hasNext();) {
			
			PartyRoleVO auxRole = role.next();
			if(auxRole.getContextType() == SRSType.SERVICELOCATION_REGION){
				regionSet.put(auxRole.getContextId(), auxRole.getObjectOid());
			}
			else if(auxRole.getContextType() == SRSType.SERVICELOCATION_AREA){
				areaSet.put(auxRole.getContextId(), auxRole.getObjectOid());
			}
			else if(auxRole.getContextType() == SRSType.SERVICELOCATION_POSTALCODE){
				postalSet.put(auxRole.getContextId(), auxRole.getObjectOid());
			}
			else{
				// Any context type other than the three service location types aborts the whole
				// lookup instead of skipping that role.
				throw new InconsistentConfigurationException("Service location type is not catered for (" + auxRole.getContextType() + ") for party " + pPartyOid);
			}
		}
		
		// No service location roles means no postal query is made.
		if(areaSet.isEmpty() && regionSet.isEmpty() && postalSet.isEmpty()){
			return new ArrayList<PostalServiceLocationsDTO>();
		}
		
		List<PostalServiceLocationsDTO> serviceLocationList = new ArrayList<PostalServiceLocationsDTO>();
		serviceLocationList.addAll(postalEntityManager.findPostalServiceLocationsByIds(PostalServiceLocationsDTO.class,
				regionSet.keySet(), areaSet.keySet(), postalSet.keySet(), types));
		
		for (Iterator<PostalServiceLocationsDTO> loc = serviceLocationList.iterator(); loc.hasNext();) {
			
			PostalServiceLocationsDTO auxLoc = loc.next();
			
			// Precedence is postal code, then region, then area, so a location with postal code 7
			// and region 3, both present in the maps, gets the postal code role. The null check
			// guards the unboxing cast, and the long cast makes the lookup key a Long to match the
			// map keys. A location matching none keeps its role fields unchanged.
			if(auxLoc.getPostalCodeId() != null && postalSet.containsKey((long)auxLoc.getPostalCodeId())){
				auxLoc.setPartyRoleOid(postalSet.get((long)auxLoc.getPostalCodeId()));
				auxLoc.setPartyRoleContextType(SRSType.SERVICELOCATION_POSTALCODE);
			}
			else if(auxLoc.getRegionId() != null && regionSet.containsKey((long)auxLoc.getRegionId())){
				auxLoc.setPartyRoleOid(regionSet.get((long)auxLoc.getRegionId()));
				auxLoc.setPartyRoleContextType(SRSType.SERVICELOCATION_REGION);
			}
			else if(auxLoc.getPostalAreaId() != null && areaSet.containsKey((long)auxLoc.getPostalAreaId())){
				auxLoc.setPartyRoleOid(areaSet.get((long)auxLoc.getPostalAreaId()));
				auxLoc.setPartyRoleContextType(SRSType.SERVICELOCATION_AREA);
			}
		}
		
		return serviceLocationList;
	}

	@Override
	public IDifferentObjectComparator<PostalServiceLocationsDTO, PostalServiceLocationsDTO> getObjectComparatorForPostalServiceLocations() {
		
		// Builds a new proxy on each call and returns its comparator.
		return (new ProxyMatchListResultForPostalServiceLocations()).getObjectComparatorForPostalServiceLocations();
	}

}
