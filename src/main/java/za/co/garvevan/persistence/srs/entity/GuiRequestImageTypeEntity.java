package za.co.garvevan.persistence.srs.entity;

/**
 * Which image of the screen object a stored GUI request instance holds: the object as it was
 * before the change, or as the user submitted it.
 */
public enum GuiRequestImageTypeEntity {
	BeforeImage,
	CurrentImage
}
