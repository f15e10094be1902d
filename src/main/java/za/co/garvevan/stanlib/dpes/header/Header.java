/*
 * Binds a standalone Header document of four text elements, written in the order FileId,
 * BatchCode, SourceCompany, Recordcount. Every field is a String, so JAXB does no type conversion,
 * and a missing element leaves its field null.
 */
package za.co.garvevan.stanlib.dpes.header;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Header of a Stanlib DPE batch: the file, batch code, source company and number of records.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Header", propOrder = {"fileId", "batchCode", "sourceCompany", "recordcount"})
@XmlRootElement(name = "Header")
public class Header {

	// A null field is left out when marshalled rather than written as an empty element.
	@XmlElement(name = "FileId")
	private String fileId;
	@XmlElement(name = "BatchCode")
	private String batchCode;
	@XmlElement(name = "SourceCompany")
	private String sourceCompany;
	// The record count stays text, so a non-numeric value is accepted on unmarshal; a caller
	// comparing it with a real count has to parse it first, for example "12" to 12.
	@XmlElement(name = "Recordcount")
	private String recordcount;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public String getSourceCompany() {
		return sourceCompany;
	}

	public void setSourceCompany(String sourceCompany) {
		this.sourceCompany = sourceCompany;
	}

	public String getRecordcount() {
		return recordcount;
	}

	public void setRecordcount(String recordcount) {
		this.recordcount = recordcount;
	}
}
