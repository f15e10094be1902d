/*
 * Maps one row of RATING.MI_HIERNODE_ADDRESS_CLASS: a suburb with its town, main town, province,
 * province code and an area string, plus two Short flags. It is plain state, with no lookup or
 * validation.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The MI classification of a suburb: its town, main town, province and area, and whether it is
 * metro or outlying.
 */
@Entity
@Table(name = "MI_HIERNODE_ADDRESS_CLASS", schema = "RATING")
public class MiHierarchyNodeAddressClassificationEntity {
	/**
	 * Generated by the database on insert because of IDENTITY, so leave it unset for new rows.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long oid;
	/**
	 * All location fields are free text, so matching a suburb or town depends on exact spelling
	 * and case.
	 */
	private String suburb;
	private String town;
	private String mainTown;
	/**
	 * The province name and the province code are stored separately, and nothing here keeps the
	 * two consistent.
	 */
	private String province;
	private String provinceCode;
	private String libertyArea;
	/**
	 * Both flags are Short wrappers, so a row can hold null as well as a number. Nothing here
	 * restricts the values they may take.
	 */
	private Short metro;
	private Short outlying;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getSuburb() {
		return suburb;
	}

	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getMainTown() {
		return mainTown;
	}

	public void setMainTown(String mainTown) {
		this.mainTown = mainTown;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getLibertyArea() {
		return libertyArea;
	}

	public void setLibertyArea(String libertyArea) {
		this.libertyArea = libertyArea;
	}

	public Short getMetro() {
		return metro;
	}

	public void setMetro(Short metro) {
		this.metro = metro;
	}

	public Short getOutlying() {
		return outlying;
	}

	public void setOutlying(Short outlying) {
		this.outlying = outlying;
	}
}
