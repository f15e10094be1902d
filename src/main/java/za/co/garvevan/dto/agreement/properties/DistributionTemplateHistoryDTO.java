/*
 * Holds one past template assignment, made up of template id, its description and the date it
 * stopped applying, with field-by-field equality.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Distribution template history data, as the business tier passes it between screens, converters
 * and managers.
 */
public class DistributionTemplateHistoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A mutable Date: changing it in place after the bean is put in a HashSet or used as a map key
	 * changes hashCode and strands the entry.
	 */
	private Date effectiveTo;
	private Integer templateId;
	private String templateDesc;

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public Integer getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

	public String getTemplateDesc() {
		return templateDesc;
	}

	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DistributionTemplateHistoryDTO other = (DistributionTemplateHistoryDTO) obj;
		// All three fields must match; Objects.equals treats two nulls as equal, so two freshly
		// built beans are equal.
		return Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(templateId, other.templateId) && Objects.equals(templateDesc, other.templateDesc);
	}

	@Override
	public int hashCode() {
		return Objects.hash(effectiveTo, templateId, templateDesc);
	}
}
