package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.Objects;

/**
 * AQC Value data, as the business tier passes it between screens, converters and managers.
 */
public class AQCValueDTO implements Serializable, Comparable<AQCValueDTO> {
	private static final long serialVersionUID = 1L;
	private String text;

	public AQCValueDTO() {
	}

	public AQCValueDTO(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Orders by the AQC value text; an unset value comes first.
	 */
	@Override
	public int compareTo(AQCValueDTO other) {
		if (text == null) {
			return other.text == null ? 0 : -1;
		}
		if (other.text == null) {
			return 1;
		}
		return text.compareTo(other.text);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AQCValueDTO other = (AQCValueDTO) obj;
		return Objects.equals(text, other.text);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text);
	}
}
