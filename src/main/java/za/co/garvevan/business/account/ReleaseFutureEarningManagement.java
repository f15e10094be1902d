/*
 * Declares a public class with no fields or methods beyond the implicit default constructor.
 */
package za.co.garvevan.business.account;

public class ReleaseFutureEarningManagement {

}
