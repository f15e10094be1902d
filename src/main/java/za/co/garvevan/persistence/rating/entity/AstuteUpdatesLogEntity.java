package za.co.garvevan.persistence.rating.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import za.co.garvevan.xml.astute.reppublicationdelta.RepEntityType;

/**
 * An Astute delta message that failed, kept with its XML so that it can be retried.
 */
@Entity
@Table(name = "ASTUTE_UPDATES_LOG", schema = "RATING")
public class AstuteUpdatesLogEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/** Up to 500 characters, as AstuteIntegrationController keeps them. */
	@Column(length = 500)
	private String errorMessage;
	@Lob
	private String errorXML;
	private Timestamp errorTime;
	private int errorRetried;
	private String fspnumber;
	private String repTypeAndIDNumbers;
	private String soleProprieterTypeAndIdnumbers;

	/**
	 * Keeps the ID type and number of the representative, as "type:number".
	 */
	public void setRepTypeAndIDNumbers(RepEntityType rep) {
		this.repTypeAndIDNumbers = typeAndIdNumber(rep);
	}

	/**
	 * Keeps the ID type and number of the sole proprietor, as "type:number".
	 */
	public void setSoleProprieterTypeAndIdnumbers(RepEntityType soleProprietor) {
		this.soleProprieterTypeAndIdnumbers = typeAndIdNumber(soleProprietor);
	}

	/**
	 * The "type:number" text of the entity's ID reference, or null when it has none.
	 */
	public static String typeAndIdNumber(RepEntityType rep) {
		if (rep == null || rep.getIDReferenceNo() == null) {
			return null;
		}
		return rep.getIDReferenceNo().getIDType() + ":" + rep.getIDReferenceNo().getContent();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorXML() {
		return errorXML;
	}

	public void setErrorXML(String errorXML) {
		this.errorXML = errorXML;
	}

	public Timestamp getErrorTime() {
		return errorTime;
	}

	public void setErrorTime(Timestamp errorTime) {
		this.errorTime = errorTime;
	}

	public int getErrorRetried() {
		return errorRetried;
	}

	public void setErrorRetried(int errorRetried) {
		this.errorRetried = errorRetried;
	}

	public String getFspnumber() {
		return fspnumber;
	}

	public void setFspnumber(String fspnumber) {
		this.fspnumber = fspnumber;
	}

	public String getRepTypeAndIDNumbers() {
		return repTypeAndIDNumbers;
	}

	public String getSoleProprieterTypeAndIdnumbers() {
		return soleProprieterTypeAndIdnumbers;
	}
}
