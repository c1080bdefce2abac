package catalog;

import java.util.Objects;

/** A language of a service's publications: its code as the catalog keeps it, and the name shown. */
public final class Language {
    public final String id;
    public final String name;

    public Language(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && id.equals(((Language) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
