package za.co.garvevan.dto.spec;

import java.io.Serializable;
import java.util.Date;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * A status of the agreement life cycle: its name and spec id, and since when it holds. Two
 * statuses are equal when their spec ids are.
 */
@Request
public class ActualLifeCycleStatusDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@RequestProperty(PropertyKindType.Status)
	private String name;
	private long specId;
	private Date effectiveFrom;

	public ActualLifeCycleStatusDTO() {
	}

	public ActualLifeCycleStatusDTO(String name, long specId) {
		this.name = name;
		this.specId = specId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSpecId() {
		return specId;
	}

	public void setSpecId(long specId) {
		this.specId = specId;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ActualLifeCycleStatusDTO && ((ActualLifeCycleStatusDTO) obj).specId == specId;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(specId);
	}
}
