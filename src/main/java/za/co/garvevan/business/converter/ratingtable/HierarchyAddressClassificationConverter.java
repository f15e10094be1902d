/*
 * Converts hierarchy node address classifications between entity and DTO. The entity stores metro
 * and outlying as separate 0/1 flags, while the DTO holds Y/N strings plus one indicator of
 * "Metro" or "Outlying". mergeToDTO derives the strings and the indicator from the flags, and
 * mergeToEntity derives both flags from the indicator alone.
 */
package za.co.garvevan.business.converter.ratingtable;

import java.io.Serializable;

import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;

/**
 * This Class contains converter for converting between HierarchyAddressClassificationDTO and MiHierarchyNodeAddressClassificationEntity.
 * 
 *
 */
public class HierarchyAddressClassificationConverter implements Serializable, IConverter<MiHierarchyNodeAddressClassificationEntity, HierarchyAddressClassificationDTO> {

	private static final long serialVersionUID = 0;
	
	private static final String OUTLYING = "Outlying";
	private static final String METRO = "Metro";
	private static final String YES = "Y";
	private static final String NO = "N";

    	@Override
	public MiHierarchyNodeAddressClassificationEntity toEntity(HierarchyAddressClassificationDTO adDto) {
		// No oid is set here, because mergeToEntity copies it.
		MiHierarchyNodeAddressClassificationEntity rtEntity = new MiHierarchyNodeAddressClassificationEntity();
		mergeToEntity(adDto, rtEntity);
		return rtEntity;
	}

	@Override
	public HierarchyAddressClassificationDTO toDTO(MiHierarchyNodeAddressClassificationEntity entity) {
	    HierarchyAddressClassificationDTO adDTO = new HierarchyAddressClassificationDTO();
		mergeToDTO(entity, adDTO);
		return adDTO;
	}
	
	@Override
	public void mergeToDTO(MiHierarchyNodeAddressClassificationEntity entity, HierarchyAddressClassificationDTO dto) {
		dto.setOid(entity.getOid());
		dto.setLibertyArea(entity.getLibertyArea());
		dto.setMainTown(entity.getMainTown());
		dto.setProvince(entity.getProvince());
		dto.setProvinceCode(entity.getProvinceCode());
		dto.setSuburb(entity.getSuburb());
		dto.setTown(entity.getTown());
		// Only a flag equal to 1 counts as Y. The outlying check runs second, so when both flags
		// are 1 the result is metro N, outlying Y and indicator "Outlying".
		if(null != entity.getMetro()){
			dto.setMetro(entity.getMetro().shortValue() == 1 ? YES : NO);
			if (dto.getMetro().equals(YES)){
				dto.setMetroIndicator(METRO);
				dto.setOutlying(NO);
			}
		}
		if(null != entity.getOutlying()){
			dto.setOutlying(entity.getOutlying().shortValue() == 1 ? YES : NO);
			if (dto.getOutlying().equals(YES)){
				dto.setMetroIndicator(OUTLYING);
				dto.setMetro(NO);
			}
		}
	}

	@Override
	public void mergeToEntity(HierarchyAddressClassificationDTO dto, MiHierarchyNodeAddressClassificationEntity entity) {
		entity.setOid(dto.getOid());
		entity.setSuburb(dto.getSuburb());
		entity.setTown(dto.getTown());
		entity.setProvinceCode(dto.getProvinceCode());
		entity.setProvince(dto.getProvince());
		entity.setMainTown(dto.getMainTown());
		entity.setLibertyArea(dto.getLibertyArea());
		// The DTO's Y/N fields are ignored here. The indicator is compared ignoring case: "metro"
		// gives metro 1 and outlying 0, while "Outlying", any other text or null gives metro 0 and
		// outlying 1, so exactly one flag is always set.
		Short metroIndicatorFlag = 0;
		if (dto.getMetroIndicator() != null) {
			 metroIndicatorFlag = dto.getMetroIndicator().equalsIgnoreCase(METRO) ? (short)1 : 0;
		}
		entity.setMetro(metroIndicatorFlag);
		entity.setOutlying((short)(metroIndicatorFlag == 1 ? 0 : 1));
	}


}
