/*
 * Pairs a segment name with its id. The two-argument constructor sets both at once, while the
 * no-argument one leaves both null for the setters to fill.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

/**
 * A segment name: its id and name.
 */
public class SegmentNameDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String segmentName;

	public SegmentNameDTO() {
	}

	public SegmentNameDTO(Integer id, String segmentName) {
		this.id = id;
		this.segmentName = segmentName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSegmentName() {
		return segmentName;
	}

	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}
}
