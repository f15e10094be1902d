// Stand-in for the core system (outside this program): the specification of a temporal role list.
package za.co.garvevan.agreement.domain.spec;

/**
 * The specification of the roles of one kind that an actual may hold over time.
 */
public class TemporalRoleListSpecDO extends RoleListSpecDO {
}
