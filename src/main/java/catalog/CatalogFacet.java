package catalog;

import java.util.Objects;

/** What a service's publications are narrowed by: its code as the catalog keeps it, and the name shown; equal by kind and code. */
public abstract class CatalogFacet {
    public final String id;
    public final String name;

    protected CatalogFacet(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Needs the same class and id, so a Category and a Language with one id differ. The name
        // is ignored, and a null id throws here.
        return o != null && o.getClass() == getClass() && id.equals(((CatalogFacet) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id only, in line with equals.
        return Objects.hash(id);
    }
}
