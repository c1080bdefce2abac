package catalog;

import java.util.Objects;

/** A country of a service's publications: its code as the catalog keeps it, and the name shown. */
public final class Country {
    public final String id;
    public final String name;

    public Country(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && id.equals(((Country) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
