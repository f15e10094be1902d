/*
 * Pairs a workflow number with a comment, both free-text strings that start null and are compared
 * and hashed together.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Workflow data, as the business tier passes it between screens, converters and managers.
 */
public class WorkflowDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String workflowComment;
	/**
	 * Held as a String, so equality is textual: "007" and "7" are different numbers to equals and
	 * hashCode.
	 */
	private String workflowNumber;

	public String getWorkflowComment() {
		return workflowComment;
	}

	public void setWorkflowComment(String workflowComment) {
		this.workflowComment = workflowComment;
	}

	public String getWorkflowNumber() {
		return workflowNumber;
	}

	public void setWorkflowNumber(String workflowNumber) {
		this.workflowNumber = workflowNumber;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		WorkflowDTO other = (WorkflowDTO) obj;
		// Both fields must match, and either may be null provided it is null on both sides.
		return Objects.equals(workflowComment, other.workflowComment) && Objects.equals(workflowNumber, other.workflowNumber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(workflowComment, workflowNumber);
	}
}
