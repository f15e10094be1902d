/*
 * Maps one row of RATING.SEGMENT_ANCHOR, which ties a segment name to a context type and a context
 * id. The name is a many-to-one reference to SegmentNameEntity. The context is stored as an enum
 * name plus a bare Long, so nothing in the class checks that the id exists.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;

/**
 * Anchors the versions of a segment to its name and to the agreement, party or agreement kind it
 * applies to.
 */
@Entity
@Table(name = "SEGMENT_ANCHOR", schema = "RATING")
public class SegmentAnchorEntity {
	/**
	 * Generated by the database on insert (IDENTITY), so the id is null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Despite the field's name, it holds the whole SegmentNameEntity, not a number. It is stored
	 * through the SEGMENTNAME_ID foreign key and loaded eagerly by JPA's many-to-one default.
	 */
	@ManyToOne
	@JoinColumn(name = "SEGMENTNAME_ID")
	private SegmentNameEntity segmentNameId;
	/**
	 * EnumType.STRING stores the constant's name, so reordering SegmentContextType is harmless,
	 * but renaming a constant stops existing rows from loading.
	 */
	@Enumerated(EnumType.STRING)
	private SegmentContextType segmentType;
	/**
	 * A bare Long with no JPA relation, mapped to SEGMENTCONTEXT_ID, so what it points to is not
	 * checked here.
	 */
	@Column(name = "SEGMENTCONTEXT_ID")
	private Long segmentContext_Id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SegmentNameEntity getSegmentNameId() {
		return segmentNameId;
	}

	public void setSegmentNameId(SegmentNameEntity segmentNameId) {
		this.segmentNameId = segmentNameId;
	}

	public SegmentContextType getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(SegmentContextType segmentType) {
		this.segmentType = segmentType;
	}

	public Long getSegmentContext_Id() {
		return segmentContext_Id;
	}

	public void setSegmentContext_Id(Long segmentContext_Id) {
		this.segmentContext_Id = segmentContext_Id;
	}
}
