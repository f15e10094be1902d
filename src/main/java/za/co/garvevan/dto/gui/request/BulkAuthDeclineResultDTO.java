package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * Outcome of authorising or declining a batch of requests.
 */
public class BulkAuthDeclineResultDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
