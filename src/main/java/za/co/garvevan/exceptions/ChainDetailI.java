package za.co.garvevan.exceptions;

import java.util.List;

/**
 * The details gathered by a chained exception, oldest first.
 */
public interface ChainDetailI {

	List<ExceptionDetail> getExceptionDetailList();
}
