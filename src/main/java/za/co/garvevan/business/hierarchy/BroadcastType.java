/*
 * Tags a broadcast request as coming from a single-node or full-hierarchy run.
 */
package za.co.garvevan.business.hierarchy;

public enum BroadcastType {

	PARTIAL,
	FULL

}
