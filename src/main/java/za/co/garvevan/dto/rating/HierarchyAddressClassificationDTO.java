/*
 * Represents one row of the hierarchy node address classification table for maintenance from the
 * GUI. The class annotation tags it with the MaintainMITableData request kind, and getTableType,
 * the method it implements from IGuiRatingRow, names the table layout the row belongs to. The
 * location fields are independent Strings with no checks.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.interfaces.rating.MIRatingTableColumnLayoutType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;

/**
 * A row of the hierarchy node address classification rating table.
 */
@GuiRequest(RequestKindType.MaintainMITableData)
public class HierarchyAddressClassificationDTO implements IGuiRatingRow, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so it stays null until set.
	 */
	private Long oid;
	private String suburb;
	private String town;
	private String mainTown;
	/**
	 * province and provinceCode are set separately, and nothing here keeps the code matching the
	 * name.
	 */
	private String province;
	private String provinceCode;
	private String libertyArea;
	/**
	 * metro, outlying and metroIndicator are free Strings, and no allowed values are enforced
	 * here.
	 */
	private String metro;
	private String outlying;
	private String metroIndicator;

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

	public String getMetro() {
		return metro;
	}

	public void setMetro(String metro) {
		this.metro = metro;
	}

	public String getOutlying() {
		return outlying;
	}

	public void setOutlying(String outlying) {
		this.outlying = outlying;
	}

	public String getMetroIndicator() {
		return metroIndicator;
	}

	public void setMetroIndicator(String metroIndicator) {
		this.metroIndicator = metroIndicator;
	}

	/**
	 * Returns the same constant whatever the field values are, so every instance reports the
	 * address classification layout.
	 */
	@Override
	public MIRatingTableColumnLayoutType getTableType() {
		return MIRatingTableColumnLayoutType.HIERARCHY_NODE_ADDRESS_CLASSIFICATION;
	}
}
