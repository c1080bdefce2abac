package catalog;

/** A language of a service's publications. */
public final class Language extends CatalogFacet {

    /**
     * Equal to another Language with the same id, never to a Category or Country.
     */
    public Language(String id, String name) {
        super(id, name);
    }
}
