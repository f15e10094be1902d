package za.co.garvevan.dto.agreement.core;

import java.io.Serializable;

/**
 * Core consultant data, as the business tier passes it between screens, converters and managers.
 */
public class CoreConsultantDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
