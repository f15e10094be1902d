/*
 * Serializable carrier of a team: its key, its name, its default request category, its member
 * list, its creator and its timestamps. Unlike the other reference fields, the default category
 * starts as an empty RequestCategoryDTO, so a new team returns a non-null category object until a
 * setter replaces it. There is no other logic, and lists are kept by reference.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * A team, its default request category and its members.
 */
public class TeamDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so a team that has not been stored can carry a null key.
	 */
	private Long oid;
	private String teamName;
	/** Present from the start, so that TeamManagement fills it in from the team's category. */
	private RequestCategoryDTO defaultRequestCategoryDTO = new RequestCategoryDTO();
	/**
	 * Null until set, not an empty list; the getter returns the stored list itself.
	 */
	private List<TeamPartiesDTO> selectedTeamPartiesList;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public RequestCategoryDTO getDefaultRequestCategoryDTO() {
		return defaultRequestCategoryDTO;
	}

	/**
	 * Replaces the pre-made category; passing null brings back the null case that the field's
	 * starting value avoids.
	 */
	public void setDefaultRequestCategoryDTO(RequestCategoryDTO defaultRequestCategoryDTO) {
		this.defaultRequestCategoryDTO = defaultRequestCategoryDTO;
	}

	public List<TeamPartiesDTO> getSelectedTeamPartiesList() {
		return selectedTeamPartiesList;
	}

	public void setSelectedTeamPartiesList(List<TeamPartiesDTO> selectedTeamPartiesList) {
		this.selectedTeamPartiesList = selectedTeamPartiesList;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}
}
