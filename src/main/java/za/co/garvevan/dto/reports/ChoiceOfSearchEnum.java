package za.co.garvevan.dto.reports;

/**
 * Whose documents an info slip search looks for.
 */
public enum ChoiceOfSearchEnum {

	SELECTED_ADVISOR,
	ALL_SERVICED_ADVISOR,
	BRANCH_OR_UNITNAME;
}
