package catalog;

import java.util.Objects;

/** A category of a service's publications: its code as the catalog keeps it, and the name shown. */
public final class Category {
    public final String id;
    public final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && id.equals(((Category) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
