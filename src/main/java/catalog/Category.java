package catalog;

/** A category of a service's publications. */
public final class Category extends CatalogFacet {

    /**
     * Equal to another Category with the same id, never to a Country or Language.
     */
    public Category(String id, String name) {
        super(id, name);
    }
}
