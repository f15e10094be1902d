// Stand-in for the core system (outside this program): an entry on an account.
package za.co.garvevan.account.domain.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry on an account, with the date it was posted.
 */
public class AccountEntryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date postedDate;

	public Date getPostedDate() {
		return postedDate;
	}

	public void setPostedDate(Date postedDate) {
		this.postedDate = postedDate;
	}
}
