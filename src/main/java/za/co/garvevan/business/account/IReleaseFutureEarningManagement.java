/*
 * Declares an interface with no methods, so a class can implement it without adding any members.
 */
package za.co.garvevan.business.account;

public interface IReleaseFutureEarningManagement {

}
