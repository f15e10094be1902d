/*
 * Maps one row of SRS.GUIREQUEST_REQUEST_INSTANCE, pairing an image type with a stored instance
 * through the GUIREQUESTINSTANCE_ID foreign key; the id comes from the database on insert.
 */
package za.co.garvevan.persistence.srs.entity;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Links a request of a GUI request to a stored instance of one of its images.
 */
@Entity
@Table(name = "GUIREQUEST_REQUEST_INSTANCE", schema = "SRS")
public class GuiRequestRequestInstanceLinkEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private GuiRequestImageTypeEntity requestImageType;
	/**
	 * Owning side of the link: the instance set here fills GUIREQUESTINSTANCE_ID, and null leaves
	 * that column empty.
	 */
	@ManyToOne
	@JoinColumn(name = "GUIREQUESTINSTANCE_ID")
	private GuiRequestInstanceEntity requestInstance;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public GuiRequestImageTypeEntity getRequestImageType() {
		return requestImageType;
	}

	public void setRequestImageType(GuiRequestImageTypeEntity requestImageType) {
		this.requestImageType = requestImageType;
	}

	public GuiRequestInstanceEntity getRequestInstance() {
		return requestInstance;
	}

	public void setRequestInstance(GuiRequestInstanceEntity requestInstance) {
		this.requestInstance = requestInstance;
	}
}
