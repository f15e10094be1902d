package za.co.garvevan.dto.advancedPractice;

import za.co.garvevan.dto.agreement.AgreementRoleDTO;

/**
 * Advanced practice member data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AdvancedPracticeMemberDTO extends AgreementRoleDTO {
	private static final long serialVersionUID = 1L;
}
