package za.co.garvevan.interfaces.persistence.party.flow;

/**
 * A row of the information panel of the hierarchy navigation tree; the finders build rows of the
 * implementing class they are given.
 */
public interface INavigateTreeInformationPanelFlo {
}
