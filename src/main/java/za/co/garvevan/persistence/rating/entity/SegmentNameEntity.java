/*
 * JPA entity mapped to RATING.SEGMENT_NAME that holds only a segment name under an
 * identity-generated id.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The name of a segment.
 */
@Entity
@Table(name = "SEGMENT_NAME", schema = "RATING")
public class SegmentNameEntity {
	/**
	 * This is a primitive int, so an entity that has not been persisted reads 0 rather than null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String segmentName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSegmentName() {
		return segmentName;
	}

	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}
}
