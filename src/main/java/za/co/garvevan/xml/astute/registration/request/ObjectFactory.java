/*
 * Registers the JAXB classes of the registration request package. Each method returns a new, empty
 * instance of one top-level or nested type, named by its enclosing path, and no method sets any
 * field. Creating a JAXBContext from this package or from the factory makes all these types known,
 * down to nested ones such as Qualification and Category.
 */
package za.co.garvevan.xml.astute.registration.request;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory for the JAXB classes of this package; JAXBContext finds the package through it.
 */
@XmlRegistry
public class ObjectFactory {

	public Request createRequest() {
		return new Request();
	}

	public Request.CarrierCode createRequestCarrierCode() {
		return new Request.CarrierCode();
	}

	public Request.Representatives createRequestRepresentatives() {
		return new Request.Representatives();
	}

	public RepresentativeType createRepresentativeType() {
		return new RepresentativeType();
	}

	public RepresentativeType.IDReferenceNo createRepresentativeTypeIDReferenceNo() {
		return new RepresentativeType.IDReferenceNo();
	}

	public RepresentativeType.PhysicalAddress createRepresentativeTypePhysicalAddress() {
		return new RepresentativeType.PhysicalAddress();
	}

	public RepresentativeType.Qualifications createRepresentativeTypeQualifications() {
		return new RepresentativeType.Qualifications();
	}

	/**
	 * The lists inside Qualifications and Categories start empty, so instances built here are
	 * added to them through the lists their getters return.
	 */
	public RepresentativeType.Qualifications.Qualification createRepresentativeTypeQualificationsQualification() {
		return new RepresentativeType.Qualifications.Qualification();
	}

	public RepresentativeType.Categories createRepresentativeTypeCategories() {
		return new RepresentativeType.Categories();
	}

	public RepresentativeType.Categories.Category createRepresentativeTypeCategoriesCategory() {
		return new RepresentativeType.Categories.Category();
	}

	public RepresentativeType.DebarOrRemove createRepresentativeTypeDebarOrRemove() {
		return new RepresentativeType.DebarOrRemove();
	}
}
