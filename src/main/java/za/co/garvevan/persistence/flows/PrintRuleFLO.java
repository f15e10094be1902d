package za.co.garvevan.persistence.flows;

/**
 * Read-only row: a rule that suppresses the printing of statements, by its name and value.
 */
public class PrintRuleFLO {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
