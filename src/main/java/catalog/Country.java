package catalog;

/** A country of a service's publications. */
public final class Country extends CatalogFacet {

    /**
     * Equal to another Country with the same id, never to a Category or Language.
     */
    public Country(String id, String name) {
        super(id, name);
    }
}
