package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Agreement context data, as the business tier passes it between screens, converters and managers.
 */
public class AgreementContextDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementContextDTO other = (AgreementContextDTO) obj;
		return Objects.equals(id, other.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}
}
