/*
 * Maps SRS.GUIREQUEST_TYPE: one image type with an ordered list of instances that are saved,
 * merged and removed together with it.
 */
package za.co.garvevan.persistence.srs.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * One image (before or current) of the screen object of a GUI request, as its stored instances;
 * the first instance is the root object.
 */
@Entity
@Table(name = "GUIREQUEST_TYPE", schema = "SRS")
public class GuiRequestTypeEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Kept as the constant name, not its ordinal.
	 */
	@Enumerated(EnumType.STRING)
	private GuiRequestImageTypeEntity requestImageType;
	/**
	 * The foreign key GUIREQUESTTYPE_ID sits in the instance table and INSTANCE_ORDER stores each
	 * element's list index, so index 0, the root, comes back first on load; the list starts empty
	 * so a new object can be added to at once.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "GUIREQUESTTYPE_ID")
	@OrderColumn(name = "INSTANCE_ORDER")
	private List<GuiRequestInstanceEntity> instanceList = new ArrayList<>();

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

	public List<GuiRequestInstanceEntity> getInstanceList() {
		return instanceList;
	}

	/**
	 * Replaces the whole list; keep the root instance at index 0.
	 */
	public void setInstanceList(List<GuiRequestInstanceEntity> instanceList) {
		this.instanceList = instanceList;
	}
}
