/*
 * Converts between party language entities and DTOs, turning the entity's numeric language type
 * into the matching language preference DTO and back to its integer key. The language preference
 * list is either passed to the constructor or loaded on first use from DatabaseEnumHelper and then
 * kept on the instance. In the entity direction only merging is supported: callers create the
 * entity themselves and call mergeToEntity.
 */
package za.co.garvevan.business.converter.party;

import java.util.List;

import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.party.PartyLanguagesDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.PartyLanguagesEntity;

public class PartyLanguagesConverter implements IConverter<PartyLanguagesEntity, PartyLanguagesDTO>  {

	/**
	 * Cached language preferences; null until given to the constructor or first loaded by
	 * getAllLanguagePreferences.
	 */
	List<LanguagePreferenceDBEnumDTO> langPrefList;
    public PartyLanguagesConverter() {
    }

    public PartyLanguagesConverter(List<LanguagePreferenceDBEnumDTO> allLanguages) {
        this.langPrefList = allLanguages;
    }
    
	
	@Override
	public PartyLanguagesEntity toEntity(PartyLanguagesDTO dto) {
        throw new UnsupportedOperationException("Unable to create new entity (due to abstraction). "
                + "Please use mergeTo instead");
	}

	@Override
	public PartyLanguagesDTO toDTO(PartyLanguagesEntity entity) {
        PartyLanguagesDTO dto = new PartyLanguagesDTO();
        mergeToDTO(entity, dto);
        return dto;
	}

	@Override
	public void mergeToDTO(PartyLanguagesEntity entity, PartyLanguagesDTO dto) {
		dto.setPartyOid(entity.getPartyOid());
		List<LanguagePreferenceDBEnumDTO> list = getAllLanguagePreferences();
		for(LanguagePreferenceDBEnumDTO d: list){
			// The first preference whose key matches wins; with no match the DTO's language type
			// is left as it was.
			if(d.getKeyInt()==entity.getLanguageType()) {
				dto.setLanguageType(d);
				break;
			}
		}
		dto.setSpokenOnly(entity.isSpokenOnly());
		dto.setCreationTime(entity.getCreationTime());
		dto.setReplacementTime(entity.getReplacementTime());
		dto.setEffectiveFrom(entity.getEffectiveFrom());
		dto.setEffectiveTo(entity.getEffectiveTo());
		dto.setModificationTime(entity.getModificationTime());
		dto.setVersion(entity.getVersion());
		dto.setCreatedBy(entity.getCreatedBy());

	}

	@Override
	public void mergeToEntity(PartyLanguagesDTO dto, PartyLanguagesEntity entity) {

		entity.setPartyOid(dto.getPartyOid());
		// Requires the DTO to carry a language type, since a null one makes this line throw
		// NullPointerException.
		entity.setLanguageType(dto.getLanguageType().getKeyInt());
		entity.setSpokenOnly(dto.isSpokenOnly());
		entity.setCreationTime(dto.getCreationTime());
		entity.setReplacementTime(dto.getReplacementTime());
		entity.setEffectiveFrom(dto.getEffectiveFrom());
		entity.setEffectiveTo(dto.getEffectiveTo());
		entity.setModificationTime(dto.getModificationTime());
		entity.setVersion(dto.getVersion());
		entity.setCreatedBy(dto.getCreatedBy());

        if (dto.getCreationTime() != null) {
        	entity.setCreationTime(dto.getCreationTime());
        }
        if (dto.getModificationTime() != null) {
        	entity.setModificationTime(dto.getModificationTime());
        }

       entity.setCreatedBy(dto.getCreatedBy());
	}
	
    private List<LanguagePreferenceDBEnumDTO> getAllLanguagePreferences() {
    	// Loads the list only when none is held yet; later calls reuse the same list.
    	if(langPrefList==null) {
    		langPrefList = DatabaseEnumHelper.getDatabaseDTO(LanguagePreferenceDBEnumDTO.class, true, true, false, false);
    	}
    	return langPrefList;
    }
}
