package za.co.garvevan.dto.businesscard;

import java.util.List;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalProvinceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalRegionDBEnumDTO;

/**
 * The screen model of the "find an FA" panel that the business card controller fills in.
 */
public interface IFindAnFAModel {

	public void setAllProvinces(List<PostalProvinceDBEnumDTO> allProvinces);

	public void setAllRegions(List<PostalRegionDBEnumDTO> allRegions);

	public void setAllSpokenLanguages(List<LanguagePreferenceDBEnumDTO> allSpokenLanguages);

	public void setFindAnFAOptinEnabled(boolean findAnFAOptinEnabled);

	public void setFindAnFAWarningMessage(String findAnFAWarningMessage);

	public void setShowFindAnFAPanel(boolean showFindAnFAPanel);
}
