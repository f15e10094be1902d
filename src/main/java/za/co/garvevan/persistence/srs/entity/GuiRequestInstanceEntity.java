/*
 * JPA entity for SRS.GUIREQUEST_INSTANCE that stores an object graph as a tree. Each row names one
 * object, flags what kind of value it is, links to its parent row and holds its ordered children
 * and ordered value rows. Cascades run from parent to children and values, so storing the root
 * instance stores the whole tree below it. The transient instanceObject ties a row to the live
 * object only while that object is being converted.
 */
package za.co.garvevan.persistence.srs.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * One stored object of a GUI request image: its class and name, what kind of value it is, its
 * base-type field values and its child objects.
 */
@Entity
@Table(name = "GUIREQUEST_INSTANCE", schema = "SRS")
public class GuiRequestInstanceEntity implements Serializable {
	/**
	 * Fixed at 1, so the serialized form counts as unchanged until this value is changed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identity value, null until inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String className;
	private String objectName;
	/**
	 * Mapped to INSTANCE_LEVEL rather than to a column named after the field.
	 */
	@Column(name = "INSTANCE_LEVEL")
	private int level;
	private int arrayLevel;
	/**
	 * The five flags map to IS_-prefixed columns. Their accessors are named isArray, isBaseType,
	 * isCollection, isEnum and isNull, but with field access only the field names and these column
	 * names matter to the mapping.
	 */
	@Column(name = "IS_ARRAY")
	private boolean array;
	@Column(name = "IS_BASETYPE")
	private boolean baseType;
	@Column(name = "IS_COLLECTION")
	private boolean collection;
	@Column(name = "IS_ENUM")
	private boolean enumValue;
	@Column(name = "IS_NULL")
	private boolean nullValue;
	/**
	 * Owning side of the tree link: PARENT_ID is written from this field, and a root instance
	 * leaves it null.
	 */
	@ManyToOne
	@JoinColumn(name = "PARENT_ID")
	private GuiRequestInstanceEntity parentRequestInstance;
	/**
	 * Inverse side, mapped by parentRequestInstance, so a child added here without its
	 * parentRequestInstance set is stored with no PARENT_ID. CHILD_ORDER keeps each child's list
	 * position so the list comes back in the order it was built.
	 */
	@OneToMany(mappedBy = "parentRequestInstance", cascade = CascadeType.ALL)
	@OrderColumn(name = "CHILD_ORDER")
	private List<GuiRequestInstanceEntity> childList = new ArrayList<>();
	/**
	 * Unidirectional: GUIREQUESTINSTANCE_ID in the value table is written from this list, and
	 * VALUE_ORDER holds each value's position in it.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "GUIREQUESTINSTANCE_ID")
	@OrderColumn(name = "VALUE_ORDER")
	private List<GuiRequestValueEntity> valueList = new ArrayList<>();
	/** The object this instance was made from, while it is being converted; never stored. */
	@Transient
	private transient Object instanceObject;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getArrayLevel() {
		return arrayLevel;
	}

	public void setArrayLevel(int arrayLevel) {
		this.arrayLevel = arrayLevel;
	}

	public boolean isArray() {
		return array;
	}

	public void setArray(boolean array) {
		this.array = array;
	}

	public boolean isBaseType() {
		return baseType;
	}

	public void setBaseType(boolean baseType) {
		this.baseType = baseType;
	}

	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public boolean isEnum() {
		return enumValue;
	}

	public void setEnum(boolean enumValue) {
		this.enumValue = enumValue;
	}

	public boolean isNull() {
		return nullValue;
	}

	public void setNull(boolean nullValue) {
		this.nullValue = nullValue;
	}

	public GuiRequestInstanceEntity getParentRequestInstance() {
		return parentRequestInstance;
	}

	public void setParentRequestInstance(GuiRequestInstanceEntity parentRequestInstance) {
		this.parentRequestInstance = parentRequestInstance;
	}

	public List<GuiRequestInstanceEntity> getChildList() {
		return childList;
	}

	public void setChildList(List<GuiRequestInstanceEntity> childList) {
		this.childList = childList;
	}

	public List<GuiRequestValueEntity> getValueList() {
		return valueList;
	}

	public void setValueList(List<GuiRequestValueEntity> valueList) {
		this.valueList = valueList;
	}

	/**
	 * Null on any instance loaded from the database or deserialized, because the field is neither
	 * persisted nor serialized.
	 */
	public Object getInstanceObject() {
		return instanceObject;
	}

	public void setInstanceObject(Object instanceObject) {
		this.instanceObject = instanceObject;
	}
}
