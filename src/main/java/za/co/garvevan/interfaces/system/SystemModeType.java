package za.co.garvevan.interfaces.system;

/**
 * The mode the system runs in.
 */
public enum SystemModeType {

	ONLINE_MODE,
	READ_ONLY_MODE,
	BATCH_ONLY_MODE;
}
