/*
 * Carries one postal service location of a party role: a region, a postal area and a postal code,
 * each as an id with its description, plus the party role oid and a context type. It is a mutable
 * bean with no logic beyond its accessors. Equality and hashing are by value over all eight
 * fields. Two instances built from the same data are therefore equal and collapse to one in a hash
 * set, as long as neither is changed while stored.
 */
package za.co.garvevan.dto.businesscard;

import java.io.Serializable;
import java.util.Objects;

/**
 * Postal service locations data, as the business tier passes it between screens, converters and
 * managers.
 */
public class PostalServiceLocationsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every id here is a boxed Long that may be null for unset. Objects.equals and Objects.hash in
	 * equals and hashCode treat two nulls as equal, so null ids never throw there.
	 */
	private Long partyRoleContextType;
	private String postalAreaDescription;
	private Long postalAreaId;
	private String postalCodeDescription;
	private Long postalCodeId;
	private String regionDescription;
	private Long regionId;
	private Long partyRoleOid;

	public Long getPartyRoleContextType() {
		return partyRoleContextType;
	}

	public void setPartyRoleContextType(Long partyRoleContextType) {
		this.partyRoleContextType = partyRoleContextType;
	}

	public String getPostalAreaDescription() {
		return postalAreaDescription;
	}

	public void setPostalAreaDescription(String postalAreaDescription) {
		this.postalAreaDescription = postalAreaDescription;
	}

	public Long getPostalAreaId() {
		return postalAreaId;
	}

	public void setPostalAreaId(Long postalAreaId) {
		this.postalAreaId = postalAreaId;
	}

	public String getPostalCodeDescription() {
		return postalCodeDescription;
	}

	public void setPostalCodeDescription(String postalCodeDescription) {
		this.postalCodeDescription = postalCodeDescription;
	}

	public Long getPostalCodeId() {
		return postalCodeId;
	}

	public void setPostalCodeId(Long postalCodeId) {
		this.postalCodeId = postalCodeId;
	}

	public String getRegionDescription() {
		return regionDescription;
	}

	public void setRegionDescription(String regionDescription) {
		this.regionDescription = regionDescription;
	}

	public Long getRegionId() {
		return regionId;
	}

	public void setRegionId(Long regionId) {
		this.regionId = regionId;
	}

	public Long getPartyRoleOid() {
		return partyRoleOid;
	}

	public void setPartyRoleOid(Long partyRoleOid) {
		this.partyRoleOid = partyRoleOid;
	}

	/**
	 * The getClass check, rather than instanceof, means an instance of a subclass is never equal
	 * to a plain instance, even when all eight fields match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PostalServiceLocationsDTO other = (PostalServiceLocationsDTO) obj;
		return Objects.equals(partyRoleContextType, other.partyRoleContextType) && Objects.equals(postalAreaDescription, other.postalAreaDescription) && Objects.equals(postalAreaId, other.postalAreaId) && Objects.equals(postalCodeDescription, other.postalCodeDescription) && Objects.equals(postalCodeId, other.postalCodeId) && Objects.equals(regionDescription, other.regionDescription) && Objects.equals(regionId, other.regionId) && Objects.equals(partyRoleOid, other.partyRoleOid);
	}

	/**
	 * Hashes the same eight fields that equals compares, which keeps the hashCode contract.
	 * Changing any field of an instance already in a HashSet or HashMap moves it to another
	 * bucket, so lookups no longer find it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(partyRoleContextType, postalAreaDescription, postalAreaId, postalCodeDescription, postalCodeId, regionDescription, regionId, partyRoleOid);
	}
}
