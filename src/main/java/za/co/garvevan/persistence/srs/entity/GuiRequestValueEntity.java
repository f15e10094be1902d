/*
 * Maps SRS.GUIREQUEST_VALUE: a field name, its value as text and the GuiRequestValueType that
 * converts that text back, so one column holds values of any supported base type.
 */
package za.co.garvevan.persistence.srs.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A base-type field value of a stored instance, kept as text with the type to read it back with.
 */
@Entity
@Table(name = "GUIREQUEST_VALUE", schema = "SRS")
public class GuiRequestValueEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String fieldName;
	/**
	 * The column is FIELD_VALUE rather than the field's name; a null field value is stored as
	 * null, since convertToString returns null for it.
	 */
	@Column(name = "FIELD_VALUE")
	private String value;
	/**
	 * Saved by constant name; the text in value must parse with this type's convertFromString,
	 * e.g. DATE expects milliseconds such as 0 for the epoch start.
	 */
	@Enumerated(EnumType.STRING)
	private GuiRequestValueType valueType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public GuiRequestValueType getValueType() {
		return valueType;
	}

	public void setValueType(GuiRequestValueType valueType) {
		this.valueType = valueType;
	}
}
