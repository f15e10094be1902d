package za.co.garvevan.dto.userprofiles;

/**
 * The profile system work runs under.
 */
public interface ISystemUserProfile extends ISessionUserProfile {
}
