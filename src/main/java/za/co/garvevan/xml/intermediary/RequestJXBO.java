package za.co.garvevan.xml.intermediary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A request of the intermediary service: the search type, the id searched for and how much detail
 * to return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestJXBO", propOrder = {"retrieveDetail"})
@XmlRootElement(name = "Request")
public class RequestJXBO {

	@XmlAttribute(name = "Type")
	private SearchTypeJXBO type;
	@XmlAttribute(name = "Id")
	private String id;
	@XmlElement(name = "RetrieveDetail")
	private RequestJXBO.RetrieveDetail retrieveDetail;

	public SearchTypeJXBO getType() {
		return type;
	}

	public void setType(SearchTypeJXBO type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public RequestJXBO.RetrieveDetail getRetrieveDetail() {
		return retrieveDetail;
	}

	public void setRetrieveDetail(RequestJXBO.RetrieveDetail retrieveDetail) {
		this.retrieveDetail = retrieveDetail;
	}

	/**
	 * The detail asked for; DetailedAgm Y returns every agreement in detail.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class RetrieveDetail {

		@XmlAttribute(name = "DetailedAgm")
		private String detailedAgm;

		public String getDetailedAgm() {
			return detailedAgm;
		}

		public void setDetailedAgm(String detailedAgm) {
			this.detailedAgm = detailedAgm;
		}
	}
}
