package za.co.garvevan.persistence.srs.entity;

/**
 * What a bulk load batch loads.
 */
public enum BulkLoadBatchType {
	AGREEMENT
}
