// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The job title of an employee.
 */
public class JobTitleVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public JobTitleVO() {
	}

	public JobTitleVO(short value) {
		super(value);
	}
}
