/*
 * Reports the outcome of raising a GUI request: the request's id and kind, the list of individual
 * request results, and the agreement number and party oid it targets. All five fields take part in
 * equality and hashing, the list through its own equals.
 */
package za.co.garvevan.dto.agreement.request;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * Raise gui request result data, as the business tier passes it between screens, converters and
 * managers.
 */
public class RaiseGuiRequestResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive long, 0 until set, whereas the two target fields are Long and stay null when
	 * absent.
	 */
	private long guiRequestId;
	private Long targetAgreementNr;
	private GuiRequestKindType guiRequestKind;
	/**
	 * The same list reference passes through constructor, getter and setter, so later changes to
	 * the caller's list show here.
	 */
	private List<RequestResultDTO> requestResults;
	private Long targetPartyOid;

	public RaiseGuiRequestResultDTO() {
	}

	/**
	 * Parameter order differs from field order, with kind before id and the results list before
	 * the two targets; swapping targetAgreementNr and targetPartyOid still compiles, since both
	 * are Long.
	 */
	public RaiseGuiRequestResultDTO(GuiRequestKindType guiRequestKind, long guiRequestId, List<RequestResultDTO> requestResults, Long targetAgreementNr, Long targetPartyOid) {
		this.guiRequestKind = guiRequestKind;
		this.guiRequestId = guiRequestId;
		this.requestResults = requestResults;
		this.targetAgreementNr = targetAgreementNr;
		this.targetPartyOid = targetPartyOid;
	}

	public long getGuiRequestId() {
		return guiRequestId;
	}

	public void setGuiRequestId(long guiRequestId) {
		this.guiRequestId = guiRequestId;
	}

	public Long getTargetAgreementNr() {
		return targetAgreementNr;
	}

	public void setTargetAgreementNr(Long targetAgreementNr) {
		this.targetAgreementNr = targetAgreementNr;
	}

	public GuiRequestKindType getGuiRequestKind() {
		return guiRequestKind;
	}

	public void setGuiRequestKind(GuiRequestKindType guiRequestKind) {
		this.guiRequestKind = guiRequestKind;
	}

	public List<RequestResultDTO> getRequestResults() {
		return requestResults;
	}

	public void setRequestResults(List<RequestResultDTO> requestResults) {
		this.requestResults = requestResults;
	}

	public Long getTargetPartyOid() {
		return targetPartyOid;
	}

	public void setTargetPartyOid(Long targetPartyOid) {
		this.targetPartyOid = targetPartyOid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RaiseGuiRequestResultDTO other = (RaiseGuiRequestResultDTO) obj;
		// For standard List implementations the results must match element by element in order, so
		// the same RequestResultDTOs in another order make the beans unequal.
		return Objects.equals(guiRequestId, other.guiRequestId) && Objects.equals(targetAgreementNr, other.targetAgreementNr) && Objects.equals(guiRequestKind, other.guiRequestKind) && Objects.equals(requestResults, other.requestResults) && Objects.equals(targetPartyOid, other.targetPartyOid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(guiRequestId, targetAgreementNr, guiRequestKind, requestResults, targetPartyOid);
	}
}
