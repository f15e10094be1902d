package za.co.garvevan.dto.report;

import java.io.Serializable;

/**
 * The book control record of a core report.
 */
public class BookControlDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
