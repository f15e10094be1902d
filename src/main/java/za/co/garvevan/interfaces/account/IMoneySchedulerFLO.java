package za.co.garvevan.interfaces.account;

/**
 * Fast-lane view of a money scheduler.
 */
public interface IMoneySchedulerFLO {

	/** The SRS id of the scheduler's financial transaction role player. */
	long getFinTxRoleplayerID();
}
