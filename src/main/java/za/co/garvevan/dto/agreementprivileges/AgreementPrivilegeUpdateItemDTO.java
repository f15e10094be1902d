package za.co.garvevan.dto.agreementprivileges;

import java.io.Serializable;
import java.util.Objects;

/**
 * Agreement privilege update item data, as the business tier passes it between screens, converters
 * and managers.
 */
public class AgreementPrivilegeUpdateItemDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String assigneeUacfId;
	private String intermediaryConsCode;
	private String intermediaryUacfId;

	public String getAssigneeUacfId() {
		return assigneeUacfId;
	}

	public void setAssigneeUacfId(String assigneeUacfId) {
		this.assigneeUacfId = assigneeUacfId;
	}

	public String getIntermediaryConsCode() {
		return intermediaryConsCode;
	}

	public void setIntermediaryConsCode(String intermediaryConsCode) {
		this.intermediaryConsCode = intermediaryConsCode;
	}

	public String getIntermediaryUacfId() {
		return intermediaryUacfId;
	}

	public void setIntermediaryUacfId(String intermediaryUacfId) {
		this.intermediaryUacfId = intermediaryUacfId;
	}

	private AgreementPrivilegeUpdateItemDTO.UpdateType updateType;

	public AgreementPrivilegeUpdateItemDTO.UpdateType getUpdateType() {
		return updateType;
	}

	/**
	 * Sets the update type from its one letter code (I, D or N, either case); an unknown code
	 * leaves no update type.
	 */
	public void setUpdateType(char code) {
		this.updateType = AgreementPrivilegeUpdateItemDTO.UpdateType.getForCode(code);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementPrivilegeUpdateItemDTO other = (AgreementPrivilegeUpdateItemDTO) obj;
		return Objects.equals(assigneeUacfId, other.assigneeUacfId) && Objects.equals(intermediaryConsCode, other.intermediaryConsCode) && Objects.equals(intermediaryUacfId, other.intermediaryUacfId) && updateType == other.updateType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(assigneeUacfId, intermediaryConsCode, intermediaryUacfId, updateType);
	}

	/**
	 * What an update item does to the privilege it names.
	 */
	public enum UpdateType {
		INSERT('I'),
		DELETE('D'),
		NONE('N');

	private final char code;

	private UpdateType(char code) {
		this.code = code;
	}

	public char getCode() {
		return code;
	}

	/**
	 * The update type with the given one letter code, ignoring case, or null when none has it.
	 */
	public static AgreementPrivilegeUpdateItemDTO.UpdateType getForCode(char code) {
		for (AgreementPrivilegeUpdateItemDTO.UpdateType type : values()) {
			if (type.code == Character.toUpperCase(code)) {
				return type;
			}
		}
		return null;
	}
	}
}
